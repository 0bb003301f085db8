/*
 * onCreate first makes bindHelper the current OnViewChangedNotifier and registers this activity
 * with it. It then runs the superclass onCreate, restores the earlier notifier and sets the
 * add-member layout. Each setContentView overload calls notifyViewChanged after the content is in
 * place, which reaches onViewChanged and then setupViews. onActivityResult forwards request 18 to
 * onAddressSelected and request 19 to onBirthdaySelected, passing the values read from the result
 * extras.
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

import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps MemberEditActivity (the add member screen) so that setupViews runs once the layout is set, and gives it an intent
 * builder.
 */
public final class AddMemberActivity_
        extends MemberEditActivity
        implements HasViews, OnViewChangedListener {


    /**
     * The notifier that this activity registers with while it is current during onCreate. It fires
     * setupViews after each setContentView.
     */
    private final OnViewChangedNotifier bindHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before. Keeping it lets the swap
        // be undone, so registrations made after onCreate do not land in this activity's notifier.
        OnViewChangedNotifier contextSavedState = OnViewChangedNotifier.replaceNotifier(this.bindHelper);
        this.bindExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(contextSavedState);
        // Set after the notifier is restored. The overridden setContentView still notifies
        // bindHelper, so setupViews runs with the views already inflated.
        this.setContentView(R.layout.ocha_activity_add_member);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    /**
     * No extras are read here; the method only registers the listener while bindHelper is current.
     */
    private void bindExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after super.setContentView so that setupViews finds the new views.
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

    public static AddMemberActivity_.IntentBuilder_ intent(Context context) {
        return new AddMemberActivity_.IntentBuilder_(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle extras;
        // When data or its extras are missing, an empty Bundle is used instead. getSerializable
        // then yields null and getLong yields 0, so the handlers still run. Other request codes
        // are ignored.
        switch (requestCode) {
            case 18:
                extras = new Bundle();
                if (data != null && data.getExtras() != null) {
                    extras = data.getExtras();
                }

                this.onAddressSelected(resultCode, (Address) extras.getSerializable("EXTRA_ADDRESS"), (ArrayList) extras.getSerializable("EXTRA_LOCATION_NODES_IN_ADDRESS"));
                break;
            case 19:
                extras = new Bundle();
                if (data != null && data.getExtras() != null) {
                    extras = data.getExtras();
                }

                // A birthday result without SELECTED_TIME arrives as 0.
                this.onBirthdaySelected(resultCode, extras.getLong("SELECTED_TIME"));
        }

    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.setupViews();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, AddMemberActivity_.class);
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
    }
}
