/*
 * Extends DateRangePickerActivity with view binding and a builder for launch intents, using the
 * AndroidAnnotations runtime. onCreate makes its own notifier current while registering as a
 * listener, runs the parent onCreate, restores the previous notifier and then sets the layout.
 * Every setContentView override fires onViewChanged, which fills the calendar, time, range-mode
 * and header fields and wires each button to a parent method. It then aliases the subtitle and
 * calls initFromIntent last. Fields stay null during the parent's onCreate because the layout is
 * set afterwards.
 */
package com.ixtefen.android.ocha.presentation.view.report;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.view.report.calendar.CalendarPickerView;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportTimePickerActivity_ extends DateRangePickerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectGraph_ = new HashMap<Class<?> , Object> ();

    /**
     * Builds the Intent that opens this picker; the static intentBuilder method is the entry
     * point.
     */
    public static class ReportTimePickerIntentBuilder_
        extends org.androidannotations.api.builder.ActivityIntentBuilder
  <ReportTimePickerIntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragment_;
        private Fragment fragment_1_;

        public ReportTimePickerIntentBuilder_(Context context) {
            super(context, ReportTimePickerActivity_.class);
        }

        /**
         * Launches through the androidx fragment, the platform fragment, an Activity context, or
         * plain startActivity, in that order. Only the first three can deliver the result for
         * requestCode. For example, a caller that set neither fragment and passes an Activity gets
         * the result in its own onActivityResult.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_1_!= null) {
                    fragment_1_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity gets no result, so the requestCode is
                        // not passed on.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers first makes init_ register this activity with its own notifier, not
        // whichever one was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the earlier notifier back keeps registrations made by other components off this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged through the override below, so fields are bound only from this
        // point.
        setContentView(R.layout.ocha_activity_report_time_picker);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for ids missing from the layout; each listener below is attached only after
        // a null check.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the layout is set so the lookups in onViewChanged find the new views.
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

    public static ReportTimePickerActivity_ .ReportTimePickerIntentBuilder_ intentBuilder(Context context) {
        return new ReportTimePickerActivity_ .ReportTimePickerIntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Casts throw ClassCastException if the layout holds a different widget type under an id.
        calendarView = ((CalendarPickerView) hasViews.internalFindViewById(R.id.date_picker));
        customOptionsFirst = hasViews.internalFindViewById(R.id.oc_section);
        customOptionsSecond = hasViews.internalFindViewById(R.id.select_time);
        dayModeGroup = ((RadioGroup) hasViews.internalFindViewById(R.id.select_type));
        startTimeText = ((TextView) hasViews.internalFindViewById(R.id.start_time_value));
        endTimeText = ((TextView) hasViews.internalFindViewById(R.id.end_time_value));
        rangeDetailsLabel = ((TextView) hasViews.internalFindViewById(R.id.oc_text_hint));
        startTimeRow = hasViews.internalFindViewById(R.id.start);
        endTimeRow = hasViews.internalFindViewById(R.id.end);
        summaryText = ((TextView) hasViews.internalFindViewById(R.id.oc_text_action_subtitle));
        scrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.scrollview));
        titleText = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_action_title));
        quickSelectRow = hasViews.internalFindViewById(R.id.quick_select_date);
        // These views are looked up only to attach listeners; they are kept as locals, not fields.
        View view_next_month = hasViews.internalFindViewById(R.id.next_month);
        View view_pre_month = hasViews.internalFindViewById(R.id.pre_month);
        View view_today = hasViews.internalFindViewById(R.id.today);
        View view_yesterday = hasViews.internalFindViewById(R.id.yesterday);
        View view_this_week = hasViews.internalFindViewById(R.id.this_week);
        View view_last_week = hasViews.internalFindViewById(R.id.last_week);
        View view_this_month = hasViews.internalFindViewById(R.id.this_month);
        View view_last_month = hasViews.internalFindViewById(R.id.last_month);
        View view_oc_btn_nav = hasViews.internalFindViewById(R.id.oc_btn_nav);
        View view_oc_btn_action_right = hasViews.internalFindViewById(R.id.oc_btn_action_right);
        if (view_next_month!= null) {
            view_next_month.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReportTimePickerActivity_ .this.showNextMonth();
                }

            })
            ;
        }
        if (view_pre_month!= null) {
            view_pre_month.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReportTimePickerActivity_ .this.showPreviousMonth();
                }

            })
            ;
        }
        // startTimeText and endTimeText are both display fields and tap targets that open the time
        // pickers.
        if (startTimeText!= null) {
            startTimeText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReportTimePickerActivity_ .this.pickStartTime();
                }

            })
            ;
        }
        if (endTimeText!= null) {
            endTimeText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReportTimePickerActivity_ .this.pickEndTime();
                }

            })
            ;
        }
        // The quick-range buttons for today, yesterday, this and last week, and this and last
        // month each call a matching select method.
        if (view_today!= null) {
            view_today.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReportTimePickerActivity_ .this.selectToday();
                }

            })
            ;
        }
        if (view_yesterday!= null) {
            view_yesterday.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReportTimePickerActivity_ .this.selectYesterday();
                }

            })
            ;
        }
        if (view_this_week!= null) {
            view_this_week.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReportTimePickerActivity_ .this.selectThisWeek();
                }

            })
            ;
        }
        if (view_last_week!= null) {
            view_last_week.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReportTimePickerActivity_ .this.selectLastWeek();
                }

            })
            ;
        }
        if (view_this_month!= null) {
            view_this_month.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReportTimePickerActivity_ .this.selectThisMonth();
                }

            })
            ;
        }
        if (view_last_month!= null) {
            view_last_month.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReportTimePickerActivity_ .this.selectLastMonth();
                }

            })
            ;
        }
        // The nav button cancels and the right action button confirms; the choice is saved or
        // dropped only by these two.
        if (view_oc_btn_nav!= null) {
            view_oc_btn_nav.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReportTimePickerActivity_ .this.cancel();
                }

            })
            ;
        }
        if (view_oc_btn_action_right!= null) {
            view_oc_btn_action_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReportTimePickerActivity_ .this.confirm();
                }

            })
            ;
        }
        // Makes subtitleRow point at the same view as summaryText, so both names refer to one
        // TextView.
        subtitleRow = summaryText;
        // Runs after every field, alias and listener is set, so reading the launch intent can
        // safely update any bound view.
        initFromIntent();
    }

}
