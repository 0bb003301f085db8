/*
 * Contract for the web settings screen; it adds nothing to LoadingView.
 */
package com.ixtefen.android.ocha.presentation.view.now.setting;

import com.ixtefen.android.ocha.presentation.view.base.LoadingView;

public interface NowIntegrationView
        extends LoadingView {
}
