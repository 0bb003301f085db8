/*
 * View contract for the report settings screen: it shows email settings and the settle time, and
 * holds the in-progress flag that ReportSettingPresenter uses to refuse overlapping requests.
 */
package com.ixtefen.android.ocha.presentation.view.report;

import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.presentation.view.setting.SettingView;

public interface ReportSettingView extends SettingView {

    void showEmailSetting(ShopSettings shopSettings);

    void setSettingListener(ReportActivity.SettingListener listener);

    @Override
    boolean isInProgress();

    @Override
    void setInProgress(boolean inProgress);

    void setSettleTime(ShopSettings settings);
}
