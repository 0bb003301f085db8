/*
 * DocumentViewActivity that adds a close button, a JavaScript bridge named "Android" and handling
 * for failed loads. The page calls onJsLoaded through the bridge to set pageLoaded and hide the
 * spinner. After that, the close button runs the page's closeButtonAction script instead of
 * finishing right away. If that script function is missing, the resulting console error closes the
 * screen, and onPaymentSuccess sets RESULT_OK and finishes. When a load fails while offline, a
 * spinner that is still showing causes a switch to a blank page, and a network error dialog
 * appears.
 */
package com.ixtefen.android.ocha.presentation.view.purchase;

import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.util.JsInterfaceBase;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.setting.DocumentViewActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

public class WebViewActivity
  extends DocumentViewActivity
{
  /**
   * Set only by onJsLoaded and never cleared, so after the first signal every close request goes
   * through the page script.
   */
  private boolean pageLoaded = false;
  
  // Once the page script is ready, it handles closing itself.
  void requestClose()
  {
    if (this.pageLoaded) {
      this.webView.loadUrl("javascript:closeButtonAction();");
    } else {
      finish();
    }
  }
  
  @Override
  protected void setupWebView()
  {
    // These settings come after the superclass setup, so where both set the same property, these
    // values win.
    super.setupWebView();
    findViewById(R.id.webview_container).setBackgroundColor(ContextCompat.getColor(this, R.color.oc_membership_bg));
    this.actionBar.setBackgroundColor(ContextCompat.getColor(this, R.color.oc_white));
    this.actionBar.setNavIcon(R.drawable.nav_ic_close);
    this.actionBar.setActionListener(new OcActionBar.ActionListener()
    {
      @Override
      public void onBackClick()
      {
        WebViewActivity.this.requestClose();
      }
      
      @Override
      public void onActionClick() {}
    });
    // Scripts reach the JsBridge methods under the name "Android", for example
    // Android.onPaymentSuccess().
    this.webView.addJavascriptInterface(new JsBridge(), "Android");
    this.webView.setWebChromeClient(new WebChromeClient()
    {
      @Override
      public boolean onConsoleMessage(ConsoleMessage message)
      {
        // The page has no close handler, so close natively.
        if ((message != null) && ("Uncaught ReferenceError: closeButtonAction is not defined".equals(message.message()))) {
          WebViewActivity.this.finish();
        }
        // The superclass result is returned, so default console handling stays in place.
        return super.onConsoleMessage(message);
      }
    });
    this.webView.setWebViewClient(new WebViewClient()
    {
      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
      {
        super.onReceivedError(view, request, error);
        // Errors while the network is up show no dialog and only hide the spinner.
        if (!NetworkUtils.isNetworkAvailable())
        {
          // 0 is View.VISIBLE, meaning the page never finished loading, so it is replaced with a
          // blank page.
          if (WebViewActivity.this.loadingView.getVisibility() == 0) {
            view.loadUrl("about:blank");
          }
          MessageHelper.showOkDialog(view.getContext(), R.string.oc_error_network);
        }
        // 8 is View.GONE, and this runs on every load error whether or not the network is up.
        WebViewActivity.this.loadingView.setVisibility(8);
      }
    });
  }
  
  private class JsBridge
    extends JsInterfaceBase
  {
    @JavascriptInterface
    public void onClose()
    {
      // WebView calls @JavascriptInterface methods on a thread other than the UI thread, so finish
      // and view changes are posted with runOnUiThread.
      WebViewActivity.this.runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          WebViewActivity.this.finish();
        }
      });
    }
    
    @JavascriptInterface
    public void onJsLoaded()
    {
      WebViewActivity.this.pageLoaded = true;
      WebViewActivity.this.runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          WebViewActivity.this.loadingView.setVisibility(8);
        }
      });
    }
    
    @JavascriptInterface
    public void setTitle(final String title)
    {
      WebViewActivity.this.runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          WebViewActivity.this.actionBar.setTitle(title);
        }
      });
    }
    
    @JavascriptInterface
    public void onPaymentSuccess()
    {
      // -1 is Activity.RESULT_OK, and it is set before finish so the caller's onActivityResult
      // receives it.
      WebViewActivity.this.setResult(-1);
      WebViewActivity.this.finish();
    }
  }
}
