package com.ixlania.chat.tasks;

import com.alibaba.fastjson.JSON;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.backend.BackendServer;

/** Logs a seeded user in against the backend stand-in and waits for replies on the main looper. */
final class TaskTestSupport {
    private TaskTestSupport() {
    }

    static void login(BackendServer server, int userId) {
        server.store().login(server.store().user(userId));
        AppManager.getInstance().setUserInfo(JSON.parseObject(server.store().user(userId).toJSONString(), ChatUserInfo.class));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The page fragment of the given class hosted by the activity, or null. */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F page(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        return null;
    }

    /** The rows a page's list shows (0 before it is laid out). */
    static int rows(Fragment page, int listId) {
        View root = page == null ? null : page.getView();
        RecyclerView list = root == null ? null : root.findViewById(listId);
        if (list == null) {
            return 0;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }

    /** A text view of row index of a page's list. */
    static TextView rowText(Fragment page, int listId, int index, int viewId) {
        RecyclerView list = page.getView().findViewById(listId);
        return list.getChildAt(index).findViewById(viewId);
    }
}
