/*
 * Looks up the system Bluetooth service from a given Context and returns it as a BluetoothManager.
 */
package com.privador.android.sdk;

import android.bluetooth.BluetoothManager;
import android.content.Context;

final class BluetoothUtils {
    public static BluetoothManager getBluetoothManager(Context context) {
        return (BluetoothManager)
                context.getSystemService(Context.BLUETOOTH_SERVICE);
    }
}
