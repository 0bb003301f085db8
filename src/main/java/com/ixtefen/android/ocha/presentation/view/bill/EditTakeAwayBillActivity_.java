/*
 * Sets up a take-away bill screen on BillActivity. It reads a cart id extra, inflates its layout,
 * binds the action bar, note input, loading view, two text views, the delivery container and the
 * provider widgets, then calls initView. The delete-bill button opens openDeleteReason and the
 * view-bill button calls onViewBillClicked. A result for request code 100 sends the returned
 * delete reason string to onDeleteReasonResult. Extras are read before the superclass onCreate and
 * views are bound after it through the notifier that every setContentView overload fires. The
 * nested builder puts the cart id under the key this class reads and starts the screen.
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

public final class EditTakeAwayBillActivity_
        extends BillActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Receives the listener registered in init_; notifying it runs onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier for the duration of init_ and the superclass onCreate,
        // then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Reading extras first means cartId is already set when the superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires onViewChanged, so the bound fields are null before it.
        setContentView(R.layout.ocha_activity_edit_take_away_bill);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        hideTableViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Replacing the content view through any overload rebinds the fields and runs initView
        // again.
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

    public static EditTakeAwayBillActivityBuilder intentBuilder(Context context) {
        return new EditTakeAwayBillActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        noteInput = ((OcEditText) hasViews.internalFindViewById(R.id.oc_note_input));
        progressView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        nameText = ((OcTextView) hasViews.internalFindViewById(R.id.oc_tv_take_away));
        totalText = ((OcTextView) hasViews.internalFindViewById(R.id.oc_tv_queue_number));
        deliveryContainer = hasViews.internalFindViewById(R.id.oc_delivery_layout);
        noProviderOption = ((OcSelectionTextView) hasViews.internalFindViewById(R.id.oc_customer_collect_selection));
        providerLayout = ((AutoLineBreakLayout) hasViews.internalFindViewById(R.id.oc_provider_container));
        // The two buttons are kept only as locals here, not in fields; afterwards they can be
        // reached only through findViewById.
        View view_oc_btn_delete_bill = hasViews.internalFindViewById(R.id.oc_btn_delete_bill);
        View view_oc_btn_view_bill = hasViews.internalFindViewById(R.id.oc_btn_view_bill);
        // A null lookup means the id is not in the layout, and that button simply gets no click
        // handler.
        if (view_oc_btn_delete_bill != null) {
            view_oc_btn_delete_bill.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EditTakeAwayBillActivity_.this.openDeleteReason();
                }

            });
        }
        if (view_oc_btn_view_bill != null) {
            view_oc_btn_view_bill.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EditTakeAwayBillActivity_.this.onViewBillClicked();
                }

            });
        }
        // initView runs after every field and both listeners are in place.
        initView();
    }

    private void hideTableViews() {
        // Only the cartId key is read. Without extras or that key, cartId keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("cartId")) {
                cartId = extras_.getString("cartId");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads cartId again from the new intent, without rebinding views.
        hideTableViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled here; the superclass call above runs for every result.
        if (requestCode == 100) {
            Intent intent = data;
            // Missing data or extras turn into an empty Bundle, so onDeleteReasonResult gets a
            // null reason instead of the call throwing.
            Bundle data_ = ((intent == null || intent.getExtras() == null) ? new Bundle() : intent.getExtras());
            onDeleteReasonResult(resultCode, data_.getString("CART_EDIT_DELETE_REASON"));
        }
    }

    public static class EditTakeAwayBillActivityBuilder
            extends ActivityIntentBuilder<EditTakeAwayBillActivityBuilder> {

        private Fragment platformFragment;
        private androidx.fragment.app.Fragment supportFragment;

        public EditTakeAwayBillActivityBuilder(Context context) {
            super(context, EditTakeAwayBillActivity_.class);
        }

        // Starts from a support fragment, a platform fragment or the context, whichever is available
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            if (supportFragment != null) {
                // This branch passes no options Bundle, so lastOptions is not used.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                Fragment platformFragment = this.platformFragment;
                if (platformFragment != null) {
                    platformFragment.startActivityForResult(intent, requestCode, lastOptions);
                } else if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    // With a Context that is not an Activity the screen starts with no result
                    // expected, and requestCode is not used.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public EditTakeAwayBillActivityBuilder cartId(String cartId) {
            // Writes under cartId, the key hideTableViews reads, so both strings must match.
            return super.extra("cartId", cartId);
        }

    }

}
