/*
 * Subclass that inflates the report layout into itself and binds filterButton through the
 * androidannotations view-change notifier. create builds the view and calls onFinishInflate
 * itself. The initialized flag means the layout is inflated and listeners are notified only once,
 * even if onFinishInflate runs again, before the superclass hook runs.
 */
package com.ixtefen.android.ocha.presentation.view.report.deleteditems;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeletedItemsReportViewBuilder
    extends DeletedItemsReportView
    implements HasViews, OnViewChangedListener {

    private boolean initialized = false;

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public static DeletedItemsReportView create(Context context) {
        DeletedItemsReportViewBuilder builder = new DeletedItemsReportViewBuilder(context);
        builder.onFinishInflate();
        return builder;
    }

    public DeletedItemsReportViewBuilder(Context context) {
        super(context);
        init();
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.ocha_view_report_deleted_items, this);
            viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Swaps in this view's own notifier while registering, so this view listens only to it,
        // then restores whichever notifier was active.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Runs after inflation has notified listeners, when the filter text view exists in the
        // layout.
        this.filterButton = ((OcTextView) finder.internalFindViewById(R.id.oc_text_filter));
    }
}
