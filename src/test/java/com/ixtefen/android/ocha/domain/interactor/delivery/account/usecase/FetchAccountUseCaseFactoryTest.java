package com.ixtefen.android.ocha.domain.interactor.delivery.account.usecase;

import static org.junit.Assert.assertSame;

import com.ixtefen.android.ocha.domain.interactor.delivery.account.model.RestaurantAccount;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.observers.TestSubscriber;
import rx.schedulers.Schedulers;

/**
 * The use case factories build their use case from the providers they are given: a use case
 * from the factory fetches the account of the repository its provider hands out.
 */
@RunWith(RobolectricTestRunner.class)
public class FetchAccountUseCaseFactoryTest {

    @Test
    public void aUseCaseFromTheFactoryFetchesTheProvidedRepositorysAccount() {
        RestaurantAccount account = new RestaurantAccount();
        account.restaurantName = "Pho 24";
        JobExecutor executor = Runnable::run;
        SchedulerProvider scheduler = Schedulers::immediate;
        FetchAccountUseCaseFactory factory = new FetchAccountUseCaseFactory(() -> () -> Observable.just(account),
                () -> executor, () -> scheduler);

        TestSubscriber<RestaurantAccount> fetched = new TestSubscriber<>();
        factory.get().subscribe(fetched);
        fetched.awaitTerminalEvent(10, TimeUnit.SECONDS);

        fetched.assertNoErrors();
        assertSame(account, fetched.getOnNextEvents().get(0));
    }
}
