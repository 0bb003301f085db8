/*
 * Turns a tap on an item, discount or extra fee into a cart change, and first asks the user for a
 * weight, price or value when the selection lacks one. An item goes through onItemSelected and
 * then handleItemSelection. That step opens ChooseItemActivity, adds the item at once, or opens a
 * price dialog, and addItemToCart finally runs the stock-checked add task. After the user confirms
 * a stock warning, the add is retried with the check skipped. The fields customItem,
 * customItemPrice and customAmount carry the current selection between these steps and into the
 * dialog callbacks, so each new selection overwrites them. Every prompt passes through a
 * PublishSubject chain, built on first use, that drops repeats within 500 ms and shows its dialog
 * on the main thread; unsubscribeAll tears these chains down.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.domain.exception.LowStockException;
import com.ixtefen.android.ocha.domain.exception.NoStockException;
import com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemWithStockCheckTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.AddStagingExtraFeeTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ApplyCartChangeTask;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemPriceType;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.DialogHelper;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.item.ChooseItemActivity;
import com.ixtefen.android.ocha.presentation.view.item.ChooseItemActivity_;
import com.ixtefen.android.ocha.presentation.view.library.LibraryDetailPanel;
import com.ixtefen.android.ocha.presentation.widget.OcMenuGridView;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/**
 * Presenter that adds selected items, discounts and extra fees to the cart.
 */
public class BillItemPresenter extends BasePresenter<BillContextView> {

    /**
     * Subjects for the three item prompts: the weight dialog, the unit price dialog after a
     * weight, and the price dialog for a variable or missing price. Each stays null until its
     * first prompt, and becomes null again after unsubscribeAll.
     */
    private rx.subjects.PublishSubject<String> customAmountSubject;
    private rx.subjects.PublishSubject<String> customNameSubject;
    private rx.subjects.PublishSubject<String> itemNameSubject;

    /**
     * Subscriptions of the five prompt chains, kept so unsubscribeAll can stop them. Each one is
     * created together with its subject and cleared together with it.
     */
    private rx.Subscription customAmountSubscription;
    private rx.Subscription customNameSubscription;
    private rx.Subscription itemNameSubscription;
    private rx.Subscription discountSubscription;
    private rx.Subscription itemDiscountSubscription;

    /**
     * Subjects for prompting a discount value and an extra fee value; itemDiscountSubject carries
     * ExtraFee objects to the extra fee dialog.
     */
    private rx.subjects.PublishSubject<Discount> discountSubject;
    private rx.subjects.PublishSubject<ExtraFee> itemDiscountSubject;

    /**
     * The item selection in progress. Dialog callbacks read these fields when they fire, not when
     * they were set up. customAmount is the weight handed to the add task, and it starts at 1 for
     * every selection.
     */
    private Item customItem;
    private ItemPrice customItemPrice;
    private BigDecimal customAmount;

    /**
     * These tasks are package-visible so BillItemPresenterInjector can assign them. Outside
     * unsubscribeAll they are used without null checks, so they have to be injected before any
     * selection arrives.
     */
    AddItemWithStockCheckTask addToCartTask;

    ApplyCartChangeTask discountTask;

    AddStagingExtraFeeTask itemDiscountTask;

    public BillItemPresenter(BillContextView view) {
        super(view);
    }

    /**
     * A null item means a custom amount entry: a fresh Item and ItemPrice are built, named with
     * the localized custom amount label, and sent straight to the price dialog. A non-null item
     * with a null itemPrice goes to the weight dialog when weighted, and otherwise to
     * handleItemSelection with standardItem false. When itemPrice is non-null, this method takes
     * no further step.
     */
    public void onItemSelected(Item item, ItemPrice itemPrice) {

        if (item == null) {
            customItem = new Item();
            customItemPrice = new ItemPrice();
            customAmount = BigDecimal.ONE;
            customItem.name = OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_custom_amount);
            // The empty string becomes the title of the price dialog. standardItem false routes to
            // requestItemPrice, not to the unit price dialog.
            handleCustomItemName("", false);

        } else {
            customItem = item;
            customAmount = BigDecimal.ONE;
            if (itemPrice == null) {
                if (customItem.isWeighted()) {
                    // Weighted items ask for the weight first. The dialog's callback stores the
                    // weight in customAmount and re-enters handleItemSelection with standardItem
                    // true.
                    requestCustomAmountForName(customItem.name);
                } else {
                    handleItemSelection(false);
                }
            }
        }
    }

    /**
     * Active modifier sets, or more than one valid price, open ChooseItemActivity in ADD mode with
     * the item's client id and customAmount. Exactly one valid price is added at once when it is
     * fixed, and prompted for when its price is null or of variable type. With null prices or no
     * valid price, a blank ItemPrice is prompted for. standardItem is true only when this runs
     * after the weight dialog, and then the prompt is the unit price dialog instead of the plain
     * price dialog.
     */
    private void handleItemSelection(boolean standardItem) {
        if (customItem.modSets != null && customItem.hasActiveModSet()) {
            // display mod set
            if (view instanceof OcMenuGridView) {
                ((OcMenuGridView) view).resetClickTimer();
            }
            ChooseItemActivity_.builder(view.getContext())
                    .itemClientId(customItem.clientId)
                    .amount(customAmount)
                    .cartItemMode(ChooseItemActivity.CartItemMode.ADD)
                    .fromLibrary(view instanceof LibraryDetailPanel)
                    .start();
        } else if (customItem.prices != null && customItem.countValidPrices() != 0) {
            // at least one valid price
            if (customItem.countValidPrices() == 1) {
                customItemPrice = customItem.getFirstValidPrice();
                // Example: a weighted item with a single variable-type price, weighed at 2.5,
                // reaches here with standardItem true. The unit price dialog opens, and the
                // entered price is added with weight 2.5 and quantity 1.
                if (customItemPrice.price == null || customItemPrice.priceType == ItemPriceType.ITEM_PRICE_VARIABLE.id) {
                    //variable price
                    handleCustomItemName(customItem.name, standardItem);
                } else {
                    //fixed price, direct add
                    addItemToCart();
                }
            } else {
                //multiple price
                if (view instanceof OcMenuGridView) {
                    ((OcMenuGridView) view).resetClickTimer();
                }
                ChooseItemActivity_.builder(view.getContext())
                        .itemClientId(customItem.clientId)
                        .amount(customAmount)
                        .cartItemMode(ChooseItemActivity.CartItemMode.ADD)
                        .fromLibrary(view instanceof LibraryDetailPanel)
                        .start();
            }
        } else {
            // A blank ItemPrice replaces any earlier one, so the dialog callback fills a fresh
            // price rather than one left over from a previous item.
            customItemPrice = new ItemPrice();
            // open dialog directly
            handleCustomItemName(customItem.name, standardItem);
        }

    }

    /**
     * Runs the add task for quantity 1, with customAmount as the weight and the stock check on.
     * reset comes first so settings from an earlier run do not carry over. NoStockException and
     * LowStockException each open a confirm dialog with their own message. Any other error is only
     * logged, and a successful add needs no callback work here.
     */
    private void addItemToCart() {
        addToCartTask.reset();
        addToCartTask.setItem(customItem);
        addToCartTask.setSkipStockCheck(false);
        addToCartTask.setItemPrice(customItemPrice);
        addToCartTask.setQuantity(1);
        addToCartTask.setWeight(customAmount);
        addToCartTask.subscribe(new rx.Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof NoStockException) {
                    // show not enough stock warning dialog
                    confirmNoStockAddToCart(R.string.oc_hint_no_stock_add_to_cart);

                } else if (e instanceof LowStockException){
                    // show not enough stock warning dialog
                    confirmNoStockAddToCart(R.string.oc_hint_low_stock_add_to_cart);

                } else {
                    AppLog.logException(e);
                }
            }

            @Override
            public void onNext(Object result) {
            }
        });
    }

    /**
     * The positive button dismisses the dialog and repeats the add with the stock check skipped;
     * the negative button only dismisses it, so nothing is added.
     */
    private void confirmNoStockAddToCart(int messageId) {
        MessageHelper.showConfirmDialog(view.getContext(), messageId, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                addItemToCartForced();
            }
        }, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same settings as addItemToCart except setSkipStockCheck(true). Every error is only logged,
     * so no stock dialog can reopen from this path.
     */
    private void addItemToCartForced() {
        addToCartTask.reset();
        addToCartTask.setItem(customItem);
        addToCartTask.setItemPrice(customItemPrice);
        addToCartTask.setQuantity(1);
        addToCartTask.setWeight(customAmount);
        addToCartTask.setSkipStockCheck(true);
        addToCartTask.subscribe(new rx.Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(Object result) {
            }
        });
    }

    /**
     * standardItem true, which only follows a weight entry, leads to the unit price dialog;
     * otherwise the plain price dialog opens with name as its title.
     */
    private void handleCustomItemName(String name, boolean standardItem) {
        if (standardItem) {
            requestCustomAmount();
        } else {
            requestItemPrice(name);
        }

    }



    /**
     * throttleFirst passes the first request and drops others that arrive within 500 ms, so a
     * double tap opens one dialog. observeOn moves the dialog onto the Android main thread. The
     * chain is built only while itemNameSubject is null.
     */
    private void requestItemPrice(String name) {
        if (view instanceof OcMenuGridView) {
            ((OcMenuGridView) view).resetClickTimer();
        }
        if (itemNameSubject == null) {
            itemNameSubject = rx.subjects.PublishSubject.create();
            itemNameSubscription = itemNameSubject
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .onBackpressureLatest()
                    .subscribe(new rx.functions.Action1<String>() {
                        @Override
                        public void call(String name) {
                            showPriceDialog(name);
                        }

                        private void showPriceDialog(String name) {
                            DialogHelper.showEmptyAmountDialog(view.getContext(), name, new DialogHelper.AmountCallback() {
                                @Override
                                public void onConfirm(BigDecimal value) {
                                    // Creates a price holder when none is set, so the entered
                                    // value has an object to land on before the add runs.
                                    if (customItemPrice == null) {
                                        customItemPrice = new ItemPrice();
                                    }
                                    customItemPrice.price = value;
                                    addItemToCart();
                                }
                            });
                        }
                    });
        }
        itemNameSubject.onNext(name);
    }

    /**
     * The dialog title here is customItem's stock info name, or empty when stockInfo is null,
     * rather than the name given to handleCustomItemName.
     */
    private void requestCustomAmount() {
        if (view instanceof OcMenuGridView) {
            ((OcMenuGridView) view).resetClickTimer();
        }
        if (customNameSubject == null) {
            customNameSubject = rx.subjects.PublishSubject.create();
            customNameSubscription = customNameSubject
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .onBackpressureLatest()
                    .subscribe(new rx.functions.Action1<String>() {
                        @Override
                        public void call(String name) {
                            showCustomAmountDialog(name);
                        }

                        private void showCustomAmountDialog(final String name) {
                            DialogHelper.showUnitPriceDialog(view.getContext(), name, new DialogHelper.AmountCallback() {
                                @Override
                                public void onConfirm(BigDecimal value) {
                                    if (customItemPrice == null) {
                                        customItemPrice = new ItemPrice();
                                    }
                                    customItemPrice.price = value;
                                    addItemToCart();
                                }
                            });
                        }
                    });
        }
        customNameSubject.onNext(customItem.stockInfo == null ? "" : customItem.stockInfo.name);
    }

    /**
     * The weight dialog shows the item name and the stock info name, which is empty when missing.
     * Confirming replaces customAmount with the entered weight before handleItemSelection(true)
     * continues.
     */
    private void requestCustomAmountForName(String name) {
        if (view instanceof OcMenuGridView) {
            ((OcMenuGridView) view).resetClickTimer();
        }
        if (customAmountSubject == null) {
            customAmountSubject = rx.subjects.PublishSubject.create();
            customAmountSubscription = customAmountSubject
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .onBackpressureLatest()
                    .subscribe(new rx.functions.Action1<String>() {
                        @Override
                        public void call(final String name) {
                            showCustomAmountWithName(name);
                        }

                        private void showCustomAmountWithName(String name) {
                            DialogHelper.showWeightDialog(view.getContext(), name, customItem.stockInfo == null ? "" : customItem.stockInfo.name,
                                    new DialogHelper.AmountCallback() {
                                        @Override
                                        public void onConfirm(BigDecimal value) {
                                            customAmount = value;
                                            handleItemSelection(true);
                                        }
                                    });
                        }
                    });
        }

        customAmountSubject.onNext(name);
    }

    /**
     * A value above zero is applied at once; zero or less means the user has to enter one.
     * Fixed-value discounts and all other types go through separate prompt methods, but both feed
     * the same discountSubject, and the dialog is picked later from discount.getType().
     */
    public void onDiscountSelected(Discount discount) {
        if (discount.type == DiscountType.DISCOUNT_FIXED_VALUE.id) {
            if (discount.value.compareTo(BigDecimal.ZERO)<=0) {
                requestFixedDiscountValue(discount);
            } else {
                discountTask.setCartChangeListener(discount);
                discountTask.execute();
            }

        } else {
            if (discount.value.compareTo(BigDecimal.ZERO)<=0) {
                requestPercentDiscountValue(discount);
            } else {
                discountTask.setCartChangeListener(discount);
                discountTask.execute();
            }

        }
    }

    /**
     * Same rule as for discounts: an extra fee valued zero or less is prompted for, and a positive
     * one is set on itemDiscountTask and executed at once.
     */
    public void onExtraFeeSelected(ExtraFee subtotalChange) {
        if (subtotalChange.value.compareTo(BigDecimal.ZERO)<=0) {
            requestExtraFeeValue(subtotalChange);
        } else {
            itemDiscountTask.setExtraFee(subtotalChange);
            itemDiscountTask.execute();
        }
    }

    /**
     * Both discount prompt methods share discountSubject, so fixed and percent requests are
     * throttled together within one 500 ms window.
     */
    private void requestFixedDiscountValue(Discount discount) {
        if (view instanceof OcMenuGridView) {
            ((OcMenuGridView) view).resetClickTimer();
        }
        if (discountSubject == null) {
            initDiscountSubject();
        }
        discountSubject.onNext(discount);
    }

    private void requestPercentDiscountValue(Discount discount) {
        if (view instanceof OcMenuGridView) {
            ((OcMenuGridView) view).resetClickTimer();
        }
        if (discountSubject == null) {
            initDiscountSubject();
        }
        discountSubject.onNext(discount);
    }

    private void requestExtraFeeValue(ExtraFee extraFee) {
        if (view instanceof OcMenuGridView) {
            ((OcMenuGridView) view).resetClickTimer();
        }
        if (itemDiscountSubject == null) {
            initItemDiscountSubject();
        }
        itemDiscountSubject.onNext(extraFee);
    }

    /**
     * Built on the first discount prompt, with the same 500 ms throttle and main-thread delivery
     * as the item prompts.
     */
    private void initDiscountSubject() {
        discountSubject = rx.subjects.PublishSubject.create();
        discountSubscription = discountSubject
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .onBackpressureLatest()
                .subscribe(new rx.functions.Action1<Discount>() {
                    @Override
                    public void call(final Discount discount) {
                        showDiscountValueDialog(discount);
                    }


                    private void showDiscountValueDialog(final Discount discount) {
                        // Fixed-value discounts get the empty amount dialog; every other type gets
                        // the numpad dialog.
                        if (discount.getType() == DiscountType.DISCOUNT_FIXED_VALUE) {
                            DialogHelper.showEmptyAmountDialog(view.getContext(), discount.name, new DialogHelper.AmountCallback() {
                                @Override
                                public void onConfirm(BigDecimal value) {
                                    // The entered value goes onto a new Discount built from the
                                    // selected one. The selected object's value field stays as it
                                    // was, so tapping it again prompts again.
                                    Discount dc = new Discount(discount);
                                    dc.value = value;
                                    discountTask.setCartChangeListener(dc);
                                    discountTask.execute();
                                }
                            });
                        } else {
                            DialogHelper.showNumpadDialog(view.getContext(), discount.name, new DialogHelper.AmountCallback() {
                                @Override
                                public void onConfirm(BigDecimal value) {
                                    Discount dc = new Discount(discount);
                                    dc.value = value;
                                    discountTask.setCartChangeListener(dc);
                                    discountTask.execute();
                                }
                            });
                        }

                    }
                });
    }

    /**
     * The extra fee chain always uses the numpad dialog. Like the discount chain, it applies a new
     * ExtraFee carrying the entered value instead of changing the selected one.
     */
    private void initItemDiscountSubject() {
        itemDiscountSubject = rx.subjects.PublishSubject.create();
        itemDiscountSubscription = itemDiscountSubject
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .onBackpressureLatest()
                .subscribe(new rx.functions.Action1<ExtraFee>() {
                    @Override
                    public void call(final ExtraFee subtotalChange) {
                        showExtraFeeValueDialog(subtotalChange);
                    }


                    private void showExtraFeeValueDialog(final ExtraFee extraFee) {
                        DialogHelper.showNumpadDialog(view.getContext(), extraFee.name, new DialogHelper.AmountCallback() {
                            @Override
                            public void onConfirm(BigDecimal value) {
                                ExtraFee dc = new ExtraFee(extraFee);
                                dc.value = value;
                                itemDiscountTask.setExtraFee(dc);
                                itemDiscountTask.execute();
                            }
                        });

                    }
                });
    }

    /**
     * Cancels whichever tasks were injected, then unsubscribes each prompt chain and nulls both
     * its subject and its subscription. The nulling matters: the request methods rebuild a chain
     * only when the subject is null, so an unsubscribed subject left in place would swallow later
     * prompts.
     */
    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        if (addToCartTask != null) {
            addToCartTask.cancel();
        }
        if (discountTask != null) {
            discountTask.cancel();
        }
        if (itemDiscountTask != null) {
            itemDiscountTask.cancel();
        }
        if (itemNameSubscription != null) {
            itemNameSubscription.unsubscribe();
            itemNameSubject = null;
            itemNameSubscription = null;
        }
        if (discountSubscription != null) {
            discountSubscription.unsubscribe();
            discountSubject = null;
            discountSubscription = null;
        }
        if (itemDiscountSubscription != null) {
            itemDiscountSubscription.unsubscribe();
            itemDiscountSubject = null;
            itemDiscountSubscription = null;
        }
        if (customAmountSubscription != null) {
            customAmountSubscription.unsubscribe();
            customAmountSubject = null;
            customAmountSubscription = null;
        }
        if (customNameSubscription != null) {
            customNameSubscription.unsubscribe();
            customNameSubject = null;
            customNameSubscription = null;
        }
    }
}
