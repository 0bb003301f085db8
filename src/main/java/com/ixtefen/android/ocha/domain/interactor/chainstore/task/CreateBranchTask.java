package com.ixtefen.android.ocha.domain.interactor.chainstore.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.interactor.setting.OwnerInfo;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * Creates a branch of the chain. clientShopId names the shop whose items the branch starts with
 * (0 for none); a branch manager comes with the one-time code sent to the manager's phone. Emits
 * the new shop's id (0 when the server refused).
 */
public final class CreateBranchTask extends BaseTask<Long> {

    private final ChainStoreInteractor chainStoreInteractor;
    private String shopName;
    private Address address;
    private long clientShopId;
    private OwnerInfo branchOwner;
    private String mobileOtp;

    public CreateBranchTask(ChainStoreInteractor chainStoreInteractor, JobExecutor jobExecutor,
                            SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.chainStoreInteractor = chainStoreInteractor;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setClientShopId(long clientShopId) {
        this.clientShopId = clientShopId;
    }

    public void setBranchOwner(OwnerInfo branchOwner) {
        this.branchOwner = branchOwner;
    }

    public void setMobileOtp(String mobileOtp) {
        this.mobileOtp = mobileOtp;
    }

    @Override
    protected Observable<Long> createObservable() {
        return chainStoreInteractor.createBranch(shopName, address, clientShopId, branchOwner, mobileOtp);
    }
}
