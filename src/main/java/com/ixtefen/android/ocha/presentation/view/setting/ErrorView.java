package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.setting.EmailSettings;

/**
 * Progress view for general errors and errors tied to email settings.
 */
public interface ErrorView extends ProgressView {
    void showEmailError(EmailSettings emailSettings, String message);

    void showErrorMessage(String message);
}
