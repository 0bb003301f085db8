package com.ixtefen.android.ocha.presentation.view.cashdrawer.setting;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerTabView;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerView;

/**
 * Setting tab of the cash drawer screen: the cash drawer management switch and, when delivery
 * orders can be counted, the switch that records their cash in this device's drawer. A switch
 * change goes to the main screen, which confirms it with the server and redraws the tab.
 */
public class CashDrawerSettingView extends FrameLayout implements CashDrawerTabView {

    OcTitleSwitchRowView managementSwitch;

    OcTitleSwitchRowView deliveryRecordSwitch;

    private CashDrawerView mainView;
    private boolean inProgress;
    /**
     * Set while the switches are redrawn from the screen's state, so that redraw is not taken for
     * a change by the user.
     */
    private boolean updating;

    public CashDrawerSettingView(Context context) {
        super(context);
    }

    void setupViews() {
        managementSwitch.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!updating && mainView != null) {
                    mainView.onCashDrawerManagementChanged(isChecked);
                }
            }
        });
        deliveryRecordSwitch.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!updating && mainView != null) {
                    mainView.onDeliveryRecordChanged(isChecked);
                }
            }
        });
    }

    public void setCashDrawerManagementEnabled(boolean isEnabled) {
        updating = true;
        managementSwitch.setChecked(isEnabled);
        updating = false;
    }

    /**
     * The delivery switch shows only when delivery orders can be counted in the drawer.
     */
    public void updateCashDrawerState(boolean isCountingEnabled, boolean isRecordingEnabled) {
        updating = true;
        deliveryRecordSwitch.setVisibility(isCountingEnabled ? View.VISIBLE : View.GONE);
        deliveryRecordSwitch.setChecked(isRecordingEnabled);
        updating = false;
    }

    @Override
    public void setCashDrawerMainView(CashDrawerView cashDrawerView) {
        this.mainView = cashDrawerView;
    }

    @Override
    public boolean isReady() {
        return inProgress;
    }

    @Override
    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
        if (mainView != null) {
            mainView.setLoading(inProgress);
        }
    }
}
