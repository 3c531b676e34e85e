/*
 * Checks that every toast helper in ToastUtil2 and ToastUtil shows one toast with the same text,
 * whether it takes a resource id or a string and whether or not it takes a context. The tests run
 * with AppManager as the application class. A second test checks that a toast asked for on a
 * worker thread only appears once the main looper runs.
 */
package com.ixlania.chat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppManager.class)
public class ToastUtil2Test {

    @Test
    public void everyNameShowsTheSameToast() {
        String text = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        Runnable[] names = {
                () -> ToastUtil2.showToast(R.string.app_name),
                () -> ToastUtil2.showToast(text),
                () -> ToastUtil2.showToast(RuntimeEnvironment.getApplication(), R.string.app_name),
                () -> ToastUtil2.showToast(RuntimeEnvironment.getApplication(), text),
                () -> ToastUtil2.show(text),
                () -> ToastUtil2.show(R.string.app_name),
                () -> ToastUtil2.showMessage(text),
                () -> ToastUtil2.showResToast(R.string.app_name),
                () -> ToastUtil2.showTextToast(text),
                () -> ToastUtil2.showToastRes(RuntimeEnvironment.getApplication(), R.string.app_name),
                () -> ToastUtil2.showToastText(text),
                () -> ToastUtil2.showToastText(RuntimeEnvironment.getApplication(), text),
                () -> ToastUtil2.showToastWithContext(RuntimeEnvironment.getApplication(), text),
                () -> ToastUtil.show(R.string.app_name),
                () -> ToastUtil.showWithContext(RuntimeEnvironment.getApplication(), R.string.app_name),
        };
        for (Runnable name : names) {
            // Resetting before each helper makes the count of 1 belong to that call alone; a
            // helper that showed two toasts, or none, fails here.
            ShadowToast.reset();
            name.run();
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aToastFromAWorkerThreadIsShownOnTheMainThread() throws Exception {
        Thread worker = new Thread(() -> ToastUtil2.showMessage("uploaded"));
        worker.start();
        worker.join();
        // The worker has finished, yet no toast exists yet, because the helper posts the work to
        // the main looper instead of showing the toast on the worker.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Idling the main looper runs the posted task, and only then does the text appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("uploaded", ShadowToast.getTextOfLatestToast());
    }
}
