/*
 * Presenter for the plan screen: it loads the plan list and uploads a finished purchase to the
 * server. loadPlans fetches products, sorts them and passes them to showPlans. sendPurchaseData
 * takes the first purchase, sends its token, order id and single product id through the purchase
 * interactor, and reports the returned subscription data to onPurchaseUploaded. Both interactors
 * are set from outside through SubscriptionPlanPresenterInjector and must be set before either
 * call.
 */
package com.ixtefen.android.ocha.presentation.view.setting.subscription;

import com.android.billingclient.api.Purchase;
import com.ixtefen.android.ocha.domain.interactor.posmall.interactor.ActivatePosMallInteractor;
import com.ixtefen.android.ocha.domain.interactor.posmall.interactor.GetPosMallListInteractor;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.MallProduct;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.LoadingView;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;
import com.ochapos.vn.R;

import java.util.Collections;
import java.util.List;

public class SubscriptionPlanPresenter extends BasePresenter<SubscriptionPlanView> {

    GetPosMallListInteractor productsInteractor;
    ActivatePosMallInteractor purchaseInteractor;

    public SubscriptionPlanPresenter(SubscriptionPlanView view) {
        super(view);
    }

    public void loadPlans() {
        view.showLoading();
        // The cast holds because SubscriptionPlanView extends LoadingView.
        productsInteractor.subscribeReplacing(new ViewSubscriber<List<MallProduct>>((LoadingView) view) {
            @Override
            public void onNext(List<MallProduct> products) {
                super.onNext(products);
                if (products != null && !products.isEmpty()) {
                    // Sorted in place by MallProduct's own ordering before the screen sees it.
                    Collections.sort(products);
                    SubscriptionPlanPresenter.this.view.showPlans(products);
                } else {
                    // A null or empty list leaves the shown plans unchanged and only shows a
                    // toast.
                    MessageHelper.showCustomToast(R.string.oc_label_fail_to_get_products_list, R.drawable.oc_ele_popup_wrong);
                }
            }
        }, true);
    }

    public void sendPurchaseData(List<Purchase> list) {
        if (list != null && !list.isEmpty()) {
            // Only the first purchase is uploaded; any others in the list are ignored.
            final Purchase purchase = list.get(0);
            List<String> skuList = purchase.getSkus();
            // The purchase must carry exactly one product id: null only logs, more than one logs
            // and toasts, and neither case uploads.
            if (skuList == null) {
                AppLogger.INSTANCE.debug("SubscriptionPlanPresenter", "sendPurchaseData, skuList is null");
            } else if (skuList.size() > 1) {
                AppLogger.INSTANCE.debug("SubscriptionPlanPresenter", "sendPurchaseData, sku size: " + skuList.size() + ", sku: " + skuList);
                MessageHelper.showCustomToast(R.string.oc_label_something_went_wrong, R.drawable.oc_ele_popup_wrong);
            } else {
                purchaseInteractor.setPurchaseData(purchase.getPurchaseToken(), purchase.getOrderId(), skuList.get(0));
                purchaseInteractor.subscribeReplacing(new ViewSubscriber<SubscriptionV2Data>((LoadingView) view) {
                    @Override
                    public void onNext(SubscriptionV2Data data) {
                        // A null reply hides loading here, because onPurchaseUploaded, which would
                        // carry on, is not called.
                        if (data != null) {
                            SubscriptionPlanPresenter.this.view.onPurchaseUploaded(data, purchase);
                        } else {
                            SubscriptionPlanPresenter.this.view.hideLoading();
                            MessageHelper.showCustomToast(R.string.oc_label_something_went_wrong, R.drawable.oc_ele_popup_wrong);
                        }
                    }
                }, true);
                // Loading is shown only on the upload path; the null-list and bad-id paths leave
                // it as it was.
                view.showLoading();
            }
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // Cancels both interactors' work on top of the base cleanup.
        productsInteractor.cancel();
        purchaseInteractor.cancel();
    }

}
