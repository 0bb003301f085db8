/*
 * A subclass of SettingActivity that binds its views and routes activity results. onCreate makes
 * this instance's notifier current so that the listener registers on it, runs the parent's
 * onCreate, restores the previous notifier, then sets the layout. Each setContentView overload
 * notifies the listener, which fills the fields, attaches the back and sign-out clicks and calls
 * initView. onActivityResult maps each request code to one of the parent's dispatch methods, and
 * IntentBuilder starts the activity from a fragment, an activity or a plain Context.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SettingActivity_ extends SettingActivity implements HasViews, OnViewChangedListener {
    /**
     * A notifier owned by this instance. Listeners registered while it is the current global
     * notifier are called on each setContentView.
     */
    private final OnViewChangedNotifier controller_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedViews_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before injectExtras_, because registerOnViewChangedListener adds to
        // whichever notifier is current. Restoring the previous notifier after super.onCreate
        // leaves the notifiers of other screens untouched.
        OnViewChangedNotifier previousController_ = OnViewChangedNotifier.replaceNotifier(this.controller_);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousController_);
        // The layout is set after super.onCreate, so the view fields are still null while the
        // parent's onCreate runs. This call is what triggers onViewChanged.
        setContentView(R.layout.ocha_activity_setting);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups go through the activity's own view tree; an id that is not in the layout yields
        // null.
        return findViewById(id);
    }

    private void injectExtras_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Notifying after every content change rebinds the fields to the new tree and runs
        // initView again.
        this.controller_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.controller_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.controller_.notifyViewChanged((HasViews) this);
    }

    /**
     * The entry point for callers; extras and start options go through the returned builder.
     */
    public static IntentBuilder createIntent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may return null when the layout lacks the id. The fields are stored as
        // found, and the click listeners below are attached only when their view exists.
        this.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.setting_tab_list);
        this.actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_setting_action_bar);
        this.contentContainer = (FrameLayout) hasViews.internalFindViewById(R.id.setting_detail_view);
        this.loadingView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        this.signOutButton = (Button) hasViews.internalFindViewById(R.id.oc_btn_sign_out);
        View view_back = hasViews.internalFindViewById(R.id.oc_btn_back);
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back goes through the save check rather than finishing the activity
                    // directly.
                    SettingActivity_.this.exitWithSaveCheck();
                }
            });
        }
        if (this.signOutButton != null) {
            this.signOutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.confirmSignOut();
                }
            });
        }
        // initView runs last, after every field has been bound.
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent handles the result first; the switch below only adds routing by request code.
        super.onActivityResult(requestCode, resultCode, data);
        Bundle dataBundle_;
        switch (requestCode) {
            case 1006:
                // Missing data or missing extras fall back to an empty Bundle, so getInt returns
                // 0. A picker closed with no data is therefore dispatched as (resultCode, 0)
                // instead of throwing.
                if (!(data == null || data.getExtras() == null)) {
                    dataBundle_ = data.getExtras();
                } else {
                    dataBundle_ = new Bundle();
                }
                dispatchDurationResult(resultCode, dataBundle_.getInt("DURATION_LIMIT"));
                return;
            case 4097:
                if (!(data == null || data.getExtras() == null)) {
                    dataBundle_ = data.getExtras();
                } else {
                    dataBundle_ = new Bundle();
                }
                dispatchShopCategoryResult(resultCode, dataBundle_.getInt("SELECTED_OPTION"));
                return;
            case 4098:
                if (!(data == null || data.getExtras() == null)) {
                    dataBundle_ = data.getExtras();
                } else {
                    dataBundle_ = new Bundle();
                }
                // Code 4098 feeds the same SELECTED_OPTION to both the selection handler and the
                // product category handler, so each receives it whichever page started the picker.
                dispatchSelectionResult(resultCode, dataBundle_.getInt("SELECTED_OPTION"));
                // The bundle is read again, which gives the same extras, or a fresh empty Bundle,
                // as above.
                dataBundle_ = (data == null || data.getExtras() == null) ? new Bundle() : data.getExtras();
                dispatchProductCategoryResult(resultCode, dataBundle_.getInt("SELECTED_OPTION"));
                return;
            case 4100:
                if (!(data == null || data.getExtras() == null)) {
                    dataBundle_ = data.getExtras();
                } else {
                    dataBundle_ = new Bundle();
                }
                // Code 4100 goes to the row handler and code 4101 to the toggle handler. Both read
                // SELECTED_OPTION and both default to 0.
                dispatchRowResult(resultCode, dataBundle_.getInt("SELECTED_OPTION"));
                return;
            case 4101:
                if (!(data == null || data.getExtras() == null)) {
                    dataBundle_ = data.getExtras();
                } else {
                    dataBundle_ = new Bundle();
                }
                dispatchToggleResult(resultCode, dataBundle_.getInt("SELECTED_OPTION"));
                return;
            case 4102:
                // The address is null when data is absent or carries no key_address extra. The
                // cast throws if that extra holds a Serializable of another type.
                dispatchAddressResult(resultCode, data == null ? null : (Address) data.getSerializableExtra("key_address"));
                return;
            default:
                // Any other request code gets only the parent's handling.
                return;
        }
    }

    /**
     * The builder for the start intent; startForResult picks the first launcher that is available.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder(Context context) {
            super(context, SettingActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence, then a platform fragment, then an Activity
            // context, so the result goes back to the fragment when one is set.
            if (this.supportFragment_ != null) {
                this.supportFragment_.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment_ != null) {
                this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                // Any other Context gets a plain start, so no result is delivered for requestCode.
                this.context.startActivity(this.intent, this.lastOptions);
            }
            // The returned starter wraps the same context for the steps that follow the start.
            return new PostActivityStarter(this.context);
        }
    }
}
