// Stand-in for an obfuscated Google Play services measurement flag group (no served artifact holds
// it): zzb.zza() gives the group's flags, each at its default value.
package com.google.android.gms.internal.measurement;

public final class zzqx {
    public static final zzqx zza = new zzqx();

    public final zzqx zzb = this;

    public Object zza() {
        return new zzqy();
    }
}
