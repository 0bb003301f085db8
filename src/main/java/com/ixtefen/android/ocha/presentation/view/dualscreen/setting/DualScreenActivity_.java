/*
 * Hooks the views of DualScreenSettingActivity. In onCreate this activity registers itself as a
 * view-changed listener while its own notifier is current, then sets the layout. Every
 * setContentView override notifies that notifier, which triggers onViewChanged: it attaches click
 * handlers to the left and right action buttons and the nav button, then calls setupViews. A
 * nested builder starts the activity, and onActivityResult sends request codes 1 and 2 to the crop
 * and image-select handlers.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.setting;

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

import java.util.HashMap;
import java.util.Map;

public final class DualScreenActivity_ extends DualScreenSettingActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> componentCache = new HashMap();

    public static class DualScreenActivityBuilder extends ActivityIntentBuilder<DualScreenActivity_.DualScreenActivityBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public DualScreenActivityBuilder(Context context) {
            super(context, DualScreenActivity_.class);
        }

        /**
         * Starts from the first available launcher: the support fragment, then the platform
         * fragment, then an Activity context with a result code. A non-Activity context falls back
         * to a plain start, which delivers no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes viewHelper the current notifier, so the registration in
        // initAnnotations lands on it. The previous notifier is restored after super.onCreate, so
        // views created outside this activity are not registered here.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(viewHelper);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
        // This goes through the override below, so the layout is set and onViewChanged runs before
        // onCreate returns.
        setContentView(R.layout.ds_view_image_add_home);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void initAnnotations(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the current layout lacks that id. Each handler is attached
        // only when its view is found.
        View oc_btn_action_left = hasViews.internalFindViewById(R.id.oc_btn_action_left);
        View oc_btn_action_right = hasViews.internalFindViewById(R.id.oc_btn_action_right);
        View nav = hasViews.internalFindViewById(R.id.oc_btn_nav);
        if (oc_btn_action_left!= null) {
            oc_btn_action_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DualScreenActivity_.this.startEdit();
                }
            });
        }
        if (oc_btn_action_right!= null) {
            oc_btn_action_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DualScreenActivity_.this.onRightActionClick();
                }
            });
        }
        if (nav!= null) {
            nav.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DualScreenActivity_.this.finishPage();
                }
            });
        }
        // setupViews runs after the handlers are attached, and again on every later
        // setContentView.
        setupViews();
    }

    public static DualScreenActivity_.DualScreenActivityBuilder newIntentBuilder(final Context context) {
        return new DualScreenActivity_.DualScreenActivityBuilder(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Request code 1 passes the raw result intent on unchanged.
                onImageCropped(resultCode, data);
                break;
            case 2:
                Bundle extras;
                // With no result data or no extras, an empty Bundle is used. Both strings then
                // arrive as null instead of causing an exception.
                if (data != null && data.getExtras() != null) {
                    extras = data.getExtras();
                } else {
                    extras = new Bundle();
                }
                onImageSelected(resultCode, extras.getString("IMAGE_NAME"), extras.getString("IMAGE_FILE_PATH"));
                break;
            default:
                break;
        }
    }
}
