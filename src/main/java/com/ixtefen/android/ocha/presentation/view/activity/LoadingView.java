package com.ixtefen.android.ocha.presentation.view.activity;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

/**
 * Contract for the loading screen that connects to a host before opening home.
 */
public interface LoadingView extends BaseView {

    void setLoadingVisible(boolean visible);

    void showLoading();

    void showError(Throwable throwable);

    void showNetworkError(Throwable throwable);

    void showConnectStatus(int status);

    void exitApp();

    void exitToLogin();

    void enterHome(String hostType);

    void enterHostMode();

    /**
     * Bridge for calling {@link #enterHome(String)} with its default argument.
     */
    final class LoadingViewDefaults {
        /**
         * Any non-null marker is rejected. Bit 0 of defaultMask set means hostType is replaced by
         * null before the call.
         */
        public static void enterHome(LoadingView view, String hostType, int defaultMask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: enterHome");
            }
            if ((defaultMask & 1) != 0) {
                hostType = null;
            }
            view.enterHome(hostType);
        }
    }
}
