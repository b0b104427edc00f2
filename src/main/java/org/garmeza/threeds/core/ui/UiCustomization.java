/*
 * Holds one optional customization per element and a button map. The map is created empty and,
 * being final, is never replaced. Its raw HashMap type leaves key and value types unchecked.
 */
package org.garmeza.threeds.core.ui;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The look of the challenge screens. Every part may stay null; buttonCustomizations maps a
 * ButtonType to its ButtonCustomization. theme is a style resource applied over the screen's own.
 */
public final class UiCustomization implements Serializable {

  public LabelCustomization labelCustomization;
  public TextBoxCustomization textBoxCustomization;
  public ToolbarCustomization toolbarCustomization;
  public Integer theme;
  public final HashMap buttonCustomizations = new HashMap<>();

  /** Names the parts of a UiCustomization. */
  public enum UiCustomizationType {}
}
