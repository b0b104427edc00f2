/*
 * For example, "1234567" gives "1,234,567" in an English locale, while "12.5" or a value outside
 * the long range comes back unchanged.
 */
package com.instabug.featuresrequest.utils;

import java.text.NumberFormat;

public class NumberFormatter {
    /**
     * A decimal count shown with the locale's digit grouping; anything else is shown as it is.
     */
    public static String format(String number) {
        try {
            return NumberFormat.getIntegerInstance().format(Long.parseLong(number));
        } catch (NumberFormatException e) {
            return number;
        }
    }
}
