/*
 * Ties DrawerPayInOutBaseActivity to its layout through the AndroidAnnotations view notifier API.
 * During onCreate it installs its own notifier, registers itself as the listener and then restores
 * the previous notifier. The later setContentView call fires onViewChanged, which binds the view
 * fields, attaches the pay-in and pay-out click handlers and finally calls setupViews. The nested
 * builder creates an intent for this activity and starts it from a support fragment, a platform
 * fragment, an activity or a plain context, in that order of preference.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession;

import com.ixtefen.android.ocha.commonui.widget.OcButton;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTitlePriceEditRowView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

public final class DrawerPayInOutActivity_ extends DrawerPayInOutBaseActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper =
      new org.androidannotations.api.view.OnViewChangedNotifier();

  private final java.util.Map<java.lang.Class<?>, java.lang.Object> components =
      new java.util.HashMap<java.lang.Class<?>, java.lang.Object>();

  @Override
  public void onCreate(final android.os.Bundle savedInstanceState) {

    // The notifier swap wraps injectDependencies so that registerOnViewChangedListener attaches
    // this activity to its own notifier. Restoring the previous notifier afterwards leaves the
    // earlier one current for anything else.
    org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier
            .replaceNotifier(annotationHelper);
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper);

    // The overridden setContentView calls notifyViewChanged, and that is what runs onViewChanged
    // and setupViews. Without this call no view field is assigned.
    setContentView(R.layout.ocha_activity_drawer_pay_in_out);
  }

  @Override
  public <T extends android.view.View> T internalFindViewById(int id) {
    // This is an unchecked generic cast. A view whose type does not match its target fails with
    // ClassCastException at the assignment in onViewChanged.
    return (T) findViewById(id);
  }

  private void injectDependencies(
      final android.os.Bundle savedInstanceState) {

    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
  }

  @Override
  public void setContentView(final int layoutResID) {

    super.setContentView(layoutResID);
    // Every setContentView variant notifies the listener. Replacing the content view therefore
    // rebinds all fields, re-attaches the click handlers and runs setupViews again.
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

  public static DrawerPayInOutActivity_.DrawerPayInOutIntentBuilder createIntentBuilder(
      final android.content.Context context) {
    return new DrawerPayInOutActivity_.DrawerPayInOutIntentBuilder(context);
  }

  @Override
  public void onViewChanged(final org.androidannotations.api.view.HasViews hasViews) {

    actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
    amountInput = (OcTitlePriceEditRowView) hasViews.internalFindViewById(R.id.oc_pay_in_out_amount
            );
    noteInput = (OcEditText) hasViews.internalFindViewById(R.id.oc_pay_in_out_note);
    payInButton = (OcButton) hasViews.internalFindViewById(R.id.oc_btn_pay_in);
    payOutButton = (OcButton) hasViews.internalFindViewById(R.id.oc_btn_pay_out);
    loadingView = (android.view.View) hasViews.internalFindViewById(R.id.oc_loading_spinner);
    // When the layout has no view with this id, the button gets no click handler.
    if (payInButton != null) {
      payInButton.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          DrawerPayInOutActivity_.this.payIn();
        }
      });
    }
    if (payOutButton != null) {
      payOutButton.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          DrawerPayInOutActivity_.this.payOut();
        }
      });
    }
    // This is called last so that setupViews can rely on every field above already being assigned.
    setupViews();
  }

  public static class DrawerPayInOutIntentBuilder
      extends org.androidannotations.api.builder.ActivityIntentBuilder<DrawerPayInOutActivity_.DrawerPayInOutIntentBuilder> {

    private android.app.Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public DrawerPayInOutIntentBuilder(android.content.Context context) {
      super(context, DrawerPayInOutActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // A support fragment takes precedence over a platform fragment, which takes precedence over
      // an Activity context. Only these three paths can return a result. A non-Activity context
      // just starts the activity and ignores requestCode. The support-fragment call passes no
      // options bundle.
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
  }
}
