// Stand-in for the JOSE library's JWK: parses a JSON Web Key (RFC 7517) by its "kty".
package com.nimbusds.jose.jwk;

import java.text.ParseException;
import java.util.Map;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

public abstract class d {

    /** An "EC" key gives a b, an "RSA" key a k. */
    public static d a(String json) throws ParseException {
        Object parsed = json == null ? null : JSONValue.parse(json);
        if (!(parsed instanceof Map)) {
            throw new ParseException("Invalid JSON object", 0);
        }
        Map<String, Object> members = (Map<String, Object>) parsed;
        Object kty = members.get("kty");
        if ("EC".equals(kty)) {
            return b.parse(members);
        } else if ("RSA".equals(kty)) {
            return k.parse(members);
        }
        // Keys of kty oct and OKP also end here, though the library's JWK.parse returns an
        // OctetSequenceKey or an OctetKeyPair for them.
        throw new ParseException("Unsupported key type: " + kty, 0);
    }

    static com.nimbusds.jose.b.c member(Map<String, Object> members, String name) throws ParseException {
        Object value = members.get(name);
        if (value == null) {
            return null;
        }
        if (!(value instanceof String)) {
            throw new ParseException("Invalid JWK member: " + name, 0);
        }
        return new com.nimbusds.jose.b.c((String) value);
    }

    /** The key's JSON members. */
    public abstract Map<String, Object> a();

    public String toJSONString() {
        return JSONObject.toJSONString(a());
    }
}
