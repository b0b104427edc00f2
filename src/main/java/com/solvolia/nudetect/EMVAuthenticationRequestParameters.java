/*
 * Holds the AReq values as eight public strings and registers each one in a static metadata map
 * under its JSON name, on top of the base class's entries. One factory builds every entry from a
 * getter and a setter lambda, so all fields share the same retrieve, set and initialize behavior.
 * getFieldMetadata returns the shared map.
 */
package com.solvolia.nudetect;

import androidx.appcompat.R$drawable;
import androidx.appcompat.R$styleable;

import com.solvolia.nudetect.internal.AbstractConvertible;
import com.solvolia.nudetect.internal.IFunction;
import com.solvolia.nudetect.internal.validator.library.FieldMetadata;

import java.util.HashMap;
import java.util.function.BiConsumer;

/**
 * The values of an authentication request (AReq) that the 3DS SDK gives, plus the two the widget
 * adds; each is a string sent under its own name.
 */
public final class EMVAuthenticationRequestParameters extends AbstractConvertible {
    /**
     * A raw HashMap shared by all instances and filled once when the class loads.
     */
    public static final HashMap FIELD_METADATA = new HashMap<>();

    public String deviceData;
    public String messageVersion;
    public String sdkAppID;
    public String sdkEphemeralPublicKey;
    public String sdkReferenceNumber;
    public String sdkTransactionID;
    public String sdkMaxTimeout;
    public String threeDSServerTransID;

    static {
        // Base entries go first, so the keys added below take precedence over any with the same
        // name.
        FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);
        // Each key matches the Java field name exactly, case included, as in sdkAppID and
        // threeDSServerTransID.
        FIELD_METADATA.put("deviceData", stringField(p -> p.deviceData, (p, v) -> p.deviceData = v));
        FIELD_METADATA.put("messageVersion", stringField(p -> p.messageVersion, (p, v) -> p.messageVersion = v));
        FIELD_METADATA.put("sdkAppID", stringField(p -> p.sdkAppID, (p, v) -> p.sdkAppID = v));
        FIELD_METADATA.put("sdkEphemeralPublicKey", stringField(p -> p.sdkEphemeralPublicKey, (p, v) -> p.sdkEphemeralPublicKey = v));
        FIELD_METADATA.put("sdkReferenceNumber", stringField(p -> p.sdkReferenceNumber, (p, v) -> p.sdkReferenceNumber = v));
        FIELD_METADATA.put("sdkTransactionID", stringField(p -> p.sdkTransactionID, (p, v) -> p.sdkTransactionID = v));
        FIELD_METADATA.put("sdkMaxTimeout", stringField(p -> p.sdkMaxTimeout, (p, v) -> p.sdkMaxTimeout = v));
        FIELD_METADATA.put("threeDSServerTransID", stringField(p -> p.threeDSServerTransID, (p, v) -> p.threeDSServerTransID = v));
    }

    /**
     * Same contract as the other string fields: NOT_APPLICABLE for another provider, FAILURE when
     * the value is no string (the field keeps its value), SUCCESS after storing the normalized
     * string.
     */
    private static FieldMetadata stringField(IFunction<EMVAuthenticationRequestParameters, String> getter,
                                             BiConsumer<EMVAuthenticationRequestParameters, String> setter) {
        FieldMetadata fieldMetadata = new FieldMetadata<>();
        // Other provider types read as null rather than failing on the cast.
        fieldMetadata.mValueRetriever = provider -> provider instanceof EMVAuthenticationRequestParameters
                ? getter.apply((EMVAuthenticationRequestParameters) provider) : null;
        fieldMetadata.mValueSetter = (provider, value) -> {
            if (!(provider instanceof EMVAuthenticationRequestParameters)) {
                return FieldMetadata.SetterResult.NOT_APPLICABLE;
            }
            String text = R$styleable.castTo(String.class, value);
            if (text == null) {
                return FieldMetadata.SetterResult.FAILURE;
            }
            // The normalized text is stored, not the value as it came in.
            setter.accept((EMVAuthenticationRequestParameters) provider, R$styleable.normalize(text));
            return FieldMetadata.SetterResult.SUCCESS;
        };
        // The initializer only casts and does not normalize, unlike the setter.
        fieldMetadata.mValueInitializer = value -> R$styleable.castTo(String.class, value);
        fieldMetadata.mSerializationEnabled = true;
        fieldMetadata.mFieldType = R$drawable.STRING;
        // Each call makes a new entry, so no two fields share one metadata object.
        return fieldMetadata;
    }

    @Override
    public final HashMap getFieldMetadata() {
        // Returns the shared static map itself, so callers see, and can change, the metadata of
        // every instance.
        return FIELD_METADATA;
    }
}
