/*
 * Lists the callbacks a dual-screen settings screen takes: setting each image switch's checked
 * state and hearing that a save has finished.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.setting.view;

import com.ixtefen.android.ocha.presentation.view.setting.SettingView;

public interface DualScreenSettingContract extends SettingView {
    void setStandbySwitchChecked(boolean isChecked);

    void onSaveComplete();

    void setBillPageSwitchChecked(boolean isChecked);
}
