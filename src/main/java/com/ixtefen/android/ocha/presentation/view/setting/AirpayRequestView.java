/*
 * Builds the card that asks for e-wallet service. bindContent fills the request button label, a
 * description with a clickable "learn more" span, and the wallet icon. It enables the button only
 * when the logged-in role allows the request. onRequestClicked logs a click event when the context
 * is a BaseOchaActivity, then calls the listener stored through setOnRequestButtonClicked. Every
 * lookup goes through findCachedViewById, so the layout holding these ids must already be inflated
 * into this view before bindContent runs.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.util.ShopeePayUtilsKt;
import com.ixtefen.android.ocha.commonui.widget.OcClickSpannableBuilder;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.tracking.TrackingManager;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ochapos.vn.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AirpayRequestView extends RelativeLayout {
   private Function0<Unit> onRequestButtonClicked;
   /**
    * Maps a view id to the view found for it. Only non-null results are stored, so an id that is
    * absent from the layout is searched again on every call.
    */
   public Map<Integer, View> viewCache;

   public AirpayRequestView(Context context) {
      super(context);
      this.viewCache = new LinkedHashMap<>();
   }

   /**
    * Opens the web view activity on a fixed article page, titled with the e-payment label.
    */
   private static final void openLearnMore(AirpayRequestView self) {
      WebviewActivity_.createIntent(self.getContext()).title(self.getContext().getString(R.string.oc_label_e_payment)).url("https://pos-blog.example/blog/post/e-wallet-integration").start();
   }

   /**
    * Returns the cached view, or searches this hierarchy and caches any hit. It returns null for
    * an unknown id, and bindContent casts and uses the results without checking for null.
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

   public Function0<Unit> getOnRequestButtonClicked() {
      return this.onRequestButtonClicked;
   }

   public void onRequestClicked() {
      Context context = this.getContext();
      BaseOchaActivity activity;
      // Only a BaseOchaActivity context offers a tracker. With any other context the event is
      // skipped, but the listener below still runs.
      if (context instanceof BaseOchaActivity) {
         activity = (BaseOchaActivity)context;
      } else {
         activity = null;
      }

      if (activity != null) {
         TrackingManager tracker = activity.getTracker();
         if (tracker != null) {
            tracker.trackEvent("click", "ocha_pos_airpay_request", null, "airpay_service_request");
         }
      }

      // With no listener set, a click is only tracked.
      Function0<Unit> listener = this.getOnRequestButtonClicked();
      if (listener != null) {
         listener.invoke();
      }

   }

   public void setOnRequestButtonClicked(Function0<Unit> listener) {
      this.onRequestButtonClicked = listener;
   }

   public void bindContent() {
      OcTextView requestButton = (OcTextView)this.findCachedViewById(R.id.btnRequest);
      Context context = this.getContext();
      requestButton.setText((CharSequence)ShopeePayUtilsKt.formatWithShopeePay(context, R.string.oc_request_airpay_service));
      String template = this.getContext().getString(R.string.oc_request_e_wallet_service);
      Object[] formatArgs = new Object[]{ShopeePayUtilsKt.getShopeePayLabel(this.getContext()), this.getContext().getString(R.string.oc_learn_more)};
      // Arrays.copyOf spreads the two values as varargs, so the template gets the wallet label
      // first and the "learn more" text second.
      String description = String.format(template, Arrays.copyOf(formatArgs, formatArgs.length));
      OcClickSpannableBuilder builder = new OcClickSpannableBuilder(description);
      // The span is found by the "learn more" text inside the formatted description and drawn in
      // the green button colour. The LinkMovementMethod set just after is what lets the span
      // receive taps.
      builder.setClickableSpan(this.getContext().getString(R.string.oc_learn_more), true, ContextCompat.getColor(this.getContext(), R.color.oc_green_button_normal), Typeface.DEFAULT, () -> openLearnMore(this));
      ((OcTextView)this.findCachedViewById(R.id.tvDescription)).setText(builder);
      ((OcTextView)this.findCachedViewById(R.id.tvDescription)).setMovementMethod(LinkMovementMethod.getInstance());
      ((OcTextView)this.findCachedViewById(R.id.btnRequest)).setEnabled(LoginSession.getRoleType().canRequestAirPayTC());
      ImageView walletIcon = (ImageView)this.findCachedViewById(R.id.ivAirpay);
      walletIcon.setImageDrawable(ShopeePayUtilsKt.getActivationDrawable(this.getContext()));
   }
}
