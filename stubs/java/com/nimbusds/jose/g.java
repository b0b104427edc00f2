// Stand-in for the JOSE library's JOSEObject: the payload and the compact form's parts.
package com.nimbusds.jose;

import com.nimbusds.jose.b.c;

import java.util.ArrayList;
import java.util.List;

public abstract class g {

    /** The payload: set when built, or once parsed (JWS) or decrypted (JWE). */
    public Payload a;

    /** Splits a compact serialization at its dots: "a.b.c" gives three parts, "a..c" an empty one. */
    public static c[] a(String compact) {
        // Any number of dots is accepted here, while the library's JOSEObject.split throws
        // ParseException unless there are two or four.
        List<c> parts = new ArrayList<>();
        int start = 0;
        int dot;
        while ((dot = compact.indexOf('.', start)) != -1) {
            parts.add(new c(compact.substring(start, dot)));
            start = dot + 1;
        }
        parts.add(new c(compact.substring(start)));
        return parts.toArray(new c[0]);
    }
}
