/*
 * Exposes an error event made of a nested error message object and a string transaction ID through
 * a static, name-keyed FieldMetadata table. The static block copies the inherited entries, builds
 * errorMessage, hands it to putAndCreateNext under key "errorMessage", fills in the returned
 * object as the transaction-ID entry, and stores that entry with a plain put. Reading errorMessage
 * through its retriever goes through getErrorMessage, so a read can create and store an empty
 * message object.
 */
package com.solvolia.nudetect;

import androidx.appcompat.R$drawable;
import androidx.appcompat.R$styleable;

import com.solvolia.nudetect.internal.AbstractConvertible;
import com.solvolia.nudetect.internal.IBiFunction;
import com.solvolia.nudetect.internal.IFunction;
import com.solvolia.nudetect.internal.IMetadataProvider;
import com.solvolia.nudetect.internal.ModelFieldType;
import com.solvolia.nudetect.internal.validator.library.FieldMetadata;
import com.solvolia.nudetect.internal.validator.library.Property;

import java.util.HashMap;

public final class EMVProtocolErrorEvent extends AbstractConvertible {
    public static final HashMap FIELD_METADATA = new HashMap<>();

    /**
     * May stay null until getErrorMessage or the setter assigns it.
     */
    public EMVErrorMessage errorMessage;
    public String sDKTransactionID;

    /**
     * Lazy creation: the first call on an event with no message stores a fresh empty
     * EMVErrorMessage, so every later call returns that same object and never null.
     */
    public final EMVErrorMessage getErrorMessage() {
        if (this.errorMessage == null) {
            this.errorMessage = new EMVErrorMessage();
        }
        return this.errorMessage;
    }

    @Override
    public final HashMap getFieldMetadata() {
        // The static map is shared by every instance of this class.
        return FIELD_METADATA;
    }

    static {
        FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);
        FieldMetadata errorMessageMetadata = new FieldMetadata<>();
        errorMessageMetadata.mValueRetriever = new IFunction<IMetadataProvider, Object>() {
            @Override
            public final Object apply(IMetadataProvider provider) {
                if (provider instanceof EMVProtocolErrorEvent) {
                    // Goes through the getter, not the field, so this read never returns null for
                    // an event and has the side effect of creating an empty message when none was
                    // set.
                    return ((EMVProtocolErrorEvent) provider).getErrorMessage();
                }
                return null;
            }
        };
        errorMessageMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public final FieldMetadata.SetterResult apply(IMetadataProvider provider, Object value) {
                if (!(provider instanceof EMVProtocolErrorEvent)) {
                    return FieldMetadata.SetterResult.NOT_APPLICABLE;
                }
                // Only a non-null castTo result for EMVErrorMessage is accepted; a null result
                // gives FAILURE and keeps the current message.
                EMVErrorMessage message = (EMVErrorMessage) R$styleable.castTo(EMVErrorMessage.class, value);
                if (message == null) {
                    return FieldMetadata.SetterResult.FAILURE;
                }
                ((EMVProtocolErrorEvent) provider).errorMessage = (EMVErrorMessage) R$styleable.normalize(message);
                return FieldMetadata.SetterResult.SUCCESS;
            }
        };
        errorMessageMetadata.mValueInitializer = new IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // Ignores its argument and always returns a new empty EMVErrorMessage, unlike the
                // string initializers, which pass their input through castTo.
                return new EMVErrorMessage();
            }
        };
        // errorMessage is the only field in these files with mDcoSyncEnabled set.
        errorMessageMetadata.mDcoSyncEnabled = true;
        errorMessageMetadata.mSerializationEnabled = true;
        // Typed with ModelFieldType.EMV_ERROR_MESSAGE rather than a string type, and given no
        // min-length validator, only the THIS-context one.
        errorMessageMetadata.mFieldType = ModelFieldType.EMV_ERROR_MESSAGE;
        // Validator bound to the THIS context
        FieldMetadata.ValidatorMetadata.Builder errorMessageThisBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        errorMessageThisBuilder.mValidationDelegate = 1;
        FieldMetadata.ValidatorContext thisContext = FieldMetadata.ValidatorContext.THIS;
        ACSRenderingType.addValidator(errorMessageThisBuilder, thisContext, errorMessageThisBuilder, errorMessageMetadata);
        // The errorMessage entry is complete here; the returned object is filled in as the
        // transaction-ID entry.
        FieldMetadata sdkTransactionIdMetadata = ACSRenderingType.putAndCreateNext(FIELD_METADATA, "errorMessage", errorMessageMetadata);
        sdkTransactionIdMetadata.mValueRetriever = new IFunction<IMetadataProvider, Object>() {
            @Override
            public final Object apply(IMetadataProvider provider) {
                if (provider instanceof EMVProtocolErrorEvent) {
                    return ((EMVProtocolErrorEvent) provider).sDKTransactionID;
                }
                return null;
            }
        };
        sdkTransactionIdMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public final FieldMetadata.SetterResult apply(IMetadataProvider provider, Object value) {
                if (!(provider instanceof EMVProtocolErrorEvent)) {
                    return FieldMetadata.SetterResult.NOT_APPLICABLE;
                }
                String str = (String) R$styleable.castTo(String.class, value);
                // A null castTo result gives FAILURE and leaves sDKTransactionID unchanged;
                // otherwise the normalized string is stored.
                if (str == null) {
                    return FieldMetadata.SetterResult.FAILURE;
                }
                ((EMVProtocolErrorEvent) provider).sDKTransactionID = (String) R$styleable.normalize(str);
                return FieldMetadata.SetterResult.SUCCESS;
            }
        };
        sdkTransactionIdMetadata.mValueInitializer = new IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                return R$styleable.castTo(String.class, value);
            }
        };
        sdkTransactionIdMetadata.mSerializationEnabled = true;
        sdkTransactionIdMetadata.mFieldType = R$drawable.STRING;
        // Minimum length validator
        FieldMetadata.ValidatorMetadata.Builder sdkTransactionIdMinLengthBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        sdkTransactionIdMinLengthBuilder.mValidationDelegate = 6;
        sdkTransactionIdMinLengthBuilder.addContext(FieldMetadata.ValidatorContext.T);
        // Passes the bound 1 inline rather than through a shared variable, so it is independent of
        // the other classes' bounds.
        sdkTransactionIdMinLengthBuilder.addProperty(Property.MIN_LENGTH, 1);
        sdkTransactionIdMetadata.addValidator(new FieldMetadata.ValidatorMetadata(sdkTransactionIdMinLengthBuilder));
        FieldMetadata.ValidatorMetadata.Builder sdkTransactionIdThisBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        sdkTransactionIdThisBuilder.mValidationDelegate = 1;
        ACSRenderingType.addValidator(sdkTransactionIdThisBuilder, thisContext, sdkTransactionIdThisBuilder, sdkTransactionIdMetadata);
        // The key is "SDKTransactionID" with capital letters, unlike the "sdkTransactionID" key
        // used by EMVCompletionEvent; HashMap keys are case-sensitive, so lookups must use this
        // exact spelling.
        FIELD_METADATA.put("SDKTransactionID", sdkTransactionIdMetadata);
    }
}
