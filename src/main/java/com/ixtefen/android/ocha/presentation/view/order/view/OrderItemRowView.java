/*
 * Binds an OrderItemLine into a title/quantity/content row, with the bulleted name as the title,
 * the line total as the content, and a grey multiplier shown only when more than one unit was
 * ordered.
 */
package com.ixtefen.android.ocha.presentation.view.order.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentQtyRowView;
import com.ixtefen.android.ocha.presentation.view.order.summary.OrderItemLine;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;
import com.ochapos.vn.R;

public class OrderItemRowView extends OcTitleContentQtyRowView implements BaseViewHolder.ItemBinder<OrderItemLine> {

    public OrderItemRowView(Context context) {
        super(context);
    }

    @Override
    public void bind(OrderItemLine item, int position) {
        setTitle(new SpannableStringBuilder("•  " + item.name));
        // A quantity of 1 or less clears the quantity text, so a recycled row does not keep an
        // earlier item's multiplier; for example, a quantity of 3 shows " ×3".
        if (item.quantity > 1) {
            SpannableString spannableString = new SpannableString(" ×" + item.quantity);
            int color = ContextCompat.getColor(getContext(), R.color.oc_dark_grey);
            // The colour span covers the whole multiplier text, from index 0 to its length, so
            // only the " ×n" part is grey and the title keeps its own colour.
            spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setQuantity(spannableString);
        } else {
            setQuantity("");
        }
        setContent(CurrencyFormatter.formatGroupedAmount(item.total));
    }

}
