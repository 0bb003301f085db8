/*
 * Binds the take-away layout to the fields of TakeawayInfoActivity, wires its taps and name edits
 * to that class, and fills its starting values from intent extras. inject registers the activity
 * with this instance's notifier and reads the extras before the parent onCreate. setContentView
 * then triggers onViewChanged, which looks up eleven views, attaches the listeners and calls
 * setupViews. The extras are read again whenever setIntent replaces the intent, and IntentBuilder
 * writes them under the same keys that readIntentExtras reads.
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

import com.ixtefen.android.ocha.commonui.widget.AutoLineBreakLayout;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcSelectionTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class TakeAwayActivity_ extends TakeawayInfoActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectCache = new HashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        // Swapping in this instance's helper makes the registration in inject land on it; the
        // previous notifier is restored after the parent onCreate.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        inject(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
        // The view fields remain null until this call fires onViewChanged.
        setContentView(R.layout.ocha_activity_take_away);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void inject(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras come in before the parent onCreate, so the base class already sees the starting
        // name, note, queue number, provider and flags.
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResId) {
        // Every layout change notifies again, so all eleven fields and their listeners are bound
        // again to the new views.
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
        // Each cast assumes the view type at that id and throws ClassCastException otherwise. A
        // missing id leaves the field null and its listener unattached.
        this.noteInput = (OcEditText) hasViews.internalFindViewById(R.id.oc_note_input);
        this.loadingView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        this.nameInput = (OcEditText) hasViews.internalFindViewById(R.id.oc_et_take_away);
        this.nameText = (OcTextView) hasViews.internalFindViewById(R.id.oc_tv_take_away);
        this.queueNoText = (OcTextView) hasViews.internalFindViewById(R.id.oc_tv_queue_number);
        this.resetQueueButton = (OcTextView) hasViews.internalFindViewById(R.id.oc_btn_reset);
        this.actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        this.deliveryTypeContainer = hasViews.internalFindViewById(R.id.delivery_layout);
        this.defaultDeliveryOption = (OcSelectionTextView) hasViews.internalFindViewById(R.id.oc_customer_collect_selection);
        this.deliveryHintText = (OcTextView) hasViews.internalFindViewById(R.id.oc_delivery_provider_hint);
        this.deliveryTypeLayout = (AutoLineBreakLayout) hasViews.internalFindViewById(R.id.oc_provider_container);
        if (this.resetQueueButton != null) {
            this.resetQueueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TakeAwayActivity_.this.confirmResetQueueNo();
                }
            });
        }
        // Tapping the name label opens it for editing.
        if (this.nameText != null) {
            this.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TakeAwayActivity_.this.startEditName();
                }
            });
        }
        if (this.defaultDeliveryOption != null) {
            this.defaultDeliveryOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TakeAwayActivity_.this.onDeliveryProvider(view);
                }
            });
        }
        // The name input is looked up a second time as a plain TextView to attach the watcher.
        // Only afterTextChanged does any work, calling readNameInput after each change, and text
        // set from code also fires it.
        TextView textView = (TextView) hasViews.internalFindViewById(R.id.oc_et_take_away);
        if (textView != null) {
            textView.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    TakeAwayActivity_.this.readNameInput();
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            });
        }
        // setupViews runs last, after every listener is attached.
        setupViews();
    }

    private void readIntentExtras() {
        // Each of the six fields changes only when its key is present, so absent keys keep their
        // current values; with no extras, nothing changes.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("isCharge")) {
                this.isCharge = extras.getBoolean("isCharge");
            }
            if (extras.containsKey("needSaveBill")) {
                this.needSaveBill = extras.getBoolean("needSaveBill");
            }
            if (extras.containsKey("takeAwayName")) {
                // The takeAwayName key fills initialName, and IntentBuilder.tableName is the
                // method that writes it.
                this.initialName = extras.getString("takeAwayName");
            }
            if (extras.containsKey("note")) {
                // Likewise, note fills initialNote and queueNumber fills queueNo; both are written
                // by the builder's note and number methods.
                this.initialNote = extras.getString("note");
            }
            if (extras.containsKey("queueNumber")) {
                this.queueNo = extras.getInt("queueNumber");
            }
            if (extras.containsKey("deliveryProvider")) {
                this.deliveryProvider = extras.getInt("deliveryProvider");
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // Re-reading here keeps the fields in step with the replacing intent's extras.
        super.setIntent(intent);
        readIntentExtras();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, TakeAwayActivity_.class);
        }

        /**
         * chargeMode and createMode set the two flags that are read into isCharge and
         * needSaveBill.
         */
        public IntentBuilder chargeMode(boolean isCharge) {
            return super.extra("isCharge", isCharge);
        }

        public IntentBuilder createMode(boolean needSaveBill) {
            return super.extra("needSaveBill", needSaveBill);
        }

        public IntentBuilder tableName(String takeAwayName) {
            return super.extra("takeAwayName", takeAwayName);
        }

        public IntentBuilder note(String note) {
            return super.extra("note", note);
        }

        public IntentBuilder number(int queueNumber) {
            return super.extra("queueNumber", queueNumber);
        }

        /**
         * Stored as an int under the key that is read into deliveryProvider.
         */
        public IntentBuilder provider(int deliveryProvider) {
            return super.extra("deliveryProvider", deliveryProvider);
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
