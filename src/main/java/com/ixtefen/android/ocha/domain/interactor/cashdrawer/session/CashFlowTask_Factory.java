package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

/**
 * Creates CashFlowTask for the dependency graph (its constructor is not public).
 */
public final class CashFlowTask_Factory {

    private CashFlowTask_Factory() {
    }

    public static CashFlowTask newInstance(EventBus eventBus, CashDrawerRepository cashDrawerDataStore, ShopSettingDataStore shopSettingDataStore, JobExecutor executor, SchedulerProvider scheduler) {
        return new CashFlowTask(eventBus, cashDrawerDataStore, shopSettingDataStore, executor, scheduler);
    }
}
