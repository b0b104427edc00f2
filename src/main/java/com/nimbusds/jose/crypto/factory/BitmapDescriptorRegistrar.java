/*
 * Turns a hue or a Bitmap into a BitmapDescriptor through the shared static bitmapFactory, which
 * must be set before either helper runs. Instances serve as a Provider, a ComponentFactory and a
 * zzec, keep no state, and build a new object on every call.
 */
package com.nimbusds.jose.crypto.factory;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.facebook.react.views.text.ReactRawTextManager;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.internal.measurement.zzoj;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.measurement.internal.zzec;
import com.google.android.gms.measurement.internal.zzeg;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.RestrictedComponentContainer;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.internal.zzh;

import java.util.List;

import javax.inject.Provider;

public final class BitmapDescriptorRegistrar implements Provider, zzec, ComponentFactory {

    public static BitmapDescriptorRegistrar sInstance = null;

    /**
     * While this is null, defaultMarker and fromBitmap fail with a NullPointerException carrying
     * the "not initialized" message.
     */
    public static zzi bitmapFactory = null;

    public static final int[] Fragment = new int[]{android.R.attr.name, android.R.attr.id, android.R.attr.tag};

    public static final int[] FragmentContainerView = {android.R.attr.name, android.R.attr.tag};

    public static final BitmapDescriptorRegistrar primaryInstance = new BitmapDescriptorRegistrar();

    public static final BitmapDescriptorRegistrar secondaryInstance = new BitmapDescriptorRegistrar();

    public static BitmapDescriptor defaultMarker(float hue) {
        try {
            zzi factory = bitmapFactory;
            Preconditions.checkNotNull(factory, "IBitmapDescriptorFactory is not initialized");
            return new BitmapDescriptor(factory.zze(hue));
        } catch (RemoteException e) {
            // RemoteException is checked, so it is rewrapped as the unchecked
            // RuntimeRemoteException, which keeps this method free of a throws clause.
            throw new RuntimeRemoteException(e);
        }
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        // The image is checked before the factory, so a null bitmap reports "image must not be
        // null" even when bitmapFactory is unset.
        if (bitmap != null) {
            try {
                zzi factory = bitmapFactory;
                Preconditions.checkNotNull(factory, "IBitmapDescriptorFactory is not initialized");
                return new BitmapDescriptor(factory.zzg(bitmap));
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        } else {
            throw new NullPointerException("image must not be null");
        }
    }

    @Override
    public Object create(RestrictedComponentContainer restrictedComponentContainer) {
        // Each call looks up the container's MlKitContext and wraps it in a fresh object; nothing
        // is cached.
        return new zzh(restrictedComponentContainer.get(MlKitContext.class));
    }

    @Override
    public Object get() {
        return new ReactRawTextManager();
    }

    @Override
    public Object zza() {
        // Reading the field forces zzeg's static initialization.
        List flags = zzeg.zzaH;
        // The int result is autoboxed to Integer to fit the Object return type.
        return (int) zzoj.zza.zza().zzy();
    }
}
