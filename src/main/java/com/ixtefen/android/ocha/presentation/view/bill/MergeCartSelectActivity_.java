/*
 * Binds the merge-cart selection layout to the fields of BillTableSelectActivity and then hands
 * control to its setupViews. onCreate swaps in this instance's OnViewChangedNotifier so that
 * inject registers the activity with it, runs the parent onCreate, restores the previous notifier
 * and then sets the layout. Every setContentView variant notifies the helper, which calls
 * onViewChanged to look up the views, wire the bill tab to reloadBills and call setupViews.
 * Results with request code 289 go to onReasonResult, and IntentBuilder starts the screen.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.presentation.view.table.view.SavedBillView;
import com.ixtefen.android.ocha.presentation.view.table.view.TablesLayout;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class MergeCartSelectActivity_ extends BillTableSelectActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectCache = new HashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        // replaceNotifier returns the notifier that was current. It is restored below, so the
        // registration affects only this instance's helper.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        inject(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
        // The layout is set only after the parent onCreate, so the bound view fields are still
        // null while that runs.
        setContentView(R.layout.ocha_activity_merge_cart_select);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void inject(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Notifying after every layout change rebinds all fields to the new views.
        super.setContentView(layoutResId);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    public static IntentBuilder intentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the view type at that id. A different type throws ClassCastException,
        // and a missing id leaves the field null.
        this.actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        this.toggleView = hasViews.internalFindViewById(R.id.oc_tab_bill);
        this.tablesContainer = (LinearLayout) hasViews.internalFindViewById(R.id.oc_layout_dinein_top_bar);
        this.tablesLayout = (TablesLayout) hasViews.internalFindViewById(R.id.oc_tables_container);
        this.tableRecycler = (RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_page);
        this.billsList = (SavedBillView) hasViews.internalFindViewById(R.id.oc_view_saved_bills);
        this.scrollView = (ScrollView) hasViews.internalFindViewById(R.id.oc_table_area_container);
        this.emptyView = hasViews.internalFindViewById(R.id.oc_layout_empty);
        this.loadingView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        if (this.toggleView != null) {
            this.toggleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MergeCartSelectActivity_.this.reloadBills();
                }
            });
        }
        // setupViews is called only after every field has been looked up, so it sees this layout's
        // views.
        setupViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result of the cart picker launched with request code 289. A missing intent or extras
        // gives an empty bundle, so onReasonResult gets a null id rather than failing.
        if (requestCode == 289) {
            onReasonResult(resultCode, (intent == null || intent.getExtras() == null ? new Bundle() : intent.getExtras()).getString("KEY_SELECT_CART_ID"));
        }
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, MergeCartSelectActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            androidx.fragment.app.Fragment currentSupportFragment = this.supportFragment;
            if (currentSupportFragment != null) {
                currentSupportFragment.startActivityForResult(this.intent, requestCode);
            } else {
                Fragment currentFragment = this.fragment;
                if (currentFragment != null) {
                    currentFragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else if (this.context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
                } else {
                    this.context.startActivity(this.intent, this.lastOptions);
                }
            }
            return new PostActivityStarter(this.context);
        }
    }
}
