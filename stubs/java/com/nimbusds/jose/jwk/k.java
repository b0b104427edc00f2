// Stand-in for the JOSE library's RSAKey: a public RSA JWK (n, e).
package com.nimbusds.jose.jwk;

import com.nimbusds.jose.b.c;

import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class k extends d {

    /** The modulus and the public exponent. */
    public final c a;
    public final c b;

    private k(c modulus, c exponent) {
        this.a = modulus;
        this.b = exponent;
    }

    static k parse(Map<String, Object> members) throws ParseException {
        // Private members such as d are dropped here, while the library's RSAKey.parse keeps them.
        c n = member(members, "n");
        c e = member(members, "e");
        if (n == null || e == null) {
            throw new ParseException("RSA JWK needs n and e", 0);
        }
        return new k(n, e);
    }

    @Override
    public Map<String, Object> a() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("kty", "RSA");
        json.put("n", a.toString());
        json.put("e", b.toString());
        return json;
    }
}
