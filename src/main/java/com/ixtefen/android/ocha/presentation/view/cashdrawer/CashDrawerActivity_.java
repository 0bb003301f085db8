/*
 * Adds AndroidAnnotations view binding and launching to the cash drawer activity. onCreate makes
 * this activity's notifier current while init_ and super.onCreate run, so the listener registered
 * in init_ goes into it, then restores the previous notifier and sets the layout. Every
 * setContentView overload fires onViewChanged, which looks up the views, wires the back button and
 * calls initViews. onActivityResult routes request code 4097 to finishWithResult, and
 * IntentBuilder_ starts the activity from a fragment, an activity or a plain context.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class CashDrawerActivity_ extends CashDrawerActivity
    implements HasViews, OnViewChangedListener {
  /**
   * Notifier owned by this activity; each setContentView overload calls it to trigger
   * onViewChanged.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ =
      new OnViewChangedNotifier();
  private final Map<Class<?>, Object> beans = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout last makes onViewChanged, and so initViews, run after super.onCreate has
    // finished.
    setContentView(R.layout.ocha_activity_cash_drawer);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Fullscreen is requested before super.onCreate and before any layout is set.
    getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
    );
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static CashDrawerActivity_.IntentBuilder_ intentBuilder(Context context) {
    return new CashDrawerActivity_.IntentBuilder_(context);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    tabList = hasViews.internalFindViewById(R.id.oc_cash_drawer_tab_list);
    actionBar = hasViews.internalFindViewById(R.id.oc_cash_drawer_action_bar);
    detailView = hasViews.internalFindViewById(R.id.oc_cash_drawer_detailview);
    loadingSpinner = hasViews.internalFindViewById(R.id.oc_loading_spinner);
    View view_btn_back = hasViews.internalFindViewById(R.id.oc_btn_back);
    // The back button is optional in the layout; when it is absent no click handler is set.
    if (view_btn_back != null) {
      view_btn_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          closeActivity();
        }
      });
    }
    // Runs after the fields above are assigned, because initViews uses tabList.
    initViews();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 4097 is handled here; other codes only reach super.
    switch (requestCode) {
      case 4097:
        finishWithResult(resultCode);
        break;
      default:
        break;
    }
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {
    private Fragment fragment_;

    private androidx.fragment.app.Fragment supportFragment_;

    public IntentBuilder_(Context context) {
      super(context, CashDrawerActivity_.class);
    }

    /**
     * Chooses the launcher in this order: support fragment, framework fragment, activity. A
     * context that is none of these uses startActivity, so no result comes back.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (supportFragment_ != null) {
        supportFragment_.startActivityForResult(intent, requestCode);
      } else if (fragment_ != null) {
        fragment_.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }
  }
}
