/*
 * Implements the account repository by calling the manager's account-info request and turning each
 * response into a RestaurantAccount. The mapping runs inside flatMap, so an error from the wrapped
 * call passes straight to the subscriber, while a response flagged with an error code becomes a
 * null item.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount;

import com.ixtefen.android.ocha.domain.interactor.delivery.account.model.RestaurantAccount;
import com.ixtefen.android.ocha.domain.interactor.delivery.account.repository.AccountRepository;
import com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.model.AccountInfoResponse;

import rx.Observable;
import rx.functions.Func1;

public class DeliveryAccountDataSource implements AccountRepository {

    private DeliveryAccountManager manager;

    public DeliveryAccountDataSource(DeliveryAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public Observable<RestaurantAccount> fetchAccount() {
        return manager.fetchAccountInfo()
                .flatMap(new Func1<AccountInfoResponse, Observable<RestaurantAccount>>() {
                    @Override
                    public Observable<RestaurantAccount> call(AccountInfoResponse accountInfoResponse) {
                        // A null response or any nonzero errorCode emits one null account instead
                        // of an error, so subscribers must check for null; for example, errorCode
                        // 5 emits null.
                        if (accountInfoResponse == null || accountInfoResponse.errorCode != 0) {
                            return Observable.just((RestaurantAccount) null);
                        } else {
                            // Only the three display fields are copied across; the error code is
                            // not carried over.
                            RestaurantAccount restaurantAccount = new RestaurantAccount();
                            restaurantAccount.foodyAccountName = accountInfoResponse.foodyAccountName;
                            restaurantAccount.restaurantName = accountInfoResponse.restaurantName;
                            restaurantAccount.status = accountInfoResponse.status;
                            return Observable.just(restaurantAccount);
                        }
                    }
                });

    }
}
