/*
 * Parses the signed content's JSON payload and checks its shape before keeping its three values.
 * The URL must parse, both keys must be JSON objects, and the ACS key must be one that
 * com.nimbusds.jose.jwk.d.a turns into a com.nimbusds.jose.jwk.b; the SDK key is only checked to
 * be an object. Every failure becomes InvalidInputException carrying the same localized message,
 * with the cause's own message appended when another exception started it.
 */
package com.privador.android.sdk;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URL;

import org.garmeza.threeds.core.exceptions.InvalidInputException;

/**
 * The payload of the ARes's acsSignedContent: the ACS URL the challenge requests go to, the ACS's
 * ephemeral public key and the SDK ephemeral public key the ACS received, both as JWK JSON.
 */
final class AcsSignedContent {
    private String acsUrl;
    private String acsEphemPubKey;
    private String sdkEphemPubKey;

    /**
     * Throws InvalidInputException when the JSON is not an object with an acsURL, an EC
     * acsEphemPubKey and an sdkEphemPubKey object.
     */
    public static AcsSignedContent verifyAndBuild(Context context, String payload) {
        String message = context.getString(R.string.invalid_signed_content_passed_error_msg);
        try {
            JsonObject json = JsonParser.parseString(payload).getAsJsonObject();
            AcsSignedContent content = new AcsSignedContent();
            // A missing acsURL makes get return null and the call throw, as does a value that is
            // not a string; the catch below turns either into InvalidInputException.
            content.acsUrl = json.get("acsURL").getAsString();
            JsonElement acsKey = json.get("acsEphemPubKey");
            JsonElement sdkKey = json.get("sdkEphemPubKey");
            // The URL object is built only to check that the text parses, and a malformed URL
            // throws MalformedURLException.
            new URL(content.acsUrl);
            // A missing key is null here, so the isJsonObject call throws and also ends up as
            // InvalidInputException.
            if (!acsKey.isJsonObject() || !sdkKey.isJsonObject()
                    || !(com.nimbusds.jose.jwk.d.a(acsKey.toString()) instanceof com.nimbusds.jose.jwk.b)) {
                throw new InvalidInputException(message);
            }
            // Keys are kept as the JSON text Gson writes back out, so their spacing may differ
            // from the payload.
            content.acsEphemPubKey = acsKey.toString();
            content.sdkEphemPubKey = sdkKey.toString();
            return content;
        } catch (InvalidInputException e) {
            throw e;
        } catch (Exception e) {
            throw new InvalidInputException(message + " " + e.getMessage());
        }
    }

    public String getAcsUrl() {
        return acsUrl;
    }

    public String getAcsEphemPubKey() {
        return acsEphemPubKey;
    }

    public String getSdkEphemPubKey() {
        return sdkEphemPubKey;
    }
}
