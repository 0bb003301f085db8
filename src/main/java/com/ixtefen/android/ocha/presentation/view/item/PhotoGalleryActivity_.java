/*
 * Binds PhotoGalleryActivity's views once its layout is set, and provides an intent builder for
 * launching the screen. During onCreate a per-instance notifier is swapped in so this activity
 * registers itself as a view-changed listener. Setting the content view then notifies it; it looks
 * up the action bar and the photo grid and calls initViews. The builder launches the screen for a
 * result from a support fragment, a platform fragment or an Activity, and otherwise does a plain
 * start from any other context.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class PhotoGalleryActivity_
    extends PhotoGalleryActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this instance. Every setContentView overload fires it, so the views
     * are looked up again after any layout change.
     */
    private final OnViewChangedNotifier helper_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectCache_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before registration so the listener is added to helper_. The
        // previous one is restored after super.onCreate, leaving the global notifier as it was
        // found.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.helper_);
        injectAnnotatedFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Setting the layout here fires onViewChanged, so initViews runs only after super.onCreate
        // has returned.
        setContentView(R.layout.ocha_activity_photo_gallery);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void injectAnnotatedFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        helper_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper_.notifyViewChanged(this);
    }

    public static PhotoGalleryActivity_.PhotoGalleryIntentBuilder intentBuilder(Context context) {
        return new PhotoGalleryActivity_.PhotoGalleryIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout lacks that id, and initViews is called either
        // way.
        actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.oc_photo_grid));
        initViews();
    }

    public static class PhotoGalleryIntentBuilder
        extends ActivityIntentBuilder
        <PhotoGalleryActivity_.PhotoGalleryIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public PhotoGalleryIntentBuilder(Context context) {
            super(context, PhotoGalleryActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of preference is support fragment, then platform fragment, then Activity.
            // Only the support fragment path launches without lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result. The screen is
                        // started normally and requestCode goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
