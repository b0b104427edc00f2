/*
 * Five button keys for customization lookup, in a fixed order.
 */
package org.garmeza.threeds.core.ui;

/** The buttons of the challenge screens that can be customized. */
public enum ButtonType {
  SUBMIT,
  CONTINUE,
  NEXT,
  CANCEL,
  RESEND
}
