/*
 * Binds the bills page layout to the fields of BillPanelView, using the AndroidAnnotations
 * view-injection pattern. Each constructor registers this view as a listener on its own notifier.
 * The first onFinishInflate then inflates ocha_view_bills_page into this view and fires that
 * notifier. The notifier calls onViewChanged, which looks up the child views, attaches click
 * handlers and finally calls setupViews. Registration must happen in the constructor so the
 * listener is in place before inflation fires the notifier.
 */
package com.ixtefen.android.ocha.presentation.view.table.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillsPageView_
        extends BillPanelView
        implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating the layout a second time if onFinishInflate runs again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public BillsPageView_(Context context) {
        super(context);
        cancelAction();
    }

    public BillsPageView_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        cancelAction();
    }

    public BillsPageView_(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        cancelAction();
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.ocha_view_bills_page, this);
            // Calls onViewChanged on the listener registered in the constructor, so the fields are
            // assigned only after the children exist.
            injector.notifyViewChanged((HasViews) this);
        }
        // The superclass hook runs on every call, even when the layout was already inflated.
        super.onFinishInflate();
    }

    private void cancelAction() {
        // The static registration call attaches listeners to whichever notifier is current.
        // Swapping in this view's notifier first makes the registration land on injector.
        // Restoring the previous notifier afterwards leaves any other view under construction with
        // its own notifier.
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
        this.tableToggleView = finder.internalFindViewById(R.id.oc_tab_bill);
        this.tableRecyclerView = (RecyclerView) finder.internalFindViewById(R.id.oc_recyclerview_page);
        this.tablesLayout = (TablesLayout) finder.internalFindViewById(R.id.oc_tables_container);
        this.billListView = (SavedBillView) finder.internalFindViewById(R.id.oc_view_saved_bills);
        this.emptyStub = (ViewStub) finder.internalFindViewById(R.id.oc_layout_empty);
        this.deleteButton = finder.internalFindViewById(R.id.oc_btn_delete);
        this.actionButton = (OcTextView) finder.internalFindViewById(R.id.oc_btn_cancel);
        this.tablesScrollView = (ScrollView) finder.internalFindViewById(R.id.oc_scrollview_container);
        // A lookup returns null when the inflated layout lacks that id, so each handler is
        // attached only to a view that was found.
        if (this.tableToggleView != null) {
            this.tableToggleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BillsPageView_.this.refreshSelection();
                }
            });
        }
        if (this.deleteButton != null) {
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BillsPageView_.this.enterEditMode();
                }
            });
        }
        if (this.actionButton != null) {
            this.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BillsPageView_.this.handleBack();
                }
            });
        }
        // Runs last, so setupViews sees every field assigned above.
        setupViews();
    }
}
