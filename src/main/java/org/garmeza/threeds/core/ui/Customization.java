/*
 * Base class of the element customizations. The setters store font name, color and size exactly as
 * given, with no checks. The class is Serializable, so subclasses and their extra fields serialize
 * along with it.
 */
package org.garmeza.threeds.core.ui;

import java.io.Serializable;

/**
 * Text settings shared by every customization. Null names and colors and a size of 0 mean unset.
 */
public class Customization implements Serializable {

  private String textFontName;
  private String textColor;
  private int textFontSize;

  public String getTextFontName() {
    return textFontName;
  }

  public void setTextFontName(String textFontName) {
    this.textFontName = textFontName;
  }

  /** A color string such as "#RRGGBB". */
  public String getTextColor() {
    return textColor;
  }

  public void setTextColor(String textColor) {
    this.textColor = textColor;
  }

  public int getTextFontSize() {
    return textFontSize;
  }

  public void setTextFontSize(int textFontSize) {
    this.textFontSize = textFontSize;
  }
}
