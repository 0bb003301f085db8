/*
 * A settings page that shows the app's build details and opens the tutorial, the terms and privacy
 * pages, the issue report screen and a debug home. Each open method builds an intent from this
 * view's Context and starts the activity. The SettingView callbacks do nothing, and
 * hasUnsavedChanges returns false, so the page never holds edits to save. updateVersionInfo
 * dereferences versionText and, on the debug branch, sectionView and debugRowView, so those views
 * must be bound before it runs.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.TicketNumberGenerator;
import com.ixtefen.android.ocha.presentation.view.setting.view.BooleanCallback;
import com.ochapos.vn.R;

import java.lang.reflect.Method;

public class AboutSettingView extends LinearLayout implements SettingView {
    OcSectionView sectionView;
    OcTitleContentRowView debugRowView;

    OcTextView versionText;

    public AboutSettingView(Context context) {
        super(context);
    }

    void updateVersionInfo() {
        // The text is fixed except the last line, which takes whatever
        // TicketNumberGenerator.generateTicketNumber() returns at call time. Lines are separated
        // with CRLF.
        this.versionText.setText("Version: 1.25.0\r\nVersion Code: 683\r\nBuild Time: 20230913_1232\r\nTillo ID: "
                + TicketNumberGenerator.generateTicketNumber());
        // isDebugBuild returns false here, so the section and the debug row keep whatever
        // visibility the layout gives them.
        if (isDebugBuild()) {
            this.sectionView.setVisibility(View.VISIBLE);
            this.debugRowView.setVisibility(View.VISIBLE);
        }
    }

    void openTutorial() {
        VideoTutorialActivity_.createIntent(getContext()).start();
    }

    void openTermsOfService() {
        // The title comes from a string resource, so it follows the device language. The url and
        // title setters write the extras that WebviewActivity_ reads back; noActionBar is not set,
        // so that field keeps its prior value.
        WebviewActivity_.createIntent(getContext()).title(getContext().getString(R.string.oc_label_terms_of_service)).url("https://tillo.example/terms-of-service").start();
    }

    void openPrivacyPolicy() {
        WebviewActivity_.createIntent(getContext()).title(getContext().getString(R.string.oc_label_privacy_policy)).url("https://tillo.example/privacy-policy").start();
    }

    void reportIssue() {
        ReportIssueActivity_.intent(getContext()).start();
    }

    /**
     * Resolves the helper class and its method by name at run time, so this class does not refer
     * to the helper's type at compile time. Any failure, such as the class not being present, is
     * logged and swallowed.
     */
    void openDebugHome() {
        String clazzStr = "com.ixtefen.android.debug.DebugStartActivityUtil";
        String methodStr = "startDebugHomeActivity";
        if (isDebugBuild()) {
            try {
                Method method = Class.forName(clazzStr).getMethod(methodStr, new Class[]{Context.class});
                Class cls = null;
                // Method.invoke takes a null receiver when the method is static. The only argument
                // is this view's Context.
                method.invoke(cls, new Object[]{getContext()});
            } catch (Exception e) {
                AppLog.logVerbose("start DebugHomeActivity failed", e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean hasUnsavedChanges() {
        return false;
    }

    /**
     * Gates both the debug rows in updateVersionInfo and the call in openDebugHome. It returns
     * false, so neither of them acts.
     */
    public boolean isDebugBuild() {
        return false;
    }

    @Override
    public void onSettingsLoaded() {
    }

    @Override
    public void setInProgress(boolean inProgress) {
    }

    @Override
    public void setSettingLoader(SettingLoader settingLoader) {
    }

    @Override
    public void setSettingsEnabled(boolean enabled) {

    }

    @Override
    public void setSettingSaveListener(BooleanCallback callback) {

    }

    @Override
    public boolean isInProgress() {
        return false;
    }
}
