/*
 * Inflates the ocha_view_library_detail layout into the detail view, binds the list and
 * empty-state widgets to the fields LibraryDetailView uses, and then sets up the list. The
 * constructor registers the view with its own notifier, create() inflates right away, and the
 * notifier's onViewChanged callback does the binding.
 */
package com.ixtefen.android.ocha.presentation.view.menu.libraryview;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LibraryDetailViewImpl extends LibraryDetailView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public LibraryDetailViewImpl(Context context) {
        super(context);
        init_();
    }

    public static LibraryDetailView create(Context context) {
        LibraryDetailViewImpl view = new LibraryDetailViewImpl(context);
        // Inflating right after construction means the fields and the adapter exist before the
        // caller uses the view.
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate from inflating the layout again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.ocha_view_library_detail, this);
            viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Registers on this view's notifier only, restoring the previously current notifier
        // afterwards.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_detail);
        // the layout's empty state is a stub (LibraryDetailPanel inflates it when a list is empty); this view toggles it
        View empty = hasViews.internalFindViewById(R.id.oc_view_empty);
        // A ViewStub here is inflated once and the resulting view is kept, so later visibility
        // changes act on real content; any other view is used as is.
        emptyView = empty instanceof ViewStub ? ((ViewStub) empty).inflate() : empty;
        // Looked up after the stub is inflated, so widgets from its content can be found.
        emptyImage = (ImageView) hasViews.internalFindViewById(R.id.oc_image_empty);
        emptyTitle = (TextView) hasViews.internalFindViewById(R.id.oc_text_empty_title);
        emptyDesc = (TextView) hasViews.internalFindViewById(R.id.oc_text_empty_desc);
        // Must run last: setupRecyclerView needs recyclerView bound and creates the adapter the
        // parent's other methods use.
        setupRecyclerView();
    }
}
