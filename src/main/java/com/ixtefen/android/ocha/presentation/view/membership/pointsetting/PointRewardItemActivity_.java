package com.ixtefen.android.ocha.presentation.view.membership.pointsetting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;

/**
 * The item picker of the point settings: binds the preselected items and the edit right from the
 * extras, wires the select-all and clear-search clicks, and runs setupViews once the layout is set.
 */
public final class PointRewardItemActivity_ extends PointRewardItemActivity
        implements HasViews, OnViewChangedListener {

    public static final String SELECTED_ITEMS_EXTRA = "selectedItems";
    public static final String IS_OWNER_EXTRA = "isOwner";

    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        injectExtras();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.ocha_activity_point_reward_item);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View selectAll = hasViews.internalFindViewById(R.id.oc_select_all);
        if (selectAll != null) {
            selectAll.setOnClickListener(view -> toggleSelectAll());
        }
        View clearSearch = hasViews.internalFindViewById(R.id.oc_clear_search);
        if (clearSearch != null) {
            clearSearch.setOnClickListener(view -> clearSearchText());
        }
        setupViews();
    }

    @SuppressWarnings("unchecked")
    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        if (extras.containsKey(SELECTED_ITEMS_EXTRA)) {
            preselectedItems = (ArrayList<Item>) extras.getSerializable(SELECTED_ITEMS_EXTRA);
        }
        if (extras.containsKey(IS_OWNER_EXTRA)) {
            editMode = extras.getBoolean(IS_OWNER_EXTRA);
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, PointRewardItemActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ selectedItems(ArrayList<Item> selectedItems) {
            return super.extra(SELECTED_ITEMS_EXTRA, selectedItems);
        }

        public IntentBuilder_ isOwner(boolean isOwner) {
            return super.extra(IS_OWNER_EXTRA, isOwner);
        }
    }
}
