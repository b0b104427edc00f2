/*
 * Declares the four properties a string validator accepts: length, minimum length, maximum length
 * and format. The class adds nothing beyond this list.
 */
package com.solvolia.nudetect.internal.validator.validators;

import com.solvolia.nudetect.internal.validator.library.Property;

import io.reactivex.plugins.a;

public final class StringValidator extends a {
    public static final Property[] ALLOWED_PROPERTIES = {Property.LENGTH, Property.MIN_LENGTH, Property.MAX_LENGTH, Property.FORMAT};
}
