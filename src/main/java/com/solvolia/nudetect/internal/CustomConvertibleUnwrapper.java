/*
 * Prepares values for serialization. An ICustomConvertible is replaced by what
 * getValueForSerialization returns, and anything else, null included, comes back unchanged.
 */
package com.solvolia.nudetect.internal;

/** Value processor that replaces {@link ICustomConvertible} values by their serializable form. */
public final class CustomConvertibleUnwrapper implements IFunction<Object, Object> {

  /**
   * This is always null, so apply only unwraps ICustomConvertible values.
   */
  public final IFunction valueProcessor = null;

  @Override
  public final Object apply(Object obj) {
    Object processed = this.valueProcessor != null ? this.valueProcessor.apply(obj) : obj;
    // Only one level is unwrapped. A value returned by getValueForSerialization is not converted
    // again.
    if (processed instanceof ICustomConvertible) {
      return ((ICustomConvertible) processed).getValueForSerialization();
    }
    // A null obj also ends up here, because instanceof is false for null.
    return processed;
  }
}
