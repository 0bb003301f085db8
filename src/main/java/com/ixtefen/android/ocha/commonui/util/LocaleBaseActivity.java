package com.ixtefen.android.ocha.commonui.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens: the screen's resources use the language that getLanguage names, and its
 * theme is getThemeResId.
 */
public abstract class LocaleBaseActivity extends AppCompatActivity {

    /**
     * Language code of the screen ("en", "th", "vi" ...); empty or null keeps the device's.
     */
    public abstract String getLanguage();

    /**
     * Theme of the screen; 0 keeps the one of the manifest.
     */
    public abstract int getThemeResId();

    /**
     * True keeps the device's language for the screen, whatever getLanguage names.
     */
    protected boolean isLocaleOverrideDisabled() {
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        String language = getLanguage();
        super.attachBaseContext(TextUtils.isEmpty(language) || isLocaleOverrideDisabled() ? newBase
                : CommonUtils.createLocaleContext(newBase, language));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int themeResId = getThemeResId();
        if (themeResId != 0) {
            setTheme(themeResId);
        }
        super.onCreate(savedInstanceState);
    }
}
