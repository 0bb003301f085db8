/*
 * Starts DualScreenCropActivity with its inputs set. injectExtras copies the imagePath and
 * imageFormat extras from the intent into inherited fields, both during creation and whenever
 * setIntent supplies a new intent. Setting the content view fires onViewChanged, which binds the
 * root layout, action bar and crop view, then calls setupCropView. The nested builder writes the
 * same two extra keys that injectExtras reads.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcCropView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class DualScreenCropImageActivity_ extends DualScreenCropActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> componentCache = new HashMap();

    public static class DualScreenCropImageActivityBuilder extends ActivityIntentBuilder<DualScreenCropImageActivity_.DualScreenCropImageActivityBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public DualScreenCropImageActivityBuilder(Context context) {
            super(context, DualScreenCropImageActivity_.class);
        }

        /**
         * The launcher order is the same: support fragment, platform fragment, Activity context,
         * and otherwise a plain start with no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (fragment!= null) {
                fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * Image Path to crop image from
         * @param imagePath The newly set extra
         * @return The same builder instance.
         */
        public DualScreenCropImageActivity_.DualScreenCropImageActivityBuilder imagePath(String imagePath) {
            // This key must match the key injectExtras reads, or the field keeps its default
            // value.
            return super.extra("imagePath", imagePath);
        }

        /**
         * Format of the image to crop
         * @param imageFormat The newly set extra
         * @return The same builder instance.
         */
        public DualScreenCropImageActivity_.DualScreenCropImageActivityBuilder imageFormat(int imageFormat) {
            return super.extra("imageFormat", imageFormat);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While annotationHelper is current, the registration in initAnnotations goes to this
        // activity's notifier. The earlier notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
        setContentView(R.layout.ds_activity_crop_image_standby);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void initAnnotations(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The extras are injected before super.onCreate and before the layout is set, so imagePath
        // and imageFormat already hold their values when setupCropView runs.
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts rely on these ids having these view types in the layout. A missing id leaves
        // the field null, and the fields are assigned again on every content change.
        rootLayout = (ConstraintLayout) hasViews.internalFindViewById(R.id.oc_contraint_layout);
        actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        cropView = (OcCropView) hasViews.internalFindViewById(R.id.oc_crop_view);
        setupCropView();
    }

    public static DualScreenCropImageActivity_.DualScreenCropImageActivityBuilder newIntentBuilder(final Context context) {
        return new DualScreenCropImageActivity_.DualScreenCropImageActivityBuilder(context);
    }

    /**
     * Injecting again means a new intent updates the fields. A key missing from the new intent
     * leaves that field's previous value in place.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        // An intent with no extras leaves both fields unchanged.
        if (extras!= null) {
            if (extras.containsKey("imagePath")) {
                this.imagePath = extras.getString("imagePath");
            }
            if (extras.containsKey("imageFormat")) {
                this.imageFormat = extras.getInt("imageFormat");
            }
        }
    }
}
