/*
 * Exposes four string fields of an error message to generic code through a static, name-keyed
 * table of FieldMetadata entries. The static block copies the inherited entries, then builds
 * errorCode, errorDescription, errorDetails and transactionID in that order, each with the same
 * shape: a retriever, a type-checked setter, an initializer, serialization on, a string type, a
 * min-length validator and a validator in the THIS context. Each completed entry is passed with
 * its key to putAndCreateNext, and the returned object is filled in as the next field's entry, so
 * the four entries form one chain that ends with a plain put.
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

/**
 * Also used as a nested value: the error event elsewhere in this document stores one of these and
 * creates an empty one on demand.
 */
public final class EMVErrorMessage extends AbstractConvertible {
    public static final HashMap FIELD_METADATA = new HashMap<>();

    public String errorCode;
    public String errorDescription;
    public String errorDetails;
    public String transactionID;

    @Override
    public final HashMap getFieldMetadata() {
        // The map is static, so every instance shares it and returns the same object here.
        return FIELD_METADATA;
    }

    static {
        // Copying the parent's entries first lets the puts below override any parent entry with
        // the same key, not the other way round.
        FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);
        FieldMetadata errorCodeMetadata = new FieldMetadata<>();
        errorCodeMetadata.mValueRetriever = new IFunction<IMetadataProvider, Object>() {
            @Override
            public final Object apply(IMetadataProvider provider) {
                if (provider instanceof EMVErrorMessage) {
                    return ((EMVErrorMessage) provider).errorCode;
                }
                // A null here means either a foreign provider or an unset errorCode; the return
                // value alone doesn't say which.
                return null;
            }
        };
        errorCodeMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public final FieldMetadata.SetterResult apply(IMetadataProvider provider, Object value) {
                if (!(provider instanceof EMVErrorMessage)) {
                    return FieldMetadata.SetterResult.NOT_APPLICABLE;
                }
                // Whatever value arrives, only a non-null result of
                // R$styleable.castTo(String.class, value) is accepted; a null result leaves
                // errorCode as it was and reports FAILURE.
                String str = (String) R$styleable.castTo(String.class, value);
                if (str == null) {
                    return FieldMetadata.SetterResult.FAILURE;
                }
                ((EMVErrorMessage) provider).errorCode = (String) R$styleable.normalize(str);
                return FieldMetadata.SetterResult.SUCCESS;
            }
        };
        errorCodeMetadata.mValueInitializer = new IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // The initializer only applies castTo and doesn't touch any instance, unlike the
                // setter, which writes the field.
                return R$styleable.castTo(String.class, value);
            }
        };
        // A single boxed bound of 1 and a single STRING type are reused by all four fields, so
        // editing them here changes every field at once.
        Integer minLength = 1;
        errorCodeMetadata.mSerializationEnabled = true;
        R$drawable stringType = R$drawable.STRING;
        errorCodeMetadata.mFieldType = stringType;
        // Minimum length validator
        FieldMetadata.ValidatorMetadata.Builder errorCodeMinLengthBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        errorCodeMinLengthBuilder.mValidationDelegate = 6;
        // The T context and MIN_LENGTH property objects are captured once and reused by the
        // min-length validators of the later three fields.
        FieldMetadata.ValidatorContext minLengthContext = FieldMetadata.ValidatorContext.T;
        errorCodeMinLengthBuilder.addContext(minLengthContext);
        Property minLengthProperty = Property.MIN_LENGTH;
        errorCodeMinLengthBuilder.addProperty(minLengthProperty, minLength);
        errorCodeMetadata.addValidator(new FieldMetadata.ValidatorMetadata(errorCodeMinLengthBuilder));
        // Validator bound to the THIS context
        FieldMetadata.ValidatorMetadata.Builder errorCodeThisBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        errorCodeThisBuilder.mValidationDelegate = 1;
        FieldMetadata.ValidatorContext thisContext = FieldMetadata.ValidatorContext.THIS;
        // The builder is passed as both the first and the third argument, together with the THIS
        // context and this field's metadata.
        ACSRenderingType.addValidator(errorCodeThisBuilder, thisContext, errorCodeThisBuilder, errorCodeMetadata);
        // The errorCode entry is complete at this point; the object returned becomes
        // errorDescription's entry.
        FieldMetadata errorDescriptionMetadata = ACSRenderingType.putAndCreateNext(FIELD_METADATA, "errorCode", errorCodeMetadata);
        errorDescriptionMetadata.mValueRetriever = new IFunction<IMetadataProvider, Object>() {
            @Override
            public final Object apply(IMetadataProvider provider) {
                if (provider instanceof EMVErrorMessage) {
                    return ((EMVErrorMessage) provider).errorDescription;
                }
                // Same null rule as errorCode: a foreign provider and an unset errorDescription
                // both yield null.
                return null;
            }
        };
        errorDescriptionMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public final FieldMetadata.SetterResult apply(IMetadataProvider provider, Object value) {
                if (!(provider instanceof EMVErrorMessage)) {
                    return FieldMetadata.SetterResult.NOT_APPLICABLE;
                }
                // Same acceptance rule as errorCode: a null castTo result gives FAILURE and leaves
                // errorDescription unchanged.
                String str = (String) R$styleable.castTo(String.class, value);
                if (str == null) {
                    return FieldMetadata.SetterResult.FAILURE;
                }
                ((EMVErrorMessage) provider).errorDescription = (String) R$styleable.normalize(str);
                return FieldMetadata.SetterResult.SUCCESS;
            }
        };
        errorDescriptionMetadata.mValueInitializer = new IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                return R$styleable.castTo(String.class, value);
            }
        };
        errorDescriptionMetadata.mSerializationEnabled = true;
        // Shares the stringType value taken for errorCode rather than reading R$drawable.STRING
        // again.
        errorDescriptionMetadata.mFieldType = stringType;
        FieldMetadata.ValidatorMetadata.Builder errorDescriptionMinLengthBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        // Keeps the same delegate 6 and context T pairing as errorCode's min-length validator.
        errorDescriptionMinLengthBuilder.mValidationDelegate = 6;
        errorDescriptionMinLengthBuilder.addContext(minLengthContext);
        errorDescriptionMinLengthBuilder.addProperty(minLengthProperty, minLength);
        errorDescriptionMetadata.addValidator(new FieldMetadata.ValidatorMetadata(errorDescriptionMinLengthBuilder));
        FieldMetadata.ValidatorMetadata.Builder errorDescriptionThisBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        errorDescriptionThisBuilder.mValidationDelegate = 1;
        ACSRenderingType.addValidator(errorDescriptionThisBuilder, thisContext, errorDescriptionThisBuilder, errorDescriptionMetadata);
        // Passes the finished errorDescription entry under its key; the returned object is filled
        // in next as errorDetails.
        FieldMetadata errorDetailsMetadata = ACSRenderingType.putAndCreateNext(FIELD_METADATA, "errorDescription", errorDescriptionMetadata);
        errorDetailsMetadata.mValueRetriever = new IFunction<IMetadataProvider, Object>() {
            @Override
            public final Object apply(IMetadataProvider provider) {
                if (provider instanceof EMVErrorMessage) {
                    return ((EMVErrorMessage) provider).errorDetails;
                }
                return null;
            }
        };
        errorDetailsMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public final FieldMetadata.SetterResult apply(IMetadataProvider provider, Object value) {
                if (!(provider instanceof EMVErrorMessage)) {
                    return FieldMetadata.SetterResult.NOT_APPLICABLE;
                }
                // A null castTo result gives FAILURE and leaves errorDetails unchanged; otherwise
                // the normalized string is stored.
                String str = (String) R$styleable.castTo(String.class, value);
                if (str == null) {
                    return FieldMetadata.SetterResult.FAILURE;
                }
                ((EMVErrorMessage) provider).errorDetails = (String) R$styleable.normalize(str);
                return FieldMetadata.SetterResult.SUCCESS;
            }
        };
        errorDetailsMetadata.mValueInitializer = new IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                return R$styleable.castTo(String.class, value);
            }
        };
        errorDetailsMetadata.mSerializationEnabled = true;
        errorDetailsMetadata.mFieldType = stringType;
        FieldMetadata.ValidatorMetadata.Builder errorDetailsMinLengthBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        errorDetailsMinLengthBuilder.mValidationDelegate = 6;
        errorDetailsMinLengthBuilder.addContext(minLengthContext);
        errorDetailsMinLengthBuilder.addProperty(minLengthProperty, minLength);
        errorDetailsMetadata.addValidator(new FieldMetadata.ValidatorMetadata(errorDetailsMinLengthBuilder));
        FieldMetadata.ValidatorMetadata.Builder errorDetailsThisBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        // Same delegate 1 and THIS context pairing as the other three fields' second validator.
        errorDetailsThisBuilder.mValidationDelegate = 1;
        ACSRenderingType.addValidator(errorDetailsThisBuilder, thisContext, errorDetailsThisBuilder, errorDetailsMetadata);
        // Passes the finished errorDetails entry; the returned object becomes transactionID's
        // entry, the last in the chain.
        FieldMetadata transactionIdMetadata = ACSRenderingType.putAndCreateNext(FIELD_METADATA, "errorDetails", errorDetailsMetadata);
        transactionIdMetadata.mValueRetriever = new IFunction<IMetadataProvider, Object>() {
            @Override
            public final Object apply(IMetadataProvider provider) {
                if (provider instanceof EMVErrorMessage) {
                    return ((EMVErrorMessage) provider).transactionID;
                }
                return null;
            }
        };
        transactionIdMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public final FieldMetadata.SetterResult apply(IMetadataProvider provider, Object value) {
                if (!(provider instanceof EMVErrorMessage)) {
                    return FieldMetadata.SetterResult.NOT_APPLICABLE;
                }
                // A null castTo result gives FAILURE and leaves transactionID unchanged; otherwise
                // the normalized string is stored.
                String str = (String) R$styleable.castTo(String.class, value);
                if (str == null) {
                    return FieldMetadata.SetterResult.FAILURE;
                }
                ((EMVErrorMessage) provider).transactionID = (String) R$styleable.normalize(str);
                return FieldMetadata.SetterResult.SUCCESS;
            }
        };
        transactionIdMetadata.mValueInitializer = new IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                return R$styleable.castTo(String.class, value);
            }
        };
        transactionIdMetadata.mSerializationEnabled = true;
        transactionIdMetadata.mFieldType = stringType;
        FieldMetadata.ValidatorMetadata.Builder transactionIdMinLengthBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        transactionIdMinLengthBuilder.mValidationDelegate = 6;
        transactionIdMinLengthBuilder.addContext(minLengthContext);
        // Same shared bound of 1 and MIN_LENGTH property as the other three fields.
        transactionIdMinLengthBuilder.addProperty(minLengthProperty, minLength);
        transactionIdMetadata.addValidator(new FieldMetadata.ValidatorMetadata(transactionIdMinLengthBuilder));
        FieldMetadata.ValidatorMetadata.Builder transactionIdThisBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        transactionIdThisBuilder.mValidationDelegate = 1;
        ACSRenderingType.addValidator(transactionIdThisBuilder, thisContext, transactionIdThisBuilder, transactionIdMetadata);
        // transactionID ends the chain, so it is stored with a plain put instead of
        // putAndCreateNext.
        FIELD_METADATA.put("transactionID", transactionIdMetadata);
    }
}
