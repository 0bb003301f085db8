package com.ixtefen.android.ocha.presentation.view.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

/**
 * Action bar of the report screen: an optional back arrow (leaving a drill-down), the title, the
 * order type tabs and the time range button. The sales summary offers All, Dine in and Take away;
 * the other reports All, Shop and Delivery.
 */
public class OcReportActionBar extends LinearLayout {

    /** What the report screen does on the bar's buttons. */
    public interface ActionListener {
        /** The time range button. */
        void onFilterClick();

        /** The back arrow of a drill-down: the report goes back to its first level. */
        void onRefreshClick();
    }

    private final ImageView navIcon;
    private final OcTextView titleView;
    private final LinearLayout tabs;
    private final OcTextView allTab;
    private final OcTextView dineInTab;
    private final OcTextView takeAwayTab;
    private final OcTextView shopTab;
    private final OcTextView deliveryTab;
    private final OcTextView filterButton;
    private ActionListener actionListener;

    public OcReportActionBar(Context context) {
        this(context, null);
    }

    public OcReportActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        navIcon = new ImageView(context);
        navIcon.setImageResource(R.drawable.oc_element_icon_nav_back);
        navIcon.setPadding(16, 16, 16, 16);
        navIcon.setVisibility(GONE);
        navIcon.setOnClickListener(view -> {
            if (actionListener != null) {
                actionListener.onRefreshClick();
            }
        });
        addView(navIcon);
        titleView = new OcTextView(context);
        titleView.setPadding(16, 16, 16, 16);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tabs = new LinearLayout(context);
        tabs.setOrientation(HORIZONTAL);
        allTab = tab(R.string.oc_label_all);
        dineInTab = tab(R.string.oc_label_dine_in);
        takeAwayTab = tab(R.string.oc_label_take_away);
        shopTab = tab(R.string.oc_label_shop);
        deliveryTab = tab(R.string.oc_title_delivery);
        addView(tabs);
        filterButton = new OcTextView(context);
        filterButton.setText(R.string.oc_label_report_time_range);
        filterButton.setPadding(16, 16, 16, 16);
        filterButton.setOnClickListener(view -> {
            if (actionListener != null) {
                actionListener.onFilterClick();
            }
        });
        addView(filterButton);
        resetTabs();
    }

    private OcTextView tab(int label) {
        OcTextView tab = new OcTextView(getContext());
        tab.setText(label);
        tab.setPadding(16, 16, 16, 16);
        tabs.addView(tab);
        return tab;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void showNavIcon() {
        navIcon.setVisibility(VISIBLE);
    }

    public void hideNavIcon() {
        navIcon.setVisibility(GONE);
    }

    /** Hides the tabs and selects All. */
    public void resetTabs() {
        hideTabs();
        selectAllTab();
    }

    public void hideTabs() {
        tabs.setVisibility(GONE);
    }

    public void setTabsEnabled(boolean enabled) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setEnabled(enabled);
        }
    }

    public void showSummaryTabs() {
        showTabs(allTab, dineInTab, takeAwayTab);
    }

    public void showOtherTabs() {
        showTabs(allTab, shopTab, deliveryTab);
    }

    private void showTabs(View... shown) {
        tabs.setVisibility(VISIBLE);
        setTabsEnabled(true);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setVisibility(GONE);
        }
        for (View tab : shown) {
            tab.setVisibility(VISIBLE);
        }
    }

    public void setOnAllTabClick(OnClickListener listener) {
        allTab.setOnClickListener(listener);
    }

    public void setOnDineInTabClick(OnClickListener listener) {
        dineInTab.setOnClickListener(listener);
    }

    public void setOnTakeAwayTabClick(OnClickListener listener) {
        takeAwayTab.setOnClickListener(listener);
    }

    public void setOnShopTabClick(OnClickListener listener) {
        shopTab.setOnClickListener(listener);
    }

    public void setOnDeliveryTabClick(OnClickListener listener) {
        deliveryTab.setOnClickListener(listener);
    }

    public void selectAllTab() {
        select(allTab);
    }

    public void selectDineInTab() {
        select(dineInTab);
    }

    public void selectTakeAwayTab() {
        select(takeAwayTab);
    }

    public void selectShopTab() {
        select(shopTab);
    }

    public void selectDeliveryTab() {
        select(deliveryTab);
    }

    private void select(OcTextView selected) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            OcTextView tab = (OcTextView) tabs.getChildAt(i);
            tab.setSelected(tab == selected);
            tab.setTextColor(ContextCompat.getColor(getContext(), tab == selected ? R.color.oc_new_green : R.color.oc_text_dark));
        }
    }
}
