/*
 * Concrete LibraryListView that inflates ocha_view_library_detail into itself, fills the parent's
 * view fields by id, and then calls setupList. As with the item view, the constructor registers a
 * per-instance androidannotations notifier. create calls onFinishInflate to inflate once and fire
 * onViewChanged. Because of this order, the adapter and the empty-state views exist by the time
 * create returns.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LibraryListViewInflated extends LibraryListView implements HasViews, OnViewChangedListener {
  private boolean inflated = false;
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  public LibraryListViewInflated(Context context) {
    super(context);
    initAnnotations();
  }

  /**
   * 
   * 
   * @param context The Android Context.
   * @return The instance of the LibraryListViewInflated.
   */
  public static LibraryListView create(Context context) {
    LibraryListViewInflated instance = new LibraryListViewInflated(context);
    // Built in code rather than from XML, so inflation and view lookup are triggered by hand
    // before the instance is handed out.
    instance.onFinishInflate();
    return  instance;
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      // Guarded by the flag so that the framework calling onFinishInflate again does not inflate
      // the layout a second time.
      inflate(getContext(), R.layout.ocha_view_library_detail, this);
      annotationHelper.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void initAnnotations() {
    // Registers this listener on the instance's own notifier, then restores the previous current
    // notifier.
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
    recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_detail);
    // the layout's empty state is a stub (LibraryDetailPanel inflates it when a list is empty); this view toggles it
    View empty = hasViews.internalFindViewById(R.id.oc_view_empty);
    // A ViewStub is replaced by its inflated layout. This must happen before the three lookups
    // below, because the empty-state children only exist once the stub has been inflated.
    emptyView = empty instanceof ViewStub ? ((ViewStub) empty).inflate() : empty;
    emptyImage = (ImageView) hasViews.internalFindViewById(R.id.oc_image_empty);
    emptyTitle = (TextView) hasViews.internalFindViewById(R.id.oc_text_empty_title);
    emptyDesc = (TextView) hasViews.internalFindViewById(R.id.oc_text_empty_desc);
    // Runs last because it needs recyclerView to be assigned; it creates the adapter that the
    // other methods use.
    setupList();
  }
}
