/*
 * Extends the enumeration base with an optional check that the value reads as an int, throwing
 * InvalidValueRuntimeException otherwise.
 */
package com.solvolia.nudetect.internal;

import com.horcrux.svg.ViewBox;
import com.solvolia.nudetect.exceptions.InvalidValueRuntimeException;
import com.solvolia.nudetect.internal.validator.ValidationResult;
import com.solvolia.nudetect.internal.validator.library.Property;

import java.util.Map;

/**
 * Variant of {@link AbstractEnumerable} for integer values
 */
public abstract class AbstractNumericEnumerable<T extends AbstractNumericEnumerable> extends AbstractEnumerable<T>
{
    public AbstractNumericEnumerable(String value, Map<?, T> svalues,
                                     boolean enforceFormatting)
    {
        // The duplicate check in the base constructor runs first, so a repeated value fails there
        // before any format check.
        super(value, svalues);

        // Null and empty values pass unchecked even when enforceFormatting is set.
        if (!enforceFormatting || value == null || "".equals(value)) {
            return;
        }

        ValidationResult.Filter<Integer> result = new ValidationResult.Filter<>();
        if ((Object) value instanceof Integer) {
            result.setFilteredValue((Integer) (Object) value);
        } else {
            final String stringified = ViewBox.stringify(value);
            if (stringified == null) {
                result.setFilteredValue(null);
            } else {
                try {
                    // Integer.parseInt accepts "42" or "-7" but rejects "4.2" and out-of-range
                    // text such as "3000000000", which lands in the catch below.
                    result.setFilteredValue(Integer.parseInt(stringified));
                } catch (NumberFormatException e) {
                    // An unparsable value such as "abc" records a FORMAT failure, which the check
                    // below turns into an exception.
                    result.fail(null, Property.FORMAT);
                }
            }
        }

        if (!result.isSuccess()) {
            throw new InvalidValueRuntimeException(value + " is not an integer");
        }
    }
}
