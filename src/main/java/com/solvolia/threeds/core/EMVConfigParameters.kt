/*
 * Acts as a Play services RemoteCall: when the API client runs it, accept wraps the task's
 * completion source in a callback and sends it to the client's bound service through a single
 * synchronous binder transaction. The result of the task is delivered later through that callback,
 * not through this method's return.
 */
package com.solvolia.threeds.core

import android.os.Parcel

import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.auth_api_phone.zzh
import com.google.android.gms.internal.auth_api_phone.zzw
import com.google.android.gms.internal.auth_api_phone.zzz
import com.google.android.gms.tasks.TaskCompletionSource

class EMVConfigParameters(val configParams: Any?) : RemoteCall<Api.Client, Any> {
    // Hands the task's result callback to the bound service through binder transaction 1
    override fun accept(client: Api.Client, result: Any) {
        // Both casts assume the concrete client and result types Play services passes in; any
        // other type throws ClassCastException before a parcel is obtained.
        val gmsClient: zzw = client as zzw
        val taskCompletionSource: TaskCompletionSource<Any> =
            result as TaskCompletionSource<Any>
        val callback = zzz(taskCompletionSource)

        val service: zzh = gmsClient.service as zzh
        val parcel = Parcel.obtain()

        // The interface token has to be written before the callback binder so the receiving side
        // can check the descriptor before it reads the payload.
        parcel.writeInterfaceToken(service.zzb)
        parcel.writeStrongBinder(callback)
        val reply = Parcel.obtain()

        try {
            service.zza.transact(1, parcel, reply, 0)
            // readException rethrows any exception the remote side wrote into the reply, so a
            // failure in the service surfaces from accept.
            reply.readException()
        } finally {
            parcel.recycle()
            reply.recycle()
        }
    }


}
