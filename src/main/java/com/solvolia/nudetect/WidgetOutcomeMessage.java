/*
 * Describes the five fields of a widget outcome message to a metadata-driven conversion framework:
 * a type string, a transaction status, and nested error, challenge outcome and results response
 * objects. A static initializer builds one FieldMetadata per field, each with a retriever, a
 * setter, an initializer, a serialization flag, a field type and validators. It first copies in
 * the entries inherited from AbstractConvertible and then adds the five fields to the same map.
 * getFieldMetadata hands that map to callers. The map is static, so every instance shares one set
 * of metadata, and it is complete once the class is initialized.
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

public final class WidgetOutcomeMessage extends AbstractConvertible {
    /**
     * Shared by all instances and public and mutable; it holds the inherited entries plus one
     * entry per field of this class, keyed by field name.
     */
    public static final HashMap FIELD_METADATA = new HashMap();
    /**
     * Public fields that the metadata callbacks below read and write; type and transStatus stay
     * null until set, while the three nested objects are also created on first read.
     */
    public ChallengeOutcome challengeOutcome;
    public Error error;
    public ResultsResponse resultsResponse;
    public TransactionStatus transStatus;
    public String type;

    static {
        // Copied before any own field is added, so the inherited entries are present; a later put
        // with an equal key would replace the inherited entry.
        FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);
        FieldMetadata typeMetadata = new FieldMetadata<>();
        // Like every retriever here, it returns null instead of failing when given an object of
        // another class.
        typeMetadata.mValueRetriever = new IFunction() {
            @Override
            public final Object apply(Object convertible) {
                return convertible instanceof WidgetOutcomeMessage ? ((WidgetOutcomeMessage) convertible).type : null;
            }
        };
        typeMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public final FieldMetadata.SetterResult apply(IMetadataProvider convertible, Object object) {
                // Every setter in this block follows the same three-way result: NOT_APPLICABLE for
                // a target of another class, FAILURE when the converted value is null, and SUCCESS
                // once the value is stored.
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (convertible instanceof WidgetOutcomeMessage) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    String value = R$styleable.castTo(String.class, object);
                    // A null from the cast leaves the previous type untouched, so a setter call
                    // can never clear this field back to null.
                    if (value != null) {
                        ((WidgetOutcomeMessage) convertible).type = R$styleable.normalize(value);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        // Converts the raw parameter with the same cast the setter uses, but does not pass it
        // through normalize.
        typeMetadata.mValueInitializer = new IFunction<Object, Object>() {
            @Override
            public final Object apply(Object param) {
                return R$styleable.castTo(String.class, param);
            }
        };
        typeMetadata.mSerializationEnabled = true;
        // Serialized and tagged as a string field type, unlike the other four fields, which use
        // ModelFieldType values.
        typeMetadata.mFieldType = R$drawable.STRING;
        FieldMetadata.ValidatorMetadata.Builder minLengthBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        // The first of two validators on type: it carries a MIN_LENGTH property of 1 under context
        // T, with the delegate code kept as given.
        minLengthBuilder.mValidationDelegate = 6;
        minLengthBuilder.addContext(FieldMetadata.ValidatorContext.T);
        minLengthBuilder.addProperty(Property.MIN_LENGTH, 1);
        typeMetadata.addValidator(new FieldMetadata.ValidatorMetadata(minLengthBuilder));
        FieldMetadata.ValidatorMetadata.Builder typeBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        typeBuilder.mValidationDelegate = 1;
        // This single context object is reused for the second validator of type and for the
        // validators of the other four fields.
        FieldMetadata.ValidatorContext context = FieldMetadata.ValidatorContext.THIS;
        ACSRenderingType.addValidator(typeBuilder, context, typeBuilder, typeMetadata);
        // The metadata object returned here is the one configured for transStatus, so each field's
        // setup depends on the call before it and must stay in this order.
        FieldMetadata transStatusMetadata = ACSRenderingType.putAndCreateNext(FIELD_METADATA, "type", typeMetadata);
        transStatusMetadata.mValueRetriever = new IFunction() {
            @Override
            public final Object apply(Object convertible) {
                // Unlike the nested-object fields, this retriever can return null when no status
                // has been set.
                return convertible instanceof WidgetOutcomeMessage ? ((WidgetOutcomeMessage) convertible).transStatus : null;
            }
        };
        transStatusMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public final FieldMetadata.SetterResult apply(IMetadataProvider convertible, Object object) {
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (convertible instanceof WidgetOutcomeMessage) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    // The cast target is TransactionStatus, so a value of any other type makes the
                    // setter report FAILURE.
                    TransactionStatus value = R$styleable.castTo(TransactionStatus.class, object);
                    if (value != null) {
                        ((WidgetOutcomeMessage) convertible).transStatus = R$styleable.normalize(value);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        transStatusMetadata.mValueInitializer = new IFunction<Object, Object>() {
            @Override
            public final Object apply(Object param) {
                // Unlike the setter, which casts, the initializer builds the status through
                // TransactionStatus.fromObject.
                return TransactionStatus.fromObject(param);
            }
        };
        transStatusMetadata.mSerializationEnabled = true;
        transStatusMetadata.mFieldType = ModelFieldType.TRANSACTION_STATUS;
        FieldMetadata.ValidatorMetadata.Builder transStatusBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        transStatusBuilder.mValidationDelegate = 1;
        ACSRenderingType.addValidator(transStatusBuilder, context, transStatusBuilder, transStatusMetadata);
        // Returns the metadata that the following lines configure for the error field.
        FieldMetadata errorMetadata = ACSRenderingType.putAndCreateNext(FIELD_METADATA, "transStatus",
                transStatusMetadata);
        errorMetadata.mValueRetriever = new IFunction() {
            @Override
            public final Object apply(Object convertible) {
                // Because of the lazy creation below, reading this field changes the message:
                // after one read, error is non-null even if nothing was ever set.
                if (convertible instanceof WidgetOutcomeMessage) {
                    WidgetOutcomeMessage message = (WidgetOutcomeMessage) convertible;
                    // Created lazily on first read
                    if (message.error == null) {
                        message.error = new Error();
                    }
                    return message.error;
                }
                return null;
            }
        };
        errorMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public final FieldMetadata.SetterResult apply(IMetadataProvider convertible, Object object) {
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (convertible instanceof WidgetOutcomeMessage) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    // A null cast result leaves the current error unchanged and reports FAILURE.
                    Error value = R$styleable.castTo(Error.class, object);
                    if (value != null) {
                        ((WidgetOutcomeMessage) convertible).error = R$styleable.normalize(value);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        errorMetadata.mValueInitializer = new IFunction<Object, Object>() {
            @Override
            public final Object apply(Object param) {
                // Ignores the parameter and always returns a new empty Error.
                return new Error();
            }
        };
        // mDcoSyncEnabled is set only on the three nested-object fields, never on type or
        // transStatus.
        errorMetadata.mDcoSyncEnabled = true;
        errorMetadata.mSerializationEnabled = true;
        errorMetadata.mFieldType = ModelFieldType.ERROR;
        FieldMetadata.ValidatorMetadata.Builder errorBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        errorBuilder.mValidationDelegate = 1;
        ACSRenderingType.addValidator(errorBuilder, context, errorBuilder, errorMetadata);
        // Returns the metadata configured for challengeOutcome in the lines that follow.
        FieldMetadata challengeOutcomeMetadata = ACSRenderingType.putAndCreateNext(FIELD_METADATA, "error",
                errorMetadata);
        challengeOutcomeMetadata.mValueRetriever = new IFunction() {
            @Override
            public final Object apply(Object convertible) {
                if (convertible instanceof WidgetOutcomeMessage) {
                    WidgetOutcomeMessage message = (WidgetOutcomeMessage) convertible;
                    // Created lazily on first read
                    if (message.challengeOutcome == null) {
                        // A fresh message read through this retriever therefore returns an empty
                        // ChallengeOutcome, never null.
                        message.challengeOutcome = new ChallengeOutcome();
                    }
                    return message.challengeOutcome;
                }
                return null;
            }
        };
        challengeOutcomeMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public final FieldMetadata.SetterResult apply(IMetadataProvider convertible, Object object) {
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (convertible instanceof WidgetOutcomeMessage) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    // Only a ChallengeOutcome is accepted; a null from the cast keeps the existing
                    // outcome.
                    ChallengeOutcome value = R$styleable.castTo(ChallengeOutcome.class, object);
                    if (value != null) {
                        ((WidgetOutcomeMessage) convertible).challengeOutcome = R$styleable.normalize(value);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        challengeOutcomeMetadata.mValueInitializer = new IFunction<Object, Object>() {
            @Override
            public final Object apply(Object param) {
                // Ignores the parameter and always returns a new empty ChallengeOutcome.
                return new ChallengeOutcome();
            }
        };
        challengeOutcomeMetadata.mDcoSyncEnabled = true;
        challengeOutcomeMetadata.mSerializationEnabled = true;
        challengeOutcomeMetadata.mFieldType = ModelFieldType.CHALLENGE_OUTCOME;
        FieldMetadata.ValidatorMetadata.Builder challengeOutcomeBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        challengeOutcomeBuilder.mValidationDelegate = 1;
        ACSRenderingType.addValidator(challengeOutcomeBuilder, context, challengeOutcomeBuilder,
                challengeOutcomeMetadata);
        // Returns the metadata configured for resultsResponse, the last field in the chain.
        FieldMetadata resultsResponseMetadata = ACSRenderingType.putAndCreateNext(FIELD_METADATA,
                "challengeOutcome", challengeOutcomeMetadata);
        resultsResponseMetadata.mValueRetriever = new IFunction() {
            @Override
            public final Object apply(Object convertible) {
                if (convertible instanceof WidgetOutcomeMessage) {
                    WidgetOutcomeMessage message = (WidgetOutcomeMessage) convertible;
                    // Created lazily on first read
                    if (message.resultsResponse == null) {
                        // Same lazy pattern as error and challengeOutcome, so this retriever
                        // returns null only for objects of another class.
                        message.resultsResponse = new ResultsResponse();
                    }
                    return message.resultsResponse;
                }
                return null;
            }
        };
        resultsResponseMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public final FieldMetadata.SetterResult apply(IMetadataProvider convertible, Object object) {
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (convertible instanceof WidgetOutcomeMessage) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    // A null from the cast keeps the existing results response and reports
                    // FAILURE.
                    ResultsResponse value = R$styleable.castTo(ResultsResponse.class, object);
                    if (value != null) {
                        ((WidgetOutcomeMessage) convertible).resultsResponse = R$styleable.normalize(value);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        resultsResponseMetadata.mValueInitializer = new IFunction<Object, Object>() {
            @Override
            public final Object apply(Object param) {
                // Ignores the parameter and always returns a new empty ResultsResponse.
                return new ResultsResponse();
            }
        };
        resultsResponseMetadata.mDcoSyncEnabled = true;
        resultsResponseMetadata.mSerializationEnabled = true;
        resultsResponseMetadata.mFieldType = ModelFieldType.RESULTS_RESPONSE;
        FieldMetadata.ValidatorMetadata.Builder resultsResponseBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        resultsResponseBuilder.mValidationDelegate = 1;
        ACSRenderingType.addValidator(resultsResponseBuilder, context, resultsResponseBuilder,
                resultsResponseMetadata);
        // A plain put is used here because no further metadata object needs to be chained after
        // the last field.
        FIELD_METADATA.put("resultsResponse", resultsResponseMetadata);
    }

    /**
     * Returns the shared static map itself rather than a copy, so any change a caller makes to it
     * affects every instance.
     */
    @Override
    public final HashMap getFieldMetadata() {
        return FIELD_METADATA;
    }
}
