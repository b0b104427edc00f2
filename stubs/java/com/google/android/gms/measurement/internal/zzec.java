// Stand-in for an obfuscated Google Play services measurement type (no served artifact holds it):
// a supplier of one flag value.
package com.google.android.gms.measurement.internal;

public interface zzec {
    Object zza();
}
