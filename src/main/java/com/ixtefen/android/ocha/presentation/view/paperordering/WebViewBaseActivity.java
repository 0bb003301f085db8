/*
 * Holds the WebView setup used by its subclass: initWebView sets the action bar title and back
 * handling, enables JavaScript, DOM storage and databases, sets a fixed desktop user agent and
 * loads url. The webView, actionBar, url and title fields are package-private and must be filled
 * by the subclass before initWebView runs. onDestroy releases the WebView.
 */
package com.ixtefen.android.ocha.presentation.view.paperordering;

import android.os.Build;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;

public class WebViewBaseActivity extends AppCompatActivity {
    WebView webView;
    OcActionBar actionBar;
    String url;
    String title;

    /**
     * Holds the app language saved at the start of initWebView; it is written only on Android N
     * and later.
     */
    String sessionToken;

    /**
     * Requires actionBar, webView and url to be set. The setup is bracketed by a language save and
     * restore, so any language change made while it runs is undone.
     */
    void initWebView() {
        // Save the current language
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sessionToken = OchaApp.getInstance().getLanguage();
        }
        actionBar.setTitle(title);
        // The action button does nothing; the back arrow behaves like the system back key.
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(false);
        settings.setAppCacheEnabled(true);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);  // - Extra Support For Persisted Storage
        settings.setDatabaseEnabled(true);
        // A fixed desktop browser user agent replaces the WebView's default one.
        settings.setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/72.0.3626.121 Safari/537.36");

        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // On a load error, the network error message is shown over the WebView; this
                // overload is called only on Android M and later.
                MessageHelper.showNetworkErrorForWebView(view);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Flushes cookies to persistent storage after each page load so they outlive the
                // process.
                CookieSyncManager.getInstance().sync();
            }
        });

        // Restore the saved language
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            OchaApp.getInstance().setLanguage(sessionToken);
        }
    }
    
    @Override
    protected void onStop(){
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the field is nulled so a later call does
        // nothing.
        if(webView!=null){
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
