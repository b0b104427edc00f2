/*
 * Base for string-valued enumeration constants: the constructor refuses a value already present as
 * a key in the registry map it is given, and equality, hashing and toString all use that string.
 * Adding the new value to the map is left to the subclass.
 */
package com.solvolia.nudetect.internal;

import com.solvolia.nudetect.exceptions.InvalidValueRuntimeException;

import java.util.Map;
import java.util.Objects;

/**
 * Base class of values that should enumerate
 */
public abstract class AbstractEnumerable<T extends AbstractEnumerable>
{
    /**
     * The serialized value
     */
    public final String mValue;

    /**
     * Base constructor
     */
    public AbstractEnumerable(String value, Map<?, T> svalues)
    {
        if (svalues.containsKey(value)) {
            throw new InvalidValueRuntimeException(value + " is already defined");
        }

        this.mValue = value;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }

        // Exact class comparison, so constants of two different subclasses holding the same string
        // are unequal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        return Objects.equals(this.mValue, ((AbstractEnumerable<?>) obj).mValue);
    }

    @Override
    public final int hashCode()
    {
        return mValue == null ? 0 : mValue.hashCode();
    }

    @Override
    public final String toString()
    {
        return mValue;
    }
}
