/*
 * Builds the price breakdown shown for one payment ledger: a list of labelled amounts and a final
 * balance. createObservable switches off notification on the tax-and-settings task and maps each
 * value that task emits through calculatePriceBreakdown. The calculation starts from the subtotal
 * of the ledger's pending items and adds one entry per item. It then subtracts cart discounts and
 * adds taxes and extra fees, keeping a running balance. The final balance is stored on the
 * breakdown and also written to the ledger as its change due, so both the ledger and the staging
 * cart must be set before the observable emits.
 */
package com.ixtefen.android.ocha.domain.interactor.checkout;

import com.ixtefen.android.ocha.domain.BigDecimalExtKt;
import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartExtraFee;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.DiscountUsage;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentBreakdown;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentLedger;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.interactor.fee.CartFeeCalculator;
import com.ixtefen.android.ocha.domain.interactor.fee.ExtraFeeAmount;
import com.ixtefen.android.ocha.domain.interactor.fee.FeeAmount;
import com.ixtefen.android.ocha.domain.interactor.fee.FeeTaxSettings;
import com.ixtefen.android.ocha.domain.interactor.fee.TaxInfo;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxAndSettingInteractor;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import rx.Observable;

public final class PriceBreakdownInteractor
        extends CommunicationTask<PaymentBreakdown> {
    /**
     * Source of the FeeTaxSettings used for taxes and fees; it is only read through its
     * observable, never called directly for a result.
     */
    private final TaxAndSettingInteractor taxInfoTask;

    /**
     * Both the ledger and the staging cart must be set before the task runs; the getters fail
     * through throwUninitializedPropertyAccessException when either is still unset.
     */
    public final void setSplitPaymentTransaction(PaymentLedger paymentLedger) {
        Intrinsics.checkNotNullParameter(paymentLedger, "<set-?>");
        this.splitPaymentTransaction = paymentLedger;
    }

    /**
     * Returns the ledger, or throws UninitializedPropertyAccessException if it was never set; the
     * trailing return null is never reached.
     */
    public final PaymentLedger getSplitPaymentTransaction() {
        PaymentLedger paymentLedger = this.splitPaymentTransaction;
        if (paymentLedger != null) {
            return paymentLedger;
        }
        Intrinsics.throwUninitializedPropertyAccessException("splitPaymentTransaction");
        return null;
    }

    public final void setStagingCart(StagingCart paramStagingCart) {
        Intrinsics.checkNotNullParameter(paramStagingCart, "<set-?>");
        this.stagingCart = paramStagingCart;
    }

    /**
     * Same contract as getSplitPaymentTransaction: throws instead of returning null when the cart
     * is unset.
     */
    public final StagingCart getStagingCart() {
        StagingCart stagingCart = this.stagingCart;
        if (stagingCart != null) {
            return stagingCart;
        }
        Intrinsics.throwUninitializedPropertyAccessException("stagingCart");
        return null;
    }

    /**
     * Only the tax-and-settings task is kept here; the bus, executor and scheduler go to
     * CommunicationTask.
     */
    public PriceBreakdownInteractor(TaxAndSettingInteractor taxAndSettingInteractor, EventBus eventBus, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(eventBus, jobExecutor, schedulerProvider);
        Intrinsics.checkNotNullParameter(taxAndSettingInteractor, "loadTaxInfoAndSettingTask");
        Intrinsics.checkNotNullParameter(eventBus, "eventBus");
        Intrinsics.checkNotNullParameter(jobExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(schedulerProvider, "postExecutionThread");
        this.taxInfoTask = taxAndSettingInteractor;
    }

    @Override
    protected Observable<PaymentBreakdown> createObservable() {
        // Set before buildObservable so the inner task is already configured when its observable
        // is created; this runs on every createObservable call.
        this.taxInfoTask.setNotifyEnabled(false);
        // The breakdown is recomputed for each value the inner observable emits, reading the
        // ledger and cart as they are at that moment.
        Observable map = this.taxInfoTask.buildObservable().map(pair -> PriceBreakdownInteractor.calculatePriceBreakdown(this, pair));
        Intrinsics.checkNotNullExpressionValue(map, "loadTaxInfoAndSettingTas…         uiInfo\n        }");
        return map;
    }

    public PaymentLedger splitPaymentTransaction;

    public StagingCart stagingCart;

    /**
     * Only the pair's first element is used, as FeeTaxSettings. Entries come out in this order:
     * items, discounts, service charges and included taxes, extra fees, then all other taxes.
     */
    private static final PaymentBreakdown calculatePriceBreakdown(PriceBreakdownInteractor priceBreakdownInteractor, FirstSecondPair paramFirstSecondPair) {
        Intrinsics.checkNotNullParameter(priceBreakdownInteractor, "this$0");
        FeeTaxSettings feeTaxSettings = (FeeTaxSettings) paramFirstSecondPair.first;
        PaymentBreakdown paymentBreakdown = new PaymentBreakdown();

        List<CartItem> ledgerItems = priceBreakdownInteractor.getSplitPaymentTransaction().getPendingItems();
        // The balance starts from the ledger's pending items only, not the whole cart.
        BigDecimal balance = CartFeeCalculator.calculateSubtotal(ledgerItems);
        ArrayList<Pair<String, BigDecimal>> itemEntryList = paymentBreakdown.getEntries();
        Intrinsics.checkNotNull(ledgerItems);
        Collection<Pair<String, BigDecimal>> itemEntries = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(ledgerItems, 10));
        for (CartItem cartItem : ledgerItems) {
            // The item name and display name are joined with no separator. The quantity suffix is
            // added only above 1, so quantity 3 gives a label ending in " X 3".
            StringBuilder stringBuilder = new StringBuilder(cartItem.itemName);
            stringBuilder.append(cartItem.getDisplayName());
            if (cartItem.quantity > 1) {
                stringBuilder.append(" X ");
                stringBuilder.append(cartItem.quantity);
            }
            String label = stringBuilder.toString();
            BigDecimal unitPrice = cartItem.getSubtotal();
            Intrinsics.checkNotNullExpressionValue(unitPrice, "it.unitPriceWithModifier");
            // The entry amount is getSubtotal times quantity; for example, 2.50 with quantity 3
            // gives 7.50.
            itemEntries.add(new Pair<>(label, BigDecimalExtKt.times(unitPrice, new BigDecimal(cartItem.quantity))));
        }
        itemEntryList.addAll(itemEntries);

        // The denominator for fixed discounts is the subtotal of the whole staging cart after
        // merging, not just the ledger's items.
        BigDecimal cartSubtotal = CartFeeCalculator.calculateSubtotal(OrderGenerator.mergeStagingItems(priceBreakdownInteractor.getStagingCart()));

        BigDecimal totalDiscount = BigDecimal.ZERO;
        Intrinsics.checkNotNullExpressionValue(totalDiscount, "ZERO");

        // Keyed by discount clientId; a repeated clientId keeps the last ratio.
        HashMap fixedDiscountRatios = new HashMap<>();

        // With no cart discounts, this whole step is skipped: there are no discount entries and
        // the balance stays at the item subtotal.
        if (priceBreakdownInteractor.getStagingCart().cartCharges != null
                && !priceBreakdownInteractor.getStagingCart().cartCharges.isEmpty()) {
            // Ratios are built only for a positive cart subtotal, which avoids dividing by zero.
            // Otherwise the map stays empty but item discounts are still calculated.
            if (cartSubtotal.compareTo(BigDecimal.ZERO) > 0) {
                List<CartDiscount> cartDiscounts = priceBreakdownInteractor.getStagingCart().cartCharges;
                Intrinsics.checkNotNullExpressionValue(cartDiscounts, "stagingCart.discounts");
                List<CartDiscount> fixedValueDiscounts = new ArrayList<>();
                for (CartDiscount cartDiscount : cartDiscounts) {
                    if (cartDiscount.discountType == DiscountType.DISCOUNT_FIXED_VALUE.id) {
                        fixedValueDiscounts.add(cartDiscount);
                    }
                }
                for (CartDiscount cartDiscount : fixedValueDiscounts) {
                    String discountId = cartDiscount.clientId;
                    BigDecimal discountValue = cartDiscount.value;
                    Intrinsics.checkNotNullExpressionValue(discountValue, "it.value");
                    // Each fixed discount becomes its share of the cart; for example, a value of
                    // 10 on a cart subtotal of 200 gives 0.05.
                    fixedDiscountRatios.put(discountId, BigDecimalExtKt.divideWithScale(discountValue, cartSubtotal));
                }
            }
            List<DiscountUsage> priceDiscountUsages = priceBreakdownInteractor.getStagingCart().priceDiscountUsageList;
            List<CartDiscount> cartDiscounts = priceBreakdownInteractor.getStagingCart().cartCharges;
            Intrinsics.checkNotNullExpressionValue(cartDiscounts, "stagingCart.discounts");
            List<FeeAmount> discountAmounts = CartFeeCalculator.calculateItemDiscounts(ledgerItems, priceDiscountUsages, fixedDiscountRatios, cartDiscounts);
            ArrayList<Pair<String, BigDecimal>> entries = paymentBreakdown.getEntries();
            Collection<Pair<String, BigDecimal>> discountEntries = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(discountAmounts, 10));
            for (FeeAmount feeAmount : discountAmounts) {
                // Discount amounts are summed as positive values, while each entry shows the
                // negated amount.
                totalDiscount = BigDecimalExtKt.plus(totalDiscount, feeAmount.getAmount());
                Pair<String, BigDecimal> entry;
                if (feeAmount.getDiscount().discountType == DiscountType.DISCOUNT_PERCENTAGE.id) {
                    String label = feeAmount.getDiscount().name + " ("
                            + feeAmount.getDiscount().value.setScale(2, 4).stripTrailingZeros().toPlainString() + "%)";
                    BigDecimal amount = feeAmount.getAmount().negate();
                    Intrinsics.checkNotNullExpressionValue(amount, "this.negate()");
                    entry = new Pair<>(label, amount);
                } else {
                    String label = feeAmount.getDiscount().name;
                    BigDecimal amount = feeAmount.getAmount().negate();
                    Intrinsics.checkNotNullExpressionValue(amount, "this.negate()");
                    entry = new Pair<>(label, amount);
                }
                discountEntries.add(entry);
            }
            entries.addAll(discountEntries);

            // The summed discount is subtracted once, after all entries are built.
            balance = BigDecimalExtKt.minus(balance, totalDiscount);
        }

        List<CartExtraFee> activeExtraFees = priceBreakdownInteractor.getStagingCart().getActiveExtraFees();

        // When none of these three conditions holds, the balance after discounts is final.
        if (feeTaxSettings.inclusive || feeTaxSettings.isAddTaxActive() || (activeExtraFees != null && !activeExtraFees.isEmpty())) {
            int dineType = priceBreakdownInteractor.getStagingCart().dineType;

            Intrinsics.checkNotNullExpressionValue(feeTaxSettings, "taxInfo");
            BigDecimal extraFeePercent;
            // The percents of all active fees are added together, for example 5 and 10 give 15. A
            // null list counts as zero.
            if (activeExtraFees == null) {
                extraFeePercent = null;
            } else {
                extraFeePercent = BigDecimal.ZERO;
                Intrinsics.checkNotNullExpressionValue(extraFeePercent, "ZERO");
                for (CartExtraFee cartExtraFee : activeExtraFees) {
                    BigDecimal percent = cartExtraFee.percent;
                    Intrinsics.checkNotNullExpressionValue(percent, "it.percent");
                    extraFeePercent = BigDecimalExtKt.plus(extraFeePercent, percent);
                }
            }
            if (extraFeePercent == null) {
                extraFeePercent = BigDecimal.ZERO;
            }
            Intrinsics.checkNotNullExpressionValue(extraFeePercent, "enabledExtraFees?.sumByB…       ?: BigDecimal.ZERO");
            // Taxes are worked out on the balance after discounts, together with the dine type and
            // the summed fee percent.
            List<TaxInfo> taxInfos = CartFeeCalculator.calculateTaxInfos(balance, dineType, feeTaxSettings, extraFeePercent);
            // Extra fee amounts are calculated from the ledger items and the cart, not from the
            // running balance.
            List<ExtraFeeAmount> extraFeeAmounts = CartFeeCalculator.calculateExtraFeeAmounts(ledgerItems, priceBreakdownInteractor.getStagingCart(), feeTaxSettings);
            // Taxes that are neither service charges nor included are listed after the extra fees.
            ArrayList pendingEntries = new ArrayList<>();
            // The part of an included tax that is inside the prices is the discounted balance times
            // its percent over 100 plus all included percents; the rest of it is charged on an added
            // service charge or fee.
            BigDecimal pricesWithTax = balance;
            // This value and pricesWithTax are fixed before the loop, so taxes added during the
            // loop do not change the base.
            BigDecimal includedPercent = CartFeeCalculator.includedPercent(feeTaxSettings);

            for (TaxInfo taxInfo : taxInfos) {
                String label = taxInfo.getTax().name + " "
                        + taxInfo.getTax().percent.setScale(2, 4).stripTrailingZeros().toPlainString() + "% ";
                BigDecimal amount;
                // An included tax is already inside the prices, so it is shown negated with the
                // ledger label and raises the balance only by its part on an added service charge
                // or fee; other taxes raise it.
                if (taxInfo.isIncluded()) {
                    // The ledger's label is appended in parentheses to the label of an included
                    // tax.
                    label = label + " (" + priceBreakdownInteractor.getSplitPaymentTransaction().getLabel() + ") ";
                    amount = taxInfo.getAmount().negate();
                    Intrinsics.checkNotNullExpressionValue(amount, "this.negate()");
                    if (!taxInfo.getTax().isServiceCharge()) {
                        // Example: with a balance of 107, a tax percent of 7 and included percents
                        // totalling 7, the part inside the prices is 107 × 7 / 107 = 7; a tax
                        // amount of 7.70 then raises the balance by 0.70. The division keeps 20
                        // decimal places, so a non-terminating quotient does not throw. An
                        // included service charge leaves the balance unchanged.
                        balance = BigDecimalExtKt.plus(balance, taxInfo.getAmount().subtract(pricesWithTax.multiply(taxInfo.getTax().percent)
                                .divide(new BigDecimal(100).add(includedPercent), 20, BigDecimal.ROUND_HALF_UP)));
                    }
                } else {
                    amount = taxInfo.getAmount();
                    // A tax that is not included adds its full amount to the balance.
                    balance = BigDecimalExtKt.plus(balance, amount);
                }
                // Service charges and included taxes are listed right away, ahead of extra fees; the rest
                // wait in pendingEntries and go last.
                if (!taxInfo.getTax().isServiceCharge() && !taxInfo.isIncluded()) {
                    pendingEntries.add(new Pair(label, amount));
                    continue;
                }
                paymentBreakdown.getEntries().add(new Pair(label, amount));
            }
            ArrayList<Pair<String, BigDecimal>> entries = paymentBreakdown.getEntries();
            Collection<Pair<String, BigDecimal>> extraFeeEntries = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(extraFeeAmounts, 10));

            for (ExtraFeeAmount extraFeeAmount : extraFeeAmounts) {
                String label = extraFeeAmount.getExtraFee().text + " "
                        + extraFeeAmount.getExtraFee().percent.setScale(2, 4).stripTrailingZeros().toPlainString() + "% ";
                BigDecimal amount = extraFeeAmount.getAmount();
                // Each extra fee adds its amount to the balance and is labelled with its text and
                // rounded percent.
                balance = BigDecimalExtKt.plus(balance, amount);
                extraFeeEntries.add(new Pair<>(label, amount));
            }

            entries.addAll(extraFeeEntries);

            // Other taxes go after the extra fees.
            paymentBreakdown.getEntries().addAll((Collection) pendingEntries);
        }

        paymentBreakdown.setBalance(balance);
        // The same balance becomes the ledger's change due, so running this task changes the
        // shared ledger.
        priceBreakdownInteractor.getSplitPaymentTransaction().setChangeDue(balance);

        return paymentBreakdown;
    }
}
