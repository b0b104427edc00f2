/*
 * Exception of type com.nimbusds.jose.f with the fixed message Integer overflow.
 */
package com.nimbusds.jose.b;

public final class h extends com.nimbusds.jose.f {


    public h() {

        super("Integer overflow");
    }
}
