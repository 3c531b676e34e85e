package com.ixlania.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.district.config.RequestConfig;
import stubserver.backend.BackendServer;
import stubserver.search.SearchStandInServer;

/**
 * Starts the app the way a person starts it on a phone, with Robolectric as the phone: the
 * backend stand-in runs on this machine and the app's host setting points at it; the launcher
 * activity from the manifest opens, then the steps given in -Dsteps run one by one, and after each
 * the foreground activity, its view tree (id names and texts), toasts and dialogs are printed.
 *
 * <pre>
 * mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false \
 *     -Dsteps="wait:1000;click:agree_bu;click:login_tv;wait:2000" [-Dscreenshot=target/shots]
 * </pre>
 * Steps, separated by ';': click:ID (a view's id name; ID#N the N-th of several), text:LABEL (tap where that text shows: its
 * nearest clickable view, or its row's item click in a list), type:ID=TEXT, sms:ID (types the
 * code last texted by the backend stand-in), date:YYYY-MM-DD (turns the date dialog's wheels),
 * hold:ID=MS (press, MS pass, release), swipe:ID=DP (drag that view DP down, negative up, rest,
 * lift: turns a wheel or scrolls a list), receive:NAME=TEXT (that seeded user sends a chat
 * message), back, wait:MS. Each step lets time pass on the app's clock (wait:MS that much, other
 * steps 300 ms); permission prompts are answered Allow; a screen started for a result hands its
 * result back when it finishes. -Dpictures=DIR copies DIR's files into the phone's Pictures
 * folder. With -Dscreenshot=DIR each screen is also saved as a PNG (real pictures need native
 * graphics: add -Drobolectric.graphicsMode=NATIVE where it loads).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class RunApp {
    private static final BackendServer BACKEND = new BackendServer();

    static {
        try {
            System.setProperty("chat.backend", BACKEND.start(0));
            // the map search service (place search of a post's place) is its stand-in on this machine
            SearchStandInServer search = new SearchStandInServer(RunApp.class.getResourceAsStream("/stubserver/search-data.json"));
            System.setProperty(RequestConfig.HOST_PROPERTY, "127.0.0.1:" + search.getPort());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static final long TICK = 20;

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Request codes of the activities on the stack that were started for a result. */
    private final Map<Activity, Integer> requestCodes = new IdentityHashMap<>();
    private final Set<ShadowActivity.PermissionsRequest> answered =
            Collections.newSetFromMap(new IdentityHashMap<>());
    private int toastsSeen;
    private int shot;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        playAPhone(app);
        // Frames come at their times as the clock passes; unpaused, a running animation would
        // move the clock on by itself, a frame per frame, while the looper idles.
        ShadowChoreographer.setPaused(true);
        RequestConfig.getInstance().setProtocol(1);
        copyPictures(System.getProperty("pictures"));
        // the backend's other users have logged in to IM on their own phones and set their profiles
        for (Object row : BACKEND.store().table("users")) {
            JSONObject user = (JSONObject) row;
            V2TIMManager.setProfileForStandIn(String.valueOf(user.getIntValue("t_id") + 10000),
                    user.getString("t_nickName"), user.getString("t_handImg"));
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app, launchers.get(0).activityInfo.name);
        System.out.println("backend " + System.getProperty("chat.backend"));
        open(main);
        settle(300);
        report("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (!step.isEmpty()) {
                perform(step);
                report(step);
            }
        }
        BACKEND.stop();
    }

    /** A phone has a dialer and a carrier; Robolectric's bare device has neither. */
    private static void playAPhone(Application app) throws Exception {
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(dialer, dial);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("China Mobile");
    }

    /** Puts the given picture files where the phone keeps its pictures (the picker lists them). */
    private static void copyPictures(String dir) throws Exception {
        if (dir == null) {
            return;
        }
        File[] given = new File(dir).listFiles(File::isFile);
        if (given == null) {
            throw new IllegalArgumentException("-Dpictures: no folder " + dir);
        }
        // as on a phone, the public Pictures folder lies in external storage (the file provider's root)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (File file : given) {
            Files.copy(file.toPath(), new File(pictures, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        System.out.println("pictures: " + given.length + " file(s) in " + pictures);
    }

    private void perform(String step) throws Exception {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (stack.isEmpty() && !"wait".equals(verb) && !"receive".equals(verb)) {
            System.out.println("(no activity: nothing to take " + step + ")");
            settle(300);
            return;
        }
        View root = stack.isEmpty() ? null : screenRoot();
        switch (verb) {
            case "click":
                find(root, arg).performClick();
                break;
            case "text":
                View labelled = findByText(root, arg);
                if (labelled == null) {
                    throw new IllegalArgumentException("no view shows " + arg);
                }
                tap(labelled);
                break;
            case "type":
                String[] parts = arg.split("=", 2);
                ((EditText) find(root, parts[0])).setText(parts[1]);
                break;
            case "sms":
                JSONArray texted = BACKEND.store().table("smsCodes");
                if (texted.isEmpty()) {
                    throw new IllegalArgumentException("no code was texted to this phone");
                }
                ((EditText) find(root, arg)).setText(texted.getJSONObject(texted.size() - 1).getString("code"));
                break;
            case "date":
                DatePicker picker = findOfType(root, DatePicker.class);
                if (picker == null) {
                    throw new IllegalArgumentException("no date picker on this screen");
                }
                String[] ymd = arg.split("-");
                picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
                break;
            case "hold":
                String[] held = arg.split("=", 2);
                View button = find(root, held[0]);
                long down = SystemClock.uptimeMillis();
                touch(button, down, MotionEvent.ACTION_DOWN);
                settle(Long.parseLong(held[1]));
                touch(button, down, MotionEvent.ACTION_UP);
                break;
            case "swipe":
                String[] swiped = arg.split("=", 2);
                View surface = find(root, swiped[0]);
                float dy = Float.parseFloat(swiped[1]) * surface.getResources().getDisplayMetrics().density;
                long pressed = SystemClock.uptimeMillis();
                touch(surface, pressed, MotionEvent.ACTION_DOWN, 0);
                for (int i = 1; i <= 10; i++) {
                    settle(TICK);
                    touch(surface, pressed, MotionEvent.ACTION_MOVE, dy * i / 10);
                }
                // the finger rests before it lifts: no fling, the wheel settles where it was dragged
                settle(300);
                touch(surface, pressed, MotionEvent.ACTION_MOVE, dy);
                touch(surface, pressed, MotionEvent.ACTION_UP, dy);
                break;
            case "receive":
                String[] sent = arg.split("=", 2);
                JSONObject user = BACKEND.store().find("users", sent[0].matches("\\d+") ? "t_id" : "t_nickName", sent[0]);
                if (user == null) {
                    throw new IllegalArgumentException("no user " + sent[0]);
                }
                V2TIMManager.deliverIncomingForStandIn(String.valueOf(user.getIntValue("t_id") + 10000),
                        user.getString("t_nickName"), user.getString("t_handImg"), sent[1]);
                break;
            case "back":
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    dialog.onBackPressed();
                } else {
                    stack.peek().get().onBackPressed();
                }
                break;
            case "wait":
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        settle("wait".equals(verb) ? Long.parseLong(arg) : 300);
    }

    /**
     * Lets millis pass, on the app's clock (the paused main looper runs what falls due: delayed
     * posts, countdowns, animation frames) and on the wall clock (for the app's background work),
     * a tick at a time; after each tick it answers permission prompts, opens started activities
     * and closes finished ones.
     */
    private void settle(long millis) throws InterruptedException {
        for (long passed = 0; passed < millis; passed += TICK) {
            Thread.sleep(TICK);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TICK));
            followActivities();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void followActivities() {
        boolean changed = true;
        while (changed) {
            changed = answerPermissionPrompts();
            ShadowApplication phone = shadowOf(RuntimeEnvironment.getApplication());
            ShadowActivity.IntentForResult next = phone.getNextStartedActivityForResult();
            phone.getNextStartedActivity();
            if (next != null && next.intent.getComponent() != null) {
                open(next.intent, next.requestCode);
                changed = true;
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop().pause();
                Integer requestCode = requestCodes.remove(done.get());
                if (!stack.isEmpty()) {
                    stack.peek().restart();
                    if (requestCode != null && requestCode >= 0) {
                        ShadowActivity finished = shadowOf(done.get());
                        shadowOf(stack.peek().get()).internalCallDispatchActivityResult(null, requestCode,
                                finished.getResultCode(), finished.getResultIntent());
                    }
                    stack.peek().resume();
                }
                done.stop().destroy();
                changed = true;
            }
        }
    }

    /** Taps Allow on every permission prompt an activity has raised. */
    private boolean answerPermissionPrompts() {
        boolean answeredOne = false;
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            Activity activity = controller.get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && answered.add(request)) {
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                System.out.println("permission prompt " + Arrays.toString(request.requestedPermissions) + ": Allow");
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                answeredOne = true;
            }
        }
        return answeredOne;
    }

    private void open(Intent intent) {
        open(intent, -1);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
                stack.peek().pause().stop();
            }
            stack.push(Robolectric.buildActivity(type, intent).setup().visible());
            requestCodes.put(stack.peek().get(), requestCode);
        } catch (ClassNotFoundException e) {
            System.out.println("!! cannot open " + intent.getComponent().getClassName() + ": " + e);
        }
    }

    /**
     * A finger on the label lands on the nearest view around it that takes taps; in a list
     * (AdapterView) the row's item click.
     */
    private static void tap(View label) {
        for (View view = label; view != null; ) {
            if (view.isClickable() || view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
            ViewParent parent = view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = parent instanceof View ? (View) parent : null;
        }
        label.performClick();
    }

    private static void touch(View view, long downTime, int action) {
        touch(view, downTime, action, 0);
    }

    /** A finger at the view's middle, moved down by dy pixels (up when negative). */
    private static void touch(View view, long downTime, int action, float dy) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                view.getWidth() / 2f, view.getHeight() / 2f + dy, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private View screenRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            return dialog.getWindow().getDecorView();
        }
        return stack.peek().get().getWindow().getDecorView();
    }

    /** The view with that id name; ID#N is the N-th of several (a list's rows); views on the screen come first. */
    private static View find(View root, String idName) {
        int nth = idName.contains("#") ? Integer.parseInt(idName.substring(idName.indexOf('#') + 1)) : 1;
        idName = idName.contains("#") ? idName.substring(0, idName.indexOf('#')) : idName;
        android.content.res.Resources res = root.getResources();
        int id = res.getIdentifier(idName, "id", root.getContext().getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        if (view == null) {
            id = res.getIdentifier(idName, "id", "android");
            view = id == 0 ? null : root.findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + idName + " on this screen");
        }
        List<View> found = new ArrayList<>();
        collectById(root, view.getId(), found);
        found.sort((a, b) -> Boolean.compare(!a.getGlobalVisibleRect(new Rect()), !b.getGlobalVisibleRect(new Rect())));
        if (nth > found.size()) {
            throw new IllegalArgumentException("no view " + idName + "#" + nth + " on this screen");
        }
        return found.get(nth - 1);
    }

    private static void collectById(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectById(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** The view showing label, preferring one that is on the screen (not on a page beside it). */
    private static View findByText(View root, String label) {
        List<View> found = new ArrayList<>();
        collectByText(root, label, found);
        for (View view : found) {
            if (view.getGlobalVisibleRect(new Rect())) {
                return view;
            }
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collectByText(View view, String label, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectByText(group.getChildAt(i), label, found);
            }
        }
    }

    private static <T extends View> T findOfType(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findOfType(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void report(String step) throws Exception {
        System.out.println("==== after " + step + "  (app clock " + SystemClock.uptimeMillis() + " ms)");
        if (stack.isEmpty()) {
            System.out.println("(no activity)");
            return;
        }
        Activity activity = stack.peek().get();
        System.out.println("activity: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("dialog: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), "  ");
        }
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            System.out.println("toast: " + toastText(toasts.get(i)));
        }
        toastsSeen = toasts.size();
        String dir = System.getProperty("screenshot");
        if (dir != null) {
            View decor = screenRoot();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                    Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            new File(dir).mkdirs();
            File file = new File(dir, String.format("%02d.png", shot++));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file);
        }
    }

    /** A toast's text, or the texts of its own view (a custom toast). */
    private static String toastText(android.widget.Toast toast) {
        String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
        if (text == null && toast.getView() != null) {
            List<String> texts = new ArrayList<>();
            collectTexts(toast.getView(), texts);
            text = String.join(" ", texts);
        }
        return text;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID && view.getId() >>> 24 != 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException noName) {
                // an id made in code has no name
            }
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                line.append(" \"").append(text.getText()).append('"');
            } else if (text.getHint() != null) {
                line.append(" hint \"").append(text.getHint()).append('"');
            }
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
