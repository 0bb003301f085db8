/*
 * Wires ImageCropActivity to its crop layout and to the image path it is launched with. onCreate
 * reads the path extra into filePath while this class's notifier is current, then sets the layout.
 * Setting the layout binds the action bar and crop view and calls setupViews. The builder starts
 * the screen with the path under the same key that readIntentExtras reads.
 */
package com.ixtefen.android.ocha.presentation.view.item;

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

public final class CropImageActivity_ extends ImageCropActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds the listener registered during onCreate and fires it each time the content view is
     * set.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectsByClass = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made by initialize and the parent's onCreate go to viewInjector. The
        // previous notifier is restored before the layout is set, and setContentView then notifies
        // viewInjector directly.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(R.layout.ocha_activity_crop_image);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails with a ClassCastException where
        // it is assigned in onViewChanged.
        return (T) findViewById(id);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    public static CropImageActivity_.CropImageActivityBuilder builder(Context context) {
        return new CropImageActivity_.CropImageActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        actionBar = hasViews.internalFindViewById(R.id.oc_action_bar);
        cropView = hasViews.internalFindViewById(R.id.oc_crop_view);
        // setupViews runs only after both views are bound; either one is null if the layout lacks
        // its id.
        setupViews();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // filePath is set only when imagePath is present, so an intent without it leaves the
            // earlier path in place.
            if (extras_.containsKey("imagePath")) {
                this.filePath = ((String) extras_.getString("imagePath"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the path whenever a new intent is set, with the same keep-if-absent rule.
        readIntentExtras();
    }

    public static class CropImageActivityBuilder
            extends ActivityIntentBuilder<CropImageActivity_.CropImageActivityBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public CropImageActivityBuilder(Context context) {
            super(context, CropImageActivity_.class);
        }

        /**
         * Launch target priority is a support fragment, then a platform fragment, then the
         * context. A non-Activity context starts the screen without a result, so requestCode has
         * no effect there.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(
                            ((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public CropImageActivity_.CropImageActivityBuilder setImagePath(String imagePath) {
            // This key must match the one readIntentExtras looks up; renaming one side alone
            // leaves filePath unset.
            return super.extra("imagePath", imagePath);
        }
    }

}
