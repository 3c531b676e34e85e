/*
 * A Binder proxy for a remote identifier service whose protocol depends on the device ROM. Every
 * call asks RomVendorChecker which ROM group applies, then picks the interface descriptor (decoded
 * from one of eight byte arrays), the transaction code and which strings to write. asInterface
 * returns a local object when there is one, or else wraps the remote binder in this class. getOaid
 * reads back a string, while isLimited and isSupported read back an int flag. Because the class
 * also extends Binder, onTransact can answer the same codes: it checks the token, calls the proxy
 * methods, which forward to the held binder, and writes their results in the same layout.
 */
package app.net.ipc;

import app.device.util.WebdidLogger;
import app.device.util.XorStringDecoder;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

/**
 * Oaid报告包装器
 */
public class OuidServiceFactory extends Binder implements OaidInterface {

    /**
     * Each array is only used after XorStringDecoder.decode in getDescriptor, and the decoded text
     * becomes the interface descriptor for one ROM group.
     */
    public static final byte[] ENCODED_KEY_1 = {105, 101, 103, 36, 127, 101, 110, 99, 121, 36, 101, 122, 111, 100, 110,
            111, 124, 99, 105, 111, 36, 107, 99, 110, 102, 36, 69, 122, 111, 100, 78, 111, 124, 99, 105, 111, 67, 110,
            111, 100, 126, 99, 108, 99, 111, 120, 89, 111, 120, 124, 99, 105, 111};
    public static final byte[] ENCODED_KEY_2 = {105, 101, 103, 36, 121, 107, 103, 121, 127, 100, 109, 36, 107, 100,
            110, 120, 101, 99, 110, 36, 110, 111, 124, 99, 105, 111, 99, 110, 121, 111, 120, 124, 99, 105, 111, 36, 67,
            78, 111, 124, 99, 105, 111, 67, 110, 89, 111, 120, 124, 99, 105, 111};
    public static final byte[] ENCODED_KEY_3 = {105, 101, 103, 36, 107, 121, 127, 121, 36, 103, 121, 107, 36, 89, 127,
            122, 122, 102, 111, 103, 111, 100, 126, 107, 120, 115, 78, 67, 78, 36, 67, 78, 99, 110, 75, 99, 110, 102,
            67, 100, 126, 111, 120, 108, 107, 105, 111};
    public static final byte[] ENCODED_KEY_4 = {105, 101, 103, 36, 98, 111, 115, 126, 107, 122, 36, 101, 122, 111,
            100, 99, 110, 36, 67, 69, 122, 111, 100, 67, 78};
    public static final byte[] ENCODED_KEY_5 = {105, 101, 103, 36, 112, 127, 99, 36, 110, 111, 124, 99, 105, 111, 99,
            110, 121, 111, 120, 124, 99, 105, 111, 36, 67, 78, 111, 124, 99, 105, 111, 99, 110, 67, 100, 126, 111, 120,
            108, 107, 105, 111};
    public static final byte[] ENCODED_KEY_6 = {105, 101, 103, 36, 105, 101, 101, 102, 122, 107, 110, 36, 110, 111,
            124, 99, 105, 111, 99, 110, 121, 127, 122, 122, 101, 120, 126, 36, 67, 78, 111, 124, 99, 105, 111, 67, 110,
            71, 107, 100, 107, 109, 111, 120};
    public static final byte[] ENCODED_KEY_7 = {105, 101, 103, 36, 107, 100, 110, 120, 101, 99, 110, 36, 105, 120,
            111, 107, 126, 101, 120, 36, 67, 110, 121, 89, 127, 122, 122, 102, 99, 111, 120};
    public static final byte[] ENCODED_KEY_8 = {105, 101, 103, 36, 104, 127, 100, 36, 102, 99, 104, 36, 71, 121, 107,
            67, 110, 67, 100, 126, 111, 120, 108, 107, 105, 111};

    /**
     * The remote binder; every transaction goes through it and asBinder returns it.
     */
    private final IBinder binder;
    private final Context context;
    /**
     * firstValue is written into the request for triple-arg and package-arg ROMs; secondValue and
     * thirdValue only for triple-arg ROMs.
     */
    private final String firstValue;
    private final String secondValue;
    private final String thirdValue;

    public OuidServiceFactory(Context appContext, IBinder binder, String firstValue, String
            secondValue, String thirdValue) {
        this.context = appContext;
        this.binder = binder;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    /**
     * Transaction code for the ID query: any ROM in the first group of seven checks gets 1 and
     * package-arg ROMs get 2. Every other case, including both status-query checks and no match,
     * gets 3.
     */
    public static int resolveTransactCode(Context context) {
        if (RomVendorChecker.isLimitQueryRom() || RomVendorChecker.isLimitQueryRomVariant()
                || RomVendorChecker.isOaidOnlyRom() || RomVendorChecker.isTripleArgRom()
                || RomVendorChecker.isTripleArgRomVariant() || RomVendorChecker.isAltStatusRom()
                || RomVendorChecker.isAltStatusRomVariant()) {
            return 1;
        } else if (RomVendorChecker.isPackageArgRom(context)) {
            return 2;
        } else if (RomVendorChecker.isStatusQueryRom()) {
            return 3;
        } else if (RomVendorChecker.isStatusQueryRomVariant()) {
            return 3;
        }
        return 3;
    }


    /**
     * Returns null for a null binder or an empty descriptor. If the binder's local interface for
     * that descriptor is an OaidInterface, it is returned directly; otherwise a new proxy holds
     * the binder and the three values.
     */
    public static OaidInterface asInterface(Context context, IBinder binder, String firstValue, String
            secondValue, String thirdValue) {
        if (binder == null) {
            return null;
        }
        String descriptor = getDescriptor(context);
        if (TextUtils.isEmpty(descriptor)) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface(descriptor);
        if (iInterface instanceof OaidInterface) {
            return (OaidInterface) iInterface;
        }
        return new OuidServiceFactory(context, binder, firstValue, secondValue, thirdValue);
    }

    /**
     * The checks run in a fixed order and the first match wins, and the last array is the fallback
     * when nothing matches. The same descriptor is used as the token on send and in
     * enforceInterface on receive, so both sides must resolve the same ROM group.
     */
    public static String getDescriptor(Context context) {
        if (RomVendorChecker.isLimitQueryRom() || RomVendorChecker.isLimitQueryRomVariant()) {
            return XorStringDecoder.decode(ENCODED_KEY_1);
        }
        if (RomVendorChecker.isOaidOnlyRom()) {
            return XorStringDecoder.decode(ENCODED_KEY_2);
        }
        if (RomVendorChecker.isStatusQueryRom()) {
            return XorStringDecoder.decode(ENCODED_KEY_3);
        }
        if (RomVendorChecker.isTripleArgRom() || RomVendorChecker.isTripleArgRomVariant()) {
            return XorStringDecoder.decode(ENCODED_KEY_4);
        }
        if (RomVendorChecker.isAltStatusRom() || RomVendorChecker.isAltStatusRomVariant()) {
            return XorStringDecoder.decode(ENCODED_KEY_5);
        }
        if (RomVendorChecker.isPackageArgRom(context)) {
            return XorStringDecoder.decode(ENCODED_KEY_6);
        }
        if (RomVendorChecker.isStatusQueryRomVariant()) {
            return XorStringDecoder.decode(ENCODED_KEY_7);
        }
        return XorStringDecoder.decode(ENCODED_KEY_8);
    }

    @Override
    public String getOaid() {
        // The parcels start null so the finally block only recycles the ones that obtain actually
        // returned.
        Parcel sendPacket = null;
        Parcel replyPacket = null;
        String result = null;
        try {
            sendPacket = Parcel.obtain();
            replyPacket = Parcel.obtain();
            // The code and token are worked out again on each call instead of being stored.
            int transact = resolveTransactCode(context);
            sendPacket.writeInterfaceToken(getDescriptor(context));
            // Argument layout: triple-arg ROMs get all three strings in order, package-arg ROMs
            // get only firstValue, and the others send only the token. This order must match what
            // the service reads.
            if (RomVendorChecker.isTripleArgRom() || RomVendorChecker.isTripleArgRomVariant()) {
                sendPacket.writeString(firstValue);
                sendPacket.writeString(secondValue);
                sendPacket.writeString(thirdValue);
            } else if (RomVendorChecker.isPackageArgRom(context)) {
                sendPacket.writeString(firstValue);
            }
            // Flag 0 makes the call synchronous; readException rethrows an exception the remote
            // side wrote, and that exception lands in the catch.
            binder.transact(transact, sendPacket, replyPacket, 0);
            replyPacket.readException();
            result = replyPacket.readString();
        } catch (Throwable e) {
            WebdidLogger.debugException(e);
        } finally {
            if (sendPacket != null) {
                sendPacket.recycle();
            }
            if (replyPacket != null) {
                replyPacket.recycle();
            }
        }
        return result;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public boolean isLimited() {
        // Only limit-query ROMs answer this query; every other ROM gets false without a
        // transaction.
        if (!RomVendorChecker.isLimitQueryRom() && !RomVendorChecker.isLimitQueryRomVariant()) {
            return false;
        }
        boolean result = false;
        Parcel sendPacket = Parcel.obtain();
        Parcel replyPacket = Parcel.obtain();
        try {
            sendPacket.writeInterfaceToken(getDescriptor(context));
            // Code 2 is fixed here and matches the code 2 branch that onTransact serves for
            // limit-query ROMs.
            binder.transact(0x02, sendPacket, replyPacket, 0);
            replyPacket.readException();
            // Any nonzero int means limited; on failure the result stays false.
            result = replyPacket.readInt() != 0;
        } catch (Throwable e) {
            WebdidLogger.debugException(e);
        } finally {
            replyPacket.recycle();
            sendPacket.recycle();
        }
        return result;
    }

    /**
     * Server-side handler: enforceInterface throws SecurityException when the caller's token
     * differs. Then getOaid forwards to the remote binder, and the reply is a no-exception header
     * plus the string, the layout getOaid reads.
     */
    private void handleQueryString(Parcel data, Parcel reply) {
        data.enforceInterface(getDescriptor(context));
        String result = getOaid();
        reply.writeNoException();
        reply.writeString(result);
    }

    /**
     * Same as the string handler, but the support flag is sent as 1 or 0, the int that isSupported
     * reads back.
     */
    private void handleQueryBoolean(Parcel data, Parcel reply) {
        data.enforceInterface(getDescriptor(context));
        boolean result = isSupported();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
    }

    @Override
    public boolean isSupported() {
        // -1 means this ROM has no support query, so support is assumed.
        int transact = resolveAltCode(context);
        if (transact == -1) {
            return true;
        }
        boolean result = true;
        Parcel sendPacket = Parcel.obtain();
        Parcel replyPacket = Parcel.obtain();
        try {
            sendPacket.writeInterfaceToken(getDescriptor(context));
            binder.transact(transact, sendPacket, replyPacket, 0);
            replyPacket.readException();
            result = replyPacket.readInt() != 0;
        } catch (Throwable e) {
            WebdidLogger.debugException(e);
            // A failure also reports true, so false comes only from an explicit zero from the
            // service.
            return true;
        } finally {
            replyPacket.recycle();
            sendPacket.recycle();
        }
        return result;
    }

    /**
     * Code for the support query: -1 for limit-query, oaid-only, triple-arg and package-arg ROMs,
     * 3 for alt-status ROMs, and 1 otherwise. For example, an alt-status ROM queries its ID on 1
     * and support on 3, while a status-query ROM uses 3 for the ID and 1 for support.
     */
    public static int resolveAltCode(Context context) {
        if (RomVendorChecker.isLimitQueryRom() || RomVendorChecker.isLimitQueryRomVariant()
                || RomVendorChecker.isOaidOnlyRom() || RomVendorChecker.isTripleArgRom()
                || RomVendorChecker.isTripleArgRomVariant() || RomVendorChecker.isPackageArgRom(context)) {
            return -1;
        } else if (RomVendorChecker.isStatusQueryRom()) {
            return 1;
        } else if (RomVendorChecker.isStatusQueryRomVariant()) {
            return 1;
        } else if (RomVendorChecker.isAltStatusRom() || RomVendorChecker.isAltStatusRomVariant()) {
            return 3;
        }
        return 1;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The standard descriptor query is answered with the current descriptor, and no token is
        // checked.
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(getDescriptor(context));
            return true;
        } else if (RomVendorChecker.isLimitQueryRom() || RomVendorChecker.isLimitQueryRomVariant()) {
            if (code == resolveTransactCode(context)) {
                handleQueryString(data, reply);
                return true;
            } else if (code == 2) {
                data.enforceInterface(getDescriptor(context));
                boolean result = isLimited();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
        } else if (RomVendorChecker.isOaidOnlyRom() || RomVendorChecker.isTripleArgRom()
                || RomVendorChecker.isTripleArgRomVariant() || RomVendorChecker.isPackageArgRom(context)) {
            if (code == resolveTransactCode(context)) {
                handleQueryString(data, reply);
                return true;
            }
        } else if (RomVendorChecker.isStatusQueryRom() || RomVendorChecker.isStatusQueryRomVariant()) {
            // Status-query ROMs: code 3 returns the ID and code 1 returns the support flag.
            if (code == resolveTransactCode(context)) {
                handleQueryString(data, reply);
                return true;
            } else if (code == resolveAltCode(context)) {
                handleQueryBoolean(data, reply);
                return true;
            }
        } else if (RomVendorChecker.isAltStatusRom() || RomVendorChecker.isAltStatusRomVariant()) {
            if (code == resolveTransactCode(context)) {
                handleQueryString(data, reply);
                return true;
            } else if (code == resolveAltCode(context)) {
                handleQueryBoolean(data, reply);
                return true;
            }
        } else {
            if (code == resolveTransactCode(context)) {
                handleQueryString(data, reply);
                return true;
            } else if (code == resolveAltCode(context)) {
                handleQueryBoolean(data, reply);
                return true;
            }
        }
        // Codes that no branch matched fall back to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

}
