package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

public final class LibraryItemViewImpl2 extends LibraryItemView3
        implements org.androidannotations.a.b.a_2, org.androidannotations.a.b.b_2 {

    private boolean inflated = false;

    private final org.androidannotations.a.b.c_2 annotationHelper = new org.androidannotations.a.b.c_2();

    public LibraryItemViewImpl2(Context context) {
        super(context);
        init_();
    }

    public static LibraryItemView3 create(Context context) {
        LibraryItemViewImpl2 libraryItemView3 = new LibraryItemViewImpl2(context);
        // Inflation is forced here because views built in code never get onFinishInflate from a
        // layout inflater.
        libraryItemView3.onFinishInflate();
        return libraryItemView3;
    }

    @Override
    public void onFinishInflate() {
        // The guard keeps the layout from being inflated twice when onFinishInflate is called
        // again after create.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.ocha_item_detail, this);
            annotationHelper.a((org.androidannotations.a.b.a_2) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current helper is swapped in for registration and then restored, so nested component
        // setup keeps its own helper.
        org.androidannotations.a.b.c_2 previousComponentAnnotationHelper = org.androidannotations.a.b.c_2.a(annotationHelper);
        org.androidannotations.a.b.c_2.a((org.androidannotations.a.b.b_2) this);
        org.androidannotations.a.b.c_2.a(previousComponentAnnotationHelper);
    }

    @Override
    public <T extends View> T b(int id) {
        return findViewById(id);
    }

    /**
     * Binds the child views. This only works after the layout has been inflated into this view.
     */
    @Override
    public void a(org.androidannotations.a.b.a_2 finder) {
        imageView = (ImageView) finder.b(R.id.oc_image);
        indexText = (OcTextView) finder.b(R.id.oc_text_index);
        titleText = (OcTextView) finder.b(R.id.oc_text_title);
        subtitleText = (OcTextView) finder.b(R.id.oc_text_subtitle);
        arrowView = finder.b(R.id.oc_img_arrow);
    }

}
