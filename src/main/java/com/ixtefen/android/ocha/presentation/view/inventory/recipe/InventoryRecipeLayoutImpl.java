/*
 * Sets up the recipe layout in a fixed order. The constructor creates the category adapter, and
 * create then inflates the recipe layout into this view. Inflation notifies onViewChanged, which
 * finds the pager and calls setupViewPager. The initialized flag makes inflation happen only once,
 * even if onFinishInflate runs again.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.recipe;

import android.content.Context;
import android.view.View;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InventoryRecipeLayoutImpl extends InventoryRecipeLayout implements HasViews, OnViewChangedListener {

    private boolean initialized = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InventoryRecipeLayoutImpl(Context context) {
        super(context);
        initViews();
    }

    public static InventoryRecipeLayout create(Context context) {
        InventoryRecipeLayoutImpl instance = new InventoryRecipeLayoutImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.ocha_view_inventory_recipe, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initViews() {
        // This instance's notifier is swapped in only while this view registers as its listener,
        // then the previous notifier is restored. The registration therefore binds to this
        // instance and not to an outer notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        recipeAdapter = InventoryLibraryAdapterFactory.create(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = hasViews.internalFindViewById(R.id.oc_viewpager_recipe);
        setupViewPager();
    }
}
