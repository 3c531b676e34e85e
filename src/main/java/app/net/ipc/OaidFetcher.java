/*
 * Decides from the device vendor whether an OAID source is present, then reads the id in one of
 * two ways and hands it to an IdCallback. Some vendors are read directly through reflection, a
 * content provider or a KeyguardManager method (queryOaidDirect). Others get a vendor service
 * bound with a prepared Intent, whose binder is wrapped as an OaidInterface by OuidServiceFactory.
 * The binder passes from the connection callback to the fetching thread through a one-slot queue,
 * so fetchOaid blocks for up to three seconds and must not run on the main thread. Most failures
 * are logged through WebdidLogger and reported as an empty id, though some exits return without
 * calling back.
 */
package app.net.ipc;

import app.device.util.WebdidLogger;
import app.device.util.XorStringDecoder;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Each instance owns one context, one connection and one binder queue, which every call of
 * fetchOaid on it shares.
 */
class OaidFetcher {
    /**
     * With capacity one, the queue carries at most one binder from onServiceConnected to the
     * thread waiting in fetchOaid.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private final Context context;
    /**
     * The connection only forwards the binder; a disconnect is ignored because the id is read
     * once, right after connecting.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // put waits while the queue already holds an unconsumed binder.
                binderQueue.put(service);
            } catch (Throwable t) {
                WebdidLogger.debugException(t);
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {}
    };

    OaidFetcher(Context context) { this.context = context; }

    // 以下为经 XorStringDecoder 编码的字符串
    private static final byte[] nubiaCallMethod        = new byte[] {109, 111, 126, 69, 75, 67, 78};
    /**
     * Like the other byte arrays here, these bytes are turned into text by XorStringDecoder at run
     * time; this one is a selection argument for the Meizu provider query.
     */
    private static final byte[] meizuQueryKey           = new byte[] {101, 107, 99, 110};
    /**
     * Appended as the last path segment of the vivo IdProvider URI.
     */
    private static final byte[] vivoUriKey              = new byte[] {69, 75, 67, 78};
    /**
     * Appended to "obtain" to form the reflected KeyguardManager method name.
     */
    private static final byte[] keyguardMethodSuffix    = new byte[] {69, 107, 99, 110};
    /**
     * Forms a segment of the package, action and service names used on OPPO and OnePlus devices.
     */
    private static final byte[] heytapPackageSuffix     = new byte[] {101, 122, 111, 100, 99, 110};
    /**
     * Suffix of the system property name read on vivo devices.
     */
    private static final byte[] persistPropKey          = new byte[] {121, 127, 122, 122, 101, 120, 126, 111, 110};

    /**
     * Returns the lowercase hex SHA-1 of this app's first signing certificate, or null when there
     * is no signer or any step throws; fetchOaid passes it to OuidServiceFactory.
     */
    private String getApkSignatureSha1() {
        try {
            Signature[] signatures;
            // API 28 and later read signers through signingInfo; older releases use the signatures
            // field.
            if (Build.VERSION.SDK_INT >= 28) {
                signatures = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES)
                        .signingInfo.getApkContentsSigners();
            } else {
                signatures = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures == null || signatures.length <= 0) return null;
            // Only the first signer is hashed, even when several are present.
            byte[] der = signatures[0].toByteArray();
            try {
                byte[] digest = MessageDigest.getInstance("SHA1").digest(der);
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    int unsigned = b & 255;
                    // OR-ing with 256 forces three hex digits so substring keeps a two-digit,
                    // zero-padded byte: b = 10 gives 266, "10a", "0a"; b = -1 gives 255, then 511,
                    // "1ff", "ff".
                    hex.append(Integer.toHexString(unsigned | 256).substring(1, 3));
                }
                return hex.toString();
            } catch (Throwable t) {
                WebdidLogger.debugException(t);
                return null;
            }
        } catch (Throwable t) {
            WebdidLogger.debugException(t);
            return null;
        }
    }

    /**
     * A null callback is allowed; the result is then only returned or dropped.
     */
    private void notifyCallback(IdCallback idCallback, String oaid) {
        if (idCallback != null) idCallback.onIdsAvailable(oaid);
    }

    @SuppressLint("PrivateApi")
    void fetchOaid(IdCallback idCallback) {
        boolean isSupported = false;
        // Stays "" unless the bound service returns an id, so unsupported or limited results are
        // reported as the empty string.
        String oaid = "";
        Intent intent = new Intent();
        try {
            PackageManager pm = context.getPackageManager();

            // vivo：检查 persist.sys.identifierid 属性
            if (RomVendorChecker.isVivo()) {
                // On vivo, support requires API 28 or later and the property to read exactly "1";
                // the default "0" covers a missing property.
                if (Build.VERSION.SDK_INT >= 28) {
                    String prop = RomVendorChecker.getSystemProperty(
                            "persist.sys.identifierid." + XorStringDecoder.decode(persistPropKey), "0");
                    isSupported = prop.equals("1");
                }
            }
            else if (!RomVendorChecker.isOppo() && !RomVendorChecker.isOnePlus()) {
                // 小米系：检查 com.android.id.impl.IdProviderImpl 类
                if (!RomVendorChecker.isXiaomi() && !RomVendorChecker.isRedmi() && !RomVendorChecker.isBlackShark()) {
                    // 华为系：检查 com.huawei.hwid 等包
                    if (!RomVendorChecker.isHuawei() && !RomVendorChecker.isHonor()) {
                        // 三星：检查 com.samsung.android.deviceidservice 包
                        if (!RomVendorChecker.isSamsung()) {
                            // 华硕：检查 com.asus.msa.SupplementaryDID 包
                            if (RomVendorChecker.isAsus()) {
                                if (pm.getPackageInfo("com.asus.msa.SupplementaryDID", 0) != null) isSupported = true;
                                if (isSupported) {
                                    intent.setAction("com.asus.msa.action.ACCESS_DID");
                                    intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID",
                                            "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
                                }
                            }
                            // 检查 com.android.creator 包
                            else if (RomVendorChecker.isFreeme()) {
                                if (pm.getPackageInfo("com.android.creator", 0) != null) isSupported = true;
                            }
                            // 检查 com.zui.deviceidservice 包
                            else if (RomVendorChecker.isLenovo() || RomVendorChecker.isMotorola()) {
                                if (pm.getPackageInfo("com.zui.deviceidservice", 0) != null) isSupported = true;
                                if (isSupported) intent.setClassName("com.zui.deviceidservice",
                                        "com.zui.deviceidservice.DeviceidService");
                            }
                            // 魅族：检查 content provider
                            else if (RomVendorChecker.isMeizu()) {
                                // resolveContentProvider returns null rather than throwing when
                                // the provider is absent, so this branch never reaches the catch
                                // below.
                                isSupported = pm.resolveContentProvider("com.meizu.flyme.openidsdk", 0) != null;
                            }
                            // 努比亚：Android Q 及以上支持
                            else if (RomVendorChecker.isNubia()) {
                                // Nubia support rests on the API level alone, with no package or
                                // provider check.
                                isSupported = Build.VERSION.SDK_INT >= 29;
                            }
                            else if (!RomVendorChecker.isCoolpad(context)) {
                                // 通过 KeyguardManager 的 isSupported 方法检查
                                if (RomVendorChecker.isCoosea()) {
                                    // "keyguard" is the KeyguardManager service name.
                                    KeyguardManager km = (KeyguardManager) context.getSystemService("keyguard");
                                    if (km != null) {
                                        try {
                                            // Any reflection failure leaves isSupported false;
                                            // support is judged only by the call returning
                                            // non-null, not by its value.
                                            Method m = km.getClass().getDeclaredMethod("isSupported");
                                            Object result = m.invoke(km);
                                            if (result != null) isSupported = true;
                                        } catch (Exception ignored) {}
                                    }
                                }
                                // 默认：检查 com.mdid.msa 包
                                else {
                                    // Vendors not matched by any branch above fall through to this
                                    // package check.
                                    if (pm.getPackageInfo("com.mdid.msa", 0) != null) isSupported = true;
                                    if (isSupported) {
                                        // The first service is started before the bind intent is
                                        // prepared; on API 26 and later a background start must go
                                        // through startForegroundService.
                                        Intent svcIntent = new Intent("com.bun.msa.action.start.service");
                                        svcIntent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaKlService");
                                        svcIntent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
                                        if (Build.VERSION.SDK_INT < 26) context.startService(svcIntent);
                                        else context.startForegroundService(svcIntent);

                                        // Binding later targets a second service in the same
                                        // package, again passing this app's package name as an
                                        // extra.
                                        intent.setAction("com.bun.msa.action.bindto.service");
                                        intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
                                        intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
                                    }
                                }
                            } else {
                                // 酷派：检查 com.coolpad.deviceidsupport
                                if (pm.getPackageInfo("com.coolpad.deviceidsupport", 0) != null) isSupported = true;
                                if (isSupported) intent.setComponent(new ComponentName(
                                        "com.coolpad.deviceidsupport",
                                        "com.coolpad.deviceidsupport.DeviceIdService"));
                            }
                        } else {
                            if (pm.getPackageInfo("com.samsung.android.deviceidservice", 0) != null) isSupported = true;
                            if (isSupported) intent.setClassName("com.samsung.android.deviceidservice",
                                    "com.samsung.android.deviceidservice.DeviceIdService");
                        }
                    } else {
                        // Candidate packages are tried in order, hwid, then hwid.tv, then hms, and
                        // the matching one becomes the bind target.
                        String hmsPackage = "com.huawei.hwid";
                        if (pm.getPackageInfo("com.huawei.hwid", 0) != null) {
                            isSupported = true;
                        } else if (pm.getPackageInfo("com.huawei.hwid.tv", 0) != null) {
                            hmsPackage = "com.huawei.hwid.tv";
                            isSupported = true;
                        } else {
                            hmsPackage = "com.huawei.hms";
                            if (pm.getPackageInfo("com.huawei.hms", 0) != null) isSupported = true;
                        }
                        if (isSupported) {
                            // The action is made explicit for bindService by restricting it to the
                            // chosen package.
                            intent.setAction("com.uodis.opendevice.OPENIDS_SERVICE");
                            intent.setPackage(hmsPackage);
                        }
                    }
                } else {
                    try {
                        // For these vendors, finding the class is enough; it is loaded again by
                        // reflection in queryOaidDirect.
                        Class.forName("com.android.id.impl.IdProviderImpl");
                        isSupported = true;
                    } catch (Exception ignored) {}
                }
            } else {
                // OPPO/一加：检查 com.heytap.* 包
                String heytapPackage = "com.heytap." + XorStringDecoder.decode(heytapPackageSuffix);
                if (pm.getPackageInfo(heytapPackage, 0) != null) isSupported = true;
                if (isSupported) {
                    intent.setAction("action.com.heytap." + XorStringDecoder.decode(heytapPackageSuffix) + ".OPEN_ID_SERVICE");
                    intent.setComponent(new ComponentName(heytapPackage,
                            "com.heytap." + XorStringDecoder.decode(heytapPackageSuffix) + ".IdentifyService"));
                }
            }
        } catch (Throwable t) {
            // Any failure while probing, including a package that is not installed, reports the
            // empty id, as for an unsupported device.
            WebdidLogger.debugException(t);
            notifyCallback(idCallback, "");
            return;
        }

        // 直接查询路径（小米系/vivo/魅族/努比亚等）
        try {
            // Unsupported devices are answered with "" and nothing is bound.
            if (!isSupported) { notifyCallback(idCallback, ""); return; }
            // These vendors are read without binding; queryOaidDirect notifies the callback
            // itself.
            if (RomVendorChecker.isXiaomi() || RomVendorChecker.isRedmi()
                    || RomVendorChecker.isBlackShark() || RomVendorChecker.isVivo()
                    || RomVendorChecker.isMeizu() || RomVendorChecker.isNubia()
                    || RomVendorChecker.isCoosea()) {
                queryOaidDirect(idCallback); return;
            }

            // bindService 路径（需要绑定 service 的厂商）
            boolean bound = false;
            try {
                // On Huawei with API 24 or later, a non-empty pps_oaid global setting is returned
                // at once; bound is still false, so finally unbinds nothing.
                if (RomVendorChecker.isHuawei() && Build.VERSION.SDK_INT >= 24) {
                    try {
                        String ppsOaid = Settings.Global.getString(
                                context.getContentResolver(), "pps_oaid");
                        if (!TextUtils.isEmpty(ppsOaid)) {
                            notifyCallback(idCallback, ppsOaid);
                            return;
                        }
                    } catch (Exception ignored) {}
                }

                // BIND_AUTO_CREATE starts the service if needed; a false result skips reading and
                // reports "".
                bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                if (bound) {
                    // Waits at most three seconds for onServiceConnected; on timeout the method
                    // returns without notifying, after finally unbinds.
                    IBinder binder = binderQueue.poll(3L, TimeUnit.SECONDS);
                    if (binder == null) return;
                    // The signature may be null if hashing failed; it is passed along with the
                    // package name and the "OUID" tag.
                    String signature = getApkSignatureSha1();
                    String pkgName = context.getPackageName();
                    OaidInterface oaidInterface = OuidServiceFactory.asInterface(context, binder, pkgName, signature, "OUID");
                    // The id is read only when the service reports support and no limit; otherwise
                    // oaid stays "".
                    if (oaidInterface != null && oaidInterface.isSupported()) {
                        if (!oaidInterface.isLimited()) {
                            oaid = oaidInterface.getOaid();
                        }
                    }
                }
            } catch (Throwable t) {
                WebdidLogger.debugException(t);
            } finally {
                // Runs on every exit from the inner try; unbinds only a connection that was bound.
                if (bound) context.unbindService(serviceConnection);
            }
            notifyCallback(idCallback, oaid);
        } catch (Throwable t) {
            // A failure here is only logged; the callback is not called.
            WebdidLogger.debugException(t);
        }
    }

    /**
     * Reads the id for vivo, Xiaomi-family, Coosea, Nubia or Meizu, notifies the callback and
     * returns the same value, so callers can use either.
     */
    public String queryOaidDirect(IdCallback idCallback) {
        String oaid = null;
        try {
            if (RomVendorChecker.isXiaomi() || RomVendorChecker.isRedmi() || RomVendorChecker.isBlackShark()) {
                // 反射 com.android.id.impl.IdProviderImpl 获取
                Class<?> cls = Class.forName("com.android.id.impl.IdProviderImpl");
                // Calls a one-argument public method, named from the nubiaCallMethod bytes, on a
                // fresh no-argument instance, passing the context.
                oaid = (String) cls.getMethod(XorStringDecoder.decode(nubiaCallMethod), Context.class)
                        .invoke(cls.newInstance(), context);
            } else if (RomVendorChecker.isVivo()) {
                // vivo：查询 content://com.vivo.vms.IdProvider/IdentifierId/
                Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/"
                        + XorStringDecoder.decode(vivoUriKey));
                // Only the first row's "value" column is read.
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && !cursor.isClosed()) {
                    if (cursor.moveToNext()) oaid = cursor.getString(cursor.getColumnIndex("value"));
                    cursor.close();
                }
            } else if (RomVendorChecker.isCoosea()) {
                // 通过 KeyguardManager 的 obtain* 方法获取
                KeyguardManager km = (KeyguardManager) context.getSystemService("keyguard");
                // A null KeyguardManager or a missing method throws and is caught below, leaving
                // oaid null.
                Method m = km.getClass().getDeclaredMethod("obtain" + XorStringDecoder.decode(keyguardMethodSuffix));
                Object result = m.invoke(km);
                if (result != null) oaid = result.toString();
            } else if (!RomVendorChecker.isMeizu()) {
                // 努比亚：通过 content://cn.nubia.identity/identity 获取
                if (RomVendorChecker.isNubia()) {
                    Uri uri = Uri.parse("content://cn.nubia.identity/identity");
                    Bundle result = null;
                    // Above API 17 a ContentProviderClient is acquired and always freed in
                    // finally; a null client leaves result null.
                    if (Build.VERSION.SDK_INT > 17) {
                        ContentProviderClient cpc = context.getContentResolver()
                                .acquireContentProviderClient(uri);
                        if (cpc != null) {
                            try {
                                result = cpc.call(XorStringDecoder.decode(nubiaCallMethod), null, null);
                            } finally {
                                // close exists only from API 24, so earlier releases use release.
                                if (Build.VERSION.SDK_INT >= 24) cpc.close();
                                else cpc.release();
                            }
                        }
                    } else if (Build.VERSION.SDK_INT >= 11) {
                        // API 11 to 17 call the provider through ContentResolver.call directly.
                        result = context.getContentResolver().call(uri, XorStringDecoder.decode(nubiaCallMethod), null, null);
                    }
                    // The id is accepted only when "code" is 0; a missing code defaults to -1 and
                    // is rejected.
                    if (result != null && result.getInt("code", -1) == 0) {
                        oaid = result.getString("id");
                    }
                }
            } else {
                // 魅族：查询 content://com.meizu.flyme.openidsdk/
                Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
                Cursor cursor = context.getContentResolver().query(
                        uri, null, null, new String[]{XorStringDecoder.decode(meizuQueryKey)}, null);
                if (cursor != null && !cursor.isClosed()) {
                    try {
                        cursor.moveToFirst();
                        int idx = cursor.getColumnIndex("value");
                        // A missing "value" column gives -1 and leaves oaid null.
                        if (idx >= 0) oaid = cursor.getString(idx);
                    } finally {
                        cursor.close();
                    }
                }
            }
        } catch (Throwable t) {
            WebdidLogger.debugException(t);
        }
        // Null, from any failed path, and empty both become "", so callers never receive null.
        if (TextUtils.isEmpty(oaid)) oaid = "";
        notifyCallback(idCallback, oaid);
        return oaid;
    }
}
