package com.ixtefen.android.ocha.presentation.view.item.pick;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.model.DiscountSelection;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The item discounts on the item chooser screen, two per row; each one toggles on tap. A discount
 * already on the cart item starts picked (DiscountSelection.applied), and the screen reads the
 * picked ones back with getSelectedItems when it saves.
 */
public class DiscountListAdapter extends PairListAdapter<DiscountSelection> {

    public DiscountListAdapter(LinearLayout container) {
        this.container = container;
        if (pairHeight == -1) {
            pairHeight = container.getContext().getResources().getDimensionPixelSize(R.dimen.oc_item_size);
        }
    }

    /** The discounts picked now, in list order. */
    public List<Discount> getSelectedItems() {
        List<Discount> result = new ArrayList<>();
        if (items != null) {
            for (DiscountSelection selection : items) {
                if (selection != null && selection.applied && selection.discount != null) {
                    result.add(selection.discount);
                }
            }
        }
        return result;
    }

    /** Flips the pick of the discount at {@code position}. */
    public void toggle(int position) {
        DiscountSelection selection = getItem(position);
        if (selection == null) {
            return;
        }
        selection.applied = !selection.applied;
        notifyItemChanged(position, selection.applied);
    }

    @Override
    public void notifyItemChanged(int position, boolean selected) {
        DiscountSelection selection = getItem(position);
        View view = container.getChildAt(position / 2);
        if (selection == null || !(view instanceof DiscountPairView)) {
            return;
        }
        selection.applied = selected;
        ((DiscountPairView) view).bindSide(position % 2 == 0, selection, position);
    }

    @Override
    protected boolean isPairView(View view) {
        return view instanceof DiscountPairView;
    }

    @Override
    protected String getTag(int pos) {
        return "discount_" + hashCode() + pos;
    }

    @Override
    public void refresh() {
        if (container.getChildCount() > 0) {
            removeInvisibleViews();
        }
        int pairCount = getPairCount();
        for (int i = 0; i < pairCount; i++) {
            View child = container.getChildAt(i);
            DiscountPairView view;
            boolean reused = child instanceof DiscountPairView;
            view = reused ? (DiscountPairView) child : new DiscountPairView(container.getContext(), this);
            view.setVisibility(View.VISIBLE);
            view.bindSide(true, getItemForPosition(i, true), i * 2);
            view.bindSide(false, getItemForPosition(i, false), i * 2 + 1);
            if (reused) {
                view.setTag(R.id.oc_tag_data, getTag(i));
            } else {
                addPairView(view, i);
            }
        }
        container.invalidate();
    }

    /** Text shown for a discount's value: "10%" or the amount. */
    static String formatValue(Context context, Discount discount) {
        if (discount.value == null) {
            return "";
        }
        if (discount.type == DiscountType.DISCOUNT_PERCENTAGE.id) {
            return CurrencyFormatter.formatPercentage(context, discount.value);
        }
        return CurrencyFormatter.formatAmount(discount.value);
    }

    /** One row: two cells of name over value; the picked cell is selected and bold. */
    static final class DiscountPairView extends LinearLayout {
        private final DiscountListAdapter adapter;
        private final LinearLayout[] cells = new LinearLayout[2];
        private final TextView[] names = new TextView[2];
        private final TextView[] values = new TextView[2];

        DiscountPairView(Context context, DiscountListAdapter adapter) {
            super(context);
            this.adapter = adapter;
            setOrientation(HORIZONTAL);
            for (int side = 0; side < 2; side++) {
                LinearLayout cell = new LinearLayout(context);
                cell.setOrientation(VERTICAL);
                cell.setGravity(Gravity.CENTER_VERTICAL);
                cell.setBackgroundResource(R.drawable.oc_pick_cell_selector);
                TextView name = new TextView(context);
                name.setSingleLine(true);
                name.setEllipsize(TextUtils.TruncateAt.END);
                TextView value = new TextView(context);
                cell.addView(name);
                cell.addView(value);
                addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
                cells[side] = cell;
                names[side] = name;
                values[side] = value;
            }
        }

        void bindSide(boolean left, final DiscountSelection selection, final int position) {
            int side = left ? 0 : 1;
            LinearLayout cell = cells[side];
            if (selection == null || selection.discount == null) {
                cell.setVisibility(INVISIBLE);
                cell.setOnClickListener(null);
                return;
            }
            cell.setVisibility(VISIBLE);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.toggle(position);
                }
            });
            names[side].setText(selection.discount.name);
            values[side].setText(formatValue(getContext(), selection.discount));
            cell.setSelected(selection.applied);
            Typeface typeface = selection.applied ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
            names[side].setTypeface(typeface);
            values[side].setTypeface(typeface);
        }
    }
}
