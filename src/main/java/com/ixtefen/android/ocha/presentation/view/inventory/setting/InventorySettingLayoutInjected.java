/*
 * Binds the inventory settings layout to its views through the AndroidAnnotations view-change
 * notifier. The constructor registers this instance as a listener on its own notifier.
 * onFinishInflate inflates the layout once and fires the notifier, which runs onViewChanged to
 * assign the view fields, attach click handlers and set up the list. Code that builds the view
 * directly should use create, which calls onFinishInflate so that binding happens before the view
 * is used.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.setting;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InventorySettingLayoutInjected extends InventorySettingLayout implements HasViews, OnViewChangedListener {

  /**
   * Makes onFinishInflate run its body once, so a second call neither inflates the layout again
   * nor rebinds the views.
   */
  private boolean viewInflated = false;

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public InventorySettingLayoutInjected(Context context) {
    super(context);
    init();
  }

  /**
   * Construction alone leaves the views unbound; create triggers inflation and binding
   * immediately.
   */
  public static InventorySettingLayout create(Context context) {
    InventorySettingLayoutInjected view = new InventorySettingLayoutInjected(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    if (!viewInflated) {
      viewInflated = true;
      inflate(getContext(), R.layout.ocha_view_inventory_setting, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init() {
    // The static register call targets whichever notifier is current, so this view's notifier is
    // swapped in for the call and the previous one is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);

    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Listeners are attached only to views found in the inflated layout. setupRecycler runs last
    // because it needs emailRecycler assigned.
    inventorySwitch = (OcTitleSwitchRowView) hasViews.internalFindViewById(R.id.oc_switch_inventory);
    warningEmailSwitch = (OcTitleSwitchRowView) hasViews.internalFindViewById(R.id.oc_switch_warning_email);
    emailLayout = hasViews.internalFindViewById(R.id.oc_layout_email);
    emailRecycler = (RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_email);
    setupEmailButton = hasViews.internalFindViewById(R.id.oc_btn_setup_email);
    if (inventorySwitch != null) {
      inventorySwitch.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onInventorySwitchClicked();
        }
      });
    }
    if (warningEmailSwitch != null) {
      warningEmailSwitch.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onWarningEmailClicked();
        }
      });
    }
    if (setupEmailButton != null) {
      setupEmailButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onSetupEmailClicked();
        }
      });
    }
    setupRecycler();
  }
}
