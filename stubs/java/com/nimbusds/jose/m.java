// Stand-in for the JOSE library's JWEHeader: alg, enc and the few optional parameters the SDK sets
// (kid, epk, p2c, iv), written as the JSON of a JWE protected header.
package com.nimbusds.jose;

import com.nimbusds.jose.b.c;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minidev.json.JSONObject;

public final class m {

    public final i a;
    public final d b;
    public final String c;
    public final com.nimbusds.jose.jwk.b d;
    public final int e;
    public final c f;

    /**
     * The positions the SDK leaves null (typ, cty, crit, jku, jwk, x5u, x5t, x5t#S256, x5c, zip,
     * apu, apv, p2s, tag, custom parameters, parsed form) are not supported and are ignored.
     */
    public m(i alg, d enc, Object typ, Object cty, Object crit, Object jku, Object jwk, Object x5u,
             Object x5t, Object x5t256, Object x5c, String kid, com.nimbusds.jose.jwk.b epk,
             Object zip, Object apu, Object apv, Object p2s, int p2c, c iv, Object tag,
             Object customParams, Object parsedBase64URL) {
        // Nothing is checked here, while the library's JWEHeader throws IllegalArgumentException
        // for alg none or a null enc.
        this.a = alg;
        this.b = enc;
        this.c = kid;
        this.d = epk;
        this.e = p2c;
        this.f = iv;
    }

    /** The header as JSON, e.g. {"alg":"dir","enc":"A128GCM","kid":"k1"}. */
    public String a() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("alg", a.b);
        json.put("enc", b.b);
        if (c != null) {
            json.put("kid", c);
        }
        if (d != null) {
            json.put("epk", d.a());
        }
        if (e > 0) {
            json.put("p2c", e);
        }
        if (f != null) {
            json.put("iv", f.toString());
        }
        return JSONObject.toJSONString(json);
    }
}
