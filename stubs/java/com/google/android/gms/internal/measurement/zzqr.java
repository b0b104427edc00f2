// Stand-in for an obfuscated Google Play services measurement flag group (no served artifact holds
// it): zzb.zza() gives the group's flags, each at its default value.
package com.google.android.gms.internal.measurement;

public final class zzqr {
    public static final zzqr zza = new zzqr();

    public final zzqr zzb = this;

    public Object zza() {
        return new zzqs();
    }
}
