/*
 * Answers trial and subscription phase questions by comparing one timestamp with the expiry fields
 * of software, hardware and free-trial data. The timestamp is taken at construction, so a new
 * instance is needed to see a later time. For each source the three phase checks are half-open
 * intervals, so at most one of them is true at once.
 */
package com.ixtefen.android.ocha.commonui.util;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.subscription.model.FreeTrialData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.ImsDeviceData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ixtefen.android.ocha.framework.utils.SyncStatusHelper;

public final class FreeTrialStatus {
    private final Context context;
    private final SubscriptionV2Data software;
    private final ImsDeviceData hardware;
    private final FreeTrialData freeTrialData;
    /**
     * Fixed once so every check on the same instance agrees on the current time.
     */
    private final long nowMillis;

    public FreeTrialStatus(Context context, SubscriptionV2Data software, ImsDeviceData hardware, FreeTrialData freeTrialData) {
        this.context = context;
        this.software = software;
        this.hardware = hardware;
        this.freeTrialData = freeTrialData;
        this.nowMillis = DateTimeUtils.getNowMillis();
    }

    public final boolean isFreeTrialExpired() {
        // True when no trial expiry is set (0), the sync status is not synced, a software
        // subscription is not required, or the software expiry falls on or after the trial expiry;
        // this check ignores nowMillis.
        return freeTrialData.getExpiry() == 0L || !SyncStatusHelper.Companion.getStatus(context).isSynced() || !isSoftwareEnabled() || software.getExpiry() >= freeTrialData.getExpiry();
    }

    public final boolean isInTrialPeriod() {
        return nowMillis < freeTrialData.getExpiry();
    }

    public final boolean isInPhaseOne() {
        // With a warning start of 100 and an expiry of 200, now 150 gives true; now 200 gives
        // false, and isInPhaseTwo becomes true instead.
        return nowMillis >= software.getExpiryWarningStart() && nowMillis < software.getExpiry();
    }

    public final boolean isInPhaseTwo() {
        return nowMillis >= software.getExpiry() && nowMillis < software.getGracePeriodEnd();
    }

    public final boolean isInPhaseThree() {
        return nowMillis >= software.getGracePeriodEnd();
    }

    public final boolean isHardwarePhaseOne() {
        return nowMillis >= hardware.getExpiryWarningStart() && nowMillis < hardware.getExpiry();
    }

    public final boolean isHardwarePhaseTwo() {
        return nowMillis >= hardware.getExpiry() && nowMillis < hardware.getGracePeriodEnd();
    }

    public final boolean isHardwarePhaseThree() {
        return nowMillis >= hardware.getGracePeriodEnd();
    }

    public final boolean isSoftwareOutlastsHardware() {
        return software.getGracePeriodEnd() > hardware.getGracePeriodEnd();
    }

    public final boolean isHardwareEndsBeforeTrial() {
        return hardware.getExpiry() < freeTrialData.getExpiry();
    }

    public final boolean isSoftwareOverlapsHardware() {
        return software.getExpiry() > hardware.getExpiry();
    }

    public final boolean isHardwareSupported() {
        return hardware.isLeasing();
    }

    public final boolean isSoftwareEnabled() {
        return software.isSubscriptionRequired();
    }

    public final boolean isSoftwarePromoActive() {
        // Requires the software subscription to be expired and the trial to end before the
        // software grace period ends.
        return software.isExpired() && freeTrialData.getExpiry() < software.getGracePeriodEnd();
    }
}
