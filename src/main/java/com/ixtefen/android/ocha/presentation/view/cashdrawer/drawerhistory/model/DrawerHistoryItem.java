/*
 * Wraps one CashDrawerSession as a selectable list item. Its view type is the drawer history row
 * layout, the same id DrawerHistoryAdapter returns, and that adapter reads the session back
 * through getSession to fill the row.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.model;

import com.ixtefen.android.ocha.commonui.widget.stickyheader.AbstractStickyItem;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.StickyHeaderAdapter;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ochapos.vn.R;

public class DrawerHistoryItem extends AbstractStickyItem {

    /**
     * This is set only by the constructor. It must be non-null, because the adapter dereferences
     * it for endtime and status.
     */
    private CashDrawerSession session;

    public DrawerHistoryItem(CashDrawerSession session) {
        this.session = session;
    }

    public CashDrawerSession getSession() {
        return session;
    }

    @Override
    public int getViewType(StickyHeaderAdapter adapter) {
        return R.layout.ocha_item_drawer_history;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
