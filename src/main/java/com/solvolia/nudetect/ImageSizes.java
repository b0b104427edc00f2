/*
 * Describes three optional image URLs, medium, high and extraHigh, to the AbstractConvertible
 * machinery through FIELD_METADATA. For each field the static block builds a FieldMetadata holding
 * a getter lambda and a setter lambda that converts and normalizes the incoming value. It also
 * holds an initializer that wraps a raw value in a URL, the field type and one validator.
 * getFieldMetadata exposes that one shared map for every instance.
 */
package com.solvolia.nudetect;

import androidx.appcompat.R$styleable;

import com.solvolia.nudetect.internal.AbstractConvertible;
import com.solvolia.nudetect.internal.ModelFieldType;
import com.solvolia.nudetect.internal.validator.library.FieldMetadata;

import java.util.HashMap;

public final class ImageSizes extends AbstractConvertible {
    public static final HashMap<String, FieldMetadata> FIELD_METADATA;
    static {
        FIELD_METADATA = new HashMap<>();
        // Base entries are copied first, so a key put below with the same name replaces the
        // inherited one.
        FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);

        FieldMetadata fieldMedium = new FieldMetadata<>();
        // Returns null both for an instance of another class and for an unset field, so a caller
        // cannot tell the two apart from the result.
        fieldMedium.mValueRetriever = instance -> {
            if (instance instanceof ImageSizes) {
                ImageSizes o = (ImageSizes) instance;
                return o.medium;
            }

            return null;
        };

        // Has three outcomes: NOT_APPLICABLE for a foreign instance; FAILURE when
        // R$styleable.castTo yields null, leaving the field untouched; and SUCCESS after storing
        // the normalized URL.
        fieldMedium.mValueSetter = (instance, value) -> {
            if (instance instanceof ImageSizes) {
                URL v = R$styleable.castTo(URL.class, value);
                if (v != null) {
                    ImageSizes o = (ImageSizes) instance;
                    o.medium = (URL) R$styleable.normalize(v);
                    return FieldMetadata.SetterResult.SUCCESS;
                }

                return FieldMetadata.SetterResult.FAILURE;
            }

            return FieldMetadata.SetterResult.NOT_APPLICABLE;
        };

        // Builds a new URL and stores the incoming value with setRawValue instead of casting it.
        fieldMedium.mValueInitializer = value -> {
            URL r = new URL();
            r.setRawValue(value);
            return r;
        };

        fieldMedium.mSerializationEnabled = true;

        fieldMedium.mFieldType = ModelFieldType.URL;

        FieldMetadata.ValidatorMetadata.Builder builderMedium = new FieldMetadata.ValidatorMetadata.Builder();
        // Attaches one validator with delegate 1 in context THIS and no properties; high and
        // extraHigh below get the same setup.
        builderMedium.mValidationDelegate = 1;
        builderMedium.addContext(FieldMetadata.ValidatorContext.THIS);
        fieldMedium.addValidator(new FieldMetadata.ValidatorMetadata(builderMedium));
        // The map key is the name under which this metadata is found, so it has to match the field
        // its lambdas read and write.
        FIELD_METADATA.put("medium", fieldMedium);

        FieldMetadata fieldHigh = new FieldMetadata<>();
        fieldHigh.mValueRetriever = instance -> {
            if (instance instanceof ImageSizes) {
                ImageSizes o = (ImageSizes) instance;
                return o.high;
            }

            return null;
        };

        // Follows the same three-outcome contract as the medium setter, writing high instead.
        fieldHigh.mValueSetter = (instance, value) -> {
            if (instance instanceof ImageSizes) {
                URL v = R$styleable.castTo(URL.class, value);
                if (v != null) {
                    ImageSizes o = (ImageSizes) instance;
                    o.high = (URL) R$styleable.normalize(v);
                    return FieldMetadata.SetterResult.SUCCESS;
                }

                return FieldMetadata.SetterResult.FAILURE;
            }

            return FieldMetadata.SetterResult.NOT_APPLICABLE;
        };

        fieldHigh.mValueInitializer = value -> {
            URL r = new URL();
            r.setRawValue(value);
            return r;
        };

        fieldHigh.mSerializationEnabled = true;

        fieldHigh.mFieldType = ModelFieldType.URL;

        FieldMetadata.ValidatorMetadata.Builder builderHigh = new FieldMetadata.ValidatorMetadata.Builder();
        builderHigh.mValidationDelegate = 1;
        builderHigh.addContext(FieldMetadata.ValidatorContext.THIS);
        fieldHigh.addValidator(new FieldMetadata.ValidatorMetadata(builderHigh));
        FIELD_METADATA.put("high", fieldHigh);

        FieldMetadata fieldExtraHigh = new FieldMetadata<>();
        fieldExtraHigh.mValueRetriever = instance -> {
            if (instance instanceof ImageSizes) {
                ImageSizes o = (ImageSizes) instance;
                return o.extraHigh;
            }

            return null;
        };

        // Follows the same contract again, writing extraHigh.
        fieldExtraHigh.mValueSetter = (instance, value) -> {
            if (instance instanceof ImageSizes) {
                URL v = R$styleable.castTo(URL.class, value);
                if (v != null) {
                    ImageSizes o = (ImageSizes) instance;
                    o.extraHigh = (URL) R$styleable.normalize(v);
                    return FieldMetadata.SetterResult.SUCCESS;
                }

                return FieldMetadata.SetterResult.FAILURE;
            }

            return FieldMetadata.SetterResult.NOT_APPLICABLE;
        };

        fieldExtraHigh.mValueInitializer = value -> {
            URL r = new URL();
            r.setRawValue(value);
            return r;
        };

        fieldExtraHigh.mSerializationEnabled = true;

        fieldExtraHigh.mFieldType = ModelFieldType.URL;

        FieldMetadata.ValidatorMetadata.Builder builderExtraHigh = new FieldMetadata.ValidatorMetadata.Builder();
        builderExtraHigh.mValidationDelegate = 1;
        builderExtraHigh.addContext(FieldMetadata.ValidatorContext.THIS);
        fieldExtraHigh.addValidator(new FieldMetadata.ValidatorMetadata(builderExtraHigh));
        FIELD_METADATA.put("extraHigh", fieldExtraHigh);
    }

    /**
     * Public and null until written directly or through the setters above.
     */
    public URL medium;
    public URL high;
    public URL extraHigh;

    /**
     * Returns the static map itself, so any change made through it is seen by every ImageSizes.
     */
    @Override
    public final HashMap<String, FieldMetadata> getFieldMetadata() { return FIELD_METADATA; }
}
