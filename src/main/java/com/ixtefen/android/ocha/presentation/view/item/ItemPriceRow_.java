/*
 * Price-row view that inflates its price layout into itself once, binds a delete icon and the name
 * and price inputs, and routes delete taps to notifyEvent before calling limitNameLength. The
 * constructor registers the row with its own notifier, and onFinishInflate fires it after the
 * children are inflated. The view fields are therefore null until inflation finishes.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;
import com.ochapos.vn.R;

public final class ItemPriceRow_ extends ItemPriceView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Ensures the layout is inflated into this row only once, even if onFinishInflate is called
     * again.
     */
    private boolean inflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ItemPriceRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInjection();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.ocha_item_price, this);
            viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initInjection() {
        // Makes viewHelper current just for the registration, so the row's listener is not added
        // to whatever notifier was current, then restores that notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        imageView = (ImageView) hasViews.internalFindViewById(R.id.oc_btn_delete);
        nameInput = (OcEditText) hasViews.internalFindViewById(R.id.oc_edit_price_name);
        priceInput = (OcPriceEditText) hasViews.internalFindViewById(R.id.oc_edit_price);
        if(imageView != null) {
            imageView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    // Delete taps are passed on through notifyEvent.
                    ItemPriceRow_.this.notifyEvent();
                }
            });
        }
        // Runs after the lookups, so nameInput is already set when the layout has that id.
        limitNameLength();
    }
}
