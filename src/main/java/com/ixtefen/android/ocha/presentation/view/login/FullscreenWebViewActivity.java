/*
 * Shows a web page in a full-screen WebView with the system bars hidden, and hides them again
 * whenever they come back. loadWebPage checks the network first. If there is no connection, it
 * shows a dialog whose button finishes the activity. Otherwise it sets up the WebView, exposes
 * WebAppBridge to page scripts, hides the loading spinner when the page finishes, and loads the
 * staff management URL. The page can close the screen through the bridge, which runs back
 * navigation on the UI thread. onDestroy releases the WebView.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ochapos.vn.R;

public class FullscreenWebViewActivity extends AppCompatActivity {

  /**
   * loadWebPage uses this without a null check, so it must be bound first. onDestroy destroys it
   * and sets it back to null.
   */
  WebView webView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    hideSystemUi();
  }

  /**
   * The LAYOUT_* flags lay content out under the bars, so it does not resize when the bars hide
   * and show. IMMERSIVE_STICKY makes bars revealed by a swipe hide again on their own.
   */
  private final int immersiveFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
      | View.SYSTEM_UI_FLAG_FULLSCREEN
      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
      | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

  private void hideSystemUi() {
    // Set the IMMERSIVE flag.
    // Set the content to appear under the system bars so that the content
    // doesn't resize when the system bars hide and show.
    final View decorView = getWindow().getDecorView();
    decorView.setSystemUiVisibility(immersiveFlags);
    decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
      @Override
      public void onSystemUiVisibilityChange(int flags) {
        // A cleared FULLSCREEN bit in the reported flags means the bars are showing, so the whole
        // flag set is applied again.
        if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
          // The system bars are visible again, so hide them.
          decorView.setSystemUiVisibility(immersiveFlags);
        }
      }
    });
  }

  void loadWebPage() {
    // The connectivity check comes before any WebView setup. The return skips loading, and the
    // dialog's callback is the only exit from this branch.
    if (!NetworkUtils.isNetworkConnected()) {
      MessageHelper.showDialogWithCallback(this, R.string.oc_error_network, new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
          FullscreenWebViewActivity.this.finish();
        }
      });
      return;
    }
    CommonUtils.setupWebView(webView);
    // A color value of 0 is fully transparent, so the activity background shows until the page
    // draws.
    webView.setBackgroundColor(0);
    // Page scripts reach WebAppBridge as the global object Android, for example
    // Android.onCloseClick().
    webView.addJavascriptInterface(new WebAppBridge(), "Android");
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        findViewById(R.id.oc_loading_spinner).setVisibility(View.GONE);
      }
    });
    webView.loadUrl(ServerUrls.EnvUrls.staffManagementUrl);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check lets this run safely if no WebView was bound. Clearing the field afterwards
    // stops a destroyed WebView from being used again.
    if (webView != null) {
      webView.removeAllViews();
      webView.destroy();
      webView = null;
    }
  }

  private class WebAppBridge {

    /**
     * JavascriptInterface methods are called on a WebView background thread, so back navigation is
     * posted to the UI thread.
     */
    @JavascriptInterface
    public void onCloseClick() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          onBackPressed();
        }
      });
    }
  }
}
