/*
 * Source of the restaurant account, exposed as an RxJava 1 Observable that the fetch use case
 * returns unchanged.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.account.repository;

import com.ixtefen.android.ocha.domain.interactor.delivery.account.model.RestaurantAccount;

import rx.Observable;

public interface AccountRepository {
  Observable<RestaurantAccount> fetchAccount();
}
