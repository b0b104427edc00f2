// Stand-in for an obfuscated Google Play services measurement type (no served artifact holds it):
// the holder of the measurement flag list; the project only reads the list to have it initialized.
package com.google.android.gms.measurement.internal;

import java.util.ArrayList;
import java.util.List;

public final class zzeg {
    public static final List zzaH = new ArrayList();
}
