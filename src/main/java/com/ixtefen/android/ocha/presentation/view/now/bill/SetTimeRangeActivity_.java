/*
 * Subclass of TimeRangeActivity in the AndroidAnnotations style that reads its launch extras,
 * binds views and clicks, and routes picker results. onCreate registers the activity on its own
 * notifier and copies statusType, startTime and endTime from the intent before the parent's
 * onCreate runs. Setting the content view then triggers onViewChanged, which fills the view
 * fields, wires the duration and time-picker clicks, and sets up the action bar. onActivityResult
 * sends results for request codes 111 and 112 to setStartTime and setEndTime. The nested builder
 * puts the same extra keys on the intent and starts the activity from whichever host it holds.
 */
package com.ixtefen.android.ocha.presentation.view.now.bill;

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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SetTimeRangeActivity_ extends TimeRangeActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    /**
     * Order matters. The notifier swap and the extras read happen before super.onCreate, and the
     * previous notifier is restored before setContentView, whose override then notifies this
     * activity's own notifier.
     */
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView((int) R.layout.oc_activity_set_time_range);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Registers on whatever notifier is current, which onCreate has just set to annotationHelper,
     * then loads the extras.
     */
    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        updateTimeTexts();
    }

    /**
     * Each setContentView variant notifies after the layout is set, so replacing the content
     * rebinds the fields, re-attaches the listeners and calls setupActionBar again.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.annotationHelper.notifyViewChanged((HasViews) this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.annotationHelper.notifyViewChanged((HasViews) this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged((HasViews) this);
    }

    public static SetTimeRangeActivityBuilder intent(Context context) {
        return new SetTimeRangeActivityBuilder(context);
    }

    /**
     * Fields stay null for ids absent from the layout, and their click wiring is skipped by the
     * null checks.
     */
    public void onViewChanged(HasViews finder) {
        this.fifteenMinButton = (OcTextView) finder.internalFindViewById((int) R.id.oc_text_15_mins);
        this.thirtyMinButton = (OcTextView) finder.internalFindViewById((int) R.id.oc_text_30_mins);
        this.oneHourButton = (OcTextView) finder.internalFindViewById((int) R.id.oc_text_1_hour);
        this.ninetyMinButton = (OcTextView) finder.internalFindViewById((int) R.id.oc_text_1_5_hour);
        this.twoHoursButton = (OcTextView) finder.internalFindViewById((int) R.id.oc_text_2_hours);
        this.fourHoursButton = (OcTextView) finder.internalFindViewById((int) R.id.oc_text_4_hours);
        this.eightHoursButton = (OcTextView) finder.internalFindViewById((int) R.id.oc_text_8_hours);
        this.oneDayButton = (OcTextView) finder.internalFindViewById((int) R.id.oc_text_1_day);
        this.startTimeText = (TextView) finder.internalFindViewById((int) R.id.now_set_start_time_value);
        this.endTimeText = (TextView) finder.internalFindViewById((int) R.id.now_set_end_time_value);
        this.timeSection = (OcSectionView) finder.internalFindViewById((int) R.id.oc_section_time_off);
        View view_now_set_start_time = finder.internalFindViewById((int) R.id.now_set_start_time);
        View view_now_set_end_time = finder.internalFindViewById((int) R.id.now_set_end_time);
        if (view_now_set_start_time != null) {
            view_now_set_start_time.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SetTimeRangeActivity_.this.pickStartTime();
                }
            });
        }
        if (view_now_set_end_time != null) {
            view_now_set_end_time.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SetTimeRangeActivity_.this.pickEndTime();
                }
            });
        }
        if (this.fifteenMinButton != null) {
            this.fifteenMinButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SetTimeRangeActivity_.this.finishPage();
                }
            });
        }
        if (this.thirtyMinButton != null) {
            this.thirtyMinButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SetTimeRangeActivity_.this.selectThirtyMinutes();
                }
            });
        }
        if (this.oneHourButton != null) {
            this.oneHourButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SetTimeRangeActivity_.this.selectOneHour();
                }
            });
        }
        if (this.ninetyMinButton != null) {
            this.ninetyMinButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SetTimeRangeActivity_.this.selectNinetyMinutes();
                }
            });
        }
        if (this.twoHoursButton != null) {
            this.twoHoursButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SetTimeRangeActivity_.this.selectTwoHours();
                }
            });
        }
        if (this.fourHoursButton != null) {
            this.fourHoursButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SetTimeRangeActivity_.this.selectFourHours();
                }
            });
        }
        if (this.eightHoursButton != null) {
            this.eightHoursButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SetTimeRangeActivity_.this.selectEightHours();
                }
            });
        }
        if (this.oneDayButton != null) {
            this.oneDayButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SetTimeRangeActivity_.this.selectOneDay();
                }
            });
        }
        // Called after all views are bound, so action bar setup can use them.
        setupActionBar();
    }

    /**
     * Only keys that are present overwrite their fields, so a missing extra keeps the field's
     * current value. The startTime extra is stored in startTime2.
     */
    private void updateTimeTexts() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("statusType")) {
                this.statusType = extras_.getInt("statusType");
            }
            if (extras_.containsKey("startTime")) {
                this.startTime2 = extras_.getLong("startTime");
            }
            if (extras_.containsKey("endTime")) {
                this.endTime = extras_.getLong("endTime");
            }
        }
    }

    /**
     * A new intent re-reads the extras so the fields match it.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        updateTimeTexts();
    }

    /**
     * A result with no data or no extras uses an empty Bundle, where getLong returns 0. A picker
     * that closes without data therefore calls setStartTime(resultCode, 0), and the callee decides
     * from resultCode. Other request codes only reach super.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle extras;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            if (data == null || data.getExtras() == null) {
                extras = new Bundle();
            } else {
                extras = data.getExtras();
            }
            setStartTime(resultCode, extras.getLong("SELECTED_TIME"));
        } else if (requestCode == 112) {
            if (data == null || data.getExtras() == null) {
                extras = new Bundle();
            } else {
                extras = data.getExtras();
            }
            setEndTime(resultCode, extras.getLong("SELECTED_TIME"));
        }
    }

    /**
     * Fluent builder for the launch intent; its extra setters use the same keys that
     * updateTimeTexts reads.
     */
    public static class SetTimeRangeActivityBuilder extends ActivityIntentBuilder<SetTimeRangeActivityBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public SetTimeRangeActivityBuilder(Context context) {
            super(context, SetTimeRangeActivity_.class);
        }

        /**
         * The host is chosen in this order: support fragment, framework fragment, Activity, then
         * plain context. The support fragment call drops lastOptions. The plain-context branch
         * starts without a result, so requestCode is lost and onActivityResult is never called.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                Fragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stored under "statusType" and read back into the statusType field on launch.
         */
        public SetTimeRangeActivityBuilder statusType(int statusType) {
            return super.extra("statusType", statusType);
        }

        /**
         * Stored as a long under "startTime"; on launch it lands in startTime2, not in a field
         * named startTime.
         */
        public SetTimeRangeActivityBuilder startTime(long startTime) {
            return super.extra("startTime", startTime);
        }

        public SetTimeRangeActivityBuilder endTime(long endTime) {
            return super.extra("endTime", endTime);
        }
    }
}
