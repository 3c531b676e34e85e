// Stand-in for Samsung's device id service (a device service, not in any library): a bound service whose binder answers the OAID query (transaction 1) with this device's id.
package com.samsung.android.deviceidservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import java.util.UUID;

public class DeviceIdService extends Service {
    /** The advertising id of this (stand-in) device: random, fixed for the process. */
    public static final String OAID = UUID.randomUUID().toString();

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code != 1) {
                return false;
            }
            reply.writeNoException();
            reply.writeString(OAID);
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
