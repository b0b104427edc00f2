// Stand-in for an obfuscated Google Play services measurement flag group (no served artifact holds
// it): zza() gives the group's flags, each at its default value.
package com.google.android.gms.internal.measurement;

public final class zzoj {
    public static final zzoj zza = new zzoj();

    public zzoj zza() {
        return this;
    }

    public Object zzJ() {
        return Boolean.FALSE;
    }

    public long zzy() {
        return 0L;
    }
}
