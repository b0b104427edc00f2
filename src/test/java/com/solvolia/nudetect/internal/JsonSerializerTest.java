/*
 * Checks JsonSerializer in both directions against the nudetect models. Gson parses JSON text into
 * a map of plain values, and readMapIntoInstance fills a fresh model from it. toMap turns a model
 * back into a map, which Gson writes out again. The tests cover nested objects, lists and maps,
 * and code types that keep unknown codes. They also cover wrappers holding an mValue, fields of
 * the wrong type recorded in mMalformedFields, and a round trip that must give an equal model.
 */
package com.solvolia.nudetect.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvolia.nudetect.ACSUITemplate;
import com.solvolia.nudetect.AuthenticationResponse;
import com.solvolia.nudetect.BooleanYesNo;
import com.solvolia.nudetect.Consent;
import com.solvolia.nudetect.EMVAuthenticationRequestParameters;
import com.solvolia.nudetect.EMVCompletionEvent;
import com.solvolia.nudetect.EMVProtocolErrorEvent;
import com.solvolia.nudetect.EMVRuntimeErrorEvent;
import com.solvolia.nudetect.Error;
import com.solvolia.nudetect.ErrorCode;
import com.solvolia.nudetect.ErrorComponent;
import com.solvolia.nudetect.MessageExtensionAttributes;
import com.solvolia.nudetect.MessageVersionType;
import com.solvolia.nudetect.MsgType;
import com.solvolia.nudetect.SupportedVersionsResponse;
import com.solvolia.nudetect.TransactionStatus;
import com.solvolia.nudetect.UUID;
import com.solvolia.nudetect.WidgetOutcomeMessage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Decodes gson-parsed JSON bodies into the 3DS models and encodes them back, as the widget does. */
@RunWith(RobolectricTestRunner.class)
public class JsonSerializerTest {
    /**
     * A challenge ARes with a nested rendering type, a message extension list, a broadInfo map and
     * one member no field matches; its only "C" is the transStatus, which
     * encodesBackToTheSameValues swaps out.
     */
    private static final String ARES = "{\"messageType\":\"ARes\",\"messageVersion\":\"2.1.0\",\"transStatus\":\"C\","
            + "\"acsTransID\":\"a-1\",\"threeDSServerTransID\":\"t-1\",\"sdkTransID\":\"s-1\",\"dsTransID\":\"d-1\","
            + "\"acsURL\":\"https://acs.test/challenge\",\"acsReferenceNumber\":\"ref-9\",\"acsSignedContent\":\"h.p.s\","
            + "\"acsChallengeMandated\":\"Y\",\"authenticationType\":\"02\",\"eci\":\"05\",\"authenticationValue\":\"QUJD\","
            + "\"acsRenderingType\":{\"acsInterface\":\"01\",\"acsUiTemplate\":\"02\"},"
            + "\"messageExtension\":[{\"name\":\"ext\",\"id\":\"E1\",\"criticalityIndicator\":false,\"data\":{\"k\":\"v\"}}],"
            + "\"broadInfo\":{\"message\":\"hello\"},\"notAField\":7}";

    /**
     * Reading into Object gives plain maps, lists, strings, booleans and doubles, so every JSON
     * number reaches the serializer as a Double.
     */
    private static Map<String, Object> parse(String json) {
        return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
    }

    /**
     * Fills the given model in place and returns it, so a test can decode into any model type.
     */
    private static <T extends IMetadataProvider> T decode(T model, String json) throws Exception {
        Map<String, Object> body = parse(json);
        new JsonSerializer(null).readMapIntoInstance(model, body, body);
        return model;
    }

    private static String encode(IMetadataProvider model) {
        Map<String, Object> out = new HashMap<>();
        // Only fields holding a value are written to out; the round-trip test relies on unset
        // fields being absent.
        new JsonSerializer().toMap(model, out);
        return new Gson().toJson(out);
    }

    @Test
    public void decodesAuthenticationResponse() throws Exception {
        AuthenticationResponse ares = decode(new AuthenticationResponse(), ARES);

        // Codes resolve to the shared registered instances, hence assertSame: C gives
        // CHALLENGE_REQUIRED.
        assertSame(TransactionStatus.CHALLENGE_REQUIRED, ares.transStatus);
        assertSame(MsgType.A_RES, ares.messageType);
        assertSame(MessageVersionType.V2_1_0, ares.messageVersion);
        assertSame(BooleanYesNo.YES, ares.acsChallengeMandated);
        // Id and URL fields are wrapper objects whose parsed value sits in mValue; for acsURL that
        // is a java.net.URL.
        assertEquals("a-1", ares.acsTransID.mValue);
        assertEquals("t-1", ares.threeDSServerTransID.mValue);
        assertEquals(new java.net.URL("https://acs.test/challenge"), ares.acsURL.mValue);
        assertEquals("ref-9", ares.acsReferenceNumber);
        assertEquals("h.p.s", ares.acsSignedContent);
        assertEquals("02", ares.acsRenderingType.acsUiTemplate.mValue);
        assertEquals("01", ares.acsRenderingType.acsInterface.mValue);
        assertEquals(1, ares.messageExtension.size());
        // List elements become MessageExtensionAttributes, while the free-form data member stays a
        // plain map.
        MessageExtensionAttributes extension = (MessageExtensionAttributes) ares.messageExtension.get(0);
        assertEquals("E1", extension.id);
        assertEquals(Boolean.FALSE, extension.criticalityIndicator);
        assertEquals("v", ((Map) extension.data).get("k"));
        assertEquals("hello", ares.broadInfo.get("message"));
        // The unknown notAField member is ignored rather than marked malformed.
        assertTrue(ares.mMalformedFields.isEmpty());
    }

    @Test
    public void decodesFinalChallengeOutcome() throws Exception {
        WidgetOutcomeMessage message = decode(new WidgetOutcomeMessage(), "{\"type\":\"final\",\"transStatus\":\"Y\","
                + "\"challengeOutcome\":{\"messageType\":\"CRes\",\"acsTransID\":\"a-1\",\"challengeCompletionInd\":\"Y\","
                + "\"acsUiType\":\"05\",\"challengeSelectInfo\":[{\"o1\":\"Phone\"},{\"o2\":\"Mail\"}],"
                + "\"issuerImage\":{\"medium\":\"https://img.test/m.png\"}},"
                + "\"resultsResponse\":{\"messageCategory\":\"01\",\"challengeCancel\":\"01\",\"transStatus\":\"N\"}}");

        assertEquals("final", message.type);
        assertSame(TransactionStatus.SUCCESS, message.transStatus);
        assertSame(MsgType.C_RES, message.challengeOutcome.messageType);
        // An ACS UI type code resolves to its registered instance in ACSUITemplate.SVALUES.
        assertSame(ACSUITemplate.SVALUES.get("05"), message.challengeOutcome.acsUiType);
        assertSame(BooleanYesNo.YES, message.challengeOutcome.challengeCompletionInd);
        assertEquals(2, message.challengeOutcome.challengeSelectInfo.size());
        // challengeSelectInfo keeps each option as a map of its own.
        assertEquals("Mail", ((Map) message.challengeOutcome.challengeSelectInfo.get(1)).get("o2"));
        assertEquals("https://img.test/m.png", message.challengeOutcome.issuerImage.medium.mValue.toString());
        // The nested resultsResponse carries its own status, N, separate from the outer Y.
        assertSame(TransactionStatus.NOT_AUTHENTICATED, message.resultsResponse.transStatus);
        assertEquals("01", message.resultsResponse.messageCategory.mValue);
        assertEquals("01", message.resultsResponse.challengeCancel.mValue);
        // no error in the body: the nested Error exists but is empty
        assertTrue(message.error.isEmpty());
    }

    @Test
    public void decodesErrorsEventsAndVersions() throws Exception {
        Error error = decode(new Error(), "{\"errorCode\":\"203\",\"errorComponent\":\"S\",\"errorDescription\":\"Bad field\","
                + "\"errorDetail\":\"acctNumber\",\"messageType\":\"Erro\",\"errorMessageType\":\"AReq\",\"threeDSServerTransID\":\"t-1\"}");
        // Codes the test has no constant for are looked up in SVALUES; S resolves to
        // THREEDS_SERVER.
        assertSame(ErrorCode.SVALUES.get("203"), error.errorCode);
        assertSame(ErrorComponent.THREEDS_SERVER, error.errorComponent);
        assertSame(MsgType.ERRO, error.messageType);
        assertEquals("AReq", error.errorMessageType.mValue);
        assertEquals("acctNumber", error.errorDetail);
        assertEquals("t-1", error.threeDSServerTransID.mValue);

        // The member SDKTransactionID is read into the field sDKTransactionID, and ACSVersion
        // below into aCSVersion, so names starting with capitals map to fields with a lowercase
        // first letter.
        EMVProtocolErrorEvent protocolError = decode(new EMVProtocolErrorEvent(), "{\"SDKTransactionID\":\"s-1\","
                + "\"errorMessage\":{\"errorCode\":\"402\",\"errorDescription\":\"Timeout\",\"errorDetails\":\"ACS\",\"transactionID\":\"t-1\"}}");
        assertEquals("s-1", protocolError.sDKTransactionID);
        assertEquals("402", protocolError.errorMessage.errorCode);
        assertEquals("ACS", protocolError.errorMessage.errorDetails);
        assertEquals("t-1", protocolError.errorMessage.transactionID);

        EMVCompletionEvent completion = decode(new EMVCompletionEvent(), "{\"sdkTransactionID\":\"s-1\",\"transactionStatus\":\"Y\"}");
        assertEquals("Y", completion.transactionStatus);
        EMVRuntimeErrorEvent runtimeError = decode(new EMVRuntimeErrorEvent(), "{\"errorCode\":\"500\",\"errorMessage\":\"boom\"}");
        assertEquals("boom", runtimeError.errorMessage);

        SupportedVersionsResponse versions = decode(new SupportedVersionsResponse(), "{\"threeDSServerStartVersion\":\"2.1.0\","
                + "\"threeDSServerEndVersion\":\"2.2.0\",\"threeDSServerTransID\":\"t-2\",\"threeDSMethodURL\":\"https://acs.test/m\","
                + "\"ACSVersion\":2,\"dsIdentifier\":\"A000000003\",\"messageExtension\":[{\"id\":\"x\"}]}");
        assertEquals("2.2.0", versions.threeDSServerEndVersion.mValue);
        assertEquals("t-2", versions.threeDSServerTransID.mValue);
        // JSON numbers arrive as Double, so ACSVersion 2 becomes 2.0.
        assertEquals(Double.valueOf(2), versions.aCSVersion);
        assertEquals("https://acs.test/m", versions.threeDSMethodURL.mValue.toString());
        assertEquals(1, versions.messageExtension.size());

        Consent consent = decode(new Consent(), "{\"merchantId\":\"m-1\",\"cardId\":\"c-1\",\"consentId\":\"k-1\"}");
        // All three plain string fields are compared at once as one list.
        assertEquals(Arrays.asList("m-1", "c-1", "k-1"), Arrays.asList(consent.merchantId, consent.cardId, consent.consentId));
    }

    @Test
    public void encodesBackToTheSameValues() throws Exception {
        // an unknown status code is kept as it came and compares equal after the round trip
        AuthenticationResponse ares = decode(new AuthenticationResponse(), ARES.replace("\"C\"", "\"ZZ\""));
        // Encoding and then parsing again yields plain values, so wrapper fields are compared as
        // strings.
        Map<String, Object> encoded = parse(encode(ares));

        assertEquals("ZZ", encoded.get("transStatus"));
        assertEquals("a-1", encoded.get("acsTransID"));
        assertEquals("https://acs.test/challenge", encoded.get("acsURL"));
        assertEquals("02", ((Map) encoded.get("acsRenderingType")).get("acsUiTemplate"));
        assertEquals("ext", ((Map) ((List) encoded.get("messageExtension")).get(0)).get("name"));
        // Members the model lacks and fields never set are not written.
        assertTrue(!encoded.containsKey("notAField") && !encoded.containsKey("transStatusReason"));
        assertEquals(ares, decode(new AuthenticationResponse(), encode(ares)));

        // the AReq body as the widget builds it: strings only, unset fields left out
        EMVAuthenticationRequestParameters params = new EMVAuthenticationRequestParameters();
        params.sdkTransactionID = "s-1";
        params.sdkMaxTimeout = "30";
        // The field takes the plain string out of a UUID wrapper, not the wrapper itself.
        params.threeDSServerTransID = new UUID("t-1").mValue;
        // Comparing parsed maps makes the check independent of member order.
        assertEquals(parse("{\"sdkTransactionID\":\"s-1\",\"sdkMaxTimeout\":\"30\",\"threeDSServerTransID\":\"t-1\"}"),
                parse(encode(params)));
    }

    @Test
    public void wrongTypesAreMarkedMalformedWithoutThrowing() throws Exception {
        // Each member has a different mismatch: a number for a string, a list for a string, a
        // string for a list and a string for a map. acsURL and messageType have the right JSON
        // type but bad content.
        AuthenticationResponse ares = decode(new AuthenticationResponse(), "{\"eci\":5,\"acsOperatorID\":[\"x\"],"
                + "\"messageExtension\":\"x\",\"broadInfo\":\"y\",\"acsURL\":\"no url\",\"messageType\":\"Foo\",\"acsTransID\":\"a-1\"}");

        HashMap metadata = ares.getFieldMetadata();
        // mMalformedFields holds the fields' metadata objects, so the expected set is built from
        // getFieldMetadata by name.
        assertEquals(new HashSet<>(Arrays.asList(metadata.get("eci"), metadata.get("acsOperatorID"),
                metadata.get("messageExtension"), metadata.get("broadInfo"))), ares.mMalformedFields);
        // A malformed field is left null, or empty for lists and maps, and decoding carries on
        // with the remaining members.
        assertNull(ares.eci);
        assertNull(ares.acsOperatorID);
        assertTrue(ares.messageExtension.isEmpty() && ares.broadInfo.isEmpty());
        // the URL fails the string rules and the parse: no value, the raw text is kept
        assertNull(ares.acsURL.mValue);
        assertEquals("no url", ares.acsURL.mRawValue);
        // URLs without a value are equal whatever their raw text, and so are their hashes
        com.solvolia.nudetect.URL other = new com.solvolia.nudetect.URL();
        other.setRawValue("another bad url");
        assertEquals(ares.acsURL, other);
        assertEquals(ares.acsURL.hashCode(), other.hashCode());
        // an unknown code is a new unregistered instance
        assertEquals("Foo", ares.messageType.mValue);
        assertNotSame(ares.messageType, MsgType.fromObject("Foo"));
        assertTrue(!MsgType.SVALUES.containsKey("Foo"));
        // the required status is missing: left unset, so the widget reports A_RES_ERROR
        assertNull(ares.transStatus);
        // acsTransID still decodes, showing the failures above did not stop the read.
        assertEquals("a-1", ares.acsTransID.mValue);
    }
}
