/*
 * Three static switches turn small 1-based ints into string constants. Two of them throw a
 * NullPointerException via throw null on unmatched input, while stringValueOf falls back to the
 * text "null".
 */
package com.zalterio.camera.parsers;

// Static conversions of unboxed enum ordinals to their string values
public final class HardwareLevelUtil {
  public static String getJsName(int touchType) {
    switch (touchType) {
      case 1:
        return "topTouchStart";
      case 2:
        return "topTouchEnd";
      case 3:
        return "topTouchMove";
      case 4:
        return "topTouchCancel";
      default:
        throw null;
    }
  }

  /**
   * Levels share results: 2 and 3 both give "limited", and 4 and 5 both give "full", so an output
   * cannot be mapped back to a single level.
   */
  public static String getUnionValue(int level) {
    switch (level) {
      case 1:
        return "legacy";
      case 2:
        return "limited";
      case 3:
        return "limited";
      case 4:
        return "full";
      case 5:
        return "full";
      default:
        throw null;
    }
  }

  public static String stringValueOf(int touchType) {
    switch (touchType) {
      case 1:
        return "START";
      case 2:
        return "END";
      case 3:
        return "MOVE";
      case 4:
        return "CANCEL";
      default:
        return "null";
    }
  }
}
