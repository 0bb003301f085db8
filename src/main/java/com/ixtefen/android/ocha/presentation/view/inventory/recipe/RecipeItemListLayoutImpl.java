/*
 * Sets up the recipe item list in a fixed order. The constructor creates the library adapter, and
 * create then inflates the detail layout into this view. Inflation notifies onViewChanged, which
 * looks up the list, the empty panel and its image and texts, then calls setupList. The
 * initialized flag makes inflation happen only once, and the child fields stay null until it has
 * run.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.recipe;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.presentation.view.library.LibraryAdapterFactory;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecipeItemListLayoutImpl extends RecipeItemListLayout implements HasViews, OnViewChangedListener {

    private boolean initialized = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RecipeItemListLayoutImpl(Context context) {
        super(context);
        initViews();
    }

    public static RecipeItemListLayout create(Context context) {
        RecipeItemListLayoutImpl instance = new RecipeItemListLayoutImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.ocha_view_manange_recipe_detail, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initViews() {
        // This instance's notifier is swapped in only for the registration, which binds this view
        // as its listener; restoring the previous notifier leaves any outer one untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = LibraryAdapterFactory.create(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = hasViews.internalFindViewById(R.id.oc_recyclerview_detail);
        emptyView = hasViews.internalFindViewById(R.id.oc_view_empty);
        emptyImage = hasViews.internalFindViewById(R.id.oc_image_empty);
        emptyTitle = hasViews.internalFindViewById(R.id.oc_text_empty_title);
        emptyDesc = hasViews.internalFindViewById(R.id.oc_text_empty_desc);
        setupList();
    }
}
