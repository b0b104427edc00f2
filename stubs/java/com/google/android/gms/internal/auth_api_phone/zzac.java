// Stand-in for the Play services SMS retriever's feature list (auth-api-phone is not served in a
// form that fits); zzc is the feature the retriever call requires.
package com.google.android.gms.internal.auth_api_phone;

import com.google.android.gms.common.Feature;

public final class zzac {

    public static final Feature zzc = new Feature("sms_retrieve", 1L);

    private zzac() {
    }
}
