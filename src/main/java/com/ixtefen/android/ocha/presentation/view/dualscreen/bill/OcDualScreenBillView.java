/*
 * Shows the customer-facing bill on a two-screen device. The left screen holds a header (a
 * take-away number, or a table name and guest count), the enabled cart items that fit, and the
 * summary rows. The right screen holds the items that did not fit, an ad image view, or the charge
 * info, depending on the view type. A presenter created in initialize pushes cart, order-number,
 * member, charge, view-type and setting updates into the interface methods, which rebind from the
 * last stored cart. Item rows are fitted to the measured height of the item area, and their views
 * are reused between renders.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.bill;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.core.view.ViewGroupKt;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcPriceTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartExtraFee;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenBillData;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenViewType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.presentation.component.ApplicationInjector;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view.BillItemView;
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view.DualScreenBillImageView;
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view.DualScreenBillImageView_;
import com.ixtefen.android.ocha.presentation.view.dualscreen.charge.DualScreenChargeInfoView;
import com.ixtefen.android.ocha.presentation.view.dualscreen.charge.DualScreenChargeResultView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OcDualScreenBillView extends LinearLayout implements DualScreenBillView {
   public static final OcDualScreenBillView.Companion Companion = new OcDualScreenBillView.Companion((kotlin.jvm.internal.DefaultConstructorMarker)null);
   /**
    * Null until initialize finds a user component. onDetachedFromWindow checks it before
    * unsubscribing, but bindMember calls it without a check.
    */
   private DualScreenBillPresenter billPresenter;
   /**
    * The public view fields are reached only through their getters, and no bind method checks them
    * for null, so every one must be assigned before the first cart, setting or member update
    * arrives.
    */
   public View billView;
   public View leftScreen;
   public View headerDineIn;
   public View headerTakeAway;
   public OcTextView takeAwayNumber;
   public OcTextView tableName;
   public OcTextView customerNumber;
   public View subTotalView;
   public OcTextView subTotalTextView;
   public OcPriceTextView subTotalAmount;
   public View discountView;
   public OcTextView discountName;
   public OcPriceTextView discountAmount;
   public View surchargeView;
   public OcTextView surchargeName;
   public OcPriceTextView surchargeAmount;
   public View serviceChargeView;
   public OcTextView serviceChargeName;
   public OcPriceTextView serviceChargeAmount;
   public View taxView;
   public OcTextView taxName;
   public OcPriceTextView taxAmount;
   public View roundingView;
   public OcTextView roundingName;
   public OcPriceTextView roundingAmount;
   public View memberInfoView;
   public OcTextView memberInfoName;
   public OcTextView memberInfoId;
   public OcTextView memberInfoPoints;
   public View memberDiscountView;
   public OcTextView memberDiscountText;
   public OcPriceTextView memberDiscountAmount;
   public View totalView;
   public OcTextView totalText;
   public OcPriceTextView totalAmount;
   public ViewGroup itemViewGroup;
   public ViewGroup rightScreenView;
   /**
    * The last cart passed to showCart. Member, order-number and view-type callbacks rebind from it
    * and skip the item refresh while it is null.
    */
   private StagingCart stagingCart;
   /**
    * Rebuilt on each updateBillItems call and read by both render passes. It stays null until the
    * first cart arrives, but renderBillItems only runs after collectEnabledItems.
    */
   private ArrayList<CartItem> billItemList;
   /**
    * With orderSequence, set by showTakeAwayOrderNo. bindTakeAwayNumber shows this pair only for
    * an unsaved take-away cart with no name.
    */
   private String orderNo;
   private int orderSequence;
   /**
    * Built on first need and then kept. removeAllViews on the right screen detaches it, and
    * renderOverflowItems attaches it again.
    */
   private DualScreenBillImageView adView;
   /**
    * The last height seen for the item area. Zero means no layout pass has happened yet, and
    * renderBillItems then draws nothing.
    */
   private int itemViewHeight;
   /**
    * Item views taken off both screens before a render. getBillItemView draws from here before
    * creating new ones.
    */
   private ArrayList<BillItemView> itemViewCache;
   /**
    * Kept so that setSetting can show it once membership turns on, and so that showMemberDiscount
    * can adjust its point total.
    */
   private MemberAccountInfo memberInfo;
   /**
    * Kept so that setViewType can replay it: whether the member discount row shows depends on the
    * view type.
    */
   private OrderMemberData orderMemberData;
   /**
    * Kept so that renderOverflowItems can put the charge view back after an item re-render has
    * cleared the right screen.
    */
   private DualScreenBillData chargeInfoData;
   /**
    * Compared with the id of DualScreenViewType.CHARGE. It keeps the field default of 0 until
    * setViewType is called.
    */
   private int dualScreenViewType;
   private boolean membershipEnabled;
   public Map<Integer, View> viewCache;

   /**
    * Only sets the field defaults. No child views are inflated or assigned here.
    */
   public OcDualScreenBillView(Context context) {
      super(context);
      this.orderNo = "";
      this.itemViewCache = new ArrayList<>();
      this.viewCache = (Map)(new LinkedHashMap<>());
   }

   public View getBillView() {
      return this.billView;
   }

   public void setBillView(View billView) {
      this.billView = billView;
   }

   public View getLeftScreen() {
      return this.leftScreen;
   }

   public void setLeftScreen(View leftScreen) {
      this.leftScreen = leftScreen;
   }

   public View getHeaderDineIn() {
      return this.headerDineIn;
   }

   public void setHeaderDineIn(View headerDineIn) {
      this.headerDineIn = headerDineIn;
   }

   public View getHeaderTakeAway() {
      return this.headerTakeAway;
   }

   public void setHeaderTakeAway(View headerTakeAway) {
      this.headerTakeAway = headerTakeAway;
   }

   public OcTextView getTakeAwayNumber() {
      return this.takeAwayNumber;
   }

   public void setTakeAwayNumber(OcTextView takeAwayNumber) {
      this.takeAwayNumber = takeAwayNumber;
   }

   public OcTextView getTableName() {
      return this.tableName;
   }

   public void setTableName(OcTextView tableName) {
      this.tableName = tableName;
   }

   public OcTextView getCustomerNumber() {
      return this.customerNumber;
   }

   public void setCustomerNumber(OcTextView customerNumber) {
      this.customerNumber = customerNumber;
   }

   public View getSubTotalView() {
      return this.subTotalView;
   }

   public void setSubTotalView(View subTotalView) {
      this.subTotalView = subTotalView;
   }

   public OcTextView getSubTotalTextView() {
      return this.subTotalTextView;
   }

   public void setSubTotalTextView(OcTextView subTotalTextView) {
      this.subTotalTextView = subTotalTextView;
   }

   public OcPriceTextView getSubTotalAmount() {
      return this.subTotalAmount;
   }

   public void setSubTotalAmount(OcPriceTextView subTotalAmount) {
      this.subTotalAmount = subTotalAmount;
   }

   public View getDiscountView() {
      return this.discountView;
   }

   public void setDiscountView(View discountView) {
      this.discountView = discountView;
   }

   public OcTextView getDiscountName() {
      return this.discountName;
   }

   public void setDiscountName(OcTextView discountName) {
      this.discountName = discountName;
   }

   public OcPriceTextView getDiscountAmount() {
      return this.discountAmount;
   }

   public void setDiscountAmount(OcPriceTextView discountAmount) {
      this.discountAmount = discountAmount;
   }

   public View getSurchargeView() {
      return this.surchargeView;
   }

   public void setSurchargeView(View surchargeView) {
      this.surchargeView = surchargeView;
   }

   public OcTextView getSurchargeName() {
      return this.surchargeName;
   }

   public void setSurchargeName(OcTextView surchargeName) {
      this.surchargeName = surchargeName;
   }

   public OcPriceTextView getSurchargeAmount() {
      return this.surchargeAmount;
   }

   public void setSurchargeAmount(OcPriceTextView surchargeAmount) {
      this.surchargeAmount = surchargeAmount;
   }

   public View getServiceChargeView() {
      return this.serviceChargeView;
   }

   public void setServiceChargeView(View serviceChargeView) {
      this.serviceChargeView = serviceChargeView;
   }

   public OcTextView getServiceChargeName() {
      return this.serviceChargeName;
   }

   public void setServiceChargeName(OcTextView serviceChargeName) {
      this.serviceChargeName = serviceChargeName;
   }

   public OcPriceTextView getServiceChargeAmount() {
      return this.serviceChargeAmount;
   }

   public void setServiceChargeAmount(OcPriceTextView serviceChargeAmount) {
      this.serviceChargeAmount = serviceChargeAmount;
   }

   public View getTaxView() {
      return this.taxView;
   }

   public void setTaxView(View taxView) {
      this.taxView = taxView;
   }

   public OcTextView getTaxName() {
      return this.taxName;
   }

   public void setTaxName(OcTextView taxName) {
      this.taxName = taxName;
   }

   public OcPriceTextView getTaxAmount() {
      return this.taxAmount;
   }

   public void setTaxAmount(OcPriceTextView taxAmount) {
      this.taxAmount = taxAmount;
   }

   public View getRoundingView() {
      return this.roundingView;
   }

   public void setRoundingView(View roundingView) {
      this.roundingView = roundingView;
   }

   public OcTextView getRoundingName() {
      return this.roundingName;
   }

   public void setRoundingName(OcTextView roundingName) {
      this.roundingName = roundingName;
   }

   public OcPriceTextView getRoundingAmount() {
      return this.roundingAmount;
   }

   public void setRoundingAmount(OcPriceTextView roundingAmount) {
      this.roundingAmount = roundingAmount;
   }

   public View getMemberInfoView() {
      return this.memberInfoView;
   }

   public void setMemberInfoView(View memberInfoView) {
      this.memberInfoView = memberInfoView;
   }

   public OcTextView getMemberInfoName() {
      return this.memberInfoName;
   }

   public void setMemberInfoName(OcTextView memberInfoName) {
      this.memberInfoName = memberInfoName;
   }

   public OcTextView getMemberInfoId() {
      return this.memberInfoId;
   }

   public void setMemberInfoId(OcTextView memberInfoId) {
      this.memberInfoId = memberInfoId;
   }

   public OcTextView getMemberInfoPoints() {
      return this.memberInfoPoints;
   }

   public void setMemberInfoPoints(OcTextView memberInfoPoints) {
      this.memberInfoPoints = memberInfoPoints;
   }

   public View getMemberDiscountView() {
      return this.memberDiscountView;
   }

   public void setMemberDiscountView(View memberDiscountView) {
      this.memberDiscountView = memberDiscountView;
   }

   public OcTextView getMemberDiscountText() {
      return this.memberDiscountText;
   }

   public void setMemberDiscountText(OcTextView memberDiscountText) {
      this.memberDiscountText = memberDiscountText;
   }

   public OcPriceTextView getMemberDiscountAmount() {
      return this.memberDiscountAmount;
   }

   public void setMemberDiscountAmount(OcPriceTextView memberDiscountAmount) {
      this.memberDiscountAmount = memberDiscountAmount;
   }

   public View getTotalView() {
      return this.totalView;
   }

   public void setTotalView(View totalView) {
      this.totalView = totalView;
   }

   public OcTextView getTotalText() {
      return this.totalText;
   }

   public void setTotalText(OcTextView totalText) {
      this.totalText = totalText;
   }

   public OcPriceTextView getTotalAmount() {
      return this.totalAmount;
   }

   public void setTotalAmount(OcPriceTextView totalAmount) {
      this.totalAmount = totalAmount;
   }

   public ViewGroup getItemViewGroup() {
      return this.itemViewGroup;
   }

   public void setItemViewGroup(ViewGroup itemViewGroup) {
      this.itemViewGroup = itemViewGroup;
   }

   public ViewGroup getRightScreenView() {
      return this.rightScreenView;
   }

   public void setRightScreenView(ViewGroup rightScreenView) {
      this.rightScreenView = rightScreenView;
   }

   public void initialize() {
      AppLogger.INSTANCE.log("OcDualScreenBillView", "init");
      // Without a user component there is nothing to inject, so the view keeps no presenter and
      // receives no updates.
      if (OchaApp.getInstance().getUserComponent() == null) {
         return;
      }

      this.billPresenter = new DualScreenBillPresenter((DualScreenBillView)this);
      ApplicationInjector injector = OchaApp.getInstance().getUserComponent();
      // Injection must happen before any monitor or load call, since those calls use the
      // presenter's injected dependencies.
      injector.inject(this.billPresenter);
      AppLogger.INSTANCE.log("OcDualScreenBillView", String.valueOf(this.billPresenter));
      this.billPresenter.monitorStagingCart();
      this.billPresenter.monitorTakeAwayOrderNo();
      this.billPresenter.loadTakeAwayOrderNo();
      this.billPresenter.monitorOrderMemberDataUpdate();
      this.billPresenter.monitorChargeInfoUpdate();
      this.billPresenter.monitorViewTypeUpdate();
      this.billPresenter.loadSetting();
      // Redraws any cart stored before a re-initialisation. On the first call the field is still
      // null, and showCart returns at once.
      this.showCart(this.stagingCart);
   }

   @Override
   public void showCart(StagingCart stagingCart) {
      if (stagingCart == null) {
         return;
      }

      this.stagingCart = stagingCart;
      this.bindDineType(stagingCart);
      this.bindSubTotal(stagingCart);
      this.bindDiscount(stagingCart);
      this.bindSurcharge(stagingCart);
      this.bindServiceCharge(stagingCart);
      this.bindTax(stagingCart);
      this.bindRounding(stagingCart);
      this.bindTotal(stagingCart);
      this.bindMember(stagingCart);
      this.updateBillItems(stagingCart);
   }

   @Override
   public void showTakeAwayOrderNo(String orderNo, int orderSequence) {
      this.orderNo = orderNo;
      this.orderSequence = orderSequence;
      this.bindDineType(this.stagingCart);
   }

   /**
    * The item list must be rebuilt before the layout pass, because both render paths iterate
    * billItemList.
    */
   private void updateBillItems(StagingCart stagingCart) {
      this.collectEnabledItems(stagingCart);
      this.setupItemLayout();
   }

   /**
    * Each call registers a fresh listener that removes itself after its first callback, so one
    * re-render follows each call at most. The direct render below uses the previously recorded
    * height.
    */
   private void setupItemLayout() {
      // Re-render once the item area has been laid out and its height is known.
      this.getLeftScreen().getViewTreeObserver().addOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)new ViewTreeObserver.OnGlobalLayoutListener() {
         @Override
         public void onGlobalLayout() {
            // Re-renders only when the height changed. For example, on the first layout the stored
            // 0 becomes the measured 540, which triggers a render.
            if (OcDualScreenBillView.this.itemViewHeight != OcDualScreenBillView.this.getItemViewGroup().getHeight()) {
               OcDualScreenBillView.this.itemViewHeight = OcDualScreenBillView.this.getItemViewGroup().getHeight();
               OcDualScreenBillView.this.renderBillItems();
            }

            OcDualScreenBillView.this.getLeftScreen().getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)this);
         }
      });
      this.renderBillItems();
   }

   /**
    * Fills the left list top-down with item views until the next one would exceed itemViewHeight,
    * then lets renderOverflowItems decide what the right screen shows.
    */
   private void renderBillItems() {
      if (this.itemViewHeight == 0) {
         return;
      }

      // The children are collected for reuse before removeAllViews runs, because they can no
      // longer be read once removed.
      this.recycleBillItemViews(this.getItemViewGroup(), this.getRightScreenView());
      this.getItemViewGroup().removeAllViews();
      // This also detaches the ad view and any charge view from the right screen.
      this.getRightScreenView().removeAllViews();
      int maxHeight = this.itemViewHeight;
      boolean allItemsFit = true;
      int index = 0;
      int usedHeight = 0;
      int lastShownIndex = -1;

      // Fill the left list until the next item no longer fits.
      for (CartItem item : this.billItemList) {
         int nextIndex = index + 1;
         BillItemView itemView = this.getBillItemView();
         itemView.bindCartItem(item);
         // A measure spec of 0 means UNSPECIFIED with size 0, so each view reports its natural
         // height for the fit check.
         itemView.measure(0, 0);
         usedHeight += itemView.getMeasuredHeight();
         // An item that ends exactly at the limit still fits. With a height of 300 and four rows
         // of 100 each, the running totals are 100, 200, 300 and 400, so rows 0 to 2 are shown,
         // lastShownIndex is 2, and the fourth row overflows.
         if (usedHeight > maxHeight) {
            allItemsFit = false;
            break;
         }

         this.getItemViewGroup().addView((View)itemView);
         lastShownIndex = index;
         index = nextIndex;
      }

      this.renderOverflowItems(allItemsFit, lastShownIndex);
   }

   /**
    * In charge mode the right screen always belongs to the charge view. Otherwise it gets the
    * overflow items if something did not fit, or the ad view if everything did.
    */
   private void renderOverflowItems(boolean allItemsFit, int lastShownIndex) {
      if (this.dualScreenViewType != DualScreenViewType.CHARGE.getId()) {
         if (!allItemsFit) {
            // Items that did not fit on the left go to the right screen.
            int index = 0;
            // Rows after lastShownIndex are added without measuring. With the earlier example,
            // only index 3 lands here, and the right screen has no height limit.
            for (CartItem item : this.billItemList) {
               int nextIndex = index + 1;
               if (index > lastShownIndex) {
                  BillItemView itemView = this.getBillItemView();
                  itemView.bindCartItem(item);
                  this.getRightScreenView().addView((View)itemView);
               }

               index = nextIndex;
            }
         } else {
            // The ad view is created and shown only when the whole list fits on the left.
            if (this.adView == null) {
               this.adView = DualScreenBillImageView_.build(this.getContext());
            }

            if (this.adView != null) {
               this.adView.setVisibility(View.VISIBLE);
            }

            if (this.adView != null) {
               this.adView.setLayoutParams((ViewGroup.LayoutParams)new LinearLayout.LayoutParams(-1, -1));
            }

            ViewParent parent = this.adView != null ? this.adView.getParent() : null;
            // It is added only when detached. Since the earlier removeAllViews detached it, it is
            // normally re-added on every render.
            if (parent == null) {
               this.getRightScreenView().addView((View)this.adView);
            }
         }
      } else {
         // If no charge data has arrived yet, the right screen stays empty after being cleared.
         DualScreenBillData chargeInfoData = this.chargeInfoData;
         if (chargeInfoData != null) {
            this.showChargeInfo(chargeInfoData);
         }
      }
   }

   /**
    * Staging items come first, then cart items, each list walked from its last element to its
    * first. Disabled items are left out.
    */
   private void collectEnabledItems(StagingCart stagingCart) {
      this.billItemList = new ArrayList<>();
      if (stagingCart.stagingItems != null && !stagingCart.stagingItems.isEmpty()) {
         for (Object element : kotlin.collections.CollectionsKt.reversed((Iterable)stagingCart.stagingItems)) {
            CartItem item = (CartItem)element;
            if (item.enabled) {
               this.billItemList.add(item);
            }
         }
      }

      if (stagingCart.cartItems != null && !stagingCart.cartItems.isEmpty()) {
         for (Object element : kotlin.collections.CollectionsKt.reversed((Iterable)stagingCart.cartItems)) {
            CartItem item = (CartItem)element;
            if (item.enabled) {
               this.billItemList.add(item);
            }
         }
      }
   }

   /**
    * A null cart is ignored. The take-away header is shown only when dineType equals the TAKE_AWAY
    * id; every other dine type gets the dine-in header with a table name and a guest count.
    */
   private void bindDineType(StagingCart stagingCart) {
      if (stagingCart == null) {
         return;
      }

      if (stagingCart.dineType == DineType.TAKE_AWAY.id) {
         this.bindTakeAwayNumber(stagingCart);
         this.getHeaderTakeAway().setVisibility(View.VISIBLE);
         this.getHeaderDineIn().setVisibility(View.GONE);
      } else {
         this.bindTableName(stagingCart);
         this.bindCustomerNumber(stagingCart);
         this.getHeaderTakeAway().setVisibility(View.GONE);
         this.getHeaderDineIn().setVisibility(View.VISIBLE);
      }
   }

   /**
    * The first match wins: a positive table number; then table info without a number, taken from
    * the active table record (which leaves the old text when that record is null); then a staging
    * table with area and name; then the name of a persisted cart. If none match, the text is
    * cleared.
    */
   private void bindTableName(StagingCart stagingCart) {
      if (stagingCart.tableNumber > 0) {
         this.getTableName().setText((CharSequence)this.getContext().getString(com.ochapos.vn.R.string.oc_label_table_x, Integer.valueOf(stagingCart.tableNumber)));
      } else if (stagingCart.hasTableInfoWithoutNumber()) {
         TableAreaOrderRecord tableInfo = stagingCart.getActiveTableInfo();
         if (tableInfo != null) {
            this.getTableName().setText((CharSequence)this.getContext().getString(com.ochapos.vn.R.string.oc_label_table_name_w_area_x, tableInfo.areaName, tableInfo.tableName));
         }
      } else if (stagingCart.stagingTable != null) {
         this.getTableName().setText((CharSequence)this.getContext().getString(com.ochapos.vn.R.string.oc_label_table_name_w_area_x, stagingCart.stagingTable.areaName, stagingCart.stagingTable.tableName));
      } else if (!StringUtils.isEmpty(stagingCart.name) && stagingCart.isPersisted()) {
         this.getTableName().setText((CharSequence)stagingCart.name);
      } else {
         this.getTableName().setText((CharSequence)"");
      }
   }

   /**
    * An unsaved cart with no name takes the order number and sequence last pushed by the
    * presenter. Any other cart uses its own name and queue number.
    */
   private void bindTakeAwayNumber(StagingCart stagingCart) {
      if (StringUtils.isEmpty(stagingCart.name) && !stagingCart.isPersisted()) {
         this.showTakeAwayNumber(this.orderNo, this.orderSequence);
      } else {
         this.showTakeAwayNumber(stagingCart.name, stagingCart.getQueueNumber());
      }
   }

   /**
    * A pending newCustomerCount string takes priority over the stored count. A persisted cart
    * shows customerCount as two digits, for example 3 becomes 03. An unsaved cart shows 01.
    */
   private void bindCustomerNumber(StagingCart stagingCart) {
      if (StringUtils.isEmpty(stagingCart.newCustomerCount)) {
         if (stagingCart.isPersisted()) {
            String text = String.format(Locale.getDefault(), "%02d", stagingCart.customerCount);
            this.getCustomerNumber().setText((CharSequence)text);
         } else {
            String text = String.format(Locale.getDefault(), "%02d", 1);
            this.getCustomerNumber().setText((CharSequence)text);
         }
      } else {
         String newCustomerCount = stagingCart.newCustomerCount;
         // Only strings shorter than two characters are padded: 5 becomes 05, while 12 and 123 are
         // shown unchanged.
         String text = newCustomerCount.length() < 2 ? "0" + newCustomerCount : newCustomerCount;
         this.getCustomerNumber().setText((CharSequence)text);
      }
   }

   /**
    * The row is hidden when the total quantity is zero or less. Its amount is recomputed from the
    * items rather than read from a display field.
    */
   private void bindSubTotal(StagingCart stagingCart) {
      if (stagingCart.getTotalQuantity() <= 0) {
         this.getSubTotalView().setVisibility(View.GONE);
      } else {
         this.getSubTotalView().setVisibility(View.VISIBLE);
         this.getSubTotalAmount().setPrice(this.calculateTotal(stagingCart));
      }
   }

   /**
    * Sums subtotal times quantity over the enabled items of both lists. For example, subtotals of
    * 2.50 with quantity 3 and 4.00 with quantity 1 give 11.50.
    */
   public BigDecimal calculateTotal(StagingCart stagingCart) {
      BigDecimal totalPrice = BigDecimal.ZERO;
      List<CartItem> cartItems = stagingCart.cartItems;
      if (cartItems != null) {
         for (CartItem item : cartItems) {
            if (item.enabled) {
               BigDecimal subtotal = item.getSubtotal();
               totalPrice = totalPrice.add(subtotal == null ? null : subtotal.multiply(new BigDecimal(item.quantity)));
            }
         }
      }

      List<CartItem> stagingItems = stagingCart.stagingItems;
      if (stagingItems != null) {
         for (CartItem item : stagingItems) {
            if (item.enabled) {
               BigDecimal subtotal = item.getSubtotal();
               totalPrice = totalPrice.add(subtotal == null ? null : subtotal.multiply(new BigDecimal(item.quantity)));
            }
         }
      }

      return totalPrice;
   }

   /**
    * The row shows only when the cart lists at least one discount. The amount comes from
    * discountsDisplay, not from the listed entries.
    */
   private void bindDiscount(StagingCart stagingCart) {
      List<CartDiscount> discounts = stagingCart.getCartItemList();
      if (!discounts.isEmpty()) {
         this.getDiscountName().setText((CharSequence)this.getContext().getString(com.ochapos.vn.R.string.oc_label_discounts));
         if (discounts.size() > 1) {
            // With two or more discounts, the label gains the count in parentheses, for example
            // label(3). A single discount shows the bare label.
            String text = String.format("%s(%s)", this.getContext().getString(com.ochapos.vn.R.string.oc_label_discounts), discounts.size());
            this.getDiscountName().setText((CharSequence)text);
         }

         this.getDiscountAmount().setPrice(stagingCart.discountsDisplay);
         this.getDiscountView().setVisibility(View.VISIBLE);
      } else {
         this.getDiscountView().setVisibility(View.GONE);
      }
   }

   /**
    * Built like the discount row: a count suffix appears only for two or more active extra fees,
    * and the amount is extraFeeDisplay.
    */
   private void bindSurcharge(StagingCart stagingCart) {
      List<CartExtraFee> extraFees = stagingCart.getActiveExtraFees();
      if (!extraFees.isEmpty()) {
         this.getSurchargeName().setText((CharSequence)this.getContext().getString(com.ochapos.vn.R.string.oc_label_surcharges));
         if (extraFees.size() > 1) {
            String text = String.format("%s(%s)", this.getContext().getString(com.ochapos.vn.R.string.oc_label_surcharges), extraFees.size());
            this.getSurchargeName().setText((CharSequence)text);
         }

         this.getSurchargeAmount().setPrice(stagingCart.extraFeeDisplay);
         this.getSurchargeView().setVisibility(View.VISIBLE);
      } else {
         this.getSurchargeView().setVisibility(View.GONE);
      }
   }

   private void bindServiceCharge(StagingCart stagingCart) {
      // compareTo treats any zero scale as zero, so 0.00 hides the row just as null does.
      if (stagingCart.addedServiceChargeDisplay != null && stagingCart.addedServiceChargeDisplay.compareTo(BigDecimal.ZERO) != 0) {
         this.getServiceChargeName().setText((CharSequence)this.getContext().getString(com.ochapos.vn.R.string.oc_label_service_charge));
         this.getServiceChargeAmount().setPrice(stagingCart.addedServiceChargeDisplay);
         this.getServiceChargeView().setVisibility(View.VISIBLE);
      } else {
         this.getServiceChargeView().setVisibility(View.GONE);
      }
   }

   private void bindTax(StagingCart stagingCart) {
      // The row appears only when the added tax is non-zero, but the amount shown is added plus
      // included tax. For example, 5.00 added and 2.00 included shows 7.00.
      if (stagingCart.addedTaxDisplay != null && stagingCart.addedTaxDisplay.compareTo(BigDecimal.ZERO) != 0) {
         this.getTaxName().setText((CharSequence)this.getContext().getString(com.ochapos.vn.R.string.oc_label_tax));
         BigDecimal taxTotal = stagingCart.addedTaxDisplay.add(stagingCart.includedTaxDisplay);
         this.getTaxAmount().setPrice(taxTotal);
         this.getTaxView().setVisibility(View.VISIBLE);
      } else {
         this.getTaxView().setVisibility(View.GONE);
      }
   }

   private void bindRounding(StagingCart stagingCart) {
      if (stagingCart.roundingDisplay != null && stagingCart.roundingDisplay.compareTo(BigDecimal.ZERO) != 0) {
         this.getRoundingName().setText((CharSequence)this.getContext().getString(com.ochapos.vn.R.string.oc_title_rounding));
         this.getRoundingAmount().setPrice(stagingCart.roundingDisplay);
         this.getRoundingView().setVisibility(View.VISIBLE);
      } else {
         this.getRoundingView().setVisibility(View.GONE);
      }
   }

   private void bindTotal(StagingCart stagingCart) {
      // The label carries the total quantity in parentheses only when it is positive, for example
      // label(4). The amount is always totalDisplay.
      if (stagingCart.getTotalQuantity() <= 0) {
         this.getTotalText().setText((CharSequence)this.getContext().getString(com.ochapos.vn.R.string.oc_label_total));
      } else {
         String text = String.format("%s(%s)", this.getContext().getString(com.ochapos.vn.R.string.oc_label_total), stagingCart.getTotalQuantity());
         this.getTotalText().setText((CharSequence)text);
      }

      this.getTotalAmount().setPrice(stagingCart.totalDisplay);
   }

   /**
    * An enabled staging member takes priority. The cart's membership is used only when there is no
    * staging member object at all. Member details load through the presenter and come back through
    * setMemberInfoData.
    */
   private void bindMember(StagingCart stagingCart) {
      if (stagingCart.stagingMember != null && stagingCart.stagingMember.enabled) {
         Long memberId = stagingCart.stagingMember.getMemberId();
         if (memberId != null) {
            this.billPresenter.loadMemberInfo(memberId.longValue());
         }
      } else if (stagingCart.membership != null && stagingCart.membership.enabled && stagingCart.stagingMember == null) {
         Long memberId = stagingCart.membership.getMemberId();
         if (memberId != null) {
            this.billPresenter.loadMemberInfo(memberId.longValue());
         }
      } else {
         // With no usable member, only the info row is hidden; the stored memberInfo is kept.
         this.getMemberInfoView().setVisibility(View.GONE);
      }

      // The items are re-rendered from the stored cart, which may differ from the argument when
      // this is reached through showCart.
      StagingCart currentCart = this.stagingCart;
      if (currentCart != null) {
         this.updateBillItems(currentCart);
      }
   }

   @Override
   public void setMemberInfoData(MemberAccountInfo memberInfo) {
      this.memberInfo = memberInfo;
      if (this.membershipEnabled) {
         this.showMemberInfo(memberInfo);
      }
   }

   /**
    * Null info hides the member row. Otherwise the name, the account number in parentheses and the
    * point total are shown, and the items are re-rendered afterwards.
    */
   private void showMemberInfo(MemberAccountInfo memberInfo) {
      if (memberInfo == null) {
         this.getMemberInfoView().setVisibility(View.GONE);
      } else {
         this.getMemberInfoName().setText((CharSequence)memberInfo.getName());
         String idText = String.format("(%s)", memberInfo.getAccountNumber());
         this.getMemberInfoId().setText((CharSequence)idText);
         String pointsText = String.format("%s %s", memberInfo.getTotalPoint(), this.getContext().getString(com.ochapos.vn.R.string.oc_label_points));
         this.getMemberInfoPoints().setText((CharSequence)pointsText);
         this.getMemberInfoView().setVisibility(View.VISIBLE);
      }

      StagingCart currentCart = this.stagingCart;
      if (currentCart != null) {
         this.updateBillItems(currentCart);
      }
   }

   @Override
   public void setMemberDiscountAmount2(BigDecimal redeemMoney) {
      StagingCart currentCart = this.stagingCart;
      if (currentCart != null) {
         BigDecimal totalDisplay = currentCart.totalDisplay;
         if (totalDisplay != null) {
            this.getTotalAmount().setPrice(totalDisplay.subtract(redeemMoney));
         }
      }
   }

   @Override
   public void setMemberDiscount(OrderMemberData orderMemberData) {
      this.orderMemberData = orderMemberData;
      BigDecimal amount = orderMemberData.getAmount();
      // The row shows only in charge view, and only when the amount is non-zero or null. A zero
      // amount, or any other view type, hides it.
      if ((amount == null || amount.compareTo(BigDecimal.ZERO) != 0) && this.dualScreenViewType == DualScreenViewType.CHARGE.getId()) {
         this.getMemberDiscountAmount().setPrice(orderMemberData.getAmount());
         this.getMemberDiscountView().setVisibility(View.VISIBLE);
      } else {
         this.getMemberDiscountView().setVisibility(View.GONE);
      }

      StagingCart currentCart = this.stagingCart;
      if (currentCart != null) {
         this.updateBillItems(currentCart);
      }
   }

   @Override
   public void showMemberDiscount(OrderMemberData orderMemberData) {
      if (orderMemberData.getVersion() != 0L) {
         MemberAccountInfo memberInfo = this.memberInfo;
         if (memberInfo != null) {
            Long totalPoint = memberInfo.getTotalPoint();
            if (totalPoint != null) {
               String pointsText = String.format("%s %s", totalPoint.longValue() - orderMemberData.getVersion(), this.getContext().getString(com.ochapos.vn.R.string.oc_label_points));
               this.getMemberInfoPoints().setText((CharSequence)pointsText);
            }
         }
      }
   }

   @Override
   public void showChargeInfo(DualScreenBillData dualScreenChargeInfoData) {
      this.getRightScreenView().removeAllViews();
      if (this.adView != null) {
         this.adView.setVisibility(View.GONE);
      }

      AppLogger.INSTANCE.log("OcDualScreenBillView", "updateChargeInfoView");
      this.chargeInfoData = dualScreenChargeInfoData;
      // The result view replaces the info view whenever the data asks for it. Both fill the right
      // screen.
      if (dualScreenChargeInfoData.isShowChargeResultView()) {
         DualScreenChargeResultView resultView = new DualScreenChargeResultView(this.getContext());
         resultView.bindChargeResult(dualScreenChargeInfoData);
         resultView.setLayoutParams((ViewGroup.LayoutParams)new LinearLayout.LayoutParams(-1, -1));
         this.getRightScreenView().addView((View)resultView);
      } else {
         DualScreenChargeInfoView infoView = new DualScreenChargeInfoView(this.getContext());
         infoView.bindChargeInfo(dualScreenChargeInfoData);
         infoView.setLayoutParams((ViewGroup.LayoutParams)new LinearLayout.LayoutParams(-1, -1));
         this.getRightScreenView().addView((View)infoView);
      }
   }

   @Override
   public void setViewType(int viewType) {
      this.dualScreenViewType = viewType;
      OrderMemberData orderMemberData = this.orderMemberData;
      if (orderMemberData != null) {
         this.setMemberDiscount(orderMemberData);
      }
   }

   @Override
   public void setSetting(ShopSettings settings) {
      Object membershipSetting = settings == null ? null : settings.getSettingValue(ShopSettingField.SETTING_MEMBERSHIP_ENABLED);
      if ("1".equals(membershipSetting)) {
         this.membershipEnabled = true;
         this.setMemberInfoData(this.memberInfo);
      } else {
         this.membershipEnabled = false;
         this.getMemberInfoView().setVisibility(View.GONE);
      }
   }

   @Override
   public void showBillView() {
      AppLogger.INSTANCE.log("OcDualScreenBillView", "stopUpdateBillAdIndex");
      if (this.adView != null) {
         this.adView.cancelPendingUpdate();
      }
   }

   @Override
   public void showChargeView() {
      AppLogger.INSTANCE.log("OcDualScreenBillView", "startUpdateBillAdIndex");
      if (this.adView != null) {
         this.adView.sendViewUpdateDelayMessage(0L);
      }
   }

   /**
    * The display text always comes from the sequence. The order name is added in parentheses only
    * when it is non-empty and differs from the ticket code built from the server time and that
    * same sequence.
    */
   private void showTakeAwayNumber(String orderNo, int sequence) {
      String ticketCode = CommonUtils.formatTicketCode(LoginSession.getServerTime(), sequence);
      String displayText = CommonUtils.formatTableNumber(this.getContext(), sequence, true);
      // Append the order name when it differs from the generated ticket code.
      if (!TextUtils.equals(ticketCode, orderNo) && !StringUtils.isEmpty(orderNo)) {
         displayText = String.format("%s (%s)", displayText, orderNo);
      }

      this.getTakeAwayNumber().setText((CharSequence)displayText);
   }

   /**
    * Reuses the oldest cached view first and creates a new one only when the cache is empty. The
    * caller rebinds it, so no state from the previous item remains on screen.
    */
   private BillItemView getBillItemView() {
      BillItemView itemView;
      if (this.itemViewCache == null || this.itemViewCache.isEmpty()) {
         itemView = new BillItemView(this.getContext());
      } else {
         itemView = this.itemViewCache.remove(0);
      }

      return itemView;
   }

   // Keeps the bill item views of both screens for reuse.
   private void recycleBillItemViews(ViewGroup leftGroup, ViewGroup rightGroup) {
      int leftCount = leftGroup.getChildCount();
      for (int i = 0; i < leftCount; i++) {
         View child = ViewGroupKt.get(leftGroup, i);
         // Only item rows are kept; the ad view and charge views on the right screen are skipped.
         if (child instanceof BillItemView) {
            this.itemViewCache.add((BillItemView)child);
         }
      }

      int rightCount = rightGroup.getChildCount();
      for (int i = 0; i < rightCount; i++) {
         View child = ViewGroupKt.get(rightGroup, i);
         if (child instanceof BillItemView) {
            this.itemViewCache.add((BillItemView)child);
         }
      }
   }

   @Override
   protected void onDetachedFromWindow() {
      AppLogger.INSTANCE.log("OcDualScreenBillView", "onDetachedFromWindow");
      if (this.adView != null) {
         this.adView.release();
      }

      if (this.billPresenter != null) {
         this.billPresenter.unsubscribeAll();
      }
      super.onDetachedFromWindow();
   }

   /**
    * Holds no state and no behaviour. The constructor that takes the marker just delegates to the
    * private one.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }
   }
}
