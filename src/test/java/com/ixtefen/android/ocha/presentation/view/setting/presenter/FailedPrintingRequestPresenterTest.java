package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.PrintingRequestUIData;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.TcpClientSendTask;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.presentation.view.setting.FailedPrintingRequestView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/**
 * The pending print queue screen's presenter: requests sent again leave the list once their
 * retry's five seconds are up.
 */
@RunWith(RobolectricTestRunner.class)
public class FailedPrintingRequestPresenterTest {

    private final TestScheduler clock = new TestScheduler();
    private final List<List<String>> removed = new ArrayList<>();

    @After
    public void tearDown() {
        RxJavaHooks.setOnComputationScheduler(null);
    }

    @Test
    public void twoRequestsRetriedWithinFiveSecondsBothLeaveTheList() {
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        SlaveRepository host = (SlaveRepository) Proxy.newProxyInstance(SlaveRepository.class.getClassLoader(),
                new Class<?>[]{SlaveRepository.class}, (proxy, method, args) -> Observable.just(true));
        FailedPrintingRequestPresenter presenter = new FailedPrintingRequestPresenter(new Screen());
        presenter.retryFailedTask = new TcpClientSendTask(host, Runnable::run, Schedulers::immediate);

        presenter.retryFailedPrintingRequests(new ArrayList<>(Collections.singletonList("request-1")));
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        presenter.retryFailedPrintingRequests(new ArrayList<>(Collections.singletonList("request-2")));
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(Collections.singletonList("request-1"), Collections.singletonList("request-2")), removed);
    }

    private final class Screen implements FailedPrintingRequestView {
        @Override public void setLoading(boolean loading) { }
        @Override public void removeRequests(List<String> ids) { removed.add(ids); }
        @Override public void showRequests(List<PrintingRequestUIData> requests) { }
    }
}
