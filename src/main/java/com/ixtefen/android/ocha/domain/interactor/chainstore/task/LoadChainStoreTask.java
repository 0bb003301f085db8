package com.ixtefen.android.ocha.domain.interactor.chainstore.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainStoreUiModel;
import com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreInteractor;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionResult;
import com.ixtefen.android.ocha.domain.interactor.premium.repository.PremiumDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.List;

import rx.Observable;

/**
 * Loads the chain owner's home: the branches of the chain with the chain's subscription. The
 * branch list decides the result; a subscription that cannot be loaded leaves the model's
 * subscription null, so the branches are still shown.
 */
public final class LoadChainStoreTask extends BaseTask<ChainStoreUiModel> {

    private final ChainStoreInteractor chainStoreInteractor;
    private final PremiumDataStore premiumDataStore;
    /**
     * The language the home is shown in ("en", "th", "vi" ...); the branches' addresses carry the
     * names the server holds for them.
     */
    private String language;

    public LoadChainStoreTask(ChainStoreInteractor chainStoreInteractor, PremiumDataStore premiumDataStore,
                              JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.chainStoreInteractor = chainStoreInteractor;
        this.premiumDataStore = premiumDataStore;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    @Override
    protected Observable<ChainStoreUiModel> createObservable() {
        Observable<SubscriptionResult> subscription = premiumDataStore.loadSubscriptionInfo()
                .onErrorReturn(throwable -> {
                    AppLog.logException(throwable);
                    return null;
                });
        return Observable.zip(chainStoreInteractor.loadAll(), subscription,
                (List<ChainShop> shops, SubscriptionResult result) -> new ChainStoreUiModel(shops, result));
    }
}
