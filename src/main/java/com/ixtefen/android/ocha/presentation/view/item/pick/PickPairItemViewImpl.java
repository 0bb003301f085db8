/*
 * Builds a PickPairItemView in code by inflating its row layout into itself and then assigning
 * every child view field by id. create makes the view and runs onFinishInflate. That inflates the
 * layout once and fires the view-changed notifier, which calls back onViewChanged to look up the
 * children. The notifier registration in the constructor must come before that call for the fields
 * to be set.
 */
package com.ixtefen.android.ocha.presentation.view.item.pick;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.widget.OcPriceTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PickPairItemViewImpl
        extends PickPairItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards inflation so the layout is added only once even if onFinishInflate runs again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public PickPairItemViewImpl(Context context) {
        super(context);
        initAnnotations();
    }

    /**
     * Makes this view's own notifier current just long enough to register this view with it, then
     * restores the previous notifier so other registrations in progress go to their own.
     */
    private void initAnnotations() {
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    /**
     * The view is not inflated from XML here, so onFinishInflate has to be called by hand to build
     * the children and bind the fields before anyone binds data.
     */
    public static PickPairItemView create(Context context) {
        PickPairItemViewImpl view = new PickPairItemViewImpl(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.ocha_item_pick_pair, this);
            // Fires onViewChanged on this view; before this point every child field is null.
            annotationHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.leftPrice = ((OcPriceTextView) hasViews.internalFindViewById(R.id.oc_text_price_left));
        this.leftTitle = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_title_left));
        this.leftHint = ((OcTextView) hasViews.internalFindViewById(R.id.oc_price_hint_left));
        this.rightPrice = ((OcPriceTextView) hasViews.internalFindViewById(R.id.oc_text_price_right));
        this.rightTitle = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_title_right));
        this.rightHint = ((OcTextView) hasViews.internalFindViewById(R.id.oc_price_hint_right));
        this.leftReduceButton = ((ImageView) hasViews.internalFindViewById(R.id.oc_btn_item_modifier_reduce_left));
        this.leftQuantity = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_item_modifier_amount_left));
        this.leftAddButton = ((ImageView) hasViews.internalFindViewById(R.id.oc_btn_item_modifier_add_left));
        this.rightReduceButton = ((ImageView) hasViews.internalFindViewById(R.id.oc_btn_item_modifier_reduce_right));
        this.rightQuantity = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_item_modifier_amount_right));
        this.rightAddButton = ((ImageView) hasViews.internalFindViewById(R.id.oc_btn_item_modifier_add_right));
        this.leftQuantityLayout = hasViews.internalFindViewById(R.id.oc_pick_quantity_left);
        this.rightQuantityLayout = hasViews.internalFindViewById(R.id.oc_pick_quantity_right);
        this.leftItemLayout = hasViews.internalFindViewById(R.id.oc_pick_item_left);
        this.rightItemLayout = hasViews.internalFindViewById(R.id.oc_pick_item_right);
    }
}
