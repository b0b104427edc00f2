/*
 * Exposes an event's two string fields, an error code and an error message, to a metadata-driven
 * framework. A static initializer copies the parent class's field metadata into a new map, then
 * adds one entry per field. Each entry holds a getter, a setter, an initializer, a string type tag
 * and two validators. getFieldMetadata returns that single map, so every instance shares the same
 * metadata, built once when the class loads.
 */
package com.solvolia.nudetect;

import androidx.appcompat.R$drawable;
import androidx.appcompat.R$styleable;

import com.solvolia.nudetect.internal.AbstractConvertible;
import com.solvolia.nudetect.internal.IBiFunction;
import com.solvolia.nudetect.internal.IFunction;
import com.solvolia.nudetect.internal.IMetadataProvider;
import com.solvolia.nudetect.internal.validator.library.FieldMetadata;
import com.solvolia.nudetect.internal.validator.library.Property;

import java.util.HashMap;

public final class EMVRuntimeErrorEvent extends AbstractConvertible {
    /**
     * Keyed by field name; shared by all instances and filled only in the static block below.
     */
    public static final HashMap FIELD_METADATA;
    public String errorCode;
    public String errorMessage;

    static {
        HashMap metadataMap = new HashMap();
        FIELD_METADATA = metadataMap;
        // Inherited entries go in first, so the puts below would replace any parent entry with the
        // same name.
        metadataMap.putAll(AbstractConvertible.FIELD_METADATA);

        FieldMetadata errorCodeMetadata = new FieldMetadata();
        errorCodeMetadata.mValueRetriever = new IFunction<IMetadataProvider, String>() {
            public String apply(IMetadataProvider provider) {
                // Any provider that is not this class yields null rather than a
                // ClassCastException.
                return provider instanceof EMVRuntimeErrorEvent ? ((EMVRuntimeErrorEvent)provider).errorCode : null;
            }
        };
        errorCodeMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            public FieldMetadata.SetterResult apply(IMetadataProvider provider, Object value) {
                // There are three outcomes. NOT_APPLICABLE means the provider is another type.
                // FAILURE means castTo gave null, and the field is left unchanged. SUCCESS means
                // the field was stored.
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (provider instanceof EMVRuntimeErrorEvent) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    String text = (String)R$styleable.castTo(String.class, value);
                    if (text != null) {
                        ((EMVRuntimeErrorEvent)provider).errorCode = (String)R$styleable.normalize(text);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }

                return result;
            }
        };
        // Uses the same castTo conversion as the setter but touches no instance.
        errorCodeMetadata.mValueInitializer = new IFunction<Object, Object>() {
            public Object apply(Object value) {
                return R$styleable.castTo(String.class, value);
            }
        };
        errorCodeMetadata.mSerializationEnabled = true;
        R$drawable stringType = R$drawable.STRING;
        errorCodeMetadata.mFieldType = stringType;
        // The first validator carries delegate 6, context T and a MIN_LENGTH property of 1.
        FieldMetadata.ValidatorMetadata.Builder builder = new FieldMetadata.ValidatorMetadata.Builder();
        builder.mValidationDelegate = 6;
        FieldMetadata.ValidatorContext typeContext = FieldMetadata.ValidatorContext.T;
        builder.addContext(typeContext);
        Property minLength = Property.MIN_LENGTH;
        builder.addProperty(minLength, Integer.valueOf(1));
        errorCodeMetadata.addValidator(new FieldMetadata.ValidatorMetadata(builder));
        // A fresh builder starts the second validator, with delegate 1, context THIS and no
        // properties.
        builder = new FieldMetadata.ValidatorMetadata.Builder();
        builder.mValidationDelegate = 1;
        FieldMetadata.ValidatorContext thisContext = FieldMetadata.ValidatorContext.THIS;
        builder.addContext(thisContext);
        errorCodeMetadata.addValidator(new FieldMetadata.ValidatorMetadata(builder));
        // Registered under the literal "errorCode", so lookups must use that exact string.
        FIELD_METADATA.put("errorCode", errorCodeMetadata);

        // Repeats the errorCode steps for errorMessage, with its own getter and setter bound to
        // that field.
        FieldMetadata errorMessageMetadata = new FieldMetadata();
        errorMessageMetadata.mValueRetriever = new IFunction<IMetadataProvider, String>() {
            public String apply(IMetadataProvider provider) {
                return provider instanceof EMVRuntimeErrorEvent ? ((EMVRuntimeErrorEvent)provider).errorMessage : null;
            }
        };
        errorMessageMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            public FieldMetadata.SetterResult apply(IMetadataProvider provider, Object value) {
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (provider instanceof EMVRuntimeErrorEvent) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    String text = (String)R$styleable.castTo(String.class, value);
                    if (text != null) {
                        ((EMVRuntimeErrorEvent)provider).errorMessage = (String)R$styleable.normalize(text);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }

                return result;
            }
        };
        errorMessageMetadata.mValueInitializer = new IFunction<Object, Object>() {
            public Object apply(Object value) {
                return R$styleable.castTo(String.class, value);
            }
        };
        errorMessageMetadata.mSerializationEnabled = true;
        stringType = R$drawable.STRING;
        errorMessageMetadata.mFieldType = stringType;
        builder = new FieldMetadata.ValidatorMetadata.Builder();
        builder.mValidationDelegate = 6;
        // Reuses the context and property constants taken in the errorCode block, so both fields
        // get identical validators.
        builder.addContext(typeContext);
        builder.addProperty(minLength, Integer.valueOf(1));
        errorMessageMetadata.addValidator(new FieldMetadata.ValidatorMetadata(builder));
        builder = new FieldMetadata.ValidatorMetadata.Builder();
        builder.mValidationDelegate = 1;
        builder.addContext(thisContext);
        errorMessageMetadata.addValidator(new FieldMetadata.ValidatorMetadata(builder));
        // After this put the map holds the inherited entries plus these two.
        FIELD_METADATA.put("errorMessage", errorMessageMetadata);
    }

    /**
     * Hands back the static map itself, not a copy, so a caller that changes it changes the
     * metadata seen by every instance.
     */
    @Override
    public final HashMap getFieldMetadata() {
        return FIELD_METADATA;
    }
}
