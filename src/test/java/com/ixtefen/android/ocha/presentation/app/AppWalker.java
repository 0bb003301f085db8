package com.ixtefen.android.ocha.presentation.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric the way Android does: the launcher activity of the manifest,
 * then every activity the app itself starts (explicit intents to its own classes), each created,
 * started and resumed in turn, with the main looper and the app's background threads given time
 * to run, until the app has settled.
 */
public final class AppWalker {

    /** Time the app must stay settled (main looper idle, no background thread at work) before a step ends. */
    static final long SETTLE_MILLIS = 250;
    /** The same after the app's clock was moved on with nothing new at work. */
    private static final long RESETTLE_MILLIS = 30;
    /** Delayed work on the main looper is run up to this much of the app's clock after the last new screen. */
    private static final long HORIZON_MILLIS = 10_000;
    /** The app's clock is moved on in steps of this much once the app has settled. */
    private static final long CLOCK_STEP_MILLIS = 1_000;
    /** Shortest step: a user's next tap comes no sooner (the app drops taps within 500 ms of the last, on real time). */
    private static final long MIN_STEP_MILLIS = 600;
    /** Longest walk. */
    private static final long MAX_MILLIS = 60_000;

    private final List<String> reached = new ArrayList<>();
    private final List<ActivityController<?>> stack = new ArrayList<>();
    private Activity current;

    public List<String> reached() {
        return reached;
    }

    public Activity current() {
        return current;
    }

    /**
     * Starts the launcher activity with the MAIN/LAUNCHER intent, follows the activities started
     * after it and returns the last one reached.
     */
    public Activity walk(Class<? extends Activity> launcher, Listener listener) throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), launcher.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        stack.add(open(launcher, launch, listener));
        return follow(listener, false);
    }

    /** After something done on the current screen: follows the activities it starts, returns the last one. */
    public Activity follow() throws Exception {
        return follow(activity -> { }, false);
    }

    /** The same, waiting also for the delays, debounces and timers that the app queued on RxJava's schedulers. */
    public Activity followTimed() throws Exception {
        return follow(activity -> { }, true);
    }

    /**
     * Runs the main looper and follows the screens started until the app has settled: the main looper
     * idle and no background thread at work for a short time, no screen started or finished, and no
     * delayed main-looper work left within {@link #HORIZON_MILLIS} of the app's clock after the last new
     * screen (the app's clock is moved on to run it, and then to that time). Timers on real time
     * (RxJava's, executors', sockets') are not waited for unless {@code timers}: a test that waits for
     * one follows with {@link #followTimed()}.
     */
    private Activity follow(Listener listener, boolean timers) throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis();
        long horizon = SystemClock.uptimeMillis() + HORIZON_MILLIS;
        long settledSince = -1;
        long settle = SETTLE_MILLIS;
        while (System.currentTimeMillis() - start < MAX_MILLIS) {
            Thread.sleep(5);
            main.idle();
            if (nextScreen(listener)) {
                horizon = SystemClock.uptimeMillis() + HORIZON_MILLIS;
                settledSince = -1;
                settle = SETTLE_MILLIS;
                continue;
            }
            long now = System.currentTimeMillis();
            if (!main.isIdle() || BackgroundWork.busy(timers)) {
                settledSince = -1;
                settle = SETTLE_MILLIS;
                continue;
            }
            if (settledSince < 0) {
                settledSince = now;
            }
            if (now - settledSince < settle || now - start < MIN_STEP_MILLIS) {
                continue;
            }
            long next = main.getNextScheduledTaskTime().toMillis();
            if (next == 0 || next > horizon) {
                // the user's next step comes seconds later on the app's clock, as it did on the screen
                main.idleFor(Duration.ofMillis(Math.max(0, horizon - SystemClock.uptimeMillis())));
                break;
            }
            main.idleFor(Duration.ofMillis(Math.min(horizon, Math.max(next, SystemClock.uptimeMillis() + CLOCK_STEP_MILLIS)) - SystemClock.uptimeMillis()));
            settledSince = -1;
            settle = RESETTLE_MILLIS;
        }
        return current;
    }

    /** Opens the next activity the app started, or hands a finished screen's result on; true if either. */
    private boolean nextScreen(Listener listener) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return deliverResultIfFinished();
        }
        Class<?> cls = next.getComponent() == null ? null : Class.forName(next.getComponent().getClassName());
        if (cls == null || !Activity.class.isAssignableFrom(cls)) {
            listener.onIntent(next);
            return true;
        }
        ShadowActivity.IntentForResult forResult = shadowOf(current).getNextStartedActivityForResult();
        stack.add(open(cls.asSubclass(Activity.class), next, listener));
        if (forResult == null || forResult.requestCode < 0) {
            // a plain start: earlier screens that finished themselves are gone
            stack.removeIf(c -> c.get() != current && c.get().isFinishing());
        }
        return true;
    }

    private ActivityController<?> open(Class<? extends Activity> cls, Intent intent, Listener listener) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        current = controller.get();
        reached.add(cls.getSimpleName());
        listener.onActivity(current);
        return controller;
    }

    /**
     * A screen started for a result that finished hands its result to the screen below it.
     */
    private boolean deliverResultIfFinished() {
        if (stack.size() < 2 || !current.isFinishing()) {
            return false;
        }
        ActivityController<?> top = stack.remove(stack.size() - 1);
        Activity below = stack.get(stack.size() - 1).get();
        ShadowActivity shadowTop = shadowOf(top.get());
        shadowOf(below).receiveResult(top.get().getIntent(), shadowTop.getResultCode(), shadowTop.getResultIntent());
        top.pause().stop().destroy();
        current = below;
        return true;
    }

    /**
     * Draws the screen of the activity into a PNG file.
     */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public interface Listener {
        void onActivity(Activity activity);

        default void onIntent(Intent intent) {
        }
    }
}
