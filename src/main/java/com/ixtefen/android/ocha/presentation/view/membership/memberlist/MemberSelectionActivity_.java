/*
 * Activity subclass that adds AndroidAnnotations wiring to MemberSelectActivity. onCreate reads
 * the intent extras into selectedId and showPoints and sets the layout. Each setContentView then
 * notifies onViewChanged, which binds the confirm button and runs initViews. IntentBuilder creates
 * the launch intent with matching extra keys, and onActivityResult forwards the member returned
 * for request code 16 to onMemberResult.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MemberSelectionActivity_ extends MemberSelectActivity implements HasViews, OnViewChangedListener {
    /**
     * Collects the view-change listener registered during init and calls it whenever a content
     * view is set.
     */
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, MemberSelectionActivity_.class);
        }

        /**
         * Starts from the first available launcher: the support fragment, then the framework
         * fragment, then an Activity context. A context that is not an Activity falls back to
         * startActivity, which returns no result.
         */
        @Override
        public PostActivityStarter startForResult(int i) {
            androidx.fragment.app.Fragment fragment = this.supportFragment;
            if (fragment != null) {
                fragment.startActivityForResult(this.intent, i);
            } else {
                Fragment fragment2 = this.fragment;
                if (fragment2 != null) {
                    fragment2.startActivityForResult(this.intent, i, this.lastOptions);
                } else if (this.context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) this.context, this.intent, i, this.lastOptions);
                } else {
                    this.context.startActivity(this.intent, this.lastOptions);
                }
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * The extra keys here must match the ones readExtras looks up, or the values are not read.
         */
        public IntentBuilder selectedMemberId(Long l) {
            return super.extra("mSelectedMemberID", l);
        }

        public IntentBuilder pointEnabled(boolean z) {
            return super.extra("pointEnabled", z);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // replaceNotifier makes this activity's helper current so init's registration lands in it,
        // and it is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.helper);
        init(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call goes through the override below, so the helper notifies onViewChanged once the
        // layout exists.
        setContentView(R.layout.oc_activity_member_selection);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Lets the view-change listener look up views through this activity.
        return findViewById(i);
    }

    private void init(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.helper.notifyViewChanged(this);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view = hasViews.internalFindViewById(R.id.oc_confirm_btn);
        // If the layout has no confirm button, the click binding is skipped but initViews still
        // runs.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MemberSelectionActivity_.this.finishPage();
                }
            });
        }
        initViews();
    }

    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("mSelectedMemberID")) {
                // A missing key leaves the field at its current value; when present, the value is
                // read back as a Long.
                this.selectedId = (Long) extras.getSerializable("mSelectedMemberID");
            }
            if (extras.containsKey("pointEnabled")) {
                this.showPoints = extras.getBoolean("pointEnabled");
            }
        }
    }

    /**
     * Reading the extras again makes a new intent update selectedId and showPoints.
     */
    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        readExtras();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 16 is handled. A null intent or null extras yields an empty Bundle, so
        // onMemberResult then gets a null member along with the result code.
        if (i == 16) {
            Bundle extras;
            if (intent == null || intent.getExtras() == null) {
                extras = new Bundle();
            } else {
                extras = intent.getExtras();
            }
            onMemberResult(i2, (MemberAccountInfo) extras.getSerializable("MEMBER_ACCOUNT_INFO"));
        }
    }
}
