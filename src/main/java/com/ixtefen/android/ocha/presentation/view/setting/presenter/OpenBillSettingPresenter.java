/*
 * Backs the open-bill settings screen. It loads the shop settings and the open-bill detail flags,
 * saves a product list, toggles the open-bill status, and lists the enabled table areas. All of
 * these except loadTables share the view's in-progress flag; loadOpenBill and saveOpenBillProducts
 * skip the call while the flag is on, and the other methods set it without checking. Saving and
 * toggling enable the settings controls after a result and disable them on error. unsubscribeAll
 * cancels every task and resets the flag.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ToggleFlags;
import com.ixtefen.android.ocha.domain.interactor.setting.task.AirpayUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.TableStatusTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.EnabledAreaList;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.DurationLimitView;
import com.ixtefen.android.ocha.presentation.view.table.model.TableArea;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class OpenBillSettingPresenter extends BasePresenter<DurationLimitView> {

    /**
     * All five task fields are assigned by OpenBillSettingPresenterInjector. unsubscribeAll
     * cancels all five, so each must be set even if the screen uses only some actions.
     */
    LoadSettingWithNotifyTask openBillTask;

    UpdateShopSettingTask saveOpenBillTask;

    EnabledAreaList tableListTask;

    AirpayUseCase updateOpenBillStatusTask;

    TableStatusTask openBillDetailTask;

    public OpenBillSettingPresenter(DurationLimitView view) {
        super(view);
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        openBillTask.cancel();
        saveOpenBillTask.cancel();
        tableListTask.cancel();
        openBillDetailTask.cancel();
        updateOpenBillStatusTask.cancel();
        // Resets the flag so that one left on by a cancelled request cannot make the guards in
        // loadOpenBill and saveOpenBillProducts skip their next call.
        view.setInProgress(false);
    }

    public void loadOpenBill() {
        if (view.isInProgress()) {
            return;
        }

        view.setInProgress(true);
        // Set on every call before subscribing, so each load asks for fresh data.
        openBillTask.setForceRefresh(true);
        openBillTask.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object o) {
                onOpenBillLoaded((ShopSettings) o);
            }

            @Override
            public void onError(Throwable e) {
                view.setInProgress(false);
                AppLog.logException(e);
                // A load failure reuses the update-failed message as its toast.
                MessageHelper.showToast(R.string.oc_error_update_open_bill_failed);
            }

            void onOpenBillLoaded(ShopSettings shopSettings) {
                // With null settings nothing is shown, but the progress flag is still cleared.
                if (shopSettings != null) {
                    view.showSettingDetail(shopSettings.getOpenBillSettings());
                }
                view.setInProgress(false);
            }
        });
    }

    public void loadOpenBillDetails() {
        // No in-progress guard: this can overlap loadOpenBill, and whichever finishes first clears
        // the flag they share.
        view.setInProgress(true);
        openBillDetailTask.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object o) {
                onDetailLoaded((ToggleFlags) o);
            }

            @Override
            public void onError(Throwable e) {
                view.setInProgress(false);
                AppLog.logException(e);
            }

            void onDetailLoaded(ToggleFlags toggleFlags) {
                if (toggleFlags != null) {
                    view.showShop(toggleFlags);
                }
                view.setInProgress(false);
            }
        });
    }

    public void saveOpenBillProducts(List<ShopSettingValue> products) {
        // The network check comes before the progress guard, so an offline user gets the dialog
        // even while another request is running.
        if (!NetworkUtils.isNetworkAvailable()) {
            MessageHelper.showDialog(view.getContext(), R.string.oc_error_network);
            return;
        }

        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        // A fresh ShopSettings that carries only the given products as miscSettings; its other
        // settings keep their defaults.
        ShopSettings shopSettings = new ShopSettings();
        shopSettings.miscSettings = products;
        saveOpenBillTask.setSettings(shopSettings, true);
        saveOpenBillTask.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object o) {
                onSaved((Boolean) o);
            }

            @Override
            public void onError(Throwable e) {
                view.setInProgress(false);
                MessageHelper.showToast(R.string.oc_error_update_open_bill_failed);
                // Any save error disables the settings controls until a later save or toggle
                // succeeds.
                view.setSettingsEnabled(false);
            }

            void onSaved(Boolean isSuccess) {
                // The Boolean result is not inspected, so even a false result clears progress and
                // enables the settings.
                view.setInProgress(false);
                view.setSettingsEnabled(true);
            }
        });
    }

    public void setOpenBillEnabled(boolean isEnabled) {
        // No guard: a toggle starts even while another request holds the progress flag, and it
        // clears that flag when it finishes.
        view.setInProgress(true);

        ToggleFlags toggleFlags = new ToggleFlags();
        toggleFlags.selected = isEnabled;

        updateOpenBillStatusTask.setToggleFlags(toggleFlags);
        updateOpenBillStatusTask.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object o) {
                onStatusUpdated((Boolean) o);
            }

            @Override
            public void onError(Throwable e) {
                view.setInProgress(false);
                view.setSettingsEnabled(false);
            }

            void onStatusUpdated(Boolean isSuccess) {
                view.setInProgress(false);
                view.setSettingsEnabled(true);
            }
        });
    }

    public void loadTables() {
        tableListTask.setNeedNotify(true);
        tableListTask.subscribeReplacing(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            // Errors are dropped: the view keeps its previous table list, and no progress flag is
            // involved.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object result) {
                onTablesLoaded((List<? extends TableAreaData>) result);
            }

            // Only enabled areas are wrapped as TableArea. For example, input [A enabled, B
            // disabled, C enabled] shows two areas, A and C, while null or empty input shows an
            // empty list.
            void onTablesLoaded(List<? extends TableAreaData> areas) {
                List<TableArea> curAreas = new ArrayList<>();
                if (areas != null && areas.size() > 0) {
                    for (TableAreaData area : areas) {
                        if (!area.enabled) {
                            continue;
                        }

                        curAreas.add(new TableArea(area));
                    }
                }

                view.showTableList(curAreas);
            }
        }, true);
    }
}
