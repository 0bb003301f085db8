/*
 * A fixed-height list row that binds LibraryItemData into an icon, a short index label, a title,
 * an arrow and a selected-count label. Rows without a category show a predefined entry from
 * resource ids; the custom-amount entry among them is enabled only in the app's display edit mode.
 * Category rows show the category name and its first letters instead. The view fields are assigned
 * by a subclass after inflation, so bind must not be called before that.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.app.OchaConst;
import com.ixtefen.android.ocha.presentation.view.menu.libraryitem.LibraryItemExtras;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;
import com.ochapos.vn.R;

public class LibraryItemView extends RelativeLayout implements BaseViewHolder.ItemBinder<LibraryItemData> {

    ImageView icon;

    OcTextView indexText;

    OcTextView titleText;

    ImageView arrowImage;

    OcTextView selectedText;

    public LibraryItemView(Context context) {
        this(context, null, 0);
    }

    public LibraryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 69 is in density-independent units and is converted to pixels here; at density 2.0 the
        // row is 138 px tall, with the cast truncating any fraction.
        int height = (int) (69 * getResources().getDisplayMetrics().density);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        TypedValue v = new TypedValue();
        // Resolves the theme's selectable-item background so the row shows the platform's pressed
        // feedback.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, v, true);
        setBackgroundResource(v.resourceId);
    }

    @Override
    public void bind(LibraryItemData itemData, int position) {
        // A null category marks a predefined entry. The image takes titleRes and the text takes
        // iconRes, as the fields stand.
        if (itemData.category == null) {
            // its a predefined item
            icon.setImageResource(itemData.titleRes);
            indexText.setVisibility(GONE);
            titleText.setText(itemData.iconRes);

            if (itemData.action == LibraryItemData.LibraryAction.ADD_CUSTOM_AMOUNT) {
                arrowImage.setVisibility(GONE);

                // Outside display mode the custom-amount row is both disabled and greyed out, so
                // it cannot be tapped.
                if (OchaApp.getInstance().getEditMode() == OchaConst.EditMode.DISPLAY) {
                    setEnabled(true);
                    setUIEnabled(true);
                } else {
                    setEnabled(false);
                    setUIEnabled(false);
                }
            } else {
                arrowImage.setVisibility(View.VISIBLE);
                setEnabled(true);
                setUIEnabled(true);
            }
        } else {
            // Resource id 0 clears any image left from an earlier binding of this row.
            icon.setImageResource(0);
            String categoryName = itemData.category.name;
            indexText.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(categoryName)) {
                // Shows up to the first two characters in upper case, so "coffee" gives "CO" and
                // "x" gives "X". An empty name leaves both texts as they were.
                indexText.setText(categoryName.substring(0, Math.min(2, categoryName.length())).toUpperCase());
                titleText.setText(categoryName);
            }

            arrowImage.setVisibility(View.VISIBLE);
            setEnabled(true);
            setUIEnabled(true);
        }

        bindSelectedCount(itemData);
    }

    /**
     * Changes only the icon background and the title color; the caller sets the enabled state
     * itself separately.
     */
    private void setUIEnabled(boolean enabled) {
        if (enabled) {
            icon.setBackgroundColor(0xFFA8B5CF);
            titleText.setTextColor(0xFF4F5664);
        } else {
            icon.setBackgroundColor(0xFFDCE5F7);
            titleText.setTextColor(0xFFA7ADBA);
        }
    }

    /**
     * Only LibraryItemExtras with a positive quantity get a label: the all label when quantity
     * equals sequence, such as 3 and 3, and otherwise a count, such as 2. Every other case hides
     * the label.
     */
    private void bindSelectedCount(LibraryItemData itemData) {
        if (itemData instanceof LibraryItemExtras) {
            LibraryItemExtras extras = (LibraryItemExtras) itemData;
            int quantity = extras.quantity;
            if (quantity > 0) {
                if (extras.quantity == extras.sequence) {
                    selectedText.setText(getResources().getString(R.string.oc_label_all));
                } else {
                    selectedText.setText(getResources().getString(R.string.oc_label_selected_count, quantity));
                }
                selectedText.setVisibility(VISIBLE);
                return;
            }
        }

        selectedText.setVisibility(GONE);
    }

}
