/*
 * Static setters that write each collaborator straight into the matching package-private field of
 * a MidNightService. Those fields therefore keep default access, and this class must stay in the
 * same package.
 */
package com.ixtefen.android.ocha.presentation.service;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.GetOchaDualScreenAdTask;
import com.ixtefen.android.ocha.domain.interactor.login.LoginSessionInteractor;
import com.ixtefen.android.ocha.domain.interactor.subscription.interactor.ActiveSubscriptionInteractor;

public final class MidNightServiceInjector {

    /**
     * Each call overwrites the previous value; a null here makes the service's onHandleWork return
     * early.
     */
    public static void setExtendAlertInteractor(MidNightService instance, ActiveSubscriptionInteractor extendAlertInteractor) {
        instance.extendAlertInteractor = extendAlertInteractor;
    }

    public static void setUpdateReminderInteractor(final MidNightService instance, final LoginSessionInteractor updateReminderInteractor) {
        instance.updateReminderInteractor = updateReminderInteractor;
    }

    public static void setDualScreenInteractor(MidNightService instance, GetOchaDualScreenAdTask dualScreenInteractor) {
        instance.dualScreenInteractor = dualScreenInteractor;
    }
}
