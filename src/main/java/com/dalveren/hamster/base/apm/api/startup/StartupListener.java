package com.dalveren.hamster.base.apm.api.startup;

/**
 * Receives the moments of an app start; times are milliseconds.
 */
public interface StartupListener {
    void onPageStart(String pageName);

    void onPageStartAt(String pageName, long millis);

    void onSplashEnd(long millis);

    void onStartEnd(long millis);

    void onResumeEnd(long millis);
}
