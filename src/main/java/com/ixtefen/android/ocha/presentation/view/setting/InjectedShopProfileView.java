package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates the shop profile layout into itself and binds its rows and their clicks.
 */
public final class InjectedShopProfileView extends ShopProfileView implements HasViews, OnViewChangedListener {
  private boolean viewInflated = false;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public InjectedShopProfileView(Context context) {
    super(context);
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * A view built in code is never inflated from XML, so onFinishInflate is called here.
   */
  public static ShopProfileView create(Context context) {
    InjectedShopProfileView view = new InjectedShopProfileView(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    if (!viewInflated) {
      viewInflated = true;
      inflate(getContext(), R.layout.ocha_view_setting_shop_profile, this);
      viewNotifier.notifyViewChanged((HasViews) this);
    }
    super.onFinishInflate();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void onClick(View view, final Runnable action) {
    if (view != null) {
      view.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          action.run();
        }
      });
    }
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    shopNameRow = (OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_edit_shop_name);
    shopPhoneRow = (OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_edit_shop_phone);
    shopCategoryRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_row_shop_category);
    productCategoryRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_row_product_category);
    addressRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_row_shop_address);
    ownerPhoneRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_row_owner_phone);
    emailRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_row_owner_email);
    onClick(shopCategoryRow, new Runnable() {
      @Override
      public void run() {
        openShopCategoryPicker();
      }
    });
    onClick(productCategoryRow, new Runnable() {
      @Override
      public void run() {
        openProductCategoryPicker();
      }
    });
    onClick(addressRow, new Runnable() {
      @Override
      public void run() {
        openAddress();
      }
    });
    onClick(ownerPhoneRow, new Runnable() {
      @Override
      public void run() {
        openOwnerPhone();
      }
    });
    onClick(emailRow, new Runnable() {
      @Override
      public void run() {
        openEmailSetting();
      }
    });
    setupViews();
  }
}
