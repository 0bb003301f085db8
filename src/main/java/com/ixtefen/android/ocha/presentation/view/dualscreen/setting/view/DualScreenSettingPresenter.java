package com.ixtefen.android.ocha.presentation.view.dualscreen.setting.view;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.DualScreenSettingInfo;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.UpdateDualScreenSettingTask;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;

/**
 * The two switches of the customer display setting: whether the standby screen (format 1) and the
 * bill page (format 2) show the app's own adverts instead of the shop's images.
 */
public final class DualScreenSettingPresenter extends BasePresenter<DualScreenSettingContract> {

    public LoadSettingWithNotifyTask loadSettingTask;
    public UpdateDualScreenSettingTask updateSettingTask;

    private DualScreenSettingInfo settingInfo;

    public DualScreenSettingPresenter(DualScreenSettingContract view) {
        super(view);
    }

    public void loadDualScreenConfigure() {
        execute(loadSettingTask, new ViewSubscriber<ShopSettings>() {
            @Override
            public void onNext(ShopSettings settings) {
                settingInfo = settings == null ? null : settings.dualScreenSettingInfo;
                if (settingInfo == null) {
                    // Nothing saved yet: the app's own adverts are shown on both screens.
                    settingInfo = new DualScreenSettingInfo(true, true);
                }
                view.setStandbySwitchChecked(settingInfo.standbyUseOcha);
                view.setBillPageSwitchChecked(settingInfo.billPageUseOcha);
                view.setInProgress(false);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setInProgress(false);
            }
        });
    }

    public void updateDualScreenConfigure(boolean useOcha, int imageFormat) {
        DualScreenSettingInfo info = settingInfo != null ? settingInfo.copy() : new DualScreenSettingInfo(true, true);
        if (imageFormat == 2) {
            info.billPageUseOcha = useOcha;
        } else {
            info.standbyUseOcha = useOcha;
        }
        updateSettingTask.setDualScreenSettingInfo(info);
        execute(updateSettingTask, new ViewSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean saved) {
                if (Boolean.TRUE.equals(saved)) {
                    settingInfo = info;
                } else {
                    restoreSwitches();
                }
                view.onSaveComplete();
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                restoreSwitches();
                view.setInProgress(false);
            }
        });
    }

    /**
     * A refused or failed save puts the switches back to the saved setting.
     */
    private void restoreSwitches() {
        if (settingInfo != null) {
            view.setStandbySwitchChecked(settingInfo.standbyUseOcha);
            view.setBillPageSwitchChecked(settingInfo.billPageUseOcha);
        }
    }
}
