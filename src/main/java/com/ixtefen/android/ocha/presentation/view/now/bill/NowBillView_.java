/*
 * Subclass of NowBillView in the AndroidAnnotations style that inflates the screen's layout and
 * binds its child views and clicks. Each constructor registers this view with its own
 * OnViewChangedNotifier. onFinishInflate inflates the layout once and has the notifier call
 * onViewChanged. That method copies child views found by id into the parent's fields, attaches
 * click listeners for clear-search, settings and status selection, and calls initView last.
 */
package com.ixtefen.android.ocha.presentation.view.now.bill;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NowBillView_ extends NowBillView implements HasViews, OnViewChangedListener {
    /**
     * Guards onFinishInflate so a repeated call does not inflate the layout a second time or bind
     * twice.
     */
    private boolean isInflated;
    private final OnViewChangedNotifier viewBinder;

    public NowBillView_(Context context) {
        super(context);
        this.isInflated = false;
        this.viewBinder = new OnViewChangedNotifier();
        initAnnotations();
    }

    public NowBillView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.isInflated = false;
        this.viewBinder = new OnViewChangedNotifier();
        initAnnotations();
    }

    public NowBillView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.isInflated = false;
        this.viewBinder = new OnViewChangedNotifier();
        initAnnotations();
    }

    /**
     * The layout is inflated and bound before super.onFinishInflate, so the parent already sees
     * its fields filled.
     */
    public void onFinishInflate() {
        if (!this.isInflated) {
            this.isInflated = true;
            inflate(getContext(), R.layout.oc_view_now_orders, this);
            this.viewBinder.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void initAnnotations() {
        // The static current notifier is swapped for this view's own, the registration is made,
        // and the previous one is restored, so the listener lands only on this instance's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lookup the notifier uses through HasViews; it searches this view's own hierarchy.
     */
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Any id missing from the inflated layout leaves its field null, and the null checks below
     * then skip attaching that listener.
     */
    public void onViewChanged(HasViews finder) {
        this.recyclerView = (RecyclerView) finder.internalFindViewById((int) R.id.oc_now_orders_list);
        this.statusText = (OcTextView) finder.internalFindViewById((int) R.id.oc_now_select_status_value);
        this.arrowView = finder.internalFindViewById((int) R.id.oc_now_select_status_arrow);
        this.loadingView = finder.internalFindViewById((int) R.id.oc_loading_spinner);
        this.searchEditText = (OcEditText) finder.internalFindViewById((int) R.id.oc_search_input);
        this.clearSearchView = finder.internalFindViewById((int) R.id.oc_clear_search);
        this.bodyView = finder.internalFindViewById((int) R.id.oc_search_holder);
        this.pendingText = (OcTextView) finder.internalFindViewById((int) R.id.oc_now_status_pending);
        this.confirmedText = (OcTextView) finder.internalFindViewById((int) R.id.oc_now_status_confirmed);
        this.completedText = (OcTextView) finder.internalFindViewById((int) R.id.oc_now_status_completed);
        this.cancelledText = (OcTextView) finder.internalFindViewById((int) R.id.oc_now_status_cancelled);
        this.swipeRefreshLayout = (SwipeRefreshLayout) finder.internalFindViewById((int) R.id.oc_swipe_refresh);
        this.newOrderIndicator = finder.internalFindViewById((int) R.id.oc_pending_red_dot);
        this.autoAcceptSwitch = (SwitchCompat) finder.internalFindViewById((int) R.id.auto_accept_switch);
        this.emptyView = finder.internalFindViewById((int) R.id.group_auto_accept);
        this.startUseViewStub = (ViewStub) finder.internalFindViewById((int) R.id.oc_start_use_now_delivery_container);
        this.footerView = finder.internalFindViewById((int) R.id.oc_divider);
        this.notificationView = finder.internalFindViewById((int) R.id.oc_now_filter_container);
        this.deliveryFilterView = finder.internalFindViewById((int) R.id.oc_view_now_pendding);
        // The settings view is only needed for its click listener, so it is kept in a local and
        // not a field.
        View view_setting = finder.internalFindViewById((int) R.id.oc_now_setting);
        if (this.clearSearchView != null) {
            this.clearSearchView.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    NowBillView_.this.clearSearch2();
                }
            });
        }
        if (view_setting != null) {
            view_setting.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    NowBillView_.this.openSettingPage();
                }
            });
        }
        if (this.statusText != null) {
            this.statusText.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    NowBillView_.this.showStatusPopup();
                }
            });
        }
        // Runs after every field and listener is bound, so initView can rely on them.
        initView();
    }
}
