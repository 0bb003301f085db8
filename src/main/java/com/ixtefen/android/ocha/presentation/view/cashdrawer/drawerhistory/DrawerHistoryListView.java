/*
 * Contract for the drawer history tab view: show a list of cash drawer sessions, toggle a loading
 * indicator, refresh or clear the shown sessions.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerTabView;

import java.util.List;

public interface DrawerHistoryListView extends CashDrawerTabView {
    void showSessionList(List<CashDrawerSession> list);

    void showLoading(boolean visible);

    void refreshSession();

    void clearSessions();
}
