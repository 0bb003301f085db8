/*
 * Connects PrinterPaperView to its layout through the AndroidAnnotations view API. The constructor
 * registers this view on its own OnViewChangedNotifier. onFinishInflate inflates the paper layout
 * once and notifies that notifier, so onViewChanged fills the five child view fields. build runs
 * that step for views created in code, and bind dereferences those fields, so it needs them filled
 * first.
 */
package com.ixtefen.android.ocha.presentation.view.setting.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

public final class PrinterPaperViewImpl extends PrinterPaperView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private boolean initialized_ = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public PrinterPaperViewImpl(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate itself because the view is created in code, not inflated from XML.
     */
    public static PrinterPaperView build(Context context) {
        PrinterPaperViewImpl instance = new PrinterPaperViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating the layout twice if onFinishInflate runs again.
        if (!initialized_) {
            initialized_ = true;
            inflate(getContext(), R.layout.ocha_view_printer_paper, this);
            onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this view's own notifier is
        // swapped in briefly and the previous one restored.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // The buy button is not bound here; bind looks it up by id on each call.
        paperIcon = (ImageView) finder.internalFindViewById(R.id.oc_icon_paper);
        nameText = (OcTextView) finder.internalFindViewById(R.id.oc_text_type);
        priceText = (OcTextView) finder.internalFindViewById(R.id.oc_text_price);
        descriptionText = (OcTextView) finder.internalFindViewById(R.id.oc_text_desc);
        regionSelectionIcon = (ImageView) finder.internalFindViewById(R.id.region_selection_icon);
    }

}
