/*
 * Defines the full set of twenty-eight field-type tags, each a separate R$drawable created once in
 * the static initializer. ComplexType, FieldType and StandardDataType copy references to subsets
 * of these, so every tag class reads the same objects, and using any alias forces this class to
 * initialize first.
 */
package com.solvolia.nudetect.internal;

import androidx.appcompat.R$drawable;

/** Further field types used in field metadata. */
public final class ModelFieldType extends R$drawable {
  /**
   * Each constant is its own R$drawable built with no arguments. Field types are compared against
   * these same objects, so code must reuse a constant rather than create an equal-looking one.
   */
  public static final R$drawable ACS_INTERFACE;
  /**
   * ACSUI_TEMPLATE has no alias in ComplexType, FieldType or StandardDataType, so code must refer
   * to it here. The same holds for ACS_INTERFACE, BOOLEAN, CONSENT, CHALLENGE_OUTCOME,
   * API_VERSION_TYPE, EMV_ERROR_MESSAGE, ERROR, IMAGE_SIZES and RESULTS_RESPONSE.
   */
  public static final R$drawable ACSUI_TEMPLATE;
  public static final R$drawable AUTHENTICATION_TYPE;
  public static final R$drawable BASE64;
  public static final R$drawable BASE64_URL;
  /**
   * BOOLEAN and BOOLEAN_YES_NO are separate objects, so a check for one never matches a field
   * tagged with the other.
   */
  public static final R$drawable BOOLEAN;
  public static final R$drawable BOOLEAN_YES_NO;
  public static final R$drawable CHALLENGE_OUTCOME;
  public static final R$drawable CANCEL_INDICATOR;
  public static final R$drawable CONSENT;
  public static final R$drawable MESSAGE_CATEGORY_TYPE;
  public static final R$drawable TRANSACTION_STATUS;
  public static final R$drawable TRANSACTION_REASON;
  public static final R$drawable API_VERSION_TYPE;
  /**
   * UUID is the one tag aliased by all three of ComplexType, FieldType and StandardDataType.
   * TRANSACTION_STATUS and TRANSACTION_REASON are aliased in ComplexType and FieldType.
   */
  public static final R$drawable UUID;
  public static final R$drawable ACS_RENDERING_TYPE;
  public static final R$drawable URL;
  public static final R$drawable MESSAGE_EXTENSION_ATTRIBUTES;
  public static final R$drawable EMV_ERROR_MESSAGE;
  public static final R$drawable ERROR_CODE;
  public static final R$drawable MESSAGE_VERSION_TYPE;
  public static final R$drawable ERROR_COMPONENT;
  public static final R$drawable MSG_TYPE;
  public static final R$drawable ERROR;
  public static final R$drawable IMAGE_SIZES;
  public static final R$drawable RESULTS_RESPONSE;
  public static final R$drawable WHITELIST_STATUS;
  public static final R$drawable WHITELIST_STATUS_SOURCE;

  static {
    // The creation order differs from the declaration order. No constructor arguments are passed,
    // so this class shows no effect from that order.
    BOOLEAN = new R$drawable();
    // A new constant needs both a declaration and an assignment in this block, because a blank
    // static final that is left unassigned does not compile.
    ACS_INTERFACE = new R$drawable();
    ACSUI_TEMPLATE = new R$drawable();
    CONSENT = new R$drawable();
    API_VERSION_TYPE = new R$drawable();
    UUID = new R$drawable();
    URL = new R$drawable();
    MESSAGE_EXTENSION_ATTRIBUTES = new R$drawable();
    EMV_ERROR_MESSAGE = new R$drawable();
    ERROR_CODE = new R$drawable();
    ERROR_COMPONENT = new R$drawable();
    MSG_TYPE = new R$drawable();
    MESSAGE_VERSION_TYPE = new R$drawable();
    BASE64 = new R$drawable();
    CANCEL_INDICATOR = new R$drawable();
    MESSAGE_CATEGORY_TYPE = new R$drawable();
    TRANSACTION_STATUS = new R$drawable();
    TRANSACTION_REASON = new R$drawable();
    BOOLEAN_YES_NO = new R$drawable();
    ACS_RENDERING_TYPE = new R$drawable();
    AUTHENTICATION_TYPE = new R$drawable();
    BASE64_URL = new R$drawable();
    WHITELIST_STATUS = new R$drawable();
    WHITELIST_STATUS_SOURCE = new R$drawable();
    ERROR = new R$drawable();
    CHALLENGE_OUTCOME = new R$drawable();
    RESULTS_RESPONSE = new R$drawable();
    IMAGE_SIZES = new R$drawable();
  }
}
