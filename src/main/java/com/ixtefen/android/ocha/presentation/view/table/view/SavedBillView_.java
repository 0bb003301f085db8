/*
 * Binds the saved-bills layout's RecyclerView into SavedBillView with the same notifier pattern as
 * the bills page. The constructors register the listener. The first onFinishInflate inflates
 * ocha_view_saved_bills and triggers onViewChanged, which assigns recyclerView and then calls
 * setupRecycler.
 */
package com.ixtefen.android.ocha.presentation.view.table.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SavedBillView_
        extends SavedBillView
        implements HasViews, OnViewChangedListener {
    /**
     * Stops a repeated onFinishInflate from inflating the layout twice.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public SavedBillView_(Context context) {
        super(context);
        initAnnotations();
    }

    public SavedBillView_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAnnotations();
    }

    public SavedBillView_(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initAnnotations();
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.ocha_view_saved_bills, this);
            injector.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    /**
     * Temporarily makes injector the current notifier so the registration attaches to it, then
     * puts the previous one back.
     */
    private void initAnnotations() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injector);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.recyclerView = (RecyclerView) finder.internalFindViewById(R.id.oc_recyclerview_bills);
        // Called after the assignment, so setupRecycler can rely on recyclerView being set, unless
        // the layout lacked the id.
        setupRecycler();
    }
}
