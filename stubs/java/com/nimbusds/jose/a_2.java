// Stand-in for the JOSE library's Algorithm: a name as it appears in a JOSE header.
package com.nimbusds.jose;

/**
 * No equals by name, unlike Nimbus's.
 */
public class a_2 {

    /** The "none" algorithm. */
    public static final a_2 a = new a_2("none");

    /** The algorithm's name. */
    public final String b;

    public a_2(String name) {
        this.b = name;
    }

    @Override
    public String toString() {
        return b;
    }
}
