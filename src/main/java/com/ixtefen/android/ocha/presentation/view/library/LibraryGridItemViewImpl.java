/*
 * Builds the concrete grid tile. create constructs it, which registers it for view-change
 * notification, and then calls onFinishInflate by hand. That call inflates the detail layout once
 * and triggers onViewChanged, which looks up the five child views used by the parent's bind
 * methods. Tiles should be obtained through create, because the constructor alone neither inflates
 * the layout nor assigns the views.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

public final class LibraryGridItemViewImpl extends LibraryGridItemView
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Guards against inflating the layout twice if onFinishInflate is called again.
     */
    private boolean inflated = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    public LibraryGridItemViewImpl(Context context) {
        super(context);
        init_();
    }

    public static LibraryGridItemView create(Context context) {
        LibraryGridItemViewImpl view = new LibraryGridItemViewImpl(context);
        // Called by hand because a view built in code never gets onFinishInflate from layout
        // inflation.
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.ocha_item_detail, this);
            // Notifies every listener registered on annotationHelper, which here is this view's
            // own onViewChanged.
            annotationHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one so the registration below lands on it, then
        // restores the previous notifier so any enclosing component's notifier is left as it was.
        org.androidannotations.api.view.OnViewChangedNotifier previousComponentAnnotationHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(annotationHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousComponentAnnotationHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // Each id must exist in the inflated layout, and each cast fails if that view has a
        // different type.
        imageView = (ImageView) finder.internalFindViewById(R.id.oc_image);
        indexText = (OcTextView) finder.internalFindViewById(R.id.oc_text_index);
        titleText = (OcTextView) finder.internalFindViewById(R.id.oc_text_title);
        subtitleText = (OcTextView) finder.internalFindViewById(R.id.oc_text_subtitle);
        arrowView = finder.internalFindViewById(R.id.oc_img_arrow);
    }

}
