/*
 * Builds the printable images for paid receipts, pre-payment bills, kitchen tickets, item labels,
 * cash-drawer session slips and sales reports. Receipts, bills and sales reports are trees of
 * markup components added top to bottom to a PaperWidthComponent, which MarkUpRenderer draws 384
 * or 576 dots wide. Kitchen tickets, labels and drawer slips instead inflate Android layouts, fill
 * their views, then measure, lay out and draw them onto a Bitmap. The public make*InputStream
 * methods compress those bitmaps to PNG and return them as in-memory streams.
 */
package com.ixtefen.android.ocha.presentation.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.util.PaymentTypeFormatter;
import com.ixtefen.android.ocha.commonui.util.ShopeePayUtilsKt;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.printing.LineGroup;
import com.ixtefen.android.ocha.commonui.widget.printing.PaperWidthComponent;
import com.ixtefen.android.ocha.commonui.widget.printing.PictureComponent;
import com.ixtefen.android.ocha.commonui.widget.printing.Text;
import com.ixtefen.android.ocha.domain.interactor.bill.BillDetails;
import com.ixtefen.android.ocha.domain.interactor.bill.ReceiptConfig;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashFlowType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashSessionStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderRefundType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxPriceType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxType;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.CategoryItem;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.DiscountItem;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.ExtraFeeItem;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.ModifierItem;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.PaymentItem;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.SalesReport;
import com.ixtefen.android.ocha.domain.interactor.membership.model.CartMemberData;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.order.model.ChargeError;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderDetail;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderExtraFee;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderModOption;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPaymentMethod;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderTaxSetting;
import com.ixtefen.android.ocha.domain.interactor.order.model.QRCodeData;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.receipt.ReceiptInfo;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopProfile;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaSnapshot;
import com.ixtefen.android.ocha.domain.util.AmountInWords;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.RoundingUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.QrCodeGenerator;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.framework.utils.ImageUrlProvider;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.order.summary.DiscountEntry;
import com.ixtefen.android.ocha.presentation.view.order.summary.OrderEntry;
import com.ixtefen.android.ocha.presentation.view.order.summary.OrderItemAmount;
import com.ixtefen.android.ocha.presentation.view.order.summary.ReceiptLine;
import com.ixtefen.android.ocha.presentation.view.order.summary.TaxLine;
import com.ixtefen.android.ocha.presentation.view.order.summary.OrderPaymentSummary;
import com.ixtefen.receiptprintservice.markup.MarkUpRenderer;
import com.ixtefen.receiptprintservice.markup.component.MarkUpComponent;
import com.ixtefen.receiptprintservice.markup.exception.InvalidMarkUp;
import com.ixtefen.receiptprintservice.markup.exception.MarkUpException;
import com.ochapos.vn.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Every behaviour is in static methods and the class has no instance fields, so the singleton
 * below carries no state of its own.
 */
public class ReceiptBuilder {

    /**
     * volatile so a thread that reads a non-null reference under the double-checked locking in
     * getInstance also sees a fully constructed object.
     */
    private static volatile ReceiptBuilder instance;

    private ReceiptBuilder() {
    }

    /**
     * The unsynchronized null check skips the lock once the instance exists; the second check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static ReceiptBuilder getInstance() {
        if (instance == null) {
            synchronized (ReceiptBuilder.class) {
                if (instance == null) {
                    instance = new ReceiptBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * Builds one row with text1 left-aligned and text2 right-aligned; an empty side is skipped, so
     * the row can have zero, one or two children. Callers that later cast getChild(0) and
     * getChild(1) to restyle a row rely on both texts being non-empty. Any exception while
     * building is logged and the partly filled row is still returned.
     */
    public static LineGroup createLeftRightText(String text1, String text2, boolean isReprint) {
        LineGroup lineGroup = new LineGroup(isReprint);
        try {
            if (!TextUtils.isEmpty(text1)) {
                Text text = new Text(isReprint);
                text.setText(text1);
                text.setAlignment(Text.TextAlignment.LEFT);
                // Each side's weight is its own character count, so the columns split the line in
                // proportion to their text: a 5-character label against a 10-character amount
                // gives the label one third of the width and the amount two thirds.
                text.setWeight(text1.length());
                lineGroup.addChild(text);
            }

            if (!TextUtils.isEmpty(text2)) {
                Text text = new Text(isReprint);
                text.setText(text2);
                text.setAlignment(Text.TextAlignment.RIGHT);
                text.setWeight(text2.length());
                lineGroup.addChild(text);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return lineGroup;
    }

    /**
     * Same as createLeftRightText, but the caller fixes the split; with weights 4 and 2 the left
     * text gets two thirds of the line whatever the string lengths.
     */
    public static LineGroup createSizedLeftRightText(String text1, int weight1, String text2, int weight2, boolean isReprint) {
        LineGroup lineGroup = new LineGroup(isReprint);
        try {
            if (!TextUtils.isEmpty(text1)) {
                Text text = new Text(isReprint);
                text.setText(text1);
                text.setAlignment(Text.TextAlignment.LEFT);
                text.setWeight(weight1);
                lineGroup.addChild(text);
            }

            if (!TextUtils.isEmpty(text2)) {
                Text text = new Text(isReprint);
                text.setText(text2);
                text.setAlignment(Text.TextAlignment.RIGHT);
                text.setWeight(weight2);
                lineGroup.addChild(text);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return lineGroup;
    }

    /**
     * Prints the queue number in large bold digits with a caption under it, only for orders that
     * are not dine-in, when the config asks for it, when the number is non-zero and when the
     * document is not a full tax invoice (form type 2). Failures while adding components are
     * logged and the rest of the document continues.
     */
    public static void printQueueNumber(OrderContent order, PaperWidthComponent paper, ReceiptConfig printConfig, int targetTaxFormType) {
        if (order != null && order.detail.dineType != DineType.DINE_IN.id && printConfig.isPrintQueueNumber()
                && order.detail.getQueueNumber() != 0 && targetTaxFormType != 2) {
            OrderDetail detail = order.detail;
            try {
                Text text = new Text(printConfig.isReprint());
                // Size 100 makes the number the largest element on the paper; the caption below
                // uses 28 and a bottom margin of 10 to set it apart from the shop header that
                // follows.
                text.setTextSize(100);
                text.setText(CommonUtils.formatTableNumber(OchaApp.getInstance().getLocalizedContext(),
                        detail.getQueueNumber(), false));
                text.setFontStyle(Typeface.BOLD);
                text.setAlignment(Text.TextAlignment.CENTER);
                paper.addChild(text);

                text = new Text(printConfig.isReprint());
                text.setTextSize(28);
                text.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_queue_number));
                text.setFontStyle(Typeface.BOLD);
                text.setAlignment(Text.TextAlignment.CENTER);
                text.setBottom(10);
                paper.addChild(text);
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    }

    /**
     * Adds the centred shop header: bold name, address, phone, then company lines depending on
     * targetTaxFormType, tax and register numbers for VAT-registered shops, and finally the
     * document label. A null profile adds nothing; any exception is logged and leaves the header
     * as far as it got.
     */
    public static void printShopHeader(ShopProfile shopProfile, String receiptLabel, PaperWidthComponent paper, boolean reprint, int targetTaxFormType) {
        if (shopProfile == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(shopProfile.name)) {
                Text text = new Text(reprint);
                text.setTextSize(32);
                text.setText(shopProfile.name);
                text.setFontStyle(Typeface.BOLD);
                text.setAlignment(Text.TextAlignment.CENTER);
                paper.addChild(text);
            }

            // The street-style address is left out of form-type-2 documents, which print the
            // company address further down instead; only non-empty parts are kept, so a profile
            // with just a district and a postal code prints those two joined by ", ".
            if (shopProfile.address != null && targetTaxFormType != 2) {
                List<String> components = new ArrayList<>();
                if (!TextUtils.isEmpty(shopProfile.address.streetAddress)) {
                    components.add(shopProfile.address.streetAddress);
                }
                if (!TextUtils.isEmpty(shopProfile.address.districtName)) {
                    components.add(shopProfile.address.districtName);
                }
                if (!TextUtils.isEmpty(shopProfile.address.regionName)) {
                    components.add(shopProfile.address.regionName);
                }
                if (!TextUtils.isEmpty(shopProfile.address.postalCode)) {
                    components.add(shopProfile.address.postalCode);
                }
                if (!components.isEmpty()) {
                    Text text = new Text(reprint);
                    text.setText(TextUtils.join(", ", components));
                    text.setAlignment(Text.TextAlignment.CENTER);
                    paper.addChild(text);
                }
            }

            // This Text is created even without a phone but is added only when the phone is
            // non-empty; the variable is then reused for the lines after it.
            Text text = new Text(reprint);
            if (!TextUtils.isEmpty(shopProfile.phone)) {
                text.setText(String.format("%s: %s",
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt_phone_short),
                        shopProfile.phone));
                text.setAlignment(Text.TextAlignment.CENTER);
                paper.addChild(text);
            }

            // Forms 1 and 2 add the company name, plus a branch line when a branch is set; form 0
            // skips both.
            if (targetTaxFormType != 0) {
                text = new Text(reprint);
                text.setAlignment(Text.TextAlignment.CENTER);
                text.setText(shopProfile.companyName);
                paper.addChild(text);

                if (!TextUtils.isEmpty(shopProfile.branch)) {
                    text = new Text(reprint);
                    text.setAlignment(Text.TextAlignment.CENTER);
                    text.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_branch) + ": " + shopProfile.branch);
                    paper.addChild(text);
                }
            }

            // Only form 2 prints the company address, taking the place of the shop address skipped
            // above.
            if (targetTaxFormType == 2) {
                text = new Text(reprint);
                text.setAlignment(Text.TextAlignment.CENTER);
                text.setText(shopProfile.companyAddress);
                paper.addChild(text);
            }

            // VAT-registered shops get both the tax ID and the register number, in that order.
            if (shopProfile.vatRegistered) {
                printTaxId(paper, shopProfile.shopTaxKey, reprint);

                text = new Text(reprint);
                text.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_register_no)
                        + ": " + shopProfile.registerId);
                text.setAlignment(Text.TextAlignment.CENTER);
                paper.addChild(text);
            }

            // The caller's label is the last header line, bold at size 28 with 16 units of space
            // above it.
            if (!TextUtils.isEmpty(receiptLabel)) {
                text = new Text(reprint);
                text.setText(receiptLabel);
                text.setTextSize(28);
                text.setFontStyle(Typeface.BOLD);
                text.setAlignment(Text.TextAlignment.CENTER);
                text.setTop(16);
                paper.addChild(text);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Centred "label: value" tax ID line; a MarkUpException from addChild goes to the caller,
     * whose catch block logs it.
     */
    private static void printTaxId(PaperWidthComponent paper, String shopTaxKey, boolean reprint) throws MarkUpException {
        Text text = new Text(reprint);
        text.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_tax_id)
                + ": " + shopTaxKey);
        text.setAlignment(Text.TextAlignment.CENTER);
        paper.addChild(text);
    }

    /**
     * Prints the block under the header that identifies the order: customer and invoice details
     * for a full tax invoice, receipt number, dine-in table or take-away name, the cashier and one
     * or two timestamps. printType 2 selects the full tax invoice rows and needs a non-null
     * taxInvoice; targetTaxFormType is only forwarded to getReceiptNumber.
     */
    private static void printOrderInfo(Order order, PaperWidthComponent paper, boolean reprint, int targetTaxFormType, boolean hideDineType, int printType, TaxInvoice taxInvoice) {
        if (order == null) {
            return;
        }
        try {
            DottedLine line = new DottedLine();
            line.setTop(8);
            paper.addChild(line);

            // Customer name and address use a 3:5 split so long values get most of the line; tax
            // ID and invoice number use length-based weights, and a dotted rule separates the
            // customer rows from the invoice number.
            if (printType == 2) {
                LineGroup lineGroup;

                // -. customer name
                lineGroup = createSizedLeftRightText(
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_customer_name) + ":",
                        3,
                        taxInvoice.customerName, 5,
                        reprint);
                lineGroup.setTop(8);
                paper.addChild(lineGroup);

                // -. customer address
                lineGroup = createSizedLeftRightText(
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_customer_address) + ":",
                        3,
                        taxInvoice.customerAddress, 5,
                        reprint);
                paper.addChild(lineGroup);

                // -. customer taxId
                lineGroup = createLeftRightText(
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_customer_tax_id) + ":",
                        taxInvoice.customerTaxId,
                        reprint);
                paper.addChild(lineGroup);

                DottedLine lineVAT = new DottedLine();
                paper.addChild(lineVAT);
                // -. tax invoice number
                lineGroup = createLeftRightText(
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_tax_invoice_id) + ":",
                        taxInvoice.taxInvoiceNo,
                        reprint);
                paper.addChild(lineGroup);
            }

            // getReceiptNumber picks which receipt number is shown from the form type passed in.
            if (order.content != null) {
                // -. receipt number
                String receiptNumber = order.content.getReceiptNumber(targetTaxFormType);
                LineGroup lineGroup = createLeftRightText(
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt_number) + ":",
                        receiptNumber,
                        reprint);
                paper.addChild(lineGroup);

                // The dine-type line is skipped entirely when the config hides it or the order has
                // no detail.
                if (order.content.detail != null && !hideDineType) {
                    // -. table number / take away name
                    if (order.content.detail.dineType == DineType.DINE_IN.id) {
                        String value = OchaApp.getInstance().getLocalizedContext()
                                .getString(R.string.oc_label_dine_in);
                        // Dine-in prefers a numeric table (tableNumber > 0), then a selected named
                        // table shown with its area, and otherwise prints only "type: dine in".
                        if (order.content.detail.tableNumber > 0) {
                            lineGroup = createLeftRightText(
                                    value + ":",
                                    OchaApp.getInstance().getLocalizedContext()
                                            .getString(R.string.oc_label_table_x,
                                                    order.content.detail.tableNumber),
                                    reprint);
                        } else if (order.content.getSelectedTable() != null) {
                            TableAreaSnapshot tableInfo = order.content.getSelectedTable();
                            lineGroup = createLeftRightText(
                                    value + ":",
                                    OchaApp.getInstance().getLocalizedContext()
                                            .getString(R.string.oc_label_table_name_w_area_x,
                                                    tableInfo.areaName,
                                                    tableInfo.tableName),
                                    reprint);
                        } else {
                            lineGroup = createLeftRightText(
                                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_type) + ":",
                                    value,
                                    reprint);
                        }
                    } else {
                        String value = OchaApp.getInstance().getLocalizedContext()
                                .getString(R.string.oc_label_take_away);
                        // Take-away prints the order's name when set, otherwise only "type: take
                        // away".
                        if (TextUtils.isEmpty(order.content.detail.name)) {
                            lineGroup = createLeftRightText(
                                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_type) + ":",
                                    value,
                                    reprint);
                        } else {
                            lineGroup = createLeftRightText(value + ":", order.content.detail.name, reprint);
                        }
                    }
                    paper.addChild(lineGroup);
                }
            }

            // The line needs a non-empty cashier name; on a full tax invoice its label switches to
            // "printed by".
            if (!TextUtils.isEmpty(order.cashierName)) {
                // -. served by / printed by
                LineGroup lineGroup;
                if (printType == 2) {
                    lineGroup = createLeftRightText(
                            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_printed_by) + ":",
                            LoginSession.getOfflineToken(),
                            reprint);
                } else {
                    lineGroup = createLeftRightText(
                            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_served_by) + ":",
                            order.cashierName,
                            reprint);
                }
                paper.addChild(lineGroup);
            }

            // Timestamps are stored in seconds and multiplied by 1000 for formatDate. A full tax
            // invoice prints the invoice's own date; otherwise separate time-in and time-out rows
            // appear only when timeIn is non-zero, differs from clientTime and the order has a
            // non-empty cartCid, and every other order gets a single time row from clientTime.
            if (printType == 2) {
                // -. date
                paper.addChild(createLeftRightText(
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_date) + ":",
                        DateTimeUtils.formatDate(MessageHelper.dateTimeDashed, taxInvoice.clientTime * 1000L),
                        reprint));
            } else if (order.content != null && order.content.detail != null
                    && order.content.detail.timeIn != 0L
                    && order.content.detail.timeIn != order.clientTime
                    && !TextUtils.isEmpty(order.cartCid)) {
                // -. time in / time out
                paper.addChild(createLeftRightText(
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_time_in) + ":",
                        DateTimeUtils.formatDate(MessageHelper.dateTimeDashed, order.content.detail.timeIn * 1000L),
                        reprint));
                paper.addChild(createLeftRightText(
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_time_out) + ":",
                        DateTimeUtils.formatDate(MessageHelper.dateTimeDashed, order.clientTime * 1000L),
                        reprint));
            } else {
                // -. time
                paper.addChild(createLeftRightText(
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_time) + ":",
                        DateTimeUtils.formatDate(MessageHelper.dateTimeDashed, order.clientTime * 1000L),
                        reprint));
            }
        } catch (MarkUpException e) {
            // Only MarkUpException is caught here, so other runtime exceptions from the order data
            // leave this method and reach the caller.
            AppLog.logException(e);
        }
    }

    /**
     * Centred bold size-32 line used by the sales report for its shop name, title and section
     * headings.
     */
    private static Text createCenteredText(String text, boolean reprint) {
        Text textComponent = new Text(reprint);
        textComponent.setTextSize(32);
        textComponent.setText(text);
        textComponent.setFontStyle(Typeface.BOLD);
        textComponent.setAlignment(Text.TextAlignment.CENTER);
        return textComponent;
    }

    /**
     * Builds an item-table row of label, centred middle column and right-aligned last column.
     * Weights are 8:3:4 for reprints and 16:4:7 otherwise, so on a normal receipt the label takes
     * 16 of 27 parts. All three columns are always added, even when a text is empty, so
     * getChild(0) to getChild(2) exist when no exception occurred.
     */
    public static LineGroup createThreeColumnRow(String label, String col2, String col3, boolean reprint, boolean showQty) {
        LineGroup lineGroup = new LineGroup(reprint);
        try {
            AlignedText textComponent1 = new AlignedText(reprint);
            // showQty marks a modifier sub-row: 24-size text in every column and a 24-unit indent
            // on the label so it sits under its item.
            if (showQty) {
                textComponent1.setTextSize(24);
                textComponent1.setLeftPadding(24);
            }
            textComponent1.setText(label);
            textComponent1.setAlignment(Text.TextAlignment.LEFT);
            if (reprint) textComponent1.setWeight(8);
            else
                textComponent1.setWeight(16);

            AlignedText textComponent2 = new AlignedText(reprint);
            if (showQty) {
                textComponent2.setTextSize(24);
            }
            // TOP keeps this column level with the label's first line when the label wraps.
            textComponent2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            textComponent2.setText(col2);
            if (reprint) textComponent2.setWeight(3);
            else textComponent2.setWeight(4);

            AlignedText textComponent3 = new AlignedText(reprint);
            if (showQty) {
                textComponent3.setTextSize(24);
            }
            textComponent3.gravity = Gravity.TOP | Gravity.END;
            textComponent3.setText(col3);
            if (reprint) textComponent3.setWeight(4);
            else textComponent3.setWeight(7);

            lineGroup.addChild(textComponent1);
            lineGroup.addChild(textComponent2);
            lineGroup.addChild(textComponent3);
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return lineGroup;
    }

    public static LineGroup createThreeColumnRowSimple(String label, String col2, String col3, boolean reprint) {
        return createThreeColumnRow(label, col2, col3, reprint, false);
    }

    /**
     * Four-column variant with a unit-price column; weights are fixed at 16:6:8:9 of 39 parts
     * whether or not this is a reprint, and showQty again shrinks the text and indents the label.
     */
    public static LineGroup createFourColumnRow(String label, String col2, String col3, String col4, boolean reprint, boolean showQty) {
        LineGroup lineGroup = new LineGroup(reprint);
        try {
            AlignedText textComponent1 = new AlignedText(reprint);
            if (showQty) {
                textComponent1.setTextSize(24);
                textComponent1.setLeftPadding(24);
            }
            textComponent1.setText(label);
            textComponent1.setAlignment(Text.TextAlignment.LEFT);
            // The label takes 16 of 39 parts, a little over two fifths of the line.
            textComponent1.setWeight(16);

            AlignedText textComponent2 = new AlignedText(reprint);
            if (showQty) {
                textComponent2.setTextSize(24);
            }
            textComponent2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            textComponent2.setText(col2);
            textComponent2.setWeight(6);

            AlignedText textComponent3 = new AlignedText(reprint);
            if (showQty) {
                textComponent3.setTextSize(24);
            }
            textComponent3.gravity = Gravity.TOP | Gravity.END;
            textComponent3.setText(col3);
            textComponent3.setWeight(8);

            AlignedText textComponent4 = new AlignedText(reprint);
            if (showQty) {
                textComponent4.setTextSize(24);
            }
            textComponent4.gravity = Gravity.TOP | Gravity.END;
            textComponent4.setText(col4);
            textComponent4.setWeight(9);

            lineGroup.addChild(textComponent1);
            lineGroup.addChild(textComponent2);
            lineGroup.addChild(textComponent3);
            lineGroup.addChild(textComponent4);
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return lineGroup;
    }

    public static LineGroup createFourColumnRowSimple(String label, String col2, String col3, String col4, boolean reprint) {
        return createFourColumnRow(label, col2, col3, col4, reprint, false);
    }

    /**
     * Report row of label, count and amount in a 2:1:3 split; the label is a plain Text while the
     * two numbers are right-aligned AlignedText columns.
     */
    private static LineGroup createLabelAmountsRow(String label, String col2, String col3, boolean reprint) {
        LineGroup lineGroup = new LineGroup(reprint);
        try {
            Text textComponent1 = new Text(reprint);
            textComponent1.setText(label);
            textComponent1.setAlignment(Text.TextAlignment.LEFT);
            textComponent1.setWeight(2);

            AlignedText textComponent2 = new AlignedText(reprint);
            textComponent2.gravity = Gravity.TOP | Gravity.END;
            textComponent2.setText(col2);
            textComponent2.setWeight(1);

            AlignedText textComponent3 = new AlignedText(reprint);
            textComponent3.gravity = Gravity.TOP | Gravity.END;
            textComponent3.setText(col3);
            textComponent3.setWeight(3);

            lineGroup.addChild(textComponent1);
            lineGroup.addChild(textComponent2);
            lineGroup.addChild(textComponent3);
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return lineGroup;
    }

    /**
     * Formats one summary line from whichever of discount, tax line or charge the entry carries,
     * checked in that order, with the label taking two thirds of the width (4:2).
     */
    private static LineGroup createDiscountLine(OrderEntry orderEntry, boolean reprint) {
        LineGroup lineGroup;
        if (orderEntry.discount != null) {
            String textLabel = orderEntry.discount.discount.name;
            String valueLabel = CurrencyFormatter.formatAmount(orderEntry.discount.amount);
            // Only percentage discounts show their rate in brackets after the name; every discount
            // amount is prefixed with "- ".
            if (orderEntry.discount.discount.getDiscountType() == DiscountType.DISCOUNT_PERCENTAGE) {
                textLabel += " (" + CurrencyFormatter.formatPercentage(OchaApp.getInstance().getLocalizedContext(), orderEntry.discount.discount.value) + ")";
            }
            valueLabel = "- " + valueLabel;
            lineGroup = createSizedLeftRightText(textLabel, 4, valueLabel, 2, reprint);
        } else if (orderEntry.line != null) {
            String textLabel = orderEntry.line.tax.name;
            String valueLabel = CurrencyFormatter.formatAmount(orderEntry.line.value);

            // Service charges print a localized service-charge label instead of the tax's own
            // name, followed by the percentage.
            if (orderEntry.line.tax.isServiceCharge()) {
                textLabel = OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_service_charge);
            }
            textLabel += " " + CurrencyFormatter.formatPercentage(OchaApp.getInstance().getLocalizedContext(), orderEntry.line.tax.percent);

            String taxType = "";
            // Taxes already included in prices get the short included marker in brackets; taxes
            // added on top get none.
            if (orderEntry.line.isIncluded) {
                taxType = " (" + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt_included_short) + ")";
            }
            textLabel += taxType;

            lineGroup = createSizedLeftRightText(textLabel, 4, valueLabel, 2, reprint);
        } else if (orderEntry.charge != null) {
            // Extra fees print their text and percentage with the unsigned amount.
            String textLabel = orderEntry.charge.text + " " + CurrencyFormatter.formatPercentage(OchaApp.getInstance().getLocalizedContext(), orderEntry.charge.percent);
            String valueLabel = CurrencyFormatter.formatAmount(orderEntry.charge.value);
            lineGroup = createSizedLeftRightText(textLabel, 4, valueLabel, 2, reprint);
        } else {
            // An entry with no discount, tax or fee yields an empty row, so the caller still adds
            // a component for it.
            lineGroup = new LineGroup(reprint);
        }
        return lineGroup;
    }

    /**
     * Member block for a bill: a dotted line, a bold row with the member's remark and the
     * normalized, middle-masked value from getNote(), and a closing dotted line. Any exception is
     * logged and the block stops where it failed.
     */
    private static void printMemberInfo(BillDetails details, PaperWidthComponent paper) {
        try {
            DottedLine line = new DottedLine();
            line.setTop(8);
            paper.addChild(line);

            CartMemberData member = details.cart.membership;
            boolean isReprint = details.printConfig.isReprint();
            // The 1:2 split gives the member's name and masked number two thirds of the line.
            LineGroup lineGroup = createSizedLeftRightText(
                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt_member),
                    1,
                    member.getRemark() + "(" +
                            CommonUtils.maskMiddleDigits(
                                    CommonUtils.normalizePhoneNumber(member.getNote())
                            ) + ")",
                    2,
                    isReprint);
            lineGroup.setTop(8);

            // These casts expect both sides of the row to be non-empty, so that the row has two
            // children to restyle.
            Text t1 = (Text) lineGroup.getChild(0);
            t1.setFontStyle(Typeface.BOLD);
            Text t2 = (Text) lineGroup.getChild(1);
            t2.setFontStyle(Typeface.BOLD);

            paper.addChild(lineGroup);

            line = new DottedLine();
            line.setTop(8);
            paper.addChild(line);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Member block for a paid receipt: the bold member row, then optional rows for the amount that
     * earns points, points redeemed, points earned and, on refund reprints, the point balance,
     * closed by a dotted line. Any exception is logged.
     */
    private static void printMemberInfo(ReceiptInfo receiptInfo, PaperWidthComponent paper) {
        try {
            DottedLine line = new DottedLine();
            line.setTop(8);
            paper.addChild(line);

            OrderMemberData member = receiptInfo.order.content.member;
            boolean isReprint = receiptInfo.details.isReprint();
            LineGroup lineGroup = createSizedLeftRightText(
                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt_member),
                    1,
                    member.getRemark() + "(" +
                            CommonUtils.maskMiddleDigits(
                                    CommonUtils.normalizePhoneNumber(member.getReference())
                            ) + ")",
                    2,
                    isReprint);
            lineGroup.setTop(8);

            Text t1 = (Text) lineGroup.getChild(0);
            t1.setFontStyle(Typeface.BOLD);
            Text t2 = (Text) lineGroup.getChild(1);
            t2.setFontStyle(Typeface.BOLD);

            paper.addChild(lineGroup);

            boolean hasPointsToUse;
            // With count 2, point rows are allowed only on a reprinted refund; otherwise the order
            // needs a non-zero serverId or hostId.
            if (receiptInfo.count == 2) hasPointsToUse = receiptInfo.isReprint && receiptInfo.isRefund;
            else
                hasPointsToUse = (receiptInfo.order.serverId != 0L) || (receiptInfo.order.hostId != 0L);

            // && binds tighter than ||, so the points-total and reward rows show when point rows
            // are allowed and either the reward amount is positive or this is a reprint of a
            // pending order.
            boolean showPoints = hasPointsToUse
                    && (receiptInfo.order.content.getRewardAmount().compareTo(BigDecimal.ZERO) > 0
                    || receiptInfo.isReprint && receiptInfo.isPending);

            //show [Total for Calculating Points] row
            if (showPoints) {
                LineGroup row = createSizedLeftRightText(
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total_for_calculating_points),
                        3,
                        CurrencyFormatter.formatGroupedAmount(receiptInfo.order.content.getRewardAmount()),
                        1,
                        isReprint
                );
                paper.addChild(row);
            }

            long pointsToUse;
            // With count 2 the redeemed points come from the member's getVersion(), otherwise from
            // the order content's total reward points; zero suppresses the redeemed row.
            if (receiptInfo.count == 2) pointsToUse = member.getVersion();
            else pointsToUse = receiptInfo.order.content.getTotalRewardPoints();

            //show [Points Redeemed] row
            if (hasPointsToUse && pointsToUse != 0L) {
                LineGroup row = createSizedLeftRightText(
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_points_redeemed),
                        3,
                        CommonUtils.formatWithCommas(pointsToUse),
                        1,
                        isReprint
                );
                paper.addChild(row);
            }

            if (showPoints) {
                LineGroup row = createSizedLeftRightText(
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_points_reward),
                        3,
                        CommonUtils.formatWithCommas(member.getPayReward().longValue()),
                        1,
                        isReprint
                );
                paper.addChild(row);
            }

            // The balance row needs a refund reprint with count 2 and both getTempValue() and
            // getPayReward() non-null.
            if (receiptInfo.isRefund && receiptInfo.isReprint && receiptInfo.count == 2
                    && member.getTempValue() != null && member.getPayReward() != null) {
                LineGroup row = createSizedLeftRightText(
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_point_balance),
                        3,
                        CommonUtils.formatWithCommas(member.getTempValue().longValue()),
                        1,
                        isReprint
                );
                paper.addChild(row);
            }

            line = new DottedLine();
            line.setTop(8);
            paper.addChild(line);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Prints the item table and money summary for one payment; returns without output when the
     * order, its payments, the config or that payment is missing. hideServiceCharge subtracts
     * rounding from the total and hides the rounding and payment-method rows; targetTaxFormType 2
     * switches to aggregated discount, service charge, surcharge, taxable amount, VAT and
     * other-tax lines. Any exception is logged and the section stays as far as it got.
     */
    private static void printPaymentSection(OrderContent order, ReceiptConfig config, PaperWidthComponent paper, boolean hideServiceCharge, int targetTaxFormType) {
        try {
            if (order == null) {
                return;
            }

            if (order.payments == null || order.payments.isEmpty()) {
                return;
            }

            if (config == null) {
                return;
            }

            boolean reprint = config.isReprint();

            //find payment to print
            OrderPayment payment;
            // The config's customer count is used as the payment sequence, which selects the split
            // payment this document describes.
            payment = order.findPaymentBySequence(config.getCustomerCount());
            if (payment == null) {
                return;
            }

            DottedLine line = new DottedLine();
            line.setTop(8);
            paper.addChild(line);

            LineGroup lineGroupHeader;
            // The header gets a separate price column only when unit prices are printed
            // separately.
            if (config.shouldPrintUnitPriceSeparately()) {
                //Items        Qty       Price       Amount
                lineGroupHeader = createFourColumnRowSimple(
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_items),
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt_quantity_short),
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_price),
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_price_amount_receipt),
                        reprint);
            } else {
                //Items                    Qty             Amount
                lineGroupHeader = createThreeColumnRowSimple(
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_items),
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt_quantity_short),
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_price_amount_receipt),
                        reprint);
            }
            lineGroupHeader.setTop(8);
            // Only the first three header labels are made bold at size 28; in the four-column
            // header the amount label keeps the default style.
            Text t = (Text) lineGroupHeader.getChild(0);
            t.setTextSize(28);
            t.setFontStyle(Typeface.BOLD);
            t = (Text) lineGroupHeader.getChild(1);
            t.setTextSize(28);
            t.setFontStyle(Typeface.BOLD);
            t = (Text) lineGroupHeader.getChild(2);
            t.setTextSize(28);
            t.setFontStyle(Typeface.BOLD);
            paper.addChild(lineGroupHeader);

            // OrderPaymentSummary splits the order into the items, discounts, taxes and fees that belong to
            // this payment. Everything printed below comes from it, not directly from the order.
            OrderPaymentSummary taxSummary = new OrderPaymentSummary(order, payment);

            // The subtotal sums the grouped items' getTotal() values and quantities, so it matches
            // the rows printed above: groups totalling 200 and 50 with quantities 2 and 1 give 250
            // and 3.
            BigDecimal totalAmountQuantityBD = BigDecimal.ZERO;
            int totalQty = 0;
            if (taxSummary.items != null && !taxSummary.items.isEmpty()) {
                // Equal items spread over several entries are merged first so each prints once
                // with a combined quantity; seq numbers the merged rows from 1.
                List<OrderItemAmount> groupItems = groupItems(taxSummary.items);
                int seq = 1;
                for (OrderItemAmount groupItem : groupItems) {
                    BigDecimal amount = groupItem.getTotal();
                    ReceiptLine receiptLine = new ReceiptLine(groupItem, config);
                    printItemLines(paper, groupItem, config, seq, receiptLine);
                    seq++;
                    totalAmountQuantityBD = totalAmountQuantityBD.add(amount);
                    totalQty += groupItem.quantity;
                }
            }

            LineGroup lineGroupSubtotal;
            // The subtotal uses four columns, with an empty price cell, whenever unit prices are
            // printed; only its label and quantity are made bold below.
            if (config.isPrintUnitPrice()) {
                //Subtotal                             2                     $200,000
                lineGroupSubtotal = createFourColumnRowSimple(
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt_subtotal),
                        String.valueOf(totalQty),
                        "",
                        CurrencyFormatter.formatAmount(totalAmountQuantityBD),
                        reprint);
            } else {
                //Subtotal                             2       $200,000
                lineGroupSubtotal = createThreeColumnRowSimple(
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt_subtotal),
                        String.valueOf(totalQty),
                        CurrencyFormatter.formatAmount(totalAmountQuantityBD),
                        reprint);
            }
            lineGroupSubtotal.setTop(16);
            t = (Text) lineGroupSubtotal.getChild(0);
            t.setTextSize(28);
            t.setFontStyle(Typeface.BOLD);
            t = (Text) lineGroupSubtotal.getChild(1);
            t.setTextSize(28);
            t.setFontStyle(Typeface.BOLD);

            paper.addChild(lineGroupSubtotal);

            // On bills the rounding is taken back out of moneyToPay, so a payment of 100.00 with
            // rounding 0.02 totals 99.98 on paper.
            BigDecimal moneyToPay = payment.moneyToPay;
            if (hideServiceCharge && payment.moneyRounding != null) {
                moneyToPay = moneyToPay.subtract(payment.moneyRounding);
            }

            // The zero-rated tax line is appended to the summary's own taxLines list so both
            // layouts below handle it like any other tax line.
            if (taxSummary.zeroTaxLine != null) {
                taxSummary.taxLines.add(taxSummary.zeroTaxLine);
            }

            // Full tax invoice layout: discounts collapse into one total and taxes into VAT,
            // other-tax and service-charge lines instead of one line per entry.
            if (targetTaxFormType == 2) {

                // The discount line prints only when the summed discounts are positive, prefixed
                // with "-".
                BigDecimal totalDiscount = BigDecimal.ZERO;
                if (taxSummary.discounts != null && !taxSummary.discounts.isEmpty()) {
                    for (DiscountEntry discountEntry : taxSummary.discounts) {
                        totalDiscount = totalDiscount.add(discountEntry.amount);
                    }
                }
                if (totalDiscount.compareTo(BigDecimal.ZERO) > 0) {
                    LineGroup lineGroup = createLeftRightText(
                            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_discount),
                            "-" + CurrencyFormatter.formatAmount(totalDiscount),
                            reprint
                    );
                    paper.addChild(lineGroup);
                }

                // Point redemption prints the amount paid with points as a deduction, in both
                // layouts, when the summary's order has a point method.
                if (taxSummary.order != null && taxSummary.order.getPointMethod() != null) {
                    LineGroup lineGroupRewardAmount = createLeftRightText(
                            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_point_redemption),
                            "-" + CurrencyFormatter.formatAmount(taxSummary.order.getPointMethod().moneyToPay),
                            reprint);
                    paper.addChild(lineGroupRewardAmount);
                }

                // percent and amount of the non-VAT taxes, printed as one "other tax" line
                BigDecimal otherTaxPercent = BigDecimal.ZERO;
                BigDecimal otherTaxAmount = BigDecimal.ZERO;
                List<OrderTaxSetting> taxes = order.taxes;
                LineGroup lineGroupServiceCharge = null;
                TaxLine vatLine = null;
                // Normal taxes with negative value are skipped. A VAT line is kept apart; other
                // normal taxes add up their rates and amounts, so taxes of 2% worth 20 and 3%
                // worth 30 print as one 5% line worth 50. Each non-normal line rebuilds the
                // service-charge row, so the row printed is built from the last one seen.
                if (taxes != null && !order.taxes.isEmpty()) {
                    for (TaxLine taxLine : taxSummary.taxLines) {
                        if (taxLine.tax.isNormalTax()) {
                            if (taxLine.value.compareTo(BigDecimal.ZERO) >= 0) {
                                if (taxLine.tax.taxType == TaxType.VAT.id) {
                                    vatLine = taxLine;
                                } else {
                                    otherTaxPercent = otherTaxPercent.add(taxLine.tax.percent);
                                    otherTaxAmount = otherTaxAmount.add(taxLine.value);
                                }
                            }
                        } else {
                            lineGroupServiceCharge = createLeftRightText(
                                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_service_charge)
                                            + " "
                                            + CurrencyFormatter.formatPercentage(OchaApp.getInstance().getLocalizedContext(), taxLine.tax.percent),
                                    CurrencyFormatter.formatAmount(taxLine.value),
                                    reprint);
                        }
                    }
                }

                if (lineGroupServiceCharge != null) {
                    paper.addChild(lineGroupServiceCharge);
                }

                // All extra fees are summed into one surcharge line.
                if (taxSummary.extraFees != null && !taxSummary.extraFees.isEmpty()) {
                    BigDecimal totalSurcharge = BigDecimal.ZERO;
                    for (OrderExtraFee extraFee : taxSummary.extraFees) {
                        totalSurcharge = totalSurcharge.add(extraFee.value);
                    }
                    paper.addChild(createLeftRightText(
                            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_surcharge),
                            CurrencyFormatter.formatAmount(totalSurcharge),
                            reprint));
                }

                // The taxable amount is backed out of the amount to pay: moneyToPay minus VAT,
                // other taxes and rounding, so paying 1,075 with VAT 70 and other tax 5 gives
                // 1,000 taxable. The VAT label is the literal "VAT" plus the rate.
                if (vatLine != null) {
                    BigDecimal totalTaxableAmount;
                    if (payment.moneyRounding != null) {
                        totalTaxableAmount = moneyToPay.subtract(vatLine.value).subtract(otherTaxAmount).subtract(payment.moneyRounding);
                    } else {
                        totalTaxableAmount = moneyToPay.subtract(vatLine.value).subtract(otherTaxAmount);
                    }
                    LineGroup lineGroupTotalTaxable = createLeftRightText(
                            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total_taxable),
                            CurrencyFormatter.formatAmount(totalTaxableAmount),
                            reprint);
                    paper.addChild(lineGroupTotalTaxable);
                    paper.addChild(createLeftRightText(
                            "VAT" + " " + CurrencyFormatter.formatPercentage(OchaApp.getInstance().getLocalizedContext(), vatLine.tax.percent),
                            CurrencyFormatter.formatAmount(vatLine.value),
                            reprint));
                }

                // Printed only when the combined non-VAT rate is positive.
                if (otherTaxPercent.compareTo(BigDecimal.ZERO) > 0) {
                    LineGroup lineGroupOtherTax = createLeftRightText(
                            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_other_tax)
                                    + " "
                                    + CurrencyFormatter.formatPercentage(OchaApp.getInstance().getLocalizedContext(), otherTaxPercent),
                            CurrencyFormatter.formatAmount(otherTaxAmount),
                            reprint);
                    paper.addChild(lineGroupOtherTax);
                }
            } else {
                //discounts summary
                if (taxSummary.discounts != null && !taxSummary.discounts.isEmpty()) {
                    // Standard layout: one line per discount, in the summary's order.
                    for (DiscountEntry discountEntry : taxSummary.discounts) {
                        paper.addChild(createDiscountLine(new OrderEntry(discountEntry), reprint));
                    }
                }

                if (taxSummary.order != null && taxSummary.order.getPointMethod() != null) {
                    LineGroup lineGroupRewardAmount = createLeftRightText(
                            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_point_redemption),
                            "-" + CurrencyFormatter.formatAmount(taxSummary.order.getPointMethod().moneyToPay),
                            reprint);
                    paper.addChild(lineGroupRewardAmount);
                }

                // If the sort throws, the exception is logged at verbose level and the lines print
                // in their current order.
                try {
                    // included taxes first, then service charges, then taxes added on top
                    Collections.sort(taxSummary.taxLines, new Comparator<TaxLine>() {
                        @Override
                        public int compare(TaxLine taxLine, TaxLine nextTaxLine) {
                            return compareLines(taxLine, nextTaxLine);
                        }

                        // Returns -1 whenever c1 is an included normal tax, puts a service charge
                        // before an added-on normal tax, and mirrors both checks for c2; every
                        // other pair compares equal, and Collections.sort is stable, so those keep
                        // their relative order.
                        public int compareLines(TaxLine c1, TaxLine c2) {
                            if (c1.tax.isNormalTax() && c1.isIncluded) {
                                return -1;
                            }
                            if (c1.tax.isServiceCharge()) {
                                if (c2.tax.isNormalTax() && !c2.isIncluded) {
                                    return -1;
                                }
                            }
                            if (c2.tax.isNormalTax() && c2.isIncluded) {
                                return 1;
                            }
                            if (c2.tax.isServiceCharge()) {
                                if (c1.tax.isNormalTax() && !c1.isIncluded) {
                                    return 1;
                                }
                            }
                            return 0;
                        }
                    });
                } catch (Exception e) {
                    AppLog.logVerbose("receiptUtils tax sorting error");
                }

                //taxes summary
                if (taxSummary.taxLines != null && !taxSummary.taxLines.isEmpty()) {
                    // The first pass prints included taxes and every non-normal line; added-on
                    // taxes wait until after the extra fees, so the paper reads included taxes and
                    // service charges, then fees, then added taxes.
                    for (TaxLine taxLine : taxSummary.taxLines) {
                        if (!taxLine.tax.isNormalTax() || taxLine.isIncluded) {
                            paper.addChild(createDiscountLine(new OrderEntry(taxLine), reprint));
                        }
                    }
                }

                //extra fee summary
                if (taxSummary.extraFees != null && !taxSummary.extraFees.isEmpty()) {
                    // One line per extra fee, each with its own rate and amount.
                    for (OrderExtraFee extraFee : taxSummary.extraFees) {
                        paper.addChild(createDiscountLine(new OrderEntry(extraFee), reprint));
                    }
                }

                //tax that not included summary
                if (taxSummary.taxLines != null && !taxSummary.taxLines.isEmpty()) {
                    for (TaxLine taxLine : taxSummary.taxLines) {
                        if (taxLine.tax.isNormalTax() && !taxLine.isIncluded) {
                            paper.addChild(createDiscountLine(new OrderEntry(taxLine), reprint));
                        }
                    }
                }
            }
            // Rounding prints just before the closing dotted line and the total.
            printRounding(hideServiceCharge, payment, paper, reprint);

            DottedLine line1 = new DottedLine();
            line1.setTop(8);
            paper.addChild(line1);

            //Total                                                            $2,319,600
            BigDecimal displayTotal = RoundingUtils.roundToDisplayScale(moneyToPay);
            // The total is moneyToPay, minus rounding on bills, rounded to display scale; form 2
            // labels it net total. Both cells are bold at size 32.
            LineGroup lineGroupTotal = createLeftRightText(
                    targetTaxFormType == 2 ?
                            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_net_total) :
                            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total),
                    CurrencyFormatter.formatGroupedAmount(displayTotal),
                    reprint);
            t = (Text) lineGroupTotal.getChild(0);
            t.setTextSize(32);
            t.setFontStyle(Typeface.BOLD);
            t = (Text) lineGroupTotal.getChild(1);
            t.setTextSize(32);
            t.setFontStyle(Typeface.BOLD);

            lineGroupTotal.setTop(8);
            paper.addChild(lineGroupTotal);

            // Form 2 also spells the rounded total out in words, right-aligned under it.
            if (targetTaxFormType == 2) {
                Text textTotalInWord = new Text(reprint);
                textTotalInWord.setAlignment(Text.TextAlignment.RIGHT);
                textTotalInWord.setText(AmountInWords.toWords(displayTotal));
                paper.addChild(textTotalInWord);
            }

            //payment methods
            if (!hideServiceCharge) {
                // Methods come from getNonPointMethods(), one row each, after the total.
                List<OrderPaymentMethod> paymentMethodsFiltered = payment.getNonPointMethods();
                if (paymentMethodsFiltered != null && !paymentMethodsFiltered.isEmpty()) {
                    for (OrderPaymentMethod paymentMethod : paymentMethodsFiltered) {
                        String typeName;
                        // PAY_OTHER gets a fixed non-cash-others label; every other type is
                        // labelled by PaymentTypeFormatter.
                        if (paymentMethod.type == OrderPaymentType.PAY_OTHER.id) {
                            typeName = OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_receipt_non_cash_others);
                        } else {
                            typeName = PaymentTypeFormatter.getLabel(OchaApp.getInstance().getLocalizedContext(), CommonUtils.isDisabledFlag(), paymentMethod.type);
                        }
                        // A method row needs a collected amount on the payment as a whole, yet
                        // shows the method's own collected amount.
                        if (payment.moneyCollected != null) {
                            //Cash                                                                               $80.00
                            LineGroup lineGroup = createLeftRightText(typeName,
                                    CurrencyFormatter.formatGroupedAmount(paymentMethod.moneyCollected),
                                    reprint);
                            paper.addChild(lineGroup);
                        }
                    }
                }
            }

            // Tips print only when positive.
            if (payment.moneyTips != null && payment.moneyTips.compareTo(BigDecimal.ZERO) > 0) {
                String tipText = CurrencyFormatter.formatGroupedAmount(payment.moneyTips);
                //Tips                                                                               $10.00
                LineGroup lineGroup = createLeftRightText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_tips),
                        tipText,
                        reprint);
                paper.addChild(lineGroup);
            }

            //Change                                                                                $20.00
            if (payment.moneyCollected != null && payment.moneyToPay != null && payment.moneyTips != null) {
                // Change is collected minus amount to pay minus tips, printed only when positive:
                // collecting 100 for 80 with 10 tips gives 10, and collecting exactly 80 with no
                // tips prints nothing.
                BigDecimal changeAmount = payment.moneyCollected.subtract(payment.moneyToPay).subtract(payment.moneyTips);
                if (changeAmount.compareTo(BigDecimal.ZERO) > 0) {
                    LineGroup lineGroup = createLeftRightText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_change),
                            CurrencyFormatter.formatGroupedAmount(changeAmount),
                            reprint);
                    paper.addChild(lineGroup);
                }
            }

            // Form 2 ends with the collector note and a small 22-size "valid when signed" line
            // with 8 units below it.
            if (targetTaxFormType == 2) {
                Text textDeterminedByCollector = new Text(reprint);
                textDeterminedByCollector.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_receipt_money_collcetor));
                textDeterminedByCollector.setTop(16);
                paper.addChild(textDeterminedByCollector);

                Text textValidWhenSigned = new Text(reprint);
                textValidWhenSigned.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt_valid_when_signed));
                textValidWhenSigned.setTextSize(22);
                textValidWhenSigned.setBottom(8);
                paper.addChild(textValidWhenSigned);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Prints one grouped item and, outside the compact style, its modifier sub-rows. Modifier
     * style 1 gives a single compact row; otherwise the name may get a sequence prefix and the row
     * is a four-column row with unit price, a three-column row with modifier prices inside the
     * label, or a plain three-column row. Modifier sub-rows use the smaller, indented showQty
     * styling.
     */
    private static void printItemLines(PaperWidthComponent paper, OrderItemAmount groupItem, ReceiptConfig config, int index, ReceiptLine receiptLine) throws MarkUpException {
        String itemName = receiptLine.name;
        // Style 1 ignores sequence numbers, unit prices and modifiers and prints only name,
        // quantity and total.
        if (config.getModifierStyle() == 1) {
            //Items           Qty                  Amount
            //item1           2                    $440.00
            LineGroup itemLine = createThreeColumnRowSimple(
                    itemName,
                    String.valueOf(receiptLine.quantity),
                    CurrencyFormatter.formatAmount(receiptLine.total),
                    config.isReprint());
            itemLine.setTop(4);
            paper.addChild(itemLine);
        } else {
            boolean shouldPrintModifiers = groupItem.item.modOptionList != null && !groupItem.item.modOptionList.isEmpty();
            // With sequence numbers the third group prints as "3. " followed by its name.
            if (config.isPrintSequenceNumber()) {
                itemName = index + ". " + itemName;
            }
            if (config.isPrintUnitPrice()) {
                if (config.shouldPrintUnitPriceSeparately()) {
                    //Items                    Qty      Price             Amount
                    //item1                    2        $220              $440.00
                    //- modset1: modifier 1    2        $20               $40.00
                    LineGroup itemLine = createFourColumnRowSimple(
                            itemName,
                            receiptLine.quantityLabel,
                            CurrencyFormatter.formatAmount(receiptLine.subtotal),
                            CurrencyFormatter.formatAmount(receiptLine.total),
                            config.isReprint());
                    itemLine.setTop(4);
                    paper.addChild(itemLine);
                    if (shouldPrintModifiers) {
                        for (OrderModOption modOption : groupItem.item.modOptionList) {
                            String modLabel = "- " + modOption.modSetName + ": " + modOption.modOptionName;

                            // A modifier's printed quantity is its per-item quantity times the
                            // group's quantity times its multiplier: once per item on a group of 2
                            // with multiplier 1 prints 2, and at unit price 20 the total is 40.
                            // Built from ints, modQ has scale 0 and prints as a plain integer.
                            BigDecimal modQ = new BigDecimal(modOption.modQuantity)
                                    .multiply(new BigDecimal(groupItem.quantity))
                                    .multiply(new BigDecimal(groupItem.getMultiplier()));
                            BigDecimal totalModPrice = modOption.unitPrice.multiply(modQ);
                            LineGroup modReceiptLine = createFourColumnRow(
                                    modLabel,
                                    String.valueOf(modQ),
                                    CurrencyFormatter.formatAmount(modOption.unitPrice),
                                    CurrencyFormatter.formatAmount(totalModPrice),
                                    config.isReprint(),
                                    true);
                            modReceiptLine.setTop(2);
                            paper.addChild(modReceiptLine);
                        }
                    }
                } else {
                    //Items                                            Qty                    Amount
                    //item1                                            2                      $440.00
                    //- modset1: modifier 1 ($20)                      2                      $40.00
                    LineGroup itemLine = createThreeColumnRowSimple(itemName,
                            receiptLine.quantityLabel,
                            CurrencyFormatter.formatAmount(receiptLine.total),
                            config.isReprint());
                    itemLine.setTop(4);
                    paper.addChild(itemLine);
                    if (shouldPrintModifiers) {
                        for (OrderModOption modOption : groupItem.item.modOptionList) {
                            // Without a separate price column the modifier's unit price goes into
                            // the label in brackets while the row shows the modifier total.
                            String modLabel = "- " + modOption.modSetName + ": " + modOption.modOptionName
                                    + " (" + CurrencyFormatter.formatAmount(modOption.unitPrice) + ")";

                            BigDecimal modQ = new BigDecimal(modOption.modQuantity)
                                    .multiply(new BigDecimal(groupItem.quantity))
                                    .multiply(new BigDecimal(groupItem.getMultiplier()));
                            BigDecimal totalModPrice = modOption.unitPrice.multiply(modQ);
                            LineGroup modReceiptLine = createThreeColumnRow(
                                    modLabel,
                                    String.valueOf(modQ),
                                    CurrencyFormatter.formatAmount(totalModPrice),
                                    config.isReprint(),
                                    true);
                            modReceiptLine.setTop(2);
                            paper.addChild(modReceiptLine);
                        }
                    }
                }
            } else {
                //Items                    Qty                  Amount
                //item1                    2                    $440.00
                // - modset1: modifier 1   2                    $80

                LineGroup itemLine = createThreeColumnRowSimple(itemName,
                        receiptLine.quantityLabel,
                        CurrencyFormatter.formatAmount(receiptLine.total),
                        config.isReprint());
                itemLine.setTop(4);
                paper.addChild(itemLine);

                if (shouldPrintModifiers) {
                    for (OrderModOption modOption : groupItem.item.modOptionList) {
                        // This layout starts modifier labels with a space before the dash.
                        String modLabel = " - " + modOption.modSetName + ": " + modOption.modOptionName;

                        BigDecimal modQ = new BigDecimal(modOption.modQuantity)
                                .multiply(new BigDecimal(groupItem.quantity))
                                .multiply(new BigDecimal(groupItem.getMultiplier()));

                        BigDecimal totalModPrice = modOption.unitPrice.multiply(modQ);
                        LineGroup modReceiptLine = createThreeColumnRow(modLabel,
                                String.valueOf(modQ),
                                CurrencyFormatter.formatAmount(totalModPrice),
                                config.isReprint(),
                                true);
                        modReceiptLine.setTop(2);
                        paper.addChild(modReceiptLine);
                    }
                }
            }
        }
    }

    /**
     * Adds a rounding row unless bills hide it, the payment has no rounding, or the rounding is
     * zero at display scale; a visible rounding is formatted from the unrounded value.
     */
    private static void printRounding(boolean hideServiceCharge, OrderPayment payment, PaperWidthComponent paper, boolean reprint) throws MarkUpException {
        if (!hideServiceCharge && payment.moneyRounding != null
                && RoundingUtils.roundToDisplayScale(payment.moneyRounding).compareTo(BigDecimal.ZERO) != 0) {
            paper.addChild(createLeftRightText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt_rounding),
                    CurrencyFormatter.formatAmount(payment.moneyRounding), reprint));
        }
    }

    /**
     * Merges entries that isSameItem treats as equal into the first one, keeping first-seen order;
     * returns null for a null list. Quantities 1, 2 and 1 of one item, with another item between
     * them, become one entry of 4 in the first position followed by the other item.
     */
    private static List<OrderItemAmount> groupItems(List<OrderItemAmount> items) {
        if (items == null) {
            return null;
        }
        int size = items.size();
        List<Boolean> consumed = new ArrayList<>(size);
        List<OrderItemAmount> items2 = new ArrayList<>(size);
        List<OrderItemAmount> result = new ArrayList<>();

        // Every entry is rebuilt from item and quantity so the merge can change quantity, weight
        // and multiplier without touching the caller's OrderPaymentSummary entries.
        for (int i = 0; i < size; i++) {
            consumed.add(false);
            //make a copy of the list, other OrderItemAmount has reference to the item
            items2.add(new OrderItemAmount(items.get(i).item, items.get(i).quantity));
        }

        // Each unconsumed entry absorbs every later match and marks it consumed, so each entry
        // lands in exactly one group; the pairwise scan is quadratic in the list size.
        for (int i = 0; i < size; i++) {
            if (consumed.get(i)) {
                continue;
            }
            consumed.set(i, true);
            OrderItem lI = items2.get(i).item;
            OrderItemAmount lAmount = items2.get(i);

            for (int j = i + 1; j < size; j++) {
                if (consumed.get(j)) {
                    continue;
                }
                OrderItem rI = items2.get(j).item;
                if (isSameItem(lI, rI)) {
                    consumed.set(j, true);
                    // Weighted items add weights instead of quantities and bump the multiplier:
                    // weighings of 0.5 and 0.3 merge to 0.8 with the multiplier raised by 1.
                    if (rI.isWeighted()) {
                        lAmount.weight = lAmount.weight.add(rI.weight);
                        //for weighted group item, the multiplier counts the merged items
                        lAmount.multiplier++;
                    } else lAmount.quantity += rI.quantity;
                }
            }
            result.add(lAmount);
        }
        return result;
    }

    /**
     * Two items match only when names, item types, non-null item IDs and non-null price IDs are
     * equal, unit prices are numerically equal and both modifier lists hold the same modifiers. A
     * null itemId, itemPrice or itemPriceId on the first item gives false.
     */
    private static boolean isSameItem(OrderItem lItem, OrderItem rItem) {
        if (lItem.itemName == null || !lItem.itemName.equals(rItem.itemName)) {
            return false;
        }
        if (lItem.itemType != rItem.itemType) {
            return false;
        }
        //when itemId is null, the items are never treated as the same
        if (lItem.itemId != null && lItem.itemId.equals(rItem.itemId)) {
            if (lItem.itemPrice != null && lItem.itemPrice.itemPriceId != null) {
                if (lItem.itemPrice.itemPriceId.equals(rItem.itemPrice.itemPriceId)) {
                    // compareTo ignores scale, so unit prices 20.0 and 20.00 count as equal here.
                    if (lItem.itemPrice.unitPrice.compareTo(rItem.itemPrice.unitPrice) != 0) {
                        return false;
                    }
                    // Both lists null matches; exactly one null, or different sizes, does not.
                    if ((lItem.modOptionList != null || rItem.modOptionList != null)) {
                        if ((lItem.modOptionList == null) != (rItem.modOptionList == null)) {
                            return false;
                        } else if (lItem.modOptionList.size() != rItem.modOptionList.size()) {
                            return false;
                        } else {
                            //assumes the modifiers in each list are distinct
                            Set<String> merge = new HashSet<>();
                            if (lItem.modOptionList != null && rItem.modOptionList != null) {
                                for (OrderModOption modOption : lItem.modOptionList) {
                                    // Each modifier is keyed by client ID, unit price and quantity
                                    // joined with "x"; left keys are added and right keys removed,
                                    // so an empty set means every left modifier has a right
                                    // counterpart. The price part is BigDecimal's string form, in
                                    // which 20.0 and 20.00 differ.
                                    merge.add(modOption.modOptionClientId + "x" + modOption.unitPrice + "x" + modOption.modQuantity);
                                }
                                for (OrderModOption modOption : rItem.modOptionList) {
                                    merge.remove(modOption.modOptionClientId + "x" + modOption.unitPrice + "x" + modOption.modQuantity);
                                }
                            }
                            return merge.isEmpty();
                        }
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the refund's free-text reason when present, otherwise a label for its type, with a
     * generic refund label for other types and "" for null.
     */
    private static String getRefundReason(OrderRefund refund) {
        if (refund == null) {
            return "";
        }

        if (!TextUtils.isEmpty(refund.reason)) {
            return refund.reason;
        }

        if (refund.type == OrderRefundType.REFUND_RETURNED_GOODS.id) {
            return OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_returned_goods);
        } else if (refund.type == OrderRefundType.REFUND_ACCIDENTAL_CHARGE.id) {
            return OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_accidental_charge);
        } else if (refund.type == OrderRefundType.REFUND_CANCELED_ORDER.id) {
            return OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_canceled_order);
        }
        return OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_refund);
    }

    /**
     * Lists the succeeded refunds of the payment with the given sequence, each as a reason row
     * with a negated amount and a time row, then a bold total. Returns silently when the order,
     * its payments, the payment or its refunds are missing; other failures are logged.
     */
    private static void printRefunds(OrderContent order, int paymentSequence, PaperWidthComponent paper, boolean reprint) {
        try {
            if (order == null) {
                return;
            }

            if (order.payments == null || order.payments.isEmpty()) {
                return;
            }

            //find payment
            OrderPayment payment;
            payment = order.findPaymentBySequence(paymentSequence);
            if (payment == null) {
                return;
            }

            String paymentClientId = payment.clientId;
            // Refunds are matched by the payment's client ID, so refunds of other split payments
            // stay off this document.
            final List<OrderRefund> refundsFiltered = order.getSucceededRefundsForPayment(paymentClientId);

            if (refundsFiltered.isEmpty()) {
                return;
            }

            int i = 1;
            for (OrderRefund orderRefund : refundsFiltered) {
                //receiptLine1 - title & amount
                LineGroup receiptLine = new LineGroup(reprint);
                try {
                    Text text1 = new Text(reprint);
                    text1.setText(getRefundReason(orderRefund));
                    text1.setAlignment(Text.TextAlignment.LEFT);
                    text1.setWeight(3);

                    Text text2 = new Text(reprint);
                    BigDecimal negatedRefundedValue = orderRefund.refundedValue.negate();
                    text2.setText(CurrencyFormatter.formatAmount(negatedRefundedValue));
                    text2.setAlignment(Text.TextAlignment.RIGHT);
                    text2.setWeight(1);

                    receiptLine.addChild(text1);
                    receiptLine.addChild(text2);

                } catch (Exception e) {
                    AppLog.logException(e);
                }

                // Only the first refund row gets 16 units of space above it, separating the
                // refunds from the section before.
                if (i == 1) {
                    receiptLine.setTop(16);
                }

                i++;
                paper.addChild(receiptLine);

                //receiptLine2 - time
                Text text2 = new Text(reprint);
                text2.setAlignment(Text.TextAlignment.LEFT);
                String orderRefundTimeText = DateTimeUtils.formatDate(MessageHelper.dateTimeDashed, orderRefund.clientTime * 1000L);
                text2.setText(orderRefundTimeText);
                paper.addChild(text2);
            }

            // The bold total comes from getRefundedTotalForPayment, negated: if that sums refunds
            // of 30 and 20, the line reads -50.
            BigDecimal negatedRefundedTotalForPayment = order.getRefundedTotalForPayment(paymentClientId).negate();
            String totalRefundStringValue = CurrencyFormatter.formatGroupedAmount(negatedRefundedTotalForPayment);

            LineGroup lineGroupTotalRefunded = createLeftRightText(
                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_button_refund),
                    totalRefundStringValue,
                    reprint);
            Text t = (Text) lineGroupTotalRefunded.getChild(0);
            t.setTextSize(32);
            t.setFontStyle(Typeface.BOLD);
            t = (Text) lineGroupTotalRefunded.getChild(1);
            t.setTextSize(32);
            t.setFontStyle(Typeface.BOLD);
            paper.addChild(lineGroupTotalRefunded);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Adds a hint chosen by app language, the English hint when the language is "en" and the
     * localized one otherwise, then a centred image that QrCodeGenerator.bytesToBitmap builds from
     * the charge error; the image is left out when that returns null.
     */
    private static void printShopLogo(QRCodeData qrCodeData, ChargeError chargeError, PaperWidthComponent paper, boolean reprint) {
        try {
            Text text = new Text(reprint);
            text.setText(OchaApp.getInstance().getLanguage().equals("en") ?
                    qrCodeData.getHintEn() : qrCodeData.getHintLocalize());
            text.setAlignment(Text.TextAlignment.CENTER);
            text.setTop(16);
            paper.addChild(text);

            PictureComponent picComponent = new PictureComponent(reprint);
            Bitmap picBitmap = QrCodeGenerator.bytesToBitmap(chargeError);
            if (picBitmap != null) {
                picComponent.setBitmap(picBitmap);
                picComponent.setGravity(Gravity.CENTER);
                paper.addChild(picComponent);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Adds the closing text: s, or the default thank-you text when s is empty, then s2 on its own
     * line with extra spacing when non-empty.
     */
    private static void printFooterMessage(String s, String s2, PaperWidthComponent paper, boolean reprint) {
        try {
            //thank you note
            String thankYouMessage = s;
            if (TextUtils.isEmpty(thankYouMessage)) {
                thankYouMessage = OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt_thank_you);
            }
            Text text1 = new Text(reprint);
            text1.setText(thankYouMessage);
            text1.setAlignment(Text.TextAlignment.CENTER);
            text1.setTop(16);
            paper.addChild(text1);

            if (!TextUtils.isEmpty(s2)) {
                Text text2 = new Text(reprint);
                text2.setText(s2);
                text2.setAlignment(Text.TextAlignment.CENTER);
                text2.setTop(8);
                text2.setBottom(16);
                paper.addChild(text2);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Assembles the paid receipt: duplicate margins, queue number, picture, shop header, VAT note
     * on abbreviated invoices, order info, payment section, refunds, member points and footer. The
     * receipt type is derived once here and passed to every section; null data or details returns
     * an empty document.
     */
    private static PaperWidthComponent buildReceiptDocument(ReceiptInfo data) {
        PaperWidthComponent rootContainer = new PaperWidthComponent();

        if (data == null || data.details == null) {
            return rootContainer;
        }

        // Duplicates get 64 units of top and 128 of bottom margin around the whole document.
        if (data.details.isDuplicate()) {
            rootContainer.setTop(64);
            rootContainer.setBottom(128);
        }

        // The customer count is used as the payment sequence, the same way printPaymentSection
        // picks its payment, so the tax invoice found here belongs to the payment that gets
        // printed.
        int type = data.details.getCustomerCount();
        OrderPayment payment;
        TaxInvoice taxInvoice = null;
        if (data.order.content != null && data.order.content.payments != null && !data.order.content.payments.isEmpty()) {
            payment = data.order.content.findPaymentBySequence(type);
            if (payment != null) {
                taxInvoice = payment.taxInvoice;
            }
        }

        // 0: receipt, 1: abbreviated tax invoice, 2: tax invoice
        int receiptType = 0;
        // A full tax invoice needs isTaxInvoiceMode; failing that, status 1 or 2 under the
        // disabled flag gives an abbreviated invoice, and everything else is a plain receipt.
        if (isTaxInvoiceMode(data, taxInvoice)) {
            receiptType = 2;
        } else if ((data.status == 1 || data.status == 2) && CommonUtils.isDisabledFlag()) {
            receiptType = 1;
        }

        printQueueNumber(data.order.content, rootContainer, data.details, receiptType);

        // A failed image load is logged and the receipt continues without the picture;
        // loadImageBitmap blocks until the image arrives.
        if (!TextUtils.isEmpty(data.reference)) {
            try {
                PictureComponent picComponent = new PictureComponent(data.details.isReprint());
                Bitmap picBitmap = loadImageBitmap(data.reference);
                if (picBitmap != null) {
                    picComponent.setBitmap(picBitmap);
                    picComponent.setGravity(Gravity.CENTER);
                    picComponent.setBottom(16);
                    rootContainer.addChild(picComponent);
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }

        // The tracking category depends on whether count is 2 and the printing type on whether
        // this is a plain receipt; an event is sent every time the document is built.
        String trackingType = data.count == 2 ? "ocha_pos_charge" : "ocha_pos_activity_tab";
        String printingType = receiptType != 2 && receiptType != 1 ? "print_receipt" : "print_tax_invoice";
        OchaApp.getInstance().getModuleHelper().trackEvent(data.order.clientId, trackingType, null, printingType);

        // The shop header is printed from data.cart, only when it is non-null.
        if (data.cart != null) {
            String label;
            if (receiptType == 2) {
                label = OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_tax_invoice);
            } else if (receiptType == 1) {
                label = OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt_tax_invoice_abb);
            } else {
                label = OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt);
            }
            // A full tax invoice that is not the original copy gets "/" and the copy label
            // appended to its title.
            if (receiptType == 2 && taxInvoice != null && !taxInvoice.originalCopy) {
                label += "/" + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_copy);
            }
            printShopHeader(data.cart, label, rootContainer, data.details.isReprint(), receiptType);
        }

        // Only abbreviated tax invoices print the VAT note, centred under the header.
        if (receiptType == 1) {
            // the first VAT setting decides the note: added on top means excluded from prices
            boolean isVatExcluded = false;
            boolean isVatIncluded = false;
            if (data.order.content != null && data.order.content.taxes != null && !data.order.content.taxes.isEmpty()) {
                // The loop stops at the first VAT setting, so later ones are never read; if that
                // setting has neither price type, both flags stay false and no note prints.
                for (OrderTaxSetting tax : data.order.content.taxes) {
                    if (tax.taxType == TaxType.VAT.id) {
                        if (tax.getPriceType() == TaxPriceType.PRICE_ADD) {
                            isVatExcluded = true;
                        } else if (tax.getPriceType() == TaxPriceType.PRICE_INCLUDED) {
                            isVatIncluded = true;
                        }
                        break;
                    }
                }
            }

            if (isVatExcluded || isVatIncluded) {
                Text text = new Text(data.details.isReprint());
                text.setAlignment(Text.TextAlignment.CENTER);
                if (isVatIncluded) {
                    text.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_vat_included));
                } else {
                    text.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_vat_excluded));
                }
                try {
                    rootContainer.addChild(text);
                } catch (MarkUpException e) {
                    e.printStackTrace();
                }
            }
        }

        // printOrderInfo receives the receipt type as printType and details.getCustomerCount() as
        // the value it forwards to getReceiptNumber.
        if (data.order != null) {
            printOrderInfo(data.order, rootContainer, data.details.isReprint(), data.details.getCustomerCount(), data.details.isHideDineType(), receiptType, taxInvoice);
        }

        // Payments, refunds and member points are each skipped when their data is absent, and
        // otherwise print in this order.
        if (data.order != null && data.order.content != null && data.order.content.payments != null && data.order.content.payments.size() > 0) {
            printPaymentSection(data.order.content, data.details, rootContainer, false, receiptType);
        }

        if (data.order != null && data.order.content != null && data.order.content.refunds != null && data.order.content.refunds.size() > 0) {
            printRefunds(data.order.content, data.details.getCustomerCount(), rootContainer, data.details.isReprint());
        }

        // Member points are not printed on full tax invoices and need an enabled member with a
        // non-empty remark.
        if (receiptType != 2 && data.order != null && data.order.content != null
                && data.order.content.member != null && data.order.content.member.enabled
                && !TextUtils.isEmpty(data.order.content.member.getRemark())) {
            printMemberInfo(data, rootContainer);
        }

        // The footer's two texts come from data.code and data.clientId.
        printFooterMessage(data.code, data.clientId, rootContainer, data.details.isReprint());
        return rootContainer;
    }

    /**
     * True only when the disabled flag is set, status is 2 and the payment carries a tax invoice.
     */
    private static boolean isTaxInvoiceMode(ReceiptInfo data, TaxInvoice taxInvoice) {
        return CommonUtils.isDisabledFlag() && data.status == 2 && taxInvoice != null;
    }

    /**
     * Prints the bill's order block from the staging cart: dine type or take-away name, cashier,
     * time in and print time, then the payment section in bill mode when the order summary has
     * payments. Returns without output when the cart or print config is missing; a MarkUpException
     * is logged.
     */
    private static void printCustomerInfo(BillDetails details, PaperWidthComponent paper) {

        if (details.cart == null || details.printConfig == null) {
            return;
        }

        StagingCart cart = details.cart;
        try {
            DottedLine line = new DottedLine();
            line.setTop(8);
            paper.addChild(line);

            boolean isReprint = details.printConfig.isReprint();

            // An empty row with a top margin acts as spacing under the dotted line.
            LineGroup lineGroupSpace = new LineGroup(isReprint);
            lineGroupSpace.setTop(8);
            paper.addChild(lineGroupSpace);

            //table or takeaway name
            if (!details.printConfig.isHideDineType()) {
                // Same dine-in and take-away choice as on the paid receipt, but read from the
                // staging cart.
                if (cart.dineType == DineType.DINE_IN.id) {
                    String value = OchaApp.getInstance().getLocalizedContext()
                            .getString(R.string.oc_label_dine_in);

                    if (cart.tableNumber > 0) {
                        paper.addChild(createLeftRightText(
                                value + ":",
                                OchaApp.getInstance().getLocalizedContext()
                                        .getString(R.string.oc_label_table_x, cart.tableNumber),
                                isReprint));
                    } else if (cart.hasTableInfoWithoutNumber()) {
                        // A named table without active table info falls back to the plain dine-in
                        // label.
                        TableAreaOrderRecord tableInfo = cart.getActiveTableInfo();
                        String tableName;
                        if (tableInfo != null) {
                            tableName = OchaApp.getInstance().getLocalizedContext()
                                    .getString(R.string.oc_label_table_name_w_area_x,
                                            tableInfo.areaName,
                                            tableInfo.tableName);
                        } else {
                            tableName = OchaApp.getInstance().getLocalizedContext()
                                    .getString(R.string.oc_label_dine_in);
                        }

                        paper.addChild(createLeftRightText(
                                value + ":",
                                tableName,
                                isReprint));
                    } else {
                        paper.addChild(createLeftRightText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_type) + ":", value, isReprint));
                    }
                } else {
                    String value = OchaApp.getInstance().getLocalizedContext()
                            .getString(R.string.oc_label_take_away);
                    if (TextUtils.isEmpty(cart.name)) {
                        paper.addChild(createLeftRightText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_type) + ":", value, isReprint));
                    } else {
                        paper.addChild(createLeftRightText(value + ":", cart.name, isReprint));
                    }
                }
            }

            //cashier name
            LineGroup lineGroup;

            // Served-by comes from the order summary rather than the cart.
            if (details.orderSummary != null && !TextUtils.isEmpty(details.orderSummary.cashierName)) {
                lineGroup = createLeftRightText(
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_served_by) + ":",
                        details.orderSummary.cashierName,
                        isReprint);
                paper.addChild(lineGroup);
            }

            //time in
            if (details.cart != null) {
                // Time in is the cart's clientTime in seconds; print time is taken when the bill
                // is built, so each reprint shows a new print time.
                lineGroup = createLeftRightText(
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_time_in) + ":",
                        DateTimeUtils.formatDate(MessageHelper.dateTimeDashed, details.cart.clientTime * 1000L),
                        isReprint);
                paper.addChild(lineGroup);
            }

            //print time
            lineGroup = createLeftRightText(
                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_print_time) + ":",
                    DateTimeUtils.formatDate(MessageHelper.dateTimeDashed, TimeUtils.now()),
                    isReprint);
            paper.addChild(lineGroup);

            // hideServiceCharge true and form 0 print the bill total without rounding and without
            // payment-method or rounding rows.
            if (details.orderSummary != null && details.orderSummary.content != null && details.orderSummary.content.payments != null && details.orderSummary.content.payments.size() > 0) {
                printPaymentSection(details.orderSummary.content, details.printConfig, paper, true, 0);
            }

        } catch (MarkUpException e) {
            AppLog.logException(e);
        }
    }

    /**
     * Assembles the pre-payment bill: duplicate margins, narrow mode on reprint, queue number,
     * picture, shop header labelled as a bill, customer info, member line, optional QR section and
     * footer. Returns an empty document when data or its print config is null.
     */
    private static PaperWidthComponent buildBillDocument(BillDetails data) {
        PaperWidthComponent paper = new PaperWidthComponent();
        if (data == null || data.printConfig == null) {
            return paper;
        }

        ReceiptConfig details = data.printConfig;

        if (details.isDuplicate()) {
            paper.setTop(64);
            paper.setBottom(128);
        }

        // The reprint flag also makes the paper narrow, matching the 384-dot width
        // makeBillInputStream uses for reprints.
        paper.setNarrow(details.isReprint());

        // Bills pass form 0, so the queue number shows whenever printQueueNumber's other
        // conditions hold.
        printQueueNumber(data.orderSummary.content, paper, data.printConfig, 0);

        if (!TextUtils.isEmpty(data.receiptPath)) {
            try {
                PictureComponent picComponent = new PictureComponent(details.isReprint());
                Bitmap picBitmap = loadImageBitmap(data.receiptPath);
                if (picBitmap != null) {
                    picComponent.setBitmap(picBitmap);
                    picComponent.setGravity(Gravity.CENTER);
                    paper.addChild(picComponent);
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }

        // The header comes from checkoutInfo with form 0, labelled as a bill.
        if (data.checkoutInfo != null) {
            printShopHeader(data.checkoutInfo, OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt_bill),
                    paper, details.isReprint(), 0);
        }

        if (data.cart != null) {
            printCustomerInfo(data, paper);
        }

        // The bill's member line needs an enabled membership with a non-empty remark.
        if (data.cart != null && data.cart.membership != null && data.cart.membership.enabled
                && !TextUtils.isEmpty(data.cart.membership.getRemark())) {
            printMemberInfo(data, paper);
        }

        // The QR section needs an order result, which is decoded into the image, and takes its
        // hint text from savedOrder.
        if (data.orderResult != null) {
            printShopLogo(data.savedOrder, data.orderResult, paper, details.isReprint());
        }

        // The footer's texts come from data.dineType and data.templateName.
        printFooterMessage(data.dineType, data.templateName, paper, details.isReprint());
        return paper;
    }

    /**
     * Renders one printer's kitchen ticket, 384 dots wide when narrow and 576 otherwise, or
     * returns null without a cart. Sections for deleted, returned and added items stack from the
     * top in that order; when none apply, the active cart is printed. Table, guest and note
     * changes appear only in the first section, and only the first may show a queue number.
     */
    private static Bitmap generateKitchenBitmap(PrinterJob job, Printer printer, boolean isNarrow) {
        Cart newCart = job.cart;
        if (newCart == null) {
            AppLogger.INSTANCE.debug("[Printer Log]",
                    "generateKitchenBitmap failed: job.cart == null");
            return null;
        }
        int width;
        if (isNarrow) {
            width = 384;
        } else {
            width = 576;
        }
        LinearLayout layout = (LinearLayout) LayoutInflater.from(OchaApp.getInstance()).inflate(R.layout.oc_receipt_kitchen, null);
        TextView billNoteView = (TextView) layout.findViewById(R.id.oc_receipt_bill_note);
        // The bill note prints only on a new cart with a note; later update tickets hide it.
        if (job.cartChanges != null && job.cartChanges.isNewCart && !TextUtils.isEmpty(job.cart.note)) {
            billNoteView.setText(job.cart.note);
        } else {
            billNoteView.setVisibility(View.GONE);
        }
        // Deleted and returned sections are built only for refund jobs; the added section can also
        // appear on other jobs.
        boolean hasDeletedItems = job.cartChanges != null && job.cartChanges.hasChanges(job.isRefund) && job.isRefund
                && job.cartChanges.removedItems != null && !job.cartChanges.removedItems.isEmpty();
        // hasCartChanges is cleared after the first section so the table, guest and note change
        // lines print once per ticket.
        boolean hasCartChanges = job.cartChanges != null && job.cartChanges.hasChanges(job.isRefund)
                && (job.cartChanges.tableChange != null || job.cartChanges.customerCountChange != null || job.cartChanges.noteChange != null);
        int insertIndex;
        // Each section goes in at insertIndex, which grows after every section, so sections stay
        // in deleted, returned, added order above the layout's own children.
        if (hasDeletedItems) {
            layout.addView(createKitchenActionView(job, printer, OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_item_deleted),
                    mergeCartItems(job.cartChanges.removedItems), hasCartChanges), 0);
            hasCartChanges = false;
            insertIndex = 1;
        } else {
            insertIndex = 0;
        }
        boolean hasReturnedItems = job.cartChanges != null && job.cartChanges.hasChanges(job.isRefund) && job.isRefund
                && job.cartChanges.returnedItems != null && !job.cartChanges.returnedItems.isEmpty();
        // Passing insertIndex > 0 as hideQueueNumber keeps the queue number on the first section
        // only.
        if (hasReturnedItems) {
            layout.addView(createKitchenActionView(job, printer, OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_item_returned),
                    mergeCartItems(job.cartChanges.returnedItems), hasCartChanges, insertIndex > 0), insertIndex);
            insertIndex++;
            hasCartChanges = false;
        }
        boolean hasAddedItems = job.cartChanges != null && job.cartChanges.hasChanges(job.isRefund)
                && job.cartChanges.addedItems != null && !job.cartChanges.addedItems.isEmpty();
        if (hasAddedItems) {
            layout.addView(createKitchenActionView(job, printer, OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_item_added),
                    mergeCartItems(job.cartChanges.addedItems), hasCartChanges, insertIndex > 0), insertIndex);
            insertIndex++;
            hasCartChanges = false;
        }
        // Active items are the enabled ones with a non-empty item ID; they print only when there
        // are no item deltas.
        List<CartItem> activeItems = new ArrayList<>();
        if (job.cart.cartItems != null) {
            for (CartItem item : job.cart.cartItems) {
                if (!TextUtils.isEmpty(item.itemId) && item.enabled) {
                    activeItems.add(item);
                }
            }
        }
        // With header changes but no item deltas, this section lists no items and shows only the
        // change lines; otherwise it lists the merged active items.
        if (!hasDeletedItems && !hasReturnedItems && !hasAddedItems && !activeItems.isEmpty()) {
            layout.addView(createKitchenActionView(job, printer, "", !hasCartChanges ? mergeCartItems(activeItems) : null, hasCartChanges), insertIndex);
        }
        // Width is fixed and height unconstrained, so the bitmap is as tall as the content
        // measures.
        layout.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        layout.layout(0, 0, width, layout.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, layout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        layout.draw(canvas);
        return bitmap;
    }

    /**
     * Shorthand with hideQueueNumber false, so the queue number shows when its other conditions
     * hold.
     */
    private static View createKitchenActionView(PrinterJob job, Printer printer, String action,
            List<CartItem> items, boolean showCartChanges) {
        return createKitchenActionView(job, printer, action, items, showCartChanges, false);
    }

    /**
     * Fills one ticket section: queue number, time and printer ID, printer name, action and change
     * lines, receipt numbers, table or take-away title, guest count and the item rows this printer
     * may print. The first non-empty text among table change, guest-count change, note change and
     * action label goes into the short action view; later ones go into the long view, one per
     * line.
     */
    private static View createKitchenActionView(PrinterJob job, Printer printer, String action,
            List<CartItem> items, boolean showCartChanges, boolean hideQueueNumber) {
        View view = LayoutInflater.from(OchaApp.getInstance().getLocalizedContext()).inflate(R.layout.oc_receipt_kitchen_action, null);
        TextView timeView = (TextView) view.findViewById(R.id.oc_receipt_time);
        TextView printerView = (TextView) view.findViewById(R.id.oc_receipt_printer);
        TextView actionShortView = (TextView) view.findViewById(R.id.oc_receipt_cart_action_short);
        TextView actionLongView = (TextView) view.findViewById(R.id.oc_receipt_cart_action_long);
        TextView guestView = (TextView) view.findViewById(R.id.oc_receipt_guest);
        TextView titleView = (TextView) view.findViewById(R.id.oc_receipt_title);
        TextView queueNumberView = (TextView) view.findViewById(R.id.oc_receipt_queue_number);
        TextView queueNumberTitleView = (TextView) view.findViewById(R.id.oc_receipt_queue_number_title);
        ViewGroup itemList = (ViewGroup) view.findViewById(R.id.oc_receipt_item_list);
        // The queue number shows only for delivery take-away jobs with a positive number and not
        // when hideQueueNumber is set.
        if (!hideQueueNumber && job.isDelivery && job.cart.dineType == DineType.TAKE_AWAY.id && job.cart.getQueueNumber() > 0) {
            queueNumberView.setVisibility(View.VISIBLE);
            queueNumberTitleView.setVisibility(View.VISIBLE);
            queueNumberView.setText(CommonUtils.formatTableNumber(OchaApp.getInstance().getLocalizedContext(), job.cart.getQueueNumber(), false));
        }
        String time = DateTimeUtils.formatDate(MessageHelper.dayMonthTime, job.timestamp);
        // With a printer ID the line reads "time | id".
        timeView.setText(!TextUtils.isEmpty(job.printerId) ? time + " | " + job.printerId : time);
        if (TextUtils.isEmpty(printer.name)) {
            printerView.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_title_kitchen_printer));
        } else {
            printerView.setText(printer.name);
        }
        String actionLabel;
        // A non-empty action is starred, so the added label becomes "* " plus that label; an empty
        // action stays empty.
        if (!TextUtils.isEmpty(action)) {
            actionLabel = "* " + action;
        } else {
            actionLabel = action;
        }
        // Without showCartChanges the short view gets only the action label, which may be empty.
        if (showCartChanges) {
            if (job.cartChanges != null && job.cartChanges.hasChanges(job.isRefund)) {
                if (job.cartChanges.tableChange != null) {
                    actionShortView.setText(String.format("* %s: %s -> %s",
                            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_table_changed),
                            job.cartChanges.tableChange.first, job.cartChanges.tableChange.second));
                }
                // A table change plus a guest change prints the table change in the short view and
                // the guest change in the long view.
                if (job.cartChanges.customerCountChange != null) {
                    if (actionShortView.getText().length() > 0) {
                        actionLongView.setText(String.format(Locale.getDefault(), "* %s: %d -> %d",
                                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_no_customer_changed),
                                job.cartChanges.customerCountChange.first, job.cartChanges.customerCountChange.second));
                    } else {
                        actionShortView.setText(String.format(Locale.getDefault(), "* %s: %d -> %d",
                                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_no_customer_changed),
                                job.cartChanges.customerCountChange.first, job.cartChanges.customerCountChange.second));
                    }
                }
                // A null previous note prints as empty, so the line ends in ":  -> " followed by
                // the new note.
                if (job.cartChanges.noteChange != null) {
                    if (actionShortView.getText().length() > 0) {
                        if (actionLongView.getText().length() > 0) {
                            actionLongView.append("\n");
                            actionLongView.append(String.format("* %s: %s -> %s",
                                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_note_changed),
                                    job.cartChanges.noteChange.first != null ? job.cartChanges.noteChange.first : "", job.cartChanges.noteChange.second));
                        } else {
                            actionLongView.setText(String.format("* %s: %s -> %s",
                                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_note_changed),
                                    job.cartChanges.noteChange.first != null ? job.cartChanges.noteChange.first : "", job.cartChanges.noteChange.second));
                        }
                    } else {
                        actionShortView.setText(String.format("* %s: %s -> %s",
                                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_note_changed),
                                job.cartChanges.noteChange.first != null ? job.cartChanges.noteChange.first : "", job.cartChanges.noteChange.second));
                    }
                }
            }
            // The action label takes the short view only when no change line claimed it; otherwise
            // it is appended to the long view.
            if (!TextUtils.isEmpty(actionLabel)) {
                if (actionShortView.getText().length() > 0) {
                    if (actionLongView.getText().length() > 0) {
                        actionLongView.append("\n");
                        actionLongView.append(actionLabel);
                    } else {
                        actionLongView.setText(actionLabel);
                    }
                } else {
                    actionShortView.setText(actionLabel);
                }
            }
        } else {
            actionShortView.setText(actionLabel);
        }
        // Each receipt number gets its own line before the table or take-away title.
        if (job.itemIds != null && !job.itemIds.isEmpty()) {
            for (String receiptNumber : job.itemIds) {
                titleView.append(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt_number_short) + ": " + receiptNumber);
                titleView.append("\n");
            }
        }
        // item rows are inserted after the first two children of the list
        int itemIndex;
        // A table without a number uses area and table names, or plain dine-in without table info;
        // with no table at all the cart name follows the dine-in label. The guest count shows only
        // for dine-in with a positive count.
        if (job.cart.dineType == DineType.DINE_IN.id) {
            if (job.cart.tableNumber > 0) {
                titleView.append(String.format("%s: %s", OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_dine_in),
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_table_x, job.cart.tableNumber)));
            } else if (job.cart.hasTableInfoWithoutNumber()) {
                TableAreaOrderRecord tableInfo = job.cart.getActiveTableInfo();
                if (tableInfo != null) {
                    titleView.append(String.format("%s: %s", OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_dine_in),
                            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_table_name_w_area_x, tableInfo.areaName, tableInfo.tableName)));
                } else {
                    titleView.append(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_dine_in));
                }
            } else {
                titleView.append(String.format("%s %s", OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_dine_in),
                        !TextUtils.isEmpty(job.cart.name) ? job.cart.name : ""));
            }
            if (job.cart.customerCount > 0) {
                guestView.setText(String.format(Locale.getDefault(), "%s: %d",
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_guest), job.cart.customerCount));
            }
            itemIndex = 2;
        } else if (!TextUtils.isEmpty(job.cart.name)) {
            itemIndex = 2;
            titleView.append(String.format("%s: %s", OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_take_away), job.cart.name));
        } else {
            titleView.append(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_take_away));
            itemIndex = 2;
        }
        // The second header row is hidden when both the guest and the short action texts are
        // empty.
        if (guestView.getText().length() == 0 && actionShortView.getText().length() == 0) {
            view.findViewById(R.id.oc_receipt_top_2).setVisibility(View.GONE);
        }
        // The long action view is hidden when nothing overflowed into it.
        if (actionLongView.getText().length() == 0) {
            actionLongView.setVisibility(View.GONE);
        }
        // job.isAllowed filters items per printer, so a section can end up with no item rows.
        if (items != null) {
            for (CartItem item : items) {
                if (job.isAllowed(item.itemId, printer)) {
                    itemList.addView(createKitchenItemView(item), itemIndex);
                    itemIndex++;
                }
            }
        }
        return view;
    }

    /**
     * Builds one kitchen item row: name with price variant in brackets, modifiers grouped by set
     * with one set per line, quantity or weight, and an optional note; disabled items are struck
     * through.
     */
    private static View createKitchenItemView(CartItem item) {
        View view = LayoutInflater.from(OchaApp.getInstance()).inflate(R.layout.oc_receipt_kitchen_item, null);
        TextView nameView = (TextView) view.findViewById(R.id.oc_receipt_item_name_and_price);
        TextView optionView = (TextView) view.findViewById(R.id.oc_receipt_item_option);
        TextView quantityView = (TextView) view.findViewById(R.id.oc_receipt_quantity);
        TextView noteView = (TextView) view.findViewById(R.id.oc_receipt_item_note);
        StringBuilder builder = new StringBuilder(item.itemName);
        if (!TextUtils.isEmpty(item.cartItemPrice.name)) {
            builder.append("(");
            builder.append(item.cartItemPrice.name);
            builder.append(")");
        }
        nameView.setText(builder);
        boolean hasModifiers = item.modifierOptionList != null && !item.modifierOptionList.isEmpty();
        if (!item.enabled) {
            nameView.setPaintFlags(nameView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            optionView.setPaintFlags(optionView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            quantityView.setPaintFlags(quantityView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Options of one set are joined with ", " in first-seen order: Size Large, Topping Egg and
        // Topping Cheese ×2 give "Size: Large" and "Topping: Egg, Cheese (x2)" on separate lines.
        if (hasModifiers) {
            StringBuilder optionBuilder = new StringBuilder();
            // option names grouped by modifier set, in insertion order
            Map<String, String> modifiers = new LinkedHashMap<>();
            for (CartModifierOption option : item.modifierOptionList) {
                String existing = modifiers.get(option.modSetName);
                String modOptionName;
                if (TextUtils.isEmpty(existing)) {
                    modOptionName = option.modOptionName;
                } else {
                    modOptionName = existing + ", " + option.modOptionName;
                }
                // The "(xN)" suffix is appended right after the option it belongs to, because it
                // is added to the accumulated string at that point.
                if (option.modQuantity > 1) {
                    modOptionName = modOptionName + " (x" + option.modQuantity + ")";
                }
                modifiers.put(option.modSetName, modOptionName);
            }
            boolean isFirst = true;
            for (Map.Entry<String, String> entry : modifiers.entrySet()) {
                if (!isFirst) {
                    optionBuilder.append("\n");
                }
                optionBuilder.append(entry.getKey());
                optionBuilder.append(": ");
                optionBuilder.append(entry.getValue());
                isFirst = false;
            }
            optionView.setText(optionBuilder);
        } else {
            optionView.setVisibility(View.GONE);
        }
        // Weighted items show weight and unit, or the unweighted label when the weight is zero;
        // other items show the returned quantity when positive, else the ordered quantity.
        if (item.isWeighted()) {
            if (item.weight.compareTo(BigDecimal.ZERO) == 0) {
                quantityView.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_unweighted));
            } else {
                quantityView.setText(String.format("%s%s", CommonUtils.formatWeight(item.weight),
                        item.unitName != null ? item.unitName : ""));
            }
        } else if (item.returnedQuantity > 0) {
            quantityView.setText(String.valueOf(item.returnedQuantity));
        } else {
            quantityView.setText(String.valueOf(item.quantity));
        }
        // The note gets a " * " prefix and is struck through with disabled items.
        if (!TextUtils.isEmpty(item.note)) {
            if (!item.enabled) {
                noteView.setPaintFlags(noteView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            noteView.setText(String.format(" * %s", item.note));
        } else {
            noteView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Renders one sticker label 350 wide and 175 or 210 high: title, "[sequence/total]", item
     * name, price, options and time. The title prefers a take-away name, with the queue number on
     * delivery, then a dine-in table, then the first receipt number.
     */
    private static Bitmap generateLabelBitmap(PrinterJob job, CartItem item, int total, int sequence, boolean isNarrow) {
        View view = LayoutInflater.from(OchaApp.getInstance()).inflate(R.layout.oc_receipt_label, null);
        int height;
        if (isNarrow) {
            height = 175;
        } else {
            height = 210;
        }
        TextView titleView = (TextView) view.findViewById(R.id.oc_receipt_title);
        TextView quantityView = (TextView) view.findViewById(R.id.oc_receipt_quantity);
        TextView nameView = (TextView) view.findViewById(R.id.oc_receipt_name);
        TextView priceView = (TextView) view.findViewById(R.id.oc_receipt_price);
        TextView toppingView = (TextView) view.findViewById(R.id.oc_receipt_topping);
        TextView dateView = (TextView) view.findViewById(R.id.oc_receipt_date);
        String title;
        // Delivery take-away with a queue number titles the label "queue | name".
        if (job.cart != null && job.cart.dineType == DineType.TAKE_AWAY.id && !TextUtils.isEmpty(job.cart.name)) {
            if (job.isDelivery && job.cart.getQueueNumber() > 0) {
                title = OchaApp.getInstance().getLocalizedContext()
                        .getString(R.string.oc_label_queue,
                                CommonUtils.formatTableNumber(OchaApp.getInstance().getLocalizedContext(), job.cart.getQueueNumber(), false)) + " | " + job.cart.name;
            } else {
                title = job.cart.name;
            }
        } else if (job.cart != null && job.cart.dineType == DineType.DINE_IN.id) {
            if (job.cart.hasTableInfoWithoutNumber()) {
                title = OchaApp.getInstance().getLocalizedContext()
                        .getString(R.string.oc_label_table_name_w_area_x, job.cart.getActiveTableInfo().areaName, job.cart.getActiveTableInfo().tableName);
            } else if (job.cart.tableNumber > 0) {
                title = OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_table_name_x, String.valueOf(job.cart.tableNumber));
            } else {
                title = "";
            }
        } else {
            title = "";
        }
        // The first receipt number is used only when no take-away or table title applied.
        if (TextUtils.isEmpty(title) && job.itemIds != null && job.itemIds.size() > 0) {
            title = OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_no_receipt_number, job.itemIds.get(0));
        }
        // job.cart is dereferenced here even though the checks above allow it to be null.
        titleView.setText(TextUtils.isEmpty(title) ? job.cart.name : title);
        // sequence and total are unit counts from the caller, so the second label of three prints
        // "[2/3]".
        quantityView.setText(String.format(Locale.getDefault(), "[%d/%d]", sequence, total));
        String itemName = item.itemName;
        // The price variant name is added in brackets only when it is non-blank after trimming.
        nameView.setText(item.cartItemPrice != null && item.cartItemPrice.name != null
                && !TextUtils.isEmpty(item.cartItemPrice.name.trim()) ? itemName + " (" + item.cartItemPrice.name + ") "
                : itemName);
        // The price is item.getSubtotal(), shown when the item has a price and the subtotal is
        // non-null.
        if (item.cartItemPrice != null && item.cartItemPrice.price != null) {
            BigDecimal totalPrice = item.getSubtotal();
            if (totalPrice != null) {
                priceView.setText(CurrencyFormatter.formatGroupedAmount(totalPrice));
            }
        }
        // Each option is appended as " | name [xN] ": options A and B ×2 give " | A  | B x2 ",
        // delete(0, 2) drops the first space and bar, and deleteCharAt drops the final space,
        // leaving " A  | B x2".
        if (item.modifierOptionList != null && !item.modifierOptionList.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (CartModifierOption option : item.modifierOptionList) {
                builder.append(" | ");
                builder.append(option.modOptionName);
                if (option.modQuantity > 1) {
                    builder.append(" x");
                    builder.append(option.modQuantity);
                }
                builder.append(" ");
            }
            builder.delete(0, 2);
            builder.deleteCharAt(builder.length() - 1);
            toppingView.setText(builder.toString());
        }
        // A zero timestamp leaves the date blank.
        dateView.setText(job.timestamp > 0L ? DateTimeUtils.formatDate(MessageHelper.dayMonthTime, job.timestamp) : "");
        // Both dimensions are exact, so every label bitmap has the same fixed size whatever its
        // content.
        view.setLayoutParams(new ViewGroup.LayoutParams(350, height));
        view.measure(View.MeasureSpec.makeMeasureSpec(350, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 350, height);
        Bitmap bitmap = Bitmap.createBitmap(350, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Renders one per-item kitchen ticket, 384 or 576 dots wide, with the given item or none and a
     * "(sequence/total)" counter; returns null when the job has no cart.
     */
    private static Bitmap generateKitchenItemBitmap(PrinterJob job, CartItem item, int total, int sequence,
            Printer printer, boolean isNarrow) {
        if (job.cart == null) {
            return null;
        }
        int width;
        if (isNarrow) {
            width = 384;
        } else {
            width = 576;
        }
        LinearLayout layout = (LinearLayout) LayoutInflater.from(OchaApp.getInstance())
                .inflate(R.layout.oc_receipt_kitchen_print_by_item, null);
        TextView billNoteView = (TextView) layout.findViewById(R.id.oc_receipt_bill_note);
        if (job.cartChanges != null && job.cartChanges.isNewCart && !TextUtils.isEmpty(job.cart.note)) {
            billNoteView.setText(job.cart.note);
        } else {
            billNoteView.setVisibility(View.GONE);
        }
        // Change lines are considered whenever any change field is set, without the hasChanges
        // check that generateKitchenBitmap applies.
        boolean hasAddedItems = job.cartChanges != null && job.cartChanges.hasChanges(job.isRefund)
                && job.cartChanges.addedItems != null && !job.cartChanges.addedItems.isEmpty();
        boolean hasCartChanges = job.cartChanges != null
                && (job.cartChanges.tableChange != null || job.cartChanges.customerCountChange != null || job.cartChanges.noteChange != null);
        List<CartItem> items = new ArrayList<>();
        if (item != null) {
            items.add(item);
        }
        // With added items the section is labelled as added and shows change lines; otherwise it
        // has no action label and shows changes only when some exist.
        layout.addView(hasAddedItems ? createKitchenActionView(job, printer, OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_item_added), items, true)
                : createKitchenActionView(job, printer, "", items, hasCartChanges), 0);
        ((TextView) layout.findViewById(R.id.oc_receipt_bill_sequence))
                .setText(String.format(Locale.getDefault(), "(%d/%d)", sequence, total));
        layout.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        layout.layout(0, 0, width, layout.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, layout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        layout.draw(canvas);
        return bitmap;
    }

    /**
     * Merges items that isSameCartItem treats as equal by adding quantities into the first
     * occurrence, keeping first-seen order: A×2, B×1, A×3 become A×5 and B×1.
     */
    private static List<CartItem> mergeCartItems(List<CartItem> items) {
        ArrayList<CartItem> result = new ArrayList<>();
        // whether the merged entry at the same index is already a copy
        ArrayList<Boolean> copied = new ArrayList<>();
        for (CartItem item : items) {
            boolean merged = false;
            for (int i = 0; i < result.size(); i++) {
                // The first time an entry absorbs another it is replaced by a new CartItem built
                // from it, so the quantity increment lands on that new object rather than on the
                // input list's element.
                if (isSameCartItem(item, result.get(i))) {
                    if (!copied.get(i)) {
                        result.set(i, new CartItem(result.get(i)));
                        copied.set(i, true);
                    }
                    result.get(i).quantity += item.quantity;
                    merged = true;
                    break;
                }
            }
            if (!merged) {
                result.add(item);
                copied.add(false);
            }
        }
        return result;
    }

    /**
     * Items merge only with a shared non-null item ID, neither weighted, equal names, equal
     * non-null price IDs, notes both empty or equal, and isSameModifiers true.
     */
    private static boolean isSameCartItem(CartItem item1, CartItem item2) {
        return item1.itemId != null && item1.itemId.equals(item2.itemId) && !item1.isWeighted() && !item2.isWeighted() && item1.itemName != null
                && item1.itemName.equals(item2.itemName) && item1.cartItemPrice != null && item2.cartItemPrice != null
                && item1.cartItemPrice.itemPriceId != null && item2.cartItemPrice.itemPriceId != null
                && item1.cartItemPrice.itemPriceId.equals(item2.cartItemPrice.itemPriceId) && (TextUtils.isEmpty(item1.note)
                && TextUtils.isEmpty(item2.note) || item1.note != null && item1.note.equals(item2.note)) && item1.isSameModifiers(item2);
    }

    /**
     * Loads the header picture, returning null for an empty path; paths not starting with "http"
     * or "/" are treated as relative and prefixed with the image base URL.
     */
    private static Bitmap loadImageBitmap(String path) throws Exception {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            if (!path.startsWith("http") && !path.startsWith("/")) {
                path = ImageUrlProvider.getBaseUrl() + path;
            }
            // Glide decodes into a 200 by 200 target, and get() blocks the calling thread until
            // the load finishes.
            return Glide.with(OchaApp.getInstance().getApplicationContext()).load(path).asBitmap()
                    .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 100)).into(200, 200)
                    .get();
        } catch (Exception e) {
            // A failed load is logged and rethrown as NullPointerException naming the path; the
            // document builders catch it and omit the picture.
            AppLog.logException(e);
            throw new NullPointerException("Can't load image for path: " + path);
        }
    }

    /**
     * Builds the receipt and renders it 384 dots wide for reprints and 576 otherwise, returning
     * PNG bytes as a stream. data must be non-null: the builder tolerates null, but the width
     * choice reads data.details.
     */
    public static InputStream makeReceiptInputStream(ReceiptInfo data) {
        PaperWidthComponent paper = buildReceiptDocument(data);
        Bitmap bitmap = data.details != null && data.details.isReprint() ? MarkUpRenderer.getInstance(OchaApp.getInstance()).renderToBitmap(paper, 384)
                : MarkUpRenderer.getInstance(OchaApp.getInstance()).renderToBitmap(paper, 576);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the 0 quality hint does not lower quality.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return new ByteArrayInputStream(stream.toByteArray());
    }

    /**
     * Same path as receipts, with the print config's reprint flag choosing the 384-dot width.
     */
    public static InputStream makeBillInputStream(BillDetails data) {
        PaperWidthComponent paper = buildBillDocument(data);
        MarkUpRenderer renderer = MarkUpRenderer.getInstance(OchaApp.getInstance());
        Bitmap bitmap = data.printConfig != null && data.printConfig.isReprint() ? renderer.renderToBitmap(paper, 384) : renderer.renderToBitmap(paper, 576);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return new ByteArrayInputStream(stream.toByteArray());
    }

    /**
     * Produces one label image per unit of each printable item, filtered by job.isAllowed for this
     * printer. Items of quantity 2 and 1 yield [1/3], [2/3] and [3/3]. Any exception is logged and
     * the labels made so far are returned.
     */
    public static List<InputStream> makeImageInputStreamLabel(PrinterJob job, Printer printer, boolean isNarrow) {
        List<InputStream> streams = new ArrayList<>();
        List<CartItem> items = new ArrayList<>();
        try {
            boolean hasAddedItems = job.cartChanges != null && job.cartChanges.hasChanges(job.isRefund)
                    && job.cartChanges.addedItems != null && !job.cartChanges.addedItems.isEmpty();
            int totalQuantity = 0;
            // Added items are merged before filtering, so equal added lines share one numbered
            // run.
            if (hasAddedItems) {
                for (CartItem item : mergeCartItems(job.cartChanges.addedItems)) {
                    if (job.isAllowed(item.itemId, printer)) {
                        totalQuantity += item.quantity;
                        items.add(item);
                    }
                }
            }
            // Without added items, the cart's enabled items with an item ID are used unmerged.
            if (!hasAddedItems && job.cart.cartItems != null) {
                for (CartItem item : job.cart.cartItems) {
                    if (!TextUtils.isEmpty(item.itemId) && item.enabled && job.isAllowed(item.itemId, printer)) {
                        totalQuantity += item.quantity;
                        items.add(item);
                    }
                }
            }
            // one label per unit
            int sequence = 0;
            // sequence counts across all items, so numbering runs from 1 to totalQuantity over the
            // whole job.
            for (CartItem item : items) {
                for (int i = 0; i < item.quantity; i++) {
                    sequence++;
                    Bitmap bitmap = generateLabelBitmap(job, item, totalQuantity, sequence, isNarrow);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                    streams.add(new ByteArrayInputStream(stream.toByteArray()));
                }
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.error("[Printer Log]", "makeImageInputStreamLabel failed!", e);
        }
        return streams;
    }

    /**
     * Returns an empty stream when no ticket bitmap was produced, as for a job without a cart.
     */
    public static InputStream makeKitchenInputStream(PrinterJob job, Printer printer, boolean isNarrow) {
        Bitmap bitmap = generateKitchenBitmap(job, printer, isNarrow);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        }
        return new ByteArrayInputStream(stream.toByteArray());
    }

    /**
     * Produces per-item kitchen tickets. Kitchen option "2" merges equal items and prints one
     * ticket per merged item numbered against the merged count; any other option prints one ticket
     * per unit numbered against the total quantity. Any exception is logged and the tickets made
     * so far are returned.
     */
    public static List<InputStream> makeImageInputStreamByItem(PrinterJob job, Printer printer, boolean isNarrow) {
        List<InputStream> streams = new ArrayList<>();
        List<CartItem> items = new ArrayList<>();
        try {
            boolean hasCartChanges = job.cartChanges != null && job.cartChanges.hasChanges(job.isRefund)
                    && (job.cartChanges.tableChange != null || job.cartChanges.customerCountChange != null || job.cartChanges.noteChange != null);
            int totalQuantity;
            // Added items come first; the full cart is used only with no change record or a new
            // cart, and then items must be enabled and have an item ID.
            if (job.cartChanges != null && job.cartChanges.hasChanges(job.isRefund)
                    && job.cartChanges.addedItems != null && !job.cartChanges.addedItems.isEmpty()) {
                Iterator<CartItem> iterator = (printer.getKitchenOption().contentEquals("2")
                        ? mergeCartItems(job.cartChanges.addedItems) : job.cartChanges.addedItems).iterator();
                totalQuantity = 0;
                while (iterator.hasNext()) {
                    CartItem item = iterator.next();
                    if (job.isAllowed(item.itemId, printer)) {
                        totalQuantity += item.quantity;
                        items.add(item);
                    }
                }
            } else if (job.cart.cartItems != null && (job.cartChanges == null || job.cartChanges.isNewCart)) {
                Iterator<CartItem> iterator = (printer.getKitchenOption().contentEquals("2")
                        ? mergeCartItems(job.cart.cartItems) : job.cart.cartItems).iterator();
                totalQuantity = 0;
                while (iterator.hasNext()) {
                    CartItem item = iterator.next();
                    if (!TextUtils.isEmpty(item.itemId) && item.enabled && job.isAllowed(item.itemId, printer)) {
                        totalQuantity += item.quantity;
                        items.add(item);
                    }
                }
            } else {
                // Any other job has no items, leaving only the change-only ticket below possible.
                totalQuantity = 0;
            }
            // No items but table, guest or note changes give a single "(1/1)" ticket listing no
            // items and carrying the change lines.
            if (items.isEmpty() && hasCartChanges) {
                Bitmap bitmap = generateKitchenItemBitmap(job, null, 1, 1, printer, isNarrow);
                if (bitmap == null) {
                    return streams;
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                streams.add(new ByteArrayInputStream(stream.toByteArray()));
                return streams;
            }
            int sequence = 1;
            for (CartItem item : items) {
                // Two merged items print "(1/2)" and "(2/2)" even when each has quantity 3.
                if (printer.getKitchenOption().contentEquals("2")) {
                    // one ticket per merged item
                    Bitmap bitmap = generateKitchenItemBitmap(job, item, items.size(), sequence, printer, isNarrow);
                    sequence++;
                    if (bitmap == null) {
                        continue;
                    }
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                    streams.add(new ByteArrayInputStream(stream.toByteArray()));
                    continue;
                }
                // one ticket per unit
                int quantity = item.quantity;
                // A copy with quantity 1 is printed quantity times, so items of quantity 2 and 1
                // give "(1/3)", "(2/3)", "(3/3)"; sequence advances even for a null bitmap,
                // keeping the numbering.
                if (quantity > 1) {
                    item = new CartItem(item);
                    item.quantity = 1;
                }
                for (int i = 0; i < quantity; i++) {
                    Bitmap bitmap = generateKitchenItemBitmap(job, item, totalQuantity, sequence, printer, isNarrow);
                    sequence++;
                    if (bitmap != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                        streams.add(new ByteArrayInputStream(stream.toByteArray()));
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.error("[Printer Log]", "makeImageInputStreamByItem failed!", e);
        }
        return streams;
    }

    /**
     * Renders the cash-drawer session slip 384 or 576 dots wide, or returns null for a null
     * session. It fills shop and staff names, open and close times, expected, counted and
     * difference amounts, the cash breakdown and its total, optional sales details and the
     * pay-in/pay-out list, then stamps the print time.
     */
    public static Bitmap generateCashDrawerReportBitmap(ShopProfile shopProfile, CashDrawerSession session,
            boolean showSalesDetails, boolean isNarrow) {
        if (session == null) {
            return null;
        }
        int width;
        if (isNarrow) {
            width = 384;
        } else {
            width = 576;
        }
        ViewGroup group = (ViewGroup) LayoutInflater.from(OchaApp.getInstance().getLocalizedContext())
                .inflate(R.layout.oc_print_cash_drawer_session_report, null);
        if (shopProfile != null) {
            ((OcTextView) group.findViewById(R.id.oc_shop_name)).setText(shopProfile.name);
            if (shopProfile.address != null) {
                ((OcTextView) group.findViewById(R.id.oc_shop_address)).setText(shopProfile.address.formatAddress());
            }
        }
        OcTextView staffView = (OcTextView) group.findViewById(R.id.oc_staff_value);
        // Without a remark the staff line shows the chain-owner label when the session user is the
        // logged-in chain's owner, else the undefined label.
        if (TextUtils.isEmpty(session.remark)) {
            if (LoginSession.getLoginModel() != null && LoginSession.getLoginModel().storeChain != null
                    && session.endUserId == LoginSession.getLoginModel().storeChain.chainOwnerUid) {
                staffView.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_chain_owner));
            } else {
                staffView.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_undefined));
            }
        } else {
            staffView.setText(session.remark);
        }
        ((OcTextView) group.findViewById(R.id.oc_open_time_value)).setText(DateTimeUtils.formatDate(MessageHelper.dateTimeSlashed, session.startime * 1000L));
        ((OcTextView) group.findViewById(R.id.oc_close_time_value)).setText(DateTimeUtils.formatDate(MessageHelper.dateTimeSlashed, session.endtime * 1000L));
        ((OcTextView) group.findViewById(R.id.oc_expected_amount_value))
                .setText(CurrencyFormatter.formatGroupedAmount(session.expectedCashValue));
        OcTextView actualView = (OcTextView) group.findViewById(R.id.oc_actual_amount_value);
        OcTextView differenceView = (OcTextView) group.findViewById(R.id.oc_difference_value);
        // An unclosed session has no counted cash, so actual shows 0 and the difference is
        // expected negated: expected 1,000 prints -1,000.
        if (session.status == CashSessionStatus.CASH_DRAWER_UNCLOSED.id) {
            actualView.setText(CurrencyFormatter.formatGroupedAmount(BigDecimal.ZERO));
            if (session.expectedCashValue != null) {
                differenceView.setText(CurrencyFormatter.formatGroupedAmount(session.expectedCashValue.negate()));
            }
        } else {
            // For a closed session the difference is counted minus expected: 950 against 1,000
            // prints -50.
            if (session.cashTotal != null) {
                actualView.setText(CurrencyFormatter.formatGroupedAmount(session.cashTotal));
            }
            if (session.cashTotal != null && session.expectedCashValue != null) {
                differenceView.setText(CurrencyFormatter.formatGroupedAmount(session.cashTotal.subtract(session.expectedCashValue)));
            }
        }
        ((OcTextView) group.findViewById(R.id.oc_starting_cash_value))
                .setText(CurrencyFormatter.formatGroupedAmount(session.startCashValue));
        // Cash sales combine shop and delivery values: 1,000 and 200 show 1,200.
        if (session.salesValue != null) {
            ((OcTextView) group.findViewById(R.id.oc_cash_sales_value))
                    .setText(CurrencyFormatter.formatGroupedAmount(session.salesValue.add(session.deliveryValue)));
        }
        // Refunds are shown negated as money out.
        if (session.refundValue != null) {
            ((OcTextView) group.findViewById(R.id.oc_cash_refunds_value))
                    .setText(CurrencyFormatter.formatGroupedAmount(session.refundValue.negate()));
        }
        ((OcTextView) group.findViewById(R.id.oc_pay_in_out_value))
                .setText(CurrencyFormatter.formatGroupedAmount(session.payInOutValue));
        ((OcTextView) group.findViewById(R.id.oc_tips_value)).setText(CurrencyFormatter.formatGroupedAmount(session.tipsValue));
        // Total is start cash plus sales plus delivery minus refunds plus net pay in/out plus
        // tips: 500 + 1,000 + 200 - 100 + 50 + 20 = 1,670.
        if (session.startCashValue != null) {
            BigDecimal total = session.startCashValue.add(session.salesValue).add(session.deliveryValue)
                    .subtract(session.refundValue).add(session.payInOutValue).add(session.tipsValue);
            ((OcTextView) group.findViewById(R.id.oc_detail_total_value))
                    .setText(CurrencyFormatter.formatGroupedAmount(total));
        }
        OcTextView salesDetailsView = (OcTextView) group.findViewById(R.id.oc_sales_details);
        OcTextView shopSalesTitleView = (OcTextView) group.findViewById(R.id.oc_cash_sales_shop_title);
        OcTextView shopSalesValueView = (OcTextView) group.findViewById(R.id.oc_cash_sales_shop_value);
        OcTextView nowSalesTitleView = (OcTextView) group.findViewById(R.id.oc_cash_sales_now_title);
        OcTextView nowSalesValueView = (OcTextView) group.findViewById(R.id.oc_cash_sales_now_value);
        // The sales-details heading and both lines show or hide together; their values are filled
        // either way.
        salesDetailsView.setVisibility(showSalesDetails ? View.VISIBLE : View.GONE);
        shopSalesTitleView.setVisibility(showSalesDetails ? View.VISIBLE : View.GONE);
        shopSalesValueView.setVisibility(showSalesDetails ? View.VISIBLE : View.GONE);
        nowSalesTitleView.setVisibility(showSalesDetails ? View.VISIBLE : View.GONE);
        nowSalesValueView.setVisibility(showSalesDetails ? View.VISIBLE : View.GONE);
        shopSalesValueView.setText(CurrencyFormatter.formatGroupedAmount(session.salesValue));
        nowSalesValueView.setText(CurrencyFormatter.formatGroupedAmount(session.deliveryValue));
        OcTextView payInOutDetailsView = (OcTextView) group.findViewById(R.id.oc_pay_in_out_details);
        OcTextView payInOutTotalTitleView = (OcTextView) group.findViewById(R.id.oc_pay_in_out_total_title);
        OcTextView payInOutTotalValueView = (OcTextView) group.findViewById(R.id.oc_pay_in_out_total_value);
        LinearLayout payInOutList = (LinearLayout) group.findViewById(R.id.oc_pay_in_out_list);
        // Each flow row shows its note, or the pay-in or pay-out label when the note is empty.
        if (session.cashFlows != null && !session.cashFlows.isEmpty()) {
            payInOutDetailsView.setVisibility(View.VISIBLE);
            payInOutTotalTitleView.setVisibility(View.VISIBLE);
            payInOutTotalValueView.setVisibility(View.VISIBLE);
            payInOutList.setVisibility(View.VISIBLE);
            for (CashDrawerFlow flow : session.cashFlows) {
                ViewGroup flowView = (ViewGroup) LayoutInflater.from(OchaApp.getInstance())
                        .inflate(R.layout.oc_print_pay_in_out_item, null);
                OcTextView flowTitleView = (OcTextView) flowView.findViewById(R.id.oc_pay_in_out_item_title);
                boolean isPayIn = CashFlowType.DRAWER_ACT_PAY_IN.id == flow.type;
                flowTitleView.setText(TextUtils.isEmpty(flow.note)
                        ? OchaApp.getInstance().getLocalizedContext().getString(isPayIn ? R.string.oc_button_pay_in : R.string.oc_button_pay_out)
                        : flow.note);
                OcTextView flowValueView = (OcTextView) flowView.findViewById(R.id.oc_pay_in_out_item_value);
                BigDecimal amount = BigDecimal.ZERO;
                // The amount is stored as text; empty counts as 0, and a non-numeric string makes
                // the BigDecimal constructor throw NumberFormatException out of this method.
                if (!TextUtils.isEmpty(flow.amount)) {
                    amount = new BigDecimal(flow.amount);
                }
                // Pay-outs print negative, so a pay-out of 50 shows -50.
                if (!isPayIn) {
                    amount = amount.negate();
                }
                flowValueView.setText(CurrencyFormatter.formatGroupedAmount(amount));
                payInOutList.addView(flowView);
            }
            payInOutTotalValueView.setText(CurrencyFormatter.formatGroupedAmount(session.payInOutValue));
        } else {
            payInOutDetailsView.setVisibility(View.GONE);
            payInOutTotalTitleView.setVisibility(View.GONE);
            payInOutTotalValueView.setVisibility(View.GONE);
            payInOutList.setVisibility(View.GONE);
        }
        ((OcTextView) group.findViewById(R.id.oc_print_time))
                .setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_print_time) + ": "
                        + DateTimeUtils.formatDate(MessageHelper.dateTimeSlashed, TimeUtils.now()));
        // Measured like the kitchen ticket: fixed width, height from content.
        group.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        group.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        group.layout(0, 0, width, group.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, group.getMeasuredHeight(), Bitmap.Config.RGB_565);
        // a new bitmap is black; the slip is paper white under what is drawn
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        group.draw(canvas);
        return bitmap;
    }

    /**
     * Assembles the sales report with 32 units of top and 80 of bottom margin: header, sales
     * totals, sales detail, then payment, discount, surcharge, category and, when present,
     * modifier summaries, each ending in a bold total. Returns null unless meta, category,
     * discount, payment, receipt and sales are all present; a MarkUpException is printed and the
     * document built so far is returned.
     */
    public static PaperWidthComponent buildSalesReport(SalesReport report, boolean isReprint) {
        PaperWidthComponent paper = new PaperWidthComponent();
        paper.setTop(32);
        paper.setBottom(80);
        if (report != null && report.meta != null && report.category != null && report.discount != null
                && report.payment != null && report.receipt != null && report.sales != null) {
            try {
                paper.addChild(createCenteredText(report.meta.shopName, isReprint));
                Text title = createCenteredText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_sale_report), isReprint);
                title.setBottom(16);
                paper.addChild(title);
                // The register number prints together with the tax ID, only when the report has a
                // tax ID.
                if (report.taxId != null) {
                    paper.addChild(createLeftRightText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_tax_id), report.taxId, isReprint));
                    paper.addChild(createLeftRightText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_register_no), report.registerNo, isReprint));
                }
                paper.addChild(createLeftRightText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_print_by), report.meta.userFullName, isReprint));
                paper.addChild(createLeftRightText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_print_date),
                        DateTimeUtils.formatDate(MessageHelper.dateTimeSlashed, report.meta.serverTime), isReprint));
                // The covered period is one centred line, start and end joined by "  ~  ".
                Text period = new Text(isReprint);
                period.setText(DateTimeUtils.formatDate(MessageHelper.dateTimeSlashed, report.startTime) + "  ~  "
                        + DateTimeUtils.formatDate(MessageHelper.dateTimeSlashed, report.endTime));
                period.setTextSize(28);
                period.setAlignment(Text.TextAlignment.CENTER);
                paper.addChild(period);

                //---------Sales---------
                paper.addChild(createCenteredText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_sales), isReprint));
                // The collected total leads the sales section with a bold label and is repeated at
                // size 32 at the end of the summary detail.
                LineGroup collectedRow = createLeftRightText(OchaApp.getInstance().getLocalizedContext()
                                .getString(R.string.oc_label_total_amount_collected),
                        CurrencyFormatter.formatAmount(report.sales.total), isReprint);
                ((Text) collectedRow.getChild(0)).setFontStyle(Typeface.BOLD);
                paper.addChild(collectedRow);
                paper.addChild(createLeftRightText("    " + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total_dine_in),
                        CurrencyFormatter.formatAmount(report.receipt.dineInAmountCollected), isReprint));
                paper.addChild(createLeftRightText("    " + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total_take_away_user),
                        CurrencyFormatter.formatAmount(report.receipt.userTakeAwayAmountCollected), isReprint));
                BigDecimal deliveryTotal = report.receipt.deliveryTakeAwayAmountCollected;
                // With delivery enabled and a positive per-order amount and order count, the
                // delivery line adds amount times count to the delivery take-away total: 1,000 +
                // 50 × 4 = 1,200; otherwise the take-away total prints unchanged.
                BigDecimal deliveryDisplayTotal = report.isDeliveryEnabled && report.receipt.amountCollectedPerDeliveryOrder != null
                        && report.receipt.amountCollectedPerDeliveryOrder.compareTo(BigDecimal.ZERO) > 0 && report.receipt.deliveryOrderCount > 0
                        ? deliveryTotal.add(report.receipt.amountCollectedPerDeliveryOrder.multiply(BigDecimal.valueOf(report.receipt.deliveryOrderCount)))
                        : deliveryTotal;
                paper.addChild(createLeftRightText("    " + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total_take_away_delivery),
                        CurrencyFormatter.formatAmount(deliveryDisplayTotal), isReprint));
                // Delivery-enabled shops split counts into shop and delivery blocks, and the
                // all-transactions line uses totalReceiptCount instead of receiptCount.
                if (report.isDeliveryEnabled) {
                    paper.addChild(createLeftRightText("    " + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total_number_of_all_transactions),
                            String.valueOf(report.receipt.totalReceiptCount), isReprint));
                    paper.addChild(createLeftRightText("    " + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_amount_per_transaction),
                            CurrencyFormatter.formatAmount(report.receipt.totalAmountCollectedPerReceipt), isReprint));
                    LineGroup shopRow = createLeftRightText(OchaApp.getInstance().getLocalizedContext()
                                    .getString(R.string.oc_label_amount_collected_from_shop),
                            CurrencyFormatter.formatAmount(report.shopCollected), isReprint);
                    ((Text) shopRow.getChild(0)).setFontStyle(Typeface.BOLD);
                    paper.addChild(shopRow);
                    paper.addChild(createLeftRightText("    " + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total_shop_orders),
                            String.valueOf(report.receipt.receiptCount), isReprint));
                    paper.addChild(createLeftRightText("    " + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total_void_transaction),
                            String.valueOf(report.receipt.voidCount), isReprint));
                    paper.addChild(createLeftRightText("    " + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total_customers),
                            String.valueOf(report.receipt.customerCount), isReprint));
                    paper.addChild(createLeftRightText("    " + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_amount_per_transaction),
                            CurrencyFormatter.formatAmount(report.receipt.amountCollectedPerReceipt), isReprint));
                    paper.addChild(createLeftRightText("    " + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_amount_per_customer),
                            CurrencyFormatter.formatAmount(report.receipt.amountCollectedPerCustomer), isReprint));
                    LineGroup deliveryRow = createLeftRightText(OchaApp.getInstance().getLocalizedContext()
                                    .getString(R.string.oc_label_amount_collected_from_delivery),
                            CurrencyFormatter.formatAmount(report.deliveryCollected), isReprint);
                    ((Text) deliveryRow.getChild(0)).setFontStyle(Typeface.BOLD);
                    paper.addChild(deliveryRow);
                    paper.addChild(createLeftRightText("    " + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total_delivery_orders),
                            String.valueOf(report.receipt.deliveryOrderCount), isReprint));
                    paper.addChild(createLeftRightText("    " + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total_delivery_cancelled_orders),
                            String.valueOf(report.receipt.cancelledDeliveryOrderCount), isReprint));
                    paper.addChild(createLeftRightText("    " + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_amount_per_transaction),
                            CurrencyFormatter.formatAmount(report.receipt.amountCollectedPerDeliveryOrder), isReprint));
                } else {
                    paper.addChild(createLeftRightText("    " + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total_number_of_all_transactions),
                            String.valueOf(report.receipt.receiptCount), isReprint));
                    paper.addChild(createLeftRightText("    " + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total_void_receipts),
                            String.valueOf(report.receipt.voidCount), isReprint));
                    paper.addChild(createLeftRightText("    " + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total_customers),
                            String.valueOf(report.receipt.customerCount), isReprint));
                    paper.addChild(createLeftRightText("    " + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_amount_per_transaction),
                            CurrencyFormatter.formatAmount(report.receipt.amountCollectedPerReceipt), isReprint));
                    paper.addChild(createLeftRightText("    " + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_amount_per_customer),
                            CurrencyFormatter.formatAmount(report.receipt.amountCollectedPerCustomer), isReprint));
                }

                //---------Sales summary detail---------
                paper.addChild(createCenteredText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_sales_summary_detail), isReprint));
                paper.addChild(createLeftRightText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_sales_gross),
                        CurrencyFormatter.formatAmount(report.sales.grossSales), isReprint));
                paper.addChild(createLeftRightText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total_discount),
                        CurrencyFormatter.formatAmount(report.sales.discount), isReprint));
                if (report.isDeliveryEnabled) {
                    paper.addChild(createLeftRightText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total_delivery_commission),
                            CurrencyFormatter.formatAmount(report.sales.deliveryCommission), isReprint));
                    paper.addChild(createLeftRightText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_title_total_delivery_extra_charge),
                            CurrencyFormatter.formatAmount(report.sales.deliveryExtraCharge), isReprint));
                }
                paper.addChild(createLeftRightText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_title_total_service_charge_amount),
                        CurrencyFormatter.formatAmount(report.sales.serviceCharge), isReprint));
                paper.addChild(createLeftRightText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total_surcharge),
                        CurrencyFormatter.formatAmount(report.sales.extraFee), isReprint));
                paper.addChild(createLeftRightText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_title_total_tax_amount),
                        CurrencyFormatter.formatAmount(report.sales.tax), isReprint));
                paper.addChild(createLeftRightText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total_round_off),
                        CurrencyFormatter.formatAmount(report.sales.rounding), isReprint));
                paper.addChild(createLeftRightText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total_tips),
                        CurrencyFormatter.formatAmount(report.sales.tips), isReprint));
                paper.addChild(createLeftRightText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_partial_refunds),
                        CurrencyFormatter.formatAmount(report.sales.refundPartial), isReprint));
                paper.addChild(createLeftRightText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_title_full_refund),
                        CurrencyFormatter.formatAmount(report.sales.refundFull), isReprint));
                // The "-" prefixed rows are the parts of the full refund, listed under it.
                paper.addChild(createLeftRightText("-" + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_title_item_refunded),
                        CurrencyFormatter.formatAmount(report.sales.refundFullItem), isReprint));
                paper.addChild(createLeftRightText("-" + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_title_service_charge_refunded),
                        CurrencyFormatter.formatAmount(report.sales.refundFullServiceCharge), isReprint));
                paper.addChild(createLeftRightText("-" + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_surcharge_refunded),
                        CurrencyFormatter.formatAmount(report.sales.refundFullExtraFee), isReprint));
                paper.addChild(createLeftRightText("-" + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_title_tax_refunded),
                        CurrencyFormatter.formatAmount(report.sales.refundFullTax), isReprint));
                paper.addChild(createLeftRightText("-" + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_title_others_refunded),
                        CurrencyFormatter.formatAmount(report.sales.refundFullOthers), isReprint));
                {
                    LineGroup row = createLeftRightText(OchaApp.getInstance().getLocalizedContext()
                                    .getString(R.string.oc_label_total_amount_collected),
                            CurrencyFormatter.formatAmount(report.sales.total), isReprint);
                    Text text = (Text) row.getChild(0);
                    text.setTextSize(32);
                    text.setFontStyle(Typeface.BOLD);
                    text = (Text) row.getChild(1);
                    text.setTextSize(32);
                    text.setFontStyle(Typeface.BOLD);
                    paper.addChild(row);
                }

                //---------Payment summary---------
                paper.addChild(createCenteredText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_payment_summary), isReprint));
                // Payment rows print only with a non-null list; the total row below prints
                // regardless.
                if (report.payment.payments != null) {
                    BigDecimal otherTotal = BigDecimal.ZERO;
                    BigDecimal walletTotal = BigDecimal.ZERO;
                    BigDecimal splitPaymentTotal = BigDecimal.ZERO;
                    int otherCount = 0;
                    int splitPaymentCount = 0;
                    int walletCount = 0;
                    for (PaymentItem paymentData : report.payment.payments) {
                        // The first three types checked always get their own row, in list order.
                        if (paymentData.paymentType == OrderPaymentType.PAY_CASH.id) {
                            paper.addChild(createLabelAmountsRow(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_cash), String.valueOf(paymentData.count),
                                    CurrencyFormatter.formatAmount(paymentData.amount), isReprint));
                            continue;
                        }
                        if (paymentData.paymentType == OrderPaymentType.PAY_VISACARD.id) {
                            paper.addChild(createLabelAmountsRow(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_visa), String.valueOf(paymentData.count),
                                    CurrencyFormatter.formatAmount(paymentData.amount), isReprint));
                            continue;
                        }
                        if (paymentData.paymentType == OrderPaymentType.PAY_MASTERCARD.id) {
                            paper.addChild(createLabelAmountsRow(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_mastercard), String.valueOf(paymentData.count),
                                    CurrencyFormatter.formatAmount(paymentData.amount), isReprint));
                            continue;
                        }
                        // These two types get a row only under the enabled flag and the
                        // bank-transfer check only under the disabled flag; when the flag check
                        // fails the entry falls through to "other".
                        if (CommonUtils.isEnabledFlag() && paymentData.paymentType == OrderPaymentType.PAY_JCB.id) {
                            paper.addChild(createLabelAmountsRow(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_JCB), String.valueOf(paymentData.count),
                                    CurrencyFormatter.formatAmount(paymentData.amount), isReprint));
                            continue;
                        }
                        if (CommonUtils.isEnabledFlag() && paymentData.paymentType == OrderPaymentType.PAY_ATM.id) {
                            paper.addChild(createLabelAmountsRow(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_ATM), String.valueOf(paymentData.count),
                                    CurrencyFormatter.formatAmount(paymentData.amount), isReprint));
                            continue;
                        }
                        if (CommonUtils.isDisabledFlag() && paymentData.paymentType == OrderPaymentType.PAY_BANKTRANSFER.id) {
                            paper.addChild(createLabelAmountsRow(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_bank_transfer), String.valueOf(paymentData.count),
                                    CurrencyFormatter.formatAmount(paymentData.amount), isReprint));
                            continue;
                        }
                        // Settlement entries get a row with the wallet helper's merchant label
                        // only with a non-zero count; zero-count ones fall through to "other".
                        if (paymentData.paymentType == OrderPaymentType.PAY_FOODY_SETTLEMENT.id && paymentData.count != 0) {
                            paper.addChild(createLabelAmountsRow(ShopeePayUtilsKt.getMerchantWalletLabel(OchaApp.getInstance().getLocalizedContext(), true), String.valueOf(paymentData.count),
                                    CurrencyFormatter.formatAmount(paymentData.amount), isReprint));
                            continue;
                        }
                        // The three wallet types with non-zero count are summed into one wallet
                        // row printed after the loop.
                        if (paymentData.paymentType == OrderPaymentType.PAY_AIRPAY_BSC.id && paymentData.count != 0) {
                            walletCount += paymentData.count;
                            walletTotal = walletTotal.add(paymentData.amount);
                            continue;
                        }
                        if (paymentData.paymentType == OrderPaymentType.PAY_AIRPAY_CSB_STATIC.id && paymentData.count != 0) {
                            walletCount += paymentData.count;
                            walletTotal = walletTotal.add(paymentData.amount);
                            continue;
                        }
                        if (paymentData.paymentType == OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC.id && paymentData.count != 0) {
                            walletCount += paymentData.count;
                            walletTotal = walletTotal.add(paymentData.amount);
                            continue;
                        }
                        // Multi-method payments go to one split row printed last.
                        if (paymentData.paymentType == OrderPaymentType.MULTIPLE_METHOD.id) {
                            splitPaymentCount += paymentData.count;
                            splitPaymentTotal = splitPaymentTotal.add(paymentData.amount);
                            continue;
                        }
                        // Everything unmatched lands here: unmatched counts of 1, 2 and 4 print
                        // one other row with count 7.
                        otherCount += paymentData.count;
                        otherTotal = otherTotal.add(paymentData.amount);
                    }

                    // Summed rows print after the individual ones, in the order wallet, other,
                    // split, and only with a positive count.
                    if (walletCount > 0) {
                        paper.addChild(createLabelAmountsRow(ShopeePayUtilsKt.getShopeePayLabel(OchaApp.getInstance().getLocalizedContext()),
                                String.valueOf(walletCount),
                                CurrencyFormatter.formatAmount(walletTotal),
                                isReprint));
                    }

                    if (otherCount > 0) {
                        paper.addChild(createLabelAmountsRow(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_other),
                                String.valueOf(otherCount),
                                CurrencyFormatter.formatAmount(otherTotal),
                                isReprint));
                    }

                    if (splitPaymentCount > 0) {
                        paper.addChild(createLabelAmountsRow(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_split_amount),
                                String.valueOf(splitPaymentCount),
                                CurrencyFormatter.formatAmount(splitPaymentTotal),
                                isReprint));
                    }
                }

                {
                    // The total uses the report's own payment count and amount, not a sum of the
                    // rows above.
                    LineGroup row = createLabelAmountsRow(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total),
                            String.valueOf(report.payment.count),
                            CurrencyFormatter.formatAmount(report.payment.amount),
                            isReprint);
                    Text text = (Text) row.getChild(0);
                    text.setTextSize(32);
                    text.setFontStyle(Typeface.BOLD);
                    text = (Text) row.getChild(1);
                    text.setTextSize(32);
                    text.setFontStyle(Typeface.BOLD);
                    text = (Text) row.getChild(2);
                    text.setTextSize(32);
                    text.setFontStyle(Typeface.BOLD);
                    paper.addChild(row);
                }

                //---------Discount summary---------
                paper.addChild(createCenteredText(
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_discounts_summary),
                        isReprint));

                // Discount rows follow the report's list order and end with a bold total from the
                // report's discount count and amount.
                if (report.discount.discounts != null) {
                    for (DiscountItem discountItem : report.discount.discounts) {
                        LineGroup row = createLabelAmountsRow(discountItem.name,
                                String.valueOf(discountItem.count),
                                CurrencyFormatter.formatAmount(discountItem.amount),
                                isReprint);
                        paper.addChild(row);
                    }
                }

                {
                    LineGroup row = createLabelAmountsRow(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total),
                            String.valueOf(report.discount.count),
                            CurrencyFormatter.formatAmount(report.discount.amount),
                            isReprint);
                    Text text = (Text) row.getChild(0);
                    text.setTextSize(32);
                    text.setFontStyle(Typeface.BOLD);
                    text = (Text) row.getChild(1);
                    text.setTextSize(32);
                    text.setFontStyle(Typeface.BOLD);
                    text = (Text) row.getChild(2);
                    text.setTextSize(32);
                    text.setFontStyle(Typeface.BOLD);
                    paper.addChild(row);
                }

                //---------Surcharge summary---------
                paper.addChild(createCenteredText(
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_surcharges_summary),
                        isReprint));

                // Surcharge rows and their total work the same way from the report's extra-fee
                // section.
                if (report.extraFee.extraFees != null) {
                    for (ExtraFeeItem extraFeeItem : report.extraFee.extraFees) {
                        LineGroup row = createLabelAmountsRow(extraFeeItem.name,
                                String.valueOf(extraFeeItem.count),
                                CurrencyFormatter.formatAmount(extraFeeItem.amount),
                                isReprint);
                        paper.addChild(row);
                    }
                }

                {
                    LineGroup row = createLabelAmountsRow(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total),
                            String.valueOf(report.extraFee.count),
                            CurrencyFormatter.formatAmount(report.extraFee.amount),
                            isReprint);
                    Text text = (Text) row.getChild(0);
                    text.setTextSize(32);
                    text.setFontStyle(Typeface.BOLD);
                    text = (Text) row.getChild(1);
                    text.setTextSize(32);
                    text.setFontStyle(Typeface.BOLD);
                    text = (Text) row.getChild(2);
                    text.setTextSize(32);
                    text.setFontStyle(Typeface.BOLD);
                    paper.addChild(row);
                }

                //---------Category summary---------
                paper.addChild(createCenteredText(
                        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_category_summary),
                        isReprint));

                // Categories without a name print the no-category label.
                if (report.category.categories != null) {
                    for (CategoryItem categoryItem : report.category.categories) {
                        LineGroup row = createLabelAmountsRow(TextUtils.isEmpty(categoryItem.name)
                                        ? OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_no_category) : categoryItem.name,
                                String.valueOf(categoryItem.count),
                                CurrencyFormatter.formatAmount(categoryItem.amount),
                                isReprint);
                        paper.addChild(row);
                    }
                }

                {
                    LineGroup row = createLabelAmountsRow(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total),
                            String.valueOf(report.category.count),
                            CurrencyFormatter.formatAmount(report.category.amount),
                            isReprint);
                    Text text = (Text) row.getChild(0);
                    text.setTextSize(32);
                    text.setFontStyle(Typeface.BOLD);
                    text = (Text) row.getChild(1);
                    text.setTextSize(32);
                    text.setFontStyle(Typeface.BOLD);
                    text = (Text) row.getChild(2);
                    text.setTextSize(32);
                    text.setFontStyle(Typeface.BOLD);
                    paper.addChild(row);
                }

                //---------Modifier summary---------
                if (report.modifier != null) {
                    // The modifier section appears only when the report has modifier data.
                    paper.addChild(createCenteredText(
                            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_modifier_summary),
                            isReprint));

                    if (report.modifier.modifiers != null) {
                        for (ModifierItem modifierItem : report.modifier.modifiers) {
                            LineGroup row = createLabelAmountsRow(modifierItem.name,
                                    String.valueOf(modifierItem.count),
                                    CurrencyFormatter.formatAmount(modifierItem.amount),
                                    isReprint);
                            paper.addChild(row);
                        }
                    }

                    {
                        LineGroup row = createLabelAmountsRow(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total),
                                String.valueOf(report.modifier.count),
                                CurrencyFormatter.formatAmount(report.modifier.amount),
                                isReprint);
                        Text text = (Text) row.getChild(0);
                        text.setTextSize(32);
                        text.setFontStyle(Typeface.BOLD);
                        text = (Text) row.getChild(1);
                        text.setTextSize(32);
                        text.setFontStyle(Typeface.BOLD);
                        text = (Text) row.getChild(2);
                        text.setTextSize(32);
                        text.setFontStyle(Typeface.BOLD);
                        paper.addChild(row);
                    }
                }
            } catch (MarkUpException e) {
                e.printStackTrace();
            }
            return paper;
        }
        // Returns null for a report missing a required section, unlike the empty documents the
        // receipt and bill builders return.
        return null;
    }

    /**
     * Text that also applies a gravity and left and right padding when its view is created, used
     * for columns that need centring or right alignment.
     */
    public static class AlignedText extends Text {

        private int paddingLeft;
        private int paddingRight;
        /**
         * 0 keeps the gravity Text gives the view.
         */
        public int gravity = 0;

        public AlignedText() {
        }

        public AlignedText(boolean isReprint) {
            super(isReprint);
        }

        /**
         * Top and bottom padding come from the component's top and bottom values and left and
         * right from the fields here; paddingRight has no setter, so it stays 0.
         */
        @Override
        public View createView(Context ctx) {
            TextView view = (TextView) super.createView(ctx);
            if (gravity != 0) {
                view.setGravity(gravity);
            }
            view.setPadding(paddingLeft, getTop(), paddingRight, getBottom());
            return view;
        }

        /**
         * Sets the indent used by modifier sub-rows.
         */
        public void setLeftPadding(int left) {
            paddingLeft = left;
        }
    }

    /**
     * A full-width rule 2 pixels tall with a dotted background, spaced from the previous component
     * by its top value; it takes no children.
     */
    public static class DottedLine extends MarkUpComponent {
        /**
         * 0 or a negative value selects the default dotted-line drawable.
         */
        private int backgroundRes;

        public void setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
        }

        @Override
        public View createView(Context context) {
            TextView view = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
            params.setMargins(0, getTop(), 0, 0);
            view.setLayoutParams(params);
            view.setBackgroundResource(backgroundRes <= 0 ? R.drawable.oc_dotted_line : backgroundRes);
            return view;
        }

        /**
         * Always throws, since a rule is a leaf component.
         */
        @Override
        public void addChild(MarkUpComponent child) throws MarkUpException {
            throw new InvalidMarkUp("DottedLine cannot have child");
        }
    }
}
