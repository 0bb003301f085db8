/*
 * Shows the pending state after an e-wallet request. bindContent puts the formatted "request sent"
 * text into the first description and sets a fixed help address on the hotline view, whose click
 * listener does nothing. Lookups use the same per-id cache as the request card. The layout must be
 * inflated before binding, since each result is cast and used without a null check.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtefen.android.ocha.commonui.util.ShopeePayUtilsKt;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class AirpayTcPendingView extends RelativeLayout {
   /**
    * Holds only non-null lookups, keyed by view id.
    */
   public Map<Integer, View> viewCache;

   public AirpayTcPendingView(Context context) {
      super(context);
      this.viewCache = new LinkedHashMap<>();
   }

   // The hotline link consumes the click without further action.
   private static final void onHotlineClicked(View view) {
   }

   /**
    * Returns the cached view, or searches the hierarchy and caches any hit. It returns null for an
    * id that is not present, and that null is not cached.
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

   public void bindContent() {
      OcTextView description = (OcTextView)this.findCachedViewById(R.id.tvDescription1);
      Context context = this.getContext();
      // The text resource is formatted with the wallet label before display.
      description.setText((CharSequence)ShopeePayUtilsKt.formatWithShopeePay(context, R.string.oc_sent_e_wallet_request_1));
      ((OcTextView)this.findCachedViewById(R.id.tvHotline)).setText((CharSequence)"https://help.example/portal/category/530?source=103");
      ((OcTextView)this.findCachedViewById(R.id.tvHotline)).setOnClickListener(clicked -> onHotlineClicked(clicked));
   }
}
