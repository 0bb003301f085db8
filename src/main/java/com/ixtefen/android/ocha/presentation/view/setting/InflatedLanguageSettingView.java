/*
 * Builds the language setting view by inflating its layout into itself the first time
 * onFinishInflate runs, then finding the two option texts and wiring their clicks to the parent's
 * selection methods. The constructor registers this view as a listener on its own notifier.
 * notifyViewChanged then calls onViewChanged, which ends by calling updateLanguageState. Callers
 * should use create(), because the constructor alone inflates nothing.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatedLanguageSettingView extends LanguageSettingView
    implements HasViews, OnViewChangedListener {

  /**
   * Makes inflation and binding happen once even if onFinishInflate is called again.
   */
  private boolean viewInjected = false;

  private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

  public InflatedLanguageSettingView(Context context) {
    super(context);
    bindAnnotations();
  }

  public static LanguageSettingView create(Context context) {
    InflatedLanguageSettingView view = new InflatedLanguageSettingView(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    if (!viewInjected) {
      viewInjected = true;
      inflate(getContext(), R.layout.ocha_view_setting_language, this);
      viewBinder.notifyViewChanged((HasViews) this);
    }
    // The superclass hook runs on every call, after the one-time inflation.
    super.onFinishInflate();
  }

  private void bindAnnotations() {
    // replaceNotifier returns the notifier that was current; putting it back afterwards keeps
    // later registrations elsewhere off this view's notifier.
    OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    OnViewChangedNotifier.replaceNotifier(previousViewBinder);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The null checks below skip wiring any option the layout lacks.
    englishOption = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_language_english);
    thaiOption = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_language_thai);

    if (englishOption != null) {
      englishOption.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          InflatedLanguageSettingView.this.selectEnglish();
        }
      });
    }

    if (thaiOption != null) {
      thaiOption.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          InflatedLanguageSettingView.this.selectLocalLanguage();
        }
      });
    }

    // Runs only after both option fields are assigned, since it reads and styles both.
    updateLanguageState();
  }
}
