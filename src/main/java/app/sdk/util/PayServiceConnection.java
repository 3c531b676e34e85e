/*
 * Stores the bound payment service interface on the client and signals it, then clears the
 * reference on disconnection.
 */
package app.sdk.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

final class PayServiceConnection implements ServiceConnection
{
    final PayServiceClient client;

    PayServiceConnection(final PayServiceClient client)
    {
        this.client = client;
    }

    @Override
    public final void onServiceConnected(final ComponentName className, final IBinder boundService)
    {
        synchronized (client.lock)
        {
            client.alixPay = IAlixPay.Stub.asInterface(boundService);
            // Wakes one thread waiting on client.lock; that waiter must hold the same lock object.
            client.lock.notify();
        }
    }

    @Override
    public final void onServiceDisconnected(final ComponentName className)
    {
        client.alixPay = null;
    }
}
