/*
 * Turns any input into an optional Double held in a ValidationResult.Filter. Double inputs are
 * kept as they are; other inputs become text through ViewBox.stringify and are parsed. A parse
 * failure is recorded on the filter instead of being thrown.
 */
package com.solvolia.nudetect.internal.validator.library;

import com.horcrux.svg.ViewBox;
import com.solvolia.nudetect.internal.validator.ValidationResult;

public final class DoubleValidator {
    /**
     * Returns a filter that is either successful with a Double, successful with null, or failed on
     * FORMAT.
     */
    public static ValidationResult.Filter validateDoubleOrNull(Object obj) {
        ValidationResult.Filter filter = new ValidationResult.Filter();
        if (obj instanceof Double) {
            // A Double input never reaches stringify, so NaN and the infinities pass through
            // unchanged.
            filter.setFilteredValue((Double) obj);
        } else {
            String stringify = ViewBox.stringify(obj);
            // A null string form is a valid absent value, not an error.
            if (stringify == null) {
                filter.setFilteredValue(null);
            } else {
                try {
                    // For example "3.5" gives 3.5, while "abc" fails on FORMAT and leaves the
                    // value unset, so isSuccess() is false.
                    filter.setFilteredValue(Double.parseDouble(stringify));
                } catch (NumberFormatException e) {
                    filter.fail(null, Property.FORMAT);
                }
            }
        }
        return filter;
    }
}
