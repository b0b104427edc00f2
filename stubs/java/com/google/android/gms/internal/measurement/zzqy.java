// Stand-in for an obfuscated Google Play services measurement flag set (no served artifact holds
// it): flags at their default values.
package com.google.android.gms.internal.measurement;

public final class zzqy {
    public Object zzb() {
        return Boolean.FALSE;
    }
}
