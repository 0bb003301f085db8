package com.ixtefen.android.ocha.presentation.app;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Whether any thread but the caller's is at work: running or waiting for a lock, sleeping in a
 * step of its work, or reading or writing a file in the JDK's native code (a class's bytes too,
 * which a machine short of memory, its page cache evicted, may take long to read). A thread parked
 * on an empty queue, waiting for a timer or blocked in the JDK's native code for a socket (its read
 * or accept) is not: the peer it waits for (the stand-in, in this process) is at work while an
 * answer is on its way; nor is the test runner's thread waiting for the runner's commands. Nor is a
 * thread whose queue holds only delayed work; where a test waits for a delay,
 * debounce or timer queued on RxJava's schedulers, one due within {@link #TIMER_MILLIS} counts as work
 * (periodic work does not).
 */
final class BackgroundWork {

    /** The JDK's classes whose native methods read or write files (and the file system, and inflate a jar's entries). */
    private static final Set<String> FILE_IO = new HashSet<>(Arrays.asList("java.io.FileInputStream", "java.io.FileOutputStream",
            "java.io.RandomAccessFile", "java.io.FileDescriptor", "java.io.UnixFileSystem", "java.util.zip.Inflater",
            "sun.nio.ch.FileDispatcherImpl", "sun.nio.fs.UnixNativeDispatcher"));

    /** RxJava timers due within this much real time are waited for. */
    static final long TIMER_MILLIS = 5_000;

    /** Due times of the delayed actions queued on RxJava's schedulers that have not run or been dropped. */
    private static final Set<long[]> TIMERS = ConcurrentHashMap.newKeySet();
    private static final Func1<Scheduler, Scheduler> WATCH = TimedScheduler::new;

    private BackgroundWork() {
    }

    /** Whether a thread is at work, or with {@code timers}, an RxJava timer soon due. */
    static boolean busy(boolean timers) {
        if (RxJavaHooks.getOnComputationScheduler() != WATCH) {
            RxJavaHooks.setOnComputationScheduler(WATCH);
            RxJavaHooks.setOnIOScheduler(WATCH);
            RxJavaHooks.setOnNewThreadScheduler(WATCH);
        }
        long now = System.currentTimeMillis();
        TIMERS.removeIf(due -> due[0] < now - 1_000);
        for (long[] due : TIMERS) {
            if (timers && due[0] < now + TIMER_MILLIS) {
                return true;
            }
        }
        Thread self = Thread.currentThread();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            StackTraceElement[] stack = entry.getValue();
            if (thread == self || stack.length == 0) {
                continue;
            }
            Thread.State state = thread.getState();
            if (state == Thread.State.BLOCKED
                    || state == Thread.State.RUNNABLE && !waitsForInput(stack)
                    || state == Thread.State.TIMED_WAITING && isSleep(stack[0])) {
                return true;
            }
        }
        return false;
    }

    /**
     * The JDK's native frames, in which a thread waits for a socket, a pipe or the collector; not those
     * reading or writing a file, but for the test runner's (surefire's) reads of its commands on standard input.
     */
    private static boolean waitsForInput(StackTraceElement[] stack) {
        StackTraceElement top = stack[0];
        String cls = top.getClassName();
        if (!top.isNativeMethod() || !(cls.startsWith("java.") || cls.startsWith("sun.") || cls.startsWith("jdk."))) {
            return false;
        }
        return !FILE_IO.contains(cls) || Arrays.stream(stack).anyMatch(frame -> frame.getClassName().startsWith("org.apache.maven.surefire."));
    }

    private static boolean isSleep(StackTraceElement top) {
        return top.getClassName().equals("java.lang.Thread") && top.getMethodName().startsWith("sleep");
    }

    /** A scheduler that notes the due time of each delayed action its workers queue. */
    private static final class TimedScheduler extends Scheduler {
        private final Scheduler inner;

        TimedScheduler(Scheduler inner) {
            this.inner = inner;
        }

        @Override
        public Worker createWorker() {
            Worker worker = inner.createWorker();
            return new Worker() {
                @Override
                public Subscription schedule(Action0 action) {
                    return worker.schedule(action);
                }

                @Override
                public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                    long[] due = {System.currentTimeMillis() + unit.toMillis(delay)};
                    TIMERS.add(due);
                    Subscription queued = worker.schedule(() -> {
                        try {
                            action.call();
                        } finally {
                            TIMERS.remove(due);
                        }
                    }, delay, unit);
                    return new CompositeSubscription(queued, Subscriptions.create(() -> TIMERS.remove(due)));
                }

                @Override
                public Subscription schedulePeriodically(Action0 action, long initialDelay, long period, TimeUnit unit) {
                    return worker.schedulePeriodically(action, initialDelay, period, unit);
                }

                @Override
                public long now() {
                    return worker.now();
                }

                @Override
                public void unsubscribe() {
                    worker.unsubscribe();
                }

                @Override
                public boolean isUnsubscribed() {
                    return worker.isUnsubscribed();
                }
            };
        }

        @Override
        public long now() {
            return inner.now();
        }
    }
}
