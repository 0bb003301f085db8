/*
 * Connects EmailSettingView to its layout through the AndroidAnnotations view API. The constructor
 * registers this object as a listener on its own OnViewChangedNotifier. build then calls
 * onFinishInflate, which inflates the item layout into this view once and notifies that notifier.
 * onViewChanged then assigns the child view fields and finally calls setupListeners. A view made
 * by the constructor alone has null fields until onFinishInflate runs.
 */
package com.ixtefen.android.ocha.presentation.view.setting.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ochapos.vn.R;

public final class EmailSettingViewImpl extends EmailSettingView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private boolean initialized_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public EmailSettingViewImpl(Context context) {
        super(context);
        init_();
    }

    /**
     * The view is created in code rather than inflated from XML, so onFinishInflate is called here
     * to inflate the layout and bind the fields.
     */
    public static EmailSettingView build(Context context) {
        EmailSettingViewImpl instance = new EmailSettingViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second onFinishInflate call from inflating the layout twice.
        if (!initialized_) {
            initialized_ = true;
            inflate(getContext(), R.layout.ocha_item_email, this);
            onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the static registration lands on it, then restores the
        // previous notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        deleteButton = (ImageView) finder.internalFindViewById(R.id.oc_btn_delete);
        emailText = (OcTextView) finder.internalFindViewById(R.id.oc_email);
        verifyButton = (OcTextView) finder.internalFindViewById(R.id.oc_verify_btn);
        dailyReportSwitch = (OcTitleSwitchRowView) finder.internalFindViewById(R.id.oc_switch_daily_report);
        inventoryWarningSwitch = (OcTitleSwitchRowView) finder.internalFindViewById(R.id.oc_switch_inventory_warning);
        drawerEmailHistorySwitch = (OcTitleSwitchRowView) finder.internalFindViewById(R.id.oc_switch_drawer_email_history);
        // Runs last because the listeners it attaches need every field above.
        setupListeners();
    }

}
