/*
 * Accumulates validation failures, and a result succeeds only while its failure list is empty.
 * Each failure pairs the argument map it was raised with and the properties that failed. failIf
 * folds another result's failures into this one after adding the given arguments to each. Filter
 * also carries the value produced by validation.
 */
package com.solvolia.nudetect.internal.validator;

import com.solvolia.nudetect.internal.validator.library.Property;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ValidationResult {
    public final ArrayList mFailures = new ArrayList();

    public boolean isSuccess() {
        return mFailures.size() == 0;
    }

    public final void fail(HashMap map, Property... propertyArr) {
        this.mFailures.add(new Failure(map, propertyArr));
    }

    public final void failIf(ValidationResult validationResult, HashMap map) {
        // A Filter that never received a value counts as unsuccessful here yet has no failures, so
        // nothing is merged from it.
        if (!validationResult.isSuccess()) {
            ArrayList arrayList = validationResult.mFailures;
            Iterator it = arrayList.iterator();
            // The other result's Failure objects are updated in place and then shared by both
            // lists rather than copied.
            while (it.hasNext()) {
                ((Failure) it.next()).mAllArguments.putAll(map);
            }
            this.mFailures.addAll(arrayList);
        }
    }

    public static final class Failure {
        public final Map<Property, Object> mAllArguments;
        public final List<Property> mFailedProperties;

        public Failure(HashMap map, Property[] propertyArr) {
            // A null map is replaced with an empty one so that failIf can always add arguments to
            // it.
            if (map == null) {
                map = new HashMap();
            }
            this.mAllArguments = map;
            this.mFailedProperties = Arrays.asList(propertyArr);
        }
    }

    public static final class Filter<T> extends ValidationResult {
        public T mFilteredValue;
        public boolean mFilteredValueSet;

        public final boolean isNonNullSuccess() {
            return isSuccess() && this.mFilteredValue != null;
        }

        public final void setFilteredValue(T t) {
            mFilteredValue = t;
            mFilteredValueSet = true;
        }

        public final T getFilteredValue() {
            if (!isSuccess()) {
                throw new UnsupportedOperationException("Cannot get filtered value on unsuccessful validation");
            } else if (mFilteredValueSet) {
                return mFilteredValue;
            } else {
                throw new UnsupportedOperationException("Filtered value has not been set");
            }
        }

        @Override
        public final boolean isSuccess() {
            // Success needs both an empty failure list and a value having been set, even a null
            // one; isNonNullSuccess also rejects null.
            return super.isSuccess() && mFilteredValueSet;
        }
    }
}
