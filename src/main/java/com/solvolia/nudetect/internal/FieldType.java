/*
 * Groups the six field-type tags of the results messages. Each field copies the reference from the
 * ModelFieldType constant of that name, so initializing this class first initializes
 * ModelFieldType.
 */
package com.solvolia.nudetect.internal;

import androidx.appcompat.R$drawable;

/**
 * Field types of the results messages. The constants are those of
 * {@link ModelFieldType}, so tags compare alike.
 */
public final class FieldType {
  public static final R$drawable UUID = ModelFieldType.UUID;
  public static final R$drawable BASE64 = ModelFieldType.BASE64;
  public static final R$drawable CANCEL_INDICATOR = ModelFieldType.CANCEL_INDICATOR;
  public static final R$drawable MESSAGE_CATEGORY_TYPE = ModelFieldType.MESSAGE_CATEGORY_TYPE;
  public static final R$drawable TRANSACTION_STATUS = ModelFieldType.TRANSACTION_STATUS;
  public static final R$drawable TRANSACTION_REASON = ModelFieldType.TRANSACTION_REASON;
}
