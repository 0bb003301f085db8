/*
 * Builds printable images for three kinds of print jobs: customer order receipts, kitchen tickets
 * and per-dish item labels, each returned as PNG bytes in an InputStream. Receipts and kitchen
 * tickets are first assembled as a tree of markup components under a PaperWidthComponent, which
 * the shared MarkUpRenderer turns into a bitmap. The w80 flag picks renderNarrow or renderWide and
 * is passed down to every Text and LineGroup so all parts of one job use the same setting. Item
 * labels instead inflate an Android layout and draw it onto a fixed-size bitmap. Builder methods
 * log any exception and keep the components already added, so a failure yields a partial image
 * rather than no image.
 */
package com.ixtefen.android.ocha.presentation.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.util.PaymentTypeFormatter;
import com.ixtefen.android.ocha.commonui.widget.printing.LineGroup;
import com.ixtefen.android.ocha.commonui.widget.printing.PaperWidthComponent;
import com.ixtefen.android.ocha.commonui.widget.printing.Text;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.order.delivery.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.order.delivery.VatReceipt;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderCartDiscount;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrintFilter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.receipt.payload.ReceiptHeader;
import com.ixtefen.android.ocha.domain.interactor.receipt.payload.ReceiptItems;
import com.ixtefen.android.ocha.domain.interactor.receipt.payload.ReceiptPayload;
import com.ixtefen.android.ocha.domain.interactor.receipt.payload.ReceiptPaymentInfo;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopProfile;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.ReceiptBuilder.DottedLine;
import com.ixtefen.android.ocha.presentation.view.order.summary.OrderItemLine;
import com.ixtefen.receiptprintservice.markup.MarkUpRenderer;
import com.ixtefen.receiptprintservice.markup.component.Line;
import com.ixtefen.receiptprintservice.markup.exception.MarkUpException;
import com.ochapos.vn.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReceiptPrintHelper {

    /**
     * Convenience entry point that always renders the order receipt with top and bottom margins.
     */
    public static InputStream orderReceiptStream(ReceiptPayload receiptPayload, int receiptType, boolean w80) {
        return renderOrderReceipt(receiptPayload, receiptType, w80, true);
    }

    /**
     * Builds the receipt tree, renders it to a bitmap, then encodes it as PNG into an in-memory
     * stream. PNG is lossless, so the quality argument of 0 is ignored by Bitmap.compress. With
     * includeMargins false the image has no top or bottom padding, which suits callers that embed
     * the receipt elsewhere.
     */
    public static InputStream renderOrderReceipt(ReceiptPayload payload, int receiptType, boolean w80, boolean includeMargins) {
        PaperWidthComponent receiptRoot = buildOrderReceipt(payload, receiptType, w80, includeMargins);
        Bitmap bitmap;
        // w80 true selects the narrow renderer, false the wide one; the same flag was already used
        // when building the components, so both must agree.
        if (w80) {
            bitmap = MarkUpRenderer.getInstance(OchaApp.getInstance()).renderNarrow(receiptRoot);
        } else {
            bitmap = MarkUpRenderer.getInstance(OchaApp.getInstance()).renderWide(receiptRoot);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        // The whole PNG is held in memory; the returned stream reads from a copy of the encoded
        // bytes and needs no closing of native resources.
        InputStream pictureBuffer = new ByteArrayInputStream(stream.toByteArray());
        return pictureBuffer;
    }

    /**
     * Same render-and-encode pipeline as renderOrderReceipt, but for a kitchen ticket built from
     * the filter and target printer. A filter without config yields an empty root, which still
     * renders to a blank image.
     */
    public static InputStream kitchenTicketStream(PrintFilter filter, Printer printer, boolean w80) {
        PaperWidthComponent receiptRoot = buildKitchenTicket(filter, printer, w80);
        Bitmap bitmap;
        if (w80) {
            bitmap = MarkUpRenderer.getInstance(OchaApp.getInstance()).renderNarrow(receiptRoot);
        } else {
            bitmap = MarkUpRenderer.getInstance(OchaApp.getInstance()).renderWide(receiptRoot);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        InputStream pictureBuffer = new ByteArrayInputStream(stream.toByteArray());
        return pictureBuffer;
    }

    /**
     * Adds a bold, centered store name and a centered address line to the root, skipping each when
     * it has no content. Public so other builders can reuse the same header. Any exception, such
     * as a missing address object, is logged and leaves the header partly built.
     */
    public static void addStoreHeader(ShopProfile shopProfile, PaperWidthComponent receiptRoot, boolean w80) {
        try {
            if (shopProfile == null) {
                return;
            }

            if (!TextUtils.isEmpty(shopProfile.name)) {
                Text storeNameText = new Text(w80);
                storeNameText.setTextSize(32);
                storeNameText.setText(shopProfile.name);
                storeNameText.setFontStyle(Typeface.BOLD);
                storeNameText.setAlignment(Text.TextAlignment.CENTER);
                receiptRoot.addChild(storeNameText);
            }

            // Address parts are collected in a fixed order (street, district, region, postal code)
            // and empty ones are dropped, so there are no stray separators: with an empty region
            // the line reads "street, district, postal code".
            List<String> addressList = new ArrayList<>();
            if (!TextUtils.isEmpty(shopProfile.address.streetAddress)) {
                addressList.add(shopProfile.address.streetAddress);
            }
            if (!TextUtils.isEmpty(shopProfile.address.districtName)) {
                addressList.add(shopProfile.address.districtName);
            }
            if (!TextUtils.isEmpty(shopProfile.address.regionName)) {
                addressList.add(shopProfile.address.regionName);
            }
            if (!TextUtils.isEmpty(shopProfile.address.postalCode)) {
                addressList.add(shopProfile.address.postalCode);
            }
            // If every address part is empty, no address line is added at all.
            if (!addressList.isEmpty()) {
                Text storeAddressText = new Text(w80);
                storeAddressText.setText(TextUtils.join(", ", addressList));
                storeAddressText.setAlignment(Text.TextAlignment.CENTER);
                receiptRoot.addChild(storeAddressText);
            }

        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Assembles the order receipt tree: optional margins, store header, one of two header styles,
     * then items and totals. A null payload still returns a root, with margins when requested, so
     * rendering produces a blank page instead of failing.
     */
    private static PaperWidthComponent buildOrderReceipt(ReceiptPayload payload, int receiptType, boolean w80, boolean includeMargins) {
        PaperWidthComponent receiptRoot = new PaperWidthComponent();
        if (includeMargins) {
            receiptRoot.setTop(64);
            receiptRoot.setBottom(128);
        }
        if (payload == null) {
            return receiptRoot;
        }
        // payload.cart is the ShopProfile used for the store name and address.
        if (payload.cart != null) addStoreHeader(payload.cart, receiptRoot, w80);
        // The header block takes precedence; the payment-info header is used only when there is no
        // header, and with neither the receipt jumps from store header to items.
        if (payload.header != null) {
            addMerchantCopyHeader(payload.header, receiptRoot, w80);
        } else if (payload.paymentInfo != null) {
            addReceiptHeader(payload.paymentInfo, receiptRoot, w80);
        }

        // Items and totals are added only when items.items, the list iterated later as payments,
        // is non-empty; an empty or null list leaves the receipt with headers only.
        if (payload.items != null && payload.items.items != null && payload.items.items.size() > 0) {
            addItemsAndTotals(payload, payload.items, receiptType, receiptRoot, w80);
        }
        return receiptRoot;
    }

    /**
     * Writes a centered bold merchant-copy title, a bold dotted rule and label/value rows taken
     * from the ReceiptHeader. Its layout matches addReceiptHeader row for row, so changes to
     * spacing should usually be made in both. A MarkUpException stops the block and is logged.
     */
    private static void addMerchantCopyHeader(ReceiptHeader header, PaperWidthComponent receiptRoot, boolean w80) {
        try {
            Text receiptText = new Text(w80);
            receiptText.setTextSize(28);
            receiptText.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_merchant_copy));
            receiptText.setFontStyle(Typeface.BOLD);
            receiptText.setAlignment(Text.TextAlignment.CENTER);
            receiptText.setTop(16);
            receiptRoot.addChild(receiptText);

            DottedLine receiptHeaderDottedLine = new DottedLine();
            receiptHeaderDottedLine.setBackgroundRes(R.drawable.oc_dotted_bold_line);
            receiptRoot.addChild(receiptHeaderDottedLine);

            LineGroup orderCodeLabel = ReceiptBuilder.getInstance().createLeftRightText(
                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_order_code),
                    header.receiptId,
                    w80);
            // Top spacing of 8 separates the first row from the dotted rule; the later customer
            // row uses 16 to start a new visual group.
            orderCodeLabel.setTop(8);
            receiptRoot.addChild(orderCodeLabel);

            receiptRoot.addChild(ReceiptBuilder.getInstance().createLeftRightText(
                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_order_status),
                    CommonUtils.getStatusLabel(OchaApp.getInstance().getLocalizedContext(), header.type),
                    w80)
            );

            // The timestamp is formatted with the slashed date-time pattern from MessageHelper.
            receiptRoot.addChild(ReceiptBuilder.getInstance().createLeftRightText(
                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_pick_up_time),
                    DateTimeUtils.formatDate(MessageHelper.dateTimeSlashed, header.timestamp),
                    w80)
            );

            LineGroup customerNameLabel = ReceiptBuilder.getInstance().createLeftRightText(
                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_customer_name),
                    header.cashier,
                    w80);
            customerNameLabel.setTop(16);
            receiptRoot.addChild(customerNameLabel);

            // Unlike the other rows, this one uses sized columns, with 20 and 80 passed as the
            // sizes for label and value.
            receiptRoot.addChild(ReceiptBuilder.getInstance().createSizedLeftRightText(
                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_address),
                    20,
                    header.tableName,
                    80,
                    w80));

        } catch (MarkUpException e) {
            AppLog.logException(e);
        }
    }

    /**
     * Same layout as addMerchantCopyHeader, but titled with the plain receipt label and filled
     * from ReceiptPaymentInfo; used when the payload has no header.
     */
    private static void addReceiptHeader(ReceiptPaymentInfo paymentInfo, PaperWidthComponent receiptRoot, boolean w80) {
        try {
            Text receiptText = new Text(w80);
            receiptText.setTextSize(28);
            receiptText.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt));
            receiptText.setFontStyle(Typeface.BOLD);
            receiptText.setAlignment(Text.TextAlignment.CENTER);
            receiptText.setTop(16);
            receiptRoot.addChild(receiptText);

            DottedLine receiptHeaderDottedLine = new DottedLine();
            receiptHeaderDottedLine.setBackgroundRes(R.drawable.oc_dotted_bold_line);
            receiptRoot.addChild(receiptHeaderDottedLine);

            LineGroup orderCodeLabel = ReceiptBuilder.getInstance().createLeftRightText(
                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_order_code),
                    paymentInfo.paymentId,
                    w80);
            orderCodeLabel.setTop(8);
            receiptRoot.addChild(orderCodeLabel);

            receiptRoot.addChild(ReceiptBuilder.getInstance().createLeftRightText(
                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_order_status),
                    CommonUtils.getStatusLabel(OchaApp.getInstance().getLocalizedContext(), paymentInfo.type),
                    w80));

            receiptRoot.addChild(ReceiptBuilder.getInstance().createLeftRightText(
                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_pick_up_time),
                    DateTimeUtils.formatDate(MessageHelper.dateTimeSlashed, paymentInfo.timestamp),
                    w80));

            LineGroup customerNameLabel = ReceiptBuilder.getInstance().createLeftRightText(
                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_customer_name),
                    paymentInfo.cashier,
                    w80);
            customerNameLabel.setTop(16);
            receiptRoot.addChild(customerNameLabel);

            receiptRoot.addChild(ReceiptBuilder.getInstance().createSizedLeftRightText(
                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_address),
                    20,
                    paymentInfo.tableName,
                    80,
                    w80)
            );

        } catch (MarkUpException e) {
            AppLog.logException(e);
        }
    }

    /**
     * Appends the item table, subtotal, adjustments, grand total and trailing notes. The subtotal
     * is summed from the item rows it prints, adjustments are summed from the lines it prints, and
     * the total is their sum, so printed lines and totals always agree. Any exception is logged
     * and the receipt keeps the rows added before it.
     */
    private static void addItemsAndTotals(ReceiptPayload payload, ReceiptItems items, int receiptType, PaperWidthComponent receiptRoot, boolean w80) {
        try {
            DottedLine dottedLine = new DottedLine();
            dottedLine.setTop(8);
            dottedLine.setBackgroundRes(R.drawable.oc_dotted_bold_line);
            receiptRoot.addChild(dottedLine);

            LineGroup threeColumnText = ReceiptBuilder.getInstance().createThreeColumnRowSimple(
                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_items),
                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt_quantity_short),
                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_price_amount),
                    w80);
            threeColumnText.setTop(8);
            // Children 0, 1 and 2 are cast to Text, which relies on createThreeColumnRowSimple
            // building name, quantity and amount Text children in that order; the header row is
            // then restyled bold at size 28.
            Text itemNameText = (Text) threeColumnText.getChild(0);
            itemNameText.setTextSize(28);
            itemNameText.setFontStyle(Typeface.BOLD);
            Text itemQtyText = (Text) threeColumnText.getChild(1);
            itemQtyText.setTextSize(28);
            itemQtyText.setFontStyle(Typeface.BOLD);
            Text itemAmountText = (Text) threeColumnText.getChild(2);
            itemAmountText.setTextSize(28);
            itemAmountText.setFontStyle(Typeface.BOLD);
            receiptRoot.addChild(threeColumnText);

            BigDecimal itemsAmount = BigDecimal.ZERO;
            if (items.options != null && !items.options.isEmpty()) {
                for (OrderItem orderItemOption : items.options) {
                    // Disabled items and items marked out of stock are neither printed nor counted
                    // in the subtotal.
                    if (orderItemOption.enabled && !orderItemOption.hasStatus(OrderStatus.ORDER_STATUS_OUT_OF_STOCK)) {
                        OrderItemLine orderItemLine = new OrderItemLine(orderItemOption);
                        LineGroup component = ReceiptBuilder.getInstance().createThreeColumnRowSimple(
                                orderItemLine.name,
                                String.valueOf(orderItemLine.quantity),
                                CurrencyFormatter.formatAmount(orderItemLine.total),
                                w80);
                        component.setTop(4);
                        receiptRoot.addChild(component);

                        // A non-empty item note is printed as its own left-aligned line directly
                        // under that item's row.
                        if (!TextUtils.isEmpty(orderItemOption.note)) {
                            Text text = new Text(w80);
                            text.setText(orderItemOption.note);
                            text.setAlignment(Text.TextAlignment.LEFT);
                            receiptRoot.addChild(text);
                        }

                        // Only printed lines feed the subtotal; for example, enabled items of 40
                        // and 60 plus an out-of-stock item of 25 give a subtotal of 100.
                        itemsAmount = itemsAmount.add(orderItemLine.total);
                    }
                }
            }

            LineGroup subtotalText = ReceiptBuilder.getInstance().createLeftRightText(
                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt_subtotal),
                    CurrencyFormatter.formatAmount(itemsAmount),
                    w80);
            subtotalText.setTop(16);
            Text subTotalLabel = (Text) subtotalText.getChild(0);
            subTotalLabel.setTextSize(28);
            subTotalLabel.setFontStyle(Typeface.BOLD);
            Text subTotalAmount = (Text) subtotalText.getChild(1);
            subTotalAmount.setTextSize(28);
            subTotalAmount.setFontStyle(Typeface.BOLD);
            receiptRoot.addChild(subtotalText);

            BigDecimal adjustmentAmount = BigDecimal.ZERO;
            // hasHeader decides which adjustment source is used: the itemized fees and discounts
            // from the items, or the precomputed subtotal lines from the VAT receipt settings.
            if(payload.hasHeader){
                if (items.adjustments != null) {
                    for (ExtraFee adjustment : items.adjustments) {
                        // Fees with zero or negative value are skipped entirely, neither printed
                        // nor summed.
                        if (adjustment.getValue().compareTo(BigDecimal.ZERO) <= 0) {
                            continue;
                        }

                        String text;
                        // The fee label follows the app language: the English text when it is
                        // "en", otherwise the default text.
                        if (OchaApp.getInstance().getLanguage().equals("en")) {
                            text = adjustment.getTextEn();
                        } else {
                            text = adjustment.getText();
                        }

                        // fees of object type 2 are deducted, all others are added
                        if (adjustment.getObjectType() == 2) {
                            receiptRoot.addChild(ReceiptBuilder.getInstance()
                                    .createLeftRightText(
                                            text,
                                            CurrencyFormatter.formatAmount(adjustment.getValue().negate()),
                                            w80)
                            );
                            adjustmentAmount = adjustmentAmount.subtract(adjustment.getValue());
                        } else {
                            receiptRoot.addChild(ReceiptBuilder.getInstance()
                                    .createLeftRightText(
                                            text,
                                            CurrencyFormatter.formatAmount(adjustment.getValue()),
                                            w80)
                            );
                            adjustmentAmount = adjustmentAmount.add(adjustment.getValue());
                        }
                    }
                }
                // All discounts are collapsed into one negative discounts line. For example, a
                // subtotal of 100 with a type-1 fee of 10, a type-2 fee of 5 and discounts of 20
                // gives an adjustment of 10 - 5 - 20 = -15 and a total of 85.
                if (items.charges != null && !items.charges.isEmpty()) {
                    BigDecimal discountValueSum = BigDecimal.ZERO;
                    for (OrderCartDiscount chargeItem : items.charges) {
                        discountValueSum = discountValueSum.add(chargeItem.discountedValue);
                    }

                    receiptRoot.addChild(ReceiptBuilder.getInstance()
                            .createLeftRightText(
                                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_discounts),
                                    CurrencyFormatter.formatAmount(discountValueSum.negate()),
                                    w80)
                    );
                    adjustmentAmount = adjustmentAmount.subtract(discountValueSum);
                }
            } else {
                // Each configured subtotal/total line is printed as given and added to the
                // adjustment, so negative amounts reduce the total. Null settings or customer
                // receipt throw here and end the block through the catch below.
                for (VatReceipt.ReceiptLine receiptLine : items.settings.getCustomerReceipt().getSubTotalTotal()) {
                    String text;
                    if (OchaApp.getInstance().getLanguage().equals("en")) {
                        text = receiptLine.getTextEn();
                    } else {
                        text = receiptLine.getText();
                    }
                    receiptRoot.addChild(ReceiptBuilder.getInstance()
                            .createLeftRightText(
                                    text,
                                    CurrencyFormatter.formatAmount(new BigDecimal(receiptLine.getAmount())),
                                    w80)
                    );
                    adjustmentAmount = adjustmentAmount.add(new BigDecimal(receiptLine.getAmount()));
                }
            }

            DottedLine totalDottedLine = new DottedLine();
            totalDottedLine.setTop(8);
            totalDottedLine.setBackgroundRes(R.drawable.oc_dotted_bold_line);
            receiptRoot.addChild(totalDottedLine);

            BigDecimal totalAmount = BigDecimal.ZERO;
            // Total = subtotal + adjustments, printed with grouped formatting in larger bold text,
            // while the rows above use formatAmount.
            totalAmount = totalAmount.add(itemsAmount).add(adjustmentAmount);
            LineGroup total = ReceiptBuilder.getInstance().createLeftRightText(
                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total),
                    CurrencyFormatter.formatGroupedAmount(totalAmount),
                    w80);
            Text totalLabel = (Text) total.getChild(0);
            totalLabel.setTextSize(32);
            totalLabel.setFontStyle(Typeface.BOLD);
            Text totalAmountText = (Text) total.getChild(1);
            totalAmountText.setTextSize(32);
            totalAmountText.setFontStyle(Typeface.BOLD);
            total.setTop(8);
            receiptRoot.addChild(total);

            // Payment rows, customer name and remark are shown only on the header path; the other
            // path prints only the payment-info customer name.
            if(payload.hasHeader) {
                if (items.items != null) {

                    for (OrderPayment payment : items.items) {
                        String paymentTypeString;
                        // PAY_OTHER uses a generic non-cash label; all other types are labeled by
                        // PaymentTypeFormatter with the disabled flag from CommonUtils.
                        if (payment.getPaymentType() == OrderPaymentType.PAY_OTHER) {
                            paymentTypeString = OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_receipt_non_cash_others);
                        } else {
                            paymentTypeString = PaymentTypeFormatter.getPaymentTypeLabel(OchaApp.getInstance().getLocalizedContext(),
                                    CommonUtils.isDisabledFlag(), payment.type);
                        }
                        // Payments without a collected amount are skipped. Payment rows are
                        // informational and do not change the total printed above.
                        if (payment.moneyCollected != null) {
                            String amount = CurrencyFormatter.formatGroupedAmount(payment.moneyCollected);
                            LineGroup paymentLine = ReceiptBuilder.getInstance().createLeftRightText(
                                    paymentTypeString,
                                    amount,
                                    w80);
                            receiptRoot.addChild(paymentLine);
                        }
                    }
                }
                if(payload.header != null && !TextUtils.isEmpty(payload.header.customerName)) {
                    Text customerNameNote = new Text(w80);
                    // Label and value are separated by two spaces in the "%s  %s" pattern.
                    customerNameNote.setText(String.format("%s  %s",
                            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_customer_note),
                            payload.header.customerName));
                    customerNameNote.setAlignment(Text.TextAlignment.LEFT);
                    receiptRoot.addChild(customerNameNote);
                }
                if(payload.header != null && !TextUtils.isEmpty(payload.header.remark)) {
                    Text remarks = new Text(w80);
                    remarks.setText(String.format("%s  %s",
                            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_cc_note),
                            payload.header.remark));
                    remarks.setAlignment(Text.TextAlignment.LEFT);
                    receiptRoot.addChild(remarks);
                }
            } else {
                if(payload.paymentInfo != null && !TextUtils.isEmpty(payload.paymentInfo.customerName)) {
                    Text customerNameNote = new Text(w80);
                    customerNameNote.setText(String.format("%s  %s",
                            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_customer_note),
                            payload.paymentInfo.customerName));
                    customerNameNote.setAlignment(Text.TextAlignment.LEFT);
                    receiptRoot.addChild(customerNameNote);
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Writes the kitchen ticket's opening block: a large bold first line, then three plain
     * left-aligned lines, each pairing a localized label with a value from printFilter.config.
     * Callers must ensure config is non-null; buildKitchenTicket checks this first.
     */
    private static void addCustomerInfo(PaperWidthComponent root, PrintFilter printFilter, boolean w80) throws MarkUpException {
        Text orderCodeText = new Text(w80);
        orderCodeText.setTextSize(32);
        orderCodeText.setFontStyle(Typeface.BOLD);
        orderCodeText.setAlignment(Text.TextAlignment.LEFT);
        String orderCodeString = String.format("%s: %s",
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_order_code),
                printFilter.config.getDeliveryAddress());
        orderCodeText.setText(orderCodeString);
        root.addChild(orderCodeText);

        Text customerText = new Text(w80);
        customerText.setAlignment(Text.TextAlignment.LEFT);
        String customerString = String.format("%s: %s",
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_customer),
                printFilter.config.getDeliveryAddressLine());
        customerText.setText(customerString);
        root.addChild(customerText);
        Text customerPhoneText = new Text(w80);
        customerPhoneText.setAlignment(Text.TextAlignment.LEFT);
        String customerPhoneString = String.format("%s: %s",
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_customer_phone),
                printFilter.config.getDeliveryContactName());
        customerPhoneText.setText(customerPhoneString);
        root.addChild(customerPhoneText);

        Text addressText = new Text(w80);
        addressText.setAlignment(Text.TextAlignment.LEFT);
        String addressString = String.format("%s: %s",
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_address),
                printFilter.config.getDeliveryRecipient());
        addressText.setText(addressString);
        root.addChild(addressText);
    }

    /**
     * Writes the ticket's closing block after a plain separator line: an optional bold remarks
     * line, then print time, staff and kitchen lines.
     */
    private static void addKitchenInfo(PaperWidthComponent root, PrintFilter printFilter, Printer printer, boolean w80) throws MarkUpException {
        Line line = new Line();
        root.addChild(line);

        // The remarks line appears only when remarks are non-empty; it is bold, prefixed with " *"
        // and spaced 16 from the separator so it stands out.
        if (!TextUtils.isEmpty(printFilter.config.getDeliveryRemarks())) {
            Text customerNoteText = new Text(w80);
            customerNoteText.setTop(16);
            customerNoteText.setFontStyle(Typeface.BOLD);
            customerNoteText.setAlignment(Text.TextAlignment.LEFT);
            String customerNoteString = String.format(" *%s: %s",
                    OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_customer_note),
                    printFilter.config.getDeliveryRemarks());
            customerNoteText.setText(customerNoteString);
            root.addChild(customerNoteText);
        }

        Text printTimeText = new Text(w80);
        printTimeText.setAlignment(Text.TextAlignment.LEFT);
        // Print time comes from the filter's timestamp, formatted with the ISO date-time pattern
        // from MessageHelper.
        String printTimeString = String.format("%s: %s",
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_print_time),
                DateTimeUtils.formatDate(MessageHelper.isoDateTime, printFilter.timestamp));
        printTimeText.setText(printTimeString);
        root.addChild(printTimeText);

        Text staffText = new Text(w80);
        staffText.setAlignment(Text.TextAlignment.LEFT);
        String staffString = String.format("%s: %s",
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_staff_name),
                LoginSession.getOfflineToken());
        staffText.setText(staffString);
        root.addChild(staffText);

        Text kitchenText = new Text(w80);
        kitchenText.setAlignment(Text.TextAlignment.LEFT);
        // A printer without a name falls back to the generic kitchen printer title, so the line
        // never ends with an empty value.
        String kitchenString = String.format("%s: %s",
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_kitchen_name),
                TextUtils.isEmpty(printer.name) ? OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_title_kitchen_printer) : printer.name);
        kitchenText.setText(kitchenString);
        root.addChild(kitchenText);
    }

    /**
     * Adds the item/quantity column header row and a separator line. Weights 3 and 1 match those
     * of the name and quantity texts in addCartItem, so the header lines up with the item rows.
     * The first flag adds top spacing; here it is only called with true.
     */
    private static void addItemsHeader(boolean w80, PaperWidthComponent root, boolean first) throws MarkUpException {
        // add items header rows
        LineGroup itemHeaderLineGroup = new LineGroup(w80);
        if (first) {
            itemHeaderLineGroup.setTop(16);
        }
        Text salesItemText = new Text(w80);
        salesItemText.setTextSize(32);
        salesItemText.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt_item_short));
        salesItemText.setWeight(3);
        itemHeaderLineGroup.addChild(salesItemText);
        Text salesQuantityText = new Text(w80);
        salesQuantityText.setTextSize(32);
        salesQuantityText.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt_quantity_weight_short));
        salesQuantityText.setWeight(1);
        itemHeaderLineGroup.addChild(salesQuantityText);
        root.addChild(itemHeaderLineGroup);

        Line line = new Line();
        root.addChild(line);
    }


    /**
     * Combines enabled cart items that isSameItem treats as identical into one entry whose
     * quantity is the sum, keeping first-seen order. Disabled items are dropped. For example, [A
     * qty 2, B qty 1, A qty 1] becomes [A qty 3, B qty 1].
     */
    private static List<CartItem> mergeCartItems(List<CartItem> cartItemList) {
        List<CartItem> outItems = new ArrayList<>();
        // marks entries already copied, so the caller's items are never modified
        List<Boolean> isNewItems = new ArrayList<>();
        for (CartItem newItem : cartItemList) {
            if (!newItem.enabled) {
                continue;
            }
            boolean found = false;
            for (int i = 0; i < outItems.size(); i++) {
                if (isSameItem(newItem, outItems.get(i))) {
                    // An entry starts as the caller's own object and is replaced by a copy only
                    // when the first duplicate arrives, so the += below never changes the input
                    // list; unmerged items are returned as the same objects.
                    if (!isNewItems.get(i)) {
                        outItems.set(i, new CartItem(outItems.get(i)));
                        isNewItems.set(i, true);
                    }
                    outItems.get(i).quantity += newItem.quantity;
                    found = true;
                    break;
                }
            }

            if (!found) {
                outItems.add(newItem);
                isNewItems.add(false);
            }
        }
        return outItems;
    }

    /**
     * Two items match only when both are unweighted and item id, name, price id, note and
     * modifiers all agree; weighted items are never merged because each carries its own weight.
     * Null id, name or price on item1, or a null price on item2, means no match.
     */
    private static boolean isSameItem(CartItem item1, CartItem item2) {
        return item1.itemId != null
                && item1.itemId.equals(item2.itemId)
                && !item1.isWeighted()
                && !item2.isWeighted()
                && item1.itemName != null
                && item1.itemName.equals(item2.itemName)
                && item1.cartItemPrice != null
                && item2.cartItemPrice != null
                && item1.cartItemPrice.itemPriceId.equals(item2.cartItemPrice.itemPriceId)
                && (TextUtils.isEmpty(item1.note) && TextUtils.isEmpty(item2.note) || item1.note != null && item1.note.equals(item2.note))
                && item1.isSameModifiers(item2);
    }

    /**
     * Adds one item to the ticket: a row with the name (plus grouped modifiers) and the quantity,
     * an optional italic note row, then either a dotted divider or bottom spacing. addDottedLine
     * is true for every item except the last, so dividers appear only between items.
     */
    private static void addCartItem(boolean w80, PaperWidthComponent root, CartItem cartItem, boolean addDottedLine) throws MarkUpException {
        LineGroup itemLineGroup = new LineGroup(w80);
        LineGroup itemNoteLineGroup = new LineGroup(w80);

        Text itemNameText = new Text(w80);
        itemNameText.setTextSize(32);
        itemNameText.setWeight(3);
        StringBuilder itemNameString = new StringBuilder(cartItem.itemName);
        List<CartModifierOption> modifiers = cartItem.getEnabledModifiers();
        boolean hasModifiers = modifiers != null && !modifiers.isEmpty();

        // Modifiers are grouped by set name in first-seen order. For example, Size: Large,
        // Topping: Cheese and Topping: Bacon with quantity 2 give "Name\n(Size: Large,Topping:
        // Cheese+Bacon x2)".
        if (hasModifiers) {
            itemNameString.append("\n(");
            Map<String, String> modifierNameMap = new LinkedHashMap<>();
            for (CartModifierOption option : modifiers) {
                String string = modifierNameMap.get(option.modSetName);
                if (TextUtils.isEmpty(string)) {
                    string = option.modOptionName;
                } else {
                    string += "+" + option.modOptionName;
                }
                // The " xN" suffix is added right after its own option, before any later option of
                // the same set is joined with "+".
                if (option.modQuantity > 1) {
                    string += " x" + option.modQuantity;
                }
                modifierNameMap.put(option.modSetName, string);
            }

            Iterator<Map.Entry<String, String>> iterator = modifierNameMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                itemNameString.append(entry.getKey());
                itemNameString.append(": ");
                itemNameString.append(entry.getValue());
                // Entries are joined with "," and no space; the last entry closes the parenthesis
                // opened before the loop.
                if (iterator.hasNext()) {
                    itemNameString.append(",");
                } else {
                    itemNameString.append(")");
                }
            }
        }

        itemNameText.setText(itemNameString.toString());
        itemLineGroup.addChild(itemNameText);
        // The row is added to the root before its quantity text is attached, which is fine because
        // the LineGroup is held by reference and filled in below.
        root.addChild(itemLineGroup);

        Text itemQuantityText = new Text(w80);
        itemQuantityText.setTextSize(32);
        if (cartItem.isWeighted()) {
            // A weighted item with zero weight is shown as unweighted instead of "0"; otherwise
            // the formatted weight is followed by the unit name when there is one.
            if (cartItem.weight.compareTo(BigDecimal.ZERO) == 0) {
                itemQuantityText.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_unweighted));
            } else {
                String weightStr = CommonUtils.formatDecimal(cartItem.weight) + (cartItem.unitName != null ? cartItem.unitName : "");
                itemQuantityText.setText(weightStr);
            }
        } else {
            // A positive returned quantity is shown instead of the ordered quantity.
            if (cartItem.returnedQuantity > 0) {
                itemQuantityText.setText(String.valueOf(cartItem.returnedQuantity));
            } else {
                itemQuantityText.setText(String.valueOf(cartItem.quantity));
            }
        }
        itemQuantityText.setWeight(1);

        // mark the quantity of a disabled item
        if (!cartItem.enabled) {
            itemQuantityText.setUnderline(true);
        }

        itemLineGroup.addChild(itemQuantityText);

        // Notes that are only whitespace are skipped; a real note is printed italic at size 28
        // with a " *" prefix and underlined like the quantity when the item is disabled.
        if (cartItem.note != null && !TextUtils.isEmpty(cartItem.note.trim())) {
            ItalicText noteText = new ItalicText(w80);
            noteText.setTextSize(28);
            String text = String.format(" *%s", cartItem.note);
            noteText.setText(text);
            if (!cartItem.enabled) {
                noteText.setUnderline(true);
            }

            itemNoteLineGroup.addChild(noteText);
            root.addChild(itemNoteLineGroup);
        }

        // Without a divider, the 16 bottom spacing goes on whichever row is last for this item,
        // the note row when present and otherwise the item row.
        if (addDottedLine) {
            DottedLine dottedLine = new DottedLine();
            root.addChild(dottedLine);
        } else {
            if (cartItem.note != null && !TextUtils.isEmpty(cartItem.note.trim())) {
                itemNoteLineGroup.setBottom(16);
            } else {
                itemLineGroup.setBottom(16);
            }
        }
    }

    /**
     * Builds the kitchen ticket: customer block, item header, merged items allowed for this
     * printer, then the kitchen info block. Without config the root is returned empty and without
     * margins, since margins are set only after the check. A MarkUpException is logged and leaves
     * the ticket as built so far.
     */
    private static PaperWidthComponent buildKitchenTicket(PrintFilter printFilter, Printer targetPrinter, boolean w80) {
        PaperWidthComponent root = new PaperWidthComponent();

        if (printFilter.config == null) {
            return root;
        }

        root.setTop(32);
        root.setBottom(128);

        try {
            addCustomerInfo(root, printFilter, w80);
            addItemsHeader(w80, root, true);

            // add items
            List<CartItem> cartItems = mergeCartItems(printFilter.config.cartItems);
            List<CartItem> validCartItems = new ArrayList<>();
            for (CartItem cartItem : cartItems) {
                if (printFilter.isAllowed(cartItem.itemId, targetPrinter)) {
                    validCartItems.add(cartItem);
                }
            }
            for (CartItem cartItem : validCartItems) {
                if (cartItem.enabled) {
                    // The divider decision is based on the item's position in the filtered list:
                    // with three items, the first two get dotted lines and the third gets bottom
                    // spacing.
                    addCartItem(w80, root, cartItem, validCartItems.indexOf(cartItem) != validCartItems.size() - 1);
                }
            }

            addKitchenInfo(root, printFilter, targetPrinter, w80);

        } catch (MarkUpException e) {
            AppLog.logException(e);
        }
        return root;
    }

    /**
     * Renders one label image per unit of each printable item, so an item with quantity 3 produces
     * three labels. Items qualify when they have an item id, are enabled and are allowed for the
     * target printer; items are not merged here. On any exception the labels rendered so far are
     * returned.
     */
    public static List<InputStream> itemLabelStreams(PrintFilter filter, Printer targetPrinter, boolean w80) {
        List<InputStream> result = new ArrayList<>();

        List<CartItem> validCartItems = new ArrayList<>();
        try {
            int dishCount = 0;
            for (CartItem cartItem : filter.config.cartItems) {
                if (!TextUtils.isEmpty(cartItem.itemId)
                        && cartItem.enabled
                        && filter.isAllowed(cartItem.itemId, targetPrinter)) {
                    // dishCount is the total number of units across all qualifying items and must
                    // be known before rendering so each label can show its position out of the
                    // total.
                    dishCount += cartItem.quantity;
                    validCartItems.add(cartItem);
                }
            }

            int dishIndex = 0;
            for (CartItem cartItem : validCartItems) {
                for (int j = 0; j < cartItem.quantity; j++) {
                    // dishIndex runs from 1 across all items: with A quantity 2 and B quantity 1
                    // the labels read (1/3), (2/3) for A and (3/3) for B.
                    dishIndex++;
                    Bitmap bitmap = renderItemLabel(filter, cartItem, dishCount, dishIndex, w80);
                    InputStream pictureBuffer;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                    pictureBuffer = new ByteArrayInputStream(stream.toByteArray());
                    result.add(pictureBuffer);
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }

        return result;
    }

    /**
     * Inflates the label layout, fills its four text views, then measures, lays out and draws it
     * onto a new bitmap. Width is fixed at 350 and height is 175 when w80 is true and 210
     * otherwise.
     */
    private static Bitmap renderItemLabel(PrintFilter filter, CartItem cartItem, int dishCount, int dishIndex, boolean w80) {
        View itemLayout = LayoutInflater.from(OchaApp.getInstance()).inflate(R.layout.oc_receipt_label, null);
        int labelHeight;
        if (w80) {
            labelHeight = 175;
        } else {
            labelHeight = 210;
        }
        TextView titleText = (TextView) itemLayout.findViewById(R.id.oc_receipt_title);
        TextView nameText = (TextView) itemLayout.findViewById(R.id.oc_receipt_name);
        TextView contentText = (TextView) itemLayout.findViewById(R.id.oc_receipt_topping);
        TextView dateText = (TextView) itemLayout.findViewById(R.id.oc_receipt_date);

        OrderCart config = filter.config;
        // The title uses the config's delivery address value followed by the dish position,
        // formatted with the default locale, for example "<value> (2/3)".
        String orderId = config != null ? config.getDeliveryAddress() : "";
        String label = String.format(Locale.getDefault(),
                "%s (%d/%d)",
                orderId,
                dishIndex,
                dishCount);
        titleText.setText(label);

        String itemName = cartItem.itemName;
        String itemPriceName = cartItem.cartItemPrice != null ? cartItem.cartItemPrice.name : null;
        // A non-blank price name is appended in parentheses after the item name.
        if (itemPriceName != null && !TextUtils.isEmpty(itemPriceName.trim())) {
            itemName += " (" + cartItem.cartItemPrice.name + ") ";
        }
        nameText.setText(itemName);

        List<CartModifierOption> cartModifierOptions = cartItem.getEnabledModifiers();
        if (cartModifierOptions != null && !cartModifierOptions.isEmpty()) {
            StringBuilder optionsBuilder = new StringBuilder();
            // Each option becomes "+ name" with "xN" appended without a space when its quantity
            // exceeds 1, separated by spaces; the final deleteCharAt drops the trailing space,
            // giving "+ Cheese + Baconx2".
            for (CartModifierOption modifierOption : cartModifierOptions) {
                optionsBuilder.append("+ ");
                optionsBuilder.append(modifierOption.modOptionName);
                if (modifierOption.modQuantity > 1) {
                    optionsBuilder.append("x").append(modifierOption.modQuantity);
                }
                optionsBuilder.append(" ");
            }
            optionsBuilder.deleteCharAt(optionsBuilder.length() - 1);
            contentText.setText(optionsBuilder.toString());
        }

        String dateString = "";
        // A timestamp of zero or less leaves the date empty, so the line shows only the dine-type
        // suffix.
        if (filter.timestamp > 0) {
            dateString = DateTimeUtils.formatDate(
                    MessageHelper.dayMonthTime, filter.timestamp);
        }
        // The suffix is "   IN" when dineType equals the dine-in id and "   TA" for every other
        // value.
        dateString = config.dineType == DineType.DINE_IN.id ? dateString + "   IN" : dateString + "   TA";
        dateText.setText(dateString);

        int labelWidth = 350;
        // A view that is not attached to a window must be given an exact measure and layout before
        // draw, otherwise it has no size and draws nothing.
        itemLayout.setLayoutParams(new ViewGroup.LayoutParams(labelWidth, labelHeight));
        itemLayout.measure(View.MeasureSpec.makeMeasureSpec(labelWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(labelHeight, View.MeasureSpec.EXACTLY));
        itemLayout.layout(0, 0, labelWidth, labelHeight);

        Bitmap bitmap = Bitmap.createBitmap(labelWidth, labelHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        itemLayout.draw(canvas);

        return bitmap;
    }

    /**
     * Text component whose rendered TextView uses the light italic Roboto font; used for item
     * notes on kitchen tickets.
     */
    private static class ItalicText extends Text {

        public ItalicText(boolean w80) {
            super(w80);
        }

        @Override
        public View createView(Context context) {
            // The base view is created first and then its typeface is replaced, and its text is
            // set from getText(), so other styling from Text, such as size, is applied by the base
            // implementation.
            TextView textView = (TextView) super.createView(context);
            Typeface typeface = ResourcesCompat.getFont(OchaApp.getInstance().getApplicationContext(), R.font.roboto_light_italic);
            textView.setTypeface(typeface);
            textView.setText(getText());
            return textView;
        }
    }
}
