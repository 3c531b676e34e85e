/*
 * Builds DeviceIdentity from a shadowed handset id and checks the suffix saved in preferences.
 * Maps Chinese characters to upper-case pinyin. Drives ListDialog's bottom list through to a row
 * click. Resolves a generic field's type to its raw class.
 */
package libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import app.context.AppGlobals;
import app.device.DeviceIdentity;
import app.reflect.TypeUtils;
import app.text.chinese.pinyin.PinyinHelper;

import com.ixlania.chat.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ui.dialog.list.Labeled;
import ui.dialog.list.ListDialog;

/** Device identity from the handset ids; the small utilities: pinyin tables, bottom list dialog, raw types. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {

    @Test
    public void identityComesFromTheNormalisedHandsetIdAndIsSaved() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted so that the handset id set on the next line can be read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("86-0123-4567");
        // getInstance takes no context, so AppGlobals is set before it is called.
        AppGlobals.setContext(app);

        // Traced: each dash in 86-0123-4567 becomes 0, giving the twelve digits 860012304567, and
        // 000 pads that to fifteen.
        DeviceIdentity identity = DeviceIdentity.getInstance();
        // non-digits become 0 and the id is padded to 15 digits
        assertEquals("860012304567000", identity.deviceId);
        // The suffix varies, so only its shape is checked: one to ten lowercase hex digits, equal
        // to the value saved under suffix in device_identity.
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
        // Each Chinese character gives an upper-case syllable, 〇 included as LING, while the Latin
        // a passes through unchanged.
        assertEquals("ZHONG GUO HAN ZI LONG LING a ", out.toString());
    }

    @Test
    public void bottomListDialogShowsLabelsAndReportsTheClickedRow() throws Exception {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        List<Integer> clicks = new ArrayList<>();
        // A Labeled item shows its label, so plain text items and Labeled items can be mixed in
        // one list.
        Labeled album = () -> "相册";
        ListDialog dialog = new ListDialog.Builder<Object>(activity, false)
                .addItem("拍照").addItem(album)
                .setOnItemClickListener((d, view, position) -> { clicks.add(position); d.dismiss(); })
                .create();
        dialog.show();
        // Runs the posted show work before the window attributes are read.
        ShadowLooper.idleMainLooper();
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        ListView list = dialog.findViewById(R.id.listView);
        // ListView creates its row views during layout, so it is measured and laid out before
        // getChildAt is used.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("相册", ((TextView) list.getChildAt(1).findViewById(R.id.textView)).getText().toString());
        // Clicking the second row reports position 1, and the listener then dismisses the dialog.
        list.getChildAt(1).performClick();
        assertEquals(List.of(1), clicks);
        assertTrue(!dialog.isShowing());

        // a generic field's type comes back as its raw class
        assertEquals(List.class, TypeUtils.toRawClass(getClass().getDeclaredField("rows").getGenericType()));
    }

    /**
     * Read only by reflection in the dialog test, as a field declared List<String>.
     */
    private List<String> rows;
}
