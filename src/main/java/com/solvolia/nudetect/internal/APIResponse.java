/*
 * Adds two transient strings, requestJson and responseJson, to HTTPLimitedTimingData and describes
 * them in a static metadata table. Generic code can then read, set, create and validate them by
 * name instead of touching the fields directly. The table starts as a copy of the parent's table
 * and gains one entry per field, each bundling a retriever, a setter, an initializer, a field type
 * and two validators. getFieldMetadata hands out this table, so callers see inherited and own
 * fields together.
 */
package com.solvolia.nudetect.internal;

import androidx.appcompat.R$drawable;
import androidx.appcompat.R$styleable;

import com.solvolia.nudetect.internal.validator.library.FieldMetadata;
import com.solvolia.nudetect.internal.validator.library.Property;

import java.util.HashMap;

@SuppressWarnings("WeakerAccess")
public class APIResponse extends HTTPLimitedTimingData
{
    public static final HashMap<String, FieldMetadata> FIELD_METADATA = new HashMap<>();

    /**
     * Transient, so default Java serialization skips it; within this class it is reached through
     * the requestJson metadata entry.
     */
    public transient String requestJson;

    public transient String responseJson;

    static {
        // Java initializes the superclass first, so the parent table is already filled here;
        // copying it before adding the own entries means a later put with an equal key would
        // replace the inherited entry.
        FIELD_METADATA.putAll(HTTPLimitedTimingData.FIELD_METADATA);

        {
            // requestJson metadata
            FieldMetadata<IMetadataProvider> fieldMetadata = new FieldMetadata<>();
            fieldMetadata.mValueRetriever = instance -> instance instanceof APIResponse ? ((APIResponse) instance).requestJson : null;
            fieldMetadata.mValueSetter = (instance, value) -> {
                // The result stays NOT_APPLICABLE for any instance that is not an APIResponse,
                // drops to FAILURE once the type matches, and becomes SUCCESS only after a
                // non-null converted value is stored.
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (instance instanceof APIResponse) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    // When castTo yields null the field keeps its old value and the setter reports
                    // FAILURE.
                    String requestJson = (String) R$styleable.castTo(String.class, value);
                    if (requestJson != null) {
                        @SuppressWarnings("UnnecessaryLocalVariable") final APIResponse apiResponse = (APIResponse) instance;
                        apiResponse.requestJson = (String) R$styleable.normalize(requestJson);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }

                return result;
            };
            // Converts the same way as the setter but returns the value instead of storing it.
            fieldMetadata.mValueInitializer = value -> R$styleable.castTo(String.class, value);
            fieldMetadata.mFieldType = R$drawable.STRING;

            FieldMetadata.ValidatorMetadata.Builder builder = new FieldMetadata.ValidatorMetadata.Builder();
            builder.mValidationDelegate = 6;
            builder.addContext(FieldMetadata.ValidatorContext.T);
            builder.addProperty(Property.MIN_LENGTH, 1);
            fieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(builder));

            builder = new FieldMetadata.ValidatorMetadata.Builder();
            builder.mValidationDelegate = 1;
            builder.addContext(FieldMetadata.ValidatorContext.THIS);
            fieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(builder));

            // Stored under the field name, which is the key callers use to look the entry up.
            FIELD_METADATA.put("requestJson", fieldMetadata);
        }

        {
            // responseJson metadata
            FieldMetadata<IMetadataProvider> fieldMetadata = new FieldMetadata<>();
            fieldMetadata.mValueRetriever = instance -> instance instanceof APIResponse ? ((APIResponse) instance).responseJson : null;
            // Same rules as the requestJson setter: NOT_APPLICABLE for other types, FAILURE on a
            // null conversion, SUCCESS after storing the normalized string.
            fieldMetadata.mValueSetter = (instance, value) -> {
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (instance instanceof APIResponse) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    String responseJson = (String) R$styleable.castTo(String.class, value);
                    if (responseJson != null) {
                        @SuppressWarnings("UnnecessaryLocalVariable") final APIResponse apiResponse = (APIResponse) instance;
                        apiResponse.responseJson = (String) R$styleable.normalize(responseJson);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }

                return result;
            };
            fieldMetadata.mValueInitializer = value -> R$styleable.castTo(String.class, value);
            fieldMetadata.mFieldType = R$drawable.STRING;

            FieldMetadata.ValidatorMetadata.Builder builder = new FieldMetadata.ValidatorMetadata.Builder();
            builder.mValidationDelegate = 6;
            builder.addContext(FieldMetadata.ValidatorContext.T);
            builder.addProperty(Property.MIN_LENGTH, 1);
            fieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(builder));

            builder = new FieldMetadata.ValidatorMetadata.Builder();
            builder.mValidationDelegate = 1;
            builder.addContext(FieldMetadata.ValidatorContext.THIS);
            fieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(builder));

            FIELD_METADATA.put("responseJson", fieldMetadata);
        }
    }

    /**
     * Returns this class's table, which hides the parent's static FIELD_METADATA, so inherited
     * entries reach callers only through the copy made in the static block.
     */
    @Override
    public HashMap<String, FieldMetadata> getFieldMetadata()
    {
        return FIELD_METADATA;
    }
}
