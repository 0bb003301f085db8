/*
 * Binds the order list screen to layout ocha_activity_orders and routes its taps to
 * OrderListActivity methods. Before super.onCreate runs, onCreate makes its own notifier current,
 * registers the activity as listener and copies the mRefNumber extra into orderId. The closing
 * setContentView fires onViewChanged, which binds the list, detail rows and tabs, attaches click
 * handlers and then calls setupViews. setIntent re-reads the extra. onActivityResult sends three
 * request codes to refund handlers, unpacking values from the result extras. The nested builder
 * starts the screen from a context and can carry a reference number.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentMultipleRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.presentation.view.order.summary.RefundInfo;
import com.ixtefen.android.ocha.presentation.view.order.view.NowOrderPaymentView;
import com.ixtefen.android.ocha.presentation.widget.SearchBar;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrdersActivity_ extends OrderListActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Receives this activity's listener; each setContentView overload fires it so every view field
     * is rebound after a content change.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedBeans = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in viewInjector so the registration inside initFromIntent attaches to it, and
        // restores the previous notifier once super.onCreate returns.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initFromIntent(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Setting the layout here fires onViewChanged, so no view field is usable until this line.
        setContentView(R.layout.ocha_activity_orders);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return (T) findViewById(viewId);
    }

    /**
     * Runs before super.onCreate, so orderId is already loaded when the base class initializes.
     */
    private void initFromIntent(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        hideOchaRows();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        viewInjector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged((HasViews) this);
    }

    /**
     * Pair with withRefNumber to pass an mRefNumber extra to the new screen.
     */
    public static OrdersActivity_.OrdersActivityBuilder intent(Context context) {
        return new OrdersActivity_.OrdersActivityBuilder(context);
    }

    public static class OrdersActivityBuilder
        extends ActivityIntentBuilder<OrdersActivity_.OrdersActivityBuilder>  {

        private Fragment appFragment;
        private androidx.fragment.app.Fragment supportFragment;

        public OrdersActivityBuilder(Context context) {
            super(context, OrdersActivity_.class);
        }

        /**
         * Tries a support fragment first, then a platform fragment, then the context. Only an
         * Activity context can return a result; any other context falls back to startActivity, and
         * requestCode is dropped.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (appFragment != null) {
                    appFragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity_ = (Activity) context; ActivityCompat.startActivityForResult(activity_, intent, requestCode, lastOptions);
                    } else { context.startActivity(intent, lastOptions); }
                }
            } return new PostActivityStarter(context);
        }

        /**
         * Stored under the key mRefNumber, which hideOchaRows reads back into orderId.
         */
        public OrdersActivity_.OrdersActivityBuilder withRefNumber(String aRefNumber) {
            return super.extra("mRefNumber", aRefNumber);
        }
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Any lookup yields null when the layout lacks that id; the handlers below are attached
        // only to views that were found.
        totalAmountText = (OcTextView) finder.internalFindViewById(R.id.oc_text_title_sales);
        refreshButton = finder.internalFindViewById(R.id.oc_btn_refresh);
        moreButton = finder.internalFindViewById(R.id.oc_btn_more);
        searchLayout = finder.internalFindViewById(R.id.oc_search_layout);
        searchView = (SearchBar) finder.internalFindViewById(R.id.oc_search_holder);
        orderList = (RecyclerView) finder.internalFindViewById(R.id.oc_recyclerview_order);
        listDateLabel = (OcTextView) finder.internalFindViewById(R.id.sticky_header);
        stickyHeaderDivider = finder.internalFindViewById(R.id.sticky_header_divider);
        orderContent = finder.internalFindViewById(R.id.order_content);
        sectionView = (OcSectionView) finder.internalFindViewById(R.id.oc_section_receipt);
        orderTypeRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_dinetype);
        providerRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_pick_up_method);
        dineTypeRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_queue_number);
        cashierRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_serveby);
        timeInRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_time);
        deliveryRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_time_in);
        deliveryTimeRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_time_out);
        noOfCustomerRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_no_of_customer);
        memberRow = finder.internalFindViewById(R.id.oc_row_member);
        memberNameText = (OcTextView) finder.internalFindViewById(R.id.oc_row_member_name);
        memberPhoneText = (OcTextView) finder.internalFindViewById(R.id.oc_row_member_phone);
        paymentList = (RecyclerView) finder.internalFindViewById(R.id.oc_recyclerview_payment);
        subtotalRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_subtotal);
        voidRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_refund);
        refundedRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_total);
        taxRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_tips);
        noActivityLayout = finder.internalFindViewById(R.id.oc_no_activity_layout);
        noActivityTitleLayout = finder.internalFindViewById(R.id.oc_no_activity_layout_title);
        noOrderMatchingLayout = finder.internalFindViewById(R.id.oc_no_order_matching_layout);
        noActivityDescriptionLayout = finder.internalFindViewById(R.id.oc_no_activity_layout_description);
        activityContentLayout = finder.internalFindViewById(R.id.oc_activity_content_layout);
        loadingSpinner = finder.internalFindViewById(R.id.oc_loading_spinner);
        paymentSection = (OcSectionView) finder.internalFindViewById(R.id.oc_total_section);
        orderNumberRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_now_order_code);
        nowCustomerNameRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_now_cus_name);
        addressRow = (OcTitleContentMultipleRowView) finder.internalFindViewById(R.id.oc_row_now_address);
        orderTimeRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_order_time);
        pickedTimeRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_picked_time);
        deliveredTimeRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_delivered_time);
        customerNoteRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_customer_note);
        customerNoteText = (OcTextView) finder.internalFindViewById(R.id.oc_text_customer_note);
        foodyNoteRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_foody_note);
        foodyNoteText = (OcTextView) finder.internalFindViewById(R.id.oc_text_foody_note);
        operatorRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_operator);
        paymentView = (NowOrderPaymentView) finder.internalFindViewById(R.id.oc_now_payment);
        ochaTab = (OcTextView) finder.internalFindViewById(R.id.oc_order_type_ocha);
        deliveryTab = (OcTextView) finder.internalFindViewById(R.id.oc_order_type_delivery);
        loadMoreView = finder.internalFindViewById(R.id.oc_loadmore);
        calendarIcon = (ImageView) finder.internalFindViewById(R.id.oc_date_filter);
        searchFilterView = (SearchBar) finder.internalFindViewById(R.id.oc_search_date_holder);
        // Needed only for its click handler, so it is kept in a local variable rather than a
        // field.
        View view_backBtn = finder.internalFindViewById(R.id.oc_btn_back);
        if (ochaTab!= null) {
            ochaTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(
                    View view) {
                    OrdersActivity_.this.showOchaOrders();
                }
            });
        }
        if (deliveryTab!= null) {
            deliveryTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(
                    View view) {
                    OrdersActivity_.this.showDeliveryOrders();
                }
            });
        }
        if (calendarIcon!= null) {
            calendarIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(
                    View view) {
                    // A tap on the calendar icon runs finishPage.
                    OrdersActivity_.this.finishPage();
                }
            });
        }
        if (moreButton!= null) {
            moreButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(
                    View view) {
                    // The tapped view itself is passed to showMenuAt.
                    OrdersActivity_.this.showMenuAt(view);
                }
            });
        }
        if (view_backBtn!= null) {
            view_backBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(
                    View view) {
                    OrdersActivity_.this.goBack();
                }
            });
        }
        if (customerNoteRow!= null) {
            customerNoteRow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(
                    View view) {
                    // A tap on the customer note row toggles the details section.
                    OrdersActivity_.this.toggleDetailsSection();
                }
            });
        }
        if (refreshButton!= null) {
            refreshButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(
                    View view) {
                    // A tap on the refresh button runs refundSelectedPayment.
                    OrdersActivity_.this.refundSelectedPayment();
                }
            });
        }
        if (foodyNoteRow!= null) {
            foodyNoteRow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(
                    View view) {
                    // A tap on the foody note row toggles the refund section.
                    OrdersActivity_.this.toggleRefundSection();
                }
            });
        }
        // Runs after every field and listener is set, so setupViews can use any bound view.
        setupViews();
    }

    private void hideOchaRows() {
        // getExtras returns null for an intent without extras, hence the check below.
        Bundle intent_ = getIntent().getExtras();
        if (intent_ != null) {
            // Without the key, orderId keeps its previous value instead of being cleared.
            if (intent_.containsKey("mRefNumber")) {
                this.orderId = intent_.getString("mRefNumber");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads mRefNumber so a replacement intent updates orderId; setIntent by itself does
        // not re-run onCreate.
        super.setIntent(newIntent);
        hideOchaRows();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first; the switch then adds handling for three request
        // codes and ignores all others.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5091:
                // Only the result code is passed on; data is not read for this request.
                onRefundResult(resultCode);
                break;
            case 4835: {
                // A missing intent or extras becomes an empty Bundle, so the lookups below return
                // null instead of throwing, and the handler receives nulls.
                Bundle extras_ = ((data!= null)&&(data.getExtras()!= null))?data.getExtras():new Bundle();
                RefundInfo refundInfo;
                Integer sequence;
                refundInfo = ((RefundInfo) extras_.getSerializable("REFUND_DATA"));
                // The sequence comes back as a Serializable cast to Integer; it is null when
                // absent, not zero.
                sequence = ((Integer) extras_.getSerializable("PAYMENT_SEQUENCE"));
                onPaymentRefundResult(resultCode, refundInfo, sequence);
                break;
            }
            case 5603: {
                Bundle extras_ = ((data!= null)&&(data.getExtras()!= null))?data.getExtras():new Bundle();
                RefundInfo refundInfo;
                refundInfo = ((RefundInfo) extras_.getSerializable("REFUND_DATA"));
                // Unpacked the same way as the case above, but only REFUND_DATA is read.
                onOrderRefundResult(resultCode, refundInfo);
                break;
            }
            default:
        }
    }
}
