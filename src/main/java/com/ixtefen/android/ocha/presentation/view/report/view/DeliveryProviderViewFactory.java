package com.ixtefen.android.ocha.presentation.view.report.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportBase;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;

import java.math.BigDecimal;
import java.util.List;

/**
 * Makes the rows of the delivery section of the sales summary: one row per delivery provider with
 * its name, transaction count and sales.
 */
public final class DeliveryProviderViewFactory {

    private DeliveryProviderViewFactory() {
    }

    public static DeliveryProviderView create(Context context) {
        return new DeliveryProviderView(context);
    }

    /** A provider row: name, transaction count and sales. */
    public static class DeliveryProviderView extends LinearLayout {
        private final OcTextView nameView;
        private final OcTextView countView;
        private final OcTextView amountView;

        public DeliveryProviderView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            nameView = addCell(context, 2f, Gravity.START | Gravity.CENTER_VERTICAL);
            countView = addCell(context, 1f, Gravity.CENTER);
            amountView = addCell(context, 1.5f, Gravity.END | Gravity.CENTER_VERTICAL);
        }

        private OcTextView addCell(Context context, float weight, int gravity) {
            OcTextView cell = new OcTextView(context);
            cell.setGravity(gravity);
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
            return cell;
        }

        /**
         * The name comes from the provider list of the enum config, in the shop's language; a
         * provider missing from the list is shown by its id.
         */
        public void bind(ReportBase.ProviderSummary provider, List<EnumConfig.EnumValue> providers) {
            nameView.setText(nameOf(provider.provider, providers));
            countView.setText(String.valueOf(provider.transactionCount));
            amountView.setText(CurrencyFormatter.formatRoundedAmount(
                    provider.sales != null ? provider.sales : BigDecimal.ZERO));
        }

        public CharSequence getNameText() {
            return nameView.getText();
        }

        public CharSequence getCountText() {
            return countView.getText();
        }

        public CharSequence getAmountText() {
            return amountView.getText();
        }
    }

    static String nameOf(int providerId, List<EnumConfig.EnumValue> providers) {
        if (providers != null) {
            for (EnumConfig.EnumValue value : providers) {
                if (value != null && value.value == providerId) {
                    boolean local = !"en".equals(OchaApp.getInstance().getLanguage());
                    if (local && !StringUtils.isNullOrEmpty(value.displayLocal)) {
                        return value.displayLocal;
                    }
                    return value.display;
                }
            }
        }
        return String.valueOf(providerId);
    }
}
