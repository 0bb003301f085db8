package com.renbelia.android.core.job.activity.monitor;

import android.app.Activity;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dalveren.hamster.base.apm.api.page.PageInfoProvider;
import com.dalveren.hamster.base.lifecycle.ActivityLifecycleMonitor;
import com.dalveren.hamster.base.lifecycle.ActivityLifecycleRegistry;
import com.dalveren.hamster.base.pagestack.UIStackMonitor;
import com.renbelia.android.core.job.activity.ActivityReporter;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Times each page from its creation: resume, first draw ("loaded") and the first idle of the main
 * thread after resume, which ends a successful load. Leaving the page before that ends the cycle
 * as cancelled; destroying it before it ever resumed, as failed. Every ended cycle is reported.
 * Callbacks arrive on the main thread. Times are SystemClock.uptimeMillis.
 */
public final class ActivityTracker extends ActivityLifecycleMonitor {
    public static final ActivityTracker INSTANCE = new ActivityTracker();

    private final AtomicBoolean started = new AtomicBoolean(false);
    private final Map<Activity, PageTimes> pages = new WeakHashMap<>();
    private final ActivityReporter reporter = new ActivityReporter();

    private ActivityTracker() {
    }

    /** A second call does nothing. */
    public final void start() {
        if (started.compareAndSet(false, true)) {
            UIStackMonitor.INSTANCE.start();
            ActivityLifecycleRegistry.INSTANCE.register(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {
        PageTimes times = new PageTimes(pageName(activity), UIStackMonitor.INSTANCE.getCurrentPage());
        times.startTime = SystemClock.uptimeMillis();
        pages.put(activity, times);
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        final PageTimes times = pages.get(activity);
        if (times == null || times.ended) {
            return;
        }
        times.resumeTime = SystemClock.uptimeMillis();
        watchFirstDraw(activity, times);
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (!times.ended) {
                    times.idleTime = SystemClock.uptimeMillis();
                    end(activity, times, DetectEndType.LOAD_SUCCESS);
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PageTimes times = pages.get(activity);
        if (times != null && !times.ended) {
            end(activity, times, DetectEndType.DETECT_CANCEL);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        PageTimes times = pages.remove(activity);
        if (times != null && !times.ended) {
            end(activity, times, DetectEndType.DETECT_FAILED);
        }
    }

    private void watchFirstDraw(Activity activity, final PageTimes times) {
        if (activity.getWindow() == null) {
            return;
        }
        final View decor = activity.getWindow().getDecorView();
        final ViewTreeObserver observer = decor.getViewTreeObserver();
        observer.addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                if (times.loadedTime == 0L) {
                    times.loadedTime = SystemClock.uptimeMillis();
                }
                // A listener may not remove itself while the tree is drawing.
                decor.post(() -> {
                    if (decor.getViewTreeObserver().isAlive()) {
                        decor.getViewTreeObserver().removeOnDrawListener(this);
                    }
                });
            }
        });
    }

    private void end(Activity activity, PageTimes times, DetectEndType endType) {
        times.ended = true;
        ActivityCycle cycle = new ActivityCycle(times.startTime, SystemClock.uptimeMillis(), times.resumeTime,
                times.loadedTime, times.idleTime, endType, true, endType == DetectEndType.DETECT_CANCEL,
                times.fromPage, times.pageName, UIStackMonitor.INSTANCE.getStackDescription());
        reporter.reportCycle(cycle);
    }

    private static String pageName(Activity activity) {
        return activity instanceof PageInfoProvider
                ? ((PageInfoProvider) activity).pageInfo().getName()
                : activity.getClass().getSimpleName();
    }

    private static final class PageTimes {
        final String pageName;
        final String fromPage;
        long startTime;
        long resumeTime;
        long loadedTime;
        long idleTime;
        boolean ended;

        PageTimes(String pageName, String fromPage) {
            this.pageName = pageName;
            this.fromPage = fromPage;
        }
    }
}
