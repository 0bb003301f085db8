/*
 * Shows cash drawer sessions in a sticky-header list, with unclosed sessions grouped above closed
 * ones, and opens the detail screen for a tapped session. On attach it creates and injects a
 * presenter once and asks it to load. The presenter reports back through setInProgress and
 * showSessionList, and the in-progress flag also drives the loading state of an optional
 * CashDrawerView. The DrawerHistoryView_ subclass binds the list widgets and calls setupList
 * afterwards.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.stickyheader.AbstractStickyItem;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.StickyHeaderAdapter;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashSessionStatus;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerView;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.adapter.DrawerHistoryAdapter;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.adapter.HeaderAdapter;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.model.DrawerHistoryItem;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.model.HeaderItem;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

public class DrawerHistoryView extends FrameLayout implements DrawerHistoryListView {

    public DrawerHistoryView(Context context) {
        super(context);
    }

    /**
     * Bound, together with stickyView and emptyView, in DrawerHistoryView_.onViewChanged before
     * setupList runs.
     */
    RecyclerView recyclerView;

    View stickyView;

    View emptyView;

    private CashDrawerView mainView;


    private StickyHeaderAdapter adapter;

    /**
     * Needs recyclerView to be bound first, and the adapter it builds must exist before
     * showSessionList or clearSessions is called.
     */
    void setupList() {

        //以下是初始化view
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new StickyHeaderAdapter()
                .addFactory(new DrawerHistoryAdapter())
                .addFactory(new HeaderAdapter());
        adapter.setItemClickListener(new StickyHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AbstractStickyItem stickyItem, int position) {
                if (stickyItem instanceof DrawerHistoryItem) {
                    // Only session rows open the detail screen; header rows are ignored. The
                    // session's clientId becomes the detail screen's session id, and request code
                    // 4097 goes to the hosting Activity when getContext() is one.
                    DrawerSessionDetailActivity_
                            .intent(getContext())
                            .setCashDrawerSessionId(((DrawerHistoryItem) stickyItem).getSession().clientId)
                            .setShowRecordCashDelivery(showRecordCashDelivery)
                            .startForResult(4097);
                }
            }
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * Shared with the presenter through isReady and setInProgress to prevent concurrent
     * loads.
     */
    private boolean inProgress;

    @Override
    public boolean isReady() {
        return inProgress;
    }

    /**
     * Set by showLoading and passed on to the detail screen on each row tap.
     */
    private boolean showRecordCashDelivery = false;

    @Override
    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
        // mainView stays null until setCashDrawerMainView is called, so until then loading is
        // tracked only by the flag.
        if (mainView != null) {
            mainView.setLoading(inProgress);
        }
    }

    @Override
    public void setCashDrawerMainView(CashDrawerView view) {
        this.mainView = view;
    }

    private DrawerHistoryPresenter presenter;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without a user component no presenter is created or injected, and nothing loads.
        if (OchaApp.getInstance().getUserComponent() == null) return;
        // The presenter is kept across detach and re-attach, so injection happens once and each
        // attach starts a new load.
        if (presenter == null) {
            presenter = new DrawerHistoryPresenter(this);
            OchaApp.getInstance().getUserComponent().inject(presenter);
        }
        presenter.loadSessions();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            // presenter is null if the view was attached while no user component existed.
            presenter.unsubscribeAll();
        }
    }

    @Override
    public void showSessionList(List<CashDrawerSession> session) {
        // Sessions whose status is neither closed nor unclosed are left out. For example, 2
        // unclosed and 3 closed sessions give 10 items: a title, 2 rows, a blank header and a hint
        // header, then a title, 3 rows and a blank header.
        List<AbstractStickyItem> items = new ArrayList<>();
        List<AbstractStickyItem> unclosedHeaderList = new ArrayList<>();
        List<AbstractStickyItem> closedHeaderList = new ArrayList<>();

        // 未关闭状态的放到最上面
        if (session != null) {
            for (CashDrawerSession s : session) {
                if (s.status == CashSessionStatus.CASH_DRAWER_CLOSED.id) {
                    closedHeaderList.add(new DrawerHistoryItem(s));
                } else if (s.status == CashSessionStatus.CASH_DRAWER_UNCLOSED.id) {
                    unclosedHeaderList.add(new DrawerHistoryItem(s));
                }
            }
        }
        if (unclosedHeaderList.size() > 0) {
            HeaderItem headerItem = new HeaderItem();
            headerItem.setTitle(getResources().getString(R.string.oc_label_unclosed_drawers));
            items.add(headerItem);
            items.addAll(unclosedHeaderList);
            items.add(new HeaderItem());
            HeaderItem headerItemWithTips = new HeaderItem();
            headerItemWithTips.setDescription(getResources().getString(R.string.oc_label_unclosed_drawer_session_hint));
            items.add(headerItemWithTips);
        }

        if (closedHeaderList.size() > 0) {
            HeaderItem headerItem = new HeaderItem();
            headerItem.setTitle(getResources().getString(R.string.oc_label_previous_drawers));
            items.add(headerItem);
            items.addAll(closedHeaderList);
            items.add(new HeaderItem());
        }

        // The selection is cleared before the items are replaced, so no stale position points into
        // the new list.
        adapter.setSelectedPosition(-1);
        adapter.setItems(items);

        // When no session matched, including a null list, the empty view replaces the sticky list;
        // visibility is changed only when it differs.
        if (adapter.getItemSize() <= 0) {
            if (stickyView.getVisibility() != GONE) {
                stickyView.setVisibility(GONE);
            }
            if (emptyView.getVisibility() != VISIBLE) {
                emptyView.setVisibility(VISIBLE);
            }
        } else {
            if (emptyView.getVisibility() != GONE) {
                emptyView.setVisibility(GONE);
            }
            if (stickyView.getVisibility() != VISIBLE) {
                stickyView.setVisibility(VISIBLE);
            }
        }

    }

    @Override
    public void refreshSession() {
        // Requires the presenter to exist, which onAttachedToWindow ensures only if a user
        // component was present.
        presenter.loadSessions();
    }

    @Override
    public void clearSessions() {
        // Only clears the selection; the listed items stay.
        adapter.setSelectedPosition(-1);
    }


    @Override
    public void showLoading(boolean showRecordCashDelivery) {
        // Only stores the flag for later row taps; the loading state is set through setInProgress.
        this.showRecordCashDelivery = showRecordCashDelivery;
    }
}
