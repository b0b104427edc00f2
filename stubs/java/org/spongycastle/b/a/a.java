// Stand-in for the Spongy Castle security provider ("SC") that JweCrypto inserts around its JOSE
// calls. It offers no services, so the JDK's providers do all the work.
package org.spongycastle.b.a;

import java.security.Provider;

public final class a extends Provider {

    public a() {
        super("SC", 1.0, "Stand-in provider without services");
    }
}
