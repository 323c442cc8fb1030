package com.meldavel.cms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.meldavel.cms.db.CmsDatabaseHelper;
import com.meldavel.framework.util.DatabaseManager;
import com.meldavel.framework.view.PageFragmentActivity;
import com.meldavel.volley.RequestQueueHelper;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The device the app runs on under Robolectric, its host: it starts the activities and services
 * the app asks for (which Robolectric only records), hands activity results back, fires alarms, and
 * is the user's hands: tap a view by its id name or its text, type into a field, press back, wait.
 * It shows the screen as text and as a picture. The start (AppStart) and the tests use it.
 */
public final class Device {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** Request codes of the activities started for a result, by activity. */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    private final Map<Activity, Intent> requestIntents = new HashMap<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Volley requests queued and not yet finished. settle waits until this is 0.
     */
    private final AtomicInteger requestsInFlight = new AtomicInteger();
    /** What the app asked of other apps that no app here answers (printed as it comes). */
    public final List<Intent> outside = new ArrayList<>();
    /** What the windows' frames are drawn into, reused. */
    private Bitmap screenBuffer;
    /**
     * How many shown toasts were already reported. toasts() reports only those after it.
     */
    private int toastsShown;
    /**
     * Start ids handed to services, rising from 1.
     */
    private int startId;

    /**
     * Makes the app a new install: the key-value store and the database that earlier tests of this
     * process left (both are held by singletons that outlive a test) are emptied.
     */
    public static void freshInstall() {
        // Clears the store SPUtils gives for a null name.
        SPUtils.getInstance((String) null).clear();
        // Drops the singleton, so the init below takes the new helper.
        ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
        DatabaseManager.init(new CmsDatabaseHelper(RuntimeEnvironment.getApplication()), true);
    }

    /** Starts the launcher activity of the manifest, as a tap on the app's icon does. */
    public static Device launch() {
        Device device = new Device();
        // Alarms run when due, without a manual trigger.
        ShadowAlarmManager.setAutoSchedule(true);
        // The phone's shared storage is in place, as on most phones.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The user allowed what the app asks for when the system asked; bindings reach the app's services.
        try {
            String[] permissions = device.app.getPackageManager().getPackageInfo(device.app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            // requestedPermissions is null when the manifest asks for none.
            device.shadowApp.grantPermissions(permissions == null ? new String[0] : permissions);
            shadowOf(device.app.getPackageManager()).setCanRequestPackageInstalls(true);
            device.installOtherApps();
            // Every service in the manifest is bound through a ServiceBinder, so bindings reach a
            // real instance.
            for (android.content.pm.ServiceInfo service : device.app.getPackageManager().getPackageInfo(
                    device.app.getPackageName(), android.content.pm.PackageManager.GET_SERVICES).services) {
                Intent intent = new Intent().setComponent(new ComponentName(device.app, service.name));
                device.shadowApp.setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                        device.new ServiceBinder(intent));
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // The location is placed before launch, so the first GPS fix already has it.
        device.locate();
        device.open(device.app.getPackageManager().getLaunchIntentForPackage(device.app.getPackageName()));
        RequestQueue queue = RequestQueueHelper.getInstance().getRequestQueue();
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                device.requestsInFlight.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                device.requestsInFlight.decrementAndGet();
            }
        });
        device.settle();
        return device;
    }

    /** The activity on top, or null when the app has closed. */
    public Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** The page on top of the top activity, when it shows pages. */
    public Object page() {
        return top() instanceof PageFragmentActivity ? ((PageFragmentActivity) top()).getCurrentFragment() : null;
    }

    /** Closes every activity and starts the app again from its icon, in the same process. */
    public void reopen() {
        // Finishes from the top down, so each activity below gets its result before it is closed
        // in turn.
        while (!activities.isEmpty()) {
            finishTop();
        }
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
    }

    /** Taps a view: the first shown view with that id name, else one showing that text. */
    public void tap(String target) {
        View view = find(target);
        if (view == null) {
            StringBuilder dump = new StringBuilder();
            for (View root : roots()) {
                dump(root, "", dump);
            }
            throw new IllegalStateException("nothing to tap named or showing \"" + target + "\"\n" + screen() + dump);
        }
        // A tap on a link inside a spanned text clicks that link's span instead of the view. If
        // the target is not in the text, no span is clicked.
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            int at = text.toString().indexOf(target);
            ClickableSpan[] spans = at < 0 ? new ClickableSpan[0] : text.getSpans(at, at + target.length(), ClickableSpan.class);
            if (spans.length > 0) {
                spans[0].onClick(view);
                settle();
                return;
            }
        }
        // The tap lands on the view, or on what it holds that takes taps (a compound field), or on
        // the row or container around it that does.
        View clicked = clickable(view);
        if (clicked == null) {
            clicked = view;
            // Walks up to an ancestor that takes taps, but stops below a list. A list row is
            // tapped through performItemClick.
            while (!takesTaps(clicked) && clicked.getParent() instanceof View && !(clicked.getParent() instanceof AdapterView)) {
                clicked = (View) clicked.getParent();
            }
        }
        if (!takesTaps(clicked) && clicked.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) clicked.getParent();
            int position = list.getPositionForView(clicked);
            list.performItemClick(clicked, position, list.getItemIdAtPosition(position));
        } else {
            clicked.performClick();
        }
        settle();
    }

    /** Holds a finger on a view (a long press): the view, or the row of a list it is in. */
    public void hold(String target) {
        View view = find(target);
        if (view == null) {
            throw new IllegalStateException("nothing to hold named or showing \"" + target + "\"\n" + screen());
        }
        // The same walk as tap, but for long presses. A list row goes to the list's item
        // long-click listener.
        while (!view.isLongClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (!view.isLongClickable() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
        } else {
            view.performLongClick();
        }
        settle();
    }

    /** Opens an activity of the app by its class name, over the one on top. */
    public void open(String className) {
        // Needs an activity on top; top() is null once the app has closed.
        top().startActivity(new Intent().setClassName(app, className));
        settle();
    }

    /**
     * Swipes the pager on the screen to its next page ("left") or its previous one ("right"), or
     * drags a finger by half the window "up" or "down", or "left" or "right" from a view ("right X",
     * from the middle of X; up and down from the middle of the window without X).
     */
    public void swipe(String direction) {
        String[] words = direction.trim().split("\\s+", 2);
        boolean vertical = words[0].equals("up") || words[0].equals("down");
        if (vertical || words.length > 1) {
            List<View> roots = roots();
            View window = roots.get(roots.size() - 1);
            View view = words.length > 1 ? find(words[1]) : window;
            if (view == null) {
                throw new IllegalStateException("nothing to swipe named or showing \"" + words[1] + "\"\n" + screen());
            }
            android.graphics.Rect shown = new android.graphics.Rect();
            view.getGlobalVisibleRect(shown);
            float x = shown.exactCenterX(), y = shown.exactCenterY();
            int sign = words[0].equals("up") || words[0].equals("left") ? -1 : 1;
            // The distance is half the window, e.g. "left X" in a 720 px wide window moves 360 px
            // to the left of X's middle.
            float dx = vertical ? 0 : sign * window.getWidth() / 2f, dy = vertical ? sign * window.getHeight() / 2f : 0;
            long start = android.os.SystemClock.uptimeMillis();
            // Twelve events 20 ms apart: a down at i 0, moves over tenths of the way for 1 to 10,
            // and an up at 11 where the last move ended.
            for (int i = 0; i <= 11; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                float part = Math.min(i, 10) / 10f;
                window.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20L, action, x + dx * part, y + dy * part, 0));
            }
            settle();
            return;
        }
        ViewPager pager = null;
        for (View root : roots()) {
            ViewPager found = pager(root);
            // The last pager found wins, which is the one in the window on top.
            pager = found != null ? found : pager;
        }
        if (pager == null) {
            throw new IllegalStateException("nothing to swipe\n" + screen());
        }
        // "left" shows the next page, "right" the previous one. false switches without the page
        // animation.
        pager.setCurrentItem(pager.getCurrentItem() + (direction.equals("left") ? 1 : -1), false);
        settle();
    }

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager && shown(view)) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Drags the list (or wheel) with that id name by a number of its rows; a positive number shows later rows. */
    public void scroll(String id, int rows) {
        View view = find(id);
        if (!(view instanceof AbsListView) || ((AbsListView) view).getChildCount() == 0) {
            throw new IllegalStateException("no list " + id + "\n" + screen());
        }
        ((AbsListView) view).smoothScrollBy(rows * ((AbsListView) view).getChildAt(0).getHeight(), 200);
        settle();
    }

    /** Types text into the field with that id name, in place of what it holds. */
    public void type(String id, String text) {
        // field() reaches into a compound field. A null from find falls through to the "no field"
        // error.
        View view = field(find(id));
        if (!(view instanceof EditText)) {
            throw new IllegalStateException("no field " + id + "\n" + screen());
        }
        view.requestFocus();
        ((EditText) view).setText(text);
        ((EditText) view).setSelection(text.length());
        settle();
    }

    /** The views of a window, one a line, with their id names and places: what a failed tap looked at. */
    private void dump(View view, String indent, StringBuilder out) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Only ids of the app's own resources (0x7f range) are looked up by name. Other ids get no
        // name.
        out.append(indent).append(view.getClass().getSimpleName()).append(' ')
                .append(view.getId() > 0x7f000000 ? app.getResources().getResourceEntryName(view.getId()) : "")
                .append(view.isShown() ? " shown" : " hidden").append(" at ").append(at[0]).append(',').append(at[1])
                .append(' ').append(view.getWidth()).append('x').append(view.getHeight()).append(' ').append(drawnText(view)).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }

    private static boolean takesTaps(View view) {
        return view.isClickable() || view.hasOnClickListeners();
    }

    /** The view, or the first shown view it holds, that takes taps. */
    private static View clickable(View view) {
        if (takesTaps(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Hidden children are never chosen.
                View found = ((ViewGroup) view).getChildAt(i).isShown() ? clickable(((ViewGroup) view).getChildAt(i)) : null;
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The field a view is or holds (a compound field holds one). */
    private static View field(View view) {
        // Gives the first EditText found inside, else the view itself.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = field(((ViewGroup) view).getChildAt(i));
                if (found instanceof EditText) {
                    return found;
                }
            }
        }
        return view;
    }

    /** Presses the back key on the window on top. */
    public void back() {
        List<View> roots = roots();
        View window = roots.get(roots.size() - 1);
        // A back press is a down and an up event on the top window.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** Lets time pass on the device and on the servers. */
    public void waitFor(double seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            mainLooper.idleFor(Duration.ofMillis(50));
            manage();
            roots().forEach(this::frame);
            Thread.sleep(50);
        }
        settle();
    }

    /** Lets time pass until the condition holds, 10 s at most. */
    public void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 50 waits of 0.2 s, which is 10 s. It returns whether or not the condition came
        // true.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            waitFor(0.2);
        }
    }

    /** Runs steps separated by ";". */
    public void steps(String steps) throws InterruptedException {
        // Steps are split at every ";", so no step's text can contain one.
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) {
                System.out.println("Step: " + step.trim());
                step(step);
            }
        }
    }

    /**
     * Runs one step of the start: "tap X", "hold X" (a long press), "type ID TEXT", "swipe left|right",
     * "swipe up|down [X]", "swipe left|right X", "scroll ID ROWS" (drags a list or wheel by rows),
     * "back", "wait SECONDS", "reopen", "open CLASS" (an activity of the app) or "set NAME VALUE" (the
     * setting cms.NAME, as the run's settings give it); "${NAME}" in a step is that setting's value.
     */
    public void step(String step) throws InterruptedException {
        // "${NAME}" stands for the setting cms.NAME as it is now, e.g. a code the SMS stand-in sent.
        Matcher setting = Pattern.compile("\\$\\{([^}]+)}").matcher(step);
        // quoteReplacement keeps "$" and "\" in values literal. An unset setting becomes "".
        step = setting.replaceAll(found -> Matcher.quoteReplacement(System.getProperty("cms." + found.group(1), "")));
        // The limit of 3 keeps spaces inside a typed text.
        String[] words = step.trim().split("\\s+", 3);
        switch (words[0]) {
            case "tap":
                // The tap target is everything after "tap", spaces included.
                tap(step.trim().substring(4).trim());
                break;
            case "type":
                type(words[1], words.length > 2 ? words[2] : "");
                break;
            case "swipe":
                // Keeps the direction and any target, e.g. "right X".
                swipe(step.trim().substring(6));
                break;
            case "hold":
                hold(step.trim().substring(5).trim());
                break;
            case "scroll":
                scroll(words[1], Integer.parseInt(words[2]));
                break;
            case "open":
                open(words[1]);
                break;
            case "set":
                // Installs the other apps and places the GPS position again, so a new setting
                // counts from the next step. Apps already installed stay installed.
                System.setProperty("cms." + words[1], words.length > 2 ? words[2] : "");
                installOtherApps();
                locate();
                break;
            case "back":
                back();
                break;
            case "wait":
                waitFor(Double.parseDouble(words[1]));
                break;
            case "reopen":
                reopen();
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /**
     * Runs the main looper, the activity and service starts, the alarms and the screen's drawing
     * until the app is quiet: no request in flight and nothing started for a while.
     */
    public void settle() {
        // After 20 s this returns without error, even if the app is still busy.
        long deadline = System.currentTimeMillis() + 20000;
        long quietSince = -1;
        while (System.currentTimeMillis() < deadline) {
            mainLooper.idleFor(Duration.ofMillis(50));
            boolean busy = manage() || requestsInFlight.get() > 0;
            roots().forEach(this::frame);
            long now = System.currentTimeMillis();
            if (busy) {
                quietSince = -1;
            } else if (quietSince < 0) {
                quietSince = now;
            } else if (now - quietSince > 300) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt for the caller and stops settling.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Moves the views' scroll animations on (a drawer sliding open) and draws a window that changed
     * since its last frame, as the phone's screen does.
     */
    private void frame(View view) {
        view.computeScroll();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            frame(((ViewGroup) view).getChildAt(i));
        }
        // Only windows (views without a View parent) are drawn, and only when dirty and sized.
        if (!(view.getParent() instanceof View) && view.isDirty() && view.getWidth() > 0 && view.getHeight() > 0) {
            // The buffer only grows and is reused for every window.
            if (screenBuffer == null || screenBuffer.getWidth() < view.getWidth() || screenBuffer.getHeight() < view.getHeight()) {
                screenBuffer = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            }
            view.draw(new Canvas(screenBuffer));
        }
    }

    /** What the screen shows: the top activity and page, the texts of its windows, new toasts. */
    public String screen() {
        StringBuilder screen = new StringBuilder();
        Activity top = top();
        if (top == null) {
            screen.append("Screen: the app is closed\n");
        } else {
            screen.append("Screen: ").append(top.getClass().getName());
            if (page() != null) {
                screen.append("  page: ").append(page().getClass().getName());
            }
            screen.append('\n');
            texts().forEach(text -> screen.append("  ").append(text).append('\n'));
        }
        // Reading the toasts here means a later toasts() call will not return them again.
        for (String toast : toasts()) {
            screen.append("Toast: ").append(toast).append('\n');
        }
        return screen.toString();
    }

    /** The texts shown in the windows on top, in order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collectTexts(root, texts);
        }
        return texts;
    }

    /** The toasts shown since the last call. */
    public List<String> toasts() {
        List<String> texts = new ArrayList<>();
        List<Toast> shown = shadowApp.getShownToasts();
        // min keeps the start inside the list if fewer toasts are shown than were counted.
        for (Toast toast : shown.subList(Math.min(toastsShown, shown.size()), shown.size())) {
            if (toast.getView() instanceof TextView) {
                texts.add(((TextView) toast.getView()).getText().toString());
            } else {
                // A toast without a text view keeps its text in its shadow.
                texts.add(String.valueOf(ReflectionHelpers.<CharSequence>getField(shadowOf(toast), "text")));
            }
        }
        toastsShown = shown.size();
        return texts;
    }

    /** Draws the windows on top into a PNG file. */
    public void picture(File file) throws IOException {
        // A 720x1280 picture. The first window fills it exactly. Later windows, such as dialogs,
        // take what they need, centred across the picture and vertically.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        boolean first = true;
        for (View root : roots()) {
            int mode = first ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
            root.measure(View.MeasureSpec.makeMeasureSpec(720, mode), View.MeasureSpec.makeMeasureSpec(1280, mode));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            canvas.save();
            canvas.translate((720 - root.getMeasuredWidth()) / 2f, first ? 0 : (1280 - root.getMeasuredHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
            first = false;
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The shown view with that id name, else the shown text view with that text (or containing it),
     * else a view of the app's own that draws that text itself.
     */
    public View find(String target) {
        // id is 0 when the app has no id of that name.
        int id = app.getResources().getIdentifier(target, "id", app.getPackageName());
        List<View> roots = roots();
        // Every window, top first, is searched at the strictest pass before any looser one. So an
        // exact match in a lower window beats a partial one on top.
        for (int pass = 2; pass >= 0; pass--) {
            for (int i = roots.size() - 1; i >= 0; i--) {
                View found = find(roots.get(i), target, id, pass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pass 2 finds the id or the exact text, 1 a text containing the target, 0 a drawn text containing it. */
    private static View find(View view, String target, int id, int pass) {
        if (!shown(view)) {
            return null;
        }
        // An id matches at every pass. Fields are never matched by their text, so typed text
        // cannot be tapped. A partial text match counts only when the target is no id name.
        if ((id != 0 && view.getId() == id) || (view instanceof TextView && !(view instanceof EditText) && (pass == 2
                ? ((TextView) view).getText().toString().trim().equals(target)
                : pass == 1 && id == 0 && ((TextView) view).getText().toString().contains(target)))
                || (pass == 0 && drawnText(view).contains(target))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), target, id, pass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text a view of the app's own (no TextView) draws itself, as the user reads it. */
    private static String drawnText(View view) {
        // Only the app's own leaf views with a size are drawn. Their drawText calls are recorded
        // on a throwaway ALPHA_8 canvas.
        if (view instanceof ViewGroup || view instanceof TextView || !view.getClass().getName().startsWith("com.meldavel")
                || view.getWidth() == 0 || view.getHeight() == 0) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ALPHA_8)) {
            @Override
            public void drawText(String line, float x, float y, android.graphics.Paint paint) {
                text.append(line);
            }
        });
        return text.toString();
    }

    /** Whether a view is shown: not hidden, and within the screen's width (a pager's other pages are not). */
    private static boolean shown(View view) {
        if (!view.isShown()) {
            return false;
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int width = view.getResources().getDisplayMetrics().widthPixels;
        // A view counts as shown if its left edge is on screen, or if it starts left of the screen
        // and reaches into it. E.g. with a width of 720, x 720 is not shown, but x -100 with width
        // 150 is.
        return at[0] >= 0 ? at[0] < width : at[0] + view.getWidth() > 0;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!shown(view)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A password field is read as one dot for each character.
            texts.add(((TextView) view).getTransformationMethod() instanceof PasswordTransformationMethod
                    ? "•".repeat(((TextView) view).length()) : ((TextView) view).getText().toString().trim());
        } else if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            texts.add("[web page] " + shadowOf((WebView) view).getLastLoadedUrl() + " " + title(shadowOf((WebView) view).getLastLoadedUrl()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The title of a web page, fetched as the device's browser would (Robolectric's WebView loads
     * nothing itself).
     */
    private static String title(String url) {
        // Fetches over the network. A failure becomes text in the screen, not an exception.
        try (InputStream in = new URL(url).openStream()) {
            Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return title.find() ? "\"" + title.group(1) + "\"" : "(no title)";
        } catch (IOException e) {
            return "(not loaded: " + e + ")";
        }
    }

    /**
     * Puts the device where the setting location ("LATITUDE LONGITUDE") says: the position its GPS
     * finds from then on.
     */
    private void locate() {
        String[] place = System.getProperty("cms.location", "").trim().split("\\s+");
        // Exactly two numbers are needed, or the GPS gets no position. A non-number throws.
        if (place.length == 2) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(Double.parseDouble(place[0]));
            location.setLongitude(Double.parseDouble(place[1]));
            location.setTime(System.currentTimeMillis());
            LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(manager).simulateLocation(location);
        }
    }

    /**
     * Closes the app: its activities and services end, and so does its process. What a service
     * starts as it ends (the message service starts itself again) is not started: it would stay
     * connected to the servers and store what they push in the next install's database.
     */
    public void close() {
        while (!activities.isEmpty()) {
            finishTop();
        }
        services.values().forEach(ServiceController::destroy);
        services.clear();
        // Service starts still queued are taken off the queue and dropped.
        while (shadowApp.getNextStartedService() != null) {
            // Dropped with the process.
        }
        settle();
    }

    /** The windows of the top activity: its own and those opened over it (dialogs, popups). */
    private List<View> roots() {
        // All attached windows, oldest first. Those from the top activity's window on are its own
        // and the ones opened over it.
        List<View> all = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance"), "mViews");
        List<View> roots = new ArrayList<>();
        Activity top = top();
        // If the top window is not in the list, indexOf gives -1 and every window is taken.
        int from = top == null ? all.size() : all.indexOf(top.getWindow().getDecorView());
        for (View root : all.subList(Math.max(from, 0), all.size())) {
            if (root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE && root.getWidth() >= 0) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** Starts what the app asked for since the last call; true when there was something. */
    private boolean manage() {
        boolean busy = false;
        Intent intent;
        while ((intent = shadowApp.getNextStartedActivity()) != null) {
            busy = true;
            Activity caller = top();
            int requestCode = -1;
            if (caller != null) {
                ShadowActivity.IntentForResult forResult = shadowOf(caller).peekNextStartedActivityForResult();
                // A result request is used only if it is for this very intent, so a plain start
                // never takes another start's request code.
                if (forResult != null && forResult.intent.filterEquals(intent)) {
                    requestCode = shadowOf(caller).getNextStartedActivityForResult().requestCode;
                }
            }
            if (caller != null && (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName()))) {
                answerOutside(caller, intent, requestCode);
            } else if (open(intent) && requestCode >= 0) {
                // Keyed by the activity just opened, which finishTop looks up when it leaves.
                requestCodes.put(top(), requestCode);
                requestIntents.put(top(), intent);
            }
        }
        while ((intent = shadowApp.getNextStartedService()) != null) {
            busy = true;
            startService(intent);
        }
        while ((intent = shadowApp.getNextStoppedService()) != null) {
            busy = true;
            ServiceController<? extends Service> service = intent.getComponent() == null ? null
                    : services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        // Iterates over a copy, so entries can be removed during the loop.
        for (Map.Entry<String, ServiceController<? extends Service>> entry : new ArrayList<>(services.entrySet())) {
            if (shadowOf(entry.getValue().get()).isStoppedBySelf()) {
                busy = true;
                services.remove(entry.getKey());
                entry.getValue().destroy();
            }
        }
        // Activities that called finish() are destroyed here, and the one below gets their result.
        while (top() != null && top().isFinishing()) {
            busy = true;
            finishTop();
        }
        return busy;
    }

    private void startService(Intent intent) {
        if (intent.getComponent() == null) {
            System.out.println("Device: no service of this app for " + intent);
            return;
        }
        service(intent).withIntent(intent).startCommand(0, ++startId);
    }

    /** The running service an intent names, created when it runs not yet. */
    private ServiceController<? extends Service> service(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> service = services.get(name);
        if (service == null) {
            try {
                // Only created here. startService or a binding then uses the same instance.
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(name, service);
        }
        return service;
    }

    /**
     * What a binding to one of the app's services hands over: it asks the running service (made
     * when it runs not yet) for its binder's interface, as a binding within one process does.
     */
    private final class ServiceBinder extends Binder {
        private final Intent intent;

        ServiceBinder(Intent intent) {
            this.intent = intent;
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            // A bind creates the service if it is not running yet, and hands the app the service's
            // own interface object.
            IBinder binder = service(intent).get().onBind(intent);
            return binder == null ? null : binder.queryLocalInterface(descriptor);
        }
    }

    /**
     * The other apps on the phone that the app asks something of, stand-ins that answer from the
     * run's settings. QQ, WeChat and Weibo are installed while "qqOpenId" / "weChatOpenId" /
     * "weiboUid" name the user's id there; WeChat carries the certificate and open-SDK level its
     * served SDK checks.
     */
    private void installOtherApps() {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // Each app is installed only while its setting is given.
        if (System.getProperty("cms.qqOpenId") != null) {
            packages.installPackage(otherApp("com.tencent.mobileqq"));
        }
        if (System.getProperty("cms.weChatOpenId") != null) {
            PackageInfo weChat = otherApp("com.tencent.mm");
            // The signature comes from the SDK's own constant, and the metaData carries its level,
            // so the SDK's checks accept this package.
            weChat.signatures = new Signature[]{new Signature(ReflectionHelpers.<String>getStaticField(ReflectionHelpers.loadClass(
                    getClass().getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
            weChat.applicationInfo.metaData = new Bundle();
            weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", com.tencent.mm.opensdk.constants.Build.SDK_INT);
            packages.installPackage(weChat);
        }
        if (System.getProperty("cms.weiboUid") != null) {
            packages.installPackage(otherApp("com.sina.weibo"));
        }
    }

    private static PackageInfo otherApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        return info;
    }

    /**
     * Another app answers what the app asked of it: QQ, Weibo and WeChat authorise the app for the
     * user whose id the run names (QQ and Weibo with the activity's result, WeChat by starting the app's
     * wxapi.WXEntryActivity with its answer, through its SDK's own channel); the gallery answers a
     * pick with the picture file the setting "picture" names, or the user comes back without one.
     * Anything else is printed and dropped.
     */
    private void answerOutside(Activity caller, Intent intent, int requestCode) {
        // With neither a component nor a package, the target is "null", which matches no app
        // below.
        String target = intent.getComponent() != null ? intent.getComponent().getPackageName() : String.valueOf(intent.getPackage());
        String picture = System.getProperty("cms.picture");
        // QQ and Weibo answer only a start for a result. The token is new on every answer, and the
        // expiry is in seconds: 7776000 is 90 days and 2592000 is 30 days.
        if (target.equals("com.tencent.mobileqq") && requestCode >= 0) {
            JsonObject answer = new JsonObject();
            answer.addProperty("ret", 0);
            answer.addProperty("openid", System.getProperty("cms.qqOpenId"));
            answer.addProperty("access_token", Long.toHexString(System.nanoTime()));
            answer.addProperty("expires_in", 7776000);
            shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("key_response", answer.toString()));
        } else if (target.equals("com.sina.weibo") && requestCode >= 0) {
            shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("uid", System.getProperty("cms.weiboUid"))
                    .putExtra("access_token", Long.toHexString(System.nanoTime())).putExtra("expires_in", "2592000"));
        } else if (target.equals("com.tencent.mm") && intent.hasExtra("_wxapi_sendauth_req_scope")) {
            SendAuth.Resp authorised = new SendAuth.Resp();
            authorised.errCode = BaseResp.ErrCode.ERR_OK;
            authorised.code = System.getProperty("cms.weChatOpenId");
            authorised.state = intent.getStringExtra("_wxapi_sendauth_req_state");
            authorised.transaction = intent.getStringExtra("_wxapi_basereq_transaction");
            MMessageActV2.Args reply = new MMessageActV2.Args();
            reply.targetPkgName = app.getPackageName();
            reply.bundle = new Bundle();
            authorised.toBundle(reply.bundle);
            reply.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
            reply.content = "weixin://sendresp";
            reply.flags = MMessageActV2.Args.INVALID_FLAGS;
            MMessageActV2.send(app, reply);
        } else if (Intent.ACTION_PICK.equals(intent.getAction()) && requestCode >= 0) {
            System.out.println("Device: the gallery answers " + (picture == null ? "nothing picked" : picture));
            shadowOf(caller).receiveResult(intent, picture == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                    picture == null ? null : new Intent().setData(Uri.fromFile(new File(picture))));
        } else {
            System.out.println("Device: started outside the app: " + intent);
            outside.add(intent);
        }
    }

    /** Starts an activity of the app over the current one; false for another app's activity. */
    private boolean open(Intent intent) {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            System.out.println("Device: started outside the app: " + intent);
            return false;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            // With CLEAR_TOP and an instance already open, everything above it finishes and it
            // gets the intent. No new activity means no request code.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && activities.get(i).get().getClass() == type) {
                while (activities.size() > i + 1) {
                    finishTop();
                }
                activities.get(i).newIntent(intent);
                return false;
            }
        }
        ActivityController<? extends Activity> created = Robolectric.buildActivity(type, intent).create();
        if (created.get().isFinishing()) {
            // Finished in onCreate: Android destroys it at once, with no start, resume or pause.
            created.destroy();
            return false;
        }
        if (!activities.isEmpty()) {
            // The activity below is paused and stopped only once the new one survived onCreate.
            activities.get(activities.size() - 1).pause().stop();
        }
        activities.add(created.start().postCreate(null).resume().visible().topActivityResumed(true));
        return true;
    }

    /** Destroys the top activity and brings back the one below, with its result. */
    private void finishTop() {
        ActivityController<? extends Activity> leaving = activities.remove(activities.size() - 1);
        Activity activity = leaving.get();
        // An activity already destroyed, e.g. finished in onCreate, is not paused again.
        if (!activity.isDestroyed()) {
            leaving.pause().stop().destroy();
        }
        Integer requestCode = requestCodes.remove(activity);
        Intent request = requestIntents.remove(activity);
        if (!activities.isEmpty()) {
            ActivityController<? extends Activity> back = activities.get(activities.size() - 1);
            // The result is delivered between restart and resume, as Android delivers
            // onActivityResult before onResume.
            back.restart();
            if (requestCode != null) {
                shadowOf(back.get()).receiveResult(request, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            back.resume();
        }
    }
}
