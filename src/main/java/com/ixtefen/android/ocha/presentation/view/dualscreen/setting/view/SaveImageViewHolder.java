/*
 * Holds one grid cell's add icon, delete icon and image view, looked up once when the holder is
 * built, so the adapter can bind cells without searching the layout again.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.setting.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ochapos.vn.R;

public final class SaveImageViewHolder extends RecyclerView.ViewHolder {
    private ImageView addIcon;
    private ImageView deleteIcon;
    private ImageView imageView;

    public SaveImageViewHolder(View itemView) {
        super(itemView);
        // The casts assume the cell layout has these three ids as image views; a missing id leaves
        // its field null.
        View addIconView = itemView.findViewById(R.id.item_add_icon);
        this.addIcon = (ImageView) addIconView;
        View deleteIconView = itemView.findViewById(R.id.item_dele_icon);
        this.deleteIcon = (ImageView) deleteIconView;
        View imageItemView = itemView.findViewById(R.id.item_image);
        this.imageView = (ImageView) imageItemView;
    }

    public final ImageView getAddIcon() {
        return this.addIcon;
    }

    public final ImageView getDeleteIcon() {
        return this.deleteIcon;
    }

    public final ImageView getImageView() {
        return this.imageView;
    }
}
