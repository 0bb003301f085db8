/*
 * Runs the Airpay charge screen as three pages in a swipe-locked view pager: a reference-number
 * page at index 0, a dynamic QR page at 1 and a BSC page at 2. The three tab methods set the tab
 * selection, switch the page, record paymentType and report it to the ChargeDetailListener. The
 * dynamic and BSC tabs then copy the stored member data, cart, amount and order id into their page
 * and start its charge, so those setters must run before a tab is opened. Pages report back
 * through ChargeViewListener callbacks, which are mostly relayed to the ChargeDetailListener. View
 * lookups go through an id cache that is cleared with the view.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcViewPager;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.order.model.ChargeError;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.presentation.view.base.BaseFragment;
import com.ixtefen.android.ocha.presentation.view.charge.ChargePresenter;
import com.ixtefen.android.ocha.presentation.view.charge.chargedetail.ChargeAmountListener;
import com.ixtefen.android.ocha.presentation.view.charge.chargedetail.ChargeDetailListener;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class AirpayChargeFragment extends BaseFragment implements ChargeViewListener, ChargeAmountListener {

    /**
     * Page indexes must match the branch order in instantiateItem; the static page is the else
     * branch there, so it takes index 0.
     */
    private final int dynamicTabIndex = 1;
    private final int bscTabIndex = 2;
    private int staticTabIndex = 0;

    private ChargeDetailListener chargeDetailListener;

    private OrderMemberData memberData;
    private StagingCart stagingCart;
    /**
     * Starts at zero, so the dynamic and BSC tabs refuse to open until onAmountChanged stores a
     * positive amount.
     */
    private BigDecimal mTotalAmount = BigDecimal.ZERO;
    /**
     * Read by onPaymentError to decide which page gets a failure; the static value makes errors go
     * nowhere.
     */
    private OrderPaymentType paymentType = OrderPaymentType.PAY_AIRPAY_CSB_STATIC;
    /**
     * Filled by onOrderIdReceived and handed to a page only when its tab is opened; it stays 0
     * until then.
     */
    private long currentOrderId;
    /**
     * The page views stay null until the pager instantiates them, which is why every use is
     * null-checked.
     */
    private AirpayDynamicQrView dynamicView;
    private AirpayQrView bscView;
    private AirpayReferenceView referenceView;
    /**
     * Only the dynamic page receives this flag.
     */
    private boolean billSaved;

    // Views looked up by id, kept until the fragment's view is destroyed.
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Called by the subclass once the view exists. With swipe locked, pages change only through
     * the tab methods. An offscreen limit of 3 on a 3-page adapter keeps every page instantiated
     * whichever page is current.
     */
    public void setupViewPager() {
        ((OcViewPager) findCachedViewById(R.id.oc_airpay_viewpager)).setSwipeLocked(true);
        ((OcViewPager) findCachedViewById(R.id.oc_airpay_viewpager)).setOffscreenPageLimit(3);
        ((OcViewPager) findCachedViewById(R.id.oc_airpay_viewpager)).setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the page view itself, so a page matches only its own view.
                return Intrinsics.areEqual(view, object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position){
                // Any position other than 1 or 2 gets the reference page, which is how index 0 is
                // served.
                if (position == dynamicTabIndex) {
                    dynamicView = InflatedAirpayDynamicQrView.createInflated(container.getContext());
                    if (dynamicView != null) {
                        dynamicView.setChargeViewListener(AirpayChargeFragment.this);
                    }
                    container.addView(dynamicView);
                    return dynamicView;
                } else if (position == bscTabIndex) {
                    bscView = AirpayQrViewInflater.create(container.getContext());
                    if (bscView != null) {
                        bscView.setChargeViewListener(AirpayChargeFragment.this);
                    }
                    container.addView(bscView);
                    return bscView;
                } else {
                    referenceView = AirpayCsbLayout.build(container.getContext());
                    if (referenceView != null) {
                        referenceView.setChargeViewListener(AirpayChargeFragment.this);
                    }
                    container.addView(referenceView);
                    return referenceView;
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Re-applies the stored amount, because onAmountChanged may have run before the fragment
        // was added and only saved the value then.
        onAmountChanged(mTotalAmount);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, and showStaticTab dereferences looked-up
        // views, so it is reset to the static tab only when a view is present.
        if (isVisibleToUser && getView() != null) {
            showStaticTab();
        }
    }

    /**
     * Unlike the other two tabs, this one has no amount check and starts no charge; it only
     * switches the page and reports the static payment type.
     */
    public void showStaticTab() {
        ((RelativeLayout) findCachedViewById(R.id.oc_csb_static_tab)).setSelected(true);
        ((OcTextView) findCachedViewById(R.id.oc_csb_static_text)).setTextColor(ContextCompat.getColor(getContext(), R.color.oc_text_dark));

        ((RelativeLayout) findCachedViewById(R.id.oc_csb_dynamic_tab)).setSelected(false);
        ((RelativeLayout) findCachedViewById(R.id.oc_bsc_tab)).setSelected(false);

        ((OcViewPager) findCachedViewById(R.id.oc_airpay_viewpager)).setCurrentItem(staticTabIndex, false);

        if (chargeDetailListener != null) {
            // The next-payment toggle is off for the static page and on for the dynamic and BSC
            // pages.
            chargeDetailListener.onNextPaymentToggled(false);
        }

        paymentType = OrderPaymentType.PAY_AIRPAY_CSB_STATIC;
        if (chargeDetailListener != null) {
            chargeDetailListener.onPaymentTypeSelected(paymentType);
        }

        if (chargeDetailListener != null) {
            chargeDetailListener.showChangeText("0");
        }
    }

    public void showDynamicTab() {
        // A zero or negative amount returns before any UI change, so the current tab stays
        // selected. For example, with mTotalAmount 0, a tap does nothing.
        if (mTotalAmount.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }
        ((RelativeLayout) findCachedViewById(R.id.oc_csb_static_tab)).setSelected(false);
        ((RelativeLayout) findCachedViewById(R.id.oc_csb_dynamic_tab)).setSelected(true);
        ((OcTextView) findCachedViewById(R.id.oc_csb_dynamic_text)).setTextColor(ContextCompat.getColor(getContext(), R.color.oc_text_dark));
        ((RelativeLayout) findCachedViewById(R.id.oc_bsc_tab)).setSelected(false);

        ((OcViewPager) findCachedViewById(R.id.oc_airpay_viewpager)).setCurrentItem(dynamicTabIndex, false);

        if (chargeDetailListener != null) {
            chargeDetailListener.onNextPaymentToggled(true);
        }

        paymentType = OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC;
        if (chargeDetailListener != null) {
            chargeDetailListener.onPaymentTypeSelected(paymentType);
        }

        // All state is pushed into the page before startCharge, so the charge runs with the
        // current bill flag, member, cart, amount and order id.
        if (dynamicView != null) {
            dynamicView.setIsBillSaved(billSaved);
        }

        if (dynamicView != null) {
            dynamicView.setMemberData(memberData);
        }

        if (dynamicView != null) {
            dynamicView.setStagingCart(stagingCart);
        }

        if (dynamicView != null) {
            dynamicView.setTotalAmount(mTotalAmount);
        }

        if (dynamicView != null) {
            dynamicView.setCurrentOrderId(currentOrderId);
        }

        if (dynamicView != null) {
            dynamicView.startCharge();
        }

        if (chargeDetailListener != null) {
            chargeDetailListener.showChangeText("0");
        }
    }

    public void showBscTab() {
        // Same guard as the dynamic tab: the BSC page opens only for an amount above zero.
        if (mTotalAmount.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }
        ((RelativeLayout) findCachedViewById(R.id.oc_csb_static_tab)).setSelected(false);
        ((RelativeLayout) findCachedViewById(R.id.oc_csb_dynamic_tab)).setSelected(false);

        ((OcTextView) findCachedViewById(R.id.oc_bsc_text)).setTextColor(ContextCompat.getColor(getContext(), R.color.oc_text_dark));
        ((RelativeLayout) findCachedViewById(R.id.oc_bsc_tab)).setSelected(true);

        ((OcViewPager) findCachedViewById(R.id.oc_airpay_viewpager)).setCurrentItem(bscTabIndex, false);

        if (chargeDetailListener != null) {
            chargeDetailListener.onNextPaymentToggled(true);
        }

        paymentType = OrderPaymentType.PAY_AIRPAY_BSC;
        if (chargeDetailListener != null) {
            chargeDetailListener.onPaymentTypeSelected(paymentType);
        }

        // The BSC page gets the same order state as the dynamic page, except the bill-saved flag.
        if (bscView != null) {
            bscView.setMemberData(memberData);
        }

        if (bscView != null) {
            bscView.setStagingCart(stagingCart);
        }

        if (bscView != null) {
            bscView.setTotalAmount(mTotalAmount);
        }

        if (bscView != null) {
            bscView.setCurrentOrderId(currentOrderId);
        }

        if (bscView != null) {
            bscView.startCharge();
        }

        if (chargeDetailListener != null) {
            chargeDetailListener.showChangeText("0");
        }
    }

    @Override
    public void onAmountChanged(BigDecimal moneyToPay) {
        // The amount is stored before the isAdded check so it survives a call made while detached;
        // setupViewPager later shows it.
        this.mTotalAmount = moneyToPay;
        if (!isAdded()){
            return;
        }
        ((OcPriceEditText) findCachedViewById(R.id.oc_text_received)).setText(CurrencyFormatter.formatGroupedAmount(moneyToPay));
        ((OcPriceEditText) findCachedViewById(R.id.oc_text_amount_due)).setText(CurrencyFormatter.formatGroupedAmount(moneyToPay));
    }

    @Override
    public void onAmountCleared() {
        // Restores both fields to the stored total instead of leaving them blank or zero.
        onAmountChanged(mTotalAmount);
    }

    public void setChargeDetailListener(ChargeDetailListener chargeDetailListener) {
        this.chargeDetailListener = chargeDetailListener;
    }

    @Override
    public void onOrderReady(Order order) {
        if (chargeDetailListener != null) {
            chargeDetailListener.showOrderTotal(order);
        }
    }

    @Override
    public void onOrderIdReceived(long orderId) {
        // Only stored here; a page that is already charging is not updated until its tab is opened
        // again.
        this.currentOrderId = orderId;
    }

    @Override
    public void onPaymentCidReceived(String paymentCid) {
        // The payment id is shown through the listener's change-text slot.
        if (chargeDetailListener != null) {
            chargeDetailListener.showChangeText(paymentCid);
        }
    }

    @Override
    public void showPaymentResult(String refNumber) {
        if (chargeDetailListener != null) {
            // Passes the reference number to the listener through its default-arguments helper.
            ChargeDetailListener.PaymentResultDefaults.showPaymentResultWithDefaults(chargeDetailListener, refNumber, null, 2, null);
        }
    }

    @Override
    public void onPrintQrRequested() {
        // Relays a print request to the listener's cancel callback.
        if (chargeDetailListener != null) {
            chargeDetailListener.onChargeCancelled();
        }
    }

    @Override
    public void onLoadingChanged(boolean loadingEnabled) {
        // The spinner can be missing when the view is gone, so it is updated only after a
        // successful lookup.
        if (findCachedViewById(R.id.oc_loading_spinner) != null){
            ((FrameLayout) findCachedViewById(R.id.oc_loading_spinner)).setVisibility((loadingEnabled ? View.VISIBLE : View.GONE));
        }

    }

    @Override
    public void onQrRefreshRequested() {
        if (chargeDetailListener != null) {
            // Relays a refresh request to the listener's completion callback.
            chargeDetailListener.onChargeCompleted();
        }
    }

    @Override
    public void setProgressVisible(boolean enabled) {
        onLoadingChanged(enabled);
    }

    @Override
    public void onRetryRequested() {
        // Disables the static and dynamic tabs, but not the BSC tab, before reporting the charge
        // as done; onPaymentTypeChanged enables them again.
        if (findCachedViewById(R.id.oc_csb_static_tab) != null && findCachedViewById(R.id.oc_csb_dynamic_tab) != null) {
            ((RelativeLayout) findCachedViewById(R.id.oc_csb_static_tab)).setEnabled(false);
            ((RelativeLayout) findCachedViewById(R.id.oc_csb_dynamic_tab)).setEnabled(false);
        }
        if(chargeDetailListener != null) {
            chargeDetailListener.onChargeDone();
        }
    }

    @Override
    public void onPaymentTypeChanged() {
        // Enables the two tabs that onRetryRequested disabled, then clears tips on the listener.
        if (findCachedViewById(R.id.oc_csb_static_tab) != null && findCachedViewById(R.id.oc_csb_dynamic_tab) != null) {
            ((RelativeLayout) findCachedViewById(R.id.oc_csb_static_tab)).setEnabled(true);
            ((RelativeLayout) findCachedViewById(R.id.oc_csb_dynamic_tab)).setEnabled(true);
        }
        if (chargeDetailListener != null) {
            chargeDetailListener.onTipsCleared();
        }
    }

    @Override
    public void onPaymentMethodSelected(ChargePresenter.UploadListener processPaymentListener) {
        if (chargeDetailListener != null) {
            chargeDetailListener.showPaymentOption(processPaymentListener);
        }
    }

    public void setBillSaved(boolean boolValue) {
        this.billSaved = boolValue;
    }

    public void setMemberData(OrderMemberData memberData) {
        this.memberData = memberData;
    }

    public void setStagingCart(StagingCart stagingCart) {
        this.stagingCart = stagingCart;
    }

    /**
     * The view must exist here, because the tab lookup is dereferenced without a check. The BSC
     * tab is hidden first and shown again only if a matching setting is in the list, so an empty
     * list leaves it hidden. Settings with any other field id are ignored.
     */
    public void updatePaymentSettings(List<? extends ShopSettingValue> ePaymentSettings){
        ((RelativeLayout) findCachedViewById(R.id.oc_bsc_tab)).setVisibility(View.GONE);
        for (ShopSettingValue setting : ePaymentSettings) {
            if (setting.settingField == ShopSettingField.SETTING_AIRPAY_CSB_DYNAMIC.id){
                ((RelativeLayout) findCachedViewById(R.id.oc_csb_dynamic_tab)).setVisibility(View.VISIBLE);
            } else if (setting.settingField == ShopSettingField.SETTING_AIRPAY_BSC.id){
                ((RelativeLayout) findCachedViewById(R.id.oc_bsc_tab)).setVisibility(View.VISIBLE);
            }
        }
    }

    public void onPaymentError(int errorCode, String paymentMsg) {
        // Routes the failure to the page matching the current payment type; a static-type failure
        // is dropped.
        if (paymentType == OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC) {
            if (dynamicView != null) {
                dynamicView.showFailure(errorCode, paymentMsg);
            }
        } else if (paymentType == OrderPaymentType.PAY_AIRPAY_BSC) {
            if (bscView != null) {
                bscView.showFailure(errorCode, paymentMsg);
            }
        }
    }

    public void setProgressVisibleBsc(boolean usbConnected){
        if (bscView != null) {
            // Forwards the USB state to the BSC page, if it exists.
            bscView.onUsbStateChanged(usbConnected);
        }
    }

    public boolean onBscKeyEvent(KeyEvent event){
        if (bscView == null) {
            // Returns false without a BSC page, so the caller can handle the key itself.
            return false;
        }
        return bscView.handleKeyEvent(event);
    }

    public void forwardBscText(String code){
        if (bscView != null) {
           // Hands scanned or typed text to the BSC page; nothing happens before that page exists.
           bscView.submitCode(code);
        }
    }

    @Override
    public void onQrDataReceived(ChargeError error) {
        if (chargeDetailListener != null){
            // Relays the charge error to the listener as an order bill request.
            chargeDetailListener.showOrderBill(error);
        }
    }

    /**
     * A cache hit is returned directly. On a miss the id is looked up under the fragment's root
     * view, and only non-null results are cached. With no root view the method returns null and
     * caches nothing.
     */
    public View findCachedViewById(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            if (view != null) {
                viewCache.put(viewId, view);
            }
        }
        return view;
    }

    public void clearFindViewByIdCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so the cache is emptied so that later
        // lookups resolve against the next view.
        clearFindViewByIdCache();
    }
}
