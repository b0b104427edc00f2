/*
 * Holds one challenge response message, filled from JSON and then checked in ordered stages. Gson
 * calls deserialize, and parseResponse copies each @SerializedName field from the JSON object by
 * reflection. It then derives the typed fields: enums, counter, select map, images, extensions and
 * decoded HTML. validate runs the superclass checks, then presence checks chosen by completion
 * indicator and UI type, then format checks that compare each raw field with its derived value.
 * Transaction IDs are matched against the session next, and critical extensions are checked last.
 * The first failing stage returns every element name it found, and later stages do not run.
 */
package com.privador.android.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ChallengeResponse extends ProtocolMessage {

    private static final String TAG = "w";
    /**
     * Must be a 36-character UUID; after format checks it is compared with
     * session.getTransactionId().
     */
    @SerializedName("sdkTransID")
    @FormatValidation(maxLength = 36,
            minLength = 36,
            fieldType = ResponseFieldType.UUID,
            inclusion = FormatValidation.InclusionType.REQUIRED)
    String sdkTransId;

    @SerializedName("acsTransID")
    @FormatValidation(maxLength = 36,
            minLength = 36,
            fieldType = ResponseFieldType.UUID,
            inclusion = FormatValidation.InclusionType.REQUIRED)
    String acsTransId;

    @SerializedName("threeDSServerTransID")
    @FormatValidation(maxLength = 36,
            minLength = 36,
            fieldType = ResponseFieldType.UUID,
            inclusion = FormatValidation.InclusionType.REQUIRED)
    String threeDSServerTransId;

    /**
     * The single character maps to challengeCompletionIndicator, which decides whether transStatus
     * or the UI elements are required.
     */
    @SerializedName("challengeCompletionInd")
    @FormatValidation(maxLength = 1,
            minLength = 1,
            inclusion = FormatValidation.InclusionType.REQUIRED)
    String challengeCompletionIndRaw;

    /**
     * Required only when the completion indicator is COMPLETED, and format checks further demand a
     * status that EnumUtils.isFinalStatus accepts.
     */
    @SerializedName("transStatus")
    @FormatValidation(maxLength = 1,
            minLength = 1,
            inclusion = FormatValidation.InclusionType.CONDITIONAL)
    String transStatusRaw;

    /**
     * Exactly three characters, parsed into acsCounterAtoS; for example "007" becomes 7.
     */
    @SerializedName("acsCounterAtoS")
    @FormatValidation(maxLength = 3,
            minLength = 3,
            inclusion = FormatValidation.InclusionType.REQUIRED)
    String acsCounterAtoSRaw;

    /**
     * Mapped to uiType, and required only while the challenge is NOT_COMPLETED.
     */
    @SerializedName("acsUiType")
    @FormatValidation(maxLength = 2,
            minLength = 2,
            inclusion = FormatValidation.InclusionType.REQUIRED)
    String acsUiTypeRaw;

    /**
     * Required for TEXT, SINGLE_SELECT and MULTI_SELECT UI types.
     */
    @SerializedName("submitAuthenticationLabel")
    @FormatValidation(maxLength = 45,
            minLength = 1,
            inclusion = FormatValidation.InclusionType.CONDITIONAL)
    String submitAuthenticationLabel;

    @SerializedName("resendInformationLabel")
    @FormatValidation(maxLength = 45,
            minLength = 1,
            inclusion = FormatValidation.InclusionType.CONDITIONAL)
    String resendInformationLabel;

    /**
     * Required only for the OOB UI type.
     */
    @SerializedName("oobContinueLabel")
    @FormatValidation(maxLength = 45,
            minLength = 1,
            inclusion = FormatValidation.InclusionType.CONDITIONAL)
    String oobContinueLabel;

    @SerializedName("challengeInfoHeader")
    @FormatValidation(maxLength = 45, minLength = 1)
    String challengeInfoHeader;

    @SerializedName("challengeInfoText")
    @FormatValidation(maxLength = 350,
            minLength = 1)
    String challengeInfoText;

    @SerializedName("challengeInfoLabel")
    @FormatValidation(maxLength = 45,
            minLength = 1)
    String challengeInfoLabel;

    @SerializedName("challengeAddInfo")
    @FormatValidation(
            maxLength = 256,
            minLength = 1)
    String challengeAddInfo;

    @SerializedName("expandInfoLabel")
    @FormatValidation(maxLength = 45,
            minLength = 1)
    String expandInfoLabel;

    @SerializedName("expandInfoText")
    @FormatValidation(maxLength = 256,
            minLength = 1)
    String expandInfoText;

    @SerializedName("whyInfoLabel")
    @FormatValidation(maxLength = 45,
            minLength = 1)
    String whyInfoLabel;

    @SerializedName("whyInfoText")
    @FormatValidation(maxLength = 256,
            minLength = 1)
    String whyInfoText;

    // presence is checked in validateRequiredElements for select UI types
    @SerializedName("challengeSelectInfo")
    @FormatValidation(fieldType = ResponseFieldType.ARRAY)
    String challengeSelectInfo;

    @SerializedName("challengeInfoTextIndicator")
    @FormatValidation(maxLength = 1, minLength = 1)
    String challengeInfoTextIndicatorRaw;

    /**
     * Holds the JSON text of the image value; ImageSelector.parse reads the element itself into
     * psImage.
     */
    @SerializedName("psImage")
    @FormatValidation(
            maxLength = 2048,
            minLength = 1,
            fieldType = ResponseFieldType.COMPLEX,
            inclusion = FormatValidation.InclusionType.CONDITIONAL)
    String psImageEncoded;

    @SerializedName("issuerImage")
    @FormatValidation(
            maxLength = 2048,
            minLength = 1,
            fieldType = ResponseFieldType.COMPLEX,
            inclusion = FormatValidation.InclusionType.CONDITIONAL)
    String issuerImageEncoded;

    /**
     * Transient, so Gson's default reflection skips it; parseResponse fills it from the
     * "messageExtension" array.
     */
    transient List<Extension> messageExtensions;

    /**
     * Base64 text limited by byte length and required for the HTML UI type; getAcsHtml returns the
     * decoded form instead.
     */
    @FormatValidation(maxLength = 102400,
            minLength = 1,
            inclusion = FormatValidation.InclusionType.CONDITIONAL,
            units = FormatValidation.Units.bytes)
    @SerializedName("acsHTML")
    String acsHtml;

    @FormatValidation(maxLength = 102400,
            minLength = 1,
            units = FormatValidation.Units.bytes)
    @SerializedName("acsHTMLRefresh")
    String acsHtmlRefreshEncoded;

    // Transformed values from *Raw
    transient TransactionStatus transStatus;
    transient UIType uiType;
    /**
     * Insertion-ordered, so options keep the order they had in the JSON array.
     */
    transient LinkedHashMap<String, String> challengeSelectInfoMap;

    ChallengeCompletionIndicator challengeCompletionIndicator;

    ChallengeInfoTextIndicator challengeInfoTextIndicator;

    transient ImageSelector issuerImage;

    transient ImageSelector psImage;

    // Decoded values
    Integer acsCounterAtoS;
    String acsHtmlDecoded;
    String acsHtmlRefreshDecoded;

    public ChallengeResponse() {
    }

    public TransactionStatus getTransactionStatus() {
        return transStatus;
    }

    public UIType getUiType() {
        return uiType;
    }

    public Integer getAcsCounterAtoS() {
        return acsCounterAtoS;
    }

    public String getChallengeInfoHeader() {
        return challengeInfoHeader;
    }

    public String getResendInformationLabel() {
        return resendInformationLabel;
    }

    public String getSubmitAuthenticationLabel() {
        return submitAuthenticationLabel;
    }

    /**
     * These optional texts return an empty string for null, while the label getters above return
     * null.
     */
    public String getChallengeInfoText() {
        return (challengeInfoText == null) ? "" : challengeInfoText;
    }

    public String getChallengeAddInfo() {
        return (challengeAddInfo == null) ? "" : challengeAddInfo;
    }

    public String getChallengeInfoLabel() {
        return (challengeInfoLabel == null) ? "" : challengeInfoLabel;
    }

    public String getWhyInfoLabel() {
        return (whyInfoLabel == null) ? "" : whyInfoLabel;
    }

    public String getWhyInfoText() {
        return (whyInfoText == null) ? "" : whyInfoText;
    }

    public String getExpandInfoLabel() {
        return (expandInfoLabel == null) ? "" : expandInfoLabel;
    }

    public String getExpandInfoText() {
        return (expandInfoText == null) ? "" : expandInfoText;
    }

    public String getOobContinueLabel() {
        return oobContinueLabel;
    }

    public String getAcsHtml() {
        return acsHtmlDecoded;
    }

    public String getAcsHtmlRefresh() {
        return acsHtmlRefreshDecoded;
    }

    public Map<String, String> getChallengeSelectInfoMap() {
        return challengeSelectInfoMap;
    }

    public ImageSelector getIssuerImage() {
        return issuerImage;
    }

    public ImageSelector getPsImage() {
        return psImage;
    }

    public ChallengeCompletionIndicator getChallengeCompletionIndicator() {
        return challengeCompletionIndicator;
    }

    @Override
    public ValidationResult validate(Context context, ChallengeSession session) {
        // The response's own checks run only once the superclass validation has passed.
        ValidationResult r = super.validate(context, session);
        if (!r.isSuccessful()) {
            return r;
        }

        return validateRequiredElements(context, session);
    }

    private ValidationResult validateRequiredElements(Context context, ChallengeSession session) {

        // A missing counter is reported as a decryption failure
        if (TextUtils.isEmpty(acsCounterAtoSRaw)) {
            // Returning here means no other missing element is reported with it, and an empty
            // string counts as missing.
            return buildError(Error.DATA_DECRYPTION_FAILURE, "acsCounterAtoS");
        }

        validationHelper.checkPresenceRequiredElement("sdkTransID", sdkTransId);
        validationHelper.checkPresenceRequiredElement("threeDSServerTransID", threeDSServerTransId);
        validationHelper.checkPresenceRequiredElement("acsTransID", acsTransId);

        validationHelper.checkPresenceRequiredElement("challengeCompletionInd", challengeCompletionIndRaw);

        // An unrecognised challengeCompletionInd leaves the indicator null, so neither branch adds
        // checks and the bad value is reported later by validateFormat.
        if (challengeCompletionIndicator == ChallengeCompletionIndicator.COMPLETED) {
            validationHelper.checkPresenceRequiredElement("transStatus", transStatusRaw);
        }

        if (challengeCompletionIndicator == ChallengeCompletionIndicator.NOT_COMPLETED) {
            validationHelper.checkPresenceRequiredElement("acsUiType", acsUiTypeRaw);

            // A null uiType, from a missing or unknown acsUiType, counts as non-HTML, so the
            // header and text are still required.
            if (getUiType() != UIType.HTML) {
                validationHelper.checkPresenceRequiredElement("challengeInfoHeader", challengeInfoHeader);
                validationHelper.checkPresenceRequiredElement("challengeInfoText", challengeInfoText);

            }

            if (getUiType() == UIType.TEXT
                    || getUiType() == UIType.SINGLE_SELECT
                    || getUiType() == UIType.MULTI_SELECT) {
                validationHelper.checkPresenceRequiredElement("challengeInfoLabel", challengeInfoLabel);
                validationHelper.checkPresenceRequiredElement("submitAuthenticationLabel", submitAuthenticationLabel);
            }

            if (getUiType() == UIType.SINGLE_SELECT
                    || getUiType() == UIType.MULTI_SELECT) {
                validationHelper.checkPresenceRequiredElement("challengeSelectInfo", challengeSelectInfo);
            }

            if (getUiType() == UIType.OOB) {
                validationHelper.checkPresenceRequiredElement("oobContinueLabel", oobContinueLabel);
            }

            if (getUiType() == UIType.HTML) {
                validationHelper.checkPresenceRequiredElement("acsHTML", acsHtml);
            }
        }

        // Names gathered by the presence checks above are read back together, and format checks
        // are skipped when any are missing.
        Set<String> invalidElements = validationHelper.getInvalidElementsNames();
        if (!invalidElements.isEmpty()) {
            return new ValidationResult(Error.REQUIRED_ELEMENT_MISSING, invalidElements);
        }

        // Format is checked only after presence, so an element that is both missing and malformed
        // is reported as missing.
        ValidationResult valRes = validateFormat(session);
        if (!valRes.isSuccessful()) {
            return valRes;
        }

        // Each non-empty ID must equal its session value: sdkTransID against the transaction ID,
        // and the other two against the challenge parameters. Any mismatch yields the localized
        // message.
        if ((!TextUtils.isEmpty(sdkTransId) && !session.getTransactionId().equals(sdkTransId))
                || (!TextUtils.isEmpty(threeDSServerTransId) && !session.getChallengeParameters().threeDSServerTransactionID.equals(threeDSServerTransId))
                || (!TextUtils.isEmpty(acsTransId) && !session.getChallengeParameters().acsTransactionID.equals(acsTransId))) {
            return buildError(Error.TRANSACTION_ID_NOT_RECOGNIZED, context.getString(R.string.msg_invalid_transaction_id));
        }

        // Any extension whose criticality indicator is set is rejected by id, whatever that id is.
        if (messageExtensions != null) {
            Set<String> invalidExtensions = collectInvalidExtensions(messageExtensions);
            if (!invalidExtensions.isEmpty()) {
                return new ValidationResult(Error.CRITICAL_MESSAGE_EXTENSION_NOT_RECOGNISED, invalidExtensions);
            }
        }

        return new ValidationResult();
    }

    private ValidationResult validateFormat(ChallengeSession session) {
        // Annotation-driven length, type and inclusion checks on the JSON object come first. Each
        // later check adds an element whose raw value is present but whose derived value failed.
        Set<String> invalidElements = new HashSet<>(validationHelper.validationReasonsByFormatAnnotation(ChallengeResponse.class, jsonObject));

        if (acsCounterAtoSRaw != null && acsCounterAtoS == null) {
            invalidElements.add("acsCounterAtoS");
        }

        // A transStatus that maps to a known status can still be invalid when
        // EnumUtils.isFinalStatus rejects it.
        if (transStatusRaw != null && (transStatus == null || !EnumUtils.isFinalStatus(transStatus))) {
            invalidElements.add("transStatus");
        }

        if (acsUiTypeRaw != null && getUiType() == null) {
            invalidElements.add("acsUiType");
        }

        // An array that yields no usable entries, or a non-array value, makes the map null or
        // empty and flags the element.
        if (challengeSelectInfo != null && (challengeSelectInfoMap == null || challengeSelectInfoMap.isEmpty())) {
            invalidElements.add("challengeSelectInfo");
        }

        if (challengeCompletionIndRaw != null && challengeCompletionIndicator == null) {
            invalidElements.add("challengeCompletionInd");
        }

        if (issuerImageEncoded != null && (issuerImage == null || issuerImage.getImage() == null)) {
            invalidElements.add("issuerImage");
        }

        if (psImageEncoded != null && (psImage == null || psImage.getImage() == null)) {
            invalidElements.add("psImage");
        }

        if (challengeInfoTextIndicatorRaw != null && challengeInfoTextIndicator == null) {
            invalidElements.add("challengeInfoTextIndicator");
        }

        if (acsHtml != null && acsHtmlDecoded == null) {
            invalidElements.add("acsHTML");
        }

        if (acsHtmlRefreshEncoded != null && acsHtmlRefreshDecoded == null) {
            invalidElements.add("acsHTMLRefresh");
        }

        if (challengeSelectInfoMap != null) {
            for (Map.Entry<String, String> entry : challengeSelectInfoMap.entrySet()) {

                // Key and value are measured together against 1 to 45 characters. Key "1" with
                // value "Mobile phone" is 13 characters and passes, while a 30-character key with
                // a 20-character value is 50 and fails.
                String mergedKeyAndValue = entry.getKey() + entry.getValue();
                if (TextUtils.isEmpty(entry.getKey())
                        || TextUtils.isEmpty(entry.getValue())
                        || !validationHelper.isValidFieldLength(mergedKeyAndValue.length(), 1, 45)) {
                    invalidElements.add("challengeSelectInfo");
                }
            }
        }

        if (messageExtensions != null) {
            // Each raw extension object is checked against Extension's format annotations, then
            // each parsed Extension's own isInvalid. The set keeps a single "messageExtension"
            // entry however many fail.
            for (JsonElement e : jsonObject.get("messageExtension").getAsJsonArray()) {
                if (!validationHelper.validationReasonsByFormatAnnotation(Extension.class, e.getAsJsonObject()).isEmpty()) {
                    invalidElements.add("messageExtension");
                }
            }

            for (Extension e : messageExtensions) {
                if (e.isInvalid()) {
                    invalidElements.add("messageExtension");
                }
            }
        }

        // More than ten extensions is a format error, so eleven fails and ten passes this check.
        if (messageExtensions != null && messageExtensions.size() > 10) {
            invalidElements.add("messageExtension");
        }

        if (!invalidElements.isEmpty()) {
            return new ValidationResult(Error.INVALID_FORMAT_OF_ELEMENTS, invalidElements);
        }

        return new ValidationResult();
    }

    /**
     * Returns the ids of critical extensions, with duplicate ids collapsed into one entry.
     */
    private Set<String> collectInvalidExtensions(List<Extension> messageExtensions) {
        Set<String> invalidExtensions = new HashSet<>();
        for (Extension e : messageExtensions) {
            if (e.getCriticalityIndicator()) {
                invalidExtensions.add(e.getId());
            }
        }
        return invalidExtensions;
    }

    /**
     * Declared with the raw JsonDeserializer type; deserialize only delegates to parseResponse.
     */
    public static class ChallengeResponseDeserializer implements JsonDeserializer {
        private final SdkLogger logger = new SdkLogger(ChallengeResponseDeserializer.class);

        public ChallengeResponse parseResponse(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            ChallengeResponse r = new ChallengeResponse();

            JsonObject jsonObject = json.getAsJsonObject();

            // Every field carrying @SerializedName is copied when its key is present. String
            // fields take a primitive's text, or the compact JSON text of an array or object, so
            // an object {"a":"b"} is stored as the string {"a":"b"}. An explicit JSON null is a
            // JsonNull rather than a primitive and is stored as the text "null". Other field types
            // are read with getAsInt.
            for (Field f : r.validationHelper.getAllFields(ChallengeResponse.class)) {
                f.setAccessible(true);

                SerializedName serializedNameAnnotation = f.getAnnotation(SerializedName.class);
                if (serializedNameAnnotation != null) {
                    try {
                        JsonElement element = jsonObject.get(serializedNameAnnotation.value());
                        if (element != null) {
                            Object value = f.getType().isAssignableFrom(String.class) ?
                                    (element instanceof JsonPrimitive ? element.getAsString() : element.toString())
                                    : element.getAsInt();
                            f.set(r, value);
                        }
                    } catch (IllegalAccessException e) {
                        // Can't happen because we set field accessible
                        throw new RuntimeException("That is impossible situation", e);
                    }
                }
            }

            try {
                // Integer.valueOf also throws NumberFormatException for a null raw value, so a
                // missing counter stays null as well.
                r.acsCounterAtoS = Integer.valueOf(r.acsCounterAtoSRaw);
            } catch (NumberFormatException e) {
                // left null; reported by format validation
            }

            // A non-null raw value that maps to null is what validateFormat reports as an invalid
            // format.
            r.transStatus = EnumUtils.findByValue(TransactionStatus.class, r.transStatusRaw);
            r.challengeCompletionIndicator = EnumUtils.findByValue(ChallengeCompletionIndicator.class, r.challengeCompletionIndRaw);
            r.uiType = EnumUtils.findByValue(UIType.class, r.acsUiTypeRaw);

            // A non-array value, such as "x", leaves the map null while the raw text is set, so
            // validateFormat flags challengeSelectInfo.
            JsonElement elementChallengeSelectInfo = jsonObject.get("challengeSelectInfo");
            if (elementChallengeSelectInfo != null && elementChallengeSelectInfo instanceof JsonArray) {
                r.challengeSelectInfoMap = new LinkedHashMap<>();
                JsonArray elementChallengeSelectInfoArray = elementChallengeSelectInfo.getAsJsonArray();
                // Items that are not objects or are empty are skipped, as are items whose first
                // member is not a primitive. A repeated key keeps its first position but takes the
                // later value.
                for (JsonElement elementChallengeSelectItem : elementChallengeSelectInfoArray) {
                    if (elementChallengeSelectItem != null && elementChallengeSelectItem instanceof JsonObject
                            && elementChallengeSelectItem.getAsJsonObject().size() > 0) {
                        JsonObject elementChallengeSelectItemJson = elementChallengeSelectItem.getAsJsonObject();
                        Set<Map.Entry<String, JsonElement>> elementChallengeSelectItemJsonEntrySet = elementChallengeSelectItemJson.entrySet();
                        // only the first member of each item is used
                        Map.Entry<String, JsonElement> elementChallengeSelectItemJsonEntry = elementChallengeSelectItemJsonEntrySet.iterator().next();
                        if (elementChallengeSelectItemJsonEntry.getValue() instanceof JsonPrimitive) {
                            r.challengeSelectInfoMap.put(elementChallengeSelectItemJsonEntry.getKey(), elementChallengeSelectItemJsonEntry.getValue().getAsString());
                        }
                    }
                }
            }

            // The indicator is derived only when the key is present in the JSON.
            if (jsonObject.get("challengeInfoTextIndicator") != null) {
                r.challengeInfoTextIndicator = EnumUtils.findByValue(ChallengeInfoTextIndicator.class, r.challengeInfoTextIndicatorRaw);
            }

            // Images are parsed from the JSON element rather than from the stored raw text.
            JsonElement issuerImageElement = jsonObject.get("issuerImage");
            if (issuerImageElement != null) {
                r.issuerImage = ImageSelector.parse(issuerImageElement);
            }

            JsonElement psImageElement = jsonObject.get("psImage");
            if (psImageElement != null) {
                r.psImage = ImageSelector.parse(psImageElement);
            }

            JsonElement messageExtensionsJson = jsonObject.get("messageExtension");
            if (messageExtensionsJson != null && messageExtensionsJson instanceof JsonArray) {
                // Deserializing through the context with this type token applies any adapter
                // registered for Extension. A non-array value leaves messageExtensions null, which
                // skips every extension check.
                Type newType = new MessageExtensionListType(this).getType();
                r.messageExtensions = context.deserialize(messageExtensionsJson, newType);

            }

            // A decode that throws or returns null leaves acsHtmlDecoded null, which
            // validateFormat then reports as an invalid acsHTML.
            if (r.acsHtml != null) {
                try {
                    String str = StringUtils.decodeBase64(r.acsHtml);
                    if (str != null) {
                        r.acsHtmlDecoded = str;
                    }
                } catch (Exception e) {
                    logger.error("Can't make de-base64 for acsHtml", e);
                }
            }

            // Handled like acsHtml: on failure the decoded field stays null and acsHTMLRefresh is
            // flagged as invalid format.
            if (r.acsHtmlRefreshEncoded != null) {
                try {
                    String str = StringUtils.decodeBase64(r.acsHtmlRefreshEncoded);
                    if (str != null) {
                        r.acsHtmlRefreshDecoded = str;
                    }
                } catch (Exception e) {
                    logger.error("Can't make de-base64 for acsHtmlRefresh", e);
                }
            }

            return r;
        }

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return parseResponse(json, typeOfT, context);
        }
    }
}
