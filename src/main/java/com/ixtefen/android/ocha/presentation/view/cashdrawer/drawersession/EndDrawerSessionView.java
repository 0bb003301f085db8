/*
 * Callbacks the end-session presenter uses: toggle loading, close the screen, and supply a context
 * for dialogs.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession;

import android.content.Context;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface EndDrawerSessionView extends BaseView {
    void setLoading(boolean isLoading);

    void closeScreen();

    Context getContext();
}
