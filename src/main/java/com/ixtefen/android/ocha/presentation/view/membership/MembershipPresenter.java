/*
 * Presenter for the membership screen, holding five domain tasks that are set after construction
 * through MembershipPresenterInjector. Each public method configures one task, then subscribes an
 * anonymous or CartUpdateSubscriber handler that pushes the result to the view through the static
 * getView accessor. Every accessor throws when its task was never injected, so all five must be
 * set before any method here, including unsubscribeAll, is called.
 */
package com.ixtefen.android.ocha.presentation.view.membership;

import com.ixtefen.android.ocha.domain.interactor.cart.task.MonitorCartUpdateFromServerTask;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingCartCommit;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.CalculateMemberFeeTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberEventObservable;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscriber;

public final class MembershipPresenter extends BasePresenter<MembershipView> {

    private final MembershipView membershipView;

    public CalculateMemberFeeTask calculateCartFeeTask;

    public StagingCartCommit newStagingCartTask;

    public GetMemberTask loadMemberInfoTask;

    public MonitorCartUpdateFromServerTask monitorCartUpdateTask;
    /**
     * This and the next four accessors return the injected task or throw
     * UninitializedPropertyAccessException. The trailing return null is never reached, because the
     * throw call always throws.
     */
    public final CalculateMemberFeeTask getCalculateCartFeeTask() {
        CalculateMemberFeeTask calculateMemberFeeTask= this.calculateCartFeeTask;
        if (calculateMemberFeeTask != null) {
            return calculateMemberFeeTask;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mCalculateCartFeeTask");
        return null;
    }

    public final StagingCartCommit getNewStagingCartTask() {
        StagingCartCommit stagingCartCommit= this.newStagingCartTask;
        if (stagingCartCommit != null) {
            return stagingCartCommit;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mNewStagingCartTask");
        return null;
    }

    public final GetMemberTask getLoadMemberInfoTask() {
        GetMemberTask getMemberTask= this.loadMemberInfoTask;
        if (getMemberTask != null) {
            return getMemberTask;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLoadMemberInfoTask");
        return null;
    }

    public final MonitorCartUpdateFromServerTask getMonitorCartUpdateTask() {
        MonitorCartUpdateFromServerTask monitorCartUpdateFromServerTask= this.monitorCartUpdateTask;
        if (monitorCartUpdateFromServerTask != null) {
            return monitorCartUpdateFromServerTask;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mMonitorCartUpdateTask");
        return null;
    }

    public final MemberEventObservable getMonitorPointRuleUpdateTask() {
        MemberEventObservable memberEventObservable= this.monitorPointRuleUpdateTask;
        if (memberEventObservable != null) {
            return memberEventObservable;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mMonitorPointRuleUpdateTask");
        return null;
    }

    public MemberEventObservable monitorPointRuleUpdateTask;

    public MembershipPresenter(MembershipView membershipView) {
        super(membershipView);
        Intrinsics.checkNotNullParameter(membershipView, "view");
        this.membershipView = membershipView;
    }

    // Gives helper subscribers access to the attached view
    public static final BaseView getView(MembershipPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void unsubscribeAll() {
        // Base subscriptions are released first, then each task is cancelled in turn. If any task
        // was not injected, its accessor throws and the cancels after it do not run.
        super.unsubscribeAll();
        getCalculateCartFeeTask().cancel();
        getNewStagingCartTask().cancel();
        getLoadMemberInfoTask().cancel();
        getMonitorCartUpdateTask().cancel();
        getMonitorPointRuleUpdateTask().cancel();
    }

    /**
     * The redemption amount is stored on the task before subscribing, so the calculation uses this
     * amount and not the one from an earlier call.
     */
    public final void calculateFee(BigDecimal bigDecimal) {
        Intrinsics.checkNotNullParameter(bigDecimal, "redemption");
        getCalculateCartFeeTask().setFee(bigDecimal);
        // The emitted BigDecimal is shown as the point balance. onError is empty, so a failed
        // calculation changes nothing on screen.
        getCalculateCartFeeTask().subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleFee((BigDecimal) o);
            }

            public void handleFee(BigDecimal t) {
                Intrinsics.checkNotNullParameter(t, "t");
                ((MembershipView) MembershipPresenter.getView(MembershipPresenter.this)).showPointBalance(t);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * The member id is set before subscribing, so the replacing subscription loads this member,
     * whose details are then shown.
     */
    public final void loadMemberInfo(long memberId) {
        getLoadMemberInfoTask().setMemberId(memberId);
        getLoadMemberInfoTask().subscribeReplacing(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleMember((MemberAccountInfo) o);
            }

            public void handleMember(MemberAccountInfo member) {
                ((MembershipView) MembershipPresenter.getView(MembershipPresenter.this)).showMemberDetail(member);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
            }
        }, true);
    }

    public final void createStagingCart() {
        // No subscriber is attached, so the presenter does not react to the staging cart's result.
        getNewStagingCartTask().executeReplacing(true);
    }

    /**
     * Cancels only the cart monitor. Fee, member and point-rule tasks keep running.
     */
    public final void stopCartMonitoring() {
        getMonitorCartUpdateTask().cancel();
    }

    public final void monitorCart(String cartId) {
        Intrinsics.checkNotNullParameter(cartId, "cartId");
        // Each call builds a fresh CartUpdateSubscriber bound to this cartId, so events are
        // filtered for the cart given here.
        getMonitorCartUpdateTask().subscribe(new CartUpdateSubscriber(cartId, this));
    }


    public final void monitorPointRuleUpdate() {
        // Each emission is unboxed from Boolean, so a null item would throw. Only true refreshes
        // the member list, and false is ignored.
        getMonitorPointRuleUpdateTask().subscribe(new ViewSubscriber() {
            @Override
            public void onNext(Object o) {
                handleUpdate((Boolean) o);
            }

            public void handleUpdate(boolean updated) {
                if (updated) {
                    ((MembershipView) MembershipPresenter.getView(MembershipPresenter.this)).showMemberList();
                }
            }
        });
    }
}
