/*
 * Hosts a delivery settings web page in a WebView and bridges it to native screens. setupViews
 * creates the presenter, builds the URL from the web base URL, page path, a shop_id value and a
 * language code, then loads it with a JsBridge exposed as window.Android. Page calls either reach
 * the presenter to save settings or play sounds, or open the time-range or item editor for a
 * result. Those results come back through the notify methods as JavaScript run by loadUrl. The
 * presenter exists only after setupViews has run with a user component present.
 */
package com.ixtefen.android.ocha.presentation.view.now.setting;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.JsInterfaceBase;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionManager;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.utils.ImageUrlProvider;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseMvpActivity;
import com.ixtefen.android.ocha.presentation.view.item.EditItemActivity_;
import com.ixtefen.android.ocha.presentation.view.item.UpdateItemAvailableActivity_;
import com.ixtefen.android.ocha.presentation.view.now.bill.SetTimeRangeActivity_;

public class NowIntegrationBaseActivity extends BaseMvpActivity<NowIntegrationPresenter> implements NowIntegrationView {

    /**
     * The subclass's onActivityResult switches on these codes to route each result to the matching
     * notify method.
     */
    protected static final int REQUEST_SET_TIME_RANGE = 23;
    protected static final int REQUEST_ITEM_ADD_UPDATE_DELIVERY = 2011;

    View loadingSpinner;
    WebView webView;
    /**
     * Starts empty, so a missing selectedPage extra loads the base URL alone.
     */
    String pagePath = "";

    @Override
    protected boolean isLocaleOverrideDisabled() {
        return true;
    }

    protected void setupViews() {
        // Without a user component nothing here runs: no presenter is created and no page is
        // loaded.
        if(OchaApp.getInstance().getUserComponent() != null) {

            // The user component injects the presenter, and the bridge methods call it, so it must
            // exist before the page can call in.
            presenter = new NowIntegrationPresenter(this);
            OchaApp.getInstance().getUserComponent().inject(presenter);

            String language = OchaApp.getInstance().getLanguage();

            loadingSpinner.setVisibility(View.VISIBLE);

            CommonUtils.setupWebView(webView);

            webView.addJavascriptInterface(new JsBridge(), "Android");
            // Base URL, page path and query are joined without separators or encoding, so pagePath
            // must fit directly after the base URL.
            String url = ImageUrlProvider.getWebBaseUrl() + pagePath + "?shop_id=" + LoginSession.getIssuedAt();
            // The app language maps to the page's code: vi becomes vn, th stays th, and en or any
            // other value falls back to en.
            switch (language) {
                // supported web languages
                case "vi":
                    url = url + "&lang=" + "vn";
                    break;
                case "th":
                    url = url + "&lang=" + "th";
                    break;
                case "en":
                default:
                    url = url + "&lang=" + "en";
                    break;
            }
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {

                    super.onPageFinished(view, url);
                    loadingSpinner.setVisibility(View.GONE);

                    // Defines a page-level function that forwards to
                    // window.onDeliveryStatusTimeRangeSelected. notifyTimeRangeSelected calls it
                    // by this name, so the two strings must match.
                    String foodySettingScript =
                            "javascript:function onDeliveryStatusTimeRangeSelected(statusType, isSelected, startTime, endTime) {\n" +
                                    "                            window.onDeliveryStatusTimeRangeSelected(statusType, isSelected, startTime, endTime);\n" +
                                    "                    }";

                    webView.loadUrl(foodySettingScript);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // This overload is called only on API 23 and later, once for each failed
                    // resource request.
                    MessageHelper.showNetworkErrorForWebView(view);
                }

            });

            if (!url.startsWith("http")) {
                url = "https://" + url;
            }

            webView.loadUrl(url);

            // Runs only on API 24 and later, after the WebView has been set up.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                OchaApp.getInstance().applyLocale();
            }

        }
    }

    public void finishPage() {
        // The layout's back button goes through onBackPressed, so it behaves like system back.
        this.onBackPressed();
    }

    /**
     * The first parameter receives the result code. -1, the value of RESULT_OK, reports isSelected
     * true; any other code reports false, with the times passed unchanged. Example: status 2, OK,
     * 100 to 200 runs onDeliveryStatusTimeRangeSelected(2, true, 100, 200).
     */
    void notifyTimeRangeSelected(int requestCode, long startTime, long endTime, int deliveryStatusType) {

        String foodySettingScript;
        if (requestCode == -1) {
            foodySettingScript = "javascript:onDeliveryStatusTimeRangeSelected(" + deliveryStatusType + ", true, " + startTime + ", " + endTime + ");";
        } else {
            foodySettingScript = "javascript:onDeliveryStatusTimeRangeSelected(" + deliveryStatusType + ", false, " + startTime + ", " + endTime + ");";
        }

        webView.loadUrl(foodySettingScript);
    }

    /**
     * Without a -1 result, or with empty itemJson, the page callback runs with no arguments.
     * Otherwise the deleted flag becomes 1 or 0, and the JSON is inserted raw as the second
     * argument, so it must be a valid JavaScript expression.
     */
    void notifyItemSaved(int requestCode, String itemJson, boolean isDeleted) {

        String foodySettingScript = "javascript:onCompletedCreateOrUpdateDeliveryItem();";

        if (requestCode == -1) {
            if (!TextUtils.isEmpty(itemJson)) {
                foodySettingScript = "javascript:onCompletedCreateOrUpdateDeliveryItem(" + (isDeleted?"1":"0") + "," + itemJson + ");";
            }
        }

        webView.loadUrl(foodySettingScript);
    }

    /**
     * Page script calls these methods on window.Android, and the WebView invokes them on a
     * background thread, not the main thread.
     */
    private class JsBridge extends JsInterfaceBase {
        @JavascriptInterface
        public void saveSoundSetting(String setting) {
            presenter.saveSoundSetting(setting);
        }

        @JavascriptInterface
        public void showNowDeliveryTab(int tabIndex) {
            presenter.saveDeliveryTab(tabIndex);
        }

        /**
         * Opens the time-range picker seeded with the page's values. Its result returns through
         * onActivityResult to notifyTimeRangeSelected.
         */
        @JavascriptInterface
        public void setDeliveryStatusTimeRange(int deliveryStatusType, long startTime, long endTime) {

            SetTimeRangeActivity_.intent(NowIntegrationBaseActivity.this)
                    .statusType(deliveryStatusType)
                    .startTime(startTime)
                    .endTime(endTime)
                    .startForResult(REQUEST_SET_TIME_RANGE);

        }

        @JavascriptInterface
        public void createDeliveryItem(String name, String category) {
            // Without the edit permission the call does nothing and the page gets no callback.
            if (PermissionManager.hasPermission(UserAction.ACTION_MEMBER_EDIT_NOW_ITEM)) {
                EditItemActivity_.intent(NowIntegrationBaseActivity.this).setDeliveryItem(true).setItemName(name).setCategory(category).startForResult(REQUEST_ITEM_ADD_UPDATE_DELIVERY);
            }
        }

        @JavascriptInterface
        public void updateDeliveryItem(String itemJson) {

            // Users without the edit permission get the availability screen instead. It uses the
            // same request code, so either result reaches notifyItemSaved.
            if (PermissionManager.hasPermission(UserAction.ACTION_MEMBER_EDIT_NOW_ITEM)) {
                EditItemActivity_.intent(NowIntegrationBaseActivity.this).setItemJson(itemJson).setDeliveryItem(true).startForResult(REQUEST_ITEM_ADD_UPDATE_DELIVERY);
            } else {
                UpdateItemAvailableActivity_.intentBuilder(NowIntegrationBaseActivity.this).setItemJson(itemJson).startForResult(REQUEST_ITEM_ADD_UPDATE_DELIVERY);
            }
        }

        /**
         * Passes the JSON to saveDeliveryItems, which parses it and plays the matching voice
         * settings.
         */
        @JavascriptInterface
        public void testSoundSetting(String itemMapJson) {
            presenter.saveDeliveryItems(itemMapJson);
        }
    }
}
