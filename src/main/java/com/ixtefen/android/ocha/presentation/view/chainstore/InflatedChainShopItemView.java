/*
 * Supplies the child views for ChainShopItemView. It inflates the shop item layout into itself
 * once, looks up each child by id, assigns the parent's fields, and then calls onViewsBound. The
 * views are found through an AndroidAnnotations OnViewChangedNotifier, which this instance
 * registers with in its constructor and notifies right after inflation. Create instances with
 * build, which calls onFinishInflate; before that every view field is null.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatedChainShopItemView extends ChainShopItemView implements HasViews, OnViewChangedListener {
    private boolean initialized = false;
    /**
     * A per-instance notifier; onViewChanged fires only when this one is notified.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public InflatedChainShopItemView(Context context) {
        super(context);
        initAnnotations();
    }

    /**
     * Calls onFinishInflate directly because a view built in code is not inflated from XML, so
     * Android never calls it.
     */
    public static ChainShopItemView build(Context context) {
        InflatedChainShopItemView instance = new InflatedChainShopItemView(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout from being inflated a second time if onFinishInflate runs
        // again.
        if (!this.initialized) {
            this.initialized = true;
            inflate(getContext(), R.layout.ocha_chain_store_shop_item_view, this);
            this.viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initAnnotations() {
        // Makes this notifier the current one only long enough to register the listener, then
        // restores the previous one, so other views' registrations are untouched.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.headerImage = (ImageView) finder.internalFindViewById(R.id.oc_header_image);
        this.shopNameText = (TextView) finder.internalFindViewById(R.id.oc_shop_name);
        this.addressLayout = finder.internalFindViewById(R.id.oc_address_layout);
        this.addressText = (TextView) finder.internalFindViewById(R.id.oc_address_text);
        this.buttonLayout = finder.internalFindViewById(R.id.oc_button_layout);
        this.editButton = finder.internalFindViewById(R.id.oc_edit_button);
        this.enterButton = finder.internalFindViewById(R.id.oc_enter_button);
        this.addImage = (ImageView) finder.internalFindViewById(R.id.oc_add_image);
        // Runs after every field is set, so an override of this hook can use all child views.
        onViewsBound();
    }
}
