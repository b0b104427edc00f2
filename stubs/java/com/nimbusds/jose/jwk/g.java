// Stand-in for the JOSE library's KeyUse; the SDK only passes it as null.
package com.nimbusds.jose.jwk;

public final class g {

    private g() {
    }
}
