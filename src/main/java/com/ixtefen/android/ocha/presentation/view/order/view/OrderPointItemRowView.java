/*
 * Shows one receipt line as a row made of a bulleted name, a grey multiplier when the quantity is
 * above 1, an optional pill-shaped point label, and the grouped total. bind needs all four view
 * fields to be assigned first, and none of the constructors assign them.
 */
package com.ixtefen.android.ocha.presentation.view.order.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.RoundedBackgroundSpan;
import com.ixtefen.android.ocha.presentation.view.order.summary.ReceiptLine;
import com.ochapos.vn.R;

public class OrderPointItemRowView extends ConstraintLayout {

    OcTextView titleView;

    OcTextView quantityView;

    OcTextView pointView;

    OcTextView amountView;

    public OrderPointItemRowView(Context context) {
        this(context, null);
    }

    public OrderPointItemRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors both end here; this constructor only passes the arguments on to
     * ConstraintLayout.
     */
    public OrderPointItemRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(ReceiptLine item) {
        SpannableStringBuilder name = new SpannableStringBuilder("•  " + item.name);
        titleView.setText(name);

        // As in OrderItemRowView, a quantity of 2 or more shows " ×n" in oc_dark_grey, and any
        // lower quantity clears the text so a reused row does not keep an old multiplier.
        if (item.quantity > 1) {
            SpannableString spannableString = new SpannableString(" ×" + item.quantity);
            int color = ContextCompat.getColor(getContext(), R.color.oc_dark_grey);
            spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            quantityView.setText(spannableString);
        } else {
            quantityView.setText("");
        }

        // Rewardable lines show the oc_label_point_excluded text with a rounded background in
        // oc_text_light. Other lines set the label to GONE, so it takes no room in the layout.
        if (item.rewardable) {
            pointView.setVisibility(View.VISIBLE);
            String text = getContext().getString(R.string.oc_label_point_excluded);
            Spannable span = Spannable.Factory.getInstance().newSpannable(text);
            // The span runs from 0 to the text's length, so the rounded background wraps the whole
            // label.
            span.setSpan(new RoundedBackgroundSpan(getContext(), ContextCompat.getColor(getContext(), R.color.oc_text_light)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Passing BufferType.SPANNABLE keeps the span attached when the text is set.
            pointView.setText(span, TextView.BufferType.SPANNABLE);
        } else {
            pointView.setVisibility(View.GONE);
        }

        // The amount is always set, whatever the quantity and rewardable values are.
        amountView.setText(CurrencyFormatter.formatGroupedAmount(item.total));
    }

}
