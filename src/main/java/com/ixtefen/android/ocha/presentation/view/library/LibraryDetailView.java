/*
 * Builds the detail panel in code, in a fixed order. The constructor creates the grid adapter
 * first. Then create calls onFinishInflate, which inflates the layout once and fires
 * onViewChanged. That method finds the list and the empty-view stub and calls initRecyclerView,
 * which needs the adapter already set.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Builds LibraryDetailPanel from code: creates the grid adapter in init, then inflates the layout and
 * wires the views through the view-changed callback.
 */
public final class LibraryDetailView
  extends LibraryDetailPanel
  implements HasViews, OnViewChangedListener
{
  /**
   * Guards against inflating twice when onFinishInflate is called both by create and again later.
   */
  private boolean inflated_ = false;
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  public LibraryDetailView(Context paramContext)
  {
    super(paramContext);
    init();
  }

  /**
   * Creates the view and inflates its layout.
   */
  public static LibraryDetailPanel create(Context context) {
    LibraryDetailView view = new LibraryDetailView(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate()
  {
    if (!this.inflated_)
    {
      this.inflated_ = true;
      // With this view as root, the layout's children are added to the panel itself.
      inflate(getContext(), R.layout.ocha_view_library_detail, this);
      this.viewHelper.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init() {
    // Swaps in this view's notifier so the listener registration attaches to viewHelper, then
    // restores the previous notifier so other views are unaffected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The adapter gets the context for building rows; no data is passed.
    adapter = DefaultLibraryGridAdapter.create(getContext(), null);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews viewFinder) {
    // Both views must be assigned before initRecyclerView, which uses recyclerView directly.
    recyclerView = (RecyclerView) viewFinder.internalFindViewById(R.id.oc_recyclerview_detail);
    emptyViewStub = (ViewStub) viewFinder.internalFindViewById(R.id.oc_view_empty);
    initRecyclerView();
  }
}
