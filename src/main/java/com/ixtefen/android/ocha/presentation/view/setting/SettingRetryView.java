package com.ixtefen.android.ocha.presentation.view.setting;

/**
 * A settings page that loads again (retry) once a request it made has gone through, such as the
 * wallet page after the terms were accepted.
 */
public interface SettingRetryView extends SettingView {
    void retry();
}
