/*
 * Shows a subscription alert screen with a warning group and a blocked group of views, driven by
 * two int extras. Before the parent's onCreate runs, the alert type and restriction type are
 * copied from the intent into inherited fields. Setting the layout then fires the notifier, so
 * onViewChanged binds every view, attaches click handlers and calls initViews. Two buttons lead to
 * onExtendClicked, two to onLaterClicked and the close button to finishPage. Results of screens
 * launched from here return through onActivityResult, which sends two request codes to their
 * handlers.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

public final class ExtendAlertActivity_
    extends SubscriptionAlertActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?> , Object> components_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call in init_ attaches to the current notifier, so this instance's
        // notifier is swapped in first and the previous one is restored after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // bindAlertState runs inside init_, before super.onCreate, so alertType and
        // subscriptionType are set when the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // initViews is reached from here: the layout change fires onViewChanged, which binds the
        // views and then calls it.
        setContentView(R.layout.ocha_activity_extend_alert);
    }

    @Override
    public<T extends View>T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        bindAlertState();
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
     * For example intent(ctx).subscriptionAlertType(2).restrictionType(1) carries the extras
     * subscriptionAlertType=2 and restrictionType=1, which bindAlertState reads into alertType and
     * subscriptionType.
     */
    public static ExtendAlertActivity_ .ExtendAlertActivityBuilder intent(Context context) {
        return new ExtendAlertActivity_ .ExtendAlertActivityBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // A field holds null when its id is absent; only the views that receive click handlers
        // below are null-checked.
        warningContainer = hasViews.internalFindViewById(R.id.oc_extend_alert_layout);
        warningTitle = ((OcTextView) hasViews.internalFindViewById(R.id.g3));
        warningDays = ((OcTextView) hasViews.internalFindViewById(R.id.oc_extend_day_number));
        warningDaysLabel = ((OcTextView) hasViews.internalFindViewById(R.id.oc_day_label));
        warningNote = ((OcTextView) hasViews.internalFindViewById(R.id.oc_extend_alert_des));
        warningPayLink = ((OcTextView) hasViews.internalFindViewById(R.id.oc_extend_alert_check));
        // Kept as locals because nothing here but their click handlers refers to them.
        OcTextView alertButton = ((OcTextView) hasViews.internalFindViewById(R.id.oc_extend_alert_btn));
        OcTextView alreadyPaidText = ((OcTextView) hasViews.internalFindViewById(R.id.oc_extend_alert_already_paid));
        blockedContainer = hasViews.internalFindViewById(R.id.oc_extend_blocked_layout);
        blockedTitle = ((OcTextView) hasViews.internalFindViewById(R.id.gl3));
        blockedDescription = ((OcTextView) hasViews.internalFindViewById(R.id.oc_extend_blocked_des));
        blockedPayLink = ((OcTextView) hasViews.internalFindViewById(R.id.oc_extend_blocked_check));
        extendNowButton = ((OcTextView) hasViews.internalFindViewById(R.id.oc_extend_blocked_btn));
        noNextTimeButton = ((OcTextView) hasViews.internalFindViewById(R.id.oc_extend_blocked_already_paid));
        alertContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.layoutSubscriptionAlert));
        View view_close = hasViews.internalFindViewById(R.id.oc_close_btn);
        if (view_close!= null) {
            view_close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExtendAlertActivity_ .this.finishPage();
                }

            }
            );
        }
        // The warning group's button and the blocked group's extendNowButton both call
        // onExtendClicked, so either group leads to the same extend handling.
        if (alertButton!= null) {
            alertButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExtendAlertActivity_ .this.onExtendClicked();
                }

            }
            );
        }
        if (extendNowButton!= null) {
            extendNowButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExtendAlertActivity_ .this.onExtendClicked();
                }

            }
            );
        }
        // Likewise the warning group's text and the blocked group's noNextTimeButton both route to
        // onLaterClicked.
        if (alreadyPaidText!= null) {
            alreadyPaidText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExtendAlertActivity_ .this.onLaterClicked();
                }

            }
            );
        }
        if (noNextTimeButton!= null) {
            noNextTimeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExtendAlertActivity_ .this.onLaterClicked();
                }

            }
            );
        }
        // initViews runs last, after every field and listener is in place.
        initViews();
    }

    /**
     * Runs from init_ before super.onCreate and again from setIntent; the extra keys differ from
     * the field names, with subscriptionAlertType filling alertType and restrictionType filling
     * subscriptionType.
     */
    private void bindAlertState() {
        Bundle extraBundle = getIntent().getExtras();
        // Without extras, alertType and subscriptionType keep their defaults; a missing
        // key leaves the field unchanged.
        if (extraBundle!= null) {
            if(extraBundle.containsKey("subscriptionAlertType")){
                alertType = extraBundle.getInt("subscriptionAlertType");
            }
            if(extraBundle.containsKey("restrictionType")){
                subscriptionType = extraBundle.getInt("restrictionType");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        bindAlertState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case 32 :
                onRetryConfirmed(resultCode);
                break;
            case 4104 :
                finishWithResult(resultCode);
                break;
        }
    }

    /**
     * Each setter returns the builder for chaining, and startForResult uses the inherited intent,
     * context and lastOptions.
     */
    public static class ExtendAlertActivityBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<ExtendAlertActivity_ .ExtendAlertActivityBuilder>
    {

        private android.app.Fragment frameworkFragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ExtendAlertActivityBuilder(Context context) {
            super(context, ExtendAlertActivity_ .class);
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

        /**
         * Stored under subscriptionAlertType, which bindAlertState reads into alertType.
         */
        public ExtendAlertActivity_ .ExtendAlertActivityBuilder subscriptionAlertType(int subscriptionAlertType) {
            return super.extra("subscriptionAlertType", subscriptionAlertType);
        }

        /**
         * Stored under restrictionType, which bindAlertState reads into subscriptionType rather
         * than a field of the same name.
         */
        public ExtendAlertActivity_ .ExtendAlertActivityBuilder restrictionType(int restrictionType) {
            return super.extra("restrictionType", restrictionType);
        }

    }

}
