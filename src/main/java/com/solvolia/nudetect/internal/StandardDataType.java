/*
 * Groups the five field-type tags of the error messages. Each holds the same object as its
 * ModelFieldType namesake, so UUID here is also FieldType.UUID.
 */
package com.solvolia.nudetect.internal;

import androidx.appcompat.R$drawable;

/**
 * Field types of the error messages. The constants are those of
 * {@link ModelFieldType}, so tags compare alike.
 */
public final class StandardDataType {
  public static final R$drawable UUID = ModelFieldType.UUID;
  public static final R$drawable ERROR_CODE = ModelFieldType.ERROR_CODE;
  public static final R$drawable ERROR_COMPONENT = ModelFieldType.ERROR_COMPONENT;
  public static final R$drawable MSG_TYPE = ModelFieldType.MSG_TYPE;
  public static final R$drawable MESSAGE_VERSION_TYPE = ModelFieldType.MESSAGE_VERSION_TYPE;
}
