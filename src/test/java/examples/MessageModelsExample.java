/*
 * Round-trips the 3DS message models through JsonSerializer and Gson. An AReq object is flattened
 * into a map and printed as JSON. An ARes JSON text is parsed into a map and read into an
 * AuthenticationResponse, whose fields are then printed.
 */
package examples;

import com.google.gson.Gson;
import com.solvolia.nudetect.AuthenticationResponse;
import com.solvolia.nudetect.EMVAuthenticationRequestParameters;
import com.solvolia.nudetect.TransactionStatus;
import com.solvolia.nudetect.internal.JsonSerializer;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's side of the 3DS message models: encode an AReq body, decode an ARes body. */
@RunWith(RobolectricTestRunner.class)
public class MessageModelsExample {
    @Test
    public void run() throws Exception {
        EMVAuthenticationRequestParameters request = new EMVAuthenticationRequestParameters();
        request.sdkTransactionID = "b2c3d4e5-0000-4000-8000-000000000001";
        request.messageVersion = "2.1.0";
        request.sdkMaxTimeout = "30";
        Map<String, Object> requestMap = new HashMap<>();
        // toMap fills the map passed in rather than returning one, so the map has to exist first.
        new JsonSerializer().toMap(request, requestMap);
        System.out.println("AReq body: " + new Gson().toJson(requestMap));

        String aresJson = "{\"messageType\":\"ARes\",\"messageVersion\":\"2.1.0\",\"transStatus\":\"C\","
                + "\"acsTransID\":\"a1b2c3d4-0000-4000-8000-000000000002\",\"acsURL\":\"https://acs.test/challenge\","
                + "\"acsRenderingType\":{\"acsInterface\":\"01\",\"acsUiTemplate\":\"01\"}}";
        // Gson parses into a raw Map, so the nested acsRenderingType object becomes a nested map
        // for readMapIntoInstance.
        Map<String, Object> body = new Gson().fromJson(aresJson, Map.class);
        AuthenticationResponse ares = new AuthenticationResponse();
        new JsonSerializer(null).readMapIntoInstance(ares, body, body);
        // The challenge flag shows whether transStatus C was read as CHALLENGE_REQUIRED; the last
        // value is the size of mMalformedFields after reading.
        System.out.println("ARes: transStatus=" + ares.transStatus
                + " challenge=" + (ares.transStatus == TransactionStatus.CHALLENGE_REQUIRED)
                + " acsTransID=" + ares.acsTransID + " acsURL=" + ares.acsURL
                + " acsUiTemplate=" + ares.acsRenderingType.acsUiTemplate
                + " malformed=" + ares.mMalformedFields.size());
    }
}
