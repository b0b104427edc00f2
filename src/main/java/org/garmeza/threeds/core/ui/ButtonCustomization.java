/*
 * Adds a background color string and a corner radius to the shared text settings. Unset, the color
 * reads null and the radius reads 0.
 */
package org.garmeza.threeds.core.ui;

/** Customization of one button type; see UiCustomization.buttonCustomizations. */
public class ButtonCustomization extends Customization {

  private String backgroundColor;
  private int cornerRadius;

  public String getBackgroundColor() {
    return backgroundColor;
  }

  public void setBackgroundColor(String backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public int getCornerRadius() {
    return cornerRadius;
  }

  public void setCornerRadius(int cornerRadius) {
    this.cornerRadius = cornerRadius;
  }
}
