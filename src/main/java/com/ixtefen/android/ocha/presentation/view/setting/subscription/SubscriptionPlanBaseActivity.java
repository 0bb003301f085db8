/*
 * Lets the user pick a store plan and pay for it through Google Play billing, then reports the
 * purchase to the server and consumes it. initViews sets up the action bar, BillingManager, plan
 * adapter and presenter, and asks the presenter for plans, which come back in showPlans. A tap on
 * proceed calls finishPage, which starts the purchase flow for the selected plan. Billing results
 * arrive in onPurchasesResult or onPurchasesQueried and go to presenter.sendPurchaseData;
 * onPurchaseUploaded then consumes the purchase token. The loading spinner is shown while each
 * step runs and hidden on results and errors.
 */
package com.ixtefen.android.ocha.presentation.view.setting.subscription;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.ixtefen.android.ocha.commonui.drag.BaseRecyclerAdapter;
import com.ixtefen.android.ocha.commonui.billing.BillingManager;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.MallProduct;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseMvpActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.List;

public class SubscriptionPlanBaseActivity
        extends BaseMvpActivity<SubscriptionPlanPresenter>
        implements BillingManager.BillingListener, SubscriptionPlanView {

    /**
     * Assigned by the subclass once the layout is set.
     */
    OcActionBar actionBar;
    RecyclerView planList;

    private BillingManager purchaseHelper;
    private PlanListAdapter planAdapter;
    /**
     * Start time of the last purchase flow in milliseconds, used by finishPage to drop taps that
     * come within one second of it.
     */
    private long lastPurchaseTime;
    /**
     * Plan chosen in the list; reset to null whenever a new list is shown, so finishPage does
     * nothing until the user taps a plan again.
     */
    private MallProduct selectedPlan;

    void initViews() {
        // Without an activity component the presenter cannot be injected, so setup stops and no
        // billing manager, adapter or presenter is created.
        if (getActivityComponent() == null) {
            return;
        }
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onActionClick() {
                //do nothing
            }
        });
        purchaseHelper = new BillingManager(this, this);
        progressView = findViewById(R.id.oc_loading_spinner);
        planAdapter = new PlanListAdapter();
        // A click both highlights the row in the adapter and records the item as the plan
        // finishPage will buy.
        planAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener<MallProduct>() {
            @Override
            public void onItemClick(MallProduct item, int position) {
                planAdapter.setSelectedPosition(position);
                selectedPlan = item;
            }
        });
        planList.setLayoutManager(new LinearLayoutManager(this));
        planList.setHasFixedSize(true);
        planList.setAdapter(planAdapter);
        // Injection must come before loadPlans, because loadPlans uses the presenter's products
        // interactor.
        presenter = new SubscriptionPlanPresenter(this);
        getActivityComponent().inject(presenter);
        presenter.loadPlans();
    }

    @Override
    public void showPlans(List<MallProduct> plans) {
        hideLoading();
        selectedPlan = null;
        planAdapter.setItems(plans);
    }

    void finishPage() {
        // Example: with lastPurchaseTime at 10000 ms, a tap at 10800 ms is ignored since 800 is
        // not above 1000, while a tap at 11200 ms starts the flow.
        if (selectedPlan != null && System.currentTimeMillis() - lastPurchaseTime > 1000L) {
            AppLog.logInfo("[IAP] User selected and processing to payment " + selectedPlan.name);
            lastPurchaseTime = System.currentTimeMillis();
            showLoading();
            // The product is bought as a one-time in-app item; the outcome comes back through
            // onPurchasesResult.
            purchaseHelper.initiatePurchaseFlow(selectedPlan.inAppProductId, "inapp");
        }
    }

    @Override
    public void onPurchasesResult(int responseCode, List<Purchase> list) {
        // billing response codes: 0 = OK, 7 = item already owned, 1 = user canceled
        if (responseCode == 0) {
            AppLog.logInfo("[IAP] Successful purchase, start uploading to server");
            // The server's answer arrives in onPurchaseUploaded, which consumes the purchase.
            presenter.sendPurchaseData(list);
        } else if (responseCode == 7) {
            showLoading();
            if (list == null || list.isEmpty()) {
                // When billing returned no purchases, owned purchases are looked up by the
                // selected plan's product id instead.
                list = purchaseHelper.filterPurchasesBySku(selectedPlan != null ? selectedPlan.inAppProductId : "");
            }
            if (list != null && !list.isEmpty()) {
                AppLog.logVerbose("[IAP] Purchase successful before but not consumed yet, start consuming");
                presenter.sendPurchaseData(list);
            } else {
                AppLog.logVerbose("[IAP] Got item already owned but cannot consume");
                MessageHelper.showCustomToast(R.string.oc_purchase_fail, R.drawable.oc_ele_popup_wrong);
                hideLoading();
            }
        } else if (responseCode == 1) {
            AppLog.logInfo("[IAP] User canceled purchase be USER_CANCELED ");
            hideLoading();
            MessageHelper.showCustomToast(R.string.oc_label_fail_to_purchase, R.drawable.oc_ele_popup_wrong);
        } else if (responseCode != 1) {
            AppLog.logInfo("[IAP] User canceled purchase not be USER_CANCELED " + responseCode);
            hideLoading();
            MessageHelper.showCustomToast(R.string.oc_label_something_went_wrong, R.drawable.oc_ele_popup_wrong);
        }
    }

    @Override
    public void onConsumeResult(String purchaseToken, int responseCode) {
        AppLog.logInfo("[IAP] Successful consume");
        hideLoading();
    }

    @Override
    public void onPurchasesQueried(List<Purchase> purchases) {
        // Purchases found by a query are uploaded the same way as a fresh purchase.
        presenter.sendPurchaseData(purchases);
    }

    @Override
    public void onServiceUnavailable() {
        AppLog.logInfo("[IAP] onBillingServiceDisconnected");
        hideLoading();
        MessageHelper.showCustomToast(R.string.oc_error_network, R.drawable.oc_ele_popup_wrong);
    }

    @Override
    public void onBillingUnavailable() {
        AppLog.logInfo("[IAP] onBillingUnavailable");
        hideLoading();
        MessageHelper.showCustomToast(R.string.oc_msg_login_required, R.drawable.oc_ele_popup_wrong);
        // Closes the screen after the toast, since no purchase can be made.
        finish();
    }

    @Override
    public void onError(String message) {
        AppLog.logInfo("[IAP] Billing unknow error " + message);
        hideLoading();
        if (StringUtils.isNullOrEmpty(message)) {
            MessageHelper.showCustomToast(R.string.oc_label_something_went_wrong, R.drawable.oc_ele_popup_wrong);
        } else {
            MessageHelper.showCustomToast(message, R.drawable.oc_ele_popup_wrong);
        }
    }

    @Override
    public void onPurchaseUploaded(SubscriptionV2Data subscriptionData, Purchase purchase) {
        AppLog.logInfo("[IAP] uploaded purchase to server, start consuming");
        // Consuming right after the server accepts the purchase lets the same in-app product be
        // bought again.
        purchaseHelper.consumePurchase(purchase.getPurchaseToken());
        // The success toast and closing happen only when isInEffect is false; otherwise the screen
        // stays open.
        if (!subscriptionData.isInEffect()) {
            MessageHelper.showCustomToast(R.string.oc_label_extend_successfully, R.drawable.oc_ele_popup_notification);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // purchaseHelper stays null if initViews returned early, hence the check.
        if (purchaseHelper != null) {
            purchaseHelper.destroy();
        }
    }
}
