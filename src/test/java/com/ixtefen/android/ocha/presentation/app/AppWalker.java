package com.ixtefen.android.ocha.presentation.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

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
 * to run, until no new screen comes.
 */
public final class AppWalker {

    /** Time without a new screen after which the walk ends. */
    private static final long QUIET_MILLIS = 5_000;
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
        return follow(listener);
    }

    /** After something done on the current screen: follows the activities it starts, returns the last one. */
    public Activity follow() throws Exception {
        return follow(activity -> { });
    }

    private Activity follow(Listener listener) throws Exception {
        long start = System.currentTimeMillis();
        long lastScreen = start;
        while (System.currentTimeMillis() - lastScreen < QUIET_MILLIS && System.currentTimeMillis() - start < MAX_MILLIS) {
            // background tasks post their results to the main looper; delayed navigation is run too
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                if (deliverResultIfFinished()) {
                    lastScreen = System.currentTimeMillis();
                }
                continue;
            }
            if (next.getComponent() == null) {
                listener.onIntent(next);
                continue;
            }
            Class<?> cls = Class.forName(next.getComponent().getClassName());
            if (!Activity.class.isAssignableFrom(cls)) {
                listener.onIntent(next);
                continue;
            }
            ShadowActivity.IntentForResult forResult = shadowOf(current).getNextStartedActivityForResult();
            stack.add(open(cls.asSubclass(Activity.class), next, listener));
            lastScreen = System.currentTimeMillis();
            if (forResult == null || forResult.requestCode < 0) {
                // a plain start: earlier screens that finished themselves are gone
                stack.removeIf(c -> c.get() != current && c.get().isFinishing());
            }
        }
        return current;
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
