/*
 * Sends a member setting to the data store's createMemberSetting and emits its reply. The setting
 * is made of a header, a redeem rule parameter, a signup reward and a list of redeem labels. The
 * four values are set through setters beforehand, and buildObservable sets them all back to null.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberHeader;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberLabel;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRedeemRuleParam;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleSignupReward;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleUpdateReply;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;
import java.util.concurrent.Executor;

import rx.Observable;

public final class MemberUpdateUseCase extends BaseTask<MemberPointRuleUpdateReply> {

    private final MembershipDataStore membershipDataStore;
    private MemberHeader header;
    private MemberPointRedeemRuleParam filter;
    private MemberPointRuleSignupReward options;
    private List<MemberLabel> redeemItems;

    public MemberUpdateUseCase(MembershipDataStore membershipDataStore,
                               JobExecutor batchExecutor,
                               SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);

        this.membershipDataStore = membershipDataStore;
    }

    public final void setHeader(MemberHeader header) {
        this.header = header;
    }

    public final void setFilter(MemberPointRedeemRuleParam filter) {
        this.filter = filter;
    }

    public final void setOptions(MemberPointRuleSignupReward options) {
        this.options = options;
    }

    public final void setRedeemItems(List<MemberLabel> redeemItems) {
        this.redeemItems = redeemItems;
    }

    @Override
    protected Observable<MemberPointRuleUpdateReply> createObservable() {
        // Fields are passed as they stand, with no null checks, so any value not set since the
        // last buildObservable reaches createMemberSetting as null.
        return this.membershipDataStore.createMemberSetting(this.header, this.filter, this.options, this.redeemItems);
    }

    /**
     * Clears only the stored inputs; it builds nothing and does not touch an observable already
     * returned by createObservable, whose call arguments were fixed when it ran.
     */
    public final void buildObservable() {
        this.header = null;
        this.filter = null;
        this.options = null;
        this.redeemItems = null;
    }
}
