/*
 * Generated subclass that connects RedeemPointsActivity to the AndroidAnnotations runtime.
 * onCreate copies launch extras into the parent's fields before super.onCreate, then sets the
 * redeem layout. Setting the layout fires onViewChanged, which runs setupViews with those fields
 * already filled. The nested builder writes the same extra keys that applyCustomSelection reads.
 */
package com.ixtefen.android.ocha.presentation.view.membership;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberRedeemData;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public final class RedeemPointsActivity_ extends RedeemPointsActivity implements HasViews, OnViewChangedListener {
    /**
     * Collects listeners registered during onCreate and notifies them on each content view change.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beanCache = new HashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        // The extras are applied before super.onCreate, and this activity is registered while its
        // own notifier is current. The previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        injectExtras(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged and so setupViews. By this point the extras are already in the
        // parent's fields.
        setContentView(R.layout.ocha_activity_redeem_point);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    private void injectExtras(Bundle bundle) {
        applyCustomSelection();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }


    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Each setContentView overload notifies after the view is set, so setupViews runs against
        // the new layout.
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged(this);
    }

    public static RedeemPointsIntentBuilder intentBuilder(Context context) {
        return new RedeemPointsIntentBuilder(context);
    }

    /**
     * Copies each extra only when its key is present, so a missing key leaves the field unchanged.
     * Keys and fields are not all named alike: cartId fills cartName, and clearStagingCartOnCancel
     * fills confirmOnBack.
     */
    private void applyCustomSelection() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("moneyPayable")) {
                // The cast expects the BigDecimal that the builder's moneyPayable stores.
                this.balance = (BigDecimal) extras.getSerializable("moneyPayable");
            }
            if (extras.containsKey("memberId")) {
                this.memberId = extras.getLong("memberId");
            }
            if (extras.containsKey("cartCid")) {
                this.cartCid = extras.getString("cartCid");
            }
            if (extras.containsKey("cartId")) {
                this.cartName = extras.getString("cartId");
            }
            if (extras.containsKey("clearStagingCartOnCancel")) {
                this.confirmOnBack = extras.getBoolean("clearStagingCartOnCancel");
            }
            if (extras.containsKey("redeemInfo")) {
                // The cast expects the MemberRedeemData that the builder's redeemInfo stores.
                this.redeemData = (MemberRedeemData) extras.getSerializable("redeemInfo");
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // Applies the new intent's extras to the fields. This call does not run setupViews again.
        super.setIntent(intent);
        applyCustomSelection();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setupViews();
    }

    public static class RedeemPointsIntentBuilder extends ActivityIntentBuilder<RedeemPointsIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentv4;

        public RedeemPointsIntentBuilder(Context context) {
            super(context, RedeemPointsActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int i) {
            androidx.fragment.app.Fragment fragment2 = this.fragmentv4;
            if (fragment2 != null) {
                fragment2.startActivityForResult(this.intent, i);
            } else {
                Fragment fragment3 = this.fragment;
                if (fragment3 != null) {
                    fragment3.startActivityForResult(this.intent, i, this.lastOptions);
                } else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, this.intent, i, this.lastOptions);
                    } else {
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * Each setter stores its value under the key that applyCustomSelection reads, so a key
         * renamed here must also be renamed there.
         */
        public RedeemPointsIntentBuilder moneyPayable(BigDecimal bigDecimal) {
            return super.extra("moneyPayable", bigDecimal);
        }

        public RedeemPointsIntentBuilder memberId(long j) {
            return super.extra("memberId", j);
        }

        public RedeemPointsIntentBuilder cartCid(String str) {
            return super.extra("cartCid", str);
        }

        public RedeemPointsIntentBuilder cartId(String str) {
            return super.extra("cartId", str);
        }

        /**
         * Read into confirmOnBack on the activity side.
         */
        public RedeemPointsIntentBuilder clearStagingCartOnCancel(boolean z) {
            return super.extra("clearStagingCartOnCancel", z);
        }

        public RedeemPointsIntentBuilder redeemInfo(MemberRedeemData memberRedeemData) {
            return super.extra("redeemInfo", memberRedeemData);
        }
    }

}
