/*
 * Adds a second, separate set of font name, color and size for the heading on top of the shared
 * text settings. The heading values never fall back to the base ones; each stays null or 0 until
 * its setter runs.
 */
package org.garmeza.threeds.core.ui;

/** Customization of the labels; the heading settings apply to the screen's header label. */
public class LabelCustomization extends Customization {

  private String headingTextFontName;
  private String headingTextColor;
  private int headingTextFontSize;

  public String getHeadingTextFontName() {
    return headingTextFontName;
  }

  public void setHeadingTextFontName(String headingTextFontName) {
    this.headingTextFontName = headingTextFontName;
  }

  public String getHeadingTextColor() {
    return headingTextColor;
  }

  public void setHeadingTextColor(String headingTextColor) {
    this.headingTextColor = headingTextColor;
  }

  public int getHeadingTextFontSize() {
    return headingTextFontSize;
  }

  public void setHeadingTextFontSize(int headingTextFontSize) {
    this.headingTextFontSize = headingTextFontSize;
  }
}
