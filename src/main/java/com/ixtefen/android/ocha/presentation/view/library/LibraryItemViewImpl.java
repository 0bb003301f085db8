/*
 * The concrete LibraryItemView: it inflates the row layout into itself once and assigns the five
 * view fields through AndroidAnnotations' view-change notifier. Create it with build, which
 * inflates immediately, before passing it to bind.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LibraryItemViewImpl
        extends LibraryItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the row layout from being inflated twice if onFinishInflate is called again.
     */
    private boolean injected = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LibraryItemViewImpl(Context context) {
        super(context);
        init();
    }

    public static LibraryItemView build(Context context) {
        LibraryItemViewImpl instance = new LibraryItemViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!injected) {
            injected = true;
            inflate(getContext(), R.layout.ocha_item_library, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Installs this instance's notifier only for the registration, then restores the previous
        // one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        icon = (ImageView) finder.internalFindViewById(R.id.oc_image);
        indexText = (OcTextView) finder.internalFindViewById(R.id.oc_text_index);
        titleText = (OcTextView) finder.internalFindViewById(R.id.oc_text_title);
        arrowImage = (ImageView) finder.internalFindViewById(R.id.oc_image_arrow);
        selectedText = (OcTextView) finder.internalFindViewById(R.id.oc_text_selected);
    }

}
