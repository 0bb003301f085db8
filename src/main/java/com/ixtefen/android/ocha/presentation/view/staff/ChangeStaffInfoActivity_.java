/*
 * Binds the single-field staff-info editor's widgets to EditStaffInfoActivity's fields and copies
 * its launch extras into title, fieldTitle, originalContent and numericInput. Extras are read
 * while this instance's notifier is current and before super.onCreate, so the parent's creation
 * code already has them. Setting the layout then triggers onViewChanged, which fills the widget
 * fields and calls initView. The IntentBuilder writes the barTitle, editTitle and editPresetText
 * keys, and setIntent re-reads all the extras when the intent is replaced.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class ChangeStaffInfoActivity_ extends EditStaffInfoActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Each setContentView override fires this, so onViewChanged and initView follow every layout
   * change.
   */
  private final OnViewChangedNotifier viewInjector_ = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> beanCache_ = new HashMap<>();

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast type comes from the assignment target; a mismatch throws ClassCastException there,
    // and an unknown id yields null.
    return (T) findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This instance's notifier is made current only while registering and running super.onCreate,
    // so the listener attaches to viewInjector_. Afterwards the previous one is restored.
    OnViewChangedNotifier previousViewInjector_ = OnViewChangedNotifier.replaceNotifier(viewInjector_);
    registerInjector(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousViewInjector_);
    // Routed through the override below, so onViewChanged and initView run before this returns.
    setContentView(R.layout.ocha_activity_change_staff_info);
  }

  private void registerInjector(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    // Runs before super.onCreate so the titles and preset text are in the fields before any parent
    // code uses them.
    injectIntentExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifies after super has set the layout, so lookups find the new views.
    viewInjector_.notifyViewChanged((HasViews) this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewInjector_.notifyViewChanged((HasViews) this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewInjector_.notifyViewChanged((HasViews) this);
  }

  public static ChangeStaffInfoActivity_.IntentBuilder intentBuilder(Context context) {
    return new ChangeStaffInfoActivity_.IntentBuilder(context);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
    editRow = (OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_edit_staff_info);
    // The field rootView is bound to the view with the loading spinner id.
    rootView = (View) hasViews.internalFindViewById(R.id.oc_loading_spinner);
    // Called only after the three widget fields are assigned, because initView works on them.
    initView();
  }

  public static class IntentBuilder extends ActivityIntentBuilder<ChangeStaffInfoActivity_.IntentBuilder> {

    private androidx.fragment.app.Fragment supportFragment;

    private Fragment fragment;

    public IntentBuilder(Context context) {
      super(context, ChangeStaffInfoActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode)  {
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment != null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public ChangeStaffInfoActivity_.IntentBuilder barTitle(String barTitle) {
      // Key "barTitle" fills the field title; editTitle fills fieldTitle and editPresetText fills
      // originalContent.
      return super.extra("barTitle", barTitle);
    }

    public ChangeStaffInfoActivity_.IntentBuilder editTitle(String editTitle) {
      return super.extra("editTitle", editTitle);
    }

    public ChangeStaffInfoActivity_.IntentBuilder editPresetText(String editPresetText) {
      return super.extra("editPresetText", editPresetText);
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reads extras from the replacing intent; fields whose keys are absent keep their earlier
    // values.
    injectIntentExtras();
  }

  // Copies the intent extras into the activity's fields.
  private void injectIntentExtras() {
    final Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("barTitle")) {
        this.title = (extras_.getString("barTitle"));
      }
      if (extras_.containsKey("editTitle")) {
        this.fieldTitle = (extras_.getString("editTitle"));
      }
      if (extras_.containsKey("editPresetText")) {
        this.originalContent = (extras_.getString("editPresetText"));
      }
      // None of the builder methods above write "isInputNumeric", so numericInput keeps its
      // default unless the intent carries that key some other way.
      if (extras_.containsKey("isInputNumeric")) {
        this.numericInput = (extras_.getBoolean("isInputNumeric"));
      }
    }
  }
}
