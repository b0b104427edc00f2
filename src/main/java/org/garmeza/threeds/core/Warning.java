package org.garmeza.threeds.core;

/** Object that represents a non-fatal warning. */
public final class Warning {

  public final String id;

  public Warning(String id) {
    this.id = id;
  }

  /** Enum that represents a level of severity for a warning. */
  public enum Severity {
    /**
     * Declared from lowest to highest, so ordinal order follows severity.
     */
    LOW,
    MEDIUM,
    HIGH
  }
}
