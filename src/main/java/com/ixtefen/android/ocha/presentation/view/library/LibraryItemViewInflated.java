/*
 * Concrete LibraryItemView2 that inflates ocha_item_detail into itself and fills the parent's view
 * fields through the androidannotations notifier. The constructor registers this instance as a
 * listener on its own notifier. create then calls onFinishInflate, which inflates the layout once
 * and fires notifyViewChanged, and that leads to onViewChanged, which looks up each child by id.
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

public final class LibraryItemViewInflated extends LibraryItemView2 implements HasViews, OnViewChangedListener {
  private boolean inflated = false;
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  public LibraryItemViewInflated(Context context) {
    super(context);
    initAnnotations();
  }

  /**
   * 
   * 
   * @param context The Android Context.
   * @return The instance of the LibraryItemViewInflated.
   */
  public static LibraryItemView2 create(Context context) {
    LibraryItemViewInflated instance = new LibraryItemViewInflated(context);
    // The view is built in code rather than from XML, so onFinishInflate is called by hand to
    // trigger inflation and view lookup before the instance is returned.
    instance.onFinishInflate();
    return  instance;
  }

  @Override
  public void onFinishInflate() {
    // The flag makes repeated calls inflate only once, so the children are not added twice.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.ocha_item_detail, this);
      annotationHelper.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void initAnnotations() {
    // The instance's own notifier is swapped in as the current one just long enough to register
    // this listener on it, then the previous notifier is restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each id must exist in ocha_item_detail with a matching type, otherwise the cast fails or the
    // field is left null.
    imageView = (ImageView) hasViews.internalFindViewById(R.id.oc_image);
    textIndex = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_index);
    textTitle = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_title);
    textSubtitle = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_subtitle);
    imgArrow = hasViews.internalFindViewById(R.id.oc_img_arrow);
  }
}
