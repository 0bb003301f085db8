/*
 * Hosts a screen for choosing an out-of-stock time window, on top of UnavailableTimeActivity.
 * onCreate reads the item name and optional start and end times from extras. Setting the layout
 * fires onViewChanged, which binds two time labels, a duration section and four preset buttons,
 * attaches click handlers, then calls setupActionBar. The start and end rows open pickers whose
 * results come back under request codes 111 and 112 and go to onStartTimePicked and
 * onEndTimePicked. The preset buttons call selectOneHour, selectTwoHours, selectFourHours and
 * selectOneDay. IntentBuilder starts the screen from a Context and sets only the item name.
 */
package com.ixtefen.android.ocha.presentation.view.now.rejectreason;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetTimeOutOfStockActivity_ extends UnavailableTimeActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Made current during onCreate, so the listener registered by inject is held here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedBeans_ = new HashMap<>();


    public static IntentBuilder intentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier and restores the previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // Registers the listener first and then reads the extras, both before super.onCreate.
        this.inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, so every binding in onViewChanged happens after this
        // call.
        this.setContentView(R.layout.ocha_activity_set_time_out_of_stock);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // onViewChanged resolves each id through this method via HasViews.
        return this.findViewById(id);
    }

    private void inject(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        this.updateTimeLabels();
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
        // Each field is null if the layout lacks its id. The four preset buttons are checked for
        // null before listeners are attached.
        this.oneHourButton = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_1_hour);
        this.twoHourButton = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_2_hours);
        this.fourHourButton = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_4_hours);
        this.oneDayButton = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_1_day);
        this.startTimeView = (TextView)hasViews.internalFindViewById(R.id.now_set_start_time_value);
        this.endTimeView = (TextView)hasViews.internalFindViewById(R.id.now_set_end_time_value);
        this.durationSection = (OcSectionView)hasViews.internalFindViewById(R.id.oc_section_time_off);
        View view_start = hasViews.internalFindViewById(R.id.now_set_start_time);
        View view_end = hasViews.internalFindViewById(R.id.now_set_end_time);
        // The two row views are used only for clicks and are not stored in fields.
        if (view_start != null) {
            view_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickStartTime();
                }
            });
        }

        if (view_end != null) {
            view_end.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickEndTime();
                }
            });
        }

        // Each preset gets its own handler, so a missing button is skipped without affecting the
        // others.
        if (this.oneHourButton != null) {
            this.oneHourButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectOneHour();
                }
            });
        }

        if (this.twoHourButton != null) {
            this.twoHourButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectTwoHours();
                }
            });
        }

        if (this.fourHourButton != null) {
            this.fourHourButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectFourHours();
                }
            });
        }

        if (this.oneDayButton != null) {
            this.oneDayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectOneDay();
                }
            });
        }

        // Runs last, after every field above has been assigned.
        this.setupActionBar();
    }

    private void updateTimeLabels() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // itemName changes only when the key is present.
            if (extras.containsKey("nameOutOfStock")) {
                this.itemName = extras.getString("nameOutOfStock");
            }

            if (extras.containsKey("startTime")) {
                // startTime and endTime are overwritten only if the caller put these keys.
                // IntentBuilder sets only "nameOutOfStock", so launches through it keep the
                // fields' prior values.
                this.startTime = extras.getLong("startTime");
            }

            if (extras.containsKey("endTime")) {
                this.endTime = extras.getLong("endTime");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads all three extras from the replacement intent. The labels and action bar are not
        // redrawn here.
        this.updateTimeLabels();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private androidx.fragment.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public IntentBuilder(Context context) {
            // Keeps only the Context and leaves both fragment fields null. A result comes back
            // only when this context is an Activity.
            super(context, SetTimeOutOfStockActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Routing order is support fragment, framework fragment, then Activity. A plain
            // Context only gets startActivity, with no result.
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

        public IntentBuilder outOfStockName(String outOfStockName) {
            // Stored under "nameOutOfStock", the key updateTimeLabels reads into itemName.
            return (IntentBuilder)super.extra("nameOutOfStock", outOfStockName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle extras;
        switch(requestCode) {
            case 111:
                // When the picker returned no data, 0 is passed as the time. The result code goes
                // through as received.
                extras = data != null && data.getExtras() != null? data.getExtras(): new Bundle();
                this.onStartTimePicked(resultCode, extras.getLong("SELECTED_TIME"));
                break;
            case 112:
                extras = data != null && data.getExtras() != null? data.getExtras(): new Bundle();
                // Same as the start case, but for the end time under request code 112. It is the
                // last case, so no break is needed.
                this.onEndTimePicked(resultCode, extras.getLong("SELECTED_TIME"));
        }

    }
}
