package libs;

import static org.junit.Assert.*;

import android.Manifest;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import app.context.AppGlobals;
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
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    @Test
    public void grantedPermissionsAreSeenByBothApis() {
        Application app = RuntimeEnvironment.getApplication();
        AppGlobals.setContext(app);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(Permissions.hasPermissions(Manifest.permission.CAMERA));
        assertFalse(Permissions.hasPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> result = new ArrayList<>();
        PermissionUtils.fromActivity(activity)
                .permissions(Manifest.permission.CAMERA)
                .request((allGranted, granted, denied) -> { result.add(allGranted); result.add(granted); });
        ShadowLooper.idleMainLooper();
        assertEquals(true, result.get(0));
        assertEquals(List.of(Manifest.permission.CAMERA), result.get(1));
    }
}
