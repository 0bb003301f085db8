/*
 * A view that receives a single value of type T from a presenter.
 */
package com.ixtefen.android.ocha.presentation.view.base;

public interface DataView<T> extends BaseView {

  void setData(T data);
}
