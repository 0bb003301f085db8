/*
 * Resolves the owner name for the current login from the profile set on it. The path depends on
 * the role held in LoginSession. Shop owners always store the name with setOfflineToken. Chain
 * owners store it only when a chain shop lookup finds a primary shop.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreInteractor;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopProfile;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.LoginSession;

import rx.Observable;

public final class ShopOwnerNameUseCase extends BaseTask<String> {
    private ChainStoreInteractor chainStoreInteractor;
    private ShopProfile shopProfile;

    public ShopOwnerNameUseCase(ChainStoreInteractor chainStoreInteractor, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.chainStoreInteractor = chainStoreInteractor;
    }

    public final void setShopProfile(ShopProfile shopProfile) {
        this.shopProfile = shopProfile;
    }

    @Override
    public Observable<String> createObservable() {
        ShopProfile shopProfile = this.shopProfile;
        // With no profile, or a profile without an owner, the stream emits a single null.
        if (shopProfile == null || shopProfile.owner == null) {
            return Observable.just(null);
        } else if (LoginSession.getRoleType() == UserRoleType.SHOP_OWNER) {
            LoginSession.setOfflineToken(shopProfile.owner.name);
            return Observable.just(shopProfile.owner.name);
        } else if (LoginSession.getRoleType() == UserRoleType.CHAIN_OWNER) {
            // The shop id is LoginSession.getIssuedAt boxed as a Long. The name emitted is the
            // profile owner's either way; only the offline token depends on the shop found.
            return this.chainStoreInteractor.getShopById(Long.valueOf(LoginSession.getIssuedAt())).map(shop -> resolveOwnerName(shopProfile, shop));
        } else {
            // Other roles get the name without storing a token.
            return Observable.just(shopProfile.owner.name);
        }
    }

    private static final String resolveOwnerName(ShopProfile shopProfile, ChainShop chainShop) {
        // Only a shop whose type equals the PRIMARY id sets the token; a null shop just returns
        // the name.
        if (chainShop != null && chainShop.type == ChainShop.ShopType.PRIMARY.id) {
            LoginSession.setOfflineToken(shopProfile.owner.name);
        }
        return shopProfile.owner.name;
    }
}
