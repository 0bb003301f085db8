/*
 * Lets the user pick which unpaid cart items, and how many of each, go into the next split
 * payment, while listing the items already paid. A ledger passed to showSplitBill fills an unpaid
 * adapter, which keeps a selected count per client id, and a paid adapter. The split button is
 * enabled only while some count is above zero. A subclass binds the views and calls
 * setupRecyclers, which also shows any ledger stored before the views existed. getSelectedItems
 * returns copies carrying the chosen quantities, and the split button is reported through the
 * listener's onBack.
 */
package com.ixtefen.android.ocha.presentation.view.charge.splitpayment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcPriceTextView;
import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentLedger;
import com.ixtefen.android.ocha.presentation.view.base.BaseFragment;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplitPaymentItemsFragment extends BaseFragment {
   public RecyclerView unpaidItems;
   public OcSectionView paidSection;
   public RecyclerView paidRecycler;
   public OcTextView splitButton;
   private SplitPaymentItemsFragment.UnpaidItemAdapter unpaidAdapter;
   private SplitPaymentItemsFragment.PaidItemAdapter paidAdapter;
   private SplitPaymentListener listener;
   /**
    * The last non-null ledger received, kept so setupRecyclers can show it once the lists exist.
    */
   private PaymentLedger ledger;

   void setupRecyclers() {
      // Orientation 1 is DividerItemDecoration.VERTICAL, which draws a line between stacked rows.
      DividerItemDecoration divider = new DividerItemDecoration(this.getContext(), 1);
      divider.setDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.oc_line_divider));
      this.unpaidItems.setLayoutManager(new LinearLayoutManager(this.getContext()));
      this.unpaidItems.addItemDecoration(divider);
      SplitPaymentItemsFragment.UnpaidItemAdapter unpaid = new SplitPaymentItemsFragment.UnpaidItemAdapter();
      this.unpaidAdapter = unpaid;
      this.unpaidItems.setAdapter(unpaid);
      this.paidRecycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
      // The same divider instance is added to both lists, so both use the same line drawable.
      this.paidRecycler.addItemDecoration(divider);
      SplitPaymentItemsFragment.PaidItemAdapter paid = new SplitPaymentItemsFragment.PaidItemAdapter();
      this.paidAdapter = paid;
      this.paidRecycler.setAdapter(paid);
      // a ledger given before the view existed is shown now
      this.showSplitBill(this.ledger);
   }

   /**
    * A null ledger is ignored and the lists keep their previous content. Before the view exists
    * the ledger is kept for it.
    */
   public void showSplitBill(PaymentLedger ledger) {
      if(ledger != null) {
         this.ledger = ledger;
      }
      // unpaidAdapter is null until setupRecyclers runs. paidAdapter is assigned in that same
      // method, so this one check covers both adapters.
      if(ledger != null && this.unpaidAdapter != null) {
         this.unpaidAdapter.setItems(ledger.getUnpaidItems());
         // Paid rows follow the iteration order of the ledger's paid map.
         this.paidAdapter.setItems(ledger.getPaidItems().values());
         if(this.paidAdapter.getItemCount() == 0) {
            // 8 is View.GONE, which hides the section and removes it from the layout; 0 below is
            // View.VISIBLE.
            this.paidSection.setVisibility(8);
            this.paidRecycler.setVisibility(8);
         } else {
            this.paidSection.setVisibility(0);
            this.paidRecycler.setVisibility(0);
         }

         // A new ledger resets every selected count to zero, so this normally disables the button
         // until the user picks again.
         this.updateSplitButton();
      }
   }

   /**
    * The split button press is forwarded as the listener's onBack; nothing happens when no
    * listener is set.
    */
   void notifyNext() {
      SplitPaymentListener current = this.listener;
      if(current != null) {
         current.onBack();
      }

   }

   private void updateSplitButton() {
      // Precondition: setupRecyclers has run, because this reads the unpaid adapter's counts.
      this.splitButton.setEnabled(this.unpaidAdapter.hasSelection());
   }

   public void setListener(SplitPaymentListener listener) {
      this.listener = listener;
   }

   public List<CartItem> getSelectedItems() {
      return this.unpaidAdapter.getSelectedItems();
   }

   // Items without a name are shown as custom amounts.
   private StringBuilder buildTitle(String name) {
      StringBuilder title;
      if(TextUtils.isEmpty(name)) {
         title = new StringBuilder(this.getResources().getString(R.string.oc_label_custom_amount));
      } else {
         title = new StringBuilder(name);
      }

      return title;
   }

   private class PaidItemAdapter extends RecyclerView.Adapter {
      private List<CartItem> items;

      PaidItemAdapter() {
         this.items = new ArrayList<>();
      }

      @Override
      public int getItemCount() {
         return this.items.size();
      }

      public SplitPaymentItemsFragment.PaidItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_row_content, parent, false);
         return new SplitPaymentItemsFragment.PaidItemViewHolder(view);
      }

      public void bind(SplitPaymentItemsFragment.PaidItemViewHolder holder, int position) {
         CartItem item = this.items.get(position);
         StringBuilder title = SplitPaymentItemsFragment.this.buildTitle(item.itemName);
         // The display name is appended directly after the title. A quantity suffix such as " X 3"
         // is added only when the quantity is above one.
         title.append(item.getDisplayName());
         if(item.quantity > 1) {
            title.append(" X ");
            title.append(item.quantity);
         }

         holder.rowView.setTitle(title);
         holder.rowView.setContent(CurrencyFormatter.formatGroupedAmount(item.getSubtotal()));
      }

      /**
       * Takes any collection, so the paid map's values can be passed in directly; the previous
       * rows are cleared first.
       */
      public void setItems(Collection<CartItem> newItems) {
         this.items.clear();
         this.items.addAll(newItems);
         this.notifyDataSetChanged();
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         this.bind((SplitPaymentItemsFragment.PaidItemViewHolder)holder, position);
      }

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return this.inflateViewHolder(parent, viewType);
      }
   }

   private static class PaidItemViewHolder extends RecyclerView.ViewHolder {
      OcTitleContentRowView rowView;

      public PaidItemViewHolder(View view) {
         super(view);
         this.rowView = (OcTitleContentRowView)view.findViewById(R.id.oc_row_content);
      }
   }

   private class UnpaidItemAdapter extends RecyclerView.Adapter {
      // Set while the watcher rewrites the amount itself, so the resulting change event is skipped.
      private boolean ignoreTextChange;
      private List<CartItem> items;
      // Selected quantity per item client id.
      private Map<String, Integer> selectedCounts;

      UnpaidItemAdapter() {
         this.items = new ArrayList<>();
         this.selectedCounts = new HashMap<>();
      }

      @Override
      public int getItemCount() {
         return this.items.size();
      }

      public SplitPaymentItemsFragment.UnpaidItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_cart_item, parent, false);
         final SplitPaymentItemsFragment.UnpaidItemViewHolder holder = new SplitPaymentItemsFragment.UnpaidItemViewHolder(view);
         // One watcher is attached per holder when it is created. It finds its item through
         // getAdapterPosition at event time, so it follows the holder as it is rebound to other
         // rows.
         holder.amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
               // Keep the previous text to restore it when the entered amount is too large.
               holder.amountEdit.setTag(text.toString());
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
               // The flag swallows exactly one change event, the one caused by the watcher's own
               // setText below.
               if(UnpaidItemAdapter.this.ignoreTextChange) {
                  UnpaidItemAdapter.this.ignoreTextChange = false;
               } else {
                  CartItem item = UnpaidItemAdapter.this.itemAt(holder.getAdapterPosition());
                  // An empty field counts as zero. The text is not rewritten, so the field stays
                  // empty rather than showing "0".
                  if(text.length() == 0) {
                     UnpaidItemAdapter.this.selectedCounts.put(item.clientId, 0);
                     holder.itemView.setSelected(false);
                     SplitPaymentItemsFragment.this.updateSplitButton();
                     return;
                  }

                  // Every branch below calls setText, so the flag set here is always consumed by
                  // that rewrite's own change event.
                  UnpaidItemAdapter.this.ignoreTextChange = true;
                  // Reads the whole field, not just the changed range, so the value is the full
                  // number as typed.
                  int amount = Integer.parseInt(holder.amountEdit.getText().toString());
                  if(amount < 1) {
                     holder.amountEdit.setText("0");
                     UnpaidItemAdapter.this.selectedCounts.put(item.clientId, 0);
                     holder.itemView.setSelected(false);
                  } else if(amount > item.quantity) {
                     String previous = holder.amountEdit.getTag() == null ? "" : (String)holder.amountEdit.getTag();
                     holder.amountEdit.setText(previous);
                  } else {
                     // Rewriting the text normalizes it, so for example "02" becomes "2", and then
                     // the count is stored and the row is selected.
                     holder.amountEdit.setText(String.valueOf(amount));
                     UnpaidItemAdapter.this.selectedCounts.put(item.clientId, amount);
                     holder.itemView.setSelected(true);
                  }

                  SplitPaymentItemsFragment.this.updateSplitButton();
               }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
         });
         holder.reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
               CartItem item = UnpaidItemAdapter.this.itemAt(holder.getAdapterPosition());
               // Every item has a count entry from setItems, so unboxing here finds a value.
               int count = UnpaidItemAdapter.this.selectedCounts.get(item.clientId);
               if(count > 0) {
                  --count;
                  UnpaidItemAdapter.this.selectedCounts.put(item.clientId, count);
                  // setText also runs the watcher, which stores the same count and selection again
                  // and refreshes the split button.
                  holder.amountEdit.setText(String.valueOf(count));
                  if(count == 0) {
                     holder.itemView.setSelected(false);
                     SplitPaymentItemsFragment.this.updateSplitButton();
                  }
               }

            }
         });
         holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
               CartItem item = UnpaidItemAdapter.this.itemAt(holder.getAdapterPosition());
               int count = UnpaidItemAdapter.this.selectedCounts.get(item.clientId);
               // The count is capped at the item's quantity; with a quantity of 2, taps go 0, 1, 2
               // and further taps are ignored.
               if(count < item.quantity) {
                  ++count;
                  UnpaidItemAdapter.this.selectedCounts.put(item.clientId, count);
                  holder.amountEdit.setText(String.valueOf(count));
                  holder.itemView.setSelected(true);
                  SplitPaymentItemsFragment.this.updateSplitButton();
               }

            }
         });
         holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
               CartItem item = UnpaidItemAdapter.this.itemAt(holder.getAdapterPosition());
               // Tapping the name toggles between nothing selected and a single unit, whatever
               // count was chosen before.
               if(holder.itemView.isSelected()) {
                  holder.itemView.setSelected(false);
                  UnpaidItemAdapter.this.selectedCounts.put(item.clientId, 0);
                  holder.amountEdit.setText("0");
               } else {
                  holder.itemView.setSelected(true);
                  UnpaidItemAdapter.this.selectedCounts.put(item.clientId, 1);
                  holder.amountEdit.setText("1");
               }

               SplitPaymentItemsFragment.this.updateSplitButton();
            }
         });
         return holder;
      }

      public void bind(SplitPaymentItemsFragment.UnpaidItemViewHolder holder, int position) {
         CartItem item = this.items.get(position);
         StringBuilder title = SplitPaymentItemsFragment.this.buildTitle(item.itemName);
         title.append(item.getDisplayName());
         if(item.quantity > 1) {
            title.append(" X ");
            title.append(item.quantity);
         }

         holder.nameView.setText(title);
         holder.priceView.setPrice(item.getSubtotal());
         // The count comes from selectedCounts rather than from the view, so selections survive
         // row recycling.
         int count = this.selectedCounts.get(item.clientId).intValue();
         holder.amountEdit.setText(String.valueOf(count));
         holder.itemView.setSelected(count > 0);
      }

      /**
       * Resets every count to zero, so replacing the items drops any earlier selection. Items that
       * share a client id also share one count.
       */
      void setItems(List<CartItem> newItems) {
         this.items.clear();
         this.selectedCounts.clear();
         this.items.addAll(newItems);

         for(CartItem item : newItems) {
            this.selectedCounts.put(item.clientId, 0);
         }

         this.notifyDataSetChanged();
      }

      CartItem itemAt(int position) {
         return this.items.get(position);
      }

      /**
       * True as soon as any item has a count above zero; an empty list gives false.
       */
      boolean hasSelection() {
         for(Integer count : this.selectedCounts.values()) {
            if(count.intValue() > 0) {
               return true;
            }
         }

         return false;
      }

      // Copies of the items with a selected quantity, carrying that quantity.
      List<CartItem> getSelectedItems() {
         List<CartItem> selected = new ArrayList<>();

         // Copies are made in list order; the adapter's own items keep their original quantities.
         for(CartItem item : this.items) {
            int count = this.selectedCounts.get(item.clientId).intValue();
            if(count > 0) {
               CartItem copy = new CartItem(item);
               copy.quantity = count;
               selected.add(copy);
            }
         }

         return selected;
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         this.bind((SplitPaymentItemsFragment.UnpaidItemViewHolder)holder, position);
      }

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return this.inflateViewHolder(parent, viewType);
      }
   }

   /**
    * Finds the row's name, price, amount field and the two step buttons once per inflated cart
    * item layout.
    */
   private static class UnpaidItemViewHolder extends RecyclerView.ViewHolder {
      TextView nameView;
      OcPriceTextView priceView;
      OcEditText amountEdit;
      View reduceButton;
      View addButton;

      public UnpaidItemViewHolder(View view) {
         super(view);
         this.nameView = (TextView)view.findViewById(R.id.oc_text_name);
         this.priceView = (OcPriceTextView)view.findViewById(R.id.oc_text_price);
         this.amountEdit = (OcEditText)view.findViewById(R.id.oc_edit_amount);
         this.reduceButton = view.findViewById(R.id.oc_btn_reduce);
         this.addButton = view.findViewById(R.id.oc_btn_add);
      }
   }
}
