package com.dalveren.threadpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    /** Runs the main looper until the task has finished or five seconds have passed. */
    private static void awaitFinish(boolean[] finished) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!finished[0] && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("task finished", finished[0]);
    }

    @Test
    public void ioTaskRunsOnNamedPoolThreadAndDeliversResultOnMainThread() throws Exception {
        final List<String> results = new ArrayList<>();
        final boolean[] onMain = new boolean[1];
        final boolean[] finished = new boolean[1];

        TaskManager.getInstance().execute(ThreadPoolType.IO,
                () -> Thread.currentThread().getName(), 0, 5, 0, 0, null,
                null,
                result -> {
                    results.add(result);
                    onMain[0] = Looper.myLooper() == Looper.getMainLooper();
                },
                () -> finished[0] = true,
                null);

        awaitFinish(finished);
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("IO-pool-index-"));
        assertTrue(onMain[0]);
        assertTrue(TaskManager.getInstance().getTaskQueue().isEmpty());
    }

    @Test
    public void delayedWorkerThatThrowsReachesTheErrorListenerOnly() throws Exception {
        final Throwable[] error = new Throwable[1];
        final Object[] result = new Object[1];
        final boolean[] finished = new boolean[1];

        TaskManager.getInstance().execute(ThreadPoolType.Single,
                () -> {
                    throw new IllegalStateException("bad input");
                }, 0, 5, 20, 0, TimeUnit.MILLISECONDS,
                null,
                r -> result[0] = r,
                () -> finished[0] = true,
                t -> error[0] = t);

        awaitFinish(finished);
        assertNotNull(error[0]);
        assertEquals("bad input", error[0].getMessage());
        assertNull(result[0]);
    }

    @Test
    public void taskSubmittedWhileTheLastThreadStartsIsQueued() throws Exception {
        ManagedThreadPool pool = ManagedThreadPool.create(ThreadPoolType.Fixed, 1, Thread.NORM_PRIORITY);
        CountDownLatch starting = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch ran = new CountDownLatch(2);
        // The pool's only thread is counted before it is made, so a second submission meanwhile
        // finds the pool one thread short of its maximum and can start none.
        pool.setThreadFactory(r -> {
            starting.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return new Thread(r);
        });
        Thread first = new Thread(() -> pool.execute(ran::countDown));
        first.start();
        assertTrue(starting.await(5, TimeUnit.SECONDS));
        try {
            pool.execute(ran::countDown);
        } finally {
            release.countDown();
        }
        first.join();
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        pool.shutdown();
    }
}
