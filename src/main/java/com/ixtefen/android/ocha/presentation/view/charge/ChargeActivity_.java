package com.ixtefen.android.ocha.presentation.view.charge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.math.BigDecimal;

/**
 * Charge screen as it is started: reads the extras, inflates R.layout.ocha_activity_charge, binds
 * the views and clicks of ChargeActivity, and hands the results of the screens it starts back to
 * it.
 */
public final class ChargeActivity_ extends ChargeActivity implements HasViews, OnViewChangedListener {

    private static final String EXTRA_TABLE_NAME = "tableName";
    private static final String EXTRA_TOTAL = "discountAmount";
    private static final String EXTRA_SPLIT_ENABLED = "splitEnabled";
    private static final String EXTRA_CART_SAVED = "cartSaved";
    private static final String EXTRA_REDEEM_AMOUNT = "dueAmount";
    private static final String EXTRA_USED_POINTS = "memberId";
    private static final String EXTRA_MEMBER_ID = "orderId";

    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate so the base class sees them from the start.
        injectExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.ocha_activity_charge);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        titleView = (OcTextView) hasViews.internalFindViewById(R.id.oc_charge_title);
        printerIcon = (ImageView) hasViews.internalFindViewById(R.id.oc_charge_printer_icon);
        cashIcon = (ImageView) hasViews.internalFindViewById(R.id.oc_charge_split_icon);
        cardIcon = (ImageView) hasViews.internalFindViewById(R.id.oc_charge_reset_icon);
        loadingIcon = (ImageView) hasViews.internalFindViewById(R.id.oc_charge_loading_icon);
        anchorView = hasViews.internalFindViewById(R.id.oc_charge_popup_anchor);
        View backButton = hasViews.internalFindViewById(R.id.oc_charge_back);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishPage();
                }
            });
        }
        if (printerIcon != null) {
            printerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    printBill();
                }
            });
        }
        if (cashIcon != null) {
            cashIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSplitPopup();
                }
            });
        }
        if (cardIcon != null) {
            cardIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetChargeDetail();
                }
            });
        }
        setUp();
    }

    /**
     * An extra that is absent keeps the field's current value.
     */
    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        if (extras.containsKey(EXTRA_TABLE_NAME)) {
            tableName = extras.getString(EXTRA_TABLE_NAME);
        }
        if (extras.containsKey(EXTRA_TOTAL)) {
            discountAmount = (BigDecimal) extras.getSerializable(EXTRA_TOTAL);
        }
        if (extras.containsKey(EXTRA_SPLIT_ENABLED)) {
            splitEnabled = extras.getBoolean(EXTRA_SPLIT_ENABLED);
        }
        if (extras.containsKey(EXTRA_CART_SAVED)) {
            cartSaved = extras.getBoolean(EXTRA_CART_SAVED);
        }
        if (extras.containsKey(EXTRA_REDEEM_AMOUNT)) {
            dueAmount = (BigDecimal) extras.getSerializable(EXTRA_REDEEM_AMOUNT);
        }
        if (extras.containsKey(EXTRA_USED_POINTS)) {
            memberId = extras.getLong(EXTRA_USED_POINTS);
        }
        if (extras.containsKey(EXTRA_MEMBER_ID)) {
            orderId = extras.getLong(EXTRA_MEMBER_ID);
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 12949:
                finishWithResult(resultCode);
                break;
            case 12950:
                onConfirmResult(resultCode, data != null && data.getBooleanExtra("CANCEL_SPLIT_AMOUNT", false));
                break;
            case 4102:
                onPrinterResult(resultCode, data == null ? null : data.getStringExtra("QR_CODE_RESULT"));
                break;
            default:
                break;
        }
    }

    public static IntentBuilder intentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    /**
     * The extras of the charge screen. Callers name them after what they hold: the total to pay,
     * whether the bill may be split, whether the cart is already saved (an open bill), the money
     * and points a member redeemed, and that member.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

        public IntentBuilder(Context context) {
            super(context, ChargeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder tableName(String tableName) {
            return super.extra(EXTRA_TABLE_NAME, tableName);
        }

        public IntentBuilder total(BigDecimal total) {
            return super.extra(EXTRA_TOTAL, total);
        }

        public IntentBuilder totalAmount(BigDecimal totalAmount) {
            return super.extra(EXTRA_TOTAL, totalAmount);
        }

        public IntentBuilder canSplit(boolean canSplit) {
            return super.extra(EXTRA_SPLIT_ENABLED, canSplit);
        }

        public IntentBuilder chargeDetail(boolean canSplit) {
            return super.extra(EXTRA_SPLIT_ENABLED, canSplit);
        }

        public IntentBuilder fromOpenBill(boolean fromOpenBill) {
            return super.extra(EXTRA_CART_SAVED, fromOpenBill);
        }

        public IntentBuilder paidAmount(BigDecimal paidAmount) {
            return super.extra(EXTRA_REDEEM_AMOUNT, paidAmount);
        }

        public IntentBuilder redeemAmount(BigDecimal redeemAmount) {
            return super.extra(EXTRA_REDEEM_AMOUNT, redeemAmount);
        }

        public IntentBuilder paymentId(long paymentId) {
            return super.extra(EXTRA_USED_POINTS, paymentId);
        }

        public IntentBuilder usedPoints(long usedPoints) {
            return super.extra(EXTRA_USED_POINTS, usedPoints);
        }

        public IntentBuilder cartKey(long memberId) {
            return super.extra(EXTRA_MEMBER_ID, memberId);
        }

        /**
         * The cart itself travels through the staging holder; its id is only carried along.
         */
        public IntentBuilder cartKey(String cartId) {
            return super.extra("cartKey", cartId);
        }

        public IntentBuilder chargeData(long memberId) {
            return super.extra(EXTRA_MEMBER_ID, memberId);
        }

        public IntentBuilder allowRedeem(boolean allowRedeem) {
            return super.extra("allowRedeem", allowRedeem);
        }
    }
}
