/*
 * Adds border width, border color and corner radius to the shared text settings. The two numbers
 * default to 0 and the color to null until their setters run.
 */
package org.garmeza.threeds.core.ui;

/** Customization of the text boxes. */
public class TextBoxCustomization extends Customization {

  private int borderWidth;
  private String borderColor;
  private int cornerRadius;

  public int getBorderWidth() {
    return borderWidth;
  }

  public void setBorderWidth(int borderWidth) {
    this.borderWidth = borderWidth;
  }

  public String getBorderColor() {
    return borderColor;
  }

  public void setBorderColor(String borderColor) {
    this.borderColor = borderColor;
  }

  public int getCornerRadius() {
    return cornerRadius;
  }

  public void setCornerRadius(int cornerRadius) {
    this.cornerRadius = cornerRadius;
  }
}
