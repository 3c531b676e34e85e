/*
 * Runs the device, crypto, logging, permission and dialog helpers under Robolectric and prints
 * what each yields, reading every input from a system property that has a default. It first
 * registers the application and fakes the phone state so the device identity can be created. Then
 * it encrypts, decrypts, hashes and gzips the text and prints the newest log line. Next it asks
 * for one permission and replays the person's answer to the activity. Finally it fills a selection
 * dialog, shows it and reads its rows back.
 */
package com.ixlania.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.context.AppGlobals;
import app.crypto.GzipUtil;
import app.crypto.TripleDesUtil;
import app.device.DeviceIdentity;
import app.device.util.Md5Helper;
import app.log.xlog.XLogger;
import app.permission.Permissions;
import app.permission2.PermissionUtils;
import app.ui.common.binding.IconRowBinding;
import app.ui.common.binding.MultiRowBinding;
import app.ui.common.dialog.SelectionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device, crypto, log and permission utilities and the selection dialog: the device identity of
 * a handset id, 3DES/MD5/gzip of a text with a key, the log line, a permission asked (granted or
 * denied by the person) and a selection dialog of the given items.
 * <pre>
 * mvn -q test -Dtest=DeviceExample -Dsurefire.failIfNoSpecifiedTests=false -Dimei=86-0123-4567 -Dtext=订单42 \
 *     -Dkey=0123456789abcdef01234567 -Dpermission=android.permission.CAMERA -Danswer=grant -Ditems=拍照,相册
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceExample {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the application globally before any helper below is used.
        AppGlobals.setContext(app);
        // Grants phone-state permission and sets the device id on the shadow telephony service
        // before the identity is first requested.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId(System.getProperty("imei", "86-0123-4567"));
        DeviceIdentity identity = DeviceIdentity.getInstance();
        System.out.println("device id " + identity.deviceId + ", suffix " + identity.deviceSuffix);

        String text = System.getProperty("text", "订单42");
        String key = System.getProperty("key", "0123456789abcdef01234567");
        String sealed = TripleDesUtil.encrypt(key, text);
        System.out.println("3DES of \"" + text + "\" with key \"" + key + "\": " + sealed
                + (sealed == null ? " (key refused)" : ", decrypts to \"" + TripleDesUtil.decrypt(key, sealed) + "\""));
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // Compares the UTF-8 byte count with the gzip length. The default text is 8 bytes (two
        // 3-byte characters and two digits), so gzip's fixed 18 bytes of header and trailer make
        // the output longer.
        System.out.println("MD5 " + Md5Helper.md5(text) + ", gzip " + bytes.length + " -> "
                + GzipUtil.compress(bytes).length + " bytes");
        XLogger.info("DeviceExample", "sealed %s", text, sealed);
        // Takes the last entry `ShadowLog` captured, as the line just written by `XLogger`.
        ShadowLog.LogItem line = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        System.out.println("log: " + line.tag + " \"" + line.msg + "\"");

        String permission = System.getProperty("permission", android.Manifest.permission.CAMERA);
        // A fully set-up `FragmentActivity` hosts the permission request.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        System.out.println(permission + " held before asking: " + Permissions.hasPermissions(permission));
        List<String> result = new ArrayList<>();
        PermissionUtils.fromActivity(activity).permissions(permission)
                .request((allGranted, granted, denied) -> result.add("all granted " + allGranted + ", granted "
                        + granted + ", denied " + denied));
        // Runs the posted request so the shadow activity records it.
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        boolean grant = "grant".equals(System.getProperty("answer", "grant"));
        // The answer is applied to the shadow app first, so `hasPermissions` reflects it
        // afterwards.
        if (grant) {
            shadowOf(app).grantPermissions(permission);
        }
        // Replays the answer with the recorded request code and permissions, with one result for
        // the single permission asked.
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Drains the main looper so the request callback has filled `result` before it is printed.
        ShadowLooper.idleMainLooper();
        System.out.println("asked " + Arrays.toString(ask.requestedPermissions) + ", person answers "
                + (grant ? "grant" : "deny") + ": " + result + "; held now: " + Permissions.hasPermissions(permission));

        List<String> items = Arrays.asList(System.getProperty("items", "拍照,相册").split(","));
        MultiRowBinding frame = MultiRowBinding.inflate(LayoutInflater.from(activity), null, false);
        // The anonymous dialog takes its title and footer views from the frame's confirm and
        // cancel buttons, and its items from the property list.
        SelectionDialog dialog = new SelectionDialog(activity, 0) {
            @Override public View getTitleView() { return frame.confirmButton; }
            @Override public List<String> getItems() { return items; }
            @Override public View getFooterView() { return frame.cancelButton; }
        };
        for (String item : dialog.getItems()) {
            // Each item gets an icon row inflated and attached to the frame's left panel, with the
            // item as its title.
            IconRowBinding.inflate(LayoutInflater.from(activity), frame.leftPanel, true).titleView.setText(item);
        }
        dialog.setContentView(frame.getRoot());
        dialog.show();
        ShadowLooper.idleMainLooper();
        LinearLayout rows = frame.leftPanel;
        List<String> shown = new ArrayList<>();
        // Reads the titles back from the panel's children to show what the dialog actually holds.
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(IconRowBinding.bind(rows.getChildAt(i)).titleView.getText().toString());
        }
        System.out.println("selection dialog showing " + dialog.isShowing() + ", rows " + shown);
    }
}
