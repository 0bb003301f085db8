/*
 * Opens an item-status screen for one cart item, reading an ItemAvailability and a CartItem from
 * intent extras and wiring the layout's views to ItemStatusBaseActivity. onCreate loads the extras
 * first. Setting the content view then fires onViewChanged, which binds the time labels and the
 * switch, attaches click handlers to the two time rows and calls initViews. Each time row opens a
 * date-time picker with request code 111 or 112. onActivityResult passes the picked millisecond
 * time to onStartTimePicked or onEndTimePicked. The nested IntentBuilder launches the screen from
 * a support Fragment, so the result goes back to that fragment.
 */
package com.ixtefen.android.ocha.presentation.view.now.itemstatus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.ItemAvailability;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemStatusActivity_ extends ItemStatusBaseActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier. onCreate makes it the current one, so the listener registered in
     * inject attaches here and not to another activity's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedBeans_ = new HashMap<>();

    public static ItemStatusActivity_.IntentBuilder intent(Fragment fragment) {
        return new ItemStatusActivity_.IntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier and keeps the previous one, so it can be restored once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // Extras are read before super.onCreate, so itemAvailability and cartItem are already set
        // when the base class's onCreate runs.
        this.inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, which fires notifyViewChanged. The view fields stay
        // null until this call.
        this.setContentView(R.layout.oc_activity_item_status);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    private void inject(Bundle savedInstanceState) {
        // Registration reaches the notifier that onCreate swapped in, so inject has to run inside
        // that window.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        this.loadExtras();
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

    /**
     * Runs after every setContentView call, so the fields are bound again and initViews runs again
     * whenever the content view is replaced.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.startTimeValue = (TextView) hasViews.internalFindViewById(R.id.now_item_status_start_time_value);
        this.endTimeValue = (TextView) hasViews.internalFindViewById(R.id.now_item_status_end_time_value);
        this.itemSwitch = (OcTitleSwitchRowView) hasViews.internalFindViewById(R.id.now_item_status_switch);
        View view_start = hasViews.internalFindViewById(R.id.now_item_status_start_time);
        View view_end = hasViews.internalFindViewById(R.id.now_item_status_end_time);
        if (view_start != null) {
            view_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The start-time row calls finishPage, which opens the picker for the start
                    // time with request code 111.
                    ItemStatusActivity_.this.finishPage();
                }
            });
        }

        if (view_end != null) {
            view_end.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ItemStatusActivity_.this.showEndTimePicker();
                }
            });
        }
        // Runs last because it reads the fields bound above and the extras loaded in onCreate.
        this.initViews();
    }

    private void loadExtras() {
        // A missing key leaves its field untouched. With no extras at all, both fields stay null
        // on a fresh instance.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("itemAvailabilityData")) {
                this.itemAvailability = (ItemAvailability) extras.getSerializable("itemAvailabilityData");
            }

            if (extras.containsKey("cartItem")) {
                this.cartItem = (CartItem) extras.getSerializable("cartItem");
            }
        }

    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads both extras so the fields follow the replacement intent. The labels already on
        // screen are not refreshed here.
        this.loadExtras();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle extras;
        switch(requestCode) {
            case 111:
                // A null result intent, or one with no extras, becomes an empty Bundle, where
                // getLong returns 0. The callbacks use that value only on RESULT_OK, so a
                // cancelled picker leaves startTime unchanged.
                extras = data != null && data.getExtras() != null? data.getExtras(): new Bundle();
                this.onStartTimePicked(resultCode, extras.getLong("SELECTED_TIME"));
                break;
            case 112:
                extras = data != null && data.getExtras() != null? data.getExtras(): new Bundle();
                this.onEndTimePicked(resultCode, extras.getLong("SELECTED_TIME"));
        }

    }

    /**
     * Keeps the support Fragment so that startForResult delivers the result to that fragment's
     * onActivityResult.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<ItemStatusActivity_.IntentBuilder> {
        private Fragment supportFragment;
        private android.app.Fragment fragment;

        public IntentBuilder(Fragment fragment) {
            // getActivity() supplies the Context for the Intent. It is null if the fragment is not
            // attached.
            super(fragment.getActivity(), ItemStatusActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The first non-null target wins: support fragment, then framework fragment, then an
            // Activity context. A plain Context only gets startActivity, and no result comes back.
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

        public ItemStatusActivity_.IntentBuilder availability(ItemAvailability itemAvailability) {
            // Uses the key "itemAvailabilityData", which loadExtras reads. Changing either side
            // alone breaks the hand-off.
            return (ItemStatusActivity_.IntentBuilder)super.extra("itemAvailabilityData", itemAvailability);
        }

        public ItemStatusActivity_.IntentBuilder item(CartItem cartItem) {
            return (ItemStatusActivity_.IntentBuilder)super.extra("cartItem", cartItem);
        }
    }
}
