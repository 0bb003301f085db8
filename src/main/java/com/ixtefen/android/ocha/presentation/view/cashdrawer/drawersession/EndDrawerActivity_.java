/*
 * Binds EndDrawerSessionActivity's fields to its layout through the AndroidAnnotations view
 * notifier API and reads the activity's launch extras. onCreate registers the activity on its own
 * notifier and loads the expected amount and a boolean flag from the intent, all before the parent
 * onCreate runs. setContentView then fires onViewChanged, which binds the rows, attaches handlers
 * to the end and end-and-print buttons, and calls setUpViews. The nested builder writes the two
 * extras under fixed keys and starts the activity from a fragment, an activity or a plain context.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession;

import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitlePriceEditRowView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

public final class EndDrawerActivity_ extends EndDrawerSessionActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper =
      new org.androidannotations.api.view.OnViewChangedNotifier();

  private final java.util.Map<java.lang.Class<?>, java.lang.Object> components =
      new java.util.HashMap<java.lang.Class<?>, java.lang.Object>();

  @Override
  public void onCreate(final android.os.Bundle savedInstanceState) {

    org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier
            .replaceNotifier(annotationHelper);
    // Extras are read here, ahead of super.onCreate and the layout, so expectedAmount and
    // printEnabled are already set by the time setUpViews is reached.
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper);

    // This call fires notifyViewChanged and, through it, onViewChanged and setUpViews.
    setContentView(R.layout.ocha_activity_end_drawer);
  }

  @Override
  public <T extends android.view.View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  private void injectDependencies(
      final android.os.Bundle savedInstanceState) {

    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    readIntentExtras();
  }

  @Override
  public void setContentView(final int layoutResID) {

    super.setContentView(layoutResID);
    // Each content view change rebinds the fields, re-attaches the button handlers and runs
    // setUpViews again.
    annotationHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  @Override
  public void setContentView(final android.view.View view,
      final android.view.ViewGroup.LayoutParams params) {

    super.setContentView(view, params);
    annotationHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  @Override
  public void setContentView(final android.view.View view) {

    super.setContentView(view);
    annotationHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  public static EndDrawerActivity_.EndDrawerIntentBuilder createIntentBuilder(
      final android.content.Context context) {
    return new EndDrawerActivity_.EndDrawerIntentBuilder(context);
  }

  @Override
  public void onViewChanged(final org.androidannotations.api.view.HasViews hasViews) {

    actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
    expectedRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_end_drawer_expected_in_drawer
    );
    endingCashRow = (OcTitlePriceEditRowView) hasViews.internalFindViewById(R.id.oc_end_drawer_actual_in_drawer
    );
    differenceRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_end_drawer_difference);
    loadingView = (android.view.View) hasViews.internalFindViewById(R.id.oc_loading_spinner);
    // The two buttons stay local because only their click handlers are attached to them.
    android.view.View view_oc_btn_end_drawer = (android.view.View) hasViews
        .internalFindViewById(R.id.oc_btn_end_drawer);
    android.view.View view_oc_btn_end_drawer_and_print = (android.view.View) hasViews
        .internalFindViewById(R.id.oc_btn_end_drawer_and_print);
    // When the layout lacks a button's id, that button gets no handler.
    if (view_oc_btn_end_drawer != null) {
      view_oc_btn_end_drawer.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          EndDrawerActivity_.this.onEndClick();
        }
      });
    }
    if (view_oc_btn_end_drawer_and_print != null) {
      view_oc_btn_end_drawer_and_print.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          EndDrawerActivity_.this.onEndAndPrintClick();
        }
      });
    }
    setUpViews();
  }

  /**
   * The fields keep their previous values when the intent has no extras or lacks a key. A key that
   * is present with a null value sets expectedAmount to null.
   */
  private void readIntentExtras() {

    android.content.Intent intent__ = getIntent();
    android.os.Bundle extras__ = intent__.getExtras();
    if (extras__ != null) {
      if (extras__.containsKey("expectedInDrawer")) {
        // The cast requires the extra to have been stored as a BigDecimal, which is how
        // withExpectedInDrawer stores it.
        expectedAmount = (java.math.BigDecimal) extras__.getSerializable("expectedInDrawer"
        );
      }
      if (extras__.containsKey("isIgnoreRemindEndCashDrawerSession")) {
        // The isIgnoreRemindEndCashDrawerSession extra lands in printEnabled. Bundle.getBoolean
        // returns false if the stored value is not a boolean.
        printEnabled = extras__.getBoolean("isIgnoreRemindEndCashDrawerSession");
      }
    }
  }

  @Override
  public void setIntent(final android.content.Intent newIntent) {

    // Re-reading after setIntent lets a new intent replace the amount and the flag. The views are
    // not rebound here.
    super.setIntent(newIntent);
    readIntentExtras();
  }

  public static class EndDrawerIntentBuilder
      extends org.androidannotations.api.builder.ActivityIntentBuilder<EndDrawerActivity_.EndDrawerIntentBuilder> {

    private android.app.Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public EndDrawerIntentBuilder(android.content.Context context) {
      super(context, EndDrawerActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // A support fragment takes precedence over a platform fragment, which takes precedence over
      // an Activity context. A non-Activity context just starts the activity and ignores
      // requestCode.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof android.app.Activity) {
        androidx.core.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }

    public EndDrawerActivity_.EndDrawerIntentBuilder withExpectedInDrawer(
        java.math.BigDecimal expectedInDrawer) {
      // This key must match the one readIntentExtras checks. A mismatch would leave expectedAmount
      // unset without any error.
      return super.extra("expectedInDrawer", expectedInDrawer);
    }

    public EndDrawerActivity_.EndDrawerIntentBuilder withIgnoreRemindEndCashDrawerSession(
        boolean ignoreRemindEndCashDrawerSession) {
      // This key is also the one readIntentExtras reads into printEnabled.
      return super.extra("isIgnoreRemindEndCashDrawerSession", ignoreRemindEndCashDrawerSession);
    }
  }
}
