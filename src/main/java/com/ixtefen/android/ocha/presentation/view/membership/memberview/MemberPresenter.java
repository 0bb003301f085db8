/*
 * Saves a member's edited details through an injected MemberCreateUseCase and reports the outcome
 * to a MemberNoteView. updateMember shows the loading state, hands the member to the use case and
 * subscribes. On success the returned member is shown; on failure the error is logged and shown;
 * loading is hidden in both cases. unsubscribeAll also cancels the use case.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberCreateUseCase;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscriber;

public final class MemberPresenter extends BasePresenter<MemberNoteView> {
    public MemberCreateUseCase updateMemberInfoTask;

    public MemberPresenter(MemberNoteView memberNoteView) {
        super(memberNoteView);
    }

    /**
     * Throws UninitializedPropertyAccessException when the injector has not set the task, so the
     * trailing return null is never reached.
     */
    public final MemberCreateUseCase getUpdateMemberInfoTask() {
        MemberCreateUseCase memberCreateUseCase = this.updateMemberInfoTask;
        if (memberCreateUseCase != null) {
            return memberCreateUseCase;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mUpdateMemberInfoTask");
        return null;
    }

    public final void updateMember(MemberAccountInfo member) {
        this.view.showLoading(true);
        getUpdateMemberInfoTask().setSelectedMember(member);
        getUpdateMemberInfoTask().subscribeReplacing(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(Object updatedMember) {
                onMemberReceived((MemberAccountInfo) updatedMember);
            }

            public void onMemberReceived(MemberAccountInfo updatedMember) {
                MemberPresenter.this.view.showLoading(false);
                MemberPresenter.this.view.showMember(updatedMember);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                MemberPresenter.this.view.showLoading(false);
                MemberPresenter.this.view.showError(e);
            }
        }, true);
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        getUpdateMemberInfoTask().cancel();
    }
}
