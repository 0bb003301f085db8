/*
 * Shows a split payment's breakdown as a list of labelled amounts, with the formatted balance in a
 * total row, and passes charge button presses to a listener. A subclass fills the three view
 * fields and then calls setupRecycler. showPaymentSummary depends on the adapter that
 * setupRecycler creates, so setupRecycler must run first. notifyCharge turns the listener's
 * loading state off before asking it to move on.
 */
package com.ixtefen.android.ocha.presentation.view.charge.splitpayment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentBreakdown;
import com.ixtefen.android.ocha.presentation.view.base.BaseFragment;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class PaymentSummaryFragment extends BaseFragment {
   OcTextView chargeButton;
   RecyclerView paymentRecycler;
   OcTitleContentRowView totalRow;
   private SplitPaymentListener listener;
   private PaymentSummaryFragment.PaymentSummaryAdapter adapter;

   void setupRecycler() {
      this.paymentRecycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
      this.totalRow.setTitleTextColor(-16777216);
      this.totalRow.setContentTextColor(-16777216);
      // The adapter is kept in a field so showPaymentSummary can replace its rows later; until
      // this line runs, that field is null.
      PaymentSummaryFragment.PaymentSummaryAdapter summaryAdapter = new PaymentSummaryFragment.PaymentSummaryAdapter();
      this.adapter = summaryAdapter;
      this.paymentRecycler.setAdapter(summaryAdapter);
   }

   /**
    * Does nothing when no listener is set; otherwise it clears loading first and then calls onNext
    * on the same listener.
    */
   void notifyCharge() {
      SplitPaymentListener current = this.listener;
      if(current != null) {
         current.setLoading(false);
         this.listener.onNext();
      }

   }

   public void setListener(SplitPaymentListener listener) {
      this.listener = listener;
   }

   /**
    * Precondition: setupRecycler has already run. The rows are replaced by the breakdown's
    * entries, and the balance is formatted with grouping separators into the total row's content.
    */
   public void showPaymentSummary(PaymentBreakdown breakdown) {
      this.adapter.setItems(breakdown.getEntries());
      this.totalRow.setContent(CurrencyFormatter.formatGroupedAmount(breakdown.getBalance()));
   }

   /**
    * Holds label and amount pairs. Each setItems call replaces the whole list, and every entry
    * becomes one row.
    */
   private class PaymentSummaryAdapter extends RecyclerView.Adapter {
      private List<Pair<String, BigDecimal>> entries;

      PaymentSummaryAdapter() {
         this.entries = new ArrayList<>();
      }

      @Override
      public int getItemCount() {
         return this.entries.size();
      }

      public PaymentSummaryFragment.PaymentSummaryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_row_content, parent, false);
         // The border background is set on each inflated row, so every row gets it regardless of
         // what the layout file declares.
         view.setBackgroundResource(R.drawable.oc_bg_border_no_top);
         return new PaymentSummaryFragment.PaymentSummaryViewHolder(view);
      }

      public void bind(PaymentSummaryFragment.PaymentSummaryViewHolder holder, int position) {
         Pair entry = (Pair)this.entries.get(position);
         // An empty label or one that starts with the quantity suffix belongs to a custom amount.
         if(!TextUtils.isEmpty((CharSequence)entry.getFirst()) && !((String)entry.getFirst()).startsWith(" X ")) {
            // Labels that start with "Service Charge" show the localized service charge string
            // instead of the stored text.
            if(((String)entry.getFirst()).startsWith("Service Charge")) {
               holder.rowView.setTitle(PaymentSummaryFragment.this.getContext().getString(R.string.oc_label_service_charge));
            } else {
               holder.rowView.setTitle((CharSequence)entry.getFirst());
            }
         } else {
            // For a label such as " X 2", the row shows the custom amount string followed by " X
            // 2"; an empty label shows only the custom amount string.
            holder.rowView.setTitle(PaymentSummaryFragment.this.getResources().getString(R.string.oc_label_custom_amount) + (String)entry.getFirst());
         }

         holder.rowView.setContent(CurrencyFormatter.formatGroupedAmount((BigDecimal)entry.getSecond()));
      }

      /**
       * Clears the list before copying the new entries, so old rows never linger, and then redraws
       * every row.
       */
      public void setItems(ArrayList<Pair<String, BigDecimal>> newEntries) {
         this.entries.clear();
         this.entries.addAll(newEntries);
         this.notifyDataSetChanged();
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         this.bind((PaymentSummaryFragment.PaymentSummaryViewHolder)holder, position);
      }

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return this.inflateViewHolder(parent, viewType);
      }
   }

   /**
    * Looks up the title and content row inside each inflated item layout once, so binding does not
    * search the view tree again.
    */
   private static class PaymentSummaryViewHolder extends RecyclerView.ViewHolder {
      OcTitleContentRowView rowView;

      PaymentSummaryViewHolder(View view) {
         super(view);
         this.rowView = (OcTitleContentRowView)view.findViewById(R.id.oc_row_content);
      }
   }
}
