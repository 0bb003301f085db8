package com.ixtefen.android.ocha.presentation.view.item.modifier;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.HashSet;

/**
 * Builds the modifier set picker's views, reads the sets already chosen from the launch extras and
 * starts it; the chosen set ids come back as SELECTED_OPTION.
 */
public final class ModifierManagerActivity_ extends ModifierOptionActivity {

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("modifierSetIds")) {
            selectedIds = (HashSet<String>) extras.getSerializable("modifierSetIds");
        }
        super.onCreate(savedInstanceState);
        setContentView(buildViews());
        if (getActivityComponent() != null) {
            setupViews();
        }
    }

    private View buildViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new OcActionBar(this);
        toolbar.setTitle(R.string.oc_title_modifier_sets);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button newSetButton = new Button(this);
        newSetButton.setText(R.string.oc_button_new_modifier_set);
        newSetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOptionEditor();
            }
        });
        root.addView(newSetButton);
        progressView = new ProgressBar(this);
        progressView.setVisibility(View.GONE);
        root.addView(progressView);
        LinearLayout empty = new LinearLayout(this);
        emptyText = new OcTextView(this);
        emptyText.setText(R.string.oc_title_modifier_sets);
        empty.addView(emptyText);
        emptyView = empty;
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        optionList = new RecyclerView(this);
        root.addView(optionList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {

        public IntentBuilder(Context context) {
            super(context, ModifierManagerActivity_.class);
        }

        /**
         * The modifier sets the item already has; they start out chosen.
         */
        public IntentBuilder modifierSetIds(HashSet<String> modifierSetIds) {
            return super.extra("modifierSetIds", modifierSetIds);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }
}
