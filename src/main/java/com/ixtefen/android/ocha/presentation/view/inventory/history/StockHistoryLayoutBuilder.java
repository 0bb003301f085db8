/*
 * Builds a StockHistoryLayout from the inventory-history layout resource and binds its views. The
 * constructor registers the view as a listener on its own notifier. build then calls
 * onFinishInflate, which inflates the resource into this view once and notifies. onViewChanged
 * then assigns recyclerView and emptyView and calls setupRecyclerView.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.history;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StockHistoryLayoutBuilder extends StockHistoryLayout implements HasViews, OnViewChangedListener {
  private boolean initialized = false;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public StockHistoryLayoutBuilder(Context context) {
    super(context);
    init();
  }

  public static StockHistoryLayout build(Context context) {
    StockHistoryLayoutBuilder viewBuilder = new StockHistoryLayoutBuilder(context);
    viewBuilder.onFinishInflate();
    return viewBuilder;
  }

  @Override
  public void onFinishInflate() {
    // The flag keeps a second onFinishInflate call from inflating the layout again and adding
    // duplicate children.
    if (!initialized) {
      initialized = true;
      inflate(getContext(), R.layout.ocha_view_inventory_history, this);
      this.viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init() {
    // Swaps in this view's notifier so the registration lands on it, then restores the previous
    // notifier for other views.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    this.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_history);
    this.emptyView = hasViews.internalFindViewById(R.id.oc_layout_empty);
    // Runs after both views are assigned because setupRecyclerView uses recyclerView.
    setupRecyclerView();
  }
}
