/*
 * Same view-binding pattern for LocationNodePickerActivity. It copies up to four extras into
 * inherited fields: "title" into title, "level" into parentType, "parentId" into parentId and
 * "mNodeSelected" into selectedNode. They are read before the superclass onCreate runs and again
 * on every setIntent. The location-node layout is set last, and its setContentView leads through
 * the notifier to setupViews. IntentBuilder_ offers one setter per key, and each setter's key must
 * match the one read in bindExtras.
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

import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class LocationNodeSelectActivity_
        extends LocationNodePickerActivity
        implements HasViews, OnViewChangedListener {


    /**
     * Made current only during onCreate, so this activity's registration lands in it. It fires
     * setupViews after each setContentView.
     */
    private final OnViewChangedNotifier bindHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier contextSavedState = OnViewChangedNotifier.replaceNotifier(this.bindHelper);
        // Extras are bound before super.onCreate, so title, parentType, parentId and selectedNode
        // are set when the superclass onCreate runs.
        this.bindExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(contextSavedState);
        // The notifier registered above turns this call into a setupViews call once the views
        // exist.
        this.setContentView(R.layout.ocha_activity_location_node_select);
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

    public static LocationNodeSelectActivity_.IntentBuilder_ intent(Context context) {
        return new LocationNodeSelectActivity_.IntentBuilder_(context);
    }

    /**
     * Each key is checked on its own. Missing keys leave their fields at their current values, and
     * present keys overwrite them even with null.
     */
    private void bindExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("title")) {
                this.title = extras_.getString("title");
            }

            if (extras_.containsKey("level")) {
                // The "level" extra is stored in parentType.
                this.parentType = extras_.getInt("level");
            }

            if (extras_.containsKey("parentId")) {
                this.parentId = extras_.getString("parentId");
            }

            if (extras_.containsKey("mNodeSelected")) {
                // Read back as a Serializable and cast, so the value put under "mNodeSelected"
                // must be a LocationNode.
                this.selectedNode = (LocationNode) extras_.getSerializable("mNodeSelected");
            }
        }

    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-binds, so a replacement intent overwrites any of the four fields it carries.
        super.setIntent(newIntent);
        this.bindExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.setupViews();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<LocationNodeSelectActivity_.IntentBuilder_> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, LocationNodeSelectActivity_.class);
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

        public LocationNodeSelectActivity_.IntentBuilder_ title(String title) {
            return super.extra("title", title);
        }

        /**
         * Stored as an int because bindExtras reads it with getInt into parentType.
         */
        public LocationNodeSelectActivity_.IntentBuilder_ level(int level) {
            return super.extra("level", level);
        }

        public LocationNodeSelectActivity_.IntentBuilder_ parentId(String parentId) {
            return super.extra("parentId", parentId);
        }

        /**
         * Written under "mNodeSelected", the key bindExtras reads into selectedNode.
         */
        public LocationNodeSelectActivity_.IntentBuilder_ nodeSelected(LocationNode nodeSelected) {
            return super.extra("mNodeSelected", nodeSelected);
        }
    }
}
