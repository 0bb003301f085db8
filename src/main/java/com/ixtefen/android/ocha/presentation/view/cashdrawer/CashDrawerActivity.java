/*
 * Hosts the cash drawer screen: a list of tabs, and a detail frame that shows one tab view at a
 * time. initViews creates the presenter, wires the tab adapter and asks the presenter to load
 * settings. The presenter then calls back setLoading, setupTabs and updateCashDrawerState. Tab
 * clicks go through openTab, which swaps the view inside detailView and records it in currentView
 * and currentTabView. setupTabs, updateCashDrawerState and finishWithResult read that shared state
 * to pass new values to whichever tab is showing, while onCashDrawerManagementChanged and
 * onDeliveryRecordChanged pass setting changes on to the presenter.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.AbstractStickyItem;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.StickyHeaderAdapter;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.tabs.TabItem;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.tabs.TextTabItemAdapter;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingPage;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.DrawerHistoryListView;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.DrawerHistoryView;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.DrawerHistoryView_;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.CashDrawerSessionHistoryView;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.CashDrawerSessionView;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.InflatedCashDrawerSessionView;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.setting.CashDrawerSettingView;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.setting.CashDrawerSettingView_;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.setting.InflatedCashDrawerSettingView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Cash Drawer main screen, which contains:
 * - Setting screen: Change cash drawer setting such as Cash Drawer Management, Record Cash from Delivery.
 * - Drawer Session screen.
 * - Drawer History screen.
 */
public class CashDrawerActivity extends KeyboardDismissActivity implements CashDrawerView {

  /**
   * Side list of tabs, assigned by CashDrawerActivity_.onViewChanged before initViews runs.
   */
  RecyclerView tabList;

  OcActionBar actionBar;

  /**
   * Holds the single tab view currently shown; openTab removes the old one and inserts the new
   * one.
   */
  FrameLayout detailView;

  /**
   * Its visibility doubles as a busy flag, because openTab ignores clicks while it is visible.
   */
  View loadingSpinner;

  private CashDrawerPresenter presenter = null;
  private StickyHeaderAdapter tabAdapter;
  /**
   * Tab view currently inside detailView, null until the first openTab; its runtime type decides
   * which forwarding branch runs.
   */
  private View currentView;
  /**
   * Same object as currentView, seen through the tab interface so it can be given this activity as
   * its parent.
   */
  private CashDrawerTabView currentTabView;

  /**
   * Runs once the views are bound. If no activity component is available it returns before
   * creating the presenter, so presenter stays null. Otherwise the presenter is injected before
   * loadSettings, because loading uses its injected use cases.
   */
  void initViews() {
    if (getActivityComponent() == null) {
      return;
    }

    // Inject dependencies
    presenter = new CashDrawerPresenter(this);
    getActivityComponent().inject(presenter);

    tabAdapter = new StickyHeaderAdapter().addFactory(new TextTabItemAdapter());
    tabList.setLayoutManager(new LinearLayoutManager(this));
    tabAdapter.setItemClickListener(new StickyHeaderAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(AbstractStickyItem item, int position) {
        // Only TabItem entries open a tab; other sticky items ignore clicks.
        if (item instanceof TabItem) {
          TabItem tabItem = (TabItem) item;
          openTab(tabItem);
        }
      }
    });
    tabList.setAdapter(tabAdapter);

    // Start loading data
    presenter.loadSettings();
  }

  /* Actions */
  void closeActivity() {
    finish();
  }

  @Override
  public void setLoading(boolean isLoading) {
    // markSessionStart is called every time loading ends, whether the load succeeded or failed.
    if (!isLoading) {
      markSessionStart();
    }
    // openTab checks this visibility, so hiding the spinner here is what re-enables tab switching.
    loadingSpinner.setVisibility(isLoading ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onCashDrawerManagementChanged(boolean isEnabled) {
    presenter.setCashDrawerManagementEnabled(isEnabled);
  }

  @Override
  public void onDeliveryRecordChanged(boolean isEnabled) {
    // Turning recording on while a non-zero delivery device id is stored asks for confirmation
    // first. With id 0, or when turning it off, the presenter is called directly.
    if (isEnabled) {
      if (presenter.getDeliveryDeviceId() != 0L) {
        MessageHelper.showCustomConfirmDialog(CashDrawerActivity.this, 0, null,
                R.string.oc_label_record_cash_from_delivery_setting_warning, null, null, R.string.oc_button_continue, 0, 0, R.string.oc_button_not_now,
                R.color.oc_new_green, R.font.roboto_medium, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    presenter.setDeliveryRecordEnabled(true);
                  }
                }, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // Declining pushes the presenter's unchanged flags back into the view, so the
                    // switch returns to its previous state.
                    presenter.refreshView();
                  }
                });
      } else {
        presenter.setDeliveryRecordEnabled(true);
      }
    } else {
      presenter.setDeliveryRecordEnabled(false);
    }
  }

  /**
   * With management on, the list holds session, history and setting (three items); otherwise it
   * holds only setting, so the setting tab is always last. On the first call no view is open, so
   * the first item opens: the session tab when management is on, the setting tab when it is off.
   * Later calls keep the current view and highlight the last index, for example 2 with three tabs
   * and 0 with one.
   */
  @Override
  public void setupTabs(boolean isCashDrawerManagementEnabled) {
    List<AbstractStickyItem> items = new ArrayList<>();
    if (isCashDrawerManagementEnabled) {
      items.add(
          new TabItem(TabViewType.DRAWER_SESSION.getId(), R.drawable.oc_side_bar_cash_draw_session_default,
              R.drawable.oc_side_bar_cash_draw_session_active, getString(R.string.oc_title_drawer_session)));
      items.add(new TabItem(TabViewType.DRAWER_HISTORY.getId(), R.drawable.oc_side_bar_history_default, R.drawable.oc_side_bar_history_active,
          getString(R.string.oc_title_drawer_history)));
    }
    items.add(new TabItem(TabViewType.CASH_DRAWER_SETTING.getId(), R.drawable.oc_side_bar_setting_default, R.drawable.oc_side_bar_setting_active,
        getString(R.string.oc_title_cash_drawer_setting)));

    tabAdapter.setItems(items);
    if (currentView == null) {
      openTab((TabItem) items.get(0));
    } else {
      tabAdapter.setSelectedPosition(items.size() - 1);
      // When the setting view is showing, its management switch is set to the value the tabs were
      // built from.
      if (this.currentView instanceof CashDrawerSettingView) {
        ((CashDrawerSettingView) currentTabView).setCashDrawerManagementEnabled(isCashDrawerManagementEnabled);
      }
    }
  }

  /**
   * Forwards the presenter's flags to whichever tab view is open. Only the branch matching
   * currentView's type runs, and nothing happens when no view is open.
   */
  @Override
  public void updateCashDrawerState(boolean isCountingEnabled, boolean isRecordingEnabled) {
    if (this.currentView instanceof CashDrawerSettingView) {
      ((CashDrawerSettingView) currentTabView).updateCashDrawerState(isCountingEnabled, isRecordingEnabled);
    }

    // The session view receives true only when both flags are true.
    if (this.currentView instanceof CashDrawerSessionHistoryView) {
      ((CashDrawerSessionHistoryView) currentTabView).setLoading(isCountingEnabled && isRecordingEnabled);
    }

    if (this.currentView instanceof DrawerHistoryListView) {
      ((DrawerHistoryListView) currentTabView).showLoading(isCountingEnabled);
    }
  }

  @Override
  protected BasePresenter getBasePresenter() {
    return presenter;
  }

  /**
   * Acts only when the history list is showing: it refreshes the list on RESULT_OK, then clears
   * its sessions whatever the result code.
   */
  void finishWithResult(int resultCode) {
    if (this.currentView instanceof DrawerHistoryListView) {
      if (resultCode == RESULT_OK) {
        ((DrawerHistoryListView) this.currentView).refreshSession();
      }
      ((DrawerHistoryListView) this.currentView).clearSessions();
    }
  }

  private void openTab(TabItem tabItem) {
    // Clicks during loading are dropped entirely, leaving the current tab in place.
    if (loadingSpinner.getVisibility() == View.VISIBLE) {
      return;
    }
    // The old view is removed before the key is resolved, so an unknown key leaves the detail
    // frame empty.
    detailView.removeView(this.currentView);

    TabViewType type = TabViewType.fromId(tabItem.getKey());
    if (type != null) {
      actionBar.setTitle(tabItem.getText());
      switch (type) {
        case DRAWER_SESSION:
          CashDrawerSessionView sessionView = InflatedCashDrawerSessionView.create(this);
          // Receives the same combined flag that updateCashDrawerState later passes to this view.
          boolean isReady = presenter.isCashDrawerCountingEnabled() && presenter.isDeliveryRecordEnabled();
          sessionView.setLoading(isReady);
          // Retry rebuilds the whole session tab by calling openTab again with the same item.
          sessionView.setListener(new CashDrawerSessionView.RetryListener() {
            @Override
            public void onRetry() {
              openTab(tabItem);
            }
          });
          this.currentView = sessionView;
          this.currentTabView = sessionView;
          break;
        case DRAWER_HISTORY:
          DrawerHistoryView historyView = DrawerHistoryView_.create(this);
          historyView.showLoading(presenter.isCashDrawerCountingEnabled());
          this.currentView = historyView;
          this.currentTabView = historyView;
          break;
        case CASH_DRAWER_SETTING:
          InflatedCashDrawerSettingView settingView = CashDrawerSettingView_.create(this);
          this.currentView = settingView;
          // Filled from the presenter's flags when created, so the tab matches the settings loaded
          // earlier.
          settingView.setCashDrawerManagementEnabled(presenter.isCashDrawerManagementEnabled());
          settingView.updateCashDrawerState(presenter.isCashDrawerCountingEnabled(), presenter.isDeliveryRecordEnabled());
          this.currentTabView = settingView;
          break;
        default:
          break;
      }

      if (this.currentView != null) {
        // Index 0 places the new tab view first among detailView's children, beneath any later
        // children in drawing order.
        detailView.addView(currentView, 0);
      }

      if (this.currentTabView != null) {
        // Gives the tab view this activity as its parent CashDrawerView.
        currentTabView.setCashDrawerMainView(this);
      }

      // Hides the keyboard for whatever view holds focus after switching.
      CommonUtils.hideKeyboard(this.getCurrentFocus());
    }
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public TrackingPage getTrackingSession() {
    // Page name reported for tracking; the two other fields are left null.
    return new TrackingPage("ocha_pos_cash_drawer_tab", null, null);
  }

  /**
   * Each id string serves both as the TabItem key and as the value fromId matches against.
   */
  private enum TabViewType {
    DRAWER_SESSION("Drawer Session"), DRAWER_HISTORY("Drawer History"), CASH_DRAWER_SETTING("Cash Drawer Setting");

    private final String mId;

    TabViewType(String id) {
      this.mId = id;
    }

    public String getId() {
      return mId;
    }

    /**
     * Linear scan using equals. It returns null for an unknown or null id, and openTab treats null
     * as nothing to show.
     */
    public static TabViewType fromId(String id) {
      for (TabViewType type : TabViewType.values()) {
        if (type.getId().equals(id)) {
          return type;
        }
      }
      return null;
    }
  }
}
