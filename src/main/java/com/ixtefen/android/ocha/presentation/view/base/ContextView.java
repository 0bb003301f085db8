/*
 * A view that can hand its Android Context to a presenter.
 */
package com.ixtefen.android.ocha.presentation.view.base;

import android.content.Context;

public interface ContextView extends BaseView {

  Context getContext();
}
