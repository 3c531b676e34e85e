/*
 * Opens the share sheet with image parameters and taps grid cells by position: 0 is WeChat, 4 is
 * save picture and 5 is copy link. open measures and lays out the grid so its cells exist, and tap
 * clicks a cell and idles the main looper so the handler's work runs. Saving finishes the
 * activity, so the copy step uses a second instance. The source image is an 8x8 PNG written under
 * AppConfig.SHARE_PATH.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.config.AppConfig;
import com.ixlania.chat.util.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Share sheet: WeChat answers "not installed" on a phone without it, save picture copies the
 * image to the camera folder, copy link puts the link on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private static ShareActivity open(ShareActivity.ShareParams params) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("shareParams", params);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.content_rv);
        // AT_MOST lets the grid choose its own height up to 1920; it is then laid out at that
        // measured height so its view holders are created.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return activity;
    }

    private static void tap(ShareActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.content_rv);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.content_ll).performClick();
        // Idling runs work the click posted, such as toasts and finishing.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void weChatWithoutTheAppSaysSoAndSaveAndCopyWork() throws Exception {
        File image = BitmapUtils.saveAsPng(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888),
                AppConfig.SHARE_PATH + "test_source.png");
        String link = "http://127.0.0.1/share.html?userId=10";
        ShareActivity.ShareParams params = new ShareActivity.ShareParams()
                .setTitle("Tom").setContentUrl(link).setImageUrl(image.getPath()).setSavePic(true).typeImage();

        ShareActivity activity = open(params);
        tap(activity, 0);
        assertEquals(activity.getString(R.string.not_install_we_chat), ShadowToast.getTextOfLatestToast());

        // Position 4 saves the picture; it is checked by matching file length, not content.
        tap(activity, 4);
        File saved = new File(AppConfig.CAMERA_PATH + "share_picture.jpg");
        assertTrue(saved.isFile());
        assertEquals(image.length(), saved.length());
        // Saving closes the sheet, which is why a second activity is opened for the copy step.
        assertTrue(activity.isFinishing());

        ShareActivity second = open(params);
        // Position 5 copies the content URL, not the image path.
        tap(second, 5);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(second.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());
        assertTrue(second.isFinishing());
    }
}
