package com.ixtefen.android.ocha.presentation.view.membership.pointsetting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The option picker of the point settings (rates and expiry): binds the extras to the picker's
 * fields and runs setupViews once the layout is set.
 */
public final class MembershipPickerActivity_ extends CustomAmountPickerActivity
        implements HasViews, OnViewChangedListener {

    public static final String TITLE_EXTRA = "title";
    public static final String HAS_NONE_EXTRA = "hasNone";
    public static final String SUBTITLE_EXTRA = "subtitle";
    public static final String OPTIONS_EXTRA = "options";
    public static final String SELECTED_INDEX_EXTRA = "selectedIndex";
    public static final String SELECTED_AMOUNT_EXTRA = "selectedAmount";

    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        injectExtras();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.ocha_activity_membership_picker);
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
        setupViews();
    }

    @SuppressWarnings("unchecked")
    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        if (extras.containsKey(TITLE_EXTRA)) {
            setPageTitle(extras.getString(TITLE_EXTRA));
        }
        if (extras.containsKey(HAS_NONE_EXTRA)) {
            setCustomVisible(extras.getBoolean(HAS_NONE_EXTRA));
        }
        if (extras.containsKey(SUBTITLE_EXTRA)) {
            setCustomTitle(extras.getString(SUBTITLE_EXTRA));
        }
        if (extras.containsKey(OPTIONS_EXTRA)) {
            setOptions((ArrayList<String>) extras.getSerializable(OPTIONS_EXTRA));
        }
        if (extras.containsKey(SELECTED_INDEX_EXTRA)) {
            setSelectedIndex(extras.getInt(SELECTED_INDEX_EXTRA));
        }
        if (extras.containsKey(SELECTED_AMOUNT_EXTRA)) {
            setCustomAmount((BigDecimal) extras.getSerializable(SELECTED_AMOUNT_EXTRA));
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
            super(context, MembershipPickerActivity_.class);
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

        public IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

        public IntentBuilder_ hasNone(boolean hasNone) {
            return super.extra(HAS_NONE_EXTRA, hasNone);
        }

        public IntentBuilder_ subtitle(String subtitle) {
            return super.extra(SUBTITLE_EXTRA, subtitle);
        }

        public IntentBuilder_ options(ArrayList<String> options) {
            return super.extra(OPTIONS_EXTRA, options);
        }

        public IntentBuilder_ selectedIndex(int selectedIndex) {
            return super.extra(SELECTED_INDEX_EXTRA, selectedIndex);
        }

        public IntentBuilder_ selectedAmount(BigDecimal selectedAmount) {
            return super.extra(SELECTED_AMOUNT_EXTRA, selectedAmount);
        }
    }
}
