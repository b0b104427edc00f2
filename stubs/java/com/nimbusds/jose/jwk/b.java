// Stand-in for the JOSE library's ECKey: an EC JWK (crv, x, y and, for a private key, d).
package com.nimbusds.jose.jwk;

import com.nimbusds.jose.b.c;

import java.math.BigInteger;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class b extends d {

    private final a curve;
    private final c x;
    private final c y;
    private final c privateD;

    /** A public key. The parameters after y are not supported and are ignored. */
    public b(a crv, c x, c y, g use, Set ops, com.nimbusds.jose.a_2 alg, String kid, URI x5u, c x5t,
             c x5t256, List x5c, KeyStore keyStore) {
        this(crv, x, y, (c) null, use, ops, alg, kid, x5u, x5t, x5t256, x5c);
    }

    /** A private key when d is given. The parameters after d are not supported and are ignored. */
    public b(a crv, c x, c y, c d, g use, Set ops, com.nimbusds.jose.a_2 alg, String kid, URI x5u,
             c x5t, c x5t256, List x5c) {
        // Only nulls are checked here, while the library's ECKey also throws
        // IllegalArgumentException when x and y are not on the curve.
        if (crv == null || x == null || y == null) {
            throw new IllegalArgumentException("The curve and coordinates must not be null");
        }
        this.curve = crv;
        this.x = x;
        this.y = y;
        this.privateD = d;
    }

    /** A coordinate or private value as unsigned big-endian bytes of the field's size, base64url. */
    public static c a(int fieldSize, BigInteger value) {
        byte[] bytes = value.toByteArray();
        int length = (fieldSize + 7) / 8;
        byte[] padded = new byte[length];
        // A value wider than the field loses its high bytes here, while the library's
        // ECKey.encodeCoordinate returns all of its unsigned bytes in that case.
        int copy = Math.min(bytes.length, length);
        System.arraycopy(bytes, bytes.length - copy, padded, length - copy, copy);
        return c.a(padded);
    }

    static b parse(Map<String, Object> members) throws ParseException {
        a crv = a.forName((String) members.get("crv"));
        c x = member(members, "x");
        c y = member(members, "y");
        if (crv == null || x == null || y == null) {
            throw new ParseException("EC JWK needs a supported crv, x and y", 0);
        }
        return new b(crv, x, y, member(members, "d"), null, null, null, null, null, null, null, null);
    }

    public ECPublicKey d() throws com.nimbusds.jose.f {
        try {
            ECPoint w = new ECPoint(x.b(), y.b());
            return (ECPublicKey) KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(w, curve.spec()));
        } catch (GeneralSecurityException e) {
            throw new com.nimbusds.jose.f("Invalid EC public key: " + e.getMessage(), e);
        }
    }

    public ECPrivateKey e() throws com.nimbusds.jose.f {
        // Without d this throws, while the library's toECPrivateKey returns null.
        if (privateD == null) {
            throw new com.nimbusds.jose.f("The EC JWK has no private part");
        }
        try {
            return (ECPrivateKey) KeyFactory.getInstance("EC").generatePrivate(new ECPrivateKeySpec(privateD.b(), curve.spec()));
        } catch (GeneralSecurityException e) {
            throw new com.nimbusds.jose.f("Invalid EC private key: " + e.getMessage(), e);
        }
    }

    /** The public part only. */
    public b g() {
        return new b(curve, x, y, (c) null, null, null, null, null, null, null, null, null);
    }

    @Override
    public Map<String, Object> a() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("kty", "EC");
        json.put("crv", curve.b);
        json.put("x", x.toString());
        json.put("y", y.toString());
        if (privateD != null) {
            json.put("d", privateD.toString());
        }
        return json;
    }
}
