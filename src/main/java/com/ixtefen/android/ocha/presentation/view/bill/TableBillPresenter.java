/*
 * Drives the table-based bill screen through BillTablesView: it loads enabled table areas, one
 * area's data by id, open bills as a map of cart lists, and shop settings, and it merges the
 * current bill into a target cart. loadOpenBills runs the overdue check over every cart, then
 * removes outdated carts from the map before handing it to the view. loadStatus caches the
 * open-bill settings so isStatusActive can answer later. After a successful merge the presenter
 * reloads the target cart into staging, hands both carts to cartUpdater and closes the page. All
 * task fields come from TableBillPresenterInjector.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.bill.task.CartMergeTask;
import com.ixtefen.android.ocha.domain.interactor.bill.task.MergeResult;
import com.ixtefen.android.ocha.domain.interactor.bill.task.StagingCartResult;
import com.ixtefen.android.ocha.domain.interactor.bill.task.StagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteOutdatedCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadSavedCartToStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.setting.OpenBillSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.EnabledAreaList;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.TableAreaDataTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.table.model.TableArea;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class TableBillPresenter extends BasePresenter<BillTablesView> {

    /**
     * Null until loadStatus delivers settings; read by isStatusActive.
     */
    private OpenBillSettings currentStatus;

    public TableBillPresenter(BillTablesView view) {
        super(view);
    }

    CartMergeTask billMerger;

    StagingCartTask openBillsLoader;

    LoadSettingWithNotifyTask statusLoader;

    DeleteCartsTask cartUpdater;

    LoadSavedCartToStagingCartTask cartLoader;

    EnabledAreaList tableLoader;

    TableAreaDataTask tableSelector;

    DeleteOutdatedCartsTask overdueChecker;

    public void loadTables() {
        tableLoader.setNeedNotify(true);
        tableLoader.subscribe(new Subscriber<List<? extends TableAreaData>>() {
            @Override
            public void onNext(List<? extends TableAreaData> tableAreas) {
                handleTables(tableAreas);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onCompleted() {
            }

            public void handleTables(List<? extends TableAreaData> tableAreas) {
                // A null or empty result still calls setTables, with an empty list.
                List<TableArea> areaList = new ArrayList();
                if (tableAreas != null && tableAreas.size() > 0) {
                    for (TableAreaData tableAreaData: tableAreas) {
                        // For the returned areaList, only include areas that are enabled.
                        if (!tableAreaData.enabled) continue;
                        areaList.add(new TableArea(tableAreaData));
                    }
                }
                TableBillPresenter.this.view.setTables(areaList);
            }
        });
    }

    public void loadBillById(String areaId) {
        // Cancelling first means only the most recently requested area's data reaches
        // setTableAreaData.
        tableSelector.cancel();
        tableSelector.loadByKey(areaId, new Subscriber<TableAreaData>() {
            @Override
            public void onNext(TableAreaData tableAreaData) {
                showTableArea(tableAreaData);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onCompleted() { }

            public void showTableArea(TableAreaData tableAreaData) {
                TableBillPresenter.this.view.setTableAreaData(tableAreaData);
            }
        });
    }

    public void loadOpenBills() {
        openBillsLoader.subscribe(new Subscriber<StagingCartResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(StagingCartResult result) {
                handleOpenBills(result);
            }

            public void handleOpenBills(StagingCartResult result) {
                // A null or empty map skips both the overdue check and the filtering, and
                // setBillsByTable still receives the map as it is.
                if (result.getMap() != null && !result.getMap().isEmpty()) {
                    // carts is a separate list, so removing outdated entries below does not change
                    // what the checker was given.
                    List<Cart> carts = new ArrayList<>();
                    for (List<Cart> cartList : result.getMap().values()) {
                        carts.addAll(cartList);
                    }
                    overdueChecker.setCartsAndOwnerId(carts, OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_overdue));
                    overdueChecker.subscribeReplacing(new Subscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean overdue) {
                            handleOverdueResult(overdue);
                        }

                        public void handleOverdueResult(Boolean overdue) {
                            // The overdue result decides whether the adapter shows durations.
                            TableBillPresenter.this.view.setAdapterShowDuration(overdue);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }, true);
                    // to remove outdated cart after checking overdue.
                    for (List<Cart> cartList : result.getMap().values()) {
                        // Stepping i back after a removal keeps the next element from being
                        // skipped. Example: [A outdated, B, C outdated] removes A at 0, rechecks 0
                        // and keeps B, then removes C at 1, leaving [B].
                        for (int i = 0; i < cartList.size(); i++) {
                            Cart cart = cartList.get(i);
                            if (cart.isOutdated()) {
                                cartList.remove(i);
                                i--;
                            }
                        }
                    }
                } else {
                    overdueChecker.cancel();
                    // With no bills, any pending check is cancelled and durations are hidden.
                    TableBillPresenter.this.view.setAdapterShowDuration(false);
                }
                TableBillPresenter.this.view.setBillsByTable(result.getMap());
            }
        });
    }

    public void loadStatus() {
        statusLoader.subscribe(new Subscriber<ShopSettings>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(ShopSettings shopSettings) {
                handleShopSettings(shopSettings);
            }

            public void handleShopSettings(ShopSettings shopSettings) {
                if (shopSettings != null) {
                    // Cached for isStatusActive; the view gets the same settings.
                    currentStatus = shopSettings.getOpenBillSettings();
                    TableBillPresenter.this.view.setOpenBillSetting(shopSettings.getOpenBillSettings());
                }
            }
        });
    }

    public void mergeBill(final String targetCartId) {
        OchaApp.getInstance().getModuleHelper().trackEvent("click", "ocha_pos_cart", null, "merge_bill");
        // The loading indicator is shown before the merge starts, and every outcome, error or
        // result, hides it again.
        view.showLoading(true);
        billMerger.setTargetCartId(targetCartId);
        billMerger.subscribe(new Subscriber<MergeResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                TableBillPresenter.this.view.showLoading(false);
                MessageHelper.showError(e);
            }

            @Override
            public void onNext(MergeResult result) {
                handleMergeResult(result);
            }

            public void handleMergeResult(MergeResult result) {
                TableBillPresenter.this.view.showLoading(false);
                // A null result shows a database error and leaves the page open, without reloading
                // or handing off any carts.
                if (result == null) {
                    MessageHelper.showToast(R.string.oc_error_database);
                    return;
                }
                MessageHelper.showToast(R.string.oc_label_merge_success);
                // Reopens the target cart in the staging cart, repeating its first emission.
                cartLoader.setSavedCartId(targetCartId);
                // The target cart is reloaded into staging before the carts are handed to
                // cartUpdater.
                cartLoader.setRepeatFirstEmission(true);
                cartLoader.executeReplacing(true);
                // Each result cart is added only if it is non-null, so cartUpdater may receive
                // zero, one or two carts.
                List<Cart> carts = new ArrayList<>();
                if (null != result.getCurrentCart()) {
                    carts.add(result.getCurrentCart());
                }
                if (null != result.getMergeTarget()) {
                    carts.add(result.getMergeTarget());
                }
                cartUpdater.executeWithCarts(carts);
                // The page closes right after both tasks start, without waiting for them to
                // finish.
                TableBillPresenter.this.view.finishPage();
            }
        });
    }

    public boolean isStatusActive() {
        // False until settings have loaded, and afterwards it follows their showDuration flag.
        return currentStatus != null && currentStatus.showDuration;
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        cartLoader.cancel();
        cartUpdater = null;
        openBillsLoader.cancel();
        tableLoader.cancel();
        tableSelector.cancel();
        statusLoader.cancel();
        billMerger.cancel();
        overdueChecker.cancel();
    }
}
