package com.ixtefen.android.ocha.presentation.view.membership.pointsetting;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPresetData;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

/**
 * View of the membership point settings, as MemberPointSettingPresenter drives it.
 */
public interface MemberPointSettingView extends BaseView {

    Context getContext();

    void setLoading(boolean isLoading);

    void showError(Throwable throwable);

    void setRewardRates(MemberPresetData presetData);

    void showShopSettings(ShopSettings shopSettings);

    /** Shows the presenter's current point rules and item selection. */
    void refreshViews();
}
