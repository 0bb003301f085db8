/*
 * Sets up the cart customer screen on top of BillInfoActivity. It reads table, dine-type,
 * take-away, mode, note and customer-count extras from the launching intent into fields, sets the
 * save page layout, and binds the views in onViewChanged before calling setupViews. A text watcher
 * on the customer input calls resolveTakeAwayName after each edit. As in the other screens, a
 * private notifier is current during onCreate so that this activity receives the view callback
 * once setContentView runs. The nested builder writes some of the keys that loadExtras reads.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class CartCustomerActivity_
        extends BillInfoActivity
        implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beansByClass = new HashMap();

    @Override
    public void onCreate(Bundle bundle) {
        // While this swap is active, the listener registration and anything registered inside
        // super.onCreate attach to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        initInjections(bundle);
        // All extras are already in the fields when the superclass onCreate runs.
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This triggers onViewChanged through the setContentView override, so views are bound at
        // the end of onCreate.
        setContentView(R.layout.ocha_activity_cart_save_page);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    private void initInjections(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    public static CartCustomerActivity_.CartCustomerIntentBuilder intentBuilder(Context context) {
        return new CartCustomerActivity_.CartCustomerIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.actionBar = ((OcActionBar) finder.internalFindViewById(R.id.oc_action_bar));
        this.numberLabel = ((TextView) finder.internalFindViewById(R.id.oc_customer_title));
        // numberInput is bound to the same id as the text view looked up below, so the watcher
        // observes the customer number input.
        this.numberInput = ((OcEditText) finder.internalFindViewById(R.id.oc_customer_input));
        this.noteInput = ((OcEditText) finder.internalFindViewById(R.id.oc_note_input));
        this.progressView = finder.internalFindViewById(R.id.oc_loading_spinner);
        TextView textView = (TextView) finder.internalFindViewById(R.id.oc_customer_input);
        if (textView != null) {
            textView.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                    // This fires after every change, including each typed character and text set
                    // from code, so resolveTakeAwayName runs once per edit.
                    CartCustomerActivity_.this.resolveTakeAwayName();
                }

                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
            });
        }
        // setupViews runs after the fields are set and the watcher is attached, so text set during
        // setup also triggers resolveTakeAwayName.
        setupViews();
    }

    private void loadExtras() {
        // With a null bundle, or a key that is absent, each field keeps its current value.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("tableNumber")) {
                this.tableNumber = extras.getInt("tableNumber");
            }
            if (extras.containsKey("dineType")) {
                // The cast assumes the serialized value is a DineType. A value of another type
                // fails here with a ClassCastException.
                this.dineType = (DineType) extras.getSerializable("dineType");
            }
            if (extras.containsKey("takeAwayName")) {
                this.takeAwayName = extras.getString("takeAwayName");
            }
            if (extras.containsKey("isSaveTakeAwayBill")) {
                // The key names differ from the field names. "isSaveTakeAwayBill" sets
                // takeAwayResultMode, "isSaveBillWithoutTableMegt" sets dineInResultMode, and
                // "isModifyTakeAwayName" sets billSaved.
                this.takeAwayResultMode = extras.getBoolean("isSaveTakeAwayBill");
            }
            if (extras.containsKey("isSaveBillWithoutTableMegt")) {
                this.dineInResultMode = extras.getBoolean("isSaveBillWithoutTableMegt");
            }
            if (extras.containsKey("isModifyTakeAwayName")) {
                this.billSaved = extras.getBoolean("isModifyTakeAwayName");
            }
            if (extras.containsKey("note")) {
                this.initialNote = extras.getString("note");
            }
            if (extras.containsKey("customerNo")) {
                // The extra is "customerNo", and it lands in customerCount.
                this.customerCount = extras.getInt("customerNo");
            }
        }
    }

    public void setIntent(Intent intent) {
        // A replacement intent overwrites only the fields whose keys it carries.
        super.setIntent(intent);
        loadExtras();
    }

    public static class CartCustomerIntentBuilder
            extends ActivityIntentBuilder<CartCustomerIntentBuilder>
    {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public CartCustomerIntentBuilder(Context context) {
            super(context, CartCustomerActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in this order: support fragment, framework fragment, activity
            // context. The chosen one receives the result.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                // Without an activity context the screen is started with no result, and
                // requestCode is dropped.
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * The builder has no setters for "isSaveTakeAwayBill" or "isModifyTakeAwayName", so
         * those keys are left unset when using it.
         */
        public CartCustomerIntentBuilder setTableNumber(int value) {
            return super.extra("tableNumber", value);
        }

        public CartCustomerIntentBuilder setDineType(DineType value) {
            return super.extra("dineType", value);
        }

        public CartCustomerIntentBuilder setIsSaveBillWithoutTableMegt(boolean value) {
            // This key is stored into dineInResultMode by loadExtras.
            return super.extra("isSaveBillWithoutTableMegt", value);
        }

        public CartCustomerIntentBuilder setNote(String value) {
            return super.extra("note", value);
        }

        public CartCustomerIntentBuilder setCustomerNo(int value) {
            // This key is read back into customerCount.
            return super.extra("customerNo", value);
        }

        public CartCustomerIntentBuilder setTakeAwayName(String value) {
            return super.extra("takeAwayName", value);
        }
    }
}
