/*
 * Sets up the add-order-to-cart screen on top of BaseBillActivity. It reads cart and table extras
 * from the launching intent, inflates the summary layout, binds its views and the OK button, and
 * finally calls initViews. During onCreate a private notifier is made current so that this
 * activity registers as its view listener. After that, every setContentView overload fires that
 * notifier, and the notifier calls onViewChanged. The nested builder writes the same four extra
 * keys that loadExtras reads, and it starts the screen for a result from a support fragment, a
 * framework fragment, an activity or a plain context.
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
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class AddOrderToCartActivity_
        extends BaseBillActivity
        implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beansByClass = new HashMap();

    @Override
    public void onCreate(Bundle bundle) {
        // The private notifier is current only while registration and super.onCreate run, so
        // listeners registered in that window attach to this activity's notifier. The previous
        // notifier is restored before setContentView so that later registrations go back to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // Extras are loaded before super.onCreate, so cartId, tableNumber, tableName and
        // takeAwayName are already set when the superclass onCreate runs.
        initInjections(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call goes through the override below. That makes onViewChanged bind the views and
        // run initViews as the last step of onCreate.
        setContentView(R.layout.ocha_activity_add_order_summary_page);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // The cast is unchecked. A view of the wrong type fails at the caller's cast or
        // assignment, and an id missing from the layout yields null.
        return (T) findViewById(i);
    }

    private void initInjections(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // The notification comes after super.setContentView so that the views exist when
        // onViewChanged looks them up by id.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * A typical call chain is intentBuilder(ctx).cartId(id).tableNumber(3).startForResult(code).
     * Each setter stores an extra under the key that loadExtras reads back.
     */
    public static AddOrderToCartActivity_.AddOrderToCartIntentBuilder intentBuilder(Context context) {
        return new AddOrderToCartActivity_.AddOrderToCartIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field assignments must come before initViews, which runs last once the views are
        // bound.
        this.actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        this.recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.oc_cart_item_listview));
        this.memberLayout = hasViews.internalFindViewById(R.id.oc_update_member_section);
        this.memberInfoLayout = hasViews.internalFindViewById(R.id.oc_update_member_container);
        this.memberName = ((OcTextView) hasViews.internalFindViewById(R.id.oc_update_member_name));
        this.memberPoints = ((OcTextView) hasViews.internalFindViewById(R.id.oc_update_member_point));
        this.memberId = ((OcTextView) hasViews.internalFindViewById(R.id.oc_update_member_id));
        this.placeholderView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        // The OK button is not kept in a field; it only gets a click handler. If the layout lacks
        // this id, the handler is skipped and finishWithCartId is never wired.
        View okButton = hasViews.internalFindViewById(R.id.oc_ok_button);
        if (okButton != null) {
            okButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AddOrderToCartActivity_.this.finishWithCartId();
                }
            });
        }
        initViews();
    }

    private void loadExtras() {
        // getExtras returns null for an intent with no extras. In that case every field keeps its
        // current value.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each key is checked first, so an absent key does not overwrite a field. For example,
            // tableNumber is not reset to getInt's default of 0.
            if (extras.containsKey("cartId")) {
                this.cartId = extras.getString("cartId");
            }
            if (extras.containsKey("tableNumber")) {
                this.tableNumber = extras.getInt("tableNumber");
            }
            if (extras.containsKey("tableName")) {
                this.tableName = extras.getString("tableName");
            }
            if (extras.containsKey("takeAwayName")) {
                this.takeAwayName = extras.getString("takeAwayName");
            }
        }
    }

    /**
     * Replacing the intent re-reads its extras. Keys missing from the new intent leave the values
     * that were loaded earlier.
     */
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        loadExtras();
    }

    public static class AddOrderToCartIntentBuilder
            extends ActivityIntentBuilder<AddOrderToCartIntentBuilder>
    {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public AddOrderToCartIntentBuilder(Context context) {
            super(context, AddOrderToCartActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes priority, then a framework fragment, then an activity
            // context. The result is delivered to whichever of these started the screen.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                // A context that is not an Activity cannot receive a result, so the screen is
                // started without one and requestCode is ignored.
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * The key string must match the one checked in loadExtras, or the value never reaches the
         * activity.
         */
        public AddOrderToCartIntentBuilder cartId(String value) {
            return super.extra("cartId", value);
        }

        public AddOrderToCartIntentBuilder tableNumber(int value) {
            return super.extra("tableNumber", value);
        }

        public AddOrderToCartIntentBuilder tableName(String value) {
            return super.extra("tableName", value);
        }

        public AddOrderToCartIntentBuilder takeAwayName(String value) {
            return super.extra("takeAwayName", value);
        }
    }
}
