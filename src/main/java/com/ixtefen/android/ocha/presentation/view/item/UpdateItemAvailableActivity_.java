/*
 * Reads the item key from the launch extras, binds the item status views after the layout is set,
 * and passes time picker results to the parent DeliveryUnavailableActivity. onCreate installs its
 * own notifier, registers for view changes and loads the extras, all before super.onCreate runs.
 * Setting the layout then binds the start and end time rows, their value labels, the availability
 * switch and the loading spinner, and calls initViews. The intent builder adds the itemId or
 * itemJson extra and launches the screen for a result from whichever caller it was given.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class UpdateItemAvailableActivity_
    extends DeliveryUnavailableActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this instance. Every setContentView overload fires it, so the views
     * are bound again after each layout change.
     */
    private final OnViewChangedNotifier helper_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectCache_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so itemKey is already set when the parent's
        // onCreate runs. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.helper_);
        injectAnnotatedFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Setting the layout fires onViewChanged, which binds the fields and then calls initViews.
        setContentView(R.layout.now_item_status_update);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void injectAnnotatedFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadItemIdExtra();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        helper_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper_.notifyViewChanged(this);
    }

    public static UpdateItemAvailableActivity_.UpdateItemAvailableIntentBuilder intentBuilder(Context context) {
        return new UpdateItemAvailableActivity_.UpdateItemAvailableIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null. initViews is still called after
        // all six lookups.
        mStartTimeRow = ((LinearLayout) hasViews.internalFindViewById(R.id.now_item_status_start_time));
        mEndTimeRow = ((LinearLayout) hasViews.internalFindViewById(R.id.now_item_status_end_time));
        mTvStartTime = ((TextView) hasViews.internalFindViewById(R.id.now_item_status_start_time_value));
        mTvEndTime = ((TextView) hasViews.internalFindViewById(R.id.now_item_status_end_time_value));
        mItemUnAvailableSwitchView = ((OcTitleSwitchRowView) hasViews.internalFindViewById(R.id.now_item_status_switch));
        mLoading = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        initViews();
    }

    /**
     * itemId is read first and itemJson second, so the JSON wins when both are present. For
     * example, itemId "A" together with JSON whose clientId is "B" leaves itemKey as "B". If
     * neither key is present, itemKey keeps its current value.
     */
    private void loadItemIdExtra() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("itemId")) {
                itemKey = extras_.getString("itemId");
            }
            if (extras_.containsKey("itemJson")) {
                // An item handed over as JSON is loaded through its client id.
                com.ixtefen.android.ocha.domain.interactor.item.model.Item jsonItem = new com.google.gson.Gson().fromJson(
                        extras_.getString("itemJson"), com.ixtefen.android.ocha.domain.interactor.item.model.Item.class);
                // Gson returns null for a null string, and that case leaves itemKey untouched.
                if (jsonItem != null) {
                    itemKey = jsonItem.clientId;
                }
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reloading the extras lets a replaced intent's item key take effect. A new intent with
        // neither extra leaves the old itemKey in place.
        super.setIntent(newIntent);
        loadItemIdExtra();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1008 is routed to the start time handler and 1009 to the end time handler.
        // Any other code is only passed to super.
        switch (requestCode) {
            case  1008 :
                // Missing data or missing extras become an empty bundle, so getLong returns 0. For
                // example, a picker that closes without data still delivers its resultCode, with a
                // time of 0.
                Bundle extras_ = ((data == null)||(data.getExtras() == null))?new Bundle():data.getExtras();
                onStartTimePicked(resultCode, extras_.getLong("SELECTED_TIME"));
                break;
            case  1009 :
                Bundle extras__ = ((data == null)||(data.getExtras() == null))?new Bundle():data.getExtras();
                onEndTimePicked(resultCode, extras__.getLong("SELECTED_TIME"));
                break;
        }
    }

    public static class UpdateItemAvailableIntentBuilder
        extends ActivityIntentBuilder
        <UpdateItemAvailableActivity_.UpdateItemAvailableIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public UpdateItemAvailableIntentBuilder(Context context) {
            super(context, UpdateItemAvailableActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Uses the same launch order as the other builders: support fragment, platform
            // fragment, Activity, then a plain start without a result.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * loadItemIdExtra reads this extra into itemKey. If setItemJson is also used, the JSON
         * item's clientId replaces it.
         */
        public UpdateItemAvailableActivity_.UpdateItemAvailableIntentBuilder itemId(String itemId) {
            return super.extra("itemId", itemId);
        }


        public UpdateItemAvailableActivity_.UpdateItemAvailableIntentBuilder setItemJson(String itemJson) {
            return super.extra("itemJson", itemJson);
        }
    }

}
