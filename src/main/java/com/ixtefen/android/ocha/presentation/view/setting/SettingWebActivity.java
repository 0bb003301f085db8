/*
 * Shows the printer setup page in a web view. webView must be assigned before setupWebView runs.
 * Offline, setupWebView shows an error dialog whose button finishes the activity. Otherwise it
 * configures the web view, registers a JavaScript close bridge, and loads the setup URL with a
 * language query. On the first finished page it injects a script tying the page's close button to
 * the bridge, then drops the client and hides the loading spinner. Going back reapplies the app
 * locale on API 24 and later, and onDestroy releases the web view.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ochapos.vn.R;

public class SettingWebActivity extends BaseOchaActivity {
   WebView webView;

   void setupWebView() {
      if (!NetworkUtils.isNetworkAvailable()) {
         MessageHelper.showDialogWithCallback(this, R.string.oc_error_network, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action) {
               SettingWebActivity.this.finish();
            }
         });
      } else {
         WebSettings settings = this.webView.getSettings();
         settings.setJavaScriptEnabled(true);
         settings.setLoadWithOverviewMode(true);
         settings.setUseWideViewPort(false);
         settings.setAppCacheEnabled(true);
         settings.setSupportZoom(false);
         settings.setDisplayZoomControls(false);
         settings.setBuiltInZoomControls(false);
         settings.setDomStorageEnabled(true);
         settings.setDatabaseEnabled(true);
         // "ClickEvent" must match the window.ClickEvent name in the injected script.
         this.webView.addJavascriptInterface(new SettingWebActivity.WebCloseClickBridge(), "ClickEvent");
         this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
               super.onPageFinished(view, pageUrl);
               // Route the page's close button to the native bridge.
               SettingWebActivity.this.webView.loadUrl("javascript:$('.header .close').click(function() { window.ClickEvent.onCloseClick() });");
               // Removing the client after the first finished page means later navigations neither
               // re-inject the script nor touch the spinner.
               SettingWebActivity.this.webView.setWebViewClient((WebViewClient)null);
               SettingWebActivity.this.findViewById(R.id.oc_loading_spinner).setVisibility(View.GONE);
            }
         });
         // The language is matched by hash, then by exact string. For example, "vi" gives index 2
         // and "?lang=vi". Any other language loads the bare URL with no parameter.
         byte languageIndex = -1;
         String language = OchaApp.getInstance().getLanguage();
         String url;
         switch(language.hashCode()) {
         case 3241:
            if (!language.equals("en")) {
               break;
            }

            languageIndex = 0;
            break;
         case 3700:
            if (!language.equals("th")) {
               break;
            }

            languageIndex = 1;
            break;
         case 3763:
            if (!language.equals("vi")) {
               break;
            }

            languageIndex = 2;
         }

         switch(languageIndex) {
         case 0:
            // Always starting with "?" assumes printerSetupUrl has no query string of its own.
            url = ServerUrls.EnvUrls.printerSetupUrl + "?lang=en";
            break;
         case 1:
            url = ServerUrls.EnvUrls.printerSetupUrl + "?lang=th";
            break;
         case 2:
            url = ServerUrls.EnvUrls.printerSetupUrl + "?lang=vi";
            break;
         default:
            url = ServerUrls.EnvUrls.printerSetupUrl;
         }

         this.webView.loadUrl(url);
      }
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      // The locale is reapplied only after the back navigation has run.
      if (Build.VERSION.SDK_INT >= 24) {
         OchaApp.getInstance().applyLocale();
      }

   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      WebView view = this.webView;
      // Skips teardown when no web view was ever set. Clearing the field prevents reuse after
      // destroy.
      if (view != null) {
         view.removeAllViews();
         this.webView.destroy();
         this.webView = null;
      }

   }

   private class WebCloseClickBridge {
      @JavascriptInterface
      public void onCloseClick() {
         // Bridge calls arrive off the UI thread, so the back action is posted to the UI thread.
         SettingWebActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               SettingWebActivity.this.onBackPressed();
            }
         });
      }
   }
}
