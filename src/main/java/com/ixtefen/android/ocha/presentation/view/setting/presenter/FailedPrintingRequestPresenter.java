/*
 * Drives the screen that lists failed kitchen printing requests: it loads the list, lets the user
 * retry or discard selected request ids, and reloads the list each time the printing count stream
 * emits. The four tasks are public fields filled by FailedPrintingRequestPresenterInjector and are
 * always reached through the getters, so all of them must be set before any method here or
 * unsubscribeAll runs. A retry removes its ids from the view five seconds later through a timer
 * kept in loadSubscription. Every reload clears those pending timers, so a reload inside the five
 * seconds decides what the list shows.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.PrintingRequestUIData;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.LoadFailedPrintingRequestTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintingRequestCountStream;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SyncSlaveClientsTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.TcpClientSendTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.FailedPrintingRequestView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public final class FailedPrintingRequestPresenter extends BasePresenter<FailedPrintingRequestView> {
    /**
     * Loads the failed list in loadFailedPrintingRequests. The field names, not the task types,
     * decide which action uses each task: SyncSlaveClientsTask backs discarding and
     * TcpClientSendTask backs retrying.
     */
    public LoadFailedPrintingRequestTask loadFailedTask;
    public SyncSlaveClientsTask discardFailedTask;
    public TcpClientSendTask retryFailedTask;
    public PrintingRequestCountStream printingMonitorTask;

    /**
     * Holds one subscription for each pending five-second removal timer. clear() in onLoaded
     * cancels the timers and leaves the composite usable. unsubscribe() in unsubscribeAll is
     * final: under RxJava 1 rules, any timer added after that is unsubscribed at once.
     */
    private final CompositeSubscription loadSubscription = new CompositeSubscription();

    private final FailedPrintingRequestView failedRequestsView;

    public FailedPrintingRequestPresenter(FailedPrintingRequestView view) {
        super(view);
        failedRequestsView = view;
    }

    public final LoadFailedPrintingRequestTask getLoadFailedTask() {
        return loadFailedTask;
    }

    public final SyncSlaveClientsTask getDiscardFailedTask() {
        return discardFailedTask;
    }

    public final TcpClientSendTask getRetryFailedTask() {
        return retryFailedTask;
    }

    public final PrintingRequestCountStream getPrintingMonitorTask() {
        return printingMonitorTask;
    }

    /**
     * Also drops the pending delayed retry emissions so they cannot reach the view once this
     * presenter is torn down.
     */
    @Override
    public void unsubscribeAll() {
        // Each getter is dereferenced without a check, so a presenter torn down before injection
        // throws a NullPointerException here.
        super.unsubscribeAll();
        getLoadFailedTask().cancel();
        getDiscardFailedTask().cancel();
        getRetryFailedTask().cancel();
        getPrintingMonitorTask().cancel();

        loadSubscription.unsubscribe();
    }

    public final void loadFailedPrintingRequests() {
        // The loading flag is switched on before subscribing, and both onLoaded and onError switch
        // it off.
        view.setLoading(true);
        getLoadFailedTask().subscribeReplacing(new Subscriber() {
            @Override
            public void onNext(Object obj) {
                // Raw Subscriber: the emission is cast to List, and its elements are treated as
                // PrintingRequestUIData in onLoaded.
                onLoaded((List) obj);
            }

            @Override
            public void onCompleted() {

            }

            // A fresh list makes the pending delayed retry updates stale, so they are dropped
            // before the list is shown.
            void onLoaded(List<PrintingRequestUIData> list) {
                loadSubscription.clear();
                view.setLoading(false);
                view.showRequests(list);
            }

            @Override
            public void onError(Throwable e) {
                view.setLoading(false);
                AppLogger.INSTANCE.debug("[Printer Log]", "LoadFailedPrintingRequestTask onError", e);
            }
        }, true);
    }

    /**
     * The timer lambda captures idList itself, so the caller's list must not change before
     * removeRequests runs five seconds later.
     */
    public final void retryFailedPrintingRequests(final ArrayList<String> idList) {
        getRetryFailedTask().setClientIds(idList);
        // Unlike loading and discarding, a retry never touches the loading flag, and it uses
        // subscribe rather than subscribeReplacing.
        getRetryFailedTask().subscribe(new Subscriber() {
            @Override
            public void onNext(Object obj) {
                // Unboxing a null emission here would throw a NullPointerException before
                // onRetried runs.
                onRetried(((Boolean) obj).booleanValue());
            }

            @Override
            public void onCompleted() {

            }

            // The success flag is ignored; after five seconds on the main thread the retried ids
            // are passed to view.removeRequests.
            void onRetried(boolean success) {
                // Drop the retried requests from the list once the timed emission arrives on the
                // main thread; each retry keeps its own timer, so an earlier one cannot cancel it.
                loadSubscription.add(Observable.just("delay").delay(5L, TimeUnit.SECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(str -> {
                    view.removeRequests(idList);
                }));
            }

            @Override
            public void onError(Throwable e) {
                // A failed retry is only logged: no removal timer starts, so the ids stay listed
                // until the next reload replaces the list.
                AppLog.logException(e);
            }
        });
    }

    /**
     * Shows the loading flag until the discard task answers, then removes the ids at once, with no
     * delay.
     */
    public final void discardFailedPrintingRequests(final ArrayList<String> idList) {
        view.setLoading(true);
        getDiscardFailedTask().setSlaveClientIds(idList);
        getDiscardFailedTask().subscribeReplacing(new Subscriber() {
            @Override
            public void onNext(Object obj) {
                // The flag passed to onDiscarded is not checked, so the ids leave the view even
                // when the task reports false.
                onDiscarded(((Boolean) obj).booleanValue());
            }

            @Override
            public void onCompleted() {

            }

            void onDiscarded(boolean success) {
                view.setLoading(false);
                view.removeRequests(idList);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the ids stay in the view; only the loading flag is cleared.
                view.setLoading(false);
                AppLog.logException(e);
            }
        }, true);
    }

    /**
     * Each count emission triggers a full reload. For example, if a retry starts at 0 s and the
     * count changes at 2 s, the reload at 2 s clears the removal due at 5 s, and the list comes
     * from the load task instead.
     */
    public final void subscribeToPrintingMonitor() {
        getPrintingMonitorTask().subscribeReplacing(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            // The error is swallowed, and under the Rx contract the stream ends, so no further
            // automatic reloads happen.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer num) {
                onCountChanged(num);
            }

            void onCountChanged(Integer num) {
                loadFailedPrintingRequests();
            }
        }, true);
    }
}
