/*
 * Renders one library grid tile from a GridItem, picking a product, discount or surcharge layout.
 * The choice depends on which of getItem, getModifier or getIngredient has a non-null clientId,
 * checked in that order. Each path fills the title, subtitle, arrow and image. The product path
 * also picks between a remote image and a coloured tile with a two-letter index, and builds a
 * price summary. The public flags showArrow, showCompactPrices and showStockWarning are read on
 * every bind, so they must be set beforehand. The child views are assigned by the subclass after
 * inflation, and bind needs them.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemPriceType;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.IngredientStockKt;
import com.ixtefen.android.ocha.domain.interactor.ingredient.StockStatus;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.framework.utils.ImageUrlProvider;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;
import com.ochapos.vn.R;

public class LibraryGridItemView extends RelativeLayout implements BaseViewHolder.ItemBinder<GridItem> {

    /**
     * When true, a product with more than one active price shows the count of active prices. When
     * false, it shows the count of valid prices, or the variable label when there are none.
     */
    public boolean showCompactPrices = false;
    /**
     * These views are not assigned in this class: the subclass looks them up in onViewChanged
     * after inflating the layout, so they are null until then.
     */
    ImageView imageView;
    OcTextView indexText;
    OcTextView titleText;
    OcTextView subtitleText;
    View arrowView;
    /**
     * Read by each of the three bind paths to show or hide arrowView.
     */
    public boolean showArrow;
    /**
     * Only the product path reads this flag. There it adds the notification icon to the subtitle
     * when the item's stock status is not ENOUGH.
     */
    public boolean showStockWarning;

    public LibraryGridItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(GridItem data, int position) {
        // Cancels any pending image load on this reused view first, so a late product image cannot
        // land on a tile that now shows a discount or surcharge.
        Glide.clear(imageView);
        // If none of the three parts has a clientId, nothing is rebound: the tile keeps the texts
        // from its previous bind, and only the image load is cleared.
        if (data.getItem() != null
                && data.getItem().clientId != null) {
            bindProduct(data);
        } else if (data.getModifier() != null
                && data.getModifier().clientId != null) {
            bindDiscount(data);
        } else if (data.getIngredient() != null
                && data.getIngredient().clientId != null) {
            bindSurcharge(data);
        }
    }

    /**
     * A surcharge is read from getIngredient as an ExtraFee, and its value is always formatted as
     * a percentage.
     */
    private void bindSurcharge(GridItem gridItem) {
        ExtraFee extraFee = gridItem.getIngredient();

        titleText.setText(extraFee.name);
        indexText.setVisibility(GONE);

        if (showArrow) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }

        imageView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oc_bg_library_item));
        imageView.setImageResource(R.drawable.icon_lib_surcharges);
        subtitleText.setText(CurrencyFormatter.formatPercentage(getContext(), extraFee.value));
        // Clears any stock-warning icon left from a previous product bind of this reused view.
        subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void bindDiscount(GridItem gridItem) {
        Discount discount = gridItem.getModifier();

        titleText.setText(discount.name);
        indexText.setVisibility(GONE);

        if (showArrow) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }

        imageView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oc_bg_library_item));
        imageView.setImageResource(R.drawable.icon_lib_discounts);

        // Percentage discounts format the value as a percent. Fixed-value and DISCOUNT_NA
        // discounts format it as an amount or placeholder.
        switch (discount.getType()) {

            case DISCOUNT_PERCENTAGE:
                subtitleText.setText(CurrencyFormatter.formatPercentage(getContext(), discount.value));
                break;
            case DISCOUNT_FIXED_VALUE:
            case DISCOUNT_NA:
                subtitleText.setText(CurrencyFormatter.formatAmountOrPlaceholder(getContext(), discount.value));
                break;
        }

        subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void bindProduct(GridItem gridItem) {
        Item itemData = gridItem.getItem();
        if (itemData.hasDeliveryNowPrice()) {
            // Items with a delivery-now price get the imported label appended in parentheses, with
            // no space before it.
            titleText.setText(itemData.name + "(" + getContext().getString(R.string.oc_label_imported) + ")");
        } else {
            titleText.setText(itemData.name);
        }
        // The index text is the first two characters of the name, upper-cased. For example,
        // "latte" gives "LA" and "x" gives "X"; an empty name gives an empty string.
        indexText.setText(itemData.name.substring(0, Math.min(2, itemData.name.length())).toUpperCase());

        if (showArrow) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }

        if (itemData.tile != null) {
            if (itemData.tile.imageData != null && !TextUtils.isEmpty(itemData.tile.imageData.path)) {
                // Removes the background colour so a tile colour from an earlier bind does not
                // show behind the loaded image.
                imageView.setBackgroundColor(0);
                String imageUrl = itemData.tile.imageData.path;
                // Relative paths get the base URL prefixed, so "img/a.png" becomes the base URL
                // plus "img/a.png". Paths starting with "http" or "/" are used as they are.
                if (!imageUrl.startsWith("http") && !imageUrl.startsWith("/")) {
                    imageUrl = ImageUrlProvider.getBaseUrl() + imageUrl;
                }
                Glide.with(getContext())
                        .load(imageUrl)
                        .dontTransform()
                        .into(imageView);

                indexText.setVisibility(GONE);
            } else {
                indexText.setVisibility(VISIBLE);
                // Clears any image so the tile colour and the index text show instead.
                imageView.setImageDrawable(null);
                imageView.setBackgroundColor(CommonUtils.getTileColor(getContext(), itemData.tile.color));
            }
        } else {
            indexText.setVisibility(VISIBLE);
            imageView.setImageDrawable(null);
            // An item with no tile uses the tile colour for colour code 0.
            imageView.setBackgroundColor(CommonUtils.getTileColor(getContext(), 0));
        }

        // Zero active prices show the variable label. Exactly one shows the first valid price,
        // unless it is missing or of the variable type. More than one shows a count: with three
        // active and two valid prices, compact mode shows 3 and normal mode shows 2.
        if (itemData.countActivePrices() > 0) {
            if (itemData.countActivePrices() > 1) {
                // Compact mode counts active prices. Otherwise valid prices are counted, and the
                // subtitle shows the "variable" label when there are none.
                if (showCompactPrices) {
                    subtitleText.setText(getContext().getString(R.string.oc_label_x_prices_plural, itemData.countActivePrices()));
                } else {
                    if (itemData.getValidPrices() != null && !itemData.getValidPrices().isEmpty()) {
                        subtitleText.setText(getContext().getString(R.string.oc_label_x_prices_plural, itemData.countValidPrices()));
                    } else {
                        subtitleText.setText(R.string.oc_label_variable);
                    }
                }
            } else {
                ItemPrice itemPrice = itemData.getFirstValidPrice();
                if (itemPrice != null && itemPrice.priceType != ItemPriceType.ITEM_PRICE_VARIABLE.id) {
                    subtitleText.setText(CurrencyFormatter.formatAmountSigned(itemPrice.price, false));
                } else {
                    subtitleText.setText(R.string.oc_label_variable);
                }
            }
        } else {
            subtitleText.setText(R.string.oc_label_variable);
        }

        // The stock status is computed even when showStockWarning is false. The icon sits at the
        // end of the subtitle, and 0 removes it.
        boolean showWarning = IngredientStockKt.getStockStatus(itemData, null) != StockStatus.ENOUGH && showStockWarning;
        subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, showWarning ? R.drawable.oc_ele_ic_notification : 0, 0);
    }

}
