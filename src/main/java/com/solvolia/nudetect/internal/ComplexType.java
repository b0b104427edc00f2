/*
 * Groups the fourteen field-type tags of the complex values under one class. Each field holds a
 * reference to the ModelFieldType constant of the same name, not a new object. These are not
 * compile-time constants, so the first use of this class runs ModelFieldType's static initializer
 * if it has not run yet.
 */
package com.solvolia.nudetect.internal;

import androidx.appcompat.R$drawable;

/**
 * Field types of the complex values of the 3DS messages. The constants are those of
 * {@link ModelFieldType}, so tags compare alike.
 */
public final class ComplexType {
  /**
   * So a check such as type == ComplexType.BASE64 also matches a field tagged FieldType.BASE64,
   * because both name one object.
   */
  public static final R$drawable ACS_RENDERING_TYPE = ModelFieldType.ACS_RENDERING_TYPE;
  public static final R$drawable AUTHENTICATION_TYPE = ModelFieldType.AUTHENTICATION_TYPE;
  public static final R$drawable BASE64 = ModelFieldType.BASE64;
  public static final R$drawable BASE64_URL = ModelFieldType.BASE64_URL;
  public static final R$drawable BOOLEAN_YES_NO = ModelFieldType.BOOLEAN_YES_NO;
  public static final R$drawable MESSAGE_EXTENSION_ATTRIBUTES = ModelFieldType.MESSAGE_EXTENSION_ATTRIBUTES;
  public static final R$drawable MESSAGE_VERSION_TYPE = ModelFieldType.MESSAGE_VERSION_TYPE;
  public static final R$drawable MSG_TYPE = ModelFieldType.MSG_TYPE;
  public static final R$drawable TRANSACTION_REASON = ModelFieldType.TRANSACTION_REASON;
  public static final R$drawable TRANSACTION_STATUS = ModelFieldType.TRANSACTION_STATUS;
  public static final R$drawable URL = ModelFieldType.URL;
  public static final R$drawable UUID = ModelFieldType.UUID;
  public static final R$drawable WHITELIST_STATUS = ModelFieldType.WHITELIST_STATUS;
  public static final R$drawable WHITELIST_STATUS_SOURCE = ModelFieldType.WHITELIST_STATUS_SOURCE;
}
