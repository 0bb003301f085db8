/*
 * View contract for the member list screen, driven by MemberListPresenter's first-page, paging,
 * search and clear calls.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public interface MemberListMvpView extends BaseView {
    void showError(Throwable error);

    void showMembers(List<MemberAccountInfo> members);

    void setLoading(boolean loading);

    /**
     * The presenter passes search as true from search and clearSearch, and false from the
     * first-page load.
     */
    void setEmptyState(boolean empty, boolean search);

    void appendMembers(List<MemberAccountInfo> members);

    void setTotalMember(long total);
}
