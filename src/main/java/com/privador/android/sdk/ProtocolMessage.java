/*
 * Models the common header of a protocol message and turns an ACS response into the right message
 * subclass. parseResponse chooses between decrypting and direct parsing from the Content-Type, and
 * parseJson builds a Gson with the custom deserializers. ProtocolMessageDeserializer then reads
 * messageType to delegate to ChallengeResponse or ErrorResponse, or else yields a plain
 * ProtocolMessage. The transient fields keep the parse state (type enum, JSON tree, raw text,
 * content type), which validate later checks in a fixed order, returning the first failure.
 */
package com.privador.android.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

class ProtocolMessage {
    /**
     * Declared required with a length of 4; validate checks emptiness itself and format through
     * the helper.
     */
    @FormatValidation(inclusion = FormatValidation.InclusionType.REQUIRED, minLength = 4, maxLength = 4)
    @SerializedName("messageType")
    String messageType;

    /**
     * The pattern accepts one or two digits per part, e.g. 2.1.0 or 10.2.33, but validate goes on
     * to require exactly 2.1.0.
     */
    @FormatValidation(inclusion = FormatValidation.InclusionType.REQUIRED, pattern = "\\d{1,2}\\.\\d{1,2}\\.\\d{1,2}")
    @SerializedName("messageVersion")
    String messageVersion;

    /**
     * Set by the deserializer; null when messageType is missing or not a JSON primitive, and
     * otherwise whatever EnumUtils.findByValue returns.
     */
    transient MessageType messageTypeEnum;

    /**
     * JSON tree of the whole message, which the format checks in validate read.
     */
    transient JsonObject jsonObject;

    /**
     * Exact text that was parsed, kept for the duplicate-key check in validate.
     */
    transient String rawJson;

    /**
     * Set only by parseResponse; validate reads its subtype, so it expects messages that came
     * through parseResponse.
     */
    transient ContentType contentType;

    transient ResponseValidationHelper validationHelper = new ResponseValidationHelper();
    private static final String LOG_TAG = "com.privador.android.sdk.bf";

    public ProtocolMessage() {
    }

    /**
     * Reads messageType first, then lets the Gson context deserialize the same JSON as
     * ChallengeResponse or ErrorResponse through the adapters parseJson registered. Anything else,
     * including a missing or unknown type, goes to a fresh default Gson as a plain
     * ProtocolMessage. Using the context for ProtocolMessage.class would call this deserializer
     * again. In every case the type enum and JSON tree are attached afterwards.
     */
    public static class ProtocolMessageDeserializer implements JsonDeserializer<ProtocolMessage> {
        @Override
        public ProtocolMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            ProtocolMessage message = null;
            JsonObject jsonObject = json.getAsJsonObject();
            JsonElement messageTypeElement = jsonObject.get("messageType");
            MessageType messageTypeEnum = null;

            // Numbers and booleans are primitives too, so getAsString turns them into text; an
            // object or array leaves the enum null.
            if (messageTypeElement != null && messageTypeElement instanceof JsonPrimitive) {
                String messageType = messageTypeElement.getAsString();
                messageTypeEnum = EnumUtils.findByValue(MessageType.class, messageType);
                if (messageTypeEnum == MessageType.C_RES) {
                    TypeToken<ChallengeResponse> cResType = new CResTypeToken(this);
                    message = context.deserialize(json, cResType.getType());
                }
                else if (messageTypeEnum == MessageType.ERROR) {
                    TypeToken<ErrorResponse> errorType = new ErrorTypeToken(this);
                    message = context.deserialize(json, errorType.getType());
                }
            }

            if (message == null) {
                message = new Gson().fromJson(json.toString(), ProtocolMessage.class);
            }

            message.messageTypeEnum = messageTypeEnum;
            message.jsonObject = jsonObject;

            return message;
        }
    }

    /**
     * Builds a new Gson on each call; the ChallengeResponse and ErrorResponse adapters must be
     * registered here for the delegation in ProtocolMessageDeserializer to reach them.
     */
    private static ProtocolMessage parseJson(String json) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(ProtocolMessage.class, new ProtocolMessageDeserializer());
        builder.registerTypeAdapter(ChallengeResponse.class, new ChallengeResponse.ChallengeResponseDeserializer());
        builder.registerTypeAdapter(ErrorResponse.class, new ErrorResponse.ErrorResponseDeserializer());
        builder.registerTypeAdapter(Extension.class, new Extension.ExtensionDeserializer());
        Gson gson = builder.create();
        ProtocolMessage message = gson.fromJson(json, ProtocolMessage.class);
        // An empty body parses to null: a message that is not recognised.
        if (message == null) {
            throw new JsonSyntaxException("Empty message");
        }
        // Set only on the top-level message, after deserialization has finished.
        message.rawJson = json;
        return message;
    }

    public MessageType getMessageType() {
        return messageTypeEnum;
    }

    /**
     * JOSE content is decrypted with the session key and then parsed. application/json is parsed
     * directly. Any other or missing content type throws WrappedException. Decryption errors become
     * WrappedCheckedException, and malformed JSON becomes WrappedException.
     */
    public static ProtocolMessage parseResponse(String response, String contentTypeHeader, ChallengeSession challengeSession) throws WrappedCheckedException, WrappedException {
        SdkLogger logger = new SdkLogger(ProtocolMessage.class);

        ProtocolMessage message = null;

        // A null parse result, as for an unparseable header, fails both checks and ends in the
        // final branch.
        ContentType contentType = ContentType.parse(contentTypeHeader);
        if (contentType != null &&
                "application".equals(contentType.getType()) &&
                "jose".equals(contentType.getSubtype())) {
            String json;
            try {
                // Uses the ACS ephemeral public key and SDK private key from the session, together
                // with the SDK reference id.
                json = new JweCrypto().decryptJwe(response.getBytes(), challengeSession.getAcsEphemPubKey().getBytes(), challengeSession.getSdkKeyPair().getPrivateKey(), PrivaDor2ServiceImpl.sdkReferenceId);
            } catch (Exception e) {
                logger.error("Can not decrypt response from ACS", e);
                throw new WrappedCheckedException(e);
            }

            try {
                message = parseJson(json);
            } catch (JsonSyntaxException e) {
                logger.error("Can not parse as JSON response from ACS", e);
                throw new WrappedException(e);
            }
        } else  if (contentType != null &&
                "application".equals(contentType.getType()) &&
                "json".equals(contentType.getSubtype())) {
            try {
                message = parseJson(response);
            } catch (JsonSyntaxException e) {
                logger.error("Can not parse as JSON response from ACS", e);
                throw new WrappedException(e);
            }
        } else {
            logger.log("Unexpected content type was received in response from ACS: " + contentTypeHeader);
            throw new WrappedException();
        }

        // Reached only after a successful parse, so message is not null here.
        message.contentType = contentType;
        return message;
    }

    /**
     * Checks in this order and stops at the first failure: empty type, empty version, version
     * format, version equal to 2.1.0, type format, unknown type, a type this receiver should not
     * get, a CRes sent as plain JSON, and duplicate keys. Example: version "2.2.0" passes the
     * format check but fails with MESSAGE_VERSION_NOT_SUPPORTED, with "2.1.0" as the detail.
     * Success is a ValidationResult built with no error.
     */
    public ValidationResult validate(Context context, ChallengeSession challengeSession) {
        ValidationResult result;
        if (TextUtils.isEmpty(messageType)) {
            result = buildError(Error.MESSAGE_NOT_RECOGNISED, context.getString(R.string.msg_invalid_formatted));
            return result;

        }
        if (TextUtils.isEmpty(messageVersion)) {
            result = buildError(Error.REQUIRED_ELEMENT_MISSING, "messageVersion");
            return result;
        }
        if (!validationHelper.isValidFormattedField(this.getClass(), "messageVersion", jsonObject)) {
            result = buildError(Error.INVALID_FORMAT_OF_ELEMENTS, "messageVersion");
            return result;
        }
        if (!"2.1.0".equals(messageVersion)) {
            result = buildError(Error.MESSAGE_VERSION_NOT_SUPPORTED, "2.1.0");
            return result;
        }
        if (!validationHelper.isValidFormattedField(this.getClass(), "messageType", jsonObject)) {
            result = buildError(Error.INVALID_FORMAT_OF_ELEMENTS, "messageType");
            return result;
        }

        // messageType is known to be non-empty here, so a null enum means the value was not
        // recognised.
        if (!TextUtils.isEmpty(messageType) && messageTypeEnum == null) {
            result = buildError(Error.MESSAGE_RECEIVED_INVALID, context.getString(R.string.msg_invalid_message_type));
            return result;
        }

        if (!EnumUtils.isResponseMessageType(messageTypeEnum)) {
            result = buildError(Error.VALID_MESSAGE_SENT_FROM_INAPPROPRIATE_COMPONENT, context.getString(R.string.msg_invalid_message_for_receiving_component));
            return result;
        }

        // A CRes must arrive encrypted, never as plain JSON
        if ("json".equals(contentType.getSubtype())) {
            if (messageTypeEnum == MessageType.C_RES) {
                result = buildError(Error.DATA_DECRYPTION_FAILURE, context.getString(R.string.msg_can_not_decrypt_cres));
                return result;
            }
        }

        // Runs last and on the raw text, so duplicates are only reported for messages that pass
        // every other check.
        Set<String> duplicates = validationHelper.checkForDuplicates(rawJson);
        if (!duplicates.isEmpty()) {
            result = new ValidationResult(Error.DUPLICATE_DATA_ELEMENT, duplicates);
            return result;
        }

        result = new ValidationResult();

        return result;
    }

    /**
     * Wraps a single detail in a set; depending on the caller the detail is an element name, a
     * version or a message text.
     */
    public ValidationResult buildError(Error error, String details) {
        Set<String> detailsList = new HashSet<String>();
        detailsList.add(details);
        return new ValidationResult(error, detailsList);
    }
}
