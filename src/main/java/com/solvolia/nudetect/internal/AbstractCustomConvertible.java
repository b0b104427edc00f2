package com.solvolia.nudetect.internal;

import com.horcrux.svg.ViewBox;

import java.util.Objects;

/**
 * Provides a base implementation for a {@link ICustomConvertible}
 */
public abstract class AbstractCustomConvertible<T> implements ICustomConvertible
{
    /**
     * The de-serialized value
     */
    public T mValue;

    /**
     * Raw value as it was set
     */
    public Object mRawValue;

    /**
     * Keeps the raw value and holds its string form as the value; a null raw value is replaced by
     * that (null) string form.
     */
    @SuppressWarnings("unchecked")
    public void setRawValue(Object rawValue)
    {
        mRawValue = rawValue;
        String converted = ViewBox.stringify(rawValue);
        if (mRawValue == null) mRawValue = converted;
        mValue = (T) converted;
    }

    /**
     * Retrieves the value that shall be used in case of serialization
     */
    @Override
    public final Object getValueForSerialization()
    {
        // Falls back to the raw value while mValue is null. Numbers and booleans are kept as they
        // are; anything else is turned into its string.
        Object result = mValue;
        if (result == null) {
            result = mRawValue;
        } else if (!(result instanceof Number || result instanceof Boolean)) {
            // any value that is neither a number nor a boolean will be serialized as a string
            result = result.toString();
        }

        return result;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }

        // The runtime class must match exactly, so instances of different subclasses are never
        // equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        AbstractCustomConvertible<?> other = (AbstractCustomConvertible<?>) obj;
        final Object thisValue = mValue;
        final Object otherValue = other.mValue;
        // Only mValue is compared; mRawValue plays no part here.
        if (thisValue == null || otherValue == null) {
            return thisValue == otherValue;
        }

        return thisValue.equals(otherValue);
    }

    @Override
    public final int hashCode()
    {
        return Objects.hash(mValue);
    }

    @Override
    public final String toString()
    {
        return ViewBox.stringify(getValueForSerialization());
    }
}
