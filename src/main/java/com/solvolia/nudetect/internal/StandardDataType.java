package com.solvolia.nudetect.internal;

import androidx.appcompat.R$drawable;

/**
 * Field types of the error messages. The constants are those of
 * {@link Initandroid$Type}, so tags compare alike.
 */
public final class StandardDataType {
  public static final R$drawable UUID = Initandroid$Type.UUID;
  public static final R$drawable ERROR_CODE = Initandroid$Type.ERROR_CODE;
  public static final R$drawable ERROR_COMPONENT = Initandroid$Type.ERROR_COMPONENT;
  public static final R$drawable MSG_TYPE = Initandroid$Type.MSG_TYPE;
  public static final R$drawable MESSAGE_VERSION_TYPE = Initandroid$Type.MESSAGE_VERSION_TYPE;
}
