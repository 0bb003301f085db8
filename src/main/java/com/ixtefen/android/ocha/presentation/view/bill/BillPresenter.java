/*
 * Feeds a bill screen. loadCarts pushes each StagingCart emitted by the observe task into
 * view.setStagingCart, and loadMember fetches one member's account info into
 * view.showMembershipInfo. Both subscriptions report failures only to AppLog. The five task fields
 * are never assigned in this class, and unsubscribeAll runs the base cleanup and then cancels
 * every one of them.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ObserveStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SlaveKitchenPrintTask;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import rx.Subscriber;

public class BillPresenter extends BasePresenter<BillMembershipView> {

    ObserveStagingCartTask loadCartsTask;

    KitchenPrintCartTask billTask;

    KitchenPrintRetryTask billUpdateTask;

    SlaveKitchenPrintTask orderTask;

    GetMemberTask memberTask;

    public BillPresenter(BillMembershipView view) {
        super(view);
    }

    public void loadCarts() {
        // Errors are only logged, so on failure the view simply gets no update.
        loadCartsTask.subscribeReplacing(new Subscriber<StagingCart>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(StagingCart stagingCart) {
                onStagingCartLoaded(stagingCart);
            }

            private void onStagingCartLoaded(StagingCart stagingCart) {
                view.setStagingCart(stagingCart);
            }
        }, true);
    }

    /**
     * The member id is set on the task before subscribing, so a later call replaces the id on the
     * same task. Errors are only logged and the view is not updated.
     */
    public void loadMember(Long accountId) {
        memberTask.setMemberId(accountId);
        memberTask.subscribeReplacing(new Subscriber<MemberAccountInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(MemberAccountInfo memberAccountInfo) {
                onMemberLoaded(memberAccountInfo);
            }

            private void onMemberLoaded(MemberAccountInfo memberAccountInfo) {
                view.showMembershipInfo(memberAccountInfo);
            }
        }, true);
    }

    /**
     * super.unsubscribeAll runs first, and then each of the five tasks is cancelled in turn.
     */
    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        loadCartsTask.cancel();
        billTask.cancel();
        billUpdateTask.cancel();
        orderTask.cancel();
        memberTask.cancel();
    }
}
