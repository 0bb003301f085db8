/*
 * Holds the print options for one receipt. The constructor reads the modifier layout, unit price,
 * sequence number, queue number and dine-type flags once from shop settings. Customer count,
 * reprint and duplicate are set afterwards through chained setters, and
 * shouldPrintUnitPriceSeparately combines three of the flags.
 */
package com.ixtefen.android.ocha.domain.interactor.bill;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;

public class ReceiptConfig {

    /**
     * values for {@link ShopSettingField#SETTING_PRINTING_FORMAT_PRINT_ITEM_MODIFIER_ON_SEPARATE_LINE}
     */
    private static final int MODIFIER_IN_SAME_LINE = 1;
    private static final int MODIFIER_IN_SEPARATE_LINE = 2;

    /**
     * items modifier style
     */
    private int modifierStyle = MODIFIER_IN_SAME_LINE;

    /**
     * if print price after item name
     */
    private boolean printUnitPrice;

    /**
     * if print item sequence number
     */
    private boolean printSequenceNumber;

    /**
     * if print queue number, receipt #
     */
    private boolean printQueueNumber;

    /**
     * if hide dine type on receipt
     */
    private boolean hideDineType;

    /**
     * number of customer for this order
     */
    private int customerCount;

    /**
     * if is reprint receipt
     */
    private boolean reprint;

    /**
     * if is duplicated
     */
    private boolean duplicate;

    /**
     * Leaves every flag false, the customer count at 0 and modifiers on the same line.
     */
    public ReceiptConfig() {
    }

    public ReceiptConfig(ShopSettings settings) {
        // A null settings object gives the same defaults as the no-argument constructor.
        if (settings == null) {
            return;
        }
        // A setting counts as on only when its stored value is exactly the string "1"; a null or
        // any other value leaves it off, so modifiers stay on the same line by default.
        this.modifierStyle = "1".equals(settings.getSettingValue(ShopSettingField.SETTING_PRINTING_FORMAT_PRINT_ITEM_MODIFIER_ON_SEPARATE_LINE)) ? MODIFIER_IN_SEPARATE_LINE : MODIFIER_IN_SAME_LINE;
        this.printUnitPrice = "1".equals(settings.getSettingValue(ShopSettingField.SETTING_PRINTING_FORMAT_PRINT_UNIT_PRICE_ON_RECEIPT));
        this.printSequenceNumber = "1".equals(settings.getSettingValue(ShopSettingField.SETTING_PRINTING_FORMAT_PRINT_SEQUENCE_NUMBER_ON_RECEIPT));
        this.hideDineType = "1".equals(settings.getSettingValue(ShopSettingField.SETTING_PRINTING_FORMAT_HIDE_DINE_TYPE_ON_RECEIPT));
        // The queue number flag alone is read through isSettingEnabled rather than by comparing
        // the value to "1".
        this.printQueueNumber = settings.isSettingEnabled(ShopSettingField.SETTING_PRINTING_FORMAT_PRINT_QUEUE_NUMBER_ON_RECEIPT);
    }

    public int getModifierStyle() {
        return modifierStyle;
    }

    public boolean isPrintUnitPrice() {
        return printUnitPrice;
    }

    public boolean isPrintSequenceNumber() {
        return printSequenceNumber;
    }

    public boolean isHideDineType() {
        return hideDineType;
    }

    public int getCustomerCount() {
        return customerCount;
    }

    /**
     * Returns this so calls can be chained, for example new
     * ReceiptConfig(settings).setCustomerCount(2).setReprint(true).
     */
    public ReceiptConfig setCustomerCount(int customerCount) {
        this.customerCount = customerCount;
        return this;
    }

    public boolean isReprint() {
        return reprint;
    }

    public ReceiptConfig setReprint(boolean reprint) {
        this.reprint = reprint;
        return this;
    }

    public boolean isDuplicate() {
        return duplicate;
    }

    public ReceiptConfig setDuplicate(boolean duplicate) {
        this.duplicate = duplicate;
        return this;
    }

    /**
     * notice: reprint 不需要单独打印价格
     */
    public boolean shouldPrintUnitPriceSeparately() {
        // True only when all three conditions hold. For example, a reprint with separate-line
        // modifiers and unit price on still gives false, and so does a first print with modifiers
        // on the same line.
        return !reprint && modifierStyle == MODIFIER_IN_SEPARATE_LINE && printUnitPrice;
    }

    public boolean isModifierOnSeparateLine() {
        return modifierStyle == MODIFIER_IN_SEPARATE_LINE;
    }

    public boolean isPrintQueueNumber() {
        return printQueueNumber;
    }
}
