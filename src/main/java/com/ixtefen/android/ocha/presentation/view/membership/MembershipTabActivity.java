/*
 * Membership screen with a left-hand tab list and a detail pane. Tab 0 is always the member list.
 * A point settings tab is added only for users who hold a member-setting permission or are an
 * owner in an online session. Clicking a tab clears the pane, puts that tab's content in it and
 * marks only that tab as selected. Both tab contents are built on first use and kept for reuse.
 * Activity results are passed to the member list, and the forward methods pass picker results to
 * the point setting view when it exists.
 */
package com.ixtefen.android.ocha.presentation.view.membership;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.drag.BaseRecyclerAdapter;
import com.ixtefen.android.ocha.commonui.util.ClickGuard;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionManager;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.MemberListAdapter;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.MemberListView;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MemberDetailActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.pointsetting.MemberPointSettingLayout;
import com.ixtefen.android.ocha.presentation.view.membership.pointsetting.MemberPointSystemSettingView;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class MembershipTabActivity extends KeyboardDismissActivity {

  /**
   * Assigned by the generated subclass when the layout is set. The getters throw if they are read
   * before that.
   */
  public ViewGroup tabList;
  public FrameLayout membershipDetail;

  /**
   * Shared by the member list click listener. A click is dropped while the guard reports it
   * blocked.
   */
  private final ClickGuard navigationGuard = new ClickGuard();
  /**
   * Index of the tab to open first. Values outside the built tab range fall back to 0.
   */
  protected int selectedTabIndex;
  private MemberListView memberListView;
  private MemberPointSettingLayout pointSettingView;
  /**
   * Holds only lookups that succeeded in findCachedViewById.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  public MemberPointSettingLayout getPointSettingView() {
    return this.pointSettingView;
  }

  public void setPointSettingView(MemberPointSettingLayout pointSettingView) {
    this.pointSettingView = pointSettingView;
  }

  public void setMemberListView(MemberListView memberListView) {
    this.memberListView = memberListView;
  }

  public MemberListView getMemberListView() {
    return this.memberListView;
  }

  public static final ClickGuard getNavigationGuard(MembershipTabActivity activity) {
    return activity.navigationGuard;
  }

  public ViewGroup getTabList() {
    ViewGroup viewGroup = this.tabList;
    // Throws when the field is unset, so the trailing return null is never reached.
    if (viewGroup != null) {
      return viewGroup;
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("tabList");
      return null;
    }
  }

  public FrameLayout getMembershipDetail() {
    FrameLayout frameLayout = this.membershipDetail;
    if (frameLayout != null) {
      return frameLayout;
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("membershipDetail");
      return null;
    }
  }

  /**
   * The member list tab is added first, so it is always index 0. The point settings tab, when
   * shown, is index 1.
   */
  public void setupTabs() {
    getTabList().addView(createTabView(R.drawable.icon_settings_mlist_normal,
        R.drawable.icon_settings_mlist_activate,
        R.string.oc_label_member_list, getTabList()));

    // && binds tighter than ||. Either permission is enough, and without one the user must be
    // online and an owner. Example: an offline owner with neither permission gets only the list
    // tab.
    boolean shouldShowMemberPointSetting = PermissionManager.hasPermission(UserAction.ACTION_MEMBER_SETTING_EDIT)
        || PermissionManager.hasPermission(UserAction.ACTION_MEMBER_SETTING_VIEW)
        || !LoginSession.isOfflineLogin() && LoginSession.getRoleType().isOwner();

    if (shouldShowMemberPointSetting) {
      getTabList().addView(createTabView(R.drawable.icon_settings_msetting_normal,
          R.drawable.icon_settings_msetting_active,
          R.string.oc_label_member_point_setting, getTabList()));
    }
    // performClick runs onTabClicked, which fills the detail pane. Example: selectedTabIndex 1
    // with only one tab built opens tab 0.
    if (selectedTabIndex < 0 || selectedTabIndex >= getTabList().getChildCount()) {
      getTabList().getChildAt(0).performClick();
    } else {
      getTabList().getChildAt(selectedTabIndex).performClick();
    }
  }

  public View createTabView(int iconNormal, int iconActive, int labelRes, ViewGroup parent) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // Inflated without attaching, so the caller adds it to the tab list.
    View view = getLayoutInflater().inflate(R.layout.ocha_tab_item, parent, false);

    ImageView ivIcon = view.findViewById(R.id.oc_tab_item_icon);
    // The selector drawable and the color state list switch on the selected state, which
    // onTabClicked sets.
    ivIcon.setImageDrawable(CommonUtils.createSelectorDrawable(iconNormal, iconActive, this));

    OcTextView tv = view.findViewById(R.id.oc_tab_item_name);
    tv.setTextColor(CommonUtils.createColorStateList(R.color.oc_text_dark, R.color.oc_new_green, this));
    tv.setText(labelRes);

    view.setOnClickListener(v -> onTabClicked(this, v));

    Intrinsics.checkNotNullExpressionValue(view, "tabView");
    return view;
  }

  private static final void onTabClicked(MembershipTabActivity membershipTabActivity, View view) {
    Intrinsics.checkNotNullParameter(membershipTabActivity, "this$0");
    // A click on the tab that is already selected does nothing. Otherwise the pane is cleared
    // first, because the cached content views may still have a parent.
    if (!view.isSelected()) {
      membershipTabActivity.getMembershipDetail().removeAllViews();
      int count = membershipTabActivity.getTabList().getChildCount();
      int nextIndex = 0;
      // Walks every tab once. It adds content only for the clicked index and deselects all others.
      // Example: clicking index 1 while 0 is selected deselects 0 and shows createTabContent(1).
      while (nextIndex < count) {
        int index = nextIndex;
        nextIndex = index + 1;
        if (Intrinsics.areEqual(membershipTabActivity.getTabList().getChildAt(index), view)) {
          membershipTabActivity.getMembershipDetail().addView(membershipTabActivity.createTabContent(index));
        } else {
          membershipTabActivity.getTabList().getChildAt(index).setSelected(false);
        }
      }
      view.setSelected(true);
    }
  }

  // Tab 0 shows the member list, any other tab the point settings; both views are created once.
  public View createTabContent(int tabIndex) {
    // Content fills the whole pane. The list adapter's click listener opens member detail.
    if (tabIndex == 0) {
      if (this.getMemberListView() == null) {
        setMemberListView(new MemberListView(this));
        MemberListView memberListView = this.getMemberListView();
        Intrinsics.checkNotNull(memberListView);
        memberListView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        MemberListView memberListView2 = this.getMemberListView();
        Intrinsics.checkNotNull(memberListView2);
        memberListView2.setLayoutResource(R.layout.ocha_view_member_list);
        MemberListAdapter adapter = new MemberListAdapter();
        adapter.setListener(new BaseRecyclerAdapter.OnItemClickListener<MemberAccountInfo>() {
          @Override
          public void onItemClick(MemberAccountInfo data, int position) {
            Intrinsics.checkNotNullParameter(data, "data");
            // The tap is ignored when the guard reports a blocked click, so no detail screen
            // opens.
            if (MembershipTabActivity.getNavigationGuard(MembershipTabActivity.this).isClickBlocked()) {
              return;
            }
            // Highlights the row, then starts member detail with request code 17. Its result comes
            // back through onActivityResult to the member list view.
            adapter.setSelectedPosition(position);
            MemberDetailActivity_.intentBuilder(MembershipTabActivity.this).setMember(data).startForResult(17);
          }
        });
        MemberListView memberListView3 = this.getMemberListView();
        Intrinsics.checkNotNull(memberListView3);
        memberListView3.setAdapter(adapter);
      }
      MemberListView memberListView4 = this.getMemberListView();
      Intrinsics.checkNotNull(memberListView4);
      return memberListView4;
    }
    // Any non-zero index gets the view built by MemberPointSystemSettingView.build.
    if (this.getPointSettingView() == null) {
      this.setPointSettingView(MemberPointSystemSettingView.build(this));
    }
    MemberPointSettingLayout pointSettingView = this.getPointSettingView();
    Intrinsics.checkNotNull(pointSettingView);
    return pointSettingView;
  }

  public void navigateBack() {
    this.onBackPressed();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    MemberListView memberListView = this.getMemberListView();
    if (memberListView != null) {
      memberListView.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Used for request code 1. It acts only on RESULT_OK with a non-null selection and an existing
   * point setting view. quantity may be null.
   */
  public void forwardPointSelection(int resultCode, Integer selectedItem, BigDecimal quantity) {
    if (resultCode == RESULT_OK && selectedItem != null) {
      MemberPointSettingLayout settingView = this.getPointSettingView();
      if (settingView != null) {
        settingView.onPayRewardPicked(selectedItem, quantity);
      }
    }
  }

  /**
   * Used for request code 2. It has the same conditions as forwardPointSelection and calls
   * onRedeemPicked.
   */
  public void forwardPointSettingChange(int resultCode, Integer selectedItem, BigDecimal quantity) {
    if (resultCode == RESULT_OK && selectedItem != null) {
      MemberPointSettingLayout settingView = this.getPointSettingView();
      if (settingView != null) {
        settingView.onRedeemPicked(selectedItem, quantity);
      }
    }
  }

  /**
   * Used for request code 3. It passes only the selected option to onExpiryPicked.
   */
  public void forwardSelectedOption(int resultCode, Integer selectedItem) {
    if (resultCode == RESULT_OK && selectedItem != null) {
      MemberPointSettingLayout settingView = this.getPointSettingView();
      if (settingView != null) {
        settingView.onExpiryPicked(selectedItem);
      }
    }
  }

  /**
   * Used for request code 4. A null list or a result other than OK is ignored.
   */
  public void forwardRewardItems(int resultCode, ArrayList<String> rewardItems) {
    if (resultCode == RESULT_OK && rewardItems != null) {
      MemberPointSettingLayout settingView = this.getPointSettingView();
      if (settingView != null) {
        settingView.onItemsPicked(rewardItems);
      }
    }
  }

  /**
   * A cache hit is returned directly. On a miss the view is looked up and stored only if found, so
   * an id that is absent is looked up again on the next call.
   */
  public View findCachedViewById(final int id) {
    Map<Integer, View> cache = this.viewCache;
    View view = cache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      if (view == null) {
        view = null;
      } else {
        cache.put(id, view);
      }
    }
    return view;
  }
}
