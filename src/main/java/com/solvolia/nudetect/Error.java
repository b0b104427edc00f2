/*
 * Describes an error record with eleven public fields and, once at class load, registers a
 * metadata entry for each field in a static map keyed by the field's name. Each entry holds a
 * retriever that reads the field, a setter that converts and assigns a value and reports SUCCESS,
 * FAILURE or NOT_APPLICABLE, an initializer that builds a field value from a raw object, a
 * serialization flag, a field type and one or more validator descriptors. The map starts as a copy
 * of the parent's map, so inherited entries are present and any entry here with the same name
 * replaces one of them. Code holding the map from getFieldMetadata can read, assign and validate
 * fields by name, so a new field needs both a declaration and a matching map entry.
 */
package com.solvolia.nudetect;

import androidx.appcompat.R$drawable;
import androidx.appcompat.R$styleable;

import com.horcrux.svg.ViewBox;
import com.solvolia.nudetect.internal.AbstractConvertible;
import com.solvolia.nudetect.internal.IBiFunction;
import com.solvolia.nudetect.internal.IFunction;
import com.solvolia.nudetect.internal.IMetadataProvider;
import com.solvolia.nudetect.internal.StandardDataType;
import com.solvolia.nudetect.internal.validator.library.FieldMetadata;
import com.solvolia.nudetect.internal.validator.library.Property;

import java.util.HashMap;

/**
 * The Class Error.
 */
public final class Error extends AbstractConvertible {

    /**
     * Static and shared by every Error instance; it is filled completely in the static block
     * before any instance can be created, and getFieldMetadata hands out this same object rather
     * than a copy.
     */
    public static final HashMap FIELD_METADATA;

    static {
        // The map is raw-typed, so keys are the field-name strings and values are FieldMetadata
        // objects only by convention; nothing here enforces that at compile time.
        FIELD_METADATA = new HashMap();
        // The parent's entries are copied first, so each later put with the same key overwrites
        // the inherited entry; reversing these two steps would let parent entries hide this
        // class's definitions.
        FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);
        // Each field entry follows the same order: create the metadata, attach retriever, setter
        // and initializer, set the serialization flag and type, attach validators, then put it
        // under the field name.
        FieldMetadata threeDSServerTransIDFieldMetadata = new FieldMetadata();
        threeDSServerTransIDFieldMetadata.mValueRetriever = new IFunction<IMetadataProvider, Object>() {
            @Override
            public Object apply(IMetadataProvider obj) {
                // The instanceof guard lets the retriever accept any IMetadataProvider; for
                // anything other than an Error it yields null rather than throwing a
                // ClassCastException.
                return obj instanceof Error ? ((Error) obj).threeDSServerTransID : null;
            }
        };
        threeDSServerTransIDFieldMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public FieldMetadata.SetterResult apply(IMetadataProvider obj, Object val) {
                // The result starts at NOT_APPLICABLE and is lowered to FAILURE as soon as the
                // target is an Error, so only a successful conversion can raise it to SUCCESS.
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (obj instanceof Error) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    // The conversion goes through R$styleable.castTo with the expected class; the
                    // field is only touched when that call returns a non-null value.
                    UUID newVal = R$styleable.castTo(UUID.class, val);
                    // When castTo returns null, the old field value is kept and FAILURE is
                    // returned; for example, assigning null to an Error whose threeDSServerTransID
                    // is already set leaves it set and reports FAILURE.
                    if (null != newVal) {
                        ((Error) obj).threeDSServerTransID = R$styleable.normalize(newVal);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        // The initializer builds a new UUID and hands the raw object to setRawValue; unlike the
        // setter it does not go through castTo or normalize, and it returns the new object even
        // for a null input.
        threeDSServerTransIDFieldMetadata.mValueInitializer = new IFunction<Object, UUID>() {
            @Override
            public UUID apply(Object obj) {
                UUID uuid = new UUID();
                uuid.setRawValue(obj);
                return uuid;
            }
        };
        // Marks the field for inclusion when the object is serialized; every entry in this block
        // sets this flag to true.
        threeDSServerTransIDFieldMetadata.mSerializationEnabled = true;
        // The type tag is taken from StandardDataType, matching the UUID class used by the setter
        // and the initializer.
        threeDSServerTransIDFieldMetadata.mFieldType = StandardDataType.UUID;
        // This builder carries delegate 1 and the THIS context, and unlike the text and enum
        // fields it adds no ALLOW_EMPTY property.
        FieldMetadata.ValidatorMetadata.Builder threeDSServerTransIDValidatorBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        threeDSServerTransIDValidatorBuilder.mValidationDelegate = 1;
        threeDSServerTransIDValidatorBuilder.addContext(FieldMetadata.ValidatorContext.THIS);
        // The builder is consumed by the ValidatorMetadata constructor, so a new builder is
        // created for every validator rather than reused.
        threeDSServerTransIDFieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(threeDSServerTransIDValidatorBuilder));
        // The key must match the name that callers use to look the field up; a typo here would
        // leave the field without metadata while the field itself still exists.
        Error.FIELD_METADATA.put("threeDSServerTransID", threeDSServerTransIDFieldMetadata);
        // acsTransID repeats the threeDSServerTransID pattern: UUID conversion in the setter, UUID
        // construction in the initializer, and a single validator with delegate 1 and the THIS
        // context.
        FieldMetadata acsTransIDFieldMetadata = new FieldMetadata();
        acsTransIDFieldMetadata.mValueRetriever = new IFunction<IMetadataProvider, Object>() {
            @Override
            public Object apply(IMetadataProvider obj) {
                return obj instanceof Error ? ((Error) obj).acsTransID : null;
            }
        };
        acsTransIDFieldMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public FieldMetadata.SetterResult apply(IMetadataProvider obj, Object val) {
                // Same three-way result as the other setters: NOT_APPLICABLE for a non-Error
                // target, FAILURE when conversion returns null, SUCCESS once the normalized value
                // is stored.
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (obj instanceof Error) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    UUID newVal = R$styleable.castTo(UUID.class, val);
                    if (null != newVal) {
                        ((Error) obj).acsTransID = R$styleable.normalize(newVal);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        acsTransIDFieldMetadata.mValueInitializer = new IFunction<Object, UUID>() {
            @Override
            public UUID apply(Object obj) {
                UUID uuid = new UUID();
                // The raw value is passed through unchanged; how it is parsed is left to the UUID
                // class.
                uuid.setRawValue(obj);
                return uuid;
            }
        };
        acsTransIDFieldMetadata.mSerializationEnabled = true;
        acsTransIDFieldMetadata.mFieldType = StandardDataType.UUID;
        FieldMetadata.ValidatorMetadata.Builder acsTransIDValidatorBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        acsTransIDValidatorBuilder.mValidationDelegate = 1;
        acsTransIDValidatorBuilder.addContext(FieldMetadata.ValidatorContext.THIS);
        acsTransIDFieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(acsTransIDValidatorBuilder));
        Error.FIELD_METADATA.put("acsTransID", acsTransIDFieldMetadata);
        // dsTransID uses the same UUID-based entry; only the field read and written by the lambdas
        // and the map key differ.
        FieldMetadata dsTransIDFieldMetadata = new FieldMetadata();
        dsTransIDFieldMetadata.mValueRetriever = new IFunction<IMetadataProvider, Object>() {
            @Override
            public Object apply(IMetadataProvider obj) {
                return obj instanceof Error ? ((Error) obj).dsTransID : null;
            }
        };
        dsTransIDFieldMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public FieldMetadata.SetterResult apply(IMetadataProvider obj, Object val) {
                // A non-Error provider gets NOT_APPLICABLE, so callers can tell a wrong target
                // apart from a value that could not be converted.
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (obj instanceof Error) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    UUID newVal = R$styleable.castTo(UUID.class, val);
                    if (null != newVal) {
                        ((Error) obj).dsTransID = R$styleable.normalize(newVal);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        dsTransIDFieldMetadata.mValueInitializer = new IFunction<Object, UUID>() {
            @Override
            public UUID apply(Object obj) {
                UUID uuid = new UUID();
                uuid.setRawValue(obj);
                return uuid;
            }
        };
        dsTransIDFieldMetadata.mSerializationEnabled = true;
        dsTransIDFieldMetadata.mFieldType = StandardDataType.UUID;
        FieldMetadata.ValidatorMetadata.Builder dsTransIDValidatorBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        dsTransIDValidatorBuilder.mValidationDelegate = 1;
        dsTransIDValidatorBuilder.addContext(FieldMetadata.ValidatorContext.THIS);
        dsTransIDFieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(dsTransIDValidatorBuilder));
        Error.FIELD_METADATA.put("dsTransID", dsTransIDFieldMetadata);
        // errorCode differs from the UUID entries in three ways: its value type is ErrorCode, its
        // initializer delegates to ErrorCode.fromObject, and its validator adds an ALLOW_EMPTY
        // property.
        FieldMetadata errorCodeFieldMetadata = new FieldMetadata();
        errorCodeFieldMetadata.mValueRetriever = new IFunction<IMetadataProvider, Object>() {
            @Override
            public Object apply(IMetadataProvider obj) {
                return obj instanceof Error ? ((Error) obj).errorCode : null;
            }
        };
        errorCodeFieldMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public FieldMetadata.SetterResult apply(IMetadataProvider obj, Object val) {
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (obj instanceof Error) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    // castTo is called with ErrorCode.class, so the object passed in must be
                    // something that call accepts for an ErrorCode to be stored.
                    ErrorCode newVal = R$styleable.castTo(ErrorCode.class, val);
                    if (null != newVal) {
                        ((Error) obj).errorCode = R$styleable.normalize(newVal);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        errorCodeFieldMetadata.mValueInitializer = new IFunction<Object, ErrorCode>() {
            @Override
            public ErrorCode apply(Object obj) {
                // Construction is left entirely to ErrorCode.fromObject, unlike the UUID fields,
                // which build a new instance and set its raw value.
                return ErrorCode.fromObject(obj);
            }
        };
        errorCodeFieldMetadata.mSerializationEnabled = true;
        errorCodeFieldMetadata.mFieldType = StandardDataType.ERROR_CODE;
        FieldMetadata.ValidatorMetadata.Builder errorCodeValidatorBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        errorCodeValidatorBuilder.mValidationDelegate = 1;
        errorCodeValidatorBuilder.addContext(FieldMetadata.ValidatorContext.THIS);
        // The property value is a function of the Error being validated instead of a constant;
        // here it ignores its argument and returns Boolean.FALSE for every instance.
        errorCodeValidatorBuilder.addProperty(Property.ALLOW_EMPTY, new IFunction<Error, Object>() {
            @Override
            public Object apply(Error obj) {
                return Boolean.FALSE;
            }
        });
        errorCodeFieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(errorCodeValidatorBuilder));
        // Registered after the three transaction-ID entries; since HashMap keeps no order, the
        // order of these puts does not decide iteration order.
        Error.FIELD_METADATA.put("errorCode", errorCodeFieldMetadata);
        // errorComponent is typed as ErrorComponent and its initializer checks the shared
        // ErrorComponent.SVALUES map before creating anything.
        FieldMetadata errorComponentFieldMetadata = new FieldMetadata();
        errorComponentFieldMetadata.mValueRetriever = new IFunction<IMetadataProvider, Object>() {
            @Override
            public Object apply(IMetadataProvider obj) {
                return obj instanceof Error ? ((Error) obj).errorComponent : null;
            }
        };
        errorComponentFieldMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public FieldMetadata.SetterResult apply(IMetadataProvider obj, Object val) {
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (obj instanceof Error) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    // The setter uses castTo with ErrorComponent.class and does not consult
                    // SVALUES, so the initializer and the setter can reach a value by different
                    // paths.
                    ErrorComponent newVal = R$styleable.castTo(ErrorComponent.class, val);
                    if (null != newVal) {
                        ((Error) obj).errorComponent = R$styleable.normalize(newVal);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        errorComponentFieldMetadata.mValueInitializer = new IFunction<Object, ErrorComponent>() {
            @Override
            public ErrorComponent apply(Object obj) {
                // Known values come from the shared map; any other value is wrapped in a new instance.
                HashMap values = ErrorComponent.SVALUES;
                // The ternary creates a new instance only for a non-null object that is not a key
                // of SVALUES; a null object falls through to values.get(null), which returns
                // whatever HashMap holds under the null key. The string for a new instance comes
                // from ViewBox.stringify, and the second constructor argument is false.
                return obj != null && !values.containsKey(obj) ? new ErrorComponent(ViewBox.stringify(obj), false)
                        : (ErrorComponent) values.get(obj);
            }
        };
        errorComponentFieldMetadata.mSerializationEnabled = true;
        errorComponentFieldMetadata.mFieldType = StandardDataType.ERROR_COMPONENT;
        FieldMetadata.ValidatorMetadata.Builder errorComponentValidatorBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        errorComponentValidatorBuilder.mValidationDelegate = 1;
        errorComponentValidatorBuilder.addContext(FieldMetadata.ValidatorContext.THIS);
        // As with errorCode, ALLOW_EMPTY is supplied as a function that returns Boolean.FALSE for
        // any Error.
        errorComponentValidatorBuilder.addProperty(Property.ALLOW_EMPTY, new IFunction<Error, Object>() {
            @Override
            public Object apply(Error obj) {
                return Boolean.FALSE;
            }
        });
        errorComponentFieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(errorComponentValidatorBuilder));
        Error.FIELD_METADATA.put("errorComponent", errorComponentFieldMetadata);
        // errorDescription is a plain String field and is the first entry here with two
        // validators: one with delegate 1 and the THIS context, and one carrying length
        // properties.
        FieldMetadata errorDescriptionFieldMetadata = new FieldMetadata();
        errorDescriptionFieldMetadata.mValueRetriever = new IFunction<IMetadataProvider, Object>() {
            @Override
            public Object apply(IMetadataProvider obj) {
                return obj instanceof Error ? ((Error) obj).errorDescription : null;
            }
        };
        errorDescriptionFieldMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public FieldMetadata.SetterResult apply(IMetadataProvider obj, Object val) {
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (obj instanceof Error) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    // The value is converted with castTo(String.class, val) and then passed
                    // through normalize before it is stored; a null result leaves the field
                    // unchanged and reports FAILURE.
                    String newVal = R$styleable.castTo(String.class, val);
                    if (null != newVal) {
                        ((Error) obj).errorDescription = R$styleable.normalize(newVal);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        errorDescriptionFieldMetadata.mValueInitializer = new IFunction<Object, String>() {
            @Override
            public String apply(Object obj) {
                // The initializer returns castTo's result directly, with no normalize step, so a
                // value it produces can differ from the same value stored through the setter.
                return R$styleable.castTo(String.class, obj);
            }
        };
        errorDescriptionFieldMetadata.mSerializationEnabled = true;
        // The type tag comes from R$drawable.STRING rather than StandardDataType, which supplies
        // the tags of the UUID, error-code, component, message-type and version entries.
        errorDescriptionFieldMetadata.mFieldType = R$drawable.STRING;
        FieldMetadata.ValidatorMetadata.Builder errorDescriptionValidatorBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        errorDescriptionValidatorBuilder.mValidationDelegate = 1;
        errorDescriptionValidatorBuilder.addContext(FieldMetadata.ValidatorContext.THIS);
        errorDescriptionValidatorBuilder.addProperty(Property.ALLOW_EMPTY, new IFunction<Error, Object>() {
            @Override
            public Object apply(Error obj) {
                return Boolean.FALSE;
            }
        });
        errorDescriptionFieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(errorDescriptionValidatorBuilder));
        // The second builder is a separate validator, using delegate 6 and the T context.
        FieldMetadata.ValidatorMetadata.Builder errorDescriptionLengthValidatorBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        errorDescriptionLengthValidatorBuilder.mValidationDelegate = 6;
        errorDescriptionLengthValidatorBuilder.addContext(FieldMetadata.ValidatorContext.T);
        // The length bounds are fixed at MAX_LENGTH 2048 and MIN_LENGTH 1; as an example, a
        // description of 2049 characters is above the configured maximum and an empty one is below
        // the minimum.
        errorDescriptionLengthValidatorBuilder.addProperty(Property.MAX_LENGTH, 2048);
        errorDescriptionLengthValidatorBuilder.addProperty(Property.MIN_LENGTH, 1);
        // Validators are added one after another, so this entry ends up with the non-empty
        // descriptor first and the length descriptor second.
        errorDescriptionFieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(errorDescriptionLengthValidatorBuilder));
        Error.FIELD_METADATA.put("errorDescription", errorDescriptionFieldMetadata);
        // errorDetail is set up exactly like errorDescription: String conversion, an ALLOW_EMPTY
        // function returning FALSE, and length properties of 1 to 2048 in a second validator.
        FieldMetadata errorDetailFieldMetadata = new FieldMetadata();
        errorDetailFieldMetadata.mValueRetriever = new IFunction<IMetadataProvider, Object>() {
            @Override
            public Object apply(IMetadataProvider obj) {
                return obj instanceof Error ? ((Error) obj).errorDetail : null;
            }
        };
        errorDetailFieldMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public FieldMetadata.SetterResult apply(IMetadataProvider obj, Object val) {
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (obj instanceof Error) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    String newVal = R$styleable.castTo(String.class, val);
                    if (null != newVal) {
                        ((Error) obj).errorDetail = R$styleable.normalize(newVal);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                // For a non-Error target this is still NOT_APPLICABLE, because the FAILURE
                // assignment sits inside the instanceof branch.
                return result;
            }
        };
        errorDetailFieldMetadata.mValueInitializer = new IFunction<Object, String>() {
            @Override
            public String apply(Object obj) {
                // Like the description initializer, this returns the castTo result without
                // normalization.
                return R$styleable.castTo(String.class, obj);
            }
        };
        errorDetailFieldMetadata.mSerializationEnabled = true;
        errorDetailFieldMetadata.mFieldType = R$drawable.STRING;
        FieldMetadata.ValidatorMetadata.Builder errorDetailValidatorBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        errorDetailValidatorBuilder.mValidationDelegate = 1;
        errorDetailValidatorBuilder.addContext(FieldMetadata.ValidatorContext.THIS);
        errorDetailValidatorBuilder.addProperty(Property.ALLOW_EMPTY, new IFunction<Error, Object>() {
            @Override
            public Object apply(Error obj) {
                return Boolean.FALSE;
            }
        });
        errorDetailFieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(errorDetailValidatorBuilder));
        FieldMetadata.ValidatorMetadata.Builder errorDetailLengthValidatorBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        errorDetailLengthValidatorBuilder.mValidationDelegate = 6;
        errorDetailLengthValidatorBuilder.addContext(FieldMetadata.ValidatorContext.T);
        // These bounds are set separately from errorDescription's, so changing one field's limits
        // does not change the other's.
        errorDetailLengthValidatorBuilder.addProperty(Property.MAX_LENGTH, 2048);
        errorDetailLengthValidatorBuilder.addProperty(Property.MIN_LENGTH, 1);
        errorDetailFieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(errorDetailLengthValidatorBuilder));
        Error.FIELD_METADATA.put("errorDetail", errorDetailFieldMetadata);
        // errorMessageType and messageType both hold a MsgType and are set up identically, but
        // they are separate entries that write separate fields, so setting one never changes the
        // other.
        FieldMetadata errorMessageTypeFieldMetadata = new FieldMetadata();
        errorMessageTypeFieldMetadata.mValueRetriever = new IFunction<IMetadataProvider, Object>() {
            @Override
            public Object apply(IMetadataProvider obj) {
                return obj instanceof Error ? ((Error) obj).errorMessageType : null;
            }
        };
        errorMessageTypeFieldMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public FieldMetadata.SetterResult apply(IMetadataProvider obj, Object val) {
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (obj instanceof Error) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    // Conversion targets MsgType.class; a value that castTo cannot turn into a
                    // MsgType leaves errorMessageType as it was.
                    MsgType newVal = R$styleable.castTo(MsgType.class, val);
                    if (null != newVal) {
                        ((Error) obj).errorMessageType = R$styleable.normalize(newVal);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        errorMessageTypeFieldMetadata.mValueInitializer = new IFunction<Object, MsgType>() {
            @Override
            public MsgType apply(Object obj) {
                // MsgType.fromObject builds the value here, the same way ErrorCode.fromObject does
                // for errorCode.
                return MsgType.fromObject(obj);
            }
        };
        errorMessageTypeFieldMetadata.mSerializationEnabled = true;
        errorMessageTypeFieldMetadata.mFieldType = StandardDataType.MSG_TYPE;
        FieldMetadata.ValidatorMetadata.Builder errorMessageTypeValidatorBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        errorMessageTypeValidatorBuilder.mValidationDelegate = 1;
        errorMessageTypeValidatorBuilder.addContext(FieldMetadata.ValidatorContext.THIS);
        errorMessageTypeFieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(errorMessageTypeValidatorBuilder));
        Error.FIELD_METADATA.put("errorMessageType", errorMessageTypeFieldMetadata);
        // messageType repeats the errorMessageType entry under its own key, with one validator
        // that has delegate 1, the THIS context and no ALLOW_EMPTY property.
        FieldMetadata messageTypeFieldMetadata = new FieldMetadata();
        messageTypeFieldMetadata.mValueRetriever = new IFunction<IMetadataProvider, Object>() {
            @Override
            public Object apply(IMetadataProvider obj) {
                return obj instanceof Error ? ((Error) obj).messageType : null;
            }
        };
        messageTypeFieldMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public FieldMetadata.SetterResult apply(IMetadataProvider obj, Object val) {
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (obj instanceof Error) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    MsgType newVal = R$styleable.castTo(MsgType.class, val);
                    if (null != newVal) {
                        ((Error) obj).messageType = R$styleable.normalize(newVal);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        messageTypeFieldMetadata.mValueInitializer = new IFunction<Object, MsgType>() {
            @Override
            public MsgType apply(Object obj) {
                return MsgType.fromObject(obj);
            }
        };
        messageTypeFieldMetadata.mSerializationEnabled = true;
        messageTypeFieldMetadata.mFieldType = StandardDataType.MSG_TYPE;
        FieldMetadata.ValidatorMetadata.Builder messageTypeValidatorBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        messageTypeValidatorBuilder.mValidationDelegate = 1;
        messageTypeValidatorBuilder.addContext(FieldMetadata.ValidatorContext.THIS);
        messageTypeFieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(messageTypeValidatorBuilder));
        Error.FIELD_METADATA.put("messageType", messageTypeFieldMetadata);
        // messageVersion uses MessageVersionType for conversion and initialization, with its own
        // tag from StandardDataType.
        FieldMetadata messageVersionFieldMetadata = new FieldMetadata();
        messageVersionFieldMetadata.mValueRetriever = new IFunction<IMetadataProvider, Object>() {
            @Override
            public Object apply(IMetadataProvider obj) {
                return obj instanceof Error ? ((Error) obj).messageVersion : null;
            }
        };
        messageVersionFieldMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public FieldMetadata.SetterResult apply(IMetadataProvider obj, Object val) {
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (obj instanceof Error) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    // The setter requires castTo to produce a MessageVersionType; otherwise it
                    // returns FAILURE and the previous version stays in place.
                    MessageVersionType newVal = R$styleable.castTo(MessageVersionType.class, val);
                    if (null != newVal) {
                        ((Error) obj).messageVersion = R$styleable.normalize(newVal);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        messageVersionFieldMetadata.mValueInitializer = new IFunction<Object, MessageVersionType>() {
            @Override
            public MessageVersionType apply(Object obj) {
                // Initialization is left to MessageVersionType.fromObject, so its result for
                // unusual raw values, null included, depends entirely on that method.
                return MessageVersionType.fromObject(obj);
            }
        };
        messageVersionFieldMetadata.mSerializationEnabled = true;
        messageVersionFieldMetadata.mFieldType = StandardDataType.MESSAGE_VERSION_TYPE;
        FieldMetadata.ValidatorMetadata.Builder messageVersionValidatorBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        messageVersionValidatorBuilder.mValidationDelegate = 1;
        messageVersionValidatorBuilder.addContext(FieldMetadata.ValidatorContext.THIS);
        messageVersionFieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(messageVersionValidatorBuilder));
        Error.FIELD_METADATA.put("messageVersion", messageVersionFieldMetadata);
        // sdkTransID is the fourth UUID-based entry and the last one registered; it uses the same
        // setter, initializer and validator pattern as the other transaction IDs.
        FieldMetadata sdkTransIDFieldMetadata = new FieldMetadata();
        sdkTransIDFieldMetadata.mValueRetriever = new IFunction<IMetadataProvider, Object>() {
            @Override
            public Object apply(IMetadataProvider obj) {
                return obj instanceof Error ? ((Error) obj).sdkTransID : null;
            }
        };
        sdkTransIDFieldMetadata.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
            @Override
            public FieldMetadata.SetterResult apply(IMetadataProvider obj, Object val) {
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (obj instanceof Error) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    UUID newVal = R$styleable.castTo(UUID.class, val);
                    if (null != newVal) {
                        ((Error) obj).sdkTransID = R$styleable.normalize(newVal);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        sdkTransIDFieldMetadata.mValueInitializer = new IFunction<Object, UUID>() {
            @Override
            public UUID apply(Object obj) {
                // Each call creates a new UUID object, so initializing two fields from the same
                // raw object produces two separate instances.
                UUID uuid = new UUID();
                uuid.setRawValue(obj);
                return uuid;
            }
        };
        sdkTransIDFieldMetadata.mSerializationEnabled = true;
        sdkTransIDFieldMetadata.mFieldType = StandardDataType.UUID;
        FieldMetadata.ValidatorMetadata.Builder sdkTransIDValidatorBuilder = new FieldMetadata.ValidatorMetadata.Builder();
        sdkTransIDValidatorBuilder.mValidationDelegate = 1;
        sdkTransIDValidatorBuilder.addContext(FieldMetadata.ValidatorContext.THIS);
        sdkTransIDFieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(sdkTransIDValidatorBuilder));
        // After this put the map holds the copied parent entries plus eleven keys defined here,
        // any of which may have replaced a parent entry with the same name.
        Error.FIELD_METADATA.put("sdkTransID", sdkTransIDFieldMetadata);
    }

    /**
     * Every instance returns the same static map, so any change a caller makes to it affects field
     * handling for all Error objects, both current and future.
     */
    @Override
    public final HashMap getFieldMetadata() {
        return FIELD_METADATA;
    }

    /**
     * The AcsTransID.
     */
    public UUID acsTransID;

    /**
     * The DsTransID.
     */
    public UUID dsTransID;

    /**
     * The ErrorCode.
     */
    public ErrorCode errorCode;

    /**
     * The ErrorComponent.
     */
    public ErrorComponent errorComponent;

    /**
     * The ErrorDescription.
     */
    public String errorDescription;

    /**
     * The ErrorDetail.
     */
    public String errorDetail;

    /**
     * The ErrorMessageType.
     */
    public MsgType errorMessageType;

    /**
     * The MessageType.
     */
    public MsgType messageType;

    /**
     * The MessageVersion.
     */
    public MessageVersionType messageVersion;

    /**
     * The SdkTransID.
     */
    public UUID sdkTransID;

    /**
     * The ThreeDSServerTransID.
     */
    public UUID threeDSServerTransID;
}
