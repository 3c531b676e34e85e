package app.sdk.util;

import com.alipay.android.app.IAlixPay;

/**
 * Holds the pay service that PayServiceConnection binds: the waiter locks on lock until the
 * connection sets alixPay and notifies.
 */
final class PayServiceClient
{
    final Object lock = new Object();
    IAlixPay alixPay;
}
