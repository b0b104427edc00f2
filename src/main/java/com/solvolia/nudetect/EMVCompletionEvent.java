/*
 * Exposes the two string fields of a completion event to generic code through a static table of
 * FieldMetadata entries, keyed by field name, so they can be read, set, initialized, typed and
 * validated by name. The static block copies the inherited entries from AbstractConvertible, then
 * builds one entry per field with a retriever, a setter, an initializer, the serialization flag,
 * the field type and two validators. Each entry is filled in before being handed to
 * putAndCreateNext, whose return value becomes the next field's entry.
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
 * getFieldMetadata hands out the same static map for every instance, so any change made to an
 * entry at run time affects all instances.
 */
public final class EMVCompletionEvent extends AbstractConvertible {
    public static final HashMap FIELD_METADATA = new HashMap<>();

    public String sdkTransactionID;
    public String transactionStatus;

    @Override
    public final HashMap getFieldMetadata() {
        return FIELD_METADATA;
    }

    static {
        // Inherited entries go in first so that a later put with the same key replaces the
        // parent's entry. The parent's map is already filled here because Java initializes a
        // superclass before its subclass.
        FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);
        FieldMetadata sdkTransactionIdMetadata = new FieldMetadata<>();
        sdkTransactionIdMetadata.mValueRetriever = new IFunction<IMetadataProvider, Object>() {
            @Override
            public final Object apply(IMetadataProvider provider) {
                // Returns null both for a provider of another class and for an unset field, so a
                // caller can't tell these two cases apart from the result alone.
                if (provider instanceof EMVCompletionEvent) {
                    return ((EMVCompletionEvent) provider).sdkTransactionID;
                }
                return null;
            }
        };
        sdkTransactionIdMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public final FieldMetadata.SetterResult apply(IMetadataProvider provider, Object value) {
                // NOT_APPLICABLE marks a provider of another class, while FAILURE marks a value
                // whose R$styleable.castTo result is null; in both cases the field keeps its old
                // value.
                if (!(provider instanceof EMVCompletionEvent)) {
                    return FieldMetadata.SetterResult.NOT_APPLICABLE;
                }
                String str = (String) R$styleable.castTo(String.class, value);
                if (str == null) {
                    return FieldMetadata.SetterResult.FAILURE;
                }
                ((EMVCompletionEvent) provider).sdkTransactionID = (String) R$styleable.normalize(str);
                return FieldMetadata.SetterResult.SUCCESS;
            }
        };
        sdkTransactionIdMetadata.mValueInitializer = new IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                return R$styleable.castTo(String.class, value);
            }
        };
        // This one boxed bound of 1 is shared by the min-length validators of both fields, so
        // changing it changes both.
        Integer minLength = 1;
        sdkTransactionIdMetadata.mSerializationEnabled = true;
        // The chained assignment sets this field's type and also keeps R$drawable.STRING in
        // stringType for reuse by transactionStatus.
        R$drawable stringType = sdkTransactionIdMetadata.mFieldType = R$drawable.STRING;
        // Minimum length validator
        FieldMetadata.ValidatorMetadata.Builder sdkTransactionIdMinLengthBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        sdkTransactionIdMinLengthBuilder.mValidationDelegate = 6;
        // Each min-length validator here pairs delegate 6 with context T, and each second
        // validator pairs delegate 1 with context THIS; a new field copied from this pattern keeps
        // both pairs.
        FieldMetadata.ValidatorContext minLengthContext = FieldMetadata.ValidatorContext.T;
        sdkTransactionIdMinLengthBuilder.addContext(minLengthContext);
        Property minLengthProperty = Property.MIN_LENGTH;
        sdkTransactionIdMinLengthBuilder.addProperty(minLengthProperty, minLength);
        sdkTransactionIdMetadata.addValidator(new FieldMetadata.ValidatorMetadata(sdkTransactionIdMinLengthBuilder));
        // Validator bound to the THIS context
        FieldMetadata.ValidatorMetadata.Builder sdkTransactionIdThisBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        sdkTransactionIdThisBuilder.mValidationDelegate = 1;
        FieldMetadata.ValidatorContext thisContext = FieldMetadata.ValidatorContext.THIS;
        ACSRenderingType.addValidator(sdkTransactionIdThisBuilder, thisContext, sdkTransactionIdThisBuilder, sdkTransactionIdMetadata);
        // The sdkTransactionID entry must be complete before this call, because the returned
        // object is then filled in as the transactionStatus entry.
        FieldMetadata transactionStatusMetadata = ACSRenderingType.putAndCreateNext(FIELD_METADATA, "sdkTransactionID", sdkTransactionIdMetadata);
        transactionStatusMetadata.mValueRetriever = new IFunction<IMetadataProvider, Object>() {
            @Override
            public final Object apply(IMetadataProvider provider) {
                if (provider instanceof EMVCompletionEvent) {
                    return ((EMVCompletionEvent) provider).transactionStatus;
                }
                return null;
            }
        };
        transactionStatusMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public final FieldMetadata.SetterResult apply(IMetadataProvider provider, Object value) {
                if (!(provider instanceof EMVCompletionEvent)) {
                    return FieldMetadata.SetterResult.NOT_APPLICABLE;
                }
                String str = (String) R$styleable.castTo(String.class, value);
                if (str == null) {
                    return FieldMetadata.SetterResult.FAILURE;
                }
                ((EMVCompletionEvent) provider).transactionStatus = (String) R$styleable.normalize(str);
                return FieldMetadata.SetterResult.SUCCESS;
            }
        };
        transactionStatusMetadata.mValueInitializer = new IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                return R$styleable.castTo(String.class, value);
            }
        };
        transactionStatusMetadata.mSerializationEnabled = true;
        transactionStatusMetadata.mFieldType = stringType;
        FieldMetadata.ValidatorMetadata.Builder transactionStatusMinLengthBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        transactionStatusMinLengthBuilder.mValidationDelegate = 6;
        transactionStatusMinLengthBuilder.addContext(minLengthContext);
        transactionStatusMinLengthBuilder.addProperty(minLengthProperty, minLength);
        transactionStatusMetadata.addValidator(new FieldMetadata.ValidatorMetadata(transactionStatusMinLengthBuilder));
        FieldMetadata.ValidatorMetadata.Builder transactionStatusThisBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        transactionStatusThisBuilder.mValidationDelegate = 1;
        ACSRenderingType.addValidator(transactionStatusThisBuilder, thisContext, transactionStatusThisBuilder, transactionStatusMetadata);
        // The last field has no following entry to obtain, so it is stored with a plain put
        // instead of putAndCreateNext.
        FIELD_METADATA.put("transactionStatus", transactionStatusMetadata);
    }
}
