package com.solvolia.nudetect.internal;

import com.solvolia.nudetect.internal.validator.library.FieldMetadata;

import java.util.HashMap;

/**
 * An interface representing an object responsible for filling its metadata. Objects implementing
 * this interface should be able to inspect themselves to mark their own fields as malformed.
 */
public interface IMetadataProvider {
  /**
   * Retrieve the object's field metadata
   *
   * @return a map containing the object's field metadata
   */
  public HashMap getFieldMetadata();

  /**
   * Whether the object is empty.
   *
   * @return true if the object is empty
   */
  public boolean isEmpty();

  /**
   * Mark a field as having malformed data.
   *
   * @param field the field containing malformed data
   */
  public void markAsMalformed(FieldMetadata<IMetadataProvider> field);
}
