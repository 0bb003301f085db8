/*
 * Loads and saves the data behind the item edit screen and passes each result to an ItemEditView.
 * Each public method hands an rx Subscriber to one injected use case. Several of them turn save on
 * when they start and off when the result or an error arrives. bindItem first loads the category
 * and copies its id onto the item, then fetchItem saves the item through categoryUseCase. The item
 * and category fields are shared by these calls, and unsubscribeAll cancels all seven use cases.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.text.TextUtils;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryListInteractor;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemStockType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientInventoryUseCase;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.GetItemUseCase;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.SaveItemUseCase;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ItemModifierLoadTask;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierLoadResult;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterListUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.FoodyPermissions;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;

import java.util.List;

public class ItemPresenter extends BasePresenter<ItemEditView> {

    /**
     * By their types: categoryUseCase saves items, itemSaveUseCase loads the category list,
     * itemStockUseCase loads item modifiers and itemDetailUseCase loads one item.
     * ItemPresenterInjector fills them, and that must happen before any method here runs.
     */
    SaveItemUseCase categoryUseCase;
    GetItemUseCase itemDetailUseCase;
    ItemModifierLoadTask itemStockUseCase;
    CategoryListInteractor itemSaveUseCase;
    IngredientInventoryUseCase ingredientUseCase;
    LoadSettingWithNotifyTask shopSettingUseCase;
    PrinterListUseCase printerUseCase;
    /**
     * Set by bindItem and by the item loader. The callbacks read these fields when they fire, not
     * values captured when they subscribed.
     */
    private Category category;
    private Item item;

    public ItemPresenter(ItemEditView view) {
        super(view);
    }

    /**
     * Save stays on while loading. Once the item arrives it is turned off, unless the item tracks
     * stock; then loadIngredients turns it off when the ingredients arrive.
     */
    public void loadItem(String cid) {
        view.setSaveEnabled(true);

        itemDetailUseCase.setObserveChanges(true);
        itemDetailUseCase.load(cid, new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                // Each onNext replaces the stored item and shows it again.
                onItemLoaded((Item) o);
            }

            public void onItemLoaded(Item item) {
                ItemPresenter.this.item = item;
                view.showItem(item);
                // A null item is still passed to showItem, but it takes the else branch.
                if (item != null && item.stockType == ItemStockType.ITEM_TRACK_STOCK.id) {
                    ItemPresenter.this.loadIngredients(cid);

                } else {
                    view.setSaveEnabled(false);
                }
            }
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                // This reads the presenter's item field: the error is shown only when no item has
                // loaded yet, and is otherwise just logged.
                if (item == null) {
                    MessageHelper.showError(e);
                    view.setSaveEnabled(false);
                }
            }
        });
    }

    public void showItem(Item item, Category category, boolean isBackground) {
        // Passes -1 as the sync mode, which fetchItem treats as not forcing background work.
        bindItem(item, category, isBackground, -1);
    }

    public void bindItem(Item newItem, Category category, final boolean isBackground, final int syncMode) {
        // Does nothing while the view reports that it is editable.
        if (view.isEditable()) {
            return;
        }
        view.setSaveEnabled(true);
        item = newItem;
        this.category = category;
        // With no category, the category load is skipped and the item is saved as it is.
        if (this.category == null) {
            fetchItem(isBackground, syncMode);
            return;
        }
        itemSaveUseCase.setCategory(this.category);
        itemSaveUseCase.subscribe(new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                onCategoriesLoaded((List) o);
            }

            public void onCategoriesLoaded(List<Category> statusTypes) {
                // Copies the category's clientId onto the item and shows the category's discount
                // before saving.
                item.categoryId = ItemPresenter.this.category.clientId;
                view.showDiscount(ItemPresenter.this.category);
                fetchItem(isBackground, syncMode);
            }
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // If loading the category fails, the mapped error text is shown, or a generic
                // message when there is none, and the item is not saved.
                AppLog.logException(e);
                String errorText = ErrorMessages.getErrorMessage(e);
                if (!TextUtils.isEmpty(errorText)) {
                    MessageHelper.showDialog(view.getContext(), errorText);
                } else {
                    MessageHelper.showDialog(view.getContext(), R.string.oc_label_something_went_wrong);
                }
                view.setSaveEnabled(false);
            }
        });
    }

    private void fetchItem(boolean isBackground, int syncModeHint) {
        // When offline nothing is sent: the network error dialog shows and save is turned off.
        if (!NetworkUtils.isNetworkAvailable()) {
            MessageHelper.showDialog(view.getContext(), R.string.oc_error_network);
            view.setSaveEnabled(false);

        } else {
            categoryUseCase.setSyncMode(syncModeHint);
            // Any sync mode of 0 or more forces background work. With isBackground false, sync
            // mode 2 runs in the background and -1 does not.
            categoryUseCase.setRunInBackground(isBackground || syncModeHint >= 0);
            categoryUseCase.save(item, new rx.Subscriber() {
                @Override
                public void onNext(Object o) {
                    onItemFetched((Item) o);
                }

                public void onItemFetched(Item item) {
                    // The view shows the saved item returned by the use case, not the item that
                    // was sent.
                    view.setSaveEnabled(false);
                    view.showItemDetail(item);
                }
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    AppLog.logException(e);
                    view.setSaveEnabled(false);
                    String errorText = ErrorMessages.getErrorMessage(e);
                    if (!TextUtils.isEmpty(errorText)) {
                        MessageHelper.showDialog(view.getContext(), errorText);
                    } else {
                        MessageHelper.showDialog(view.getContext(), R.string.oc_label_something_went_wrong);
                    }
                }
            });
        }
    }

    public void loadShopSettings() {
        shopSettingUseCase.subscribe(new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                onShopSettingsLoaded((ShopSettings) o);
            }
            @Override
            public void onCompleted() {

            }

            // Errors are dropped without logging, so delete and add keep their earlier states.
            @Override
            public void onError(Throwable e) {

            }

            public void onShopSettingsLoaded(ShopSettings shopSettings) {
                // A null settings object leaves the view unchanged. Delete is enabled only when
                // the inventory setting's value is exactly the string "1"; add follows an
                // ordering-readiness check on the same settings.
                if (shopSettings != null) {
                    view.setDeleteEnabled("1".equals(shopSettings.getSettingValue(ShopSettingField.INVENTORY_ENABLED)));

                    boolean deliveryEnabled = FoodyPermissions.isFoodyOrderingReady(shopSettings);
                    view.setAddEnabled(deliveryEnabled);
                }
            }
        });
    }

    public void loadItemStock(String itemCid) {
        // Save stays on until the modifier result or an error arrives; the result goes to
        // showPromotion.
        view.setSaveEnabled(true);
        itemStockUseCase.setItemCid(itemCid);
        itemStockUseCase.subscribe(new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                onModifiersLoaded((ModifierLoadResult) o);
            }
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setSaveEnabled(false);
            }

            public void onModifiersLoaded(ModifierLoadResult itemStockResult) {
                view.showPromotion(itemStockResult);
                view.setSaveEnabled(false);
            }
        });
    }

    public void loadPrinters() {
        printerUseCase.subscribeReplacing(new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                onPrintersLoaded((List) o);
            }

            @Override
            public void onError(Throwable e) {
                // A failed printer load is only logged, and the view's printer list is left as it
                // is.
                AppLog.logException(e);
            }

            @Override
            public void onCompleted() {

            }

            public void onPrintersLoaded(List<Printer> printerList) {
                view.showPrinters(printerList);
            }
        }, true);
    }

    /**
     * Turns save off when the ingredients arrive or fail, but never turns it on; loadItem's
     * earlier on state covers the wait.
     */
    public void loadIngredients(String itemCid) {
        ingredientUseCase.setItemId(itemCid);
        ingredientUseCase.subscribe(new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                onIngredientsLoaded((List) o);
            }

            public void onIngredientsLoaded(List<? extends IngredientItem> ingredients) {
                view.showIngredients(ingredients);
                view.setSaveEnabled(false);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setSaveEnabled(false);
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        itemStockUseCase.cancel();
        itemDetailUseCase.cancel();
        categoryUseCase.cancel();
        itemSaveUseCase.cancel();
        ingredientUseCase.cancel();
        shopSettingUseCase.cancel();
        printerUseCase.cancel();
    }
}
