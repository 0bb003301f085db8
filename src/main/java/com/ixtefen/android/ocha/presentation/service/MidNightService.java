/*
 * Runs a daily background job that checks subscription and app-version state and refreshes
 * dual-screen ads. onCreate takes three interactors from the user-level component, when one
 * exists, and schedules the next run. onHandleWork then subscribes to the subscription and version
 * interactors and opens an alert screen from each callback whose data calls for one. It runs the
 * ad task only when the dual screen is ready. onDestroy cancels the ad task; without a user
 * component the fields stay null and the work step does nothing.
 */
package com.ixtefen.android.ocha.presentation.service;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.ixtefen.android.ocha.commonui.scheduler.TaskScheduler;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.GetOchaDualScreenAdTask;
import com.ixtefen.android.ocha.domain.interactor.login.LoginSessionInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionInfo;
import com.ixtefen.android.ocha.domain.interactor.subscription.interactor.ActiveSubscriptionInteractor;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.ImsDeviceData;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.activity.ExtendAlertActivity_;
import com.ixtefen.android.ocha.presentation.view.activity.SubscriptionAlertType;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;
import com.ixtefen.android.ocha.presentation.view.dualscreen.DualScreenHelper;
import com.ixtefen.android.ocha.presentation.view.updatereminder.UpdateReminderActivity_;

public class MidNightService extends JobIntentService {

    /**
     * These three fields are filled through MidNightServiceInjector during inject(this) and stay
     * null when no user component existed at creation.
     */
    LoginSessionInteractor updateReminderInteractor;
    ActiveSubscriptionInteractor extendAlertInteractor;
    GetOchaDualScreenAdTask dualScreenInteractor;

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.logInfo("MidNightService onCreate");
        if (OchaApp.getInstance().getUserComponent() != null) {
            OchaApp.getInstance().getUserComponent().inject(this);
            // Credentials are set right after injection, so the version check in onHandleWork uses
            // the current language and ServerUrls.flavorIndex.
            updateReminderInteractor.setCredentials(OchaApp.getInstance().getLanguage(), ServerUrls.flavorIndex);
        }
        // The next run is scheduled on every creation, even when injection was skipped, with an
        // interval of 24*60*60*1000 = 86,400,000 ms, one day.
        TaskScheduler.scheduleTask(this.getApplicationContext(), MidNightService.class, 24 * 60 * 60 * 1000);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // This covers the case where onCreate found no user component: the run ends without any
        // check.
        if (extendAlertInteractor == null || updateReminderInteractor == null || dualScreenInteractor == null)
            return;

        AppLog.logInfo("MidNightService onHandleWork");

        extendAlertInteractor.subscribe(new ViewSubscriber<ImsDeviceData>() {
            @Override
            public void onNext(ImsDeviceData imsDeviceData) {
                if (imsDeviceData != null && imsDeviceData.isInGracePeriod()) {
                    AppLog.logInfo("ExtendAlertActivity started from MidNightService");
                    // The alert opens as BLOCKED only while the device is in its grace period.
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
                    // context.
                    ExtendAlertActivity_.intent(MidNightService.this.getApplicationContext())
                            .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .subscriptionAlertType(SubscriptionAlertType.BLOCKED.ordinal())
                            .restrictionType(1)
                            .start();
                }
            }
        });

        updateReminderInteractor.subscribe(new ViewSubscriber<VersionInfo>() {
            @Override
            public void onNext(VersionInfo versionInfo) {
                if (versionInfo != null && versionInfo.needsUpdate()) {
                    AppLog.logInfo("UpdateReminderActivity started from MidNightService");
                    UpdateReminderActivity_.intent(MidNightService.this.getApplicationContext())
                            .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .versionInfo(versionInfo)
                            .start();
                }
            }
        });

        if (DualScreenHelper.INSTANCE.isDualScreenReady()) {
            dualScreenInteractor.execute();
        }

    }

    @Override
    public void onDestroy() {
        AppLog.logInfo("MidNightService onDestroy");
        if (dualScreenInteractor != null) {
            dualScreenInteractor.cancel();
        }
        super.onDestroy();
    }

}
