package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The host's kitchen print queue: jobs sent by this device and its slaves wait here for the print
 * worker (KitchenPrintTask); tasks that failed for good are kept aside until the user retries or
 * discards them.
 */
public final class PrintQueue {

    private static final PrintQueue INSTANCE = new PrintQueue();

    private final LinkedBlockingQueue<HostPrintingTask> pending = new LinkedBlockingQueue<>();
    private final List<HostPrintingTask> failed = new ArrayList<>();

    private PrintQueue() {
    }

    public static PrintQueue getInstance() {
        return INSTANCE;
    }

    /**
     * A new job, not tried yet.
     */
    public void enqueue(PrinterJob job) {
        pending.offer(new HostPrintingTask(job, 0, null));
    }

    /**
     * A task to be tried again, with its retry count and failed printers.
     */
    public void enqueue(HostPrintingTask task) {
        pending.offer(task);
    }

    /**
     * Takes the next task; waits up to a second for one, else returns null.
     */
    public HostPrintingTask nextTask() {
        try {
            return pending.poll(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * Gives the task up: it leaves the queue and is kept as failed.
     */
    public void removeTask(HostPrintingTask task) {
        pending.remove(task);
        synchronized (failed) {
            if (!failed.contains(task)) {
                failed.add(task);
            }
        }
    }

    /**
     * The number of failed tasks waiting for the user.
     */
    public int getState() {
        synchronized (failed) {
            return failed.size();
        }
    }

    public List<HostPrintingTask> getFailedTasks() {
        synchronized (failed) {
            return new ArrayList<>(failed);
        }
    }

    /**
     * The failed tasks whose job has one of the given ids; empty for null ids.
     */
    public List<HostPrintingTask> findFailedTasks(List<String> ids) {
        List<HostPrintingTask> found = new ArrayList<>();
        if (ids == null) {
            return found;
        }
        synchronized (failed) {
            for (HostPrintingTask task : failed) {
                if (ids.contains(task.getJob().uniqueId)) {
                    found.add(task);
                }
            }
        }
        return found;
    }

    /**
     * Moves a failed task back into the queue.
     */
    public void requeue(HostPrintingTask task) {
        synchronized (failed) {
            failed.remove(task);
        }
        pending.offer(task);
    }

    /**
     * Drops the failed tasks whose job has one of the ids; returns how many were dropped.
     */
    public int deleteTasks(List<String> ids) {
        int deleted = 0;
        synchronized (failed) {
            for (Iterator<HostPrintingTask> it = failed.iterator(); it.hasNext(); ) {
                if (ids.contains(it.next().getJob().uniqueId)) {
                    it.remove();
                    deleted++;
                }
            }
        }
        return deleted;
    }
}
