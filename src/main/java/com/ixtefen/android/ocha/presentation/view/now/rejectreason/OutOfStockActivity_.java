/*
 * Hosts the out-of-stock screen for a list of cart items, on top of
 * OutOfStockRejectReasonActivity. onCreate reads the "cartItems" extra. Setting the layout then
 * fires onViewChanged, which only sets up the action bar. A child screen started with request code
 * 23 returns START_TIME and END_TIME. onActivityResult passes these to onOutOfStockTimeSet
 * together with the result code. The nested IntentBuilder starts the screen from any Context.
 */
package com.ixtefen.android.ocha.presentation.view.now.rejectreason;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OutOfStockActivity_ extends OutOfStockRejectReasonActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Made current during onCreate, so the registration in inject reaches this instance's
     * notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedBeans_ = new HashMap<>();


    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, which confines the swap to
        // injection.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // populateItems runs here, before super.onCreate, so cartItems is filled when the base
        // onCreate runs.
        this.inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the setContentView override, which leads to onViewChanged and so to
        // setupActionBar.
        this.setContentView(R.layout.ocha_activity_out_of_stock);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    private void inject(Bundle savedInstanceState) {
        populateItems();
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Called after each setContentView, so the action bar is set up again whenever the content
        // is replaced.
        this.setupActionBar();
    }

    private void populateItems() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("cartItems")) {
                // The cast expects the value stored by IntentBuilder.cartItems. Without the key,
                // cartItems keeps its prior value.
                this.cartItems = (ArrayList<CartItem>) extras.getSerializable("cartItems");
            }

        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads cartItems from the new intent. The action bar is not rebuilt here.
        this.populateItems();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private androidx.fragment.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        /**
         * Keeps only the Context and leaves both fragment fields null. startForResult therefore
         * returns a result only when this context is an Activity.
         */
        public IntentBuilder(Context context) {
            super(context, OutOfStockActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if(this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if(this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if(this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }

            return new PostActivityStarter(this.context);
        }

        public IntentBuilder cartItems(ArrayList<CartItem> cartItems) {
            return (IntentBuilder)super.extra("cartItems", cartItems);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle extras;
        switch(requestCode) {
            case 23:
                // With no data, getLong returns 0 for both times. The result code is passed
                // through as received.
                extras = data != null && data.getExtras() != null? data.getExtras(): new Bundle();
                this.onOutOfStockTimeSet(resultCode, extras.getLong("START_TIME"), extras.getLong("END_TIME"));

                break;

        }
    }
}
