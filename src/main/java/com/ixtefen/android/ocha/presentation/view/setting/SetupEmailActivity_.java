/*
 * A subclass of EmailLanguageActivity that binds the e-mail setup layout and forwards the language
 * picker's result. onCreate makes this instance's notifier current while it registers the listener
 * and runs the parent's onCreate, then sets the layout. setContentView triggers onViewChanged,
 * which fills the fields, wires the submit button and calls initViews. IntentBuilder launches the
 * activity from a fragment, an activity or a plain Context.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcButton;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SetupEmailActivity_ extends EmailLanguageActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier controller_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedViews_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in injectExtras_ targets the current notifier, so this swap must come
        // before it. The previous notifier is restored right after the parent's onCreate.
        OnViewChangedNotifier previousController_ = OnViewChangedNotifier.replaceNotifier(this.controller_);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousController_);
        // The fields stay null until this call, which ends in onViewChanged.
        setContentView(R.layout.ocha_activity_setup_email);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void injectExtras_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Each overload notifies the listener, so replacing the content rebinds the fields and
        // runs initViews again.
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

    public static IntentBuilder createIntent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        this.languageRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_row_language);
        this.emailInput = (OcEditText) hasViews.internalFindViewById(R.id.oc_edit_email);
        this.submitButton = (OcButton) hasViews.internalFindViewById(R.id.oc_btn_add_email);
        this.emailList = (RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_email);
        this.progressView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        // The field is bound from the add-email id. When the layout lacks that id the field is
        // null and no listener is attached; otherwise a tap calls finishPage.
        if (this.submitButton != null) {
            this.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetupEmailActivity_.this.finishPage();
                }
            });
        }
        // initViews runs after all six fields are assigned, progressView included.
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent's handling runs first for every request code.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4097:
                Bundle dataBundle_;
                // With no data or no extras, getInt on the empty Bundle gives 0, so
                // handleLanguagePicked receives (resultCode, 0).
                if (data == null || data.getExtras() == null) {
                    dataBundle_ = new Bundle();
                } else {
                    dataBundle_ = data.getExtras();
                }
                handleLanguagePicked(resultCode, dataBundle_.getInt("SELECTED_OPTION"));
                return;
            default:
                // Any other request code gets only the parent's handling.
                return;
        }
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder(Context context) {
            super(context, SetupEmailActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of preference is a support fragment, then a platform fragment, then an
            // Activity context. Any other Context gets plain startActivity, which delivers no
            // result.
            if (this.supportFragment_ != null) {
                this.supportFragment_.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment_ != null) {
                this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }
    }
}
