/*
 * Shows the about-settings screen by inflating its layout, binding its child views and wiring
 * their click handlers through the AndroidAnnotations notifier. The constructor calls init, which
 * registers this view as a listener on its own notifier. Later, onFinishInflate inflates the
 * layout and fires that notifier. The notifier then calls onViewChanged, which assigns
 * versionText, sectionView and debugRowView, attaches the click and long-click handlers, and calls
 * updateVersionInfo. The create factory is for views built in code, which the layout inflater does
 * not finish for them.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutSettingView_ extends AboutSettingView implements HasViews, OnViewChangedListener {
    private boolean viewInflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * A view built with new is not inflated from XML, so the framework never calls onFinishInflate
     * on it. Calling it here inflates the layout and runs the binding before the view is returned.
     */
    public static AboutSettingView create(Context context) {
        AboutSettingView_ view = new AboutSettingView_(context);
        view.onFinishInflate();
        return view;
    }

    public AboutSettingView_(Context context) {
        super(context);
        init();
    }

    // Inflates the layout only once, then binds the views.
    @Override
    public void onFinishInflate() {
        if (!this.viewInflated) {
            this.viewInflated = true;
            inflate(getContext(), R.layout.ocha_view_setting_about, this);
            // Fires after inflate so that internalFindViewById in onViewChanged can find the newly
            // added children.
            this.viewNotifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // registerOnViewChangedListener adds to whichever notifier is currently installed.
        // Swapping in viewNotifier first ties this listener to this instance's notifier, and
        // restoring the previous notifier afterwards leaves the shared static state as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Unchecked cast: the caller's target type decides T, and a wrong type fails only when the
        // result is used as that type.
        return (T) findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews views) {
        this.versionText = (OcTextView) views.internalFindViewById(R.id.oc_text_about_version);
        this.sectionView = (OcSectionView) views.internalFindViewById(R.id.oc_text_ocha_debug);
        this.debugRowView = (OcTitleContentRowView) views.internalFindViewById(R.id.oc_btn_ocha_debug);
        View tutorialButton = views.internalFindViewById(R.id.oc_btn_ocha_tutorial);
        View termsButton = views.internalFindViewById(R.id.oc_btn_terms);
        View policyButton = views.internalFindViewById(R.id.oc_btn_policy);
        // Each handler is attached only when the layout contains that id, so a layout without one
        // of the buttons still binds without a NullPointerException.
        if (tutorialButton != null) {
            tutorialButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutSettingView_.this.openTutorial();
                }
            });
        }
        if (termsButton != null) {
            termsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutSettingView_.this.openTermsOfService();
                }
            });
        }
        if (policyButton != null) {
            policyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutSettingView_.this.openPrivacyPolicy();
                }
            });
        }
        if (this.debugRowView != null) {
            this.debugRowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutSettingView_.this.openDebugHome();
                }
            });
        }
        if (this.versionText != null) {
            this.versionText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    AboutSettingView_.this.reportIssue();
                    // Returning true consumes the long press, so releasing it does not also
                    // deliver a normal click.
                    return true;
                }
            });
        }
        // Runs last, after versionText has been assigned above.
        updateVersionInfo();
    }
}
