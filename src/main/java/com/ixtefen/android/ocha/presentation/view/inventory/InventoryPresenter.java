/*
 * Loads the state that decides which inventory tabs appear, and reports it to InventoryContract.
 * loadInventorySetting reads the shop setting and calls setSettingEnabled. When inventory is
 * enabled, the view then calls loadIngredients, which sets loading, reports the stock flags and
 * finally calls loadTabs. unsubscribeAll cancels both use cases.
 */
package com.ixtefen.android.ocha.presentation.view.inventory;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientStockFlagsUseCase;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.StockFlags;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;


import rx.Subscriber;

public class InventoryPresenter extends BasePresenter<InventoryContract> {

    /**
     * Both use cases must be set, for example through InventoryPresenterInjector, before either
     * load method runs.
     */
    LoadSettingWithNotifyTask shopSettingUseCase;
    IngredientStockFlagsUseCase ingredientListUseCase;

    public InventoryPresenter(InventoryContract view) {
        super(view);
    }

    public void loadInventorySetting() {

        // Each load forces a refresh rather than reusing earlier settings.
        shopSettingUseCase.setForceRefresh(true);
        shopSettingUseCase.subscribe(new Subscriber() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                AppLog.logException(throwable);
                                MessageHelper.showDialog(view.getContext(), R.string.oc_error_network);
                            }

                            @Override
                            public void onNext(Object o) {
                                handleShopSettings((ShopSettings) o);
                            }

                            public void handleShopSettings(ShopSettings shopSettings) {
                                boolean settingEnabled = false;

                                if (shopSettings != null) {
                                    // Only the exact value "1" counts as enabled. A missing
                                    // settings object, or any other value, reports false and
                                    // leaves only the Setting tab.
                                    settingEnabled = "1".equals(shopSettings.getSettingValue(ShopSettingField.INVENTORY_ENABLED));
                                }

                                view.setSettingEnabled(settingEnabled);

                            }
                        }
        );
    }

    public void loadIngredients() {
        // Loading is shown first; it also blocks switchTab in the view until one of the callbacks
        // below clears it.
        view.setLoading(true);

        ingredientListUseCase.subscribeReplacing(new Subscriber() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure the flags keep their earlier values, false on a new screen, so
                // loadTabs still builds the tabs that do not depend on stock data.
                view.setLoading(false);
                view.loadTabs();
            }

            @Override
            public void onNext(Object object) {
                handleStockFlags((StockFlags) object);
            }

            void handleStockFlags(StockFlags stockFlags) {
                // Loading must be cleared before loadTabs, or the first tab would be ignored by
                // switchTab.
                view.setLoading(false);
                view.setDisabledEnabled(stockFlags.hasActive);
                view.setLowStockEnabled(stockFlags.hasInStock);
                view.loadTabs();
            }
        }, true);

    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        shopSettingUseCase.cancel();
        ingredientListUseCase.cancel();
    }
}
