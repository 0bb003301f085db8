package com.ixtefen.android.ocha.presentation.view.cashdrawer.setting;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates R.layout.ocha_view_cash_drawer_setting and binds the fields of its parent class.
 * Create it with CashDrawerSettingView_.create, which triggers inflation.
 */
public final class InflatedCashDrawerSettingView extends CashDrawerSettingView implements HasViews, OnViewChangedListener {

    private boolean initialized_ = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public InflatedCashDrawerSettingView(Context context) {
        super(context);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!initialized_) {
            initialized_ = true;
            inflate(getContext(), R.layout.ocha_view_cash_drawer_setting, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        managementSwitch = (OcTitleSwitchRowView) hasViews.internalFindViewById(R.id.oc_switch_cash_drawer_management);
        deliveryRecordSwitch = (OcTitleSwitchRowView) hasViews.internalFindViewById(R.id.oc_switch_record_cash_from_delivery);
        setupViews();
    }
}
