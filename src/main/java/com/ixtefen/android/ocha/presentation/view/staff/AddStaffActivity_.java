/*
 * Turns the add-staff screen's layout into working fields and click handlers for
 * StaffBaseActivity, then calls initViews. During onCreate this class makes its own notifier the
 * current one, so its view listener is registered there. It restores the previous notifier after
 * super.onCreate and then sets the layout. Each setContentView override fires that notifier, which
 * runs onViewChanged to look up widgets by id. The role picker's answer comes back through
 * onActivityResult under code 1001 and goes to onRolePicked. The nested IntentBuilder starts this
 * screen from a fragment, an activity or a plain context.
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

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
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

public final class AddStaffActivity_ extends StaffBaseActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Receives this activity as its listener during onCreate; each setContentView override below
   * calls it, so onViewChanged runs after every layout change.
   */
  private final OnViewChangedNotifier viewInjector_ = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> beanCache_ = new HashMap<>();

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // T is set by the caller's target type, so a mismatched widget class fails with
    // ClassCastException at the assignment. An id absent from the layout gives null.
    return (T) findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static current notifier is swapped for viewInjector_ so that the registration in
    // registerInjector lands on this instance's notifier. The old one is put back after
    // super.onCreate.
    OnViewChangedNotifier previousViewInjector_ = OnViewChangedNotifier.replaceNotifier(viewInjector_);
    registerInjector(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousViewInjector_);
    // Goes through the override below, which fires onViewChanged and then initViews, so the view
    // fields stay null until this call returns.
    setContentView(R.layout.ocha_activity_edit_staff);
  }

  private void registerInjector(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifies only after super has inflated the layout, so the lookups in onViewChanged can find
    // the views.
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

  public static AddStaffActivity_.IntentBuilder intentBuilder(Context context) {
    return new AddStaffActivity_.IntentBuilder(context);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // These assign StaffBaseActivity's package-private fields. initViews, called last, uses them,
    // so the layout must hold every one of these ids.
    actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
    loadingSpinner = (View) hasViews.internalFindViewById(R.id.oc_loading_spinner);
    roleRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_edit_staff_role);
    fullNameRow = (OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_edit_staff_full_name);
    userNameRow = (OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_edit_staff_user_name);
    passwordRow = (OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_edit_staff_password);
    confirmPasswordRow = (OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_edit_staff_confirm_password);
    roleHintView = (OcTextView) hasViews.internalFindViewById(R.id.oc_role_staff_hint);
    if (roleRow != null) {
      roleRow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          pickRole();
        }
      });
    }
    // Runs only after all widget fields are set, because initViews dereferences them straight
    // away.
    initViews();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // 1001 is the request code that pickRole passes to the option picker.
      case 1001: {
        // A missing result intent or missing extras falls back to an empty Bundle, so getInt
        // yields 0. For example, a cancelled picker gives index 0, but onRolePicked ignores it
        // because resultCode is not RESULT_OK.
        Bundle bundle = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
        int selectedIndex = bundle.getInt("SELECTED_OPTION");
        onRolePicked(resultCode, selectedIndex);
        break;
      }
    }
  }

  public static class IntentBuilder extends ActivityIntentBuilder<AddStaffActivity_.IntentBuilder> {

    private androidx.fragment.app.Fragment supportFragment;

    private Fragment fragment;

    public IntentBuilder(Context context) {
      super(context, AddStaffActivity_.class);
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
  }
}
