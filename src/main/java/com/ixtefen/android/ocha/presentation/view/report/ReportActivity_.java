/*
 * Extends ReportActivity with view binding and a builder for launch intents, using the
 * AndroidAnnotations runtime. onCreate makes this activity's notifier the current one while init_
 * registers the activity as a listener, runs super.onCreate, restores the previous notifier, and
 * only then sets the layout. Each setContentView override notifies listeners, which calls
 * onViewChanged. That method looks up the view fields, attaches click handlers for back, print and
 * the floating toggle, and finally calls setupViews. View fields therefore stay null until the
 * layout has been set.
 */
package com.ixtefen.android.ocha.presentation.view.report;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.presentation.view.report.view.OcReportActionBar;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportActivity_ extends ReportActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectGraph_ = new HashMap<Class<?> , Object> ();

    /**
     * Builds the Intent that opens this activity; the static intentBuilder method is the entry
     * point.
     */
    public static class ReportIntentBuilder_
        extends org.androidannotations.api.builder.ActivityIntentBuilder
  <ReportIntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragment_;
        private Fragment fragment_1_;

        public ReportIntentBuilder_(Context context) {
            super(context, ReportActivity_.class);
        }

        /**
         * Picks the launcher in a fixed order: the androidx fragment if set, then the platform
         * fragment, then the context when it is an Activity, and otherwise a plain startActivity.
         * For example, with both fragments null and an Activity context, ActivityCompat starts the
         * screen with requestCode and lastOptions, so the result returns to that Activity.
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
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped here and no onActivityResult will follow.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before. Swapping first makes the
        // registration in init_ land on this activity's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so later registrations by other components do not attach
        // to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means view fields are still null while the
        // parent's onCreate runs; this call is what triggers onViewChanged.
        setContentView(R.layout.ocha_activity_report);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the id is absent from the current layout, which is why onViewChanged
        // checks each view before adding a listener.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is in place, so the lookups in onViewChanged can find the
        // new views.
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

    public static ReportActivity_ .ReportIntentBuilder_ intentBuilder(Context context) {
        return new ReportActivity_ .ReportIntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the layout puts a different widget type under
        // that id.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.report_tab_list));
        actionBar = ((OcReportActionBar) hasViews.internalFindViewById(R.id.oc_report_action_bar));
        contentContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.oc_report_detail_view));
        toggleImage = ((ImageView) hasViews.internalFindViewById(R.id.oc_floating_button));
        printView = hasViews.internalFindViewById(R.id.oc_btn_print);
        View view_oc_btn_back = hasViews.internalFindViewById(R.id.oc_btn_back);
        if (view_oc_btn_back!= null) {
            view_oc_btn_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReportActivity_ .this.close();
                }

            })
            ;
        }
        if (printView!= null) {
            printView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReportActivity_ .this.printSalesSummary();
                }

            })
            ;
        }
        if (toggleImage!= null) {
            toggleImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReportActivity_ .this.onToggleImageClick();
                }

            })
            ;
        }
        // Runs after every field is assigned and every listener attached, so setupViews can use
        // all of them.
        setupViews();
    }

}
