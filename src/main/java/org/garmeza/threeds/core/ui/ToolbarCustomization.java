/*
 * Adds a public, mutable headerText field that stays null until assigned.
 */
package org.garmeza.threeds.core.ui;

/** Customization of the challenge screen's toolbar; headerText replaces its title. */
public class ToolbarCustomization extends Customization {

  public String headerText;
}
