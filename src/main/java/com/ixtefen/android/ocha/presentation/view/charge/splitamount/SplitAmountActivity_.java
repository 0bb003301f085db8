/*
 * Builds the split-amount activity on top of its base class. It reads the launch extras into the
 * base fields, binds the action bar, pager, spinner and bottom background once a layout is set,
 * and then runs setupViews. During onCreate this activity's own view-change notifier is made
 * current, so the activity registers as the listener on it; setting the layout then notifies it.
 * The extras are read before super.onCreate and before setupViews, so setupViews sees them. The
 * nested IntentBuilder puts the extras under the same keys that readExtras looks up, and then
 * starts the activity.
 */
package com.ixtefen.android.ocha.presentation.view.charge.splitamount;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcViewPager;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenBillData;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public final class SplitAmountActivity_
    extends SplitAmountBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; onViewChanged is reached only through it, when a content
     * view is set.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> instanceCache = new HashMap<>();

    /**
     * Each field is written only when its key is present. A missing key, or no extras at all,
     * leaves the field's prior value: null for the amounts, 0 for the ids and false for the
     * kitchen flag. The keys isKitchenNotePrinted and dualScreenChargeInfoData differ from the
     * field names and must match the builder's keys.
     */
    private void readExtras() {
        Bundle forInjection = getIntent().getExtras();
        if (forInjection != null) {
            if (forInjection.containsKey("tableName")) {
                tableName = ((String) forInjection.getString("tableName"));
            }
            if (forInjection.containsKey("memberId")) {
                memberId = ((long) forInjection.getLong("memberId"));
            }
            if (forInjection.containsKey("moneyPayable")) {
                moneyPayable = ((BigDecimal) forInjection.getSerializable("moneyPayable"));
            }
            if (forInjection.containsKey("redeemedMoney")) {
                redeemedMoney = ((BigDecimal) forInjection.getSerializable("redeemedMoney"));
            }
            if (forInjection.containsKey("redeemedPoints")) {
                redeemedPoints = ((long) forInjection.getLong("redeemedPoints"));
            }
            if (forInjection.containsKey("isKitchenNotePrinted")) {
                kitchenNotePrinted = ((boolean) forInjection.getBoolean("isKitchenNotePrinted"));
            }
            if (forInjection.containsKey("dualScreenChargeInfoData")) {
                dualScreenChargeInfo = ((DualScreenBillData) forInjection.getSerializable("dualScreenChargeInfoData"));
            }
        }
    }

    /**
     * The bundle argument is not read; the extras come from the intent. Registration must happen
     * while annotationHelper is the current notifier, so that the listener lands on it.
     */
    private void injectExtras(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current only for injection and super.onCreate, and the prior
        // one is restored afterwards. The setContentView call that follows fires onViewChanged,
        // which binds the views and calls setupViews.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.ocha_activity_split_amount);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Every setContentView variant notifies the helper, so each call binds the views again and
     * runs setupViews again.
     */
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

    /**
     * The casts fail if the layout's ids hold other view types. setupViews runs last because it
     * uses actionBar, viewPager and bottomBackground.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        viewPager = ((OcViewPager) hasViews.internalFindViewById(R.id.oc_viewpager_payment));
        loadingSpinner = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        bottomBackground = hasViews.internalFindViewById(R.id.oc_bg_bottom);
        setupViews();
    }

    public static SplitAmountActivity_.IntentBuilder createIntentBuilder(Context context) {
        return (new SplitAmountActivity_.IntentBuilder(context));
    }

    /**
     * Only the fields are refreshed from the new intent. setupViews is not run again, so
     * remainingAmount and the pager keep their earlier values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readExtras();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<SplitAmountActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SplitAmountActivity_.class);
        }

        /**
         * The start route is chosen in this order: support fragment, platform fragment, an
         * Activity context, and otherwise a plain startActivity. That last route drops the request
         * code, so no result comes back in that case.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its value under the key that readExtras reads, so renaming a key on
         * only one side loses that extra.
         */
        public SplitAmountActivity_.IntentBuilder tableName(String tableName) {
            return ((SplitAmountActivity_.IntentBuilder) super.extra("tableName", tableName));
        }

        public SplitAmountActivity_.IntentBuilder memberId(long memberId) {
            return ((SplitAmountActivity_.IntentBuilder) super.extra("memberId", memberId));
        }

        public SplitAmountActivity_.IntentBuilder moneyPayable(BigDecimal moneyPayable) {
            return ((SplitAmountActivity_.IntentBuilder) super.extra("moneyPayable", moneyPayable));
        }

        public SplitAmountActivity_.IntentBuilder redeemedMoney(BigDecimal redeemedMoney) {
            return ((SplitAmountActivity_.IntentBuilder) super.extra("redeemedMoney", redeemedMoney));
        }

        public SplitAmountActivity_.IntentBuilder redeemedPoints(long redeemedPoints) {
            return ((SplitAmountActivity_.IntentBuilder) super.extra("redeemedPoints", redeemedPoints));
        }

        public SplitAmountActivity_.IntentBuilder kitchenNotePrinted(boolean kitchenNotePrinted) {
            return ((SplitAmountActivity_.IntentBuilder) super.extra("isKitchenNotePrinted", kitchenNotePrinted));
        }

        public SplitAmountActivity_.IntentBuilder dualScreenChargeInfo(DualScreenBillData dualScreenChargeInfo) {
            return ((SplitAmountActivity_.IntentBuilder) super.extra("dualScreenChargeInfoData", dualScreenChargeInfo));
        }

    }

}
