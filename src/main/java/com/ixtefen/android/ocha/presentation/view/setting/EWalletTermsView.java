/*
 * A card for accepting e-wallet terms. bindContent sets the description, loads the terms page into
 * an observable web view, and chains three gates. Reaching the bottom of the page enables the
 * checkbox. Checking it enables the accept button. Clicking accept calls the listener stored
 * through setOnAcceptButtonClicked. Unchecking disables the button again, while the checkbox stays
 * enabled once the bottom has been reached.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.ixtefen.android.ocha.commonui.util.ShopeePayUtilsKt;
import com.ixtefen.android.ocha.commonui.widget.OcObservableWebView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.ochapos.vn.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class EWalletTermsView extends RelativeLayout {
   private Function0<Unit> onAcceptButtonClicked;
   /**
    * Holds only non-null lookups, keyed by view id.
    */
   public Map<Integer, View> viewCache;

   public EWalletTermsView(Context context) {
      super(context);
      this.viewCache = new LinkedHashMap<>();
   }

   /**
    * The button simply mirrors the checkbox, so accepting stays possible only while the box is
    * checked.
    */
   private static final void onTermsCheckedChanged(EWalletTermsView self, CompoundButton button, boolean isChecked) {
      ((OcTextView)self.findCachedViewById(R.id.btnAccept)).setEnabled(isChecked);
   }

   /**
    * With no listener set, the click does nothing.
    */
   private static final void onAcceptClicked(EWalletTermsView self, View view) {
      Function0<Unit> listener = self.getOnAcceptButtonClicked();
      if (listener != null) {
         listener.invoke();
      }

   }

   /**
    * Returns the cached view, or searches the hierarchy and caches any hit. It returns null for a
    * missing id, and bindContent casts and uses the results without checking.
    */
   public View findCachedViewById(int id) {
      Map<Integer, View> cache = this.viewCache;
      View cached = cache.get(id);
      View view = cached;
      if (cached == null) {
         view = this.findViewById(id);
         if (view != null) {
            cache.put(id, view);
         } else {
            view = null;
         }
      }

      return view;
   }

   public Function0<Unit> getOnAcceptButtonClicked() {
      return this.onAcceptButtonClicked;
   }

   public void setOnAcceptButtonClicked(Function0<Unit> listener) {
      this.onAcceptButtonClicked = listener;
   }

   public void bindContent() {
      OcTextView description = (OcTextView)this.findCachedViewById(R.id.tvDescription);
      Context context = this.getContext();
      description.setText((CharSequence)ShopeePayUtilsKt.formatWithShopeePay(context, R.string.oc_e_wallet_term_condition_description));
      // The chrome client is attached before the terms page loads.
      OcObservableWebView termsView = (OcObservableWebView)this.findCachedViewById(R.id.wvTermCondition);
      WebChromeClient chromeClient = new WebChromeClient();
      termsView.setWebChromeClient(chromeClient);
      ((OcObservableWebView)this.findCachedViewById(R.id.wvTermCondition)).loadUrl(ServerUrls.EnvUrls.airpayTermsUrl);
      // The checkbox becomes usable only once the terms have been scrolled to the end.
      Function0<Unit> reachBottomListener = new Function0<Unit>() {
         // Nothing in this class disables the checkbox again, so repeated bottom events only
         // re-enable it.
         public final void onReachedBottom() {
            ((CheckBox)EWalletTermsView.this.findCachedViewById(R.id.checkboxAirpay)).setEnabled(true);
         }

         @Override
         public Unit invoke() {
            // Returning Unit.INSTANCE satisfies the Function0 contract that the web view's
            // listener expects.
            this.onReachedBottom();
            return Unit.INSTANCE;
         }
      };
      ((OcObservableWebView)this.findCachedViewById(R.id.wvTermCondition)).setOnReachBottomListener(reachBottomListener);
      ((CheckBox)this.findCachedViewById(R.id.checkboxAirpay)).setOnCheckedChangeListener((button, isChecked) -> onTermsCheckedChanged(this, button, isChecked));
      ((OcTextView)this.findCachedViewById(R.id.btnAccept)).setOnClickListener(view -> onAcceptClicked(this, view));
   }
}
