// Stand-in for the JOSE library's JWSObject: parses the compact form (header.payload.signature).
// Only the payload is kept; the signature is neither kept nor checked (the SDK reads the payload).
package com.nimbusds.jose;

import com.nimbusds.jose.b.c;

import java.text.ParseException;

public final class JWSObject extends g {

    private JWSObject(c payload) {
        this.a = new Payload(payload.a());
    }

    /**
     * Header is not parsed; Nimbus rejects one lacking alg.
     */
    public static g b(String compact) throws ParseException {
        c[] parts = a(compact);
        if (parts.length != 3) {
            throw new ParseException("Unexpected number of Base64URL parts, must be three", 0);
        }
        return new JWSObject(parts[1]);
    }
}
