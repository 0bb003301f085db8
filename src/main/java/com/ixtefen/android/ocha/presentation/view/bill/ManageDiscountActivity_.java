/*
 * Sets up the discount management screen on BillMergeActivity. It copies a cart id extra into
 * clientId before the superclass onCreate, inflates its layout, binds the action bar and the
 * discount RecyclerView, and then calls setupViews. Every setContentView overload fires the
 * view-changed notification that does this binding. The nested builder writes the cart id extra
 * and starts the screen for a result.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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

public final class ManageDiscountActivity_
        extends BillMergeActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listener that init_ registers; notifying it rebinds the two view fields.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current for init_ and the superclass onCreate, then puts
        // the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // clientId is set before super.onCreate, so the superclass onCreate can read it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // actionBar and recyclerView stay null until this call fires onViewChanged.
        setContentView(R.layout.ocha_activity_manage_discount);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any overload rebinds the fields and runs setupViews again.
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

    public static ManageDiscountActivityBuilder intentBuilder(Context context) {
        return new ManageDiscountActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.oc_recycler_view_discounts));
        // setupViews runs after both views are bound; a view missing from the layout leaves its
        // field null.
        setupViews();
    }

    private void loadExtras() {
        // The extra is named cartId but fills clientId, and only when the key is present;
        // otherwise clientId keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("cartId")) {
                clientId = extras_.getString("cartId");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads clientId from the new intent; views are not rebound.
        super.setIntent(newIntent);
        loadExtras();
    }

    public static class ManageDiscountActivityBuilder
            extends ActivityIntentBuilder<ManageDiscountActivityBuilder> {

        private Fragment platformFragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ManageDiscountActivityBuilder(Context context) {
            super(context, ManageDiscountActivity_.class);
        }

        // Starts from a support fragment, a platform fragment or the context, whichever is available
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            if (supportFragment != null) {
                // The support-fragment path passes no options Bundle, so lastOptions is not used
                // there.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                Fragment platformFragment = this.platformFragment;
                if (platformFragment != null) {
                    platformFragment.startActivityForResult(intent, requestCode, lastOptions);
                } else if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    // A Context that is not an Activity cannot get a result, so requestCode is not
                    // used here.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public ManageDiscountActivityBuilder cartId(String cartId) {
            // Uses the cartId key that loadExtras reads, so the two must stay equal.
            return super.extra("cartId", cartId);
        }

    }

}
