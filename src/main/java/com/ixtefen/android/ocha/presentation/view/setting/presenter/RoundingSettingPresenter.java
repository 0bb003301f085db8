/*
 * Loads shop settings into an option-select view and saves a rounding choice as two misc settings.
 * loadShopSettings is guarded by the view's in-progress flag, while saveRoundingSettings sets the
 * flag without checking it. Both subscribers clear the flag in onNext or onError. A save error or
 * a false result shows the network-error dialog and reports setSuccess(false).
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.OptionSelectView;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class RoundingSettingPresenter extends BasePresenter<OptionSelectView> {

    @Inject
    LoadSettingWithNotifyTask shopSettingUseCase;

    @Inject
    UpdateShopSettingTask updateShopSettingUseCase;

    public RoundingSettingPresenter(OptionSelectView view) {
        super(view);
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        shopSettingUseCase.cancel();
        updateShopSettingUseCase.cancel();
    }

    public void loadShopSettings() {
        // Returns early while any request holds the flag, including a save started by
        // saveRoundingSettings.
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        shopSettingUseCase.subscribe(new Subscriber<ShopSettings>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A load error is only logged. The view gets no message and setShopSettings is not
                // called.
                view.setInProgress(false);
                AppLog.logException(e);
            }

            @Override
            public void onNext(ShopSettings shopSettings) {
                handleShopSettings(shopSettings);
            }

            private void handleShopSettings(ShopSettings shopSettings) {
                // The flag is cleared before the null check, so a null result ends the progress
                // state without updating the view.
                view.setInProgress(false);
                if (shopSettings != null) {
                    view.setShopSettings(shopSettings);
                }
            }
        });
    }

    public void saveRoundingSettings(String item, String type) {
        // There is no in-progress check, so a second call starts another save while the first is
        // still running.
        view.setInProgress(true);

        ShopSettings shopSettings = new ShopSettings();
        List<ShopSettingValue> miscList = new ArrayList<>();
        // The list is attached before any entries are added. Both entries still reach the payload
        // because the same list object is referenced.
        shopSettings.miscSettings = miscList;

        // item is stored as ROUNDING_TYPE and type as ROUNDING_INTERVAL, in that order. For
        // example, item "A" and type "B" give the list [ROUNDING_TYPE=A, ROUNDING_INTERVAL=B].
        ShopSettingValue newRoundingTypeValue = new ShopSettingValue(ShopSettingField.ROUNDING_TYPE, item);
        miscList.add(newRoundingTypeValue);

        ShopSettingValue newRoundingIntervalValue = new ShopSettingValue(ShopSettingField.ROUNDING_INTERVAL, type);
        miscList.add(newRoundingIntervalValue);

        updateShopSettingUseCase.setSettings(shopSettings, true);
        updateShopSettingUseCase.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.setInProgress(false);
                AppLog.logException(e);
                // Success is reported as false before the dialog, matching the false-result branch
                // below.
                view.setSuccess(false);
                MessageHelper.showDialog(view.getContext(), R.string.oc_error_network);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                handleSaveResult(aBoolean);
            }

            // Reports success only when the emitted Boolean is true.
            private void handleSaveResult(Boolean aBoolean) {
                view.setInProgress(false);
                // Boolean.TRUE.equals maps null to false, so a null emission counts as a failed
                // save instead of throwing on unboxing.
                boolean saved = Boolean.TRUE.equals(aBoolean);
                view.setSuccess(saved);
                if (!saved) {
                    MessageHelper.showDialog(view.getContext(), R.string.oc_error_network);
                }
            }
        });
    }
}
