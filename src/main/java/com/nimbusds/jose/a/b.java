/*
 * Holds a mutable provider and a final random source, both null.
 */
package com.nimbusds.jose.a;

import java.security.Provider;
import java.security.SecureRandom;

public class b {
    public Provider a = null;
    public final SecureRandom b = null;
}
