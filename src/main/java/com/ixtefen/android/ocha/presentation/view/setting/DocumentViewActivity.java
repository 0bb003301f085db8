/*
 * Full-screen activity that shows a web document. onCreate turns on immersive mode. setupWebView
 * needs actionBar, loadingView, webView, url and title to be set first. It configures the page,
 * appends a language parameter, routes any URL containing ".pdf" through an embedded document
 * viewer, and loads it. When a page finishes, a script ties the page's close button to a
 * JavaScript bridge that goes back, and blank embedded-viewer loads are retried. onDestroy
 * releases the web view.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;

public class DocumentViewActivity extends AppCompatActivity {
   protected OcActionBar actionBar;
   protected View loadingView;
   protected String locale;
   protected String title;
   protected String url;
   protected WebView webView;
   private final int systemUiFlags = 5894;
   protected boolean hideActionBar = false;
   final String gviewPrefix = "https://docs.google.com/gview?embedded=true&url=";
   final int maxRetries = 10;
   /**
    * Counts reloads of a blank embedded-viewer page. It is never reset, so the limit of 10 covers
    * the activity's whole life.
    */
   int retryCount = 0;

   protected void enableImmersiveMode() {
      final View decorView = this.getWindow().getDecorView();
      // Whenever the reported visibility has the bit of value 4 cleared, the same flags are
      // reapplied, so the bars hide again after the user reveals them.
      decorView.setSystemUiVisibility(5894);
      decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
         @Override
         public void onSystemUiVisibilityChange(int visibility) {
            if ((visibility & 4) == 0) {
               decorView.setSystemUiVisibility(5894);
            }

         }
      });
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.enableImmersiveMode();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // The null check lets onDestroy run safely even if setup never ran. Clearing the field keeps
      // the destroyed view from being used again.
      WebView view = this.webView;
      if (view != null) {
         view.removeAllViews();
         this.webView.destroy();
         this.webView = null;
      }

   }

   protected void setupWebView() {
      // On API 24 and later the current language is saved here and set back at the end of this
      // method.
      if (Build.VERSION.SDK_INT >= 24) {
         this.locale = OchaApp.getInstance().getLanguage();
      }

      // A deep-link intent carrying data replaces the preset url with the data URI.
      if (this.getIntent().getAction() != null && this.getIntent().getAction().equals("com.ixtefen.android.ocha.presentation.DEEPLINK_TO_WEBVIEW") && this.getIntent().getData() != null) {
         this.url = this.getIntent().getData().toString();
      }

      // With the bar shown, only its back button acts, and it goes through onBackPressed.
      if (this.hideActionBar) {
         this.actionBar.setVisibility(View.GONE);
      } else {
         this.actionBar.setTitle(this.title);
         this.actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
            }

            @Override
            public void onBackClick() {
               DocumentViewActivity.this.onBackPressed();
            }
         });
      }

      this.loadingView.setVisibility(View.VISIBLE);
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
      // The switch compares the hash and then the exact string. For example, "th" gives index 1
      // and "lang=th". "en" and any unmatched language both give "lang=en".
      int languageIndex = -1;
      String language = OchaApp.getInstance().getLanguage();
      String langParam;
      switch(language.hashCode()) {
      case 3241:
         if (language.equals("en")) {
            languageIndex = 0;
         }
         break;
      case 3700:
         if (language.equals("th")) {
            languageIndex = 1;
         }
         break;
      case 3763:
         if (language.equals("vi")) {
            languageIndex = 2;
         }
      }

      if (languageIndex != 0) {
         if (languageIndex != 1) {
            if (languageIndex != 2) {
               langParam = "lang=en";
            } else {
               langParam = "lang=vi";
            }
         } else {
            langParam = "lang=th";
         }
      } else {
         langParam = "lang=en";
      }

      // Examples: "/terms" becomes "/terms?lang=vi", and "/terms?id=1" becomes
      // "/terms?id=1&lang=vi".
      if (this.url.contains("?")) {
         this.url = this.url + "&" + langParam;
      } else {
         this.url = this.url + "?" + langParam;
      }

      // "ClickEvent" must match the window.ClickEvent name that the injected script calls.
      this.webView.addJavascriptInterface(new DocumentViewActivity.DocumentCloseClickBridge(), "ClickEvent");
      // The test matches ".pdf" anywhere in the URL. The full URL, language parameter included, is
      // appended after the viewer prefix without encoding.
      if (this.url.contains(".pdf")) {
         this.url = "https://docs.google.com/gview?embedded=true&url=" + this.url;
      }

      this.webView.loadUrl(this.url);
      this.webView.setWebViewClient(new WebViewClient() {
         @Override
         public void onPageFinished(WebView view, String pageUrl) {
            super.onPageFinished(view, pageUrl);
            // Route the page's close button to the native bridge.
            DocumentViewActivity.this.webView.loadUrl("javascript:$('.header .close').click(function() { window.ClickEvent.onCloseClick() });");
            // Reload the embedded document viewer while it shows no content, at most 10 times.
            if (view.getContentHeight() == 0 && pageUrl.contains("https://docs.google.com/gview?embedded=true&url=") && DocumentViewActivity.this.retryCount < 10) {
               // The viewer is reloaded only while the page has zero content height, the URL is
               // the viewer's, and fewer than 10 retries have run. The loading view stays visible
               // until one of those conditions fails.
               DocumentViewActivity.this.webView.loadUrl(pageUrl);
               ++DocumentViewActivity.this.retryCount;
            } else {
               DocumentViewActivity.this.loadingView.setVisibility(View.GONE);
            }

         }

         @Override
         public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            MessageHelper.enterImmersiveMode(view);
         }
      });
      if (Build.VERSION.SDK_INT >= 24) {
         // Restores the language saved at the start of setup.
         OchaApp.getInstance().setLanguage(this.locale);
      }

   }

   private class DocumentCloseClickBridge {
      @JavascriptInterface
      public void onCloseClick() {
         // JavaScript bridge calls arrive off the UI thread, so going back is posted to the UI
         // thread.
         DocumentViewActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               DocumentViewActivity.this.onBackPressed();
            }
         });
      }
   }
}
