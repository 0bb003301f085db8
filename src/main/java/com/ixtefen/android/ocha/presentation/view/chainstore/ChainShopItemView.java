/*
 * Shows one chain-shop card in a list. bind picks between a filled shop card and a grey
 * placeholder tile. Each of the two display methods sets the visibility of the name, address and
 * button areas and the add image itself, so a reused card does not keep the other state's layout.
 * The child view fields are not assigned here; InflatedChainShopItemView fills them after
 * inflating the layout, and they stay null until then.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;
import com.ochapos.vn.R;

public class ChainShopItemView extends CardView implements BaseViewHolder.ItemBinder<ChainShop> {

    ImageView headerImage;
    TextView shopNameText;
    View addressLayout;
    TextView addressText;
    View buttonLayout;
    View editButton;
    View enterButton;
    ImageView addImage;


    public ChainShopItemView(Context context) {
        super(context);
        // Compat padding makes the card reserve padding for its shadow on every API level.
        setUseCompatPadding(true);
    }


    public void showShop(ChainShop shop) {
        headerImage.setImageResource(R.drawable.chain_store_img_head_pic_color);
        shopNameText.setVisibility(View.VISIBLE);
        addressLayout.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        addImage.setVisibility(View.GONE);
        // A null shop still gets the visible shop layout but keeps whatever name and address text
        // the card showed before.
        if (shop != null) {
            shopNameText.setText(shop.profile.name);
            addressText.setText(shop.profile.address.formatAddress());
        }

    }


    public void showPlaceholder() {
        headerImage.setImageResource(R.drawable.chain_store_img_head_pic_grey);
        addImage.setVisibility(View.VISIBLE);

        shopNameText.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
    }

    @Override
    public void bind(ChainShop shop, int position) {
        // A negative id marks the placeholder entry: an id of -1 shows the add tile, while an id
        // of 0 or above shows the shop.
        if (shop == null || shop.id < 0) {
            showPlaceholder();
        } else {
            showShop(shop);
        }
    }

    // Called once the child views have been bound; nothing to do by default.
    protected void onViewsBound() {
    }
}
