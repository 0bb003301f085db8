/*
 * Wraps MemberDetailActivity with the member passed in the launching intent, with click handlers
 * bound by view id, and with results from the screens it starts. onCreate makes this activity's
 * notifier current, registers itself, reads the member extra, runs super.onCreate, restores the
 * previous notifier and then sets the layout. Setting the layout fires onViewChanged, which
 * attaches the listeners and then calls initialize with the member already loaded.
 * onActivityResult unpacks extras for request codes 18, 19 and 20, forwards them to the matching
 * handler, and treats absent data as an empty bundle. The nested builder puts the member under the
 * key setupInputs reads.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MemberDetailActivity_ extends MemberDetailActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Holds the listeners registered while it is current during onCreate, and calls them on each
     * setContentView.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectionCache = new HashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        // The static register call goes to the current notifier, so this one is installed first
        // and the previous one is restored after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        injectFromBundle(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Triggers onViewChanged, so the click handlers and initialize run after the layout
        // exists.
        setContentView(R.layout.ocha_activity_member_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    /**
     * Registering and reading both happen before super.onCreate, so member is set from the intent
     * by the time initialize runs.
     */
    private void injectFromBundle(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        setupInputs();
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

    public static MemberDetailActivityIntentBuilder intentBuilder(Context context) {
        return new MemberDetailActivityIntentBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Each view is looked up in the new layout and skipped when absent, so a layout lacking
        // one still binds the rest.
        View oc_btn_action_right = hasViews.internalFindViewById(R.id.oc_btn_action_right);
        View oc_btn_nav = hasViews.internalFindViewById(R.id.oc_btn_nav);
        View oc_basic_info = hasViews.internalFindViewById(R.id.oc_basic_info);
        View oc_point_history = hasViews.internalFindViewById(R.id.oc_point_history);
        View oc_delete_member_btn = hasViews.internalFindViewById(R.id.oc_delete_member_btn);
        View oc_suspend_member_btn = hasViews.internalFindViewById(R.id.oc_suspend_member_btn);
        if (oc_btn_action_right != null) {
            oc_btn_action_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MemberDetailActivity_.this.saveMember();
                }
            });
        }
        if (oc_btn_nav != null) {
            oc_btn_nav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MemberDetailActivity_.this.onBackClicked();
                }
            });
        }
        if (oc_basic_info != null) {
            oc_basic_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MemberDetailActivity_.this.finishPage();
                }
            });
        }
        if (oc_point_history != null) {
            oc_point_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MemberDetailActivity_.this.showPointHistoryTab();
                }
            });
        }
        if (oc_delete_member_btn != null) {
            oc_delete_member_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MemberDetailActivity_.this.showDeleteConfirmDialog();
                }
            });
        }
        if (oc_suspend_member_btn != null) {
            oc_suspend_member_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MemberDetailActivity_.this.toggleSuspendState();
                }
            });
        }
        // Called after the listeners are set, with member already read from the intent.
        initialize();
    }

    /**
     * Overwrites member only when the key is present; otherwise member keeps its prior value.
     */
    private void setupInputs() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null && extras_.containsKey("member")) {
            this.member = (MemberAccountInfo) extras_.getSerializable("member");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Rereads the member so a later intent replaces it.
        super.setIntent(newIntent);
        setupInputs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Address result: the address and its location nodes come from EXTRA_ADDRESS and
            // EXTRA_LOCATION_NODES_IN_ADDRESS, and each is null when the result carried no data.
            case 18:
                Bundle extras_;
                if (data == null || data.getExtras() == null) {
                    extras_ = new Bundle();
                } else {
                    extras_ = data.getExtras();
                }
                onAddressPicked(resultCode, (Address) extras_.getSerializable("EXTRA_ADDRESS"), (ArrayList) extras_.getSerializable("EXTRA_LOCATION_NODES_IN_ADDRESS"));
                return;
            case 19:
                // Bundle.getLong returns 0 for a missing key, so a result without SELECTED_TIME
                // reaches onBirthdayPicked as 0, together with the picker's resultCode.
                onBirthdayPicked(resultCode, (data == null || data.getExtras() == null ? new Bundle() : data.getExtras()).getLong("SELECTED_TIME"));
                return;
            case 20:
                // NEW_MEMBER_POINT is the key MemberAdjustPointsActivity.showPoints puts along
                // with RESULT_OK. Without data the handler gets 0, and resultCode decides what
                // that means.
                onPointBalancePicked(resultCode, (data == null || data.getExtras() == null ? new Bundle() : data.getExtras()).getLong("NEW_MEMBER_POINT"));
                return;
            // Other request codes are ignored here after the superclass has seen them.
            default:
                return;
        }
    }

    public static class MemberDetailActivityIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<MemberDetailActivityIntentBuilder> {
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public MemberDetailActivityIntentBuilder(Context context) {
            super(context, MemberDetailActivity_.class);
        }

        /**
         * Stores the member under "member", the key setupInputs reads back.
         */
        public MemberDetailActivityIntentBuilder setMember(MemberAccountInfo memberAccountInfo) {
            return super.extra("member", memberAccountInfo);
        }

        /**
         * Dispatches in this order: support fragment, platform fragment, then an Activity context
         * via ActivityCompat. Any other context gets a plain start that returns no result.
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
