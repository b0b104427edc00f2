/*
 * Consent is a value object with three public string fields (merchantId, cardId, consentId), each
 * described by an entry in one static metadata table built when the class loads. Each entry holds
 * a retriever that reads the field, a setter that writes it, an initializer that converts a raw
 * value, a STRING type marker, a serialization flag and a validator builder. The table starts as a
 * copy of the AbstractConvertible entries and then gains the three Consent entries.
 * getFieldMetadata returns that table, so field-by-name access goes through these callbacks rather
 * than through the fields themselves.
 */
package com.solvolia.nudetect;

import androidx.appcompat.R$drawable;
import androidx.appcompat.R$styleable;

import com.solvolia.nudetect.internal.AbstractConvertible;
import com.solvolia.nudetect.internal.IBiFunction;
import com.solvolia.nudetect.internal.IFunction;
import com.solvolia.nudetect.internal.IMetadataProvider;
import com.solvolia.nudetect.internal.validator.library.FieldMetadata;

import java.util.HashMap;

public final class Consent extends AbstractConvertible {

    /**
     * field metadata definitions
     */
    public static final HashMap FIELD_METADATA = new HashMap();
    static {
        // Parent entries go in first, so a Consent key that matched a parent key would replace the
        // parent's entry rather than be replaced by it.
        FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);

        FieldMetadata merchantIdMetadata = new FieldMetadata();
        // Returns null both when the object is not a Consent and when merchantId is unset, so a
        // caller cannot tell those two cases apart from the result alone.
        IFunction merchantIdRetriever = new IFunction<IMetadataProvider, Object>() {
            @Override
            public final Object apply(IMetadataProvider obj) {
                return (obj instanceof Consent) ? ((Consent) obj).merchantId : null;
            }
        };
		merchantIdMetadata.mValueRetriever = merchantIdRetriever;
        IBiFunction merchantIdSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public final FieldMetadata.SetterResult apply(IMetadataProvider obj, Object value) {
                // Three outcomes: NOT_APPLICABLE if the target is not a Consent, FAILURE if castTo
                // gives null, SUCCESS otherwise; for example, a Consent and the string "m1" give
                // SUCCESS and store the normalized "m1".
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (obj instanceof Consent) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    // When castTo yields null, the field is left unchanged and FAILURE is
                    // returned, so a failed set never clears a value that is already stored.
                    String text = R$styleable.castTo(String.class, value);
                    if (text != null) {
                        ((Consent) obj).merchantId = R$styleable.normalize(text);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }

                return result;
            }
        };
        merchantIdMetadata.mValueSetter = merchantIdSetter;
        // Converts a raw value with the same castTo the setter uses, but writes nothing to any
        // object.
        IFunction merchantIdInitializer = new IFunction<Object, Object>() {
            @Override
            public final Object apply(Object obj) {
                return R$styleable.castTo(String.class, obj);
            }
        };
		merchantIdMetadata.mValueInitializer = merchantIdInitializer;
        // Marks the field for inclusion in serialization; the other two entries set the same flag.
        merchantIdMetadata.mSerializationEnabled = true;
        final R$drawable merchantIdType = R$drawable.STRING;
		merchantIdMetadata.mFieldType = merchantIdType;
        FieldMetadata.ValidatorMetadata.Builder merchantIdValidator = new FieldMetadata.ValidatorMetadata.Builder();
        merchantIdValidator.mValidationDelegate = 1;
        // The validator is tied to this field's own metadata through the THIS context before build
        // is called.
        merchantIdValidator.addFieldMetadata(FieldMetadata.ValidatorContext.THIS, merchantIdMetadata);
        merchantIdValidator.build();
        // The key must match the name callers use to look the field up; it is the same as the Java
        // field name.
        FIELD_METADATA.put("merchantId", merchantIdMetadata);

        // cardId follows the same pattern as merchantId and differs only in the field it reads and
        // writes and the key it is stored under.
        FieldMetadata cardIdMetadata = new FieldMetadata();
        IFunction cardIdRetriever = new IFunction<IMetadataProvider, Object>() {
            @Override
            public final Object apply(IMetadataProvider obj) {
                return (obj instanceof Consent) ? ((Consent) obj).cardId : null;
            }
        };
		cardIdMetadata.mValueRetriever = cardIdRetriever;
        IBiFunction cardIdSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public final FieldMetadata.SetterResult apply(IMetadataProvider obj, Object value) {
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (obj instanceof Consent) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    String text = R$styleable.castTo(String.class, value);
                    if (text != null) {
                        ((Consent) obj).cardId = R$styleable.normalize(text);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }

                return result;
            }
        };
        cardIdMetadata.mValueSetter = cardIdSetter;
        IFunction cardIdInitializer = new IFunction<Object, Object>() {
            @Override
            public final Object apply(Object obj) {
                return R$styleable.castTo(String.class, obj);
            }
        };
		cardIdMetadata.mValueInitializer = cardIdInitializer;
        cardIdMetadata.mSerializationEnabled = true;
        final R$drawable cardIdType = R$drawable.STRING;
		cardIdMetadata.mFieldType = cardIdType;
        FieldMetadata.ValidatorMetadata.Builder cardIdValidator = new FieldMetadata.ValidatorMetadata.Builder();
        cardIdValidator.mValidationDelegate = 1;
        cardIdValidator.addFieldMetadata(FieldMetadata.ValidatorContext.THIS, cardIdMetadata);
        cardIdValidator.build();
        FIELD_METADATA.put("cardId", cardIdMetadata);

        // consentId repeats the same pattern, so a change to how one field converts or validates
        // has to be made in all three blocks to keep them consistent.
        FieldMetadata consentIdMetadata = new FieldMetadata();
        IFunction consentIdRetriever = new IFunction<IMetadataProvider, Object>() {
            @Override
            public final Object apply(IMetadataProvider obj) {
                return (obj instanceof Consent) ? ((Consent) obj).consentId : null;
            }
        };
		consentIdMetadata.mValueRetriever = consentIdRetriever;
        IBiFunction consentIdSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public final FieldMetadata.SetterResult apply(IMetadataProvider obj, Object value) {
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (obj instanceof Consent) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    String text = R$styleable.castTo(String.class, value);
                    if (text != null) {
                        ((Consent) obj).consentId = R$styleable.normalize(text);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }

                return result;
            }
        };
        consentIdMetadata.mValueSetter = consentIdSetter;
        IFunction consentIdInitializer = new IFunction<Object, Object>() {
            @Override
            public final Object apply(Object obj) {
                return R$styleable.castTo(String.class, obj);
            }
        };
		consentIdMetadata.mValueInitializer = consentIdInitializer;
        consentIdMetadata.mSerializationEnabled = true;
        final R$drawable consentIdType = R$drawable.STRING;
		consentIdMetadata.mFieldType = consentIdType;
        FieldMetadata.ValidatorMetadata.Builder consentIdValidator = new FieldMetadata.ValidatorMetadata.Builder();
        consentIdValidator.mValidationDelegate = 1;
        consentIdValidator.addFieldMetadata(FieldMetadata.ValidatorContext.THIS, consentIdMetadata);
        consentIdValidator.build();
        FIELD_METADATA.put("consentId", consentIdMetadata);
    }

    /**
     * Public and null until set, either directly or through the metadata setter, which stores
     * normalized text.
     */
    public String merchantId;

    public String cardId;

    public String consentId;

    @Override
    public final HashMap getFieldMetadata() {
        return FIELD_METADATA;
    }
}
