/*
 * List adapter whose rows are inflated LibraryItemView2 instances, each given the current editMode
 * as its showArrow flag when it is created.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;

public class LibraryAdapter extends BaseListAdapter {
	private boolean editMode = false;
	@Override
	protected View createItemView(ViewGroup parent, int viewType) {
		return createLibraryItemView(parent,viewType);
	}

	/**
	 * Only rows created after this call see the new value, because the flag is copied at creation
	 * and bind only reads the row's own copy.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	protected LibraryItemView2 createLibraryItemView(ViewGroup parent, int viewType) {
		LibraryItemView2 result = LibraryItemViewInflated.create(parent.getContext());
		result.showArrow = editMode;
		return result;
	}
}
