/*
 * Contract for the cash drawer session history tab: callers push a session's flow list, its end
 * result and the expected cash, toggle loading and ask for a refresh, while getContext supplies an
 * Android context.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerTabView;

import java.math.BigDecimal;
import java.util.List;

public interface CashDrawerSessionHistoryView extends CashDrawerTabView {
    void showSessionHistory(int sessionId, List<CashDrawerFlow> flowList);

    void showSessionResult(CashDrawerSession session);

    void setExpectedCash(BigDecimal expectedCash);

    void setLoading(boolean isLoading);

    void refresh();

    Context getContext();
}
