/*
 * Assigns the update-member use case to a MemberPresenter's public field, which
 * getUpdateMemberInfoTask requires before use.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview;

import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberCreateUseCase;

public final class MemberPresenterInjector {
    public static void injectUpdateMemberInfoTask(MemberPresenter p, MemberCreateUseCase updateMemberInfoTask) {
        p.updateMemberInfoTask = updateMemberInfoTask;
    }
}
