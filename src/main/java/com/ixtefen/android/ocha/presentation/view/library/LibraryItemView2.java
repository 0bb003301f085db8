/*
 * Row view that binds an Item into an image tile, a short index label, a title, a price subtitle
 * and a stock-warning icon. Its child view fields are filled in by LibraryItemViewInflated once
 * the layout is inflated, so bind must only run after that. Images load through Glide from the
 * tile's image path; otherwise the tile colour is painted and the index label shows instead.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemPriceType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.IngredientStockKt;
import com.ixtefen.android.ocha.domain.interactor.ingredient.StockStatus;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.framework.utils.ImageUrlProvider;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;
import com.ochapos.vn.R;

public class LibraryItemView2 extends RelativeLayout
		implements BaseViewHolder.ItemBinder<Item> {

	/**
	 * This field and the four below stay null until LibraryItemViewInflated.onViewChanged looks
	 * them up in the inflated layout.
	 */
	ImageView imageView;

	OcTextView textIndex;

	OcTextView textTitle;

	OcTextView textSubtitle;

	View imgArrow;

	public LibraryItemView2(Context context) {
		super(context);
	}
	/**
	 * Set by LibraryAdapter when the row is created and read only in bind to show or hide
	 * imgArrow.
	 */
	public boolean showArrow = false;
	@Override
	public void bind(Item item, int position) {
		textTitle.setText(item.name);
		// Shows the first one or two characters of the name in upper case, so "tea" gives "TE" and
		// "a" gives "A".
		textIndex.setText(item.name.substring(0,Math.min(2,item.name.length())).toUpperCase());
		imgArrow.setVisibility(showArrow ? VISIBLE : GONE);
		// Cancels any Glide load still pending for this recycled view, so an earlier item's image
		// cannot arrive after this item is bound.
		Glide.clear(imageView);

		if (item.tile != null) {
			if (item.tile.imageData != null
					&& !TextUtils.isEmpty(item.tile.imageData.path)) {
				imageView.setBackgroundColor(Color.TRANSPARENT);
				String path = item.tile.imageData.path;
				// Relative paths get the image base URL prepended
				if (!path.startsWith("http") && !path.startsWith("/")) {
					path = ImageUrlProvider.getImageBaseUrl() + path;
				}

				Glide.with(getContext()).load(path).dontTransform()
						.into(imageView);
				// With an image the index label is hidden; the two branches below show it over a
				// plain tile colour.
				textIndex.setVisibility(View.GONE);
			} else {
				textIndex.setVisibility(View.VISIBLE);
				imageView.setImageDrawable(null);
				imageView.setBackgroundColor(CommonUtils.getTileColor(
						getContext(), item.tile.color));
			}
		} else {
			textIndex.setVisibility(View.VISIBLE);
			imageView.setImageDrawable(null);
			// An item without a tile falls back to tile colour 0.
			imageView.setBackgroundColor(CommonUtils.getTileColor(getContext(),
					0));
		}

		if (item.prices != null && !item.prices.isEmpty()) {
			// Several prices show a count label, for example 3 prices formats the plural string
			// with 3, instead of any single amount.
			if (item.prices.size() > 1) {
				textSubtitle.setText(getContext().getString(
						R.string.oc_label_x_prices_plural, item.prices.size()));
			} else {
				ItemPrice priceItem = item.prices
						.get(0);
				// A single price of the variable type shows the variable label rather than a
				// formatted amount.
				if (priceItem.priceType == ItemPriceType.ITEM_PRICE_VARIABLE.id) {
					textSubtitle.setText(R.string.oc_label_variable);
				} else {
					textSubtitle.setText(CurrencyFormatter.formatAmountSigned(priceItem.price,false));
				}
			}
		} else {
			// No price list, or an empty one, is also shown as variable.
			textSubtitle.setText(R.string.oc_label_variable);
		}

			// Drawable id 0 means no end icon, so the notification icon appears only when the
			// stock status for the item is anything other than ENOUGH.
			textSubtitle.setCompoundDrawablesWithIntrinsicBounds(
					0,
					0,
					IngredientStockKt.getStockStatus(item, null) == StockStatus.ENOUGH ? 0
							: R.drawable.oc_ele_ic_notification, 0);
	}
}
