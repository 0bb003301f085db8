/*
 * Generated subclass that connects MembershipTabActivity to the AndroidAnnotations view-binding
 * runtime. onCreate reads the tabSelectedIndex extra and then sets the layout. Setting the layout
 * fires onViewChanged, which binds the tab list and the detail pane, wires the back button and
 * calls setupTabs. The nested builder creates launch intents that carry the tab index.
 * onActivityResult unpacks results for request codes 1 to 4 and passes them to the matching
 * forward method in the parent class.
 */
package com.ixtefen.android.ocha.presentation.view.membership;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public final class MembershipActivity_ extends MembershipTabActivity
    implements HasViews, OnViewChangedListener {
    /**
     * Collects listeners registered during onCreate and notifies them every time a content view is
     * set.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beanCache = new HashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        // Installing this activity's notifier as the current one makes the registration in
        // injectExtras attach to it. The previous notifier is restored after super.onCreate. The
        // extras are read before super.onCreate, so selectedTabIndex is already set when the
        // parent runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        injectExtras(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires notifyViewChanged and so onViewChanged, which builds the tabs. It comes
        // after the notifier swap, so the listener is already registered.
        setContentView(R.layout.ocha_activity_membership);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    private void injectExtras(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int i) {
        // All three setContentView overloads notify after the view is set, so onViewChanged always
        // sees the new layout.
        super.setContentView(i);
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

    public static MembershipIntentBuilder intentBuilder(Context context) {
        return new MembershipIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields must be assigned before setupTabs runs, because the parent's getters throw
        // when they are null.
        tabList = (ViewGroup) hasViews.internalFindViewById(R.id.membership_tab_list);
        membershipDetail = (FrameLayout) hasViews.internalFindViewById(R.id.membership_detail_view);
        View backButton = hasViews.internalFindViewById(R.id.oc_btn_back);
        // The back button is optional in the layout. When it is present it calls navigateBack,
        // which calls onBackPressed.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MembershipActivity_.this.navigateBack();
                }
            });
        }
        setupTabs();
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // If the key is missing, selectedTabIndex keeps its current value, which is 0 on a fresh
        // instance. setupTabs treats an out-of-range index as tab 0.
        if (extras != null && extras.containsKey("tabSelectedIndex")) {
            this.selectedTabIndex = extras.getInt("tabSelectedIndex");
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // Reads the extras again, so selectedTabIndex follows the extras of the new intent.
        super.setIntent(intent);
        readIntentExtras();
    }

    /**
     * Fluent builder for intents that open this activity. It inherits extra storage and start
     * options from ActivityIntentBuilder.
     */
    public static class MembershipIntentBuilder extends ActivityIntentBuilder<MembershipIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentv4;

        public MembershipIntentBuilder(Context context) {
            super(context, MembershipActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int i) {
            androidx.fragment.app.Fragment fragment2 = this.fragmentv4;
            if (fragment2 != null) {
                fragment2.startActivityForResult(this.intent, i);
            } else {
                Fragment fragment3 = this.fragment;
                if (fragment3 != null) {
                    fragment3.startActivityForResult(this.intent, i, this.lastOptions);
                } else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, this.intent, i, this.lastOptions);
                    } else {
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * Stores the value under the key that readIntentExtras reads. For example,
         * tabSelectedIndex(1) opens point settings when that tab exists; otherwise setupTabs falls
         * back to tab 0.
         */
        public MembershipIntentBuilder tabSelectedIndex(int i) {
            return super.extra("tabSelectedIndex", i);
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        Bundle bundle;
        // super runs first, so the parent passes every result to the member list view before this
        // switch routes request codes 1 to 4.
        super.onActivityResult(i, i2, intent);
        switch (i) {
            case 1:
                // When the extras are missing, an empty Bundle is used instead. Its
                // getSerializable calls return null, and the forward methods ignore a null
                // selection.
                if (intent != null && intent.getExtras() != null) {
                    bundle = intent.getExtras();
                } else {
                    bundle = new Bundle();
                }
                // Example: request 1 with RESULT_OK, SELECTED_OPTION 2 and CUSTOM_AMOUNT 50 calls
                // onPayRewardPicked(2, 50) on the point setting view.
                forwardPointSelection(i2, (Integer) bundle.getSerializable("SELECTED_OPTION"), (BigDecimal) bundle.getSerializable("CUSTOM_AMOUNT"));
                return;
            case 2:
                if (intent != null && intent.getExtras() != null) {
                    bundle = intent.getExtras();
                } else {
                    bundle = new Bundle();
                }
                forwardPointSettingChange(i2, (Integer) bundle.getSerializable("SELECTED_OPTION"), (BigDecimal) bundle.getSerializable("CUSTOM_AMOUNT"));
                return;
            case 3:
                if (intent != null && intent.getExtras() != null) {
                    bundle = intent.getExtras();
                } else {
                    bundle = new Bundle();
                }
                forwardSelectedOption(i2, (Integer) bundle.getSerializable("SELECTED_OPTION"));
                return;
            case 4:
                if (intent != null && intent.getExtras() != null) {
                    bundle = intent.getExtras();
                } else {
                    bundle = new Bundle();
                }
                // The list is null when the key is absent, and forwardRewardItems then ignores it.
                forwardRewardItems(i2, bundle.getStringArrayList("EXTRA_POINT_REWARD_ITEM"));
                return;
            // Other codes, such as 17 from the member detail screen, are handled only by the
            // forwarding in super.
            default:
                return;
        }
    }

}
