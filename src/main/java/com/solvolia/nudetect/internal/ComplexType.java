package com.solvolia.nudetect.internal;

import androidx.appcompat.R$drawable;

/**
 * Field types of the complex values of the 3DS messages. The constants are those of
 * {@link Initandroid$Type}, so tags compare alike.
 */
public final class ComplexType {
  public static final R$drawable ACS_RENDERING_TYPE = Initandroid$Type.ACS_RENDERING_TYPE;
  public static final R$drawable AUTHENTICATION_TYPE = Initandroid$Type.AUTHENTICATION_TYPE;
  public static final R$drawable BASE64 = Initandroid$Type.BASE64;
  public static final R$drawable BASE64_URL = Initandroid$Type.BASE64_URL;
  public static final R$drawable BOOLEAN_YES_NO = Initandroid$Type.BOOLEAN_YES_NO;
  public static final R$drawable MESSAGE_EXTENSION_ATTRIBUTES = Initandroid$Type.MESSAGE_EXTENSION_ATTRIBUTES;
  public static final R$drawable MESSAGE_VERSION_TYPE = Initandroid$Type.MESSAGE_VERSION_TYPE;
  public static final R$drawable MSG_TYPE = Initandroid$Type.MSG_TYPE;
  public static final R$drawable TRANSACTION_REASON = Initandroid$Type.TRANSACTION_REASON;
  public static final R$drawable TRANSACTION_STATUS = Initandroid$Type.TRANSACTION_STATUS;
  public static final R$drawable URL = Initandroid$Type.URL;
  public static final R$drawable UUID = Initandroid$Type.UUID;
  public static final R$drawable WHITELIST_STATUS = Initandroid$Type.WHITELIST_STATUS;
  public static final R$drawable WHITELIST_STATUS_SOURCE = Initandroid$Type.WHITELIST_STATUS_SOURCE;
}
