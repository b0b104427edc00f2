/*
 * Gives metadata-described values equality, hashing and an emptiness test that all rest on one
 * list. getProperties reads every serialization-enabled field through the retriever of its
 * metadata entry and replaces empty values with null. equals walks two such lists position by
 * position, hashCode hashes the list, and isEmpty checks that no element is non-empty, so fields
 * that differ only between empty and null count as equal. Field order comes from iterating the
 * HashMap returned by getFieldMetadata, and the positional comparison relies on that order
 * matching between the two objects.
 */
package com.solvolia.nudetect.internal;

import androidx.appcompat.R$styleable;

import com.solvolia.nudetect.internal.validator.library.FieldMetadata;
import com.solvolia.sdkbase.ApplicationData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Base class of values described by field metadata
 */
public abstract class AbstractConvertible extends ApplicationData implements IMetadataProvider
{
    public static final HashMap<String, FieldMetadata> FIELD_METADATA = new HashMap<>();

    /**
     * Holds the fields that are marked as malformed.
     */
    public final HashSet<FieldMetadata<IMetadataProvider>> mMalformedFields = new HashSet<>();

    @Override
    public final boolean equals(Object obj)
    {
        // fast-check for identity
        if (this == obj) {
            return true;
        }

        final ArrayList thisProperties = getProperties();
        // A null argument counts as an empty instance, so equals(null) is true when every property
        // of this object is empty.
        if (obj == null) {
            // simulates an empty instance
            return this.isEmpty();
        } else if (!(obj instanceof AbstractConvertible)) {
            // not a matter of equality really
            return false;
        }

        AbstractConvertible other = (AbstractConvertible) obj;
        boolean isEqual = true;
        {
            final Iterator<Object> thisPropertiesIterator = thisProperties.iterator();
            final Iterator<Object> otherPropertiesIterator = other.getProperties().iterator();
            // The loop stops at the first unequal pair; if this list runs out first, the check on
            // the other iterator after the loop catches its extra elements.
            while (thisPropertiesIterator.hasNext() && isEqual) {
                if (!otherPropertiesIterator.hasNext()) {
                    isEqual = false;
                    break;
                }

                Object thisProperty = thisPropertiesIterator.next();
                Object otherProperty = otherPropertiesIterator.next();
                boolean propertyEqual = true;

                // handle character sequences
                if (thisProperty instanceof CharSequence && otherProperty instanceof CharSequence) {
                    final CharSequence thisString = (CharSequence) thisProperty;
                    final CharSequence otherString = (CharSequence) otherProperty;
                    if ((thisString == null) == (otherString == null)) {
                        if (thisString == null) {
                            /* both null - equal */
                        } else if (thisString instanceof String && otherString instanceof String) {
                            // Two Strings compare with String.equals; any other pair of
                            // CharSequences of equal length, such as a String and a StringBuilder
                            // both holding "ab", is compared char by char.
                            propertyEqual = thisString.equals(otherString);
                        } else if (thisString.length() == otherString.length()) {
                            // go through each position independently
                            for (int index = thisString.length() - 1; index >= 0; index--) {
                                char thisChar = thisString.charAt(index);
                                char otherChar = otherString.charAt(index);
                                if (thisChar != otherChar) {
                                    propertyEqual = false;
                                    break;
                                }
                            }
                        } else {
                            propertyEqual = false;
                        }
                    } else {
                        propertyEqual = false;
                    }
                } else if (!(R$styleable.isEmpty(thisProperty) || thisProperty.equals(otherProperty))
                        || !(R$styleable.isEmpty(otherProperty) || otherProperty.equals(thisProperty))) {

                    // Reached when the pair fails the two-way test above: each side must be either
                    // empty per R$styleable.isEmpty or equal to the other, checked from both
                    // sides, so a value that is equal in only one direction does not pass.
                    propertyEqual = false;
                }

                if (!propertyEqual) {
                    isEqual = false;
                }
            }

            if (otherPropertiesIterator.hasNext()) {
                isEqual = false;
            }
        }

        return isEqual;
    }

    public final ArrayList getProperties()
    {
        final HashMap<String, FieldMetadata> fieldMetadata = getFieldMetadata();
        final ArrayList<Object> properties = new ArrayList<>();
        for (FieldMetadata field : fieldMetadata.values()) {
            // Only entries with mSerializationEnabled contribute, so fields left out of
            // serialization never affect equals, hashCode or isEmpty.
            if (field.mSerializationEnabled) {
                Object value = field.mValueRetriever.apply(this);
                // Mapping empty values to null makes an empty and an absent value identical in the
                // list, which keeps hashCode consistent with equals.
                if (R$styleable.isEmpty(value)) {
                    value = null;
                }

                properties.add(value);
            }
        }

        return properties;
    }

    @Override
    public final int hashCode()
    {
        // ArrayList.hashCode depends on element order, so it follows the same field order that
        // equals uses.
        return getProperties().hashCode();
    }

    @Override
    public final boolean isEmpty()
    {
        // An object with no serialization-enabled fields has an empty list and therefore counts as
        // empty.
        final ArrayList properties = getProperties();
        for (Object field : properties) {
            if (!R$styleable.isEmpty(field)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final void markAsMalformed(FieldMetadata<IMetadataProvider> fieldMetadata)
    {
        // A HashSet, so marking the same entry twice keeps a single record.
        mMalformedFields.add(fieldMetadata);
    }
}
