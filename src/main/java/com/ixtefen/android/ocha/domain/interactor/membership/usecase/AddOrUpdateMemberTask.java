/*
 * Attaches a member to the staging cart or detaches it, then announces the change on the event
 * bus. A caller sets the member with setMemberAccountInfo before running the task.
 * applyMemberToCart then picks one of three cases. An enabled member replaces the cart's member. A
 * disabled member leaves the cart untouched and posts nothing. A null member clears the cart's
 * member, or keeps an enabled one as a disabled copy. Every path returns the stagingCart instance
 * given to the constructor, changed in place.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.usecase;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartChangedEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.CartMemberData;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.util.concurrent.Executor;

import kotlin.Unit;

import rx.Observable;

public final class AddOrUpdateMemberTask extends BaseTask<StagingCart> {
    /**
     * Null is a valid value and selects the detach path in applyMemberToCart.
     */
    private MemberAccountInfo memberAccountInfo;
    private final MembershipDataStore membershipDataStore;
    private final EventBus eventBus;
    private final CartInteractor cartDataStore;
    private final StagingCart stagingCart;

    public AddOrUpdateMemberTask(MembershipDataStore membershipDataStore, EventBus mEventBus, CartInteractor cartDataStore, StagingCart mStagingCart, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);
        this.membershipDataStore = membershipDataStore;
        this.eventBus = mEventBus;
        this.cartDataStore = cartDataStore;
        this.stagingCart = mStagingCart;
    }

    public final void setMemberAccountInfo(MemberAccountInfo memberAccountInfo) {
        this.memberAccountInfo = memberAccountInfo;
    }

    @Override // com.ixtefen.android.ocha.domain.interactor.BaseTask
    protected Observable<StagingCart> createObservable() {
        // Observable.just captures the member at this moment, so a later setMemberAccountInfo call
        // does not affect an Observable already built.
        return Observable.just(this.memberAccountInfo).map(info -> applyMemberToCart(this, info));
    }

    private static final StagingCart applyMemberToCart(AddOrUpdateMemberTask task, MemberAccountInfo memberAccountInfo) {
        // Serves only as a marker. It stays null when no member was given and becomes
        // Unit.INSTANCE for an enabled member, which selects the branch below.
        Unit result = null;
        if (memberAccountInfo != null) {
            if (memberAccountInfo.enabled) {
                result = Unit.INSTANCE;
            } else {
                AppLog.logDebug("[AddOrUpdateMemberTask] can't do it as member info invalid... " + memberAccountInfo);
                // Returns before any change or event, so listeners hear nothing about a rejected
                // member.
                return task.stagingCart;
            }
        }
        if (result == null) {
            // No member given: keep a disabled copy of an enabled cart member, otherwise clear it
            StagingCart stagingCart = task.stagingCart;
            // A missing or already disabled cart member is cleared to null. An enabled one is kept
            // as a copy with enabled set to false.
            if (task.stagingCart.membership == null || !task.stagingCart.membership.enabled) {
                task.stagingCart.setStagingMember((CartMemberData) null);
            } else {
                CartMemberData copy = task.stagingCart.membership.copy();
                copy.enabled = false;
                task.stagingCart.setStagingMember(copy);
            }
            // The event carries a new StagingCart constructed from the cart, not the cart object
            // itself.
            task.eventBus.post(new CartChangedEvent(new StagingCart(task.stagingCart)));
            return stagingCart;
        }
        // The new cart member record is built from the login session's two time values, the
        // member's serverId, the current time and the cart's clientId. The member itself supplies
        // only serverId.
        CartMemberData cartMemberData = new CartMemberData(LoginSession.getExpiresAt(), memberAccountInfo.serverId, TimeUtils.now(), task.stagingCart.clientId, LoginSession.getValidUntil());
        task.stagingCart.setStagingMember(cartMemberData);
        task.eventBus.post(new CartChangedEvent(new StagingCart(task.stagingCart)));
        return task.stagingCart;
    }
}
