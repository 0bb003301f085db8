/*
 * A loading view of Item rows that can also show or hide its refresh indicator.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.presentation.view.base.LoadingView;

public interface ItemListView<T> extends LoadingView<Item> {

    void setRefreshing(boolean refreshing);
}
