package com.ixtefen.android.ocha.domain.interactor.chainstore.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreInteractor;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * Asks the server to send a one-time code to the phone a branch is to get, before the branch's
 * profile is updated with it. The shop is the branch the session is on (its id, named the access
 * token by the caller). Emits the shop id, or 0 when nothing was sent.
 */
public final class PrepareBranchProfileTask extends BaseTask<Long> {

    private final ChainStoreInteractor chainStoreInteractor;
    private long shopId;
    private String phone;

    public PrepareBranchProfileTask(ChainStoreInteractor chainStoreInteractor, JobExecutor jobExecutor,
                                    SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.chainStoreInteractor = chainStoreInteractor;
    }

    public void setAccessToken(long shopId) {
        this.shopId = shopId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    protected Observable<Long> createObservable() {
        return chainStoreInteractor.prepareUpdateProfile(shopId, phone);
    }
}
