/*
 * Keeps running success and failure tallies and current streak lengths for one target. Updates and
 * resets take the object's own lock so each call changes the counters as a unit, and the fields
 * are volatile so getters and toString read them without locking.
 */
package com.dalveren.hamster.netquality.recorder;

public final class RequestStats {
    private volatile int total;
    private volatile int success;
    private volatile int consecutiveSuccess;
    private volatile int fail;
    private volatile int consecutiveFail;

    public final int getSuccess() {
        return this.success;
    }

    public final int getConsecutiveFail() {
        return this.consecutiveFail;
    }

    /**
     * Each call extends one streak and zeroes the other; for example, success, fail, fail gives
     * total 3, success 1, fail 2, consecutiveFail 2, consecutiveSuccess 0.
     */
    public final void record(boolean isSuccess) {
        synchronized(this) {
            ++this.total;
            if(isSuccess) {
                ++this.success;
                ++this.consecutiveSuccess;
                this.consecutiveFail = 0;
            } else {
                ++this.fail;
                ++this.consecutiveFail;
                this.consecutiveSuccess = 0;
            }
        }

    }

    public final void reset() {
        synchronized(this) {
            this.total = 0;
            this.success = 0;
            this.consecutiveSuccess = 0;
            this.fail = 0;
            this.consecutiveFail = 0;
        }

    }

    public String toString() {
        // Reads the fields without the lock, so a concurrent record can leave the printed values
        // from different moments.
        return "total:" + this.total + " success:" + this.success + " consecutiveSuccess:" + this.consecutiveSuccess + " fail:" + this.fail + " consecutiveFail:" + this.consecutiveFail + "";
    }
}
