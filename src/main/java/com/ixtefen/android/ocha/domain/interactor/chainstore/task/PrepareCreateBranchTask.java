package com.ixtefen.android.ocha.domain.interactor.chainstore.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreInteractor;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * Asks the server to send the branch manager's phone the one-time code that the branch creation
 * then carries. Emits the time the code was sent (0 when nothing was asked).
 */
public final class PrepareCreateBranchTask extends BaseTask<Long> {

    private final ChainStoreInteractor chainStoreInteractor;
    private String shopName;
    private String mobileNumber;

    public PrepareCreateBranchTask(ChainStoreInteractor chainStoreInteractor, JobExecutor jobExecutor,
                                   SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.chainStoreInteractor = chainStoreInteractor;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    @Override
    protected Observable<Long> createObservable() {
        return chainStoreInteractor.prepareCreateBranch(shopName, mobileNumber);
    }
}
