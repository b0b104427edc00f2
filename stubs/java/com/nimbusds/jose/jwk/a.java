// Stand-in for the JOSE library's Curve: the one elliptic curve the SDK uses.
package com.nimbusds.jose.jwk;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;

public final class a {

    /** NIST P-256 (secp256r1). */
    public static final a a = new a("P-256", "secp256r1");

    /** The JOSE name ("crv") and the JCA name. */
    public final String b;
    public final String c;

    private a(String name, String stdName) {
        this.b = name;
        this.c = stdName;
    }

    static a forName(String name) {
        // A null or unknown name gives null here, while the library's Curve.parse throws on null
        // and returns a new Curve for an unknown name.
        return a.b.equals(name) ? a : null;
    }

    ECParameterSpec spec() throws GeneralSecurityException {
        AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
        parameters.init(new ECGenParameterSpec(c));
        return parameters.getParameterSpec(ECParameterSpec.class);
    }
}
