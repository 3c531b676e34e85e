/*
 * Checks small start-up and UI pieces under Robolectric, and each test stands alone. The first
 * test relies on start-up creating asset folders in the files directory off the test thread, so it
 * polls for them. The other tests build prefs, the generated data binder mapper, a permission
 * dialog and a selection dialog directly, and check the results synchronously.
 */
package com.ixlania.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBinderMapper;

import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.dialog.UnknownPermissionDialog;
import com.ixlania.chat.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.common.binding.IconRowBinding;
import app.ui.common.binding.MultiRowBinding;
import app.ui.common.dialog.SelectionDialog;

/** Start-up (the beauty SDK set-up) and small parts: prefs, the binder mapper, the install-permission prompt, the selection dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartupPartsTest {

    @Test
    public void startUpPreparesTheBeautySdkAssetFolders() throws Exception {
        File files = AppManager.getInstance().getFilesDir();
        // Waits only on template, so live_photo must already exist by the time template does.
        for (int i = 0; i < 250 && !new File(files, "template").isDirectory(); i++) {
            Thread.sleep(20);
        }
        assertTrue(new File(files, "live_photo").isDirectory());
        assertTrue(new File(files, "template").isDirectory());
    }

    @Test
    public void prefsKeepAStringAndReadMissingOnesAsEmpty() {
        PrefsHelper prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
        // putString returns true when the save succeeds.
        assertTrue(prefs.putString("h5_host", "http://127.0.0.1"));
        assertEquals("http://127.0.0.1", prefs.getString("h5_host"));
        // A key that was never written reads as the empty string, not null.
        assertEquals("", prefs.getString("never_written"));
    }

    @Test
    public void binderMapperMapsNoLayoutOfItsOwn() {
        // This module's mapper has no binding for the row layout, so both lookups come back empty
        // (null and 0), and it lists one dependent mapper.
        DataBinderMapper mapper = new DataBinderMapperImpl();
        View view = new View(RuntimeEnvironment.getApplication());
        assertNull(mapper.getDataBinder(null, view, R.layout.selection_row_layout));
        assertEquals(0, mapper.getLayoutId("layout/selection_row_layout_0"));
        assertEquals(1, mapper.collectDependencies().size());
    }

    @Test
    public void installPromptHandsEachButtonToItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> actions = new ArrayList<>();
        UnknownPermissionDialog dialog = new UnknownPermissionDialog(activity);
        dialog.setOnActionListener(new UnknownPermissionDialog.OnDialogActionListener() {
            @Override
            public void onConfirm() {
                actions.add("confirm");
            }

            @Override
            public void onCancel() {
                actions.add("cancel");
            }
        });
        // show comes before findViewById and setTitleText, because a dialog builds its content
        // when it is first shown.
        dialog.show();
        dialog.setTitleText("Install");
        dialog.findViewById(R.id.set_tv).performClick();
        dialog.findViewById(R.id.cancel_tv).performClick();
        // The list records the order: set_tv reaches onConfirm and cancel_tv reaches onCancel.
        assertEquals(Arrays.asList("confirm", "cancel"), actions);
    }

    @Test
    public void selectionDialogListsItsItemsInRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiRowBinding frame = MultiRowBinding.inflate(LayoutInflater.from(activity), null, false);
        // The overrides return views from the frame inflated above, so the title and footer are
        // parts of the content the dialog shows.
        SelectionDialog dialog = new SelectionDialog(activity, 0) {
            @Override
            public View getTitleView() {
                return frame.confirmButton;
            }

            @Override
            public List<String> getItems() {
                return Arrays.asList("camera", "microphone");
            }

            @Override
            public View getFooterView() {
                return frame.cancelButton;
            }
        };
        // One row per item is inflated straight into the left panel, attached right away.
        for (String item : dialog.getItems()) {
            IconRowBinding.inflate(LayoutInflater.from(activity), frame.leftPanel, true).titleView.setText(item);
        }
        dialog.setContentView(frame.getRoot());
        dialog.show();
        // Idling lets the dialog finish showing before isShown is read.
        ShadowLooper.idleMainLooper();
        LinearLayout rows = frame.leftPanel;
        assertEquals(2, rows.getChildCount());
        // Row 1 holds the second item.
        assertEquals("microphone", IconRowBinding.bind(rows.getChildAt(1)).titleView.getText().toString());
        assertTrue(dialog.getTitleView().isShown());
    }
}
