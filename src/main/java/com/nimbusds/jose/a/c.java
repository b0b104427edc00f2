package com.nimbusds.jose.a;

import java.security.Provider;

public final class c extends b {
    /**
     * This hides the parent field of the same name, and d() reads the parent's copy through super.
     */
    public final Provider a = null;
    public Provider b = null;
    public final Provider c = null;

    // Falls back to the provider of the parent configuration when none is set here
    public final Provider d() {
        Provider provider = this.b;
        return provider == null ? super.a : provider;
    }
}
