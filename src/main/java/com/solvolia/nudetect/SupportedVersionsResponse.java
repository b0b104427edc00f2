/*
 * Defines a response model whose fields are read, written, built and validated through a static
 * metadata table rather than through accessor methods. A static initializer copies APIResponse's
 * entries into FIELD_METADATA, then registers one FieldMetadata per field under its serialized
 * name. Each entry bundles a retriever that reads the field, a setter that casts and normalizes an
 * incoming value before storing it, an initializer that builds a value from raw input, a field
 * type and validator descriptors. getFieldMetadata hands out that one shared table, so generic
 * code can drive any instance by key. The table is filled once, when the class loads, and is
 * shared by all instances.
 */
package com.solvolia.nudetect;

import androidx.appcompat.R$drawable;
import androidx.appcompat.R$styleable;

import com.solvolia.nudetect.internal.APIResponse;
import com.solvolia.nudetect.internal.IBiFunction;
import com.solvolia.nudetect.internal.IFunction;
import com.solvolia.nudetect.internal.IMetadataProvider;
import com.solvolia.nudetect.internal.ModelFieldType;
import com.solvolia.nudetect.internal.validator.library.FieldMetadata;
import com.solvolia.nudetect.internal.validator.library.Property;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * RedundantCast covers casts in the accessors such as the (Object) widening in each retriever and
 * the cast of each normalize result back to the field's type.
 */
@SuppressWarnings({"serial", "RedundantCast"})
public final class SupportedVersionsResponse extends APIResponse
{
    // Maps a serialized field name to its FieldMetadata, using raw types, so lookups return Object
    // and need casting. It is static, public and mutable: an entry put here changes behaviour for
    // every instance. Keys are case-sensitive, and being a HashMap it keeps no registration order.
    public static final HashMap FIELD_METADATA = new HashMap();

    /*
     * Keys under which the metadata of each field is registered in FIELD_METADATA.
     */
    private static final String FIELD_NAME_THREEDSSERVERSTARTVERSION = "threeDSServerStartVersion";

    private static final String FIELD_NAME_THREEDSSERVERENDVERSION = "threeDSServerEndVersion";

    private static final String FIELD_NAME_THREEDSSERVERTRANSID = "threeDSServerTransID";

    private static final String FIELD_NAME_ACSSTARTPROTOCOLVERSION = "acsStartProtocolVersion";

    private static final String FIELD_NAME_ACSENDPROTOCOLVERSION = "acsEndProtocolVersion";

    private static final String FIELD_NAME_THREEDSMETHODURL = "threeDSMethodURL";

    private static final String FIELD_NAME_DSSTARTPROTOCOLVERSION = "dsStartProtocolVersion";

    private static final String FIELD_NAME_DSENDPROTOCOLVERSION = "dsEndProtocolVersion";

    private static final String FIELD_NAME_MESSAGEEXTENSION = "messageExtension";

    // This key keeps upper-case "ACS" while the Java field is aCSVersion; only the retriever and
    // setter registered under this key link the two, so a lookup by "acsVersion" finds nothing.
    private static final String FIELD_NAME_ACSVERSION = "ACSVersion";

    private static final String FIELD_NAME_DSIDENTIFIER = "dsIdentifier";

    // Runs once at class initialization, before any getFieldMetadata call can return. Inherited
    // entries are copied first, so a put below that reuses an inherited key replaces the parent's
    // entry for this class only, leaving APIResponse.FIELD_METADATA unchanged.
    static
    {
        // Inherit the metadata of the fields declared by APIResponse.
        FIELD_METADATA.putAll(APIResponse.FIELD_METADATA);

        // threeDSServerStartVersion
        FieldMetadata threeDSServerStartVersion = new FieldMetadata<SupportedVersionsResponse>();
        // Returns the field for a SupportedVersionsResponse and null for any other provider, so a
        // null result cannot tell an unset field apart from a call on the wrong kind of object.
        threeDSServerStartVersion.mValueRetriever = new IFunction<IMetadataProvider, Object>()
        {
            @Override
            public Object apply(IMetadataProvider parentObject)
            {
                return parentObject instanceof SupportedVersionsResponse ? (Object) ((SupportedVersionsResponse) parentObject).threeDSServerStartVersion : null;
            }
        };
        // The setter has three outcomes: NOT_APPLICABLE when the target is not this class, FAILURE
        // when castTo returns null, and SUCCESS after storing the normalized value. Since a null
        // cast result is a FAILURE, the setter cannot clear a field back to null; the old value
        // stays.
        threeDSServerStartVersion.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>()
        {
            @Override
            public FieldMetadata.SetterResult apply(IMetadataProvider parentObject, Object newValue)
            {
                if (parentObject instanceof SupportedVersionsResponse)
                {
                    // castTo is given the target class, and its result is tested for null before
                    // anything is written, so the field is left untouched when the incoming value
                    // cannot be cast.
                    final ApiVersionType castedValue = (ApiVersionType) R$styleable.castTo(ApiVersionType.class, newValue);
                    if (castedValue != null)
                    {
                        ((SupportedVersionsResponse) parentObject).threeDSServerStartVersion = (ApiVersionType) R$styleable.normalize(castedValue);
                        return FieldMetadata.SetterResult.SUCCESS;
                    }
                    return FieldMetadata.SetterResult.FAILURE;
                }
                return FieldMetadata.SetterResult.NOT_APPLICABLE;
            }
        };
        // The initializer is separate from the setter: it builds an ApiVersionType from raw input
        // through ApiVersionType.fromObject and returns it without storing it on any object.
        threeDSServerStartVersion.mValueInitializer = new IFunction<Object, Object>()
        {
            @Override
            public Object apply(Object rawValue)
            {
                return ApiVersionType.fromObject(rawValue);
            }
        };
        // Every one of the eleven fields registered here sets this flag to true.
        threeDSServerStartVersion.mSerializationEnabled = true;
        // The field type comes from ModelFieldType for the structured fields and from R$drawable
        // for the String and Double fields. It must name the same kind of value that the setter
        // casts to.
        threeDSServerStartVersion.mFieldType = ModelFieldType.API_VERSION_TYPE;
        // Every field except messageExtension gets a validator with delegate code 1 and context
        // THIS; messageExtension pairs delegate 1 with context T instead. The builder is
        // configured completely before it is passed to the ValidatorMetadata constructor.
        FieldMetadata.ValidatorMetadata.Builder threeDSServerStartVersionValidator = new FieldMetadata.ValidatorMetadata.Builder();
        threeDSServerStartVersionValidator.mValidationDelegate = 1;
        threeDSServerStartVersionValidator.addContext(FieldMetadata.ValidatorContext.THIS);
        threeDSServerStartVersion.addValidator(new FieldMetadata.ValidatorMetadata(threeDSServerStartVersionValidator));
        // The key must equal the constant used by callers; a mistyped key would register silently
        // under a different name and leave the intended name with only its inherited entry, or
        // none.
        FIELD_METADATA.put(FIELD_NAME_THREEDSSERVERSTARTVERSION, threeDSServerStartVersion);

        // threeDSServerEndVersion
        FieldMetadata threeDSServerEndVersion = new FieldMetadata<SupportedVersionsResponse>();
        // Mirrors threeDSServerStartVersion field for field; the two are stored and validated
        // independently, and nothing in this metadata relates the end value to the start value.
        threeDSServerEndVersion.mValueRetriever = new IFunction<IMetadataProvider, Object>()
        {
            @Override
            public Object apply(IMetadataProvider parentObject)
            {
                return parentObject instanceof SupportedVersionsResponse ? (Object) ((SupportedVersionsResponse) parentObject).threeDSServerEndVersion : null;
            }
        };
        // Same three-way contract as the start-version setter: SUCCESS stores the normalized
        // ApiVersionType, FAILURE leaves the previous value in place.
        threeDSServerEndVersion.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>()
        {
            @Override
            public FieldMetadata.SetterResult apply(IMetadataProvider parentObject, Object newValue)
            {
                if (parentObject instanceof SupportedVersionsResponse)
                {
                    final ApiVersionType castedValue = (ApiVersionType) R$styleable.castTo(ApiVersionType.class, newValue);
                    if (castedValue != null)
                    {
                        ((SupportedVersionsResponse) parentObject).threeDSServerEndVersion = (ApiVersionType) R$styleable.normalize(castedValue);
                        return FieldMetadata.SetterResult.SUCCESS;
                    }
                    return FieldMetadata.SetterResult.FAILURE;
                }
                return FieldMetadata.SetterResult.NOT_APPLICABLE;
            }
        };
        threeDSServerEndVersion.mValueInitializer = new IFunction<Object, Object>()
        {
            @Override
            public Object apply(Object rawValue)
            {
                return ApiVersionType.fromObject(rawValue);
            }
        };
        threeDSServerEndVersion.mSerializationEnabled = true;
        threeDSServerEndVersion.mFieldType = ModelFieldType.API_VERSION_TYPE;
        FieldMetadata.ValidatorMetadata.Builder threeDSServerEndVersionValidator = new FieldMetadata.ValidatorMetadata.Builder();
        threeDSServerEndVersionValidator.mValidationDelegate = 1;
        threeDSServerEndVersionValidator.addContext(FieldMetadata.ValidatorContext.THIS);
        threeDSServerEndVersion.addValidator(new FieldMetadata.ValidatorMetadata(threeDSServerEndVersionValidator));
        FIELD_METADATA.put(FIELD_NAME_THREEDSSERVERENDVERSION, threeDSServerEndVersion);

        // threeDSServerTransID
        FieldMetadata threeDSServerTransID = new FieldMetadata<SupportedVersionsResponse>();
        // Returns the UUID object held by the response, or null for any other provider.
        threeDSServerTransID.mValueRetriever = new IFunction<IMetadataProvider, Object>()
        {
            @Override
            public Object apply(IMetadataProvider parentObject)
            {
                return parentObject instanceof SupportedVersionsResponse ? (Object) ((SupportedVersionsResponse) parentObject).threeDSServerTransID : null;
            }
        };
        threeDSServerTransID.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>()
        {
            @Override
            public FieldMetadata.SetterResult apply(IMetadataProvider parentObject, Object newValue)
            {
                if (parentObject instanceof SupportedVersionsResponse)
                {
                    // UUID and URL here resolve to types in this package, not java.util.UUID or
                    // java.net.URL, because neither JDK type is imported; only ArrayList and
                    // HashMap come from java.util.
                    final UUID castedValue = (UUID) R$styleable.castTo(UUID.class, newValue);
                    if (castedValue != null)
                    {
                        ((SupportedVersionsResponse) parentObject).threeDSServerTransID = (UUID) R$styleable.normalize(castedValue);
                        return FieldMetadata.SetterResult.SUCCESS;
                    }
                    return FieldMetadata.SetterResult.FAILURE;
                }
                return FieldMetadata.SetterResult.NOT_APPLICABLE;
            }
        };
        // Unlike the String fields, whose initializer just casts, this one creates an empty UUID
        // and passes the raw input to setRawValue, so how the raw value is read is up to the UUID
        // class.
        threeDSServerTransID.mValueInitializer = new IFunction<Object, Object>()
        {
            @Override
            public Object apply(Object rawValue)
            {
                UUID newValue = new UUID();
                newValue.setRawValue(rawValue);
                return newValue;
            }
        };
        threeDSServerTransID.mSerializationEnabled = true;
        threeDSServerTransID.mFieldType = ModelFieldType.UUID;
        // The transaction-ID validator gets one more setting than the plain delegate-1 validators:
        // an ALLOW_EMPTY property, added below.
        FieldMetadata.ValidatorMetadata.Builder threeDSServerTransIDValidator = new FieldMetadata.ValidatorMetadata.Builder();
        threeDSServerTransIDValidator.mValidationDelegate = 1;
        threeDSServerTransIDValidator.addContext(FieldMetadata.ValidatorContext.THIS);
        // ALLOW_EMPTY is given as a function of the response rather than a constant, so it is
        // worked out per object; here it returns false for every instance.
        threeDSServerTransIDValidator.addProperty(Property.ALLOW_EMPTY, new IFunction<SupportedVersionsResponse, Object>()
        {
            @Override
            public Object apply(final SupportedVersionsResponse parentObject)
            {
                return false;
            }
        });
        threeDSServerTransID.addValidator(new FieldMetadata.ValidatorMetadata(threeDSServerTransIDValidator));
        FIELD_METADATA.put(FIELD_NAME_THREEDSSERVERTRANSID, threeDSServerTransID);

        // acsStartProtocolVersion
        FieldMetadata acsStartProtocolVersion = new FieldMetadata<SupportedVersionsResponse>();
        // Returns the String field as stored, or null for any other provider.
        acsStartProtocolVersion.mValueRetriever = new IFunction<IMetadataProvider, Object>()
        {
            @Override
            public Object apply(IMetadataProvider parentObject)
            {
                return parentObject instanceof SupportedVersionsResponse ? (Object) ((SupportedVersionsResponse) parentObject).acsStartProtocolVersion : null;
            }
        };
        acsStartProtocolVersion.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>()
        {
            @Override
            public FieldMetadata.SetterResult apply(IMetadataProvider parentObject, Object newValue)
            {
                if (parentObject instanceof SupportedVersionsResponse)
                {
                    // A String target: any value castTo turns into a non-null String is stored
                    // after normalize, whatever its length, because the length bounds below belong
                    // to a validator, not to this setter.
                    final String castedValue = (String) R$styleable.castTo(String.class, newValue);
                    if (castedValue != null)
                    {
                        ((SupportedVersionsResponse) parentObject).acsStartProtocolVersion = (String) R$styleable.normalize(castedValue);
                        return FieldMetadata.SetterResult.SUCCESS;
                    }
                    return FieldMetadata.SetterResult.FAILURE;
                }
                return FieldMetadata.SetterResult.NOT_APPLICABLE;
            }
        };
        // Builds a value by casting the raw input to String; a null cast result is returned as is.
        acsStartProtocolVersion.mValueInitializer = new IFunction<Object, Object>()
        {
            @Override
            public Object apply(Object rawValue)
            {
                return R$styleable.castTo(String.class, rawValue);
            }
        };
        acsStartProtocolVersion.mSerializationEnabled = true;
        acsStartProtocolVersion.mFieldType = R$drawable.STRING;
        // Length validator, added before the general one, so it is first in this field's validator
        // list. With MIN_LENGTH 5 and MAX_LENGTH 8, a value such as "2.1.0" (five characters) sits
        // exactly at the lower bound and "10.10.10" (eight) at the upper; "2.1" (three) falls
        // below.
        FieldMetadata.ValidatorMetadata.Builder acsStartProtocolVersionLengthValidator = new FieldMetadata.ValidatorMetadata.Builder();
        acsStartProtocolVersionLengthValidator.mValidationDelegate = 6;
        acsStartProtocolVersionLengthValidator.addContext(FieldMetadata.ValidatorContext.T);
        acsStartProtocolVersionLengthValidator.addProperty(Property.MAX_LENGTH, 8);
        acsStartProtocolVersionLengthValidator.addProperty(Property.MIN_LENGTH, 5);
        acsStartProtocolVersion.addValidator(new FieldMetadata.ValidatorMetadata(acsStartProtocolVersionLengthValidator));
        // General validator for this field, same delegate and context as on the single-validator
        // fields.
        FieldMetadata.ValidatorMetadata.Builder acsStartProtocolVersionValidator = new FieldMetadata.ValidatorMetadata.Builder();
        acsStartProtocolVersionValidator.mValidationDelegate = 1;
        acsStartProtocolVersionValidator.addContext(FieldMetadata.ValidatorContext.THIS);
        acsStartProtocolVersion.addValidator(new FieldMetadata.ValidatorMetadata(acsStartProtocolVersionValidator));
        FIELD_METADATA.put(FIELD_NAME_ACSSTARTPROTOCOLVERSION, acsStartProtocolVersion);

        // acsEndProtocolVersion
        FieldMetadata acsEndProtocolVersion = new FieldMetadata<SupportedVersionsResponse>();
        // Same layout as acsStartProtocolVersion: a String with the same 5 to 8 length bounds,
        // checked on its own with no link to the start value.
        acsEndProtocolVersion.mValueRetriever = new IFunction<IMetadataProvider, Object>()
        {
            @Override
            public Object apply(IMetadataProvider parentObject)
            {
                return parentObject instanceof SupportedVersionsResponse ? (Object) ((SupportedVersionsResponse) parentObject).acsEndProtocolVersion : null;
            }
        };
        acsEndProtocolVersion.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>()
        {
            @Override
            public FieldMetadata.SetterResult apply(IMetadataProvider parentObject, Object newValue)
            {
                if (parentObject instanceof SupportedVersionsResponse)
                {
                    final String castedValue = (String) R$styleable.castTo(String.class, newValue);
                    if (castedValue != null)
                    {
                        ((SupportedVersionsResponse) parentObject).acsEndProtocolVersion = (String) R$styleable.normalize(castedValue);
                        return FieldMetadata.SetterResult.SUCCESS;
                    }
                    return FieldMetadata.SetterResult.FAILURE;
                }
                return FieldMetadata.SetterResult.NOT_APPLICABLE;
            }
        };
        acsEndProtocolVersion.mValueInitializer = new IFunction<Object, Object>()
        {
            @Override
            public Object apply(Object rawValue)
            {
                return R$styleable.castTo(String.class, rawValue);
            }
        };
        acsEndProtocolVersion.mSerializationEnabled = true;
        acsEndProtocolVersion.mFieldType = R$drawable.STRING;
        // Identical bounds to the start version, MIN_LENGTH 5 and MAX_LENGTH 8, so changing one
        // usually means checking the three other protocol-version fields that carry the same pair.
        FieldMetadata.ValidatorMetadata.Builder acsEndProtocolVersionLengthValidator = new FieldMetadata.ValidatorMetadata.Builder();
        acsEndProtocolVersionLengthValidator.mValidationDelegate = 6;
        acsEndProtocolVersionLengthValidator.addContext(FieldMetadata.ValidatorContext.T);
        acsEndProtocolVersionLengthValidator.addProperty(Property.MAX_LENGTH, 8);
        acsEndProtocolVersionLengthValidator.addProperty(Property.MIN_LENGTH, 5);
        acsEndProtocolVersion.addValidator(new FieldMetadata.ValidatorMetadata(acsEndProtocolVersionLengthValidator));
        FieldMetadata.ValidatorMetadata.Builder acsEndProtocolVersionValidator = new FieldMetadata.ValidatorMetadata.Builder();
        acsEndProtocolVersionValidator.mValidationDelegate = 1;
        acsEndProtocolVersionValidator.addContext(FieldMetadata.ValidatorContext.THIS);
        acsEndProtocolVersion.addValidator(new FieldMetadata.ValidatorMetadata(acsEndProtocolVersionValidator));
        FIELD_METADATA.put(FIELD_NAME_ACSENDPROTOCOLVERSION, acsEndProtocolVersion);

        // threeDSMethodURL
        FieldMetadata threeDSMethodURL = new FieldMetadata<SupportedVersionsResponse>();
        // Returns the URL object held by the response, or null for any other provider.
        threeDSMethodURL.mValueRetriever = new IFunction<IMetadataProvider, Object>()
        {
            @Override
            public Object apply(IMetadataProvider parentObject)
            {
                return parentObject instanceof SupportedVersionsResponse ? (Object) ((SupportedVersionsResponse) parentObject).threeDSMethodURL : null;
            }
        };
        threeDSMethodURL.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>()
        {
            @Override
            public FieldMetadata.SetterResult apply(IMetadataProvider parentObject, Object newValue)
            {
                if (parentObject instanceof SupportedVersionsResponse)
                {
                    // Casts to this package's URL type; a value castTo cannot turn into a URL
                    // gives FAILURE and the field keeps its old value.
                    final URL castedValue = (URL) R$styleable.castTo(URL.class, newValue);
                    if (castedValue != null)
                    {
                        ((SupportedVersionsResponse) parentObject).threeDSMethodURL = (URL) R$styleable.normalize(castedValue);
                        return FieldMetadata.SetterResult.SUCCESS;
                    }
                    return FieldMetadata.SetterResult.FAILURE;
                }
                return FieldMetadata.SetterResult.NOT_APPLICABLE;
            }
        };
        // Same pattern as threeDSServerTransID: a new empty URL receives the raw input through
        // setRawValue, and the result is returned without being stored.
        threeDSMethodURL.mValueInitializer = new IFunction<Object, Object>()
        {
            @Override
            public Object apply(Object rawValue)
            {
                URL newValue = new URL();
                newValue.setRawValue(rawValue);
                return newValue;
            }
        };
        threeDSMethodURL.mSerializationEnabled = true;
        threeDSMethodURL.mFieldType = ModelFieldType.URL;
        FieldMetadata.ValidatorMetadata.Builder threeDSMethodURLValidator = new FieldMetadata.ValidatorMetadata.Builder();
        threeDSMethodURLValidator.mValidationDelegate = 1;
        threeDSMethodURLValidator.addContext(FieldMetadata.ValidatorContext.THIS);
        threeDSMethodURL.addValidator(new FieldMetadata.ValidatorMetadata(threeDSMethodURLValidator));
        FIELD_METADATA.put(FIELD_NAME_THREEDSMETHODURL, threeDSMethodURL);

        // dsStartProtocolVersion
        FieldMetadata dsStartProtocolVersion = new FieldMetadata<SupportedVersionsResponse>();
        // dsStartProtocolVersion and dsEndProtocolVersion repeat the acs pair exactly: String
        // fields, castTo and normalize in the setter, and the same 5 to 8 length validator ahead
        // of the general one.
        dsStartProtocolVersion.mValueRetriever = new IFunction<IMetadataProvider, Object>()
        {
            @Override
            public Object apply(IMetadataProvider parentObject)
            {
                return parentObject instanceof SupportedVersionsResponse ? (Object) ((SupportedVersionsResponse) parentObject).dsStartProtocolVersion : null;
            }
        };
        dsStartProtocolVersion.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>()
        {
            @Override
            public FieldMetadata.SetterResult apply(IMetadataProvider parentObject, Object newValue)
            {
                if (parentObject instanceof SupportedVersionsResponse)
                {
                    // Only a non-null cast result reaches the field; length is not checked here.
                    final String castedValue = (String) R$styleable.castTo(String.class, newValue);
                    if (castedValue != null)
                    {
                        ((SupportedVersionsResponse) parentObject).dsStartProtocolVersion = (String) R$styleable.normalize(castedValue);
                        return FieldMetadata.SetterResult.SUCCESS;
                    }
                    return FieldMetadata.SetterResult.FAILURE;
                }
                return FieldMetadata.SetterResult.NOT_APPLICABLE;
            }
        };
        dsStartProtocolVersion.mValueInitializer = new IFunction<Object, Object>()
        {
            @Override
            public Object apply(Object rawValue)
            {
                return R$styleable.castTo(String.class, rawValue);
            }
        };
        dsStartProtocolVersion.mSerializationEnabled = true;
        dsStartProtocolVersion.mFieldType = R$drawable.STRING;
        FieldMetadata.ValidatorMetadata.Builder dsStartProtocolVersionLengthValidator = new FieldMetadata.ValidatorMetadata.Builder();
        // Same delegate code and context T as the acs length validators, with the same bounds.
        dsStartProtocolVersionLengthValidator.mValidationDelegate = 6;
        dsStartProtocolVersionLengthValidator.addContext(FieldMetadata.ValidatorContext.T);
        dsStartProtocolVersionLengthValidator.addProperty(Property.MAX_LENGTH, 8);
        dsStartProtocolVersionLengthValidator.addProperty(Property.MIN_LENGTH, 5);
        dsStartProtocolVersion.addValidator(new FieldMetadata.ValidatorMetadata(dsStartProtocolVersionLengthValidator));
        FieldMetadata.ValidatorMetadata.Builder dsStartProtocolVersionValidator = new FieldMetadata.ValidatorMetadata.Builder();
        dsStartProtocolVersionValidator.mValidationDelegate = 1;
        dsStartProtocolVersionValidator.addContext(FieldMetadata.ValidatorContext.THIS);
        dsStartProtocolVersion.addValidator(new FieldMetadata.ValidatorMetadata(dsStartProtocolVersionValidator));
        FIELD_METADATA.put(FIELD_NAME_DSSTARTPROTOCOLVERSION, dsStartProtocolVersion);

        // dsEndProtocolVersion
        FieldMetadata dsEndProtocolVersion = new FieldMetadata<SupportedVersionsResponse>();
        // Reads the stored String, or null for any other provider.
        dsEndProtocolVersion.mValueRetriever = new IFunction<IMetadataProvider, Object>()
        {
            @Override
            public Object apply(IMetadataProvider parentObject)
            {
                return parentObject instanceof SupportedVersionsResponse ? (Object) ((SupportedVersionsResponse) parentObject).dsEndProtocolVersion : null;
            }
        };
        dsEndProtocolVersion.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>()
        {
            @Override
            public FieldMetadata.SetterResult apply(IMetadataProvider parentObject, Object newValue)
            {
                if (parentObject instanceof SupportedVersionsResponse)
                {
                    // Same rule as the other String setters: FAILURE keeps the previous value,
                    // SUCCESS overwrites it with the normalized string.
                    final String castedValue = (String) R$styleable.castTo(String.class, newValue);
                    if (castedValue != null)
                    {
                        ((SupportedVersionsResponse) parentObject).dsEndProtocolVersion = (String) R$styleable.normalize(castedValue);
                        return FieldMetadata.SetterResult.SUCCESS;
                    }
                    return FieldMetadata.SetterResult.FAILURE;
                }
                return FieldMetadata.SetterResult.NOT_APPLICABLE;
            }
        };
        dsEndProtocolVersion.mValueInitializer = new IFunction<Object, Object>()
        {
            @Override
            public Object apply(Object rawValue)
            {
                return R$styleable.castTo(String.class, rawValue);
            }
        };
        dsEndProtocolVersion.mSerializationEnabled = true;
        dsEndProtocolVersion.mFieldType = R$drawable.STRING;
        // Completes the fourth copy of the 5 to 8 length bounds used by the protocol-version
        // fields.
        FieldMetadata.ValidatorMetadata.Builder dsEndProtocolVersionLengthValidator = new FieldMetadata.ValidatorMetadata.Builder();
        dsEndProtocolVersionLengthValidator.mValidationDelegate = 6;
        dsEndProtocolVersionLengthValidator.addContext(FieldMetadata.ValidatorContext.T);
        dsEndProtocolVersionLengthValidator.addProperty(Property.MAX_LENGTH, 8);
        dsEndProtocolVersionLengthValidator.addProperty(Property.MIN_LENGTH, 5);
        dsEndProtocolVersion.addValidator(new FieldMetadata.ValidatorMetadata(dsEndProtocolVersionLengthValidator));
        FieldMetadata.ValidatorMetadata.Builder dsEndProtocolVersionValidator = new FieldMetadata.ValidatorMetadata.Builder();
        dsEndProtocolVersionValidator.mValidationDelegate = 1;
        dsEndProtocolVersionValidator.addContext(FieldMetadata.ValidatorContext.THIS);
        dsEndProtocolVersion.addValidator(new FieldMetadata.ValidatorMetadata(dsEndProtocolVersionValidator));
        FIELD_METADATA.put(FIELD_NAME_DSENDPROTOCOLVERSION, dsEndProtocolVersion);

        // messageExtension: a list, created lazily on first access
        FieldMetadata messageExtension = new FieldMetadata<SupportedVersionsResponse>();
        // Unlike every other retriever here, this one writes to the object: reading an unset list
        // creates an empty ArrayList and stores it. Through the metadata a
        // SupportedVersionsResponse never yields null here, though direct access to the field can
        // still see null.
        messageExtension.mValueRetriever = new IFunction<IMetadataProvider, Object>()
        {
            @Override
            public Object apply(IMetadataProvider parentObject)
            {
                if (parentObject instanceof SupportedVersionsResponse)
                {
                    if (((SupportedVersionsResponse) parentObject).messageExtension == null)
                    {
                        ((SupportedVersionsResponse) parentObject).messageExtension = new ArrayList();
                    }
                    return (Object) ((SupportedVersionsResponse) parentObject).messageExtension;
                }
                return null;
            }
        };
        // The setter takes single MessageExtensionAttributes elements, not a list, and appends
        // rather than replaces. Three successful calls leave three entries; a value castTo cannot
        // convert returns FAILURE before the list is created, so a failed call leaves a null field
        // null.
        messageExtension.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>()
        {
            @Override
            public FieldMetadata.SetterResult apply(IMetadataProvider parentObject, Object newValue)
            {
                if (parentObject instanceof SupportedVersionsResponse)
                {
                    final MessageExtensionAttributes castedValue = (MessageExtensionAttributes) R$styleable.castTo(MessageExtensionAttributes.class, newValue);
                    if (castedValue != null)
                    {
                        // The list is created here as well as in the retriever, because the setter
                        // can be called on an object whose list has never been read.
                        if (((SupportedVersionsResponse) parentObject).messageExtension == null)
                        {
                            ((SupportedVersionsResponse) parentObject).messageExtension = new ArrayList();
                        }
                        ((SupportedVersionsResponse) parentObject).messageExtension.add(R$styleable.normalize(castedValue));
                        return FieldMetadata.SetterResult.SUCCESS;
                    }
                    return FieldMetadata.SetterResult.FAILURE;
                }
                return FieldMetadata.SetterResult.NOT_APPLICABLE;
            }
        };
        // Ignores rawValue and always returns a new, empty MessageExtensionAttributes, so any raw
        // content has to be applied to the element afterwards by the caller.
        messageExtension.mValueInitializer = new IFunction<Object, Object>()
        {
            @Override
            public Object apply(Object rawValue)
            {
                return new MessageExtensionAttributes();
            }
        };
        // The only field in this class with this flag set.
        messageExtension.mDcoSyncEnabled = true;
        messageExtension.mSerializationEnabled = true;
        // The type names the list's element type, matching what the setter casts to, not the
        // ArrayList that holds the elements.
        messageExtension.mFieldType = ModelFieldType.MESSAGE_EXTENSION_ATTRIBUTES;
        // Delegate code 2 with MAX_LENGTH 10 and no MIN_LENGTH, the only validator of this shape
        // here. The setter appends without consulting this bound, so an eleventh add still returns
        // SUCCESS.
        FieldMetadata.ValidatorMetadata.Builder messageExtensionSizeValidator = new FieldMetadata.ValidatorMetadata.Builder();
        messageExtensionSizeValidator.mValidationDelegate = 2;
        messageExtensionSizeValidator.addContext(FieldMetadata.ValidatorContext.THIS);
        messageExtensionSizeValidator.addProperty(Property.MAX_LENGTH, 10);
        messageExtension.addValidator(new FieldMetadata.ValidatorMetadata(messageExtensionSizeValidator));
        // Unlike the other fields, the delegate-1 validator here runs in context T, and it carries
        // the same per-object ALLOW_EMPTY function returning false that threeDSServerTransID uses.
        FieldMetadata.ValidatorMetadata.Builder messageExtensionValidator = new FieldMetadata.ValidatorMetadata.Builder();
        messageExtensionValidator.mValidationDelegate = 1;
        messageExtensionValidator.addContext(FieldMetadata.ValidatorContext.T);
        messageExtensionValidator.addProperty(Property.ALLOW_EMPTY, new IFunction<SupportedVersionsResponse, Object>()
        {
            @Override
            public Object apply(final SupportedVersionsResponse parentObject)
            {
                return false;
            }
        });
        messageExtension.addValidator(new FieldMetadata.ValidatorMetadata(messageExtensionValidator));
        FIELD_METADATA.put(FIELD_NAME_MESSAGEEXTENSION, messageExtension);

        // ACSVersion
        FieldMetadata ACSVersion = new FieldMetadata<SupportedVersionsResponse>();
        // The metadata variable is named ACSVersion after its key, while the retriever and setter
        // address the Java field aCSVersion.
        ACSVersion.mValueRetriever = new IFunction<IMetadataProvider, Object>()
        {
            @Override
            public Object apply(IMetadataProvider parentObject)
            {
                return parentObject instanceof SupportedVersionsResponse ? (Object) ((SupportedVersionsResponse) parentObject).aCSVersion : null;
            }
        };
        ACSVersion.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>()
        {
            @Override
            public FieldMetadata.SetterResult apply(IMetadataProvider parentObject, Object newValue)
            {
                if (parentObject instanceof SupportedVersionsResponse)
                {
                    // Casts to boxed Double, so the field can still hold null when never set; the
                    // cast result is null-checked before it is stored.
                    final Double castedValue = (Double) R$styleable.castTo(Double.class, newValue);
                    if (castedValue != null)
                    {
                        ((SupportedVersionsResponse) parentObject).aCSVersion = (Double) R$styleable.normalize(castedValue);
                        return FieldMetadata.SetterResult.SUCCESS;
                    }
                    return FieldMetadata.SetterResult.FAILURE;
                }
                return FieldMetadata.SetterResult.NOT_APPLICABLE;
            }
        };
        ACSVersion.mValueInitializer = new IFunction<Object, Object>()
        {
            @Override
            public Object apply(Object rawValue)
            {
                // Builds the value by casting raw input to Double and returns the result, null
                // included.
                return R$styleable.castTo(Double.class, rawValue);
            }
        };
        ACSVersion.mSerializationEnabled = true;
        // A Double field, so its type comes from R$drawable together with the String fields rather
        // than from ModelFieldType.
        ACSVersion.mFieldType = R$drawable.DOUBLE;
        FieldMetadata.ValidatorMetadata.Builder ACSVersionValidator = new FieldMetadata.ValidatorMetadata.Builder();
        ACSVersionValidator.mValidationDelegate = 1;
        ACSVersionValidator.addContext(FieldMetadata.ValidatorContext.THIS);
        ACSVersion.addValidator(new FieldMetadata.ValidatorMetadata(ACSVersionValidator));
        FIELD_METADATA.put(FIELD_NAME_ACSVERSION, ACSVersion);

        // dsIdentifier
        FieldMetadata dsIdentifier = new FieldMetadata<SupportedVersionsResponse>();
        // A String field with only the general validator; unlike the protocol-version strings it
        // has no length bounds.
        dsIdentifier.mValueRetriever = new IFunction<IMetadataProvider, Object>()
        {
            @Override
            public Object apply(IMetadataProvider parentObject)
            {
                return parentObject instanceof SupportedVersionsResponse ? (Object) ((SupportedVersionsResponse) parentObject).dsIdentifier : null;
            }
        };
        dsIdentifier.mValueSetter = new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>()
        {
            @Override
            public FieldMetadata.SetterResult apply(IMetadataProvider parentObject, Object newValue)
            {
                if (parentObject instanceof SupportedVersionsResponse)
                {
                    // Same cast, null check and normalize sequence as the other String setters.
                    final String castedValue = (String) R$styleable.castTo(String.class, newValue);
                    if (castedValue != null)
                    {
                        ((SupportedVersionsResponse) parentObject).dsIdentifier = (String) R$styleable.normalize(castedValue);
                        return FieldMetadata.SetterResult.SUCCESS;
                    }
                    return FieldMetadata.SetterResult.FAILURE;
                }
                return FieldMetadata.SetterResult.NOT_APPLICABLE;
            }
        };
        // Casts raw input to String and returns it unstored.
        dsIdentifier.mValueInitializer = new IFunction<Object, Object>()
        {
            @Override
            public Object apply(Object rawValue)
            {
                return R$styleable.castTo(String.class, rawValue);
            }
        };
        dsIdentifier.mSerializationEnabled = true;
        dsIdentifier.mFieldType = R$drawable.STRING;
        FieldMetadata.ValidatorMetadata.Builder dsIdentifierValidator = new FieldMetadata.ValidatorMetadata.Builder();
        dsIdentifierValidator.mValidationDelegate = 1;
        dsIdentifierValidator.addContext(FieldMetadata.ValidatorContext.THIS);
        dsIdentifier.addValidator(new FieldMetadata.ValidatorMetadata(dsIdentifierValidator));
        FIELD_METADATA.put(FIELD_NAME_DSIDENTIFIER, dsIdentifier);
    }

    // Returns the shared static map itself, so every instance answers with the same table, and a
    // caller that puts or removes entries changes field handling for all instances.
    @Override
	public final HashMap getFieldMetadata() {
        return FIELD_METADATA;
    }

    // Public and null until a setter, the initializer path or direct code assigns it; the metadata
    // setter stores only the normalized value.
    public ApiVersionType threeDSServerStartVersion;

    public ApiVersionType threeDSServerEndVersion;

    // The transaction ID, typed with this package's UUID class.
    public UUID threeDSServerTransID;

    // Stored as given after normalize; the 5 to 8 bounds are applied by validation, not when the
    // field is set.
    public String acsStartProtocolVersion;

    public String acsEndProtocolVersion;

    // Typed with this package's URL class, filled through setRawValue when built by the
    // initializer.
    public URL threeDSMethodURL;

    // The protocol-version strings are stored without parsing; nothing here compares them as
    // numbers.
    public String dsStartProtocolVersion;

    // Checked against the same length bounds as dsStartProtocolVersion, independently of it.
    public String dsEndProtocolVersion;

    /** List of {@link MessageExtensionAttributes}. */
    public ArrayList messageExtension;

    /** Serialized under the key "ACSVersion". */
    public Double aCSVersion;

    // Set only through castTo and normalize when written through the metadata; validated without
    // length limits.
    public String dsIdentifier;
}
