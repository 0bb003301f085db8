/*
 * Search bar view that inflates its layout into itself once and then binds the search input and
 * the clear button by id. At construction a per-instance notifier records this view as its
 * listener. onFinishInflate triggers that notifier after inflating, so onViewChanged can find the
 * child views, wire the clear button and start observing input.
 */
package com.ixtefen.android.ocha.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.ochapos.vn.R;

public final class OcSearchView_
    extends SearchBar
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  private boolean hasInflated = false;
  private final org.androidannotations.api.view.OnViewChangedNotifier bindingHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

  public OcSearchView_(Context context) {
    super(context);
    initHelper();
  }

  public OcSearchView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    initHelper();
  }

  public OcSearchView_(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initHelper();
  }

  @Override
  public void onFinishInflate() {
    // The flag stops a repeated onFinishInflate from inflating the layout a second time.
    if (!hasInflated) {
      hasInflated = true;
      inflate(getContext(), R.layout.ocha_view_search_layout, this);
      bindingHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }
    super.onFinishInflate();
  }

  private void initHelper() {
    // Makes this view's notifier the current one so the registration lands on it, then puts the
    // previous notifier back.
    org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(bindingHelper);
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    searchEditText = (EditText) hasViews.internalFindViewById(R.id.oc_search_input);
    clearButton = hasViews.internalFindViewById(R.id.oc_clear_search);
    // When the layout has no clear button, only input observation is set up.
    if (clearButton != null) {
      clearButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          clearInput();
        }
      });
    }
    observeInput();
  }

}
