/*
 * Lists delivery orders in a two-column grid under four status tabs, lets the user search them,
 * shows the picked order in a detail fragment, and sets the shop's service status through a popup.
 * Orders arrive through showOrders or showData. rebuildGroups sorts them into per-tab lists using
 * statusGroups and groupComparators and updates the tab counts. filterOrders then hands the chosen
 * list to OrderAdapter. One Handler drives a one-second timer that refreshes countdowns on item
 * rows, plus delayed 25-second presenter reloads. initView must run first because it creates the
 * handler, presenter, adapter and group lists, and the isActive flag gates the timers and switches
 * between the order UI and the start-use panel.
 */
package com.ixtefen.android.ocha.presentation.view.now.bill;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.GridSpacingItemDecoration;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DeliveryProvider;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.delivery.account.model.RestaurantAccount;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderFilterParams;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.FoodyPermissions;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.now.billdetail.BillDetailFragment;
import com.ixtefen.android.ocha.presentation.view.now.setting.NowIntegrationActivity_;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;
import com.ixtefen.android.ui.dimen.DimenConstants;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NowBillView extends ConstraintLayout implements NowBillOrderListener, NowBillMvpView {

  View bodyView;

  SwipeRefreshLayout swipeRefreshLayout;

  View footerView;

  View notificationView;

  BillDetailFragment billDetailView;

  RecyclerView recyclerView;

  View deliveryFilterView;

  View emptyView;

  OcTextView statusText;

  View arrowView;

  OcEditText searchEditText;

  View clearSearchView;

  View loadingView;

  OcTextView pendingText;

  OcTextView confirmedText;

  OcTextView completedText;

  OcTextView cancelledText;

  View newOrderIndicator;

  SwitchCompat autoAcceptSwitch;

  ViewStub startUseViewStub;

  View startUseView;

  OcTextView shopNameText;

  OcTextView hotlineText;

  OcTextView startUseNowDeliveryText;

  PopupWindow statusPopup;

  /**
   * Tags given in order to the status popup's children: child i gets popupStatusCodes[i], so the
   * popup layout can hold at most three children before indexing past the array.
   */
  private int[] popupStatusCodes = new int[]{1, 2, 3};

  /**
   * Tags for the filter tab children, read back as filterMode; the tab container can likewise hold
   * at most four children.
   */
  private int[] filterStatusCodes = new int[]{1, 2, 3, 4};

  /**
   * Maps each tab number to the effective statuses it shows, as filled in setupFilterTabs: tab 1
   * holds 1, 2 and 4, tab 2 holds 3 and 7, tab 3 holds 8, and tab 4 holds 5 and 6. The sets don't
   * overlap, so an order lands in at most one tab.
   */
  private SparseArray<List<Integer>> statusGroups = new SparseArray<>();
  /**
   * Holds the list last passed to showOrders; the tab lists hold references into it, and
   * removeDisabledInGroup deletes from both.
   */
  private List<OrderCart> allOrders = new ArrayList<>();
  private OrderAdapter adapter;
  /**
   * Per-tab order lists keyed 1 to 4, created empty in initView and cleared and refilled, never
   * replaced, by rebuildGroups; with no search keyword the adapter is handed the same list
   * instance.
   */
  private SparseArray<List<OrderCart>> orderGroups = new SparseArray<>();
  private SparseArray<Comparator<OrderCart>> groupComparators = new SparseArray<>();
  /**
   * Holds the selected tab, which equals the clicked tab's tag; it starts at 1.
   */
  private int filterMode;
  /**
   * Holds the number of status-1 orders at the previous rebuild, compared with the new number to
   * decide whether to show the new-order indicator.
   */
  private int lastPendingCount = 0;

  private NowDeliveryPresenter presenter;
  private RestaurantAccount shopInfo;
  /**
   * Service status and plan come from updatePlanRange or the popup; the start and end times are in
   * seconds, since they are multiplied by 1000 before formatting.
   */
  private int serviceStatus;
  private int planStatus;
  private long planStartTime;
  private long planEndTime;
  /**
   * Raised on hiding by setVisibility and set to the current time by clearSearch.
   */
  protected long lastDismissTime;

  private Comparator<OrderCart> sortByStatusThenTime = new Comparator<OrderCart>() {
    @Override
    public int compare(OrderCart lhs, OrderCart rhs) {
      // Ranks effective status 1 first, then 4, then 2, and any other status last; equal ranks put
      // the later delivery creation time first. For example, statuses 2 and 4 rank 3 and 2, so the
      // status-4 order comes first, and two status-1 orders created at 100 and 200 come out as
      // 200, then 100.
      int lhsOrder = (lhs.getEffectiveStatus() == 1) ? 1 : ((lhs
          .getEffectiveStatus() == 4) ? 2 : ((lhs
          .getEffectiveStatus() == 2) ? 3 : 4));
      int rhsOrder = (rhs.getEffectiveStatus() == 1) ? 1 : ((rhs
          .getEffectiveStatus() == 4) ? 2 : ((rhs
          .getEffectiveStatus() == 2) ? 3 : 4));
      if (lhsOrder == rhsOrder)
        return Long.compare(rhs.getDeliveryCreatedTime(), lhs.getDeliveryCreatedTime());
      else
        return (lhsOrder > rhsOrder) ? 1 : -1;
    }
  };

  private Comparator<OrderCart> sortByCountDesc = new Comparator<OrderCart>() {
    @Override
    public int compare(OrderCart lhs, OrderCart rhs) {
      // For enabled quantities 3 (lhs) and 5 (rhs) the result is 2, so the order with 5 leads.
      return (int) (rhs.countEnabledItemQuantity() - lhs.countEnabledItemQuantity()); //count in desc
    }
  };

  private Comparator<OrderCart> sortByTimeAsc = new Comparator<OrderCart>() {
    @Override
    public int compare(OrderCart lhs, OrderCart rhs) {
      // An lhs time of 100 against an rhs time of 130 gives -30, putting the earlier order first.
      return (int) (lhs.getOrderTime() - rhs.getOrderTime());
    }
  };

  private Comparator<OrderCart> sortByAmountDesc = new Comparator<OrderCart>() {
    @Override
    public int compare(OrderCart lhs, OrderCart rhs) {
      // The amounts are compared exactly, so fractional differences count. For example, 10.9
      // sorts before 10.4.
      return rhs.totalPrice.compareTo(lhs.totalPrice); //amount desc
    }
  };

  /**
   * Runs once a second while the view is active and tab 1 has orders. It first reposts itself
   * through scheduleItemsRefresh, so the chain stops by itself once either condition fails. It
   * then updates the countdown on each row the RecyclerView currently holds as a child whose bill
   * is enabled.
   */
  private Runnable refreshItemsTask = new Runnable() {
    @Override
    public void run() {
      scheduleItemsRefresh();

      int size = recyclerView.getChildCount();
      for (int i = 0; i < size; i++) {
        // The cast holds because OrderAdapter only creates NowOrderItemView rows.
        NowOrderItemView orderItemView = (NowOrderItemView) recyclerView.getChildAt(i);
        if (orderItemView.isBillEnabled()) {
          orderItemView.updateTimeLeft(TimeUtils.nowSeconds());
        }
      }
    }
  };

  private Handler handler;

  public NowBillView(Context context) {
    this(context, null);
  }

  public NowBillView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NowBillView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Posted by hideEmptyView to run 25 seconds later, asking the presenter to load delivery items.
   */
  private Runnable startAutoRefreshTask = new Runnable() {
    @Override
    public void run() {
      presenter.loadDeliveryItems(true);
    }
  };

  /**
   * Posted by showEmptyView to run 25 seconds later, asking the presenter to refresh orders.
   */
  private Runnable stopAutoRefreshTask = new Runnable() {
    @Override
    public void run() {
      presenter.refreshOrders(true);
    }
  };

  /**
   * Drops both pending 25-second tasks, then, through showEmptyView, posts a new refreshOrders for
   * 25 seconds later when active. showOrders and onRefresh2 call it, so each new order list or
   * finished swipe restarts that wait. It does nothing before initView creates the handler.
   */
  public void pauseAutoRefresh() {
    if (handler != null) {
      handler.removeCallbacks(startAutoRefreshTask);
      handler.removeCallbacks(stopAutoRefreshTask);
      showEmptyView();
    }
  }

  @Override
  public void hideEmptyView() {
    // Posts without removing earlier posts, so repeated calls queue several runs; only
    // pauseAutoRefresh, cancelAutoRefresh or detaching removes them.
    if (isActive) {
      handler.postDelayed(startAutoRefreshTask, 25_000);
    }
  }

  @Override
  public void showEmptyView() {
    if (isActive) {
      handler.postDelayed(stopAutoRefreshTask, 25_000);
    }
  }

  /**
   * Creates the handler, presenter, adapter and four group lists that the other methods read.
   * Without a user component it returns early and leaves them null, which is why several methods
   * check handler or presenter for null. The host context must be an AppCompatActivity that holds
   * the detail fragment now_bill_detail.
   */
  void initView() {
    if (OchaApp.getInstance().getUserComponent() == null) {
      return;
    }
    handler = new Handler();
    presenter = new NowDeliveryPresenter(this);
    // The presenter is injected before loadSettings and subscribeShopStatusEvent below use it.
    OchaApp.getInstance().getUserComponent().inject(presenter);
    billDetailView = (BillDetailFragment) ((AppCompatActivity) getContext())
        .getSupportFragmentManager().findFragmentById(R.id.now_bill_detail);
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DimenConstants.dp10, DimenConstants.dp8));
    adapter = new OrderAdapter();
    adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<OrderCart>() {
      @Override
      public void onItemClick(OrderCart item, int position) {
        showOrderDetail(item);

        // Clicking an enabled Now order that is not force-refreshed saves that single order;
        // showSearch applies the same test to tab 1 in bulk.
        if (item.enabled && !item.forceRefresh && item.provider == DeliveryProvider.DELIVERY_PROVIDER_NOW.id) {
          presenter.saveItems(Collections.singletonList(item));
        }
      }
    });
    adapter.setItems(allOrders);
    recyclerView.setAdapter(adapter);

    // The group lists must exist before any rebuild, since rebuildGroups clears and fills keys 1
    // to 4 without null checks.
    filterMode = 1;
    for (int i = 1; i <= 4; i++) {
      orderGroups.put(i, new ArrayList<OrderCart>());
    }
    setupFilterTabs();
    bindSearchListener();
    presenter.loadSettings();
    presenter.subscribeShopStatusEvent();

    // A pull-to-refresh goes straight to the presenter; onRefresh2 stops the spinner afterwards.
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        presenter.refreshAll();
      }
    });
    // setAutoAcceptSwitch also reaches this listener whenever it changes the checked state,
    // because CompoundButton notifies listeners of programmatic changes.
    autoAcceptSwitch.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            presenter.setAutoAccept(isChecked);
          }
        });
  }

  /**
   * Clearing the text fires the search watcher, which shows the current tab's list again.
   */
  void clearSearch2() {
    searchEditText.getText().clear();
    CommonUtils.hideKeyboard(searchEditText);
  }

  private void bindSearchListener() {
    searchEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
          clearSearchView.setVisibility(View.VISIBLE);
        } else {
          clearSearchView.setVisibility(View.GONE);
        }
        // Passes -1 as the previous mode, so typing never prunes disabled orders; a non-empty
        // keyword searches all orders regardless of tab.
        filterOrders(-1, filterMode, s.toString());
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (presenter != null) {
      presenter.unsubscribeAll();
    }
    if (handler != null) {
      // A null token removes every pending callback: the one-second item timer and both 25-second
      // refresh tasks. onAttachedToWindow restarts only the item timer.
      handler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    scheduleItemsRefresh();
  }

  /**
   * Keeps at most one pending refreshItemsTask by removing the old post before adding a new one.
   * isActive is tested first, so the group list is never read while inactive, even before initView
   * creates it.
   */
  private void scheduleItemsRefresh() {
    if (handler != null) {
      handler.removeCallbacks(refreshItemsTask);
    }
    if (isActive && !orderGroups.get(1).isEmpty()) {
      handler.postDelayed(refreshItemsTask, 1_000);
    }
  }

  /**
   * Fills statusGroups and groupComparators for tabs 1 to 4, then gives each tab child its tag and
   * a shared click listener; the first child starts selected to match filterMode 1.
   */
  private void setupFilterTabs() {
    ViewGroup filterContainer = (ViewGroup) findViewById(R.id.oc_now_filter_container);
    final int n = filterContainer.getChildCount();
    List<Integer> s1 = new ArrayList<>();
    s1.add(1);
    s1.add(2);
    s1.add(4);
    statusGroups.put(1, s1);
    groupComparators.put(1, sortByStatusThenTime);

    List<Integer> s2 = new ArrayList<>();
    s2.add(3);
    s2.add(7);
    statusGroups.put(2, s2);
    groupComparators.put(2, sortByTimeAsc);

    List<Integer> s3 = new ArrayList<>();
    s3.add(8);
    statusGroups.put(3, s3);
    groupComparators.put(3, sortByAmountDesc);

    List<Integer> s4 = new ArrayList<>();
    s4.add(5);
    s4.add(6);
    statusGroups.put(4, s4);
    groupComparators.put(4, sortByCountDesc);

    View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clicking the already selected tab does nothing, so the list is neither reloaded nor
        // pruned.
        if (v.isSelected()) return;

        int previousFilter = filterMode;

        ViewGroup parent = (ViewGroup) v.getParent();
        int nc = parent.getChildCount();
        for (int i = 0; i < nc; i++) {
          View it = parent.getChildAt(i);
          if (it == v) {
            it.setSelected(true);
            filterMode = (int) v.getTag();

            // Opening tab 1 hides the indicator that rebuildGroups shows when status-1 orders grow
            // while another tab is open.
            if (filterMode == 1) {
              newOrderIndicator.setVisibility(View.GONE);
            }
          } else {
            it.setSelected(false);
          }
        }
        // Passing the old mode lets filterOrders prune disabled orders from the tab just left,
        // after the adapter has received the new list.
        filterOrders(previousFilter, filterMode, searchEditText.getText().toString());
      }
    };
    for (int i = 0; i < n; i++) {
      View v = filterContainer.getChildAt(i);
      v.setTag(filterStatusCodes[i]);
      v.setOnClickListener(onClickListener);
    }
    filterContainer.getChildAt(0).setSelected(true);
  }

  /**
   * Tab 4 is skipped, so its disabled orders stay. Disabled orders are gathered first and removed
   * afterwards, because removing inside the for-each loop would throw
   * ConcurrentModificationException. Each one leaves both the tab list and allOrders until a new
   * list arrives.
   */
  private void removeDisabledInGroup(int group) {
    if (group == 4) return;
    List<OrderCart> lst = orderGroups.get(group);
    if (lst != null) {
      List<OrderCart> oldList = new ArrayList<>();
      for (OrderCart it : lst) {
        if (!it.enabled) {
          oldList.add(it);
        }
      }

      for (OrderCart it : oldList) {
        lst.remove(it);
        allOrders.remove(it);
      }
    }
  }

  private void showOrderDetail(OrderCart order) {
    billDetailView.bindBill(order);
  }

  public void updateShopSettings(ShopSettings shopSetting) {
    presenter.applySettings(shopSetting);
    // Switches between the order UI and the start-use panel depending on whether FoodyPermissions
    // reports the service active for these settings.
    updateActiveUi(FoodyPermissions.isFoodyDeliveryActive(shopSetting));
  }

  @Override
  public void updatePlanRange(int nowShopStatus, int nowPlanShopStatus, long nowPlanStartTime, long nowPlanEndTime) {
    AppLog.logInfo("[NowDelivery] receive new setting for Now Shop Status: " + nowShopStatus);
    serviceStatus = nowShopStatus;
    planStatus = nowPlanShopStatus;
    planStartTime = nowPlanStartTime;
    planEndTime = nowPlanEndTime;

    // Only statuses 1, 2 and 3 change the label; any other value keeps the previous text and dot.
    switch (serviceStatus) {
      case 1:
        statusText.setText(R.string.oc_label_status_available);
        statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.oc_bg_now_oval_green, 0, 0, 0);

        break;
      case 2:
        statusText.setText(R.string.oc_label_status_busy);
        statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.oc_bg_now_oval_orange, 0, 0, 0);
        break;
      case 3:
        statusText.setText(R.string.oc_label_status_closed);
        statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.oc_bg_now_oval_grey, 0, 0, 0);
        break;
    }
  }

  @Override
  public void showStatusFilter(RestaurantAccount shopInfo) {
    this.shopInfo = shopInfo;
    // shopNameText exists only after inflateStartUseView; if that runs later, it fills the name
    // from shopInfo itself.
    if (shopNameText != null) {
      shopNameText.setText(getContext().getString(R.string.oc_label_now_shop) + " " + this.shopInfo.restaurantName);
    }
  }

  public void openSettingPage() {
    NowIntegrationActivity_.intent(getContext()).path("/setting").start();
  }

  /**
   * Builds the popup once and reuses it; every call refreshes the ticks and time texts from the
   * current service and plan fields, even if the popup is already showing.
   */
  public void showStatusPopup() {
    int popupWidth = getResources().getDimensionPixelOffset(R.dimen.oc_now_status_popup_width);
    // This offset right-aligns the popup with the status text: a 200 px status area and a 300 px
    // popup give -100, shifting the popup 100 px left.
    int anchorOffset = getResources().getDimensionPixelOffset(R.dimen.oc_now_status_width) - popupWidth;
    if (statusPopup == null) {
      ViewGroup contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.oc_now_status_selector,
          null);
      statusPopup = new PopupWindow(contentView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
      // Being focusable and outside-touchable with a transparent background lets a tap outside
      // dismiss the popup.
      statusPopup.setFocusable(true);
      statusPopup.setOutsideTouchable(true);
      statusPopup.setBackgroundDrawable(new ColorDrawable(0));

      MessageHelper.enterImmersiveMode(statusPopup.getContentView());
      View.OnClickListener onClickOptions = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          statusPopup.dismiss();

          int tag = (int) v.getTag();
          switch (tag) {
            case 1:
              // Choosing status 1 takes effect at once with the stored times, and serviceStatus
              // itself is sent unchanged.
              planStatus = tag;
              dispatchServiceStatus();
              break;
            case 2:
            case 3:
              long initStart = 0;
              long initEnd = 0;
              // The time-range screen is prefilled with the stored range only when the plan
              // already has the chosen type; otherwise both times start at zero. It is started
              // with request code 23.
              if (planStatus == tag) {
                initStart = planStartTime;
                initEnd = planEndTime;
              }
              SetTimeRangeActivity_.intent(getContext())
                  .statusType(tag)
                  .startTime(initStart)
                  .endTime(initEnd)
                  .startForResult(23);
              break;
          }
        }
      };

      int n = contentView.getChildCount();
      for (int i = 0; i < n; i++) {
        View v = contentView.getChildAt(i);
        v.setTag(popupStatusCodes[i]);
        v.setOnClickListener(onClickOptions);
      }
      statusPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          arrowView.animate().rotationX(0f);
        }
      });
    }
    // Showing only when hidden avoids a second showAsDropDown on a visible popup; the arrow stays
    // at 180 degrees until the dismiss listener turns it back.
    if (!statusPopup.isShowing()) {
      statusPopup.showAsDropDown(statusText, anchorOffset, getResources().getDimensionPixelOffset(R.dimen.oc_now_margin));
      arrowView.animate().rotationX(180f);
    }

    // Sync status
    ViewGroup content = (ViewGroup) statusPopup.getContentView();
    ImageView avgTickView = (ImageView) content.findViewById(R.id.oc_tick_available);
    ImageView avgTextView = (ImageView) content.findViewById(R.id.oc_tick_busy);
    ImageView closedTickView = (ImageView) content.findViewById(R.id.oc_tick_closed);
    OcTextView busyTimeView = (OcTextView) content.findViewById(R.id.oc_text_time_busy);
    OcTextView closeTimeView = (OcTextView) content.findViewById(R.id.oc_text_time_closed);

    // Everything is hidden first so that only the rows for the current status become visible
    // below.
    avgTickView.setVisibility(GONE);
    avgTextView.setVisibility(GONE);
    closedTickView.setVisibility(GONE);
    busyTimeView.setVisibility(GONE);
    closeTimeView.setVisibility(GONE);

    switch (serviceStatus) {
      case 1:
        avgTickView.setVisibility(VISIBLE);
        // With the shop available, a scheduled busy or closed plan shows its range beside the
        // available tick; plan 1 or any other value shows no time.
        switch (planStatus) {
          case 2:
            busyTimeView.setVisibility(VISIBLE);
            busyTimeView.setText(
                getContext().getString(R.string.oc_time_to_time,
                    DateTimeUtils.formatDate(MessageHelper.dateTimeSlashed, planStartTime * 1000),
                    DateTimeUtils.formatDate(MessageHelper.dateTimeSlashed, planEndTime * 1000)));
            break;
          case 3:
            closeTimeView.setVisibility(VISIBLE);
            closeTimeView.setText(
                getContext().getString(R.string.oc_time_to_time,
                    DateTimeUtils.formatDate(MessageHelper.dateTimeSlashed, planStartTime * 1000),
                    DateTimeUtils.formatDate(MessageHelper.dateTimeSlashed, planEndTime * 1000)));
            break;
        }
        break;
      case 2:
        avgTextView.setVisibility(VISIBLE);
        busyTimeView.setVisibility(VISIBLE);
        busyTimeView.setText(
            getContext().getString(R.string.oc_time_to_time,
                DateTimeUtils.formatDate(MessageHelper.dateTimeSlashed, planStartTime * 1000),
                DateTimeUtils.formatDate(MessageHelper.dateTimeSlashed, planEndTime * 1000)));
        break;
      case 3:
        closedTickView.setVisibility(VISIBLE);
        closeTimeView.setVisibility(VISIBLE);
        closeTimeView.setText(
            getContext().getString(R.string.oc_time_to_time,
                DateTimeUtils.formatDate(MessageHelper.dateTimeSlashed, planStartTime * 1000),
                DateTimeUtils.formatDate(MessageHelper.dateTimeSlashed, planEndTime * 1000)));
        break;
    }
  }

  @Override
  public void onOrderSelected(OrderCart order) {
    presenter.startDeliveryItem(order);
  }

  private void dispatchServiceStatus() {
    // Sends all four fields, so callers must set the plan fields before calling.
    presenter.updateShopStatus(serviceStatus, planStatus, planStartTime, planEndTime);
  }

  @Override
  public void showLoading() {
    loadingView.setVisibility(VISIBLE);
  }

  @Override
  public void hideLoading() {
    loadingView.setVisibility(GONE);
  }

  @Override
  public void showError(String msg) {
    MessageHelper.showToast(msg);
  }

  @Override
  public void showMessageRes(int resId) {
    MessageHelper.showToast(resId);
  }

  @Override
  public void onRefresh2() {
    // Stops the pull-to-refresh spinner and restarts the 25-second wait through pauseAutoRefresh.
    swipeRefreshLayout.setRefreshing(false);
    pauseAutoRefresh();
  }

  /**
   * Removes both pending 25-second tasks without posting a new one, unlike pauseAutoRefresh.
   */
  public void cancelAutoRefresh() {
    if (handler != null) {
      handler.removeCallbacks(startAutoRefreshTask);
      handler.removeCallbacks(stopAutoRefreshTask);
    }
  }

  /**
   * Chooses the list the adapter shows. With no keyword it shows the tab's own list, falling back
   * to allOrders for an unknown mode. With a keyword it scans all orders and keeps the enabled
   * ones whose getDeliveryAddress text contains the keyword, case-sensitively, so "12" matches
   * "A12" in any tab. A previousFilterMode of -1 means no pruning; any other value prunes disabled
   * orders from that group after the adapter is updated.
   */
  private void filterOrders(int previousFilterMode, int keywordFilterMode, String keyword) {
    List<OrderCart> sourceList = null;
    if (TextUtils.isEmpty(keyword)) {
      // No keyword. Filter on filterMode's list.
      sourceList = orderGroups.get(keywordFilterMode);
      if (sourceList == null) {
        sourceList = allOrders;
      }

    } else {
      // Keyword present. Ignore filterMode.
      sourceList = allOrders;
    }
    List<OrderCart> filteredOrders = new ArrayList<>();
    if (sourceList != null && !sourceList.isEmpty()) {
      if (!keyword.isEmpty()) {
        for (OrderCart it : sourceList) {
          if (it.enabled && String.valueOf(it.getDeliveryAddress())
              .contains(keyword)) {
            filteredOrders.add(it);
          }
        }
      } else {
        // The adapter receives the group list itself, not a copy.
        filteredOrders = sourceList;
      }
    }
    adapter.setItems(filteredOrders);

    if (previousFilterMode != -1) {
      removeDisabledInGroup(previousFilterMode);
    }
  }

  void requestStartUse() {
    presenter.enableFoodyReceive();
  }

  /**
   * Orders are shown first; then the four setting values are parsed, and a missing or non-numeric
   * value throws, is logged, and leaves the previous status as it was.
   */
  public void onShopSettingLoaded(OrderFilterParams params) {
    if (params != null) {
      showOrders(params.getStatuses());

      if (params.getFilter() != null) {
        try {
          updatePlanRange(Integer.valueOf(params.getFilter().getSettingValue(ShopSettingField.SETTING_FOODY_SERVICE_STATUS)),
              Integer.valueOf(params.getFilter().getSettingValue(ShopSettingField.SETTING_FOODY_SERVICE_PLAN_STATUS)),
              Long.valueOf(params.getFilter().getSettingValue(ShopSettingField.SETTING_FOODY_SERVICE_PLAN_STATUS_START_TIME)),
              Long.valueOf(params.getFilter().getSettingValue(ShopSettingField.SETTING_FOODY_SERVICE_PLAN_STATUS_END_TIME))
          );
        } catch (Exception ex) {
          AppLog.logException(ex);
        }
      }
    }
  }

  @Override
  public void showOrders(List<OrderCart> orders) {
    pauseAutoRefresh();
    // A null list keeps the current orders, although pauseAutoRefresh has already restarted the
    // 25-second wait.
    if (orders != null) {
      allOrders = orders;
      rebuildGroups();
      scheduleItemsRefresh();
    }
  }

  /**
   * Remembers the selection both by position and by the order's getDeliveryAddress key. After a
   * new list arrives, the highlight and the detail pane follow the same order to its new position.
   */
  private class OrderAdapter extends BaseListAdapter<OrderCart, NowOrderItemView> {

    @Override
    protected NowOrderItemView createItemView(ViewGroup parent, int viewType) {
      return InflatedNowOrderItemView.build(parent.getContext());
    }

    private int selectedPosition = -1;
    private String selectedOrderKey;

    @Override
    public BaseViewHolder<OrderCart, NowOrderItemView> onCreateViewHolder(ViewGroup parent, int viewType) {
      NowOrderItemView v = createItemView(parent, viewType);
      v.setDeliverCartChangeListener(NowBillView.this);
      v.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // The position comes from the row's oc_tag_position tag, and a value outside the current
          // list is ignored.
          int pos = (int) v.getTag(R.id.oc_tag_position);

          if (pos < 0 || pos >= items.size()) return;
          // Select current item, set others to non-select
          v.setSelected(true);
          // Rebinding the old row clears its highlight, since onBindViewHolder selects only
          // selectedPosition.
          if (selectedPosition > -1) {
            notifyItemChanged(selectedPosition);
          }
          selectedPosition = pos;

          selectedOrderKey = items.get(selectedPosition).getDeliveryAddress();

          if (onItemClickListener != null) {
            onItemClickListener.onItemClick((OrderCart) v.getTag(R.id.oc_tag_data), pos);
          }
        }
      });
      return new BaseViewHolder<>(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<OrderCart, NowOrderItemView> holder, int position) {
      super.onBindViewHolder(holder, position);

      if (selectedPosition == position) {
        holder.itemView.setSelected(true);
      } else {
        holder.itemView.setSelected(false);
      }
    }

    @Override
    public long getItemId(int position) {
      // Ids are list positions, so they do not stay with an order when the list changes.
      return position;
    }

    @Override
    public void setItems(Collection<OrderCart> items) {
      // Before the first click there is no key and nothing is searched. Otherwise the new list is
      // searched for the key: a match becomes the selected position and is rebound in the detail
      // pane, and no match puts the detail pane in its empty state. The cast requires the
      // collection to be an ArrayList.
      if (!TextUtils.isEmpty(selectedOrderKey)) {
        selectedPosition = -1;
        for (int i = 0; i < items.size(); i++) {
          OrderCart cart = ((ArrayList<OrderCart>) items).get(i);
          if (cart.getDeliveryAddress().equals(selectedOrderKey)) {
            selectedPosition = i;
            if (billDetailView != null) {
              billDetailView.bindBill(cart);
            }
            break;
          }
        }
        if (selectedPosition == -1 && billDetailView != null) {
          billDetailView.showEmptyState();
        }
      }

      super.setItems(items);
    }

    public String getSelectedOrderKey() {
      return selectedOrderKey;
    }
  }

  @Override
  public boolean canAcceptOrder(OrderCart item) {
    // Returns true when the order's effective status belongs to the open tab's group.
    return statusGroups.get(filterMode).contains(item.getEffectiveStatus());
  }

  @Override
  public boolean isSameOrder(OrderCart a, OrderCart b) {
    // Two orders match only when they share a key and both statuses fall in the same tab group:
    // with the same key, statuses 1 and 4 match (both tab 1), while 1 and 3 do not.
    boolean same = a.getDeliveryAddress().equals(b.getDeliveryAddress());
    if (!same) return false;
    for (int mode = 1; mode <= 4; mode++) {
      List<Integer> group = statusGroups.get(mode);
      if (group.contains(a.getEffectiveStatus())) {
        if (group.contains(b.getEffectiveStatus())) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void refreshAll() {
    // Both buttons refresh through the presenter; the yes button also opens the settings page
    // first.
    MessageHelper.showCustomConfirmDialog(
        getContext(), 0, null,
        R.string.oc_msg_warning_now_notification_off,
        null,
        null,
        R.string.oc_button_yes_please,
        0, 0, R.string.oc_button_no_thank_you,
        R.color.oc_new_green,
        R.font.roboto_medium,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            NowIntegrationActivity_.intent(getContext()).path("/setting").start();
            presenter.refreshAll();
          }
        },
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            presenter.refreshAll();
          }
        });
  }

  @Override
  public void setAutoAcceptSwitch(boolean isAutoAccept) {
    autoAcceptSwitch.setChecked(isAutoAccept);
  }

  @Override
  public void hideSearch2() {
    MessageHelper.showCustomToast(R.string.oc_msg_auto_accept_on, R.drawable.oc_ele_popup_notification);
  }

  /**
   * Regroups allOrders into the four tab lists, keeps the detail pane on the selected order,
   * updates the tab counts and the new-order indicator, sorts each tab, and reapplies the current
   * tab and search text. It assumes orderGroups has keys 1 to its size, as initView sets up.
   */
  private void rebuildGroups() {
    final int N = orderGroups.size();
    for (int i = 1; i <= N; i++) {
      orderGroups.get(i).clear();
    }
    String lastSelection = adapter != null ? adapter.getSelectedOrderKey() : "";
    int pendingOrderCount = 0;
    int confirmed = 0;
    int ready = 0;
    int completed = 0;
    int cancelled = 0;
    for (OrderCart cart : allOrders) {
      // A cart whose key matches the selection is rebound into the detail pane so that it shows
      // fresh data.
      if (cart.getDeliveryAddress().equals(lastSelection)) {
        showOrderDetail(cart);
      }
      // The pending count includes disabled status-1 orders, while the tab counters below count
      // only enabled ones.
      if (cart.getEffectiveStatus() == 1) {
        pendingOrderCount++;
      }
      if (statusGroups.get(1).contains(cart.getEffectiveStatus())) {
        orderGroups.get(1).add(cart);
        if (cart.enabled) {
          ready++;
        }

      } else if (statusGroups.get(2).contains(cart.getEffectiveStatus())) {
        orderGroups.get(2).add(cart);
        if (cart.enabled) confirmed++;

      } else if (statusGroups.get(3).contains(cart.getEffectiveStatus())) {
        orderGroups.get(3).add(cart);
        if (cart.enabled) completed++;

      } else if (statusGroups.get(4).contains(cart.getEffectiveStatus())) {
        orderGroups.get(4).add(cart);
        if (cart.enabled) cancelled++;
      }
    }

    // Show the indicator only when the total of pending orders grew since the last rebuild
    if (filterMode != 1 && pendingOrderCount > lastPendingCount) {
      newOrderIndicator.setVisibility(View.VISIBLE);
    }
    lastPendingCount = pendingOrderCount;

    // Each tab label gets its enabled count in brackets only when non-zero; for example, 3 enabled
    // tab-1 orders give the pending label followed by " (3)".
    String pendingSuffix = (ready > 0 ? " (" + ready + ")" : "");
    pendingText.setText(String.format("%s%s", getContext().getString(R.string.oc_label_pending), pendingSuffix));

    String confirmedSuffix = (confirmed > 0 ? " (" + confirmed + ")" : "");
    confirmedText.setText(String.format("%s%s", getContext().getString(R.string.oc_label_confirmed), confirmedSuffix));

    String completedSuffix = (completed > 0 ? " (" + completed + ")" : "");
    completedText.setText(String.format("%s%s", getContext().getString(R.string.oc_label_completed), completedSuffix));

    String cancelledSuffix = (cancelled > 0 ? " (" + cancelled + ")" : "");
    cancelledText.setText(String.format("%s%s", getContext().getString(R.string.oc_label_cancelled), cancelledSuffix));

    final int m = orderGroups.size();
    // Sorting runs after grouping and before filterOrders, so the adapter receives ordered lists.
    for (int i = 1; i <= m; i++) {
      Collections.sort(orderGroups.get(i), groupComparators.get(i));
    }

    filterOrders(-1, filterMode, searchEditText.getText().toString());
  }

  /**
   * Gates the timers and delayed reloads; only updateActiveUi sets it.
   */
  private boolean isActive;

  /**
   * Besides activating or deactivating, it always makes the view visible and, through showSearch,
   * saves the qualifying tab-1 Now orders.
   */
  public void setActive(boolean isActive) {
    updateActiveUi(isActive);
    setVisibility(VISIBLE);
    showSearch();
  }

  @Override
  public void showSearchPlaceholder() {
    updateActiveUi(true);
  }

  /**
   * When inactive, it stops the 25-second tasks and swaps the order sections for the start-use
   * panel; when active, it restarts the item timer and hides that panel. The detail fragment's
   * view is null-checked because it may not exist yet.
   */
  private void updateActiveUi(boolean isActive) {
    this.isActive = isActive;
    if (!isActive) {
      cancelAutoRefresh();
    } else {
      scheduleItemsRefresh();
    }

    notificationView.setVisibility(isActive ? VISIBLE : GONE);
    if (billDetailView.getView() != null) {
      billDetailView.getView().setVisibility(isActive ? VISIBLE : GONE);
    }
    bodyView.setVisibility(isActive ? VISIBLE : GONE);
    swipeRefreshLayout.setVisibility(isActive ? VISIBLE : GONE);
    footerView.setVisibility(isActive ? VISIBLE : GONE);

    if (isActive) {
      if (startUseView != null) {
        startUseView.setVisibility(GONE);
      }
    } else {
      inflateStartUseView();
      startUseView.setVisibility(VISIBLE);
    }
  }

  /**
   * A ViewStub can be inflated only once, so the panel and its texts are built on the first call
   * and reused afterwards. The shop name is filled here only if showStatusFilter has already
   * supplied shopInfo.
   */
  private void inflateStartUseView() {
    if (startUseView == null) {
      startUseView = startUseViewStub.inflate();

      shopNameText = (OcTextView) startUseView.findViewById(R.id.oc_now_shop);
      hotlineText = (OcTextView) startUseView.findViewById(R.id.oc_hotline);
      startUseNowDeliveryText = (OcTextView) startUseView.findViewById(R.id.oc_start_use_now_delivery);
      if (shopInfo != null) {
        shopNameText.setText(getContext().getString(R.string.oc_label_now_shop) + " " + this.shopInfo.restaurantName);
      }
      hotlineText.setText(String.format(getContext().getString(R.string.oc_label_now_account_hotline_variants),
          "https://help.delivery-support.example/portal/category/530?source=103"));
      startUseNowDeliveryText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Asks the presenter to enable receiving orders.
          requestStartUse();
        }
      });
    }
  }

  public void hideSearch() {
    this.setVisibility(View.GONE);
  }

  public void showSearch() {
    // Only when the view is visible, the enabled Now orders of the active tab that are not yet seen
    // are marked as seen.
    List<OrderCart> activeOrders = orderGroups.get(1);

    // Orders are saved only while this view is visible, and only when at least one qualifies, so
    // no empty save is sent.
    if (this.getVisibility() == View.VISIBLE && activeOrders != null) {
      List<OrderCart> processingOrders = new ArrayList<>();
      for (OrderCart it : activeOrders) {
        if (it.enabled && !it.forceRefresh && it.provider == DeliveryProvider.DELIVERY_PROVIDER_NOW.id) {
          processingOrders.add(it);
        }
      }
      if (!processingOrders.isEmpty()) {
        presenter.saveItems(processingOrders);
      }
    }
  }

  /**
   * Stores a chosen plan range and type, then sends them with the unchanged service status.
   */
  public void applyPlanTimeRange(long startTime, long endTime, int type) {
    planStartTime = startTime;
    planEndTime = endTime;
    planStatus = type;
    dispatchServiceStatus();
  }

  @Override
  public void setVisibility(int visibility) {
    // Acts only on a real change. Becoming visible stores the current time in hideStartTime.
    // Becoming GONE raises lastDismissTime to that stored time, or to the current time if none was
    // stored, so lastDismissTime never decreases here. Changes to INVISIBLE touch neither field.
    if (visibility != this.getVisibility()) {
      if (visibility == View.GONE) {
        if (hideStartTime == 0) {
          hideStartTime = System.currentTimeMillis();
        }
        if (lastDismissTime < hideStartTime) {
          lastDismissTime = hideStartTime;
        }
      } else if (visibility == View.VISIBLE) {
        hideStartTime = System.currentTimeMillis();
      }
    }
    super.setVisibility(visibility);
  }

  @Override
  public void showDeliveryFilter(boolean show) {
    deliveryFilterView.setVisibility(show ? View.VISIBLE : View.GONE);
    // Hiding the filter while it is selected clicks the second tab, tagged 2, which moves the
    // selection through the normal tab listener.
    if (!show && deliveryFilterView.isSelected()) {
      ((ViewGroup) findViewById(R.id.oc_now_filter_container)).getChildAt(1).performClick();
    }
  }

  @Override
  public void showPendingRedDot(boolean show) {
    emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  private long hideStartTime;

  @Override
  public void clearSearch() {
    // Sets the time to now without the never-decrease check that setVisibility applies.
    lastDismissTime = System.currentTimeMillis();
  }

  @Override
  public void showData(OrderFilterParams data) {
    // Handles the data exactly like a shop-settings load: it shows the orders and parses the
    // status values.
    onShopSettingLoaded(data);
  }
}
