/*
 * Wraps YearMonthPickerActivity with a starting year, month and day taken from the launching
 * intent, and binds its cancel and done buttons. onCreate makes this activity's notifier current,
 * registers itself, loads the extras, runs super.onCreate, restores the previous notifier and then
 * sets the layout. Setting the layout fires onViewChanged, which binds the buttons and then calls
 * setupViews with the fields already loaded. setIntent reloads the extras. The nested builder
 * writes each value under the key loadExtras reads.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

public final class YearMonthPickerActivity_ extends YearMonthPickerActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Receives the listeners registered while it is current in onCreate, and notifies them on each
     * setContentView.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectionCache = new HashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        // Installs this notifier so the static registration in injectFromBundle targets it; the
        // previous notifier is restored after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        injectFromBundle(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Fires onViewChanged, so button binding and setupViews happen here.
        setContentView(R.layout.oc_activity_year_month_picker);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    /**
     * Both steps run before super.onCreate, so year, month and dayOfMonth hold the intent's values
     * before setupViews.
     */
    private void injectFromBundle(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged(this);
    }

    public static YearMonthPickerActivityIntentBuilder intentBuilder(Context context) {
        return new YearMonthPickerActivityIntentBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // A button missing from the layout is skipped rather than failing.
        View now_date_time_cancel = hasViews.internalFindViewById(R.id.now_date_time_cancel);
        View now_date_time_done = hasViews.internalFindViewById(R.id.now_date_time_done);
        if (now_date_time_cancel != null) {
            now_date_time_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YearMonthPickerActivity_.this.cancelPicker();
                }
            });
        }
        if (now_date_time_done != null) {
            now_date_time_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YearMonthPickerActivity_.this.confirmPicker();
                }
            });
        }
        // Runs after both buttons are bound and after the extras are loaded.
        setupViews();
    }

    /**
     * Each int is copied only when its key exists; otherwise getInt would return 0 and overwrite
     * the field's own default. With no extras, every field is left unchanged.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("year")) {
                this.year = extras_.getInt("year");
            }
            if (extras_.containsKey("month")) {
                this.month = extras_.getInt("month");
            }
            if (extras_.containsKey("dayOfMonth")) {
                this.dayOfMonth = extras_.getInt("dayOfMonth");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reloads the three fields from the new intent; it does not call setupViews.
        super.setIntent(newIntent);
        loadExtras();
    }

    public static class YearMonthPickerActivityIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<YearMonthPickerActivityIntentBuilder> {
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public YearMonthPickerActivityIntentBuilder(Context context) {
            super(context, YearMonthPickerActivity_.class);
        }

        /**
         * Year, month and day are stored as ints under the keys loadExtras reads, and any left
         * unset keep the picker's defaults.
         */
        public YearMonthPickerActivityIntentBuilder setYear(int year) {
            return super.extra("year", year);
        }

        public YearMonthPickerActivityIntentBuilder setMonth(int month) {
            return super.extra("month", month);
        }

        public YearMonthPickerActivityIntentBuilder setDayOfMonth(int dayOfMonth) {
            return super.extra("dayOfMonth", dayOfMonth);
        }

        /**
         * Prefers a support fragment, then a platform fragment, then an Activity context through
         * ActivityCompat. Any other context is started without a result, so requestCode is
         * dropped.
         */
        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            androidx.fragment.app.Fragment fragment = this.fragmentSupport_;
            if (fragment != null) {
                fragment.startActivityForResult(this.intent, requestCode);
            } else {
                Fragment fragment2 = this.fragment_;
                if (fragment2 != null) {
                    fragment2.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else if (this.context instanceof Activity) {
                    androidx.core.app.ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
                } else {
                    this.context.startActivity(this.intent, this.lastOptions);
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(this.context);
        }
    }
}
