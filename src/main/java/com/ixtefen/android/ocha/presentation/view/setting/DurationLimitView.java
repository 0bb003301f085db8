/*
 * A settings page contract for a duration limit. It takes the limit value, the open-bill settings,
 * the shop's toggle flags and the table areas, and exposes a Context to the presenter.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.setting.OpenBillSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ToggleFlags;
import com.ixtefen.android.ocha.presentation.view.table.model.TableArea;

import java.util.List;

public interface DurationLimitView extends SettingView {
    Context getContext();

    void setDurationLimit(int durationLimit);

    void showSettingDetail(OpenBillSettings openBillSettings);

    void showShop(ToggleFlags toggleFlags);

    void showTableList(List<TableArea> tableAreas);
}
