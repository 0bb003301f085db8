package com.ixtefen.android.ocha.presentation.widget;

import android.app.Activity;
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

import java.util.ArrayList;

/**
 * Activity subclass that binds the views and intent extras of OptionPickerActivity; callers start
 * this class through its intent builder. The picked position comes back as "SELECTED_OPTION".
 */
public final class OptionPickerActivity_ extends OptionPickerActivity implements HasViews, OnViewChangedListener {

    public static final String TITLE_EXTRA = "title";
    public static final String HINT_EXTRA = "hint";
    public static final String SHOW_BACK_NAV_EXTRA = "showBackNav";
    public static final String SHOW_ROLE_HINT_EXTRA = "showRoleHint";
    public static final String OPTIONS_EXTRA = "options";
    public static final String INITIAL_SELECTION_EXTRA = "initialSelection";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.oc_activity_option_picker);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        actionBar = hasViews.internalFindViewById(R.id.oc_action_bar);
        hintTextView = hasViews.internalFindViewById(R.id.oc_text_option_hint);
        recyclerView = hasViews.internalFindViewById(R.id.oc_recyclerview_options);
        setupViews();
    }

    @SuppressWarnings("unchecked")
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(HINT_EXTRA)) {
                hint = extras_.getString(HINT_EXTRA);
            }
            if (extras_.containsKey(SHOW_BACK_NAV_EXTRA)) {
                showBackNav = extras_.getBoolean(SHOW_BACK_NAV_EXTRA);
            }
            if (extras_.containsKey(SHOW_ROLE_HINT_EXTRA)) {
                showRoleHint = extras_.getBoolean(SHOW_ROLE_HINT_EXTRA);
            }
            if (extras_.containsKey(OPTIONS_EXTRA)) {
                options = (ArrayList<String>) extras_.getSerializable(OPTIONS_EXTRA);
            }
            if (extras_.containsKey(INITIAL_SELECTION_EXTRA)) {
                initialSelection = extras_.getInt(INITIAL_SELECTION_EXTRA);
            }
        }
        if (options == null) {
            options = new ArrayList<>();
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Builds the picker's intent. The picker is a single-choice list without search; a hint shows
     * when it has text, and the role hint when showSelection is set.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, OptionPickerActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

        public IntentBuilder_ hint(String hint) {
            return super.extra(HINT_EXTRA, hint);
        }

        /**
         * The hint shows whenever it has text, so this only keeps the caller's intent readable.
         */
        public IntentBuilder_ showHint(boolean showHint) {
            return this;
        }

        public IntentBuilder_ showBackNav(boolean showBackNav) {
            return super.extra(SHOW_BACK_NAV_EXTRA, showBackNav);
        }

        /**
         * Shows the hint about staff roles and their permission settings.
         */
        public IntentBuilder_ showSelection(boolean showRoleHint) {
            return super.extra(SHOW_ROLE_HINT_EXTRA, showRoleHint);
        }

        public IntentBuilder_ options(ArrayList<String> options) {
            return super.extra(OPTIONS_EXTRA, options);
        }

        public IntentBuilder_ items(ArrayList<String> items) {
            return options(items);
        }

        /**
         * -1 opens the list with nothing selected.
         */
        public IntentBuilder_ selectedIndex(int index) {
            return super.extra(INITIAL_SELECTION_EXTRA, index);
        }

        public IntentBuilder_ selectedPosition(int position) {
            return selectedIndex(position);
        }

        /**
         * The picker always returns one option.
         */
        public IntentBuilder_ singleChoice(boolean singleChoice) {
            return this;
        }

        /**
         * The picker's lists are short and have no search field.
         */
        public IntentBuilder_ showSearch(boolean showSearch) {
            return this;
        }

        public IntentBuilder_ searchable(boolean searchable) {
            return showSearch(searchable);
        }
    }
}
