/*
 * Loads shop settings into a ShopSettingView and saves receipt settings together with a list of
 * setting values. saveShopSetting stops early when offline or when the view is already busy, and
 * otherwise marks the view busy until the save task reports back; loadShopSetting shows only
 * non-null results. Both injected tasks are cancelled in unsubscribeAll.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ReceiptSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.SaveShopSettingTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.ShopSettingView;
import com.ochapos.vn.R;

import java.util.List;

import rx.Subscriber;

public class ShopSettingUpdatePresenter extends BasePresenter<ShopSettingView> {
  public ShopSettingUpdatePresenter(ShopSettingView view) {
    super(view);
  }

  LoadSettingWithNotifyTask shopSettingTask;

  SaveShopSettingTask saveSettingTask;

  public void saveShopSetting(ReceiptSettings receiptSettings, List<ShopSettingValue> settingList) {
    // The offline check comes first, so the dialog appears even while a save is running, and the
    // busy flag is left as it is.
    if (!NetworkUtils.isNetworkAvailable()) {
      MessageHelper.showDialog(view.getViewContext(), R.string.oc_error_network);
      return;
    }
    if (view.isInProgress()) {
      return;
    }
    view.setInProgress(true);

    // Both inputs are handed to the task before subscribing, so the run uses the values set by
    // this call.
    saveSettingTask.setReceiptSettings(receiptSettings);
    saveSettingTask.setSettingValues(settingList);
    saveSettingTask.subscribe(new Subscriber<Boolean>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        // On failure the busy state is cleared, but onSettingSaved is not called and no message is
        // shown here.
        AppLog.logException(e);
        view.setInProgress(false);
      }

      @Override
      public void onNext(Boolean isSaveSuccess) {
        onSaveResult(isSaveSuccess);
      }

      private void onSaveResult(Boolean isSaveSuccess) {
        view.setInProgress(false);
        // Only true calls onSettingSaved; false just clears the busy state.
        if (isSaveSuccess) {
          view.onSettingSaved();
        }
      }
    });
  }

  public void loadShopSetting() {
    shopSettingTask.subscribe(new Subscriber<ShopSettings>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
      }

      @Override
      public void onNext(ShopSettings shopSettings) {
        onShopSettingLoaded(shopSettings);
      }

      // A null result is dropped, leaving the view's current values in place.
      private void onShopSettingLoaded(ShopSettings shopSettings) {
        if (shopSettings != null) {
          view.showShopSettings(shopSettings);
        }
      }
    });
  }

  @Override
  public void unsubscribeAll() {
    super.unsubscribeAll();
    shopSettingTask.cancel();
    saveSettingTask.cancel();
  }
}
