/*
 * Converts a raw value into a java.net.URL and keeps both the raw input and the result.
 * setRawValue routes input by type: a java.net.URL is taken as it is, an empty string fails, and
 * any other value is stringified, checked against length and format rules driven by the args map,
 * and then parsed. The filter collects failures from each stage, and a value is kept only when it
 * succeeds.
 */
package com.solvolia.nudetect;

import com.horcrux.svg.ViewBox;
import com.solvolia.nudetect.internal.AbstractCustomConvertible;
import com.solvolia.nudetect.internal.validator.ValidationResult;
import com.solvolia.nudetect.internal.validator.library.DoubleValidator;
import com.solvolia.nudetect.internal.validator.library.Property;
import com.solvolia.nudetect.internal.validator.validators.StringValidator;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public final class URL extends AbstractCustomConvertible<java.net.URL> {

    @Override
    public final void setRawValue(Object rawValue) {
        mRawValue = rawValue;
        java.net.URL converted;

        ValidationResult.Filter filter = new ValidationResult.Filter();
        // An existing URL object skips every check below, including the parse.
        if (mRawValue instanceof java.net.URL) {
            filter.setFilteredValue((java.net.URL) mRawValue);
        } else {
            String rawValueString = ViewBox.stringify(mRawValue);
            if (ViewBox.isEmpty(rawValueString)) {
                // Empty text fails with ALLOW_EMPTY and no parse is attempted, so the value ends
                // up null.
                filter.fail(null, Property.ALLOW_EMPTY);
            } else {
                // Run the string validator's rules before parsing the value as a URL.
                Property[] allowedProperties = StringValidator.ALLOWED_PROPERTIES;
                HashMap args = new HashMap();
                ValidationResult result = new ValidationResult();
                ArrayList unsupported = new ArrayList();
                List allowedList = Arrays.asList(allowedProperties);
                // Any key in args outside the string validator's allowed properties is recorded as
                // a failure naming that property together with ARGUMENT_KEY.
                for (Property property : (Set<Property>) args.keySet()) {
                    if (!allowedList.contains(property)) {
                        unsupported.add(new ValidationResult.Failure(null, new Property[] {property, Property.ARGUMENT_KEY}));
                    }
                }
                ArrayList resultFailures = result.mFailures;
                resultFailures.addAll(unsupported);
                CharSequence text = rawValueString;
                // The length is boxed so it can go to the double converter below; it is null only
                // when the text is null.
                Integer convertedLength = text == null ? null : text.length();
                ArrayList<ValidationResult.Failure> failures;
                // Both the measured length and the expected value are converted to doubles, and
                // conversion failures from either are kept. A LENGTH failure is added only when
                // both convert and differ, for example 19.0 against 20.0.
                if (args.containsKey(Property.LENGTH)) {
                    Object rawLength = args.get(Property.LENGTH);
                    failures = new ArrayList<>();
                    ValidationResult.Filter convertedParam1 =
                        DoubleValidator.validateDoubleOrNull(convertedLength);
                    ValidationResult.Filter convertedParam2 =
                        DoubleValidator.validateDoubleOrNull(rawLength);
                    failures.addAll(convertedParam1.mFailures);
                    failures.addAll(convertedParam2.mFailures);
                    if (
                        convertedParam1.isNonNullSuccess() &&
                            convertedParam2.isNonNullSuccess() &&
                            Double.compare(((Double) convertedParam1.getFilteredValue()).doubleValue(),
                                ((Double) convertedParam2.getFilteredValue()).doubleValue()) != 0
                        ) failures.add(new ValidationResult.Failure(null, new Property[] {Property.LENGTH}));
                    // Each failure receives the full args map before it is appended, so a reported
                    // failure carries every argument in force and not only its own.
                    if (failures.size() > 0) {
                        for (ValidationResult.Failure failure : failures) {
                            failure.mAllArguments.putAll(args);
                        }
                        resultFailures.addAll(failures);
                    }
                }
                if (args.containsKey(Property.MIN_LENGTH)) {
                    Object rawLength = args.get(Property.MIN_LENGTH);
                    failures = new ArrayList<>();
                    ValidationResult.Filter convertedParam1 =
                        DoubleValidator.validateDoubleOrNull(convertedLength);
                    ValidationResult.Filter convertedParam2 =
                        DoubleValidator.validateDoubleOrNull(rawLength);
                    failures.addAll(convertedParam1.mFailures);
                    failures.addAll(convertedParam2.mFailures);
                    // A 5-character text against MIN_LENGTH 8 gives 5.0 < 8.0 and adds a
                    // MIN_LENGTH failure; equal lengths pass.
                    if (
                        convertedParam1.isNonNullSuccess() &&
                            convertedParam2.isNonNullSuccess() &&
                            (Double) convertedParam1.getFilteredValue() < (Double) convertedParam2.getFilteredValue()
                        ) failures.add(new ValidationResult.Failure(null, new Property[] {Property.MIN_LENGTH}));
                    if (failures.size() > 0) {
                        for (ValidationResult.Failure failure : failures) {
                            failure.mAllArguments.putAll(args);
                        }
                        resultFailures.addAll(failures);
                    }
                }
                if (args.containsKey(Property.MAX_LENGTH)) {
                    Object rawLength = args.get(Property.MAX_LENGTH);
                    failures = new ArrayList<>();
                    ValidationResult.Filter convertedParam1 =
                        DoubleValidator.validateDoubleOrNull(convertedLength);
                    ValidationResult.Filter convertedParam2 =
                        DoubleValidator.validateDoubleOrNull(rawLength);
                    failures.addAll(convertedParam1.mFailures);
                    failures.addAll(convertedParam2.mFailures);
                    // A 30-character text against MAX_LENGTH 25 gives 30.0 > 25.0 and adds a
                    // MAX_LENGTH failure; equal lengths pass.
                    if (
                        convertedParam1.isNonNullSuccess() &&
                            convertedParam2.isNonNullSuccess() &&
                            (Double) convertedParam1.getFilteredValue() > (Double) convertedParam2.getFilteredValue()
                        ) failures.add(new ValidationResult.Failure(null, new Property[] {Property.MAX_LENGTH}));
                    if (failures.size() > 0) {
                        for (ValidationResult.Failure failure : failures) {
                            failure.mAllArguments.putAll(args);
                        }
                        resultFailures.addAll(failures);
                    }
                }
                // The FORMAT argument is stringified and used as a regular expression that must
                // match the whole text, because Pattern.matches anchors at both ends.
                if (text != null && args.containsKey(Property.FORMAT)
                        && !Pattern.matches(ViewBox.stringify(args.get(Property.FORMAT)), text)) {
                    result.fail(args, Property.FORMAT);
                }
                // The string checks are handed to the filter here, yet the URL parse below still
                // runs whatever they found.
                filter.failIf(result, null);
                try {
                    filter.setFilteredValue(new java.net.URL(rawValueString));
                } catch (MalformedURLException e) {
                    // java.net.URL rejects text without a known protocol, such as "example.com",
                    // so that input ends as a FORMAT failure.
                    filter.fail(null, Property.FORMAT);
                }
            }
        }
        // The parsed URL is kept only when the filter reports success; otherwise converted is
        // null.
        converted = filter.isSuccess() ? (java.net.URL) filter.getFilteredValue() : null;
        // When the raw input was null, mRawValue takes the converted value, keeping the two fields
        // in step.
        if (mRawValue == null) mRawValue = converted;
        mValue = converted;
    }

}
