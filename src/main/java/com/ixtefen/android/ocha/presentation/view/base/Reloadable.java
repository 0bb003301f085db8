/*
 * A view that a caller can ask to load its content again.
 */
package com.ixtefen.android.ocha.presentation.view.base;

public interface Reloadable extends BaseView {

  void reload();
}
