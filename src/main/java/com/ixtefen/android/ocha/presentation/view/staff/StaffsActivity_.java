/*
 * Wires the staff-list screen for StaffListActivity: list, detail panel, action bar and buttons
 * are bound by id, and their clicks go to the parent's handlers. As in the other screens, this
 * instance's notifier is current while super.onCreate runs and is then restored. The layout is set
 * last, which fires onViewChanged and finally initView. Results from the screens this one launches
 * come back through onActivityResult. Code 1001 carries a picked role index, 1002 an edited full
 * name and 1003 a contact number. All three are read from a bundle that falls back to empty when
 * the result has no extras.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class StaffsActivity_ extends StaffListActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Fired by each setContentView override, so onViewChanged and initView run after every layout
   * change.
   */
  private final OnViewChangedNotifier viewInjector_ = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> beanCache_ = new HashMap<>();

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The assignment target sets T; a wrong widget class throws ClassCastException and a missing
    // id returns null.
    return (T) findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static current notifier is swapped to this instance's during registration and
    // super.onCreate, then put back, so the listener lands on viewInjector_.
    OnViewChangedNotifier previousViewInjector_ = OnViewChangedNotifier.replaceNotifier(viewInjector_);
    registerInjector(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousViewInjector_);
    // Passes through the override below, so all view fields and initView are set up inside this
    // call.
    setContentView(R.layout.ocha_activity_staffs);
  }

  private void registerInjector(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifies after super has set the layout, so the id lookups can succeed.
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

  public static StaffsActivity_.IntentBuilder intentBuilder(Context context) {
    return new StaffsActivity_.IntentBuilder(context);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    staffRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.staff_tab_list);
    actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_staff_action_bar);
    loadingView = (View) hasViews.internalFindViewById(R.id.oc_loading_spinner);
    roleRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_edit_staff_role);
    nameRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_edit_staff_full_name);
    usernameText = (OcTextView) hasViews.internalFindViewById(R.id.oc_staff_user_name);
    roleText = (OcTextView) hasViews.internalFindViewById(R.id.oc_staff_role);
    contentLayout = (FrameLayout) hasViews.internalFindViewById(R.id.staff_detail_view);
    deleteButton = (Button) hasViews.internalFindViewById(R.id.oc_btn_delete_staff);
    changePasswordButton = (Button) hasViews.internalFindViewById(R.id.oc_btn_change_password);
    emptyView = (View) hasViews.internalFindViewById(R.id.oc_no_staff_view);
    roleHintText = (OcTextView) hasViews.internalFindViewById(R.id.oc_role_staff_hint);
    // The add and back buttons are kept only as locals, because they are needed just to attach
    // their click handlers.
    View addStaffButton = hasViews.internalFindViewById(R.id.oc_btn_add_new_staff);
    View backButton = hasViews.internalFindViewById(R.id.oc_btn_back);
    // Each listener is attached only if its view exists, so a layout without one of these ids
    // skips that handler instead of failing.
    if (addStaffButton != null) {
      addStaffButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onAddStaff();
        }
      });
    }
    if (backButton != null) {
      backButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onClose();
        }
      });
    }
    if (roleRow != null) {
      roleRow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onRoleClick();
        }
      });
    }
    if (changePasswordButton != null) {
      changePasswordButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onChangePassword();
        }
      });
    }
    if (deleteButton != null) {
      deleteButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onDeleteStaff();
        }
      });
    }
    // Runs after every field and click handler is in place.
    initView();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // 1001 returns the option picker's chosen index under "SELECTED_OPTION". A missing bundle
      // yields 0, so the handler gets resultCode to tell a real pick from a cancel.
      case 1001: {
        Bundle bundle = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
        int selectedIndex = bundle.getInt("SELECTED_OPTION");
        onRoleSelected(resultCode, selectedIndex);
        break;
      }
      // 1002 and 1003 both read the "EDIT_STAFF_INFO" key; only the request code tells whether the
      // string is a full name or a phone number. A missing value comes back as null.
      case 1002: {
        Bundle bundle = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
        String fullName = bundle.getString("EDIT_STAFF_INFO");
        onFullNameChanged(resultCode, fullName);
        break;
      }
      case 1003: {
        Bundle bundle = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
        String phone = bundle.getString("EDIT_STAFF_INFO");
        onContactNumberChanged(resultCode, phone);
        break;
      }
      // Request codes this screen did not start are ignored after the parent has seen them.
      default:
        break;
    }
  }

  public static class IntentBuilder extends ActivityIntentBuilder<StaffsActivity_.IntentBuilder> {

    private androidx.fragment.app.Fragment supportFragment;

    private Fragment fragment;

    public IntentBuilder(Context context) {
      super(context, StaffsActivity_.class);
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
