package com.solvolia.nudetect.internal;

import androidx.appcompat.R$drawable;

/**
 * Field types of the results messages. The constants are those of
 * {@link Initandroid$Type}, so tags compare alike.
 */
public final class FieldType {
  public static final R$drawable UUID = Initandroid$Type.UUID;
  public static final R$drawable BASE64 = Initandroid$Type.BASE64;
  public static final R$drawable CANCEL_INDICATOR = Initandroid$Type.CANCEL_INDICATOR;
  public static final R$drawable MESSAGE_CATEGORY_TYPE = Initandroid$Type.MESSAGE_CATEGORY_TYPE;
  public static final R$drawable TRANSACTION_STATUS = Initandroid$Type.TRANSACTION_STATUS;
  public static final R$drawable TRANSACTION_REASON = Initandroid$Type.TRANSACTION_REASON;
}
