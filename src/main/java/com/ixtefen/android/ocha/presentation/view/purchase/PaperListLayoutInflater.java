/*
 * Inflates the paper list layout into a PaperListLayout, then binds paperContainer and the
 * language flag. build constructs the view and calls onFinishInflate itself, and the inflated flag
 * makes the layout inflate only once. initHelpers swaps in this view's private notifier just long
 * enough to register it as a listener, so notifyViewChanged after inflation reaches onViewChanged.
 */
package com.ixtefen.android.ocha.presentation.view.purchase;

import android.content.Context;
import android.view.View;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaperListLayoutInflater
    extends PaperListLayout
    implements HasViews, OnViewChangedListener {
  private boolean inflated = false;

  private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

  public PaperListLayoutInflater(Context context) {
    super(context);
    initHelpers();
  }

  public static PaperListLayout build(Context pContext) {
    PaperListLayoutInflater builder = new PaperListLayoutInflater(pContext);
    builder.onFinishInflate();
    return builder;
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.ocha_view_setting_order_paper, this);
      holder.notifyViewChanged(this);
    }

    super.onFinishInflate();
  }

  private void initHelpers() {
    OnViewChangedNotifier previousHolder = OnViewChangedNotifier.replaceNotifier(holder);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousHolder);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int viewId) {
    return (T) findViewById(viewId);
  }

  @Override
  public void onViewChanged(HasViews source) {
    // If the layout lacks this id, paperContainer stays null.
    paperContainer = source.internalFindViewById(R.id.oc_layout_new_order);
    updateLanguageFlag();
  }
}
