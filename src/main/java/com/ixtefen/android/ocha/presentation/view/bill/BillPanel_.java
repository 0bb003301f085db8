/*
 * Inflates the bill panel layout into this view and wires its controls to BillPanel's handlers.
 * Each constructor temporarily makes this view's own notifier current, registers the view as its
 * listener, and then restores the previous notifier. onFinishInflate inflates the layout once and
 * fires that notifier, which calls onViewChanged. onViewChanged assigns the view fields, attaches
 * a click handler to each non-null clickable view, and calls setupViews last.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcPriceTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * View subclass of BillPanel that inflates its own layout into itself and binds the bill controls
 * and their click handlers.
 */
public final class BillPanel_ extends BillPanel implements HasViews, OnViewChangedListener {

   /**
    * This flag stops a second onFinishInflate call from inflating the layout again and adding
    * duplicate children.
    */
   private boolean inflated = false;
   private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

   public BillPanel_(Context context) {
      super(context);
      // All three constructors end with the same registration, so the listener is in place
      // whichever constructor creates the view.
      this.initAnnotations();
   }

   public BillPanel_(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initAnnotations();
   }

   public BillPanel_(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.initAnnotations();
   }

   public void onFinishInflate() {
      if (!this.inflated) {
         this.inflated = true;
         // Passing this view as the root attaches the inflated children directly to it, which lets
         // findViewById on this view resolve them.
         inflate(this.getContext(), R.layout.ocha_view_bill_panel, this);
         // The notification comes right after inflation so onViewChanged can find the children.
         // Without it, no fields or click handlers would be set.
         this.viewInjector.notifyViewChanged(this);
      }

      // super.onFinishInflate is called on every invocation, including repeats that skip
      // inflation.
      super.onFinishInflate();
   }

   private void initAnnotations() {
      // The swap is undone right after registering, so only this registration lands on
      // viewInjector.
      OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(previousInjector);
   }

   @Override
   public <T extends View> T internalFindViewById(int viewId) {
      // This returns null when the id is not among this view's descendants, and the caller's cast
      // then yields a null field.
      View view = this.findViewById(viewId);
      return (T) view;
   }

   @Override
   public void onViewChanged(HasViews finder) {
      // Each field takes whatever view its id resolves to in the inflated layout. For example,
      // noteLayout is bound to the divider id and tableArrow to the take-away edit button.
      this.toggleButton = (OcTextView)finder.internalFindViewById(R.id.oc_btn_bills);
      this.payButton = (OcTextView)finder.internalFindViewById(R.id.oc_btn_save);
      this.chargeButton = (OcTextView)finder.internalFindViewById(R.id.oc_btn_charge);
      this.tableNameText = (OcTextView)finder.internalFindViewById(R.id.oc_title_bill);
      this.takeAwayInfoText = (OcTextView)finder.internalFindViewById(R.id.oc_tv_take_away);
      this.tableArrow = finder.internalFindViewById(R.id.oc_btn_take_away_edit);
      this.takeAwayLayout = finder.internalFindViewById(R.id.oc_take_away_title_layout);
      this.recyclerView = (RecyclerView)finder.internalFindViewById(R.id.oc_recyclerview_cart);
      this.noteText = (OcTextView)finder.internalFindViewById(R.id.oc_cart_notes);
      this.dineTypeIcon = (ImageView)finder.internalFindViewById(R.id.dine_type);
      this.totalPriceText = (OcPriceTextView)finder.internalFindViewById(R.id.oc_text_total_price);
      this.dineTypeLayout = finder.internalFindViewById(R.id.oc_layout_dine_type);
      this.customerLayout = finder.internalFindViewById(R.id.oc_layout_no_customer);
      this.customerCountText = (OcTextView)finder.internalFindViewById(R.id.no_customer);
      this.noteLayout = finder.internalFindViewById(R.id.oc_no_customer_divider);
      this.checkoutButton = finder.internalFindViewById(R.id.oc_home_panel_print);
      this.dropdownArrow = (ImageView)finder.internalFindViewById(R.id.dine_type_selector);
      this.tableLayout = finder.internalFindViewById(R.id.oc_dine_type_divider);
      this.splitTitle = (OcTextView)finder.internalFindViewById(R.id.oc_btn_split_cancel);
      this.menuButton = (ImageView)finder.internalFindViewById(R.id.oc_home_bill_more);
      this.orderLayout = finder.internalFindViewById(R.id.oc_price_and_print_container);
      this.billListLayout = finder.internalFindViewById(R.id.oc_cart_more_container);
      this.memberText = (OcTextView)finder.internalFindViewById(R.id.oc_cart_member);
      this.clearButton = (OcTextView)finder.internalFindViewById(R.id.oc_cart_revert);
      this.itemQtyText = (OcTextView)finder.internalFindViewById(R.id.oc_text_total_item_qty);
      // Each handler below is attached only if its view was found. A layout without that id leaves
      // the action unwired instead of failing.
      if (this.splitTitle != null) {
         this.splitTitle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               BillPanel_.this.cancelSplit();
            }
         });
      }

      if (this.takeAwayLayout != null) {
         this.takeAwayLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               BillPanel_.this.onTakeAwayClick();
            }
         });
      }

      if (this.menuButton != null) {
         this.menuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               BillPanel_.this.onMenuClick();
            }
         });
      }

      if (this.dineTypeLayout != null) {
         this.dineTypeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               BillPanel_.this.onDineTypeClick();
            }
         });
      }

      if (this.customerLayout != null) {
         this.customerLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               BillPanel_.this.onCustomerCountClick();
            }
         });
      }

      if (this.toggleButton != null) {
         this.toggleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               BillPanel_.this.onToggleButtonClick();
            }
         });
      }

      // The print button calls onCheckoutClick, while the charge button below calls startCharge.
      if (this.checkoutButton != null) {
         this.checkoutButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               BillPanel_.this.onCheckoutClick();
            }
         });
      }

      if (this.memberText != null) {
         this.memberText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               BillPanel_.this.onMemberClick();
            }
         });
      }

      if (this.clearButton != null) {
         this.clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               BillPanel_.this.onClearAllClick();
            }
         });
      }

      if (this.noteText != null) {
         this.noteText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               BillPanel_.this.onNoteClick();
            }
         });
      }

      if (this.chargeButton != null) {
         this.chargeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               BillPanel_.this.startCharge();
            }
         });
      }

      // setupViews runs only after every field and click handler is in place.
      this.setupViews();
   }
}
