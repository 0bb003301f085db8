/*
 * Shows one GridItem as a list row: a checkmark and text that mirror the selection, a thumbnail or
 * initials, and a subtitle with the price, discount or surcharge value. bind() first resets what a
 * recycled row may carry over, then hands off to one of three binders, and finally applies the
 * clickable flag the adapter set. The widget fields are filled by a subclass after inflation, so
 * bind must not run before that.
 */
package com.ixtefen.android.ocha.presentation.view.menu.libraryview;

import android.content.Context;
import android.graphics.Color;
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

public class LibraryItemView extends RelativeLayout implements BaseViewHolder.ItemBinder<GridItem> {

    ImageView checkmark;

    ImageView thumbnail;

    OcTextView indexText;

    OcTextView titleText;

    OcTextView subtitleText;

    View arrowView;

    /**
     * Set by the adapter before each bind; bindProduct shows the low-stock icon only when this is
     * true.
     */
    public boolean showStockWarning;
    public boolean clickable = true;
    public boolean subtitleVisible = true;

    public LibraryItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(GridItem data, int position) {
        checkmark.setSelected(data.getSelected());
        titleText.setSelected(data.getSelected());
        subtitleText.setSelected(data.getSelected());
        subtitleText.setVisibility(subtitleVisible ? View.VISIBLE : View.GONE);
        // Cleared on every bind because only bindProduct sets an icon; a recycled row would
        // otherwise keep the previous one.
        subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Cancels any image load still pending for a recycled row so it cannot land on this item's
        // thumbnail.
        Glide.clear(thumbnail);
        // The first of product, discount and surcharge with a non-null client id picks the binder;
        // with none, no binder runs.
        if (data.getItem() != null && data.getItem().clientId != null) {
            bindProduct(data);
        } else if (data.getModifier() != null && data.getModifier().clientId != null) {
            bindDiscount(data);
        } else if (data.getIngredient() != null && data.getIngredient().clientId != null) {
            bindSurcharge(data);
        }
        setEnabled(clickable);
    }

    private void bindDiscount(GridItem data) {
        Discount discount = data.getModifier();

        titleText.setText(discount.name);
        indexText.setVisibility(View.GONE);
        arrowView.setVisibility(View.GONE);
        thumbnail.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oc_bg_library_item));

        thumbnail.setImageResource(R.drawable.icon_lib_discounts);

        // Percentage discounts show a percent; fixed and unspecified ones go through the
        // amount-or-placeholder formatter.
        switch (discount.getType()) {
            case DISCOUNT_PERCENTAGE:
                subtitleText.setText(CurrencyFormatter.formatPercentage(getContext(), discount.value));
                break;
            case DISCOUNT_FIXED_VALUE:
            case DISCOUNT_NA:
                subtitleText.setText(CurrencyFormatter.formatAmountOrPlaceholder(getContext(), discount.value));
                break;
        }
    }

    private void bindSurcharge(GridItem data) {
        ExtraFee ingredient = data.getIngredient();

        titleText.setText(ingredient.name);
        indexText.setVisibility(View.GONE);
        arrowView.setVisibility(View.GONE);
        thumbnail.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oc_bg_library_item));
        thumbnail.setImageResource(R.drawable.icon_lib_surcharges);

        // Surcharge values are always shown as a percentage.
        subtitleText.setText(CurrencyFormatter.formatPercentage(getContext(), ingredient.value));
    }

    private void bindProduct(GridItem data) {
        Item product = data.getItem();

        titleText.setText(product.name);
        // Initials are the first two characters in upper case, e.g. "green tea" gives "GR" and "x"
        // gives "X".
        indexText.setText(product.name.substring(0, Math.min(2, product.name.length())).toUpperCase());
        arrowView.setVisibility(View.GONE);

        if (product.tile != null) {
            if (product.tile.imageData != null && !TextUtils.isEmpty(product.tile.imageData.path)) {
                thumbnail.setBackgroundColor(Color.TRANSPARENT);
                String path = product.tile.imageData.path;
                // Relative paths get the image base URL in front, e.g. "items/a.png" becomes the
                // base URL followed by "items/a.png"; paths starting with "http" or "/" load
                // unchanged.
                if (!path.startsWith("http") && !path.startsWith("/")) {
                    path = ImageUrlProvider.getBaseUrl() + path;
                }
                Glide.with(getContext()).load(path).dontTransform().into(thumbnail);
                indexText.setVisibility(View.GONE);
            } else {
                // With no image, the initials show over the tile colour.
                indexText.setVisibility(View.VISIBLE);
                thumbnail.setImageDrawable(null);
                thumbnail.setBackgroundColor(CommonUtils.getTileColor(getContext(), product.tile.color));
            }
        } else {
            indexText.setVisibility(View.VISIBLE);
            thumbnail.setImageDrawable(null);
            // A product with no tile falls back to colour index 0.
            thumbnail.setBackgroundColor(CommonUtils.getTileColor(getContext(), 0));
        }

        if (product.prices != null && !product.prices.isEmpty()) {
            // Several prices show a count, e.g. 3 prices gives the plural label with 3; one price
            // shows "variable" for the variable type or else the signed amount; no prices also
            // shows "variable".
            if (product.prices.size() > 1) {
                subtitleText.setText(getContext().getString(R.string.oc_label_x_prices_plural, product.prices.size()));
            } else {
                ItemPrice price = product.prices.get(0);
                if (price.priceType == ItemPriceType.ITEM_PRICE_VARIABLE.id) {
                    subtitleText.setText(R.string.oc_label_variable);
                } else {
                    subtitleText.setText(CurrencyFormatter.formatAmountSigned(price.price, false));
                }

            }
        } else {
            subtitleText.setText(R.string.oc_label_variable);
        }

        int stockIcon = 0;
        StockStatus stockStatus = IngredientStockKt.getStockStatus(product, null);
        // The warning icon appears for any status other than ENOUGH, and only when the adapter
        // enabled stock warnings; it sits at the end of the subtitle.
        if (stockStatus != StockStatus.ENOUGH && showStockWarning) {
            stockIcon = R.drawable.oc_ele_ic_notification;
        }

        subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, stockIcon, 0);
    }
}
