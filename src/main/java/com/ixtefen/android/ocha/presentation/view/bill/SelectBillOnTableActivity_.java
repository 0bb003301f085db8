/*
 * Binds the select-bill-on-table layout to the fields of BillListActivity, fills tableData,
 * showDuration and billChooseState from intent extras, and then calls initViews. Extras are read
 * in inject before the parent onCreate and are re-read whenever setIntent replaces the intent.
 * Setting the layout, here or through any setContentView variant, notifies the helper. The helper
 * calls onViewChanged, which looks up the action bar, the list and the create-bill button, wires
 * that button to onCreateBillClicked and runs initViews. IntentBuilder writes the extras under the
 * keys readIntentExtras expects.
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

import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableData;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SelectBillOnTableActivity_ extends BillListActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectCache = new HashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        // Registration in inject goes to this instance's helper while it is current; the previous
        // notifier is restored once the parent onCreate returns.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        inject(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
        // View fields stay null until this call triggers onViewChanged.
        setContentView(R.layout.ocha_activity_select_bill_on_table_page);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void inject(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read before the parent onCreate so the base class already has the table data and flags.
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
        // A missing id leaves the field null, and a view of another type at a cast id throws
        // ClassCastException.
        this.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.oc_cart_list_view);
        this.confirmView = hasViews.internalFindViewById(R.id.oc_create_new_bill_button);
        if (this.confirmView != null) {
            this.confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectBillOnTableActivity_.this.onCreateBillClicked();
                }
            });
        }
        // initViews runs only after the button listener is attached and all fields have been
        // looked up.
        initViews();
    }

    private void readIntentExtras() {
        // Each field changes only when its key is present; with no extras, all three keep their
        // current values.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("tableData")) {
                this.tableData = (TableData) extras.getSerializable("tableData");
            }
            if (extras.containsKey("isShowDuration")) {
                this.showDuration = extras.getBoolean("isShowDuration");
            }
            if (extras.containsKey("billChooseState")) {
                // The state travels as a byte, matching the byte written by IntentBuilder.mode.
                this.billChooseState = extras.getByte("billChooseState");
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        readIntentExtras();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SelectBillOnTableActivity_.class);
        }

        /**
         * Stored under the key read into tableData; statusActive fills showDuration and mode fills
         * billChooseState.
         */
        public IntentBuilder table(TableData tableData) {
            return super.extra("tableData", tableData);
        }

        public IntentBuilder statusActive(boolean showDuration) {
            return super.extra("isShowDuration", showDuration);
        }

        public IntentBuilder mode(byte billChooseState) {
            return super.extra("billChooseState", billChooseState);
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
