/*
 * Exercises two permission APIs: Permissions, with static checks and requests from a fragment, and
 * PermissionUtils, a builder that requests from an activity and reports granted and denied lists.
 * Robolectric shadows grant permissions and record request calls. Denials are fed back through
 * onRequestPermissionsResult, and the main looper is idled so the callbacks run. The last test
 * clicks PhotoChooseDialog's take-photo button without the camera granted and expects the hosting
 * screen to request CAMERA_PERMISSIONS.
 */
package libs;

import static org.junit.Assert.*;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import app.context.AppGlobals;

import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivityTest;
import com.ixlania.chat.dialog.PhotoChooseDialog;

import app.permission.Permissions;
import app.permission2.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    @Test
    public void grantedPermissionsAreSeenByBothApis() {
        Application app = RuntimeEnvironment.getApplication();
        // hasPermissions takes no context, so AppGlobals is set first.
        AppGlobals.setContext(app);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(Permissions.hasPermissions(Manifest.permission.CAMERA));
        // Every listed permission must be held; RECORD_AUDIO was never granted, so this is false.
        assertFalse(Permissions.hasPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> result = new ArrayList<>();
        PermissionUtils.fromActivity(activity)
                .permissions(Manifest.permission.CAMERA)
                .request((allGranted, granted, denied) -> { result.add(allGranted); result.add(granted); });
        // Idled so that anything posted to the main thread runs before result is read.
        ShadowLooper.idleMainLooper();
        assertEquals(true, result.get(0));
        assertEquals(List.of(Manifest.permission.CAMERA), result.get(1));
    }

    /**
     * Implements PermissionCallbacks with no overrides; that is enough to serve as the fragment a
     * request is made from.
     */
    public static class AskingFragment extends Fragment implements Permissions.PermissionCallbacks {
    }

    @Test
    public void aDeniedPermissionBringsTheReasonDialogAndAFragmentCallerIsAsked() {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the callers' chain: explain the reason in a dialog; its cancel ends with the denied list
        Shadows.shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        PermissionGroupInfo cameraGroup = new PermissionGroupInfo();   // as the system lists it
        cameraGroup.name = "android.permission-group.CAMERA";
        // untitled is an existing framework string, used here only as the group's label.
        cameraGroup.labelRes = android.R.string.untitled;
        Shadows.shadowOf(app.getPackageManager()).addPermissionGroupInfo(cameraGroup);
        List<Object> denied = new ArrayList<>();
        PermissionUtils.fromActivity(activity)
                .permissions(Manifest.permission.CAMERA)
                .onExplainRequestReason((scope, list) -> scope.showRequestReasonDialog(list, "需要相机", "好", "取消"))
                .request((allGranted, granted, deniedList) -> denied.add(deniedList));
        ShadowLooper.idleMainLooper();
        // The shadow keeps the last system request; its code and permissions are sent back with a
        // denial, standing in for the user refusing.
        ShadowActivity.PermissionsRequest ask = Shadows.shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // Because the rationale flag is set, the denial leads to onExplainRequestReason, which
        // shows the reason dialog.
        ShadowLooper.idleMainLooper();
        Dialog reason = ShadowDialog.getLatestDialog();
        assertTrue(reason.isShowing());
        assertEquals("需要相机", ((TextView) reason.findViewById(R.id.messageText)).getText().toString());
        // Cancelling the reason dialog ends the request, and the callback receives a denied list
        // holding only CAMERA.
        reason.findViewById(R.id.negativeBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(List.of(Manifest.permission.CAMERA)), denied);

        // API A from a support fragment is asked too
        AskingFragment fragment = new AskingFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "asking").commitNow();
        // 100 is the request code; the check is only that RECORD_AUDIO reaches the hosting
        // activity's request.
        Permissions.requestPermissionsWithDefaults(fragment, "需要录音", 100, Manifest.permission.RECORD_AUDIO);
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO},
                Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void takingAPhotoWithoutTheCameraAsksForItFromTheScreen() {
        AppGlobals.setContext(RuntimeEnvironment.getApplication());
        // An app screen hosts the dialog, so the permission request is recorded on that screen.
        BaseActivityTest.TitledActivity screen = Robolectric.buildActivity(BaseActivityTest.TitledActivity.class).setup().get();
        PhotoChooseDialog dialog = new PhotoChooseDialog(screen);
        dialog.show();
        dialog.findViewById(R.id.btn_take_photo).performClick();
        // Without CAMERA granted, the click requests the dialog's permission array from the
        // screen, and the dialog stays open.
        assertArrayEquals(PhotoChooseDialog.CAMERA_PERMISSIONS,
                Shadows.shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        assertTrue(dialog.isShowing());
    }
}
