/*
 * Builds a per-field metadata table for a response object with ten typed fields, plus whatever
 * entries the parent response class already registers. A class initializer fills the table once,
 * and each field gets a FieldMetadata entry. Each entry holds a getter and a setter for the field,
 * an initializer that builds a typed value from a raw value, a field type, and one or two
 * validators. Outside code reaches fields only through these function objects, keyed by field
 * name, and the private static helpers at the bottom do the actual reading and writing. The same
 * table is returned for every instance, so all instances share the metadata, while the field
 * values stay per instance.
 */
package com.solvolia.nudetect;

import androidx.appcompat.R$drawable;
import androidx.appcompat.R$styleable;

import com.horcrux.svg.ViewBox;
import com.solvolia.nudetect.internal.APIResponse;
import com.solvolia.nudetect.internal.AbstractCustomConvertible;
import com.solvolia.nudetect.internal.FieldType;
import com.solvolia.nudetect.internal.IBiFunction;
import com.solvolia.nudetect.internal.IFunction;
import com.solvolia.nudetect.internal.IMetadataProvider;
import com.solvolia.nudetect.internal.validator.library.FieldMetadata;
import com.solvolia.nudetect.internal.validator.library.Property;

import java.util.HashMap;

/**
 * Response type whose field values are stored in public instance fields but accessed generically
 * through the shared FIELD_METADATA map. Each getter or setter closure checks the runtime type
 * before touching a field.
 */
public final class ResultsResponse extends APIResponse {
    /**
     * Static map from field name to FieldMetadata, shared by all instances and returned by
     * getFieldMetadata. It is filled entirely inside the static block before any instance can use
     * it.
     */
    public static final HashMap FIELD_METADATA = new HashMap();
    /**
     * Each of these fields is null until its metadata setter succeeds, and the setters never write
     * null back.
     */
    public UUID acsTransID;
    public Base64 authenticationValue;
    public CancelIndicator challengeCancel;
    public UUID dsTransID;
    public String eci;
    public String interactionCounter;
    public MessageCategoryType messageCategory;
    public UUID threeDSServerTransID;
    public TransactionStatus transStatus;
    public TransactionReason transStatusReason;

    static {
        // Copies the parent entries first, so every put() below replaces any parent entry that has
        // the same key. Moving this line after the puts would let the parent metadata overwrite
        // these fields.
        FIELD_METADATA.putAll(APIResponse.FIELD_METADATA);
        FieldMetadata fieldMetadata = new FieldMetadata();
        // The cast to IMetadataProvider throws ClassCastException for a non-null argument of
        // another type. For a provider that is not a ResultsResponse, the helper returns null.
        fieldMetadata.mValueRetriever = new IFunction() {
            @Override
            public final Object apply(Object metadatable) {
                return getThreeDSServerTransID((IMetadataProvider) metadatable);
            }
        };
        // The setter returns a FieldMetadata.SetterResult, typed here as Object because
        // IBiFunction returns Object.
        fieldMetadata.mValueSetter = new IBiFunction() {
            @Override
            public final Object apply(Object metadatable, Object value) {
                return setThreeDSServerTransID((IMetadataProvider) metadatable, value);
            }
        };
        // Called with a raw value, not with a provider, so it can build the typed UUID before any
        // instance is involved.
        fieldMetadata.mValueInitializer = new IFunction() {
            @Override
            public final Object apply(Object rawValue) {
                return initThreeDSServerTransID(rawValue);
            }
        };
        fieldMetadata.mSerializationEnabled = true;
        fieldMetadata.mFieldType = FieldType.UUID;
        // A validator in the THIS context with delegate 1. Its ALLOW_EMPTY property is a function
        // evaluated per provider rather than a constant, and for this field it always yields
        // false.
        FieldMetadata.ValidatorMetadata.Builder builder = new FieldMetadata.ValidatorMetadata.Builder();
        builder.mValidationDelegate = 1;
        builder.addContext(FieldMetadata.ValidatorContext.THIS);
        builder.addProperty(Property.ALLOW_EMPTY, new IFunction() {
            @Override
            public final Object apply(Object metadatable) {
                return threeDSServerTransIDAllowsEmpty((IMetadataProvider) metadatable);
            }
        });
        fieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(builder));
        // The key must match the name callers look up. A second put() with the same key would
        // silently replace this entry.
        FIELD_METADATA.put("threeDSServerTransID", fieldMetadata);
        // dsTransID follows exactly the same shape as threeDSServerTransID: UUID type,
        // per-instance ALLOW_EMPTY that is always false.
        FieldMetadata fieldMetadata2 = new FieldMetadata();
        fieldMetadata2.mValueRetriever = new IFunction() {
            @Override
            public final Object apply(Object metadatable) {
                return getDsTransID((IMetadataProvider) metadatable);
            }
        };
        fieldMetadata2.mValueSetter = new IBiFunction() {
            @Override
            public final Object apply(Object metadatable, Object value) {
                return setDsTransID((IMetadataProvider) metadatable, value);
            }
        };
        fieldMetadata2.mValueInitializer = new IFunction() {
            @Override
            public final Object apply(Object rawValue) {
                return initDsTransID(rawValue);
            }
        };
        fieldMetadata2.mSerializationEnabled = true;
        fieldMetadata2.mFieldType = FieldType.UUID;
        FieldMetadata.ValidatorMetadata.Builder builder2 = new FieldMetadata.ValidatorMetadata.Builder();
        builder2.mValidationDelegate = 1;
        builder2.addContext(FieldMetadata.ValidatorContext.THIS);
        builder2.addProperty(Property.ALLOW_EMPTY, new IFunction() {
            @Override
            public final Object apply(Object metadatable) {
                return dsTransIDAllowsEmpty((IMetadataProvider) metadatable);
            }
        });
        fieldMetadata2.addValidator(new FieldMetadata.ValidatorMetadata(builder2));
        FIELD_METADATA.put("dsTransID", fieldMetadata2);
        // acsTransID repeats the UUID pattern, again with ALLOW_EMPTY always false.
        FieldMetadata fieldMetadata3 = new FieldMetadata();
        fieldMetadata3.mValueRetriever = new IFunction() {
            @Override
            public final Object apply(Object metadatable) {
                return getAcsTransID((IMetadataProvider) metadatable);
            }
        };
        fieldMetadata3.mValueSetter = new IBiFunction() {
            @Override
            public final Object apply(Object metadatable, Object value) {
                return setAcsTransID((IMetadataProvider) metadatable, value);
            }
        };
        fieldMetadata3.mValueInitializer = new IFunction() {
            @Override
            public final Object apply(Object rawValue) {
                return initAcsTransID(rawValue);
            }
        };
        fieldMetadata3.mSerializationEnabled = true;
        fieldMetadata3.mFieldType = FieldType.UUID;
        FieldMetadata.ValidatorMetadata.Builder builder3 = new FieldMetadata.ValidatorMetadata.Builder();
        builder3.mValidationDelegate = 1;
        builder3.addContext(FieldMetadata.ValidatorContext.THIS);
        builder3.addProperty(Property.ALLOW_EMPTY, new IFunction() {
            @Override
            public final Object apply(Object metadatable) {
                return acsTransIDAllowsEmpty((IMetadataProvider) metadatable);
            }
        });
        fieldMetadata3.addValidator(new FieldMetadata.ValidatorMetadata(builder3));
        FIELD_METADATA.put("acsTransID", fieldMetadata3);
        // authenticationValue is typed BASE64 and, unlike the UUID fields, carries two validators
        // and no ALLOW_EMPTY function.
        FieldMetadata fieldMetadata4 = new FieldMetadata();
        fieldMetadata4.mValueRetriever = new IFunction() {
            @Override
            public final Object apply(Object metadatable) {
                return getAuthenticationValue((IMetadataProvider) metadatable);
            }
        };
        fieldMetadata4.mValueSetter = new IBiFunction() {
            @Override
            public final Object apply(Object metadatable, Object value) {
                return setAuthenticationValue((IMetadataProvider) metadatable, value);
            }
        };
        fieldMetadata4.mValueInitializer = new IFunction() {
            @Override
            public final Object apply(Object rawValue) {
                return initAuthenticationValue(rawValue);
            }
        };
        fieldMetadata4.mSerializationEnabled = true;
        fieldMetadata4.mFieldType = FieldType.BASE64;
        FieldMetadata.ValidatorMetadata.Builder builder4 = new FieldMetadata.ValidatorMetadata.Builder();
        builder4.mValidationDelegate = 1;
        // The first validator uses context T with a fixed LENGTH of 28 passed as a plain value
        // rather than a function.
        builder4.addContext(FieldMetadata.ValidatorContext.T);
        builder4.addProperty(Property.LENGTH, 28);
        fieldMetadata4.addValidator(new FieldMetadata.ValidatorMetadata(builder4));
        // The second validator adds only the THIS context, with no properties attached.
        FieldMetadata.ValidatorMetadata.Builder builder5 = new FieldMetadata.ValidatorMetadata.Builder();
        builder5.mValidationDelegate = 1;
        builder5.addContext(FieldMetadata.ValidatorContext.THIS);
        fieldMetadata4.addValidator(new FieldMetadata.ValidatorMetadata(builder5));
        FIELD_METADATA.put("authenticationValue", fieldMetadata4);
        // challengeCancel uses a lookup table in its initializer instead of a helper method, and
        // it has no ALLOW_EMPTY property.
        FieldMetadata fieldMetadata5 = new FieldMetadata();
        fieldMetadata5.mValueRetriever = new IFunction() {
            @Override
            public final Object apply(Object metadatable) {
                return getChallengeCancel((IMetadataProvider) metadatable);
            }
        };
        fieldMetadata5.mValueSetter = new IBiFunction() {
            @Override
            public final Object apply(Object metadatable, Object value) {
                return setChallengeCancel((IMetadataProvider) metadatable, value);
            }
        };
        fieldMetadata5.mValueInitializer = new IFunction() {
            @Override
            public final Object apply(Object t) {
                // Known values come from the lookup table; unknown ones get a new instance
                HashMap values = CancelIndicator.SVALUES;
                // Trace for the three cases. If t is null, the ternary takes the get branch, and
                // HashMap.get(null) returns whatever is mapped to the null key, or null. If t is a
                // key in SVALUES, the shared instance from the table comes back. Any other t
                // creates a fresh CancelIndicator from ViewBox.stringify(t) with the second
                // argument false, and that instance is not added to SVALUES.
                return t != null && !values.containsKey(t) ? new CancelIndicator(ViewBox.stringify(t), false)
                        : (CancelIndicator) values.get(t);
            }
        };
        fieldMetadata5.mSerializationEnabled = true;
        fieldMetadata5.mFieldType = FieldType.CANCEL_INDICATOR;
        FieldMetadata.ValidatorMetadata.Builder builder6 = new FieldMetadata.ValidatorMetadata.Builder();
        builder6.mValidationDelegate = 1;
        builder6.addContext(FieldMetadata.ValidatorContext.THIS);
        fieldMetadata5.addValidator(new FieldMetadata.ValidatorMetadata(builder6));
        FIELD_METADATA.put("challengeCancel", fieldMetadata5);
        // eci is a plain string field. Its initializer only casts the raw value to String through
        // R$styleable.castTo.
        FieldMetadata fieldMetadata6 = new FieldMetadata();
        fieldMetadata6.mValueRetriever = new IFunction() {
            @Override
            public final Object apply(Object metadatable) {
                return getEci((IMetadataProvider) metadatable);
            }
        };
        fieldMetadata6.mValueSetter = new IBiFunction() {
            @Override
            public final Object apply(Object metadatable, Object value) {
                return setEci((IMetadataProvider) metadatable, value);
            }
        };
        fieldMetadata6.mValueInitializer = new IFunction() {
            @Override
            public final Object apply(Object t) {
                return R$styleable.castTo(String.class, t);
            }
        };
        fieldMetadata6.mSerializationEnabled = true;
        fieldMetadata6.mFieldType = R$drawable.STRING;
        FieldMetadata.ValidatorMetadata.Builder builder7 = new FieldMetadata.ValidatorMetadata.Builder();
        // The length validator for eci uses delegate 6, where the other validators in this class
        // use 1.
        builder7.mValidationDelegate = 6;
        builder7.addContext(FieldMetadata.ValidatorContext.T);
        // LENGTH 2 is given to the context T validator, mirroring the interactionCounter setup
        // below.
        builder7.addProperty(Property.LENGTH, 2);
        fieldMetadata6.addValidator(new FieldMetadata.ValidatorMetadata(builder7));
        // A THIS context validator with no ALLOW_EMPTY function, so eci registers no per-instance
        // empty check.
        FieldMetadata.ValidatorMetadata.Builder builder8 = new FieldMetadata.ValidatorMetadata.Builder();
        builder8.mValidationDelegate = 1;
        builder8.addContext(FieldMetadata.ValidatorContext.THIS);
        fieldMetadata6.addValidator(new FieldMetadata.ValidatorMetadata(builder8));
        FIELD_METADATA.put("eci", fieldMetadata6);
        // interactionCounter is a string like eci, but it registers its THIS validator with
        // ALLOW_EMPTY before the delegate-6 length validator, which is the reverse order from eci.
        FieldMetadata fieldMetadata7 = new FieldMetadata();
        fieldMetadata7.mValueRetriever = new IFunction() {
            @Override
            public final Object apply(Object metadatable) {
                return getInteractionCounter((IMetadataProvider) metadatable);
            }
        };
        fieldMetadata7.mValueSetter = new IBiFunction() {
            @Override
            public final Object apply(Object metadatable, Object value) {
                return setInteractionCounter((IMetadataProvider) metadatable, value);
            }
        };
        fieldMetadata7.mValueInitializer = new IFunction() {
            @Override
            public final Object apply(Object t) {
                return R$styleable.castTo(String.class, t);
            }
        };
        fieldMetadata7.mSerializationEnabled = true;
        fieldMetadata7.mFieldType = R$drawable.STRING;
        FieldMetadata.ValidatorMetadata.Builder builder9 = new FieldMetadata.ValidatorMetadata.Builder();
        builder9.mValidationDelegate = 1;
        builder9.addContext(FieldMetadata.ValidatorContext.THIS);
        builder9.addProperty(Property.ALLOW_EMPTY, new IFunction() {
            @Override
            public final Object apply(Object metadatable) {
                return interactionCounterAllowsEmpty((IMetadataProvider) metadatable);
            }
        });
        fieldMetadata7.addValidator(new FieldMetadata.ValidatorMetadata(builder9));
        // Same delegate 6, context T and LENGTH 2 combination as eci's length validator.
        FieldMetadata.ValidatorMetadata.Builder builder10 = new FieldMetadata.ValidatorMetadata.Builder();
        builder10.mValidationDelegate = 6;
        builder10.addContext(FieldMetadata.ValidatorContext.T);
        builder10.addProperty(Property.LENGTH, 2);
        fieldMetadata7.addValidator(new FieldMetadata.ValidatorMetadata(builder10));
        FIELD_METADATA.put("interactionCounter", fieldMetadata7);
        // messageCategory combines the lookup-table initializer pattern with a per-instance
        // ALLOW_EMPTY that is always false.
        FieldMetadata fieldMetadata8 = new FieldMetadata();
        fieldMetadata8.mValueRetriever = new IFunction() {
            @Override
            public final Object apply(Object metadatable) {
                return getMessageCategory((IMetadataProvider) metadatable);
            }
        };
        fieldMetadata8.mValueSetter = new IBiFunction() {
            @Override
            public final Object apply(Object metadatable, Object value) {
                return setMessageCategory((IMetadataProvider) metadatable, value);
            }
        };
        fieldMetadata8.mValueInitializer = new IFunction() {
            @Override
            public final Object apply(Object t) {
                // Known values come from the lookup table; unknown ones get a new instance
                HashMap values = MessageCategoryType.SVALUES;
                // A null t goes to values.get(null). A known key returns the shared instance, and
                // an unknown non-null key builds a new MessageCategoryType from
                // ViewBox.stringify(t) with false, without caching it in SVALUES.
                return t != null && !values.containsKey(t) ? new MessageCategoryType(ViewBox.stringify(t), false)
                        : (MessageCategoryType) values.get(t);
            }
        };
        fieldMetadata8.mSerializationEnabled = true;
        fieldMetadata8.mFieldType = FieldType.MESSAGE_CATEGORY_TYPE;
        FieldMetadata.ValidatorMetadata.Builder builder11 = new FieldMetadata.ValidatorMetadata.Builder();
        builder11.mValidationDelegate = 1;
        builder11.addContext(FieldMetadata.ValidatorContext.THIS);
        builder11.addProperty(Property.ALLOW_EMPTY, new IFunction() {
            @Override
            public final Object apply(Object metadatable) {
                return messageCategoryAllowsEmpty((IMetadataProvider) metadatable);
            }
        });
        fieldMetadata8.addValidator(new FieldMetadata.ValidatorMetadata(builder11));
        FIELD_METADATA.put("messageCategory", fieldMetadata8);
        // transStatus leaves conversion of the raw value entirely to TransactionStatus.fromObject.
        FieldMetadata fieldMetadata9 = new FieldMetadata();
        fieldMetadata9.mValueRetriever = new IFunction() {
            @Override
            public final Object apply(Object metadatable) {
                return getTransStatus((IMetadataProvider) metadatable);
            }
        };
        fieldMetadata9.mValueSetter = new IBiFunction() {
            @Override
            public final Object apply(Object metadatable, Object value) {
                return setTransStatus((IMetadataProvider) metadatable, value);
            }
        };
        fieldMetadata9.mValueInitializer = new IFunction() {
            @Override
            public final Object apply(Object t) {
                // Any null handling or handling of unknown values here comes from
                // TransactionStatus.fromObject, not from this class.
                return TransactionStatus.fromObject(t);
            }
        };
        fieldMetadata9.mSerializationEnabled = true;
        fieldMetadata9.mFieldType = FieldType.TRANSACTION_STATUS;
        FieldMetadata.ValidatorMetadata.Builder builder12 = new FieldMetadata.ValidatorMetadata.Builder();
        builder12.mValidationDelegate = 1;
        builder12.addContext(FieldMetadata.ValidatorContext.THIS);
        builder12.addProperty(Property.ALLOW_EMPTY, new IFunction() {
            @Override
            public final Object apply(Object metadatable) {
                return transStatusAllowsEmpty((IMetadataProvider) metadatable);
            }
        });
        fieldMetadata9.addValidator(new FieldMetadata.ValidatorMetadata(builder12));
        FIELD_METADATA.put("transStatus", fieldMetadata9);
        // transStatusReason delegates conversion to TransactionReason.fromObject and, like
        // challengeCancel, has a THIS validator without ALLOW_EMPTY.
        FieldMetadata fieldMetadata10 = new FieldMetadata();
        fieldMetadata10.mValueRetriever = new IFunction() {
            @Override
            public final Object apply(Object metadatable) {
                return getTransStatusReason((IMetadataProvider) metadatable);
            }
        };
        fieldMetadata10.mValueSetter = new IBiFunction() {
            @Override
            public final Object apply(Object metadatable, Object value) {
                return setTransStatusReason((IMetadataProvider) metadatable, value);
            }
        };
        fieldMetadata10.mValueInitializer = new IFunction() {
            @Override
            public final Object apply(Object t) {
                return TransactionReason.fromObject(t);
            }
        };
        fieldMetadata10.mSerializationEnabled = true;
        fieldMetadata10.mFieldType = FieldType.TRANSACTION_REASON;
        FieldMetadata.ValidatorMetadata.Builder builder13 = new FieldMetadata.ValidatorMetadata.Builder();
        builder13.mValidationDelegate = 1;
        builder13.addContext(FieldMetadata.ValidatorContext.THIS);
        fieldMetadata10.addValidator(new FieldMetadata.ValidatorMetadata(builder13));
        // The last put(); after this the map holds the parent entries plus these ten keys.
        FIELD_METADATA.put("transStatusReason", fieldMetadata10);
    }

    /**
     * Returns null both for a non-ResultsResponse provider and for an unset field, so callers
     * cannot tell the two cases apart from the result alone.
     */
    private static Object getThreeDSServerTransID(IMetadataProvider metadataProvider) {
        if (metadataProvider instanceof ResultsResponse) {
            return ((ResultsResponse) metadataProvider).threeDSServerTransID;
        }
        return null;
    }

    /**
     * There are three outcomes. NOT_APPLICABLE means the provider is not a ResultsResponse and
     * nothing is touched. FAILURE means the value did not come back from castTo as a UUID, and the
     * field is left as it was. SUCCESS means the normalized value was stored.
     */
    private static FieldMetadata.SetterResult setThreeDSServerTransID(IMetadataProvider metadataProvider, Object value) {
        if (metadataProvider instanceof ResultsResponse) {
            FieldMetadata.SetterResult setterResult = FieldMetadata.SetterResult.FAILURE;
            // A null value or a value that castTo does not turn into a UUID gives null here, which
            // leads to FAILURE.
            UUID uuid = (UUID) R$styleable.castTo(UUID.class, value);
            if (uuid != null) {
                ResultsResponse resultsResponse = (ResultsResponse) metadataProvider;
                // The stored value is whatever R$styleable.normalize returns for the cast UUID,
                // not necessarily the argument itself.
                resultsResponse.threeDSServerTransID = (UUID) R$styleable.normalize(uuid);
                return FieldMetadata.SetterResult.SUCCESS;
            }
            return setterResult;
        }
        return FieldMetadata.SetterResult.NOT_APPLICABLE;
    }

    /**
     * Builds a fresh UUID on every call and hands it the raw value unchanged through setRawValue.
     */
    private static Object initThreeDSServerTransID(Object rawValue) {
        UUID uuid = new UUID();
        uuid.setRawValue(rawValue);
        return uuid;
    }

    /**
     * Backs the ALLOW_EMPTY property, and it ignores the provider, so the answer is false for
     * every instance.
     */
    private static boolean threeDSServerTransIDAllowsEmpty(IMetadataProvider metadataProvider) {
        return false;
    }

    /**
     * Same getter pattern: the dsTransID value for a ResultsResponse, otherwise null.
     */
    private static Object getDsTransID(IMetadataProvider metadataProvider) {
        if (metadataProvider instanceof ResultsResponse) {
            return ((ResultsResponse) metadataProvider).dsTransID;
        }
        return null;
    }

    /**
     * Same three-way result as setThreeDSServerTransID, writing dsTransID only on SUCCESS.
     */
    private static FieldMetadata.SetterResult setDsTransID(IMetadataProvider metadataProvider, Object value) {
        if (metadataProvider instanceof ResultsResponse) {
            FieldMetadata.SetterResult setterResult = FieldMetadata.SetterResult.FAILURE;
            UUID uuid = (UUID) R$styleable.castTo(UUID.class, value);
            if (uuid != null) {
                ResultsResponse resultsResponse = (ResultsResponse) metadataProvider;
                resultsResponse.dsTransID = (UUID) R$styleable.normalize(uuid);
                return FieldMetadata.SetterResult.SUCCESS;
            }
            return setterResult;
        }
        return FieldMetadata.SetterResult.NOT_APPLICABLE;
    }

    /**
     * A new UUID per call, built from the raw value through setRawValue.
     */
    private static Object initDsTransID(Object rawValue) {
        UUID uuid = new UUID();
        uuid.setRawValue(rawValue);
        return uuid;
    }

    /**
     * Always false, whatever the provider.
     */
    private static boolean dsTransIDAllowsEmpty(IMetadataProvider metadataProvider) {
        return false;
    }

    /**
     * Reads acsTransID only when the provider is a ResultsResponse.
     */
    private static Object getAcsTransID(IMetadataProvider metadataProvider) {
        if (metadataProvider instanceof ResultsResponse) {
            return ((ResultsResponse) metadataProvider).acsTransID;
        }
        return null;
    }

    /**
     * Writes acsTransID only after castTo yields a non-null UUID. Otherwise it returns FAILURE, or
     * NOT_APPLICABLE for another provider type.
     */
    private static FieldMetadata.SetterResult setAcsTransID(IMetadataProvider metadataProvider, Object value) {
        if (metadataProvider instanceof ResultsResponse) {
            FieldMetadata.SetterResult setterResult = FieldMetadata.SetterResult.FAILURE;
            UUID uuid = (UUID) R$styleable.castTo(UUID.class, value);
            if (uuid != null) {
                ResultsResponse resultsResponse = (ResultsResponse) metadataProvider;
                resultsResponse.acsTransID = (UUID) R$styleable.normalize(uuid);
                return FieldMetadata.SetterResult.SUCCESS;
            }
            return setterResult;
        }
        return FieldMetadata.SetterResult.NOT_APPLICABLE;
    }

    /**
     * A fresh UUID per call, as for the other two identifier fields.
     */
    private static Object initAcsTransID(Object rawValue) {
        UUID uuid = new UUID();
        uuid.setRawValue(rawValue);
        return uuid;
    }

    /**
     * Always false, whatever the provider.
     */
    private static boolean acsTransIDAllowsEmpty(IMetadataProvider metadataProvider) {
        return false;
    }

    /**
     * Returns the Base64 field or null, following the same pattern as the other getters.
     */
    private static Object getAuthenticationValue(IMetadataProvider metadataProvider) {
        if (metadataProvider instanceof ResultsResponse) {
            return ((ResultsResponse) metadataProvider).authenticationValue;
        }
        return null;
    }

    /**
     * Casts through R$styleable.castTo to Base64 and stores the normalized result. A null cast
     * result yields FAILURE without changing the field.
     */
    private static FieldMetadata.SetterResult setAuthenticationValue(IMetadataProvider metadataProvider, Object value) {
        if (metadataProvider instanceof ResultsResponse) {
            FieldMetadata.SetterResult setterResult = FieldMetadata.SetterResult.FAILURE;
            Base64 base64 = (Base64) R$styleable.castTo(Base64.class, value);
            if (base64 != null) {
                ResultsResponse resultsResponse = (ResultsResponse) metadataProvider;
                resultsResponse.authenticationValue = (Base64) R$styleable.normalize(base64);
                return FieldMetadata.SetterResult.SUCCESS;
            }
            return setterResult;
        }
        return FieldMetadata.SetterResult.NOT_APPLICABLE;
    }

    /**
     * Unlike the UUID initializers, this one fills the value object's fields directly. Example:
     * raw "abc" sets mRawValue to "abc" and mValue to ViewBox.stringify("abc"). With a raw null,
     * both mRawValue and mValue become ViewBox.stringify(null).
     */
    private static Object initAuthenticationValue(Object rawValue) {
        // Declared through the AbstractCustomConvertible type so that the mRawValue and mValue
        // fields can be assigned here.
        AbstractCustomConvertible base64 = new Base64();
        base64.mRawValue = rawValue;
        String value = ViewBox.stringify(rawValue);
        // This check runs after mRawValue was set from rawValue, so it is true exactly when
        // rawValue was null.
        if (base64.mRawValue == null) {
            base64.mRawValue = value;
        }
        base64.mValue = value;
        return base64;
    }

    /**
     * The challengeCancel getter returns null for foreign providers.
     */
    private static Object getChallengeCancel(IMetadataProvider metadataProvider) {
        if (metadataProvider instanceof ResultsResponse) {
            return ((ResultsResponse) metadataProvider).challengeCancel;
        }
        return null;
    }

    /**
     * Stores only a non-null CancelIndicator from castTo, after normalize. It has no matching
     * AllowsEmpty helper because the field's validator has no ALLOW_EMPTY property.
     */
    private static FieldMetadata.SetterResult setChallengeCancel(IMetadataProvider metadataProvider, Object value) {
        if (metadataProvider instanceof ResultsResponse) {
            FieldMetadata.SetterResult setterResult = FieldMetadata.SetterResult.FAILURE;
            CancelIndicator cancelIndicator = (CancelIndicator) R$styleable.castTo(CancelIndicator.class, value);
            if (cancelIndicator != null) {
                ResultsResponse resultsResponse = (ResultsResponse) metadataProvider;
                resultsResponse.challengeCancel = (CancelIndicator) R$styleable.normalize(cancelIndicator);
                return FieldMetadata.SetterResult.SUCCESS;
            }
            return setterResult;
        }
        return FieldMetadata.SetterResult.NOT_APPLICABLE;
    }

    /**
     * Returns the eci string or null.
     */
    private static Object getEci(IMetadataProvider metadataProvider) {
        if (metadataProvider instanceof ResultsResponse) {
            return ((ResultsResponse) metadataProvider).eci;
        }
        return null;
    }

    /**
     * A value that castTo does not turn into a String leaves eci untouched and returns FAILURE.
     */
    private static FieldMetadata.SetterResult setEci(IMetadataProvider metadataProvider, Object value) {
        if (metadataProvider instanceof ResultsResponse) {
            FieldMetadata.SetterResult setterResult = FieldMetadata.SetterResult.FAILURE;
            String str = (String) R$styleable.castTo(String.class, value);
            if (str != null) {
                ResultsResponse resultsResponse = (ResultsResponse) metadataProvider;
                resultsResponse.eci = (String) R$styleable.normalize(str);
                return FieldMetadata.SetterResult.SUCCESS;
            }
            return setterResult;
        }
        return FieldMetadata.SetterResult.NOT_APPLICABLE;
    }

    /**
     * Returns the interactionCounter string or null.
     */
    private static Object getInteractionCounter(IMetadataProvider metadataProvider) {
        if (metadataProvider instanceof ResultsResponse) {
            return ((ResultsResponse) metadataProvider).interactionCounter;
        }
        return null;
    }

    /**
     * Same string setter pattern as setEci, writing interactionCounter.
     */
    private static FieldMetadata.SetterResult setInteractionCounter(IMetadataProvider metadataProvider, Object value) {
        if (metadataProvider instanceof ResultsResponse) {
            FieldMetadata.SetterResult setterResult = FieldMetadata.SetterResult.FAILURE;
            String str = (String) R$styleable.castTo(String.class, value);
            if (str != null) {
                ResultsResponse resultsResponse = (ResultsResponse) metadataProvider;
                resultsResponse.interactionCounter = (String) R$styleable.normalize(str);
                return FieldMetadata.SetterResult.SUCCESS;
            }
            return setterResult;
        }
        return FieldMetadata.SetterResult.NOT_APPLICABLE;
    }

    /**
     * Always false, used by the THIS validator on interactionCounter.
     */
    private static boolean interactionCounterAllowsEmpty(IMetadataProvider metadataProvider) {
        return false;
    }

    /**
     * Returns the stored MessageCategoryType or null. The stored value may be a shared SVALUES
     * instance or a new one, depending on how it was built.
     */
    private static Object getMessageCategory(IMetadataProvider metadataProvider) {
        if (metadataProvider instanceof ResultsResponse) {
            return ((ResultsResponse) metadataProvider).messageCategory;
        }
        return null;
    }

    /**
     * Casts through R$styleable.castTo, normalizes, and stores only on a non-null result.
     */
    private static FieldMetadata.SetterResult setMessageCategory(IMetadataProvider metadataProvider, Object value) {
        if (metadataProvider instanceof ResultsResponse) {
            FieldMetadata.SetterResult setterResult = FieldMetadata.SetterResult.FAILURE;
            MessageCategoryType messageCategoryType = (MessageCategoryType) R$styleable.castTo(MessageCategoryType.class, value);
            if (messageCategoryType != null) {
                ResultsResponse resultsResponse = (ResultsResponse) metadataProvider;
                resultsResponse.messageCategory = (MessageCategoryType) R$styleable.normalize(messageCategoryType);
                return FieldMetadata.SetterResult.SUCCESS;
            }
            return setterResult;
        }
        return FieldMetadata.SetterResult.NOT_APPLICABLE;
    }

    /**
     * Always false, whatever the provider.
     */
    private static boolean messageCategoryAllowsEmpty(IMetadataProvider metadataProvider) {
        return false;
    }

    /**
     * Returns transStatus or null.
     */
    private static Object getTransStatus(IMetadataProvider metadataProvider) {
        if (metadataProvider instanceof ResultsResponse) {
            return ((ResultsResponse) metadataProvider).transStatus;
        }
        return null;
    }

    /**
     * Writes transStatus only when castTo yields a TransactionStatus, and reports FAILURE
     * otherwise.
     */
    private static FieldMetadata.SetterResult setTransStatus(IMetadataProvider metadataProvider, Object value) {
        if (metadataProvider instanceof ResultsResponse) {
            FieldMetadata.SetterResult setterResult = FieldMetadata.SetterResult.FAILURE;
            TransactionStatus transactionStatus = (TransactionStatus) R$styleable.castTo(TransactionStatus.class, value);
            if (transactionStatus != null) {
                ResultsResponse resultsResponse = (ResultsResponse) metadataProvider;
                resultsResponse.transStatus = (TransactionStatus) R$styleable.normalize(transactionStatus);
                return FieldMetadata.SetterResult.SUCCESS;
            }
            return setterResult;
        }
        return FieldMetadata.SetterResult.NOT_APPLICABLE;
    }

    /**
     * Always false, used by the transStatus validator.
     */
    private static boolean transStatusAllowsEmpty(IMetadataProvider metadataProvider) {
        return false;
    }

    /**
     * Returns transStatusReason or null.
     */
    private static Object getTransStatusReason(IMetadataProvider metadataProvider) {
        if (metadataProvider instanceof ResultsResponse) {
            return ((ResultsResponse) metadataProvider).transStatusReason;
        }
        return null;
    }

    /**
     * The last setter, with the same NOT_APPLICABLE, FAILURE and SUCCESS flow as the others.
     */
    private static FieldMetadata.SetterResult setTransStatusReason(IMetadataProvider metadataProvider, Object value) {
        if (metadataProvider instanceof ResultsResponse) {
            FieldMetadata.SetterResult setterResult = FieldMetadata.SetterResult.FAILURE;
            TransactionReason transactionReason = (TransactionReason) R$styleable.castTo(TransactionReason.class, value);
            if (transactionReason != null) {
                ResultsResponse resultsResponse = (ResultsResponse) metadataProvider;
                resultsResponse.transStatusReason = (TransactionReason) R$styleable.normalize(transactionReason);
                return FieldMetadata.SetterResult.SUCCESS;
            }
            return setterResult;
        }
        return FieldMetadata.SetterResult.NOT_APPLICABLE;
    }

    /**
     * Returns the shared static map itself rather than a per-instance copy, so a change made
     * through one instance is seen by all of them.
     */
    @Override
    public final HashMap getFieldMetadata() {
        return FIELD_METADATA;
    }
}
