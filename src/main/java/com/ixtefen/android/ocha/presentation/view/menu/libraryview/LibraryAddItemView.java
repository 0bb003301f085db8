/*
 * Builds one library list row by inflating the ocha_add_grid_item layout into itself, then binding
 * the row widgets inherited from LibraryItemView. The constructor registers the row with its own
 * change notifier, create() inflates at once, and the notifier then calls onViewChanged, which
 * looks up each widget by id.
 */
package com.ixtefen.android.ocha.presentation.view.menu.libraryview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LibraryAddItemView extends LibraryItemView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public LibraryAddItemView(Context context) {
        super(context);
        init_();
    }

    public static LibraryItemView create(Context context) {
        LibraryAddItemView view = new LibraryAddItemView(context);
        // Called directly because the row is built in code, so the widget fields are set before
        // the adapter binds it.
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a later call from inflating the layout a second time.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.ocha_add_grid_item, this);
            viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this row's notifier the current one only long enough to register, then puts the
        // previous notifier back.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every id must exist in the inflated layout, since bind() uses these fields without null
        // checks.
        checkmark = (ImageView) hasViews.internalFindViewById(R.id.oc_image_select);
        thumbnail = (ImageView) hasViews.internalFindViewById(R.id.oc_image);
        indexText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_index);
        titleText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_title);
        subtitleText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_subtitle);
        arrowView = hasViews.internalFindViewById(R.id.oc_img_arrow);
    }
}
