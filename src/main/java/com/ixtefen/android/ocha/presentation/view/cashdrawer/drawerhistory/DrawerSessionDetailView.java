package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

/**
 * View contract for DrawerSessionDetailPresenter; showSessions gets offset 0 for a fresh list and a
 * larger offset for an appended page.
 */
public interface DrawerSessionDetailView extends BaseView {
    void showSessions(int offset, List<CashDrawerFlow> list);

    void showSessionDetail(CashDrawerSession cashDrawerSession);

    void showLoading(boolean visible);

    void finishWithResult();

    Context getContext();
}
