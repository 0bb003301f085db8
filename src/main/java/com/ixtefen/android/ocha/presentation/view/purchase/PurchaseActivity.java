/*
 * Purchase screen with a vertical tab list on one side and a detail area that holds either a
 * RentalStatusView or a PaperListLayout. Picking a tab goes through TabAdapter.selectTab, which
 * updates the highlight and calls showDetail to swap the detail view and hand it this activity as
 * its progress listener. detailView is shared state: while its isInProgress is true, tab clicks,
 * tab swaps and the back button do nothing, and onProgressChanged shows or hides the spinner.
 * setupViews needs tabList, detailContainer and loadingSpinner assigned first; it selects tab 0
 * and then applies any deep link from the intent data.
 */
package com.ixtefen.android.ocha.presentation.view.purchase;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.KeyboardHelper;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionManager;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationUriMatcher;
import com.ixtefen.android.ocha.framework.service.notificationcentre.UriType;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

public class PurchaseActivity
  extends KeyboardDismissActivity
  implements ProgressListener
{
  /**
   * These three views are assigned by PurchaseActivity_.onViewChanged before setupViews runs.
   */
  FrameLayout detailContainer;
  View loadingSpinner;
  RecyclerView tabList;
  private TabAdapter tabAdapter;
  /**
   * Holds the same object as detailView, typed as a View, so it can be removed from
   * detailContainer; the two are set together.
   */
  private View currentDetailView;
  private PurchaseView detailView;
  
  // Opens the tab that matches a notification deep link, if any.
  private void handleDeepLink()
  {
    if (getIntent().getData() != null)
    {
      // A result of -1 means no pattern matched, so the intent data is ignored.
      if (NotificationUriMatcher.instance.getMatcher().match(getIntent().getData()) == -1) {
        return;
      }
      String uri = getIntent().getData().toString();
      // ORDER_PAPER is tested first, so a URI that contains both keys opens the paper tab.
      if (uri.contains(UriType.ORDER_PAPER.getKey()))
      {
        // Index 1 exists only when the ORDER_PAPER tab was added, which requires the permission;
        // without it, the default tab stays selected.
        if (this.tabAdapter.getItemCount() > 1) {
          this.tabAdapter.selectTab(1);
        }
      }
      else if (uri.contains(UriType.PAYMENT_HISTORY.getKey()))
      {
        // Tab 0 is already selected by setupViews, but selectTab doesn't skip the same index, so
        // this builds a new rental view.
        this.tabAdapter.selectTab(0);
        return;
      }
    }
  }
  
  private void onTabClicked(int position)
  {
    PurchaseView currentView = this.detailView;
    // A click is dropped while the current detail is busy, and also when no detail view exists
    // yet.
    if ((currentView != null) && (!currentView.isInProgress())) {
      this.tabAdapter.selectTab(position);
    }
  }
  
  private void showDetail(TabItem tab)
  {
    PurchaseView currentView = this.detailView;
    // This guard covers every caller of selectTab, including deep links and finishWithResult, not
    // just clicks.
    if ((currentView != null) && (currentView.isInProgress())) {
      return;
    }
    this.detailContainer.removeView(this.currentDetailView);
    this.currentDetailView = null;
    switch (tab.type)
    {
    case RENTAL_INFO: 
      RentalStatusView rentalView = RentalLayoutInflater.build(this);
      this.currentDetailView = rentalView;
      this.detailView = rentalView;
      break;
    case ORDER_PAPER: 
      PaperListLayout paperView = PaperListLayoutInflater.build(this);
      this.currentDetailView = paperView;
      this.detailView = paperView;
      break;
    default: 
      break;
    }
    PurchaseView newView = this.detailView;
    if (newView != null) {
      // Makes this activity the detail view's ProgressListener, so its progress changes reach
      // onProgressChanged.
      newView.setPurchaseLoader(this);
    }
    View newDetailView = this.currentDetailView;
    if (newDetailView != null) {
      // Index 0 puts the detail view below any other child of the container in drawing order.
      this.detailContainer.addView(newDetailView, 0);
    }
    // Closes a keyboard that a field in the old detail view may have left open.
    CommonUtils.hideKeyboard(getCurrentFocus());
  }
  
  void finishWithResult(int resultCode)
  {
    // -1 is Activity.RESULT_OK, and selecting tab 0 again puts a new RentalStatusView in place of
    // the old one; any other result, or the paper tab, changes nothing.
    if ((resultCode == -1) && ((this.currentDetailView instanceof RentalStatusView))) {
      this.tabAdapter.selectTab(0);
    }
  }
  
  void handleBackPress()
  {
    PurchaseView currentView = this.detailView;
    if (currentView != null)
    {
      // Back is ignored while the detail is busy; with no detail view, back does nothing at all.
      if (currentView.isInProgress()) {
        return;
      }
      onBackPressed();
    }
  }
  
  @Override
  public void onProgressChanged(boolean inProgress)
  {
    // 0 is View.VISIBLE and 8 is View.GONE.
    this.loadingSpinner.setVisibility(inProgress ? 0 : 8);
  }
  
  void setupViews()
  {
    this.tabList.setLayoutManager(new LinearLayoutManager(this));
    // Orientation 1 is vertical, to match the vertical LinearLayoutManager above.
    DividerItemDecoration divider = new DividerItemDecoration(this, 1);
    divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
    this.tabList.addItemDecoration(divider);
    // -1 is the ARGB int 0xFFFFFFFF, opaque white, so the spinner covers the content behind it.
    this.loadingSpinner.setBackgroundColor(-1);
    this.lifecycleHelper = new KeyboardHelper(this);
    this.tabAdapter = new TabAdapter();
    this.tabList.setAdapter(this.tabAdapter);
    // The default tab is built first, so a deep link that doesn't match still leaves a detail view
    // showing.
    this.tabAdapter.selectTab(0);
    handleDeepLink();
  }
  
  private class TabAdapter
    extends RecyclerView.Adapter
  {
    /**
     * Index into tabs of the highlighted tab; it starts at 0, the rental tab, which is always
     * present.
     */
    private int selectedIndex = 0;
    private List<PurchaseActivity.TabItem> tabs = new ArrayList();
    
    public TabAdapter()
    {
      this.tabs.add(new PurchaseActivity.TabItem(PurchaseActivity.this.getString(R.string.oc_label_payment), PurchaseActivity.PurchaseType.RENTAL_INFO, R.drawable.oc_ic_rental_normal, R.drawable.oc_ic_rental_active));
      // The paper tab exists only with this permission, so index 1 is valid only then, and
      // handleDeepLink checks getItemCount for that reason.
      if (PermissionManager.hasPermission(UserAction.ORDER_PAPER)) {
        this.tabs.add(new PurchaseActivity.TabItem(PurchaseActivity.this.getString(R.string.oc_title_order_printer_paper), PurchaseActivity.PurchaseType.ORDER_PAPER, R.drawable.icon_paper_normal, R.drawable.icon_paper_active));
      }
    }
    
    public TabViewHolder createTabViewHolder(ViewGroup parent, int viewType)
    {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_purchase_tab, parent, false);
      view.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View clickedView)
        {
          // The tag set in bindTab holds the row's position, and a click on the row already
          // selected is ignored.
          int position = (Integer)clickedView.getTag();
          if (position != PurchaseActivity.TabAdapter.this.selectedIndex) {
            PurchaseActivity.this.onTabClicked(position);
          }
        }
      });
      return new TabViewHolder(view);
    }
    
    public PurchaseActivity.TabItem getSelectedTab()
    {
      return (PurchaseActivity.TabItem)this.tabs.get(this.selectedIndex);
    }
    
    @Override
    public int getItemCount()
    {
      return this.tabs.size();
    }
    
    public void selectTab(int position)
    {
      int previousIndex = this.selectedIndex;
      // There is no bounds check, so a position outside tabs throws in getSelectedTab.
      this.selectedIndex = position;
      // Rebinding the old row and the new row moves the highlight and swaps their icons.
      notifyItemChanged(previousIndex);
      notifyItemChanged(this.selectedIndex);
      PurchaseActivity.this.showDetail(getSelectedTab());
    }
    
    public void bindTab(PurchaseActivity.TabViewHolder holder, int position)
    {
      PurchaseActivity.TabItem tab = (PurchaseActivity.TabItem)this.tabs.get(position);
      // The selected state lets state-list drawables on the row show it as active.
      holder.itemView.setSelected(this.selectedIndex == position);
      holder.itemView.setTag(Integer.valueOf(position));
      holder.titleView.setText(tab.title);
      if (position == this.selectedIndex) {
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(tab.iconActive, 0, 0, 0);
      } else {
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(tab.iconNormal, 0, 0, 0);
      }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      return createTabViewHolder(parent, viewType);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
      bindTab((PurchaseActivity.TabViewHolder)holder, position);
    }
  }
  
  private class TabItem
  {
    int iconActive;
    int iconNormal;
    String title;
    PurchaseActivity.PurchaseType type;
    
    public TabItem(String title, PurchaseActivity.PurchaseType type, int iconNormal, int iconActive)
    {
      this.title = title;
      this.type = type;
      this.iconNormal = iconNormal;
      this.iconActive = iconActive;
    }
  }
  
  private class TabViewHolder
    extends RecyclerView.ViewHolder
  {
    TextView titleView;
    
    public TabViewHolder(View view)
    {
      super(view);
      this.titleView = ((TextView)view.findViewById(R.id.oc_text_tab_title));
    }
  }
  
  private enum PurchaseType
  {
    RENTAL_INFO,
    ORDER_PAPER
  }
}
