/*
 * A progress view that also hands out a Context for its presenter to use.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;

public interface ContextView extends ProgressView {
    Context getViewContext();
}
