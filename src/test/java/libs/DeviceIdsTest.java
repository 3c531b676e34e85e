package libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import app.context.AppGlobals;
import app.device.DeviceIdentity;
import app.text.chinese.pinyin.PinyinHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device identity from the handset ids, and the pinyin tables. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {

    @Test
    public void identityComesFromTheNormalisedHandsetIdAndIsSaved() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("86-0123-4567");
        AppGlobals.setContext(app);

        DeviceIdentity identity = DeviceIdentity.getInstance();
        // non-digits become 0 and the id is padded to 15 digits
        assertEquals("860012304567000", identity.deviceId);
        assertTrue(identity.deviceSuffix, identity.deviceSuffix.matches("[0-9a-f]{1,10}"));
        assertEquals(identity.deviceSuffix,
                app.getSharedPreferences("device_identity", Context.MODE_PRIVATE).getString("suffix", null));
    }

    @Test
    public void pinyinOfCharactersInEachBlock() {
        StringBuilder out = new StringBuilder();
        for (char c : "中国汉字龙〇a".toCharArray()) {
            out.append(PinyinHelper.toPinyin(c)).append(' ');
        }
        assertEquals("ZHONG GUO HAN ZI LONG LING a ", out.toString());
    }
}
