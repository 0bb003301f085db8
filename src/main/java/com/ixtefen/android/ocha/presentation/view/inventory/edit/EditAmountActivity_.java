/*
 * Adds view binding and launch-extra reading to EditAmountBaseActivity for the add-or-reduce
 * amount screen. On creation it copies the addAmount and ingredientId extras into the base fields
 * and then sets the layout. Setting the layout notifies onViewChanged, which looks up the action
 * bar, amount row, reason layout and spinner by id and then calls setupViews. The extras must be
 * read before the layout is set, because setupViews picks its title and reason list from
 * addAmount. Callers build the launching intent through IntentBuilder.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

public final class EditAmountActivity_ extends EditAmountBaseActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();
  private final Map<Class<?>, Object> instanceMap = new HashMap<>();
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in this activity's notifier makes the registration inside initInjection attach to
    // viewInjector. The previous notifier is put back once super.onCreate returns.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
    initInjection(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the notifier is restored. The overridden setContentView fires
    // viewInjector, which runs onViewChanged and therefore setupViews.
    setContentView(R.layout.ocha_activity_edit_ingredient_amount);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
      return findViewById(id);
  }

  private void initInjection(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    readExtras();
  }

  /**
   * Each overload notifies only after the content is in place, so the id lookups can find the new
   * views. onViewChanged and setupViews run again on every call.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewInjector.notifyViewChanged(this);
  }

  public static EditAmountActivity_.IntentBuilder intentBuilder(Context context) {
    return new EditAmountActivity_.IntentBuilder(context);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews processor) {
    actionBar = (OcActionBar) processor.internalFindViewById(R.id.oc_action_bar);
    amountRow = (OcTitleEditRowView) processor.internalFindViewById(R.id.oc_edit_ingredient_amount);
    reasonLayout = (LinearLayout) processor.internalFindViewById(R.id.oc_reason_layout);
    loadingSpinner = processor.internalFindViewById(R.id.oc_loading_spinner);
    // setupViews dereferences actionBar, amountRow and reasonLayout, so all of them are bound
    // before it is called.
    setupViews();
  }

  private void readExtras() {
    Intent intent_ = getIntent();
    Bundle extras_ = intent_.getExtras();
    // A missing key leaves its field at the default, false or null. A null extras bundle skips
    // both keys.
    if (extras_!= null) {
      if (extras_.containsKey("addAmount")) {
        addAmount = extras_.getBoolean("addAmount");
      }
      if (extras_.containsKey("ingredientId")) {
        ingredientId = extras_.getString("ingredientId");
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Only the fields are refreshed; the views already built by setupViews stay as they were.
    readExtras();
  }

  public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<EditAmountActivity_.IntentBuilder> {
    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, EditAmountActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }

    /**
     * isAdd writes the addAmount key and clientId writes the ingredientId key, which are the keys
     * readExtras looks for.
     */
    public EditAmountActivity_.IntentBuilder isAdd(boolean addAmount_) {
      return super.extra("addAmount", addAmount_);
    }

    public EditAmountActivity_.IntentBuilder clientId(String ingredientId_) {
      return super.extra("ingredientId", ingredientId_);
    }
  }
}
