package com.solvolia.nudetect.internal;

/**
 * Interface that provides the ability to modify custom object type on the fly when serializing
 * object fields.
 */
public interface ICustomConvertible {
  /**
   * Returns the value which should be serialized instead of this object.
   *
   * @return value which should be serialized.
   */
  public Object getValueForSerialization();
}
