package com.ixtefen.android.ocha.presentation.view.item.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ochapos.vn.R;

import java.util.List;

/**
 * Shop panel of the item editor: the item's shop prices and its stock unit, each row opening its
 * editor through the listener.
 */
public class ShopItemView extends LinearLayout {

    private final OcTitleContentRowView priceRow;
    private final OcTitleContentRowView unitRow;
    private boolean editMode;
    private ShopItemListener listener;

    public ShopItemView(Context context) {
        this(context, null);
    }

    public ShopItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        priceRow = new OcTitleContentRowView(context);
        priceRow.setTitle(R.string.oc_label_price);
        priceRow.setShowArrow(true);
        priceRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddPriceClick();
                }
            }
        });
        unitRow = new OcTitleContentRowView(context);
        unitRow.setTitle(R.string.oc_label_stock_unit);
        unitRow.setShowArrow(true);
        unitRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUnitClick();
                }
            }
        });
        addView(priceRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(unitRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Whether the screen edits an existing item (true) or creates one.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setShopItemListener(ShopItemListener listener) {
        this.listener = listener;
    }

    /**
     * One valid price shows its amount, several show their count; the unit row shows the item's
     * stock unit.
     */
    public void setItem(Item item) {
        if (item == null) {
            return;
        }
        List<ItemPrice> prices = item.getValidPrices();
        if (prices == null || prices.isEmpty()) {
            priceRow.setContent("");
        } else if (prices.size() == 1) {
            ItemPrice price = prices.get(0);
            priceRow.setContent(price.price == null ? "" : CommonUtils.formatDecimal(price.price));
        } else {
            priceRow.setContent(getContext().getString(R.string.oc_label_x_prices_plural, prices.size()));
        }
        unitRow.setContent(item.stockInfo == null || item.stockInfo.name == null ? "" : item.stockInfo.name);
    }

    public interface ShopItemListener {

        void onUnitClick();

        void onAddPriceClick();
    }
}
