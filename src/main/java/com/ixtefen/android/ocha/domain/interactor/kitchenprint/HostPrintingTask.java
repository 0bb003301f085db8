/*
 * Holds one job waiting to be printed together with its retry state: how many failed attempts it
 * has had and which printers failed. Its age checks against the job's timestamp decide when the
 * job is due for a retry and how resetting pushes that point back.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class HostPrintingTask {
    private final PrinterJob job;
    /**
     * Replaced on each failure through setFailedPrinters, which also counts the retry.
     */
    private ArrayList<Printer> failedPrinters;
    private int retryCount;

    /**
     * 300 minutes, or 18,000,000 ms.
     */
    private final int retryWindowMs = 300 * 60000;
    /**
     * Ten minutes less than the window: 17,400,000 ms, or 290 minutes.
     */
    private final int retryThresholdMs = (300 * 60000) - (600 * 1000);

    public HostPrintingTask(PrinterJob job, int retryCount, ArrayList<Printer> failedPrinters) {
        Intrinsics.checkNotNullParameter(job, "job");
        this.job = job;
        this.retryCount = retryCount;
        this.failedPrinters = failedPrinters;
    }

    public final PrinterJob getJob() {
        return this.job;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final ArrayList<Printer> getFailedPrinters() {
        return this.failedPrinters;
    }

    /**
     * True only for a task that has never failed: zero retries and a null or empty failed-printer
     * list.
     */
    public final boolean isUntried() {
        if (this.retryCount == 0) {
            ArrayList<Printer> failedPrinters = this.failedPrinters;
            if (!(failedPrinters == null || failedPrinters.isEmpty() ? false : true)) {
                return true;
            }
        }
        return false;
    }

    public final void setFailedPrinters(ArrayList<Printer> failedPrinters) {
        this.failedPrinters = failedPrinters;
        // Every call counts as one more retry, even when the new list is null or empty.
        this.retryCount++;
    }

    public final HostPrintingTask copy() {
        PrinterJob clonedJob = this.job.copy();
        Intrinsics.checkNotNullExpressionValue(clonedJob, "job.copy()");
        // The job is copied, but the failed-printer list is passed as the same reference, so both
        // tasks share it.
        return new HostPrintingTask(clonedJob, this.retryCount, this.failedPrinters);
    }

    public final boolean isRetryDue() {
        // Due once the job is at least 300 minutes old, measured from job.timestamp.
        return TimeUtils.now() - this.job.timestamp >= this.retryWindowMs;
    }

    // Clears the retry count and, when the job is near the retry window, moves its timestamp forward by five minutes
    public final void resetRetry() {
        this.retryCount = 0;
        // Example: a job 295 minutes old passes the 290-minute threshold and moves forward five
        // minutes to 290 minutes old, so it stays not due for ten more minutes.
        if (TimeUtils.now() - this.job.timestamp >= this.retryThresholdMs) {
            this.job.timestamp += 300000;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HostPrintingTask)) {
            return false;
        }
        HostPrintingTask hostPrintingTask = (HostPrintingTask) obj;
        if (!Intrinsics.areEqual(this.job, hostPrintingTask.job)) {
            return false;
        }
        if (this.retryCount != hostPrintingTask.retryCount) {
            return false;
        }
        return Intrinsics.areEqual(this.failedPrinters, hostPrintingTask.failedPrinters);
    }

    @Override
    public int hashCode() {
        // job is never null here because the constructor rejects null.
        int hashCode = ((this.job.hashCode() * 31) + Integer.hashCode(this.retryCount)) * 31;
        ArrayList<Printer> arrayList = this.failedPrinters;
        return hashCode + (arrayList != null ? arrayList.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "HostPrintingTask(job=" + this.job + ", retryCount=" + this.retryCount + ", failedPrinter=" + this.failedPrinters + ")";
    }
}
