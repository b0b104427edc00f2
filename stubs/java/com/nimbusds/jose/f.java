// Stand-in for the JOSE library's JOSEException (checked), under the name the project calls.
package com.nimbusds.jose;

public class f extends Exception {

    public f(String message) {
        super(message);
    }

    public f(String message, Throwable cause) {
        super(message, cause);
    }
}
