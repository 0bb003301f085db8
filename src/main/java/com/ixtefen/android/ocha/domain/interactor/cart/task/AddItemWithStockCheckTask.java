/*
 * Adds an item to the cart after an optional stock check. The caller must set item and itemPrice,
 * since their getters throw when they are unset, and may set the optional fields before running
 * the task. createObservable copies every field into the wrapped AddItemToCartTask, enables the
 * cart and then reads the cached shop settings. When the inventory setting equals "1" and the
 * check is not skipped, the stock status use case is queried for the item. Only ENOUGH continues
 * to the add; low or no stock ends the stream with an exception. In every other case the add runs
 * directly.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.exception.LowStockException;
import com.ixtefen.android.ocha.domain.exception.NoStockException;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.ingredient.StockStatus;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.StockStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class AddItemWithStockCheckTask extends BaseTask<Object> {
    private final AddItemToCartTask addItemToCartTask;
    private final StockStatusUseCase checkStockStatusTask;
    private final ShopSettingDataStore settingDataStore;
    public Item item;
    public ItemPrice itemPrice;
    private String note = "";
    /**
     * Defaults to an empty list rather than null; reset restores the same default.
     */
    private List<? extends Discount> modifierGroups = new ArrayList<>();
    private int quantity = 1;
    private boolean skipStockCheck;
    private BigDecimal weight = BigDecimal.ONE;
    private List<? extends CartModifierOption> modifierOptions;

    protected AddItemWithStockCheckTask(AddItemToCartTask addItemToCartTask, StockStatusUseCase checkStockStatusTask, ShopSettingDataStore settingDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.addItemToCartTask = addItemToCartTask;
        this.checkStockStatusTask = checkStockStatusTask;
        this.settingDataStore = settingDataStore;
    }

    /**
     * throwUninitializedPropertyAccessException always throws, so the return null after it is
     * never reached; a caller gets an exception, not null.
     */
    public final Item getItem() {
        Item current = this.item;
        if (current != null) {
            return current;
        }
        Intrinsics.throwUninitializedPropertyAccessException("item");
        return null;
    }

    public final void setItem(Item item) {
        this.item = item;
    }

    public final void setItemPrice(ItemPrice itemPrice) {
        this.itemPrice = itemPrice;
    }

    public final ItemPrice getItemPrice() {
        ItemPrice current = this.itemPrice;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("itemPrice");
            return null;
        }
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final void setModifierGroups(List<? extends Discount> modifierGroups) {
        this.modifierGroups = modifierGroups;
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Not touched by reset, so a skip stays in force across runs until it is set again.
     */
    public final void setSkipStockCheck(boolean skipStockCheck) {
        this.skipStockCheck = skipStockCheck;
    }

    public final void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public final void setModifierOptions(List<? extends CartModifierOption> modifierOptions) {
        this.modifierOptions = modifierOptions;
    }

    /**
     * Restores the optional inputs only; item, itemPrice and skipStockCheck keep their values.
     */
    public final void reset() {
        this.note = "";
        this.modifierGroups = new ArrayList();
        this.quantity = 1;
        this.weight = BigDecimal.ONE;
        this.modifierOptions = null;
    }

    @Override
    protected Observable<Object> createObservable() {
        // Read into a local when createObservable is called, so a later setSkipStockCheck does not
        // affect this run.
        final boolean skipCheck = this.skipStockCheck;
        // All values are copied into the add task and enableCart runs while the observable is
        // being built, before any subscription. The cart is therefore enabled even if the stock
        // check later fails, and setter calls made after this point do not reach this run.
        this.addItemToCartTask.setItem(this.getItem()).setItemPrice(this.getItemPrice()).setNote(this.note).setModifierGroups((List) this.modifierGroups).setQuantity(this.quantity).setWeight(this.weight).setModifierOptions((List) this.modifierOptions).enableCart();
        return this.settingDataStore.getCachedShopSettings().flatMap((ShopSettings shopSettings) ->  checkInventoryEnabled(skipCheck, this,shopSettings));
    }

    /**
     * Missing settings count as inventory disabled, because areEqual compares null with "1"
     * without throwing and returns false.
     */
    private static final Observable checkInventoryEnabled(boolean skipCheck, AddItemWithStockCheckTask task, ShopSettings settings)
    {
        Observable result;
        if(Intrinsics.areEqual(settings == null ? null : settings.getSettingValue(ShopSettingField.INVENTORY_ENABLED), "1") && !skipCheck) {
            // The shared stock use case is pointed at this item before its observable is created.
            task.checkStockStatusTask.setItem(task.getItem());
            result = task.checkStockStatusTask.createObservable().flatMap((StockStatus status) -> handleStockStatus(task, status));
        } else {
            result = task.addItemToCartTask.createObservable();
        }

        return result;
    }

    /**
     * A null status is treated like NO_STOCK. LOW_STOCK also blocks the add, so only ENOUGH
     * reaches the cart.
     */
    private static final Observable handleStockStatus(AddItemWithStockCheckTask task, StockStatus status) {
        if(status == null) {
            throw new NoStockException("no stock");
        } else {
            switch(status) {
                case ENOUGH:
                    return task.addItemToCartTask.createObservable();
                case LOW_STOCK:
                    throw new LowStockException("low stock");
                case NO_STOCK:
                    throw new NoStockException("no stock");
                // Reached only for a StockStatus value other than the three handled above.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }
}
