package com.ixtefen.android.ocha.domain.interactor.chainstore.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreInteractor;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * Stores a branch's profile (name, address, owner) on the server; a new owner phone comes with the
 * one-time code sent to it. Emits the branch.
 */
public final class UpdateBranchProfileTask extends BaseTask<ChainShop> {

    private final ChainStoreInteractor chainStoreInteractor;
    private ChainShop shop;
    private String otp;

    public UpdateBranchProfileTask(ChainStoreInteractor chainStoreInteractor, JobExecutor jobExecutor,
                                   SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.chainStoreInteractor = chainStoreInteractor;
    }

    public void setShop(ChainShop shop) {
        this.shop = shop;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    @Override
    protected Observable<ChainShop> createObservable() {
        return chainStoreInteractor.updateProfile(shop, otp);
    }
}
