/*
 * Inflates the open-bills settings layout into this view once and then binds its child views into
 * the parent's package-level fields, using the AndroidAnnotations view-change notifier. The
 * constructor registers this object as a listener on its own notifier, so it must run before any
 * inflation. onFinishInflate then inflates the layout and fires the notifier, which calls
 * onViewChanged. onViewChanged looks up each child, wires the duration-limit row click and finally
 * calls setupListeners. build runs that sequence right away, so callers get a fully bound view
 * without inflating from XML.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcHintTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatingOpenBillsSettingView extends OpenBillsSettingView implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating a second copy of the layout when onFinishInflate runs again after
     * build has already called it.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public InflatingOpenBillsSettingView(Context context) {
        super(context);
        this.initAnnotations();
    }

    /**
     * Returns the parent type. The view comes back already inflated and bound because
     * onFinishInflate is called here.
     */
    public static OpenBillsSettingView build(Context context) {
        InflatingOpenBillsSettingView view = new InflatingOpenBillsSettingView(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            inflate(this.getContext(), R.layout.ocha_view_setting_open_bills, this);
            // Triggers onViewChanged on the listener registered in initAnnotations. The child
            // views exist only from this point on.
            this.notifier.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }

    private void initAnnotations() {
        // Temporarily makes this instance's notifier the current one, so the registration below
        // lands on it. The previous notifier is then put back so that other registrations go where
        // they did before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A missing id yields null, and an id bound to a different widget type throws
        // ClassCastException at these casts.
        this.switchOpenBills = (OcTitleSwitchRowView) finder.internalFindViewById(R.id.oc_switch_open_bills);
        this.editTable = (OcTitleEditRowView) finder.internalFindViewById(R.id.oc_edit_table);
        this.switchOpenBillDuration = (OcTitleSwitchRowView) finder.internalFindViewById(R.id.oc_switch_open_bill_duration);
        this.switchHomeDisplay = (OcTitleSwitchRowView) finder.internalFindViewById(R.id.oc_switch_home_display);
        this.areaRecyclerView = (RecyclerView) finder.internalFindViewById(R.id.oc_recyclerview_area);
        this.tableMgmtSection = finder.internalFindViewById(R.id.oc_section_table_mgmt);
        this.durationLimitRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_btn_set_duration_limit);
        this.switchNotification = (OcTitleSwitchRowView) finder.internalFindViewById(R.id.oc_switch_enable_notification);
        this.notificationHint = (OcHintTextView) finder.internalFindViewById(R.id.oc_hint_enable_notification_des);
        if (this.durationLimitRow != null) {
            this.durationLimitRow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    InflatingOpenBillsSettingView.this.openDurationLimitSetting();
                }
            });
        }

        // Runs last because it dereferences the fields assigned above.
        this.setupListeners();
    }
}
