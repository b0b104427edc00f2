/*
 * Describes a message extension entry with four fields, criticalityIndicator, data, id and name,
 * to the AbstractConvertible machinery through FIELD_METADATA. The static block copies the base
 * metadata. For each field it then registers a getter lambda, a setter lambda that casts with
 * R$styleable.castTo and stores the normalized result, an initializer, a type tag and its
 * validators. Both id and name carry a length validator with bounds 1 and 64, and id also carries
 * a validator whose ALLOW_EMPTY property yields false. getFieldMetadata returns the same static
 * map for every instance.
 */
package com.solvolia.nudetect;

import androidx.appcompat.R$drawable;
import androidx.appcompat.R$styleable;

import com.solvolia.nudetect.internal.AbstractConvertible;
import com.solvolia.nudetect.internal.IFunction;
import com.solvolia.nudetect.internal.ModelFieldType;
import com.solvolia.nudetect.internal.validator.library.FieldMetadata;
import com.solvolia.nudetect.internal.validator.library.Property;

import java.util.HashMap;

public final class MessageExtensionAttributes extends AbstractConvertible {
    public static final HashMap<String, FieldMetadata> FIELD_METADATA;
    static {
        FIELD_METADATA = new HashMap<>();
        // Copied before the field entries, so the four keys put below win over any inherited entry
        // of the same name.
        FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);

        FieldMetadata fieldCriticalityIndicator = new FieldMetadata<>();
        // Yields null both for a foreign object and for an unset field.
        fieldCriticalityIndicator.mValueRetriever = value -> {
            if (value instanceof MessageExtensionAttributes) {
                MessageExtensionAttributes o = (MessageExtensionAttributes) value;
                return o.criticalityIndicator;
            }

            return null;
        };

        // On a MessageExtensionAttributes, a null castTo result means FAILURE and leaves the field
        // as it was; any other object gets NOT_APPLICABLE.
        fieldCriticalityIndicator.mValueSetter = (value, fieldValue) -> {
            if (value instanceof MessageExtensionAttributes) {
                Boolean v = (Boolean) R$styleable.castTo(Boolean.class, fieldValue);
                if (v != null) {
                    MessageExtensionAttributes o = (MessageExtensionAttributes) value;
                    o.criticalityIndicator = (Boolean) R$styleable.normalize(v);
                    return FieldMetadata.SetterResult.SUCCESS;
                }

                return FieldMetadata.SetterResult.FAILURE;
            }

            return FieldMetadata.SetterResult.NOT_APPLICABLE;
        };

        // Returns the castTo result as is, which may be null, rather than wrapping it in a new
        // object as ImageSizes does for URLs.
        fieldCriticalityIndicator.mValueInitializer = value -> R$styleable.castTo(Boolean.class, value);

        fieldCriticalityIndicator.mSerializationEnabled = true;

        fieldCriticalityIndicator.mFieldType = ModelFieldType.BOOLEAN;

        FieldMetadata.ValidatorMetadata.Builder builderCriticalityIndicator = new FieldMetadata.ValidatorMetadata.Builder();
        builderCriticalityIndicator.mValidationDelegate = 1;
        builderCriticalityIndicator.addContext(FieldMetadata.ValidatorContext.THIS);
        fieldCriticalityIndicator.addValidator(new FieldMetadata.ValidatorMetadata(builderCriticalityIndicator));
        FIELD_METADATA.put("criticalityIndicator", fieldCriticalityIndicator);

        FieldMetadata fieldData = new FieldMetadata<>();
        fieldData.mValueRetriever = value -> {
            if (value instanceof MessageExtensionAttributes) {
                MessageExtensionAttributes o = (MessageExtensionAttributes) value;
                return o.data;
            }

            return null;
        };

        fieldData.mValueSetter = (value, fieldValue) -> {
            if (value instanceof MessageExtensionAttributes) {
                // Casting to Object.class leaves a null castTo result as the only case reported as
                // FAILURE.
                Object v = R$styleable.castTo(Object.class, fieldValue);
                if (v != null) {
                    MessageExtensionAttributes o = (MessageExtensionAttributes) value;
                    o.data = R$styleable.normalize(v);
                    return FieldMetadata.SetterResult.SUCCESS;
                }

                return FieldMetadata.SetterResult.FAILURE;
            }

            return FieldMetadata.SetterResult.NOT_APPLICABLE;
        };

        fieldData.mValueInitializer = value -> R$styleable.castTo(Object.class, value);

        fieldData.mSerializationEnabled = true;

        // The type tag for data comes from R$drawable.OBJECT, while criticalityIndicator takes its
        // tag from ModelFieldType.
        fieldData.mFieldType = R$drawable.OBJECT;

        FieldMetadata.ValidatorMetadata.Builder builderData = new FieldMetadata.ValidatorMetadata.Builder();
        builderData.mValidationDelegate = 1;
        builderData.addContext(FieldMetadata.ValidatorContext.THIS);
        fieldData.addValidator(new FieldMetadata.ValidatorMetadata(builderData));
        FIELD_METADATA.put("data", fieldData);

        FieldMetadata fieldId = new FieldMetadata<>();
        fieldId.mValueRetriever = value -> {
            if (value instanceof MessageExtensionAttributes) {
                MessageExtensionAttributes o = (MessageExtensionAttributes) value;
                return o.id;
            }

            return null;
        };

        fieldId.mValueSetter = (value, fieldValue) -> {
            if (value instanceof MessageExtensionAttributes) {
                String v = (String) R$styleable.castTo(String.class, fieldValue);
                if (v != null) {
                    MessageExtensionAttributes o = (MessageExtensionAttributes) value;
                    o.id = (String) R$styleable.normalize(v);
                    return FieldMetadata.SetterResult.SUCCESS;
                }

                return FieldMetadata.SetterResult.FAILURE;
            }

            return FieldMetadata.SetterResult.NOT_APPLICABLE;
        };

        fieldId.mValueInitializer = value -> R$styleable.castTo(String.class, value);

        fieldId.mSerializationEnabled = true;

        fieldId.mFieldType = R$drawable.STRING;

        FieldMetadata.ValidatorMetadata.Builder builderIdPresence = new FieldMetadata.ValidatorMetadata.Builder();
        builderIdPresence.mValidationDelegate = 1;
        builderIdPresence.addContext(FieldMetadata.ValidatorContext.THIS);
        // The supplied IFunction ignores its argument and always answers Boolean.FALSE for
        // ALLOW_EMPTY.
        builderIdPresence.addProperty(Property.ALLOW_EMPTY, new IFunction() {
            @Override
            public final Object apply(Object o) {
                return Boolean.FALSE;
            }
        });
        fieldId.addValidator(new FieldMetadata.ValidatorMetadata(builderIdPresence));

        // This is the second validator for id, with delegate 6 in context T. It records MIN_LENGTH
        // 1 and MAX_LENGTH 64, so a 64-character id sits at the upper bound and a 65-character one
        // lies past it.
        FieldMetadata.ValidatorMetadata.Builder builderIdLength = new FieldMetadata.ValidatorMetadata.Builder();
        builderIdLength.mValidationDelegate = 6;
        builderIdLength.addContext(FieldMetadata.ValidatorContext.T);
        builderIdLength.addProperty(Property.MAX_LENGTH, 64);
        builderIdLength.addProperty(Property.MIN_LENGTH, 1);
        fieldId.addValidator(new FieldMetadata.ValidatorMetadata(builderIdLength));
        FIELD_METADATA.put("id", fieldId);

        FieldMetadata fieldName = new FieldMetadata<>();
        fieldName.mValueRetriever = value -> {
            if (value instanceof MessageExtensionAttributes) {
                MessageExtensionAttributes o = (MessageExtensionAttributes) value;
                return o.name;
            }

            return null;
        };

        fieldName.mValueSetter = (value, fieldValue) -> {
            if (value instanceof MessageExtensionAttributes) {
                String v = (String) R$styleable.castTo(String.class, fieldValue);
                if (v != null) {
                    MessageExtensionAttributes o = (MessageExtensionAttributes) value;
                    o.name = (String) R$styleable.normalize(v);
                    return FieldMetadata.SetterResult.SUCCESS;
                }

                return FieldMetadata.SetterResult.FAILURE;
            }

            return FieldMetadata.SetterResult.NOT_APPLICABLE;
        };

        fieldName.mValueInitializer = value -> R$styleable.castTo(String.class, value);

        fieldName.mSerializationEnabled = true;

        fieldName.mFieldType = R$drawable.STRING;

        // name registers its length validator before its delegate-1 validator, the reverse of the
        // order used for id.
        FieldMetadata.ValidatorMetadata.Builder builderNameLength = new FieldMetadata.ValidatorMetadata.Builder();
        builderNameLength.mValidationDelegate = 6;
        builderNameLength.addContext(FieldMetadata.ValidatorContext.T);
        builderNameLength.addProperty(Property.MAX_LENGTH, 64);
        builderNameLength.addProperty(Property.MIN_LENGTH, 1);
        fieldName.addValidator(new FieldMetadata.ValidatorMetadata(builderNameLength));

        // Unlike the delegate-1 validator on id, this one gets no ALLOW_EMPTY property.
        FieldMetadata.ValidatorMetadata.Builder builderName = new FieldMetadata.ValidatorMetadata.Builder();
        builderName.mValidationDelegate = 1;
        builderName.addContext(FieldMetadata.ValidatorContext.THIS);
        fieldName.addValidator(new FieldMetadata.ValidatorMetadata(builderName));
        FIELD_METADATA.put("name", fieldName);
    }

    /**
     * Public fields, all null until set directly or through the setters above; data accepts any
     * object for which castTo returns non-null.
     */
    public Boolean criticalityIndicator;
    public String id;
    public Object data;
    public String name;

    /**
     * Returns the shared static map, so changes made through it affect every instance.
     */
    @Override
    public final HashMap<String, FieldMetadata> getFieldMetadata() { return FIELD_METADATA; }
}
