/*
 * Shows a date-and-time picker screen whose starting values and limits come from intent extras,
 * and wires its views once the layout is set. A caller builds the launch intent with the nested
 * builder, whose setters store extras under the same keys that injectExtras reads back into the
 * inherited fields. In onCreate the extras are copied into fields before the parent's onCreate
 * runs. Setting the layout then fires the notifier, which calls onViewChanged to look up the
 * pickers, attach the cancel and done handlers and finally call setupPickers, so setupPickers sees
 * both the injected values and the bound views.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import android.widget.NumberPicker;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

public final class DateTimePickerActivity_
    extends DateTimePickerActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?> , Object> components_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call in init_ adds listeners to whichever notifier is current, so
        // this instance's notifier is swapped in first to make it the one this activity registers
        // with; the previous notifier is restored right after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the selected values and limits are already in the fields
        // when the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged through the notifier, which binds the views
        // and runs setupPickers.
        setContentView(R.layout.oc_activity_date_time_picker);
    }

    @Override
    public<T extends View>T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a builder whose setters put extras into the launch intent; for example
     * intent(ctx).hour(9).minute(30) yields the extras hourOfDay=9 and minutes=30.
     */
    public static DateTimePickerActivity_ .DateTimePickerActivityBuilder intent(Context context) {
        return new DateTimePickerActivity_ .DateTimePickerActivityBuilder(context);
    }

    /**
     * The fragment must be attached so getActivity returns its host; the builder keeps the
     * fragment so startForResult launches through it and the result goes back to that fragment.
     */
    public static DateTimePickerActivity_ .DateTimePickerActivityBuilder intent(Fragment supportFragment) {
        return new DateTimePickerActivity_ .DateTimePickerActivityBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Picker fields take whatever the lookup returns, including null, while the two buttons
        // below get handlers only when found.
        dayPickerLayout = hasViews.internalFindViewById(R.id.oc_datetime_picker_date_group);
        dayPicker = ((NumberPicker) hasViews.internalFindViewById(R.id.oc_date_picker));
        hourPicker = ((NumberPicker) hasViews.internalFindViewById(R.id.oc_hour_picker));
        minutePicker = ((NumberPicker) hasViews.internalFindViewById(R.id.oc_minute_picker));
        View view_cancel = hasViews.internalFindViewById(R.id.now_date_time_cancel);
        View view_done = hasViews.internalFindViewById(R.id.now_date_time_done);
        if (view_cancel!= null) {
            view_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DateTimePickerActivity_ .this.cancel();
                }

            }
            );
        }
        if (view_done!= null) {
            view_done.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DateTimePickerActivity_ .this.confirm();
                }

            }
            );
        }
        // Called last so that every picker it configures is already bound and the extras injected
        // in onCreate are in place.
        setupPickers();
    }

    /**
     * Overwrites a field only when its key is present; keys must match the builder's, and some
     * differ from the field names: hideDate fills hideDayPicker, monthOfYear fills selectedMonth
     * and maxDay fills dayCount.
     */
    private void injectExtras() {
        Bundle extraBundle = getIntent().getExtras();
        if (extraBundle!= null) {
            if(extraBundle.containsKey("hideDate")){
                hideDayPicker = extraBundle.getBoolean("hideDate");
            }
            if(extraBundle.containsKey("monthOfYear")){
                selectedMonth = extraBundle.getInt("monthOfYear");
            }
            if(extraBundle.containsKey("dayOfMonth")){
                selectedDay = extraBundle.getInt("dayOfMonth");
            }
            if(extraBundle.containsKey("hourOfDay")){
                selectedHour = extraBundle.getInt("hourOfDay");
            }
            if(extraBundle.containsKey("minutes")){
                selectedMinute = extraBundle.getInt("minutes");
            }
            if(extraBundle.containsKey("maxDay")){
                dayCount = extraBundle.getInt("maxDay");
            }
            if(extraBundle.containsKey("minTime")){
                // Read with getLong to match the long values stored by the builder's minTime and
                // maxTime setters.
                minTime = extraBundle.getLong("minTime");
            }
            if(extraBundle.containsKey("maxTime")){
                maxTime = extraBundle.getLong("maxTime");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    public static class DateTimePickerActivityBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<DateTimePickerActivity_ .DateTimePickerActivityBuilder>
    {

        private android.app.Fragment frameworkFragment;
        private Fragment supportFragment;

        public DateTimePickerActivityBuilder(Context context) {
            super(context, DateTimePickerActivity_ .class);
        }

        public DateTimePickerActivityBuilder(Fragment fragment) {
            super(fragment.getActivity(), DateTimePickerActivity_ .class);
            supportFragment = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (frameworkFragment!= null) {
                    frameworkFragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        public DateTimePickerActivity_ .DateTimePickerActivityBuilder hideDate(boolean hideDate) {
            return super.extra("hideDate", hideDate);
        }

        public DateTimePickerActivity_ .DateTimePickerActivityBuilder month(int monthOfYear) {
            return super.extra("monthOfYear", monthOfYear);
        }

        public DateTimePickerActivity_ .DateTimePickerActivityBuilder day(int dayOfMonth) {
            return super.extra("dayOfMonth", dayOfMonth);
        }

        public DateTimePickerActivity_ .DateTimePickerActivityBuilder hour(int hourOfDay) {
            return super.extra("hourOfDay", hourOfDay);
        }

        public DateTimePickerActivity_ .DateTimePickerActivityBuilder minute(int minutes) {
            return super.extra("minutes", minutes);
        }

        public DateTimePickerActivity_ .DateTimePickerActivityBuilder maxDay(int maxDay) {
            return super.extra("maxDay", maxDay);
        }

        public DateTimePickerActivity_ .DateTimePickerActivityBuilder minTime(long minTime) {
            return super.extra("minTime", minTime);
        }

        public DateTimePickerActivity_ .DateTimePickerActivityBuilder maxTime(long maxTime) {
            return super.extra("maxTime", maxTime);
        }

    }

}
