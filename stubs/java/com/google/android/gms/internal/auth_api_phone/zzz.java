// Stand-in for the Play services status callback that the SMS retriever service calls back
// through: completes the task with the Status it receives (success, or an ApiException).
package com.google.android.gms.internal.auth_api_phone;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzz extends Binder {

    private static final String DESCRIPTOR = "com.google.android.gms.common.api.internal.IStatusCallback";

    private final TaskCompletionSource<Object> source;

    public zzz(TaskCompletionSource<Object> source) {
        this.source = source;
        attachInterface(null, DESCRIPTOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        Status status = data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : null;
        TaskUtil.setResultOrApiException(status, null, source);
        return true;
    }
}
