/*
 * Binds the open-bill layout to the fields of BillsPageActivity, fills pageMode, customerCount and
 * customerName from intent extras, and routes activity results back to that base class. Extras are
 * read in inject, before the parent onCreate, and again whenever setIntent replaces the intent.
 * Setting the layout in onCreate, or any later setContentView, triggers onViewChanged, which looks
 * up the views and calls setupViews. IntentBuilder writes the same extra keys that
 * readIntentExtras reads.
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

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.presentation.view.bill.data.BillsPageMode;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class OpenBillActivity_ extends BillsPageActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectCache = new HashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        // The swap makes inject register this activity with this instance's helper; the previous
        // notifier is restored right after the parent onCreate.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        inject(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
        // The layout is set after the parent onCreate, so the view fields are null while it runs.
        setContentView(R.layout.ocha_activity_open_bill);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void inject(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so the base class can already use pageMode,
        // customerCount and customerName.
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResId) {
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
        this.actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        this.tableList = (RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_table);
        this.cartList = (RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_table_detail);
        // Each cast assumes the view type at that id. A missing id leaves the field null, and
        // setupViews runs once all five fields have been looked up.
        this.emptyView = hasViews.internalFindViewById(R.id.oc_title_duration);
        this.statusLabel = (OcTextView) hasViews.internalFindViewById(R.id.oc_tv_outdated_bill_hint);
        setupViews();
    }

    private void readIntentExtras() {
        // Only keys present in the extras overwrite a field, so an absent key keeps the field's
        // current value; with no extras, nothing changes.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("mBillsPageMode")) {
                // getSerializable returns whatever object is stored under the key, and anything
                // but a BillsPageMode throws ClassCastException here.
                this.pageMode = (BillsPageMode) extras.getSerializable("mBillsPageMode");
            }
            if (extras.containsKey("customerNo")) {
                this.customerCount = extras.getInt("customerNo");
            }
            if (extras.containsKey("note")) {
                this.customerName = extras.getString("note");
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // Re-reading after the replacement keeps the fields in step with the new intent's extras.
        super.setIntent(intent);
        readIntentExtras();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Bundle bundle;
        // Dispatch by request code: 1025 hands new-bill details to returnNewBillResult, 4129
        // passes only the result code to finishWithResult, 4130 hands the "CART_ID" extra to
        // returnCartResult, and any other code is left to the parent.
        if (requestCode != 1025) {
            if (requestCode != 4129) {
                if (requestCode == 4130) {
                    // A missing intent or missing extras becomes an empty bundle, so the cart id
                    // arrives as null.
                    if (!(intent == null || intent.getExtras() == null)) {
                        bundle = intent.getExtras();
                    } else {
                        bundle = new Bundle();
                    }
                    returnCartResult(resultCode, bundle.getString("CART_ID"));
                }
            } else {
                finishWithResult(resultCode);
            }
        } else {
            if (!(intent == null || intent.getExtras() == null)) {
                bundle = intent.getExtras();
            } else {
                bundle = new Bundle();
            }
            // From an empty bundle, the dine type and both strings come back null, and the table
            // number and customer count come back 0.
            returnNewBillResult(resultCode, (DineType) bundle.getSerializable("EXTRA_DINE_TYPE"), bundle.getInt("EXTRA_TABLE_NUMBER"), bundle.getString("EXTRA_TAKEAWAY_NAME"), bundle.getInt("EXTRA_CUSTOMER_COUNT"), bundle.getString("EXTRA_TAKEAWAY_NOTE"));
        }
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, OpenBillActivity_.class);
        }

        /**
         * Stored under the key read into pageMode. customerCount and note below map to the fields
         * customerCount and customerName.
         */
        public IntentBuilder mode(BillsPageMode billsPageMode) {
            return super.extra("mBillsPageMode", billsPageMode);
        }

        public IntentBuilder customerCount(int customerNo) {
            return super.extra("customerNo", customerNo);
        }

        public IntentBuilder note(String note) {
            return super.extra("note", note);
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
