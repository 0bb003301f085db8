package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.setting.EmailSettings;

/**
 * The e-mail settings screen: the report addresses and the language of the reports.
 */
public interface EmailLanguageView extends ProgressView {
    /**
     * The shop's report e-mail addresses and the language the reports are written in.
     */
    void showEmailList(EmailSettings emailSettings, String language);

    void setLanguage(String language);
}
