/*
 * Same view-binding pattern for MemberAdjustPointsActivity, with one addition: it copies the
 * "member" extra into the inherited member field. The extra is read before the superclass onCreate
 * runs and again whenever setIntent is called. The edit-point layout is set last, and its
 * setContentView leads through the notifier to setupViews. IntentBuilder_.member writes the extra
 * under the same key that bindExtras reads.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview;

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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class EditPointActivity_
        extends MemberAdjustPointsActivity
        implements HasViews, OnViewChangedListener {


    /**
     * Current only during onCreate, while this activity registers as its listener. It triggers
     * setupViews after each setContentView.
     */
    private final OnViewChangedNotifier bindHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier contextSavedState = OnViewChangedNotifier.replaceNotifier(this.bindHelper);
        // Runs before super.onCreate, so member is already filled when the superclass onCreate
        // runs.
        this.bindExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(contextSavedState);
        // Set after the previous notifier is restored. The setContentView override then calls
        // setupViews.
        this.setContentView(R.layout.ocha_activity_edit_point);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    private void bindExtras(Bundle savedInstanceState) {
        this.bindExtras();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.bindHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.bindHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.bindHelper.notifyViewChanged(this);
    }

    public static EditPointActivity_.IntentBuilder_ intent(Context context) {
        return new EditPointActivity_.IntentBuilder_(context);
    }

    /**
     * Assigns only when the key is present, so a missing key keeps the current member. A key
     * mapped to null sets member to null.
     */
    private void bindExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("member")) {
                this.member = (MemberAccountInfo) extras_.getSerializable("member");
            }
        }

    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras, so a new intent replaces member.
        super.setIntent(newIntent);
        this.bindExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.setupViews();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<EditPointActivity_.IntentBuilder_> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, EditPointActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, (int) requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }

            return new PostActivityStarter(this.context);
        }

        /**
         * The key must match the "member" key read in bindExtras.
         */
        public EditPointActivity_.IntentBuilder_ member(MemberAccountInfo member) {
            return super.extra("member", member);
        }
    }
}
