/*
 * Sets up a table bill editing screen over BillDetailActivity. It copies up to seven intent extras
 * into inherited fields: cart id, table count, two boolean flags, customer number, note and an
 * unsaved-cart flag. It then inflates its layout and binds the action bar, table list, count and
 * note fields, labels and panels. The sales label's click goes to onDeleteCart and the delete
 * button's to showDeleteReason. A result for request code 17170 sends the returned delete reason
 * string to onDeleteReasonConfirmed. Extras are read before the superclass onCreate and views are
 * bound after it, then setupViews runs. The nested builder writes six of the extras and starts the
 * screen.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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

public final class EditTableActivity_
        extends BillDetailActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listener that init_ registers. Every setContentView overload notifies it, which
     * drives onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one so that init_ registers on it. The
        // previous notifier comes back once the superclass onCreate has finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are copied before super.onCreate, so the superclass onCreate can already read
        // cartClientId, tableCount and the other fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The view fields stay null until this call inflates the layout and fires onViewChanged.
        setContentView(R.layout.ocha_activity_edit_table);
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
        // Each overload notifies after inflating, so replacing the content view rebinds all fields
        // and calls setupViews again.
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

    public static EditTableActivityBuilder intentBuilder(Context context) {
        return new EditTableActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        tableRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_table));
        goToSalesLabel = ((TextView) hasViews.internalFindViewById(R.id.oc_btn_sales));
        customerCountField = ((EditText) hasViews.internalFindViewById(R.id.oc_edit_content));
        // These views are assigned without a cast; the generic return type is inferred from each
        // field's declared type.
        customerCountPanel = hasViews.internalFindViewById(R.id.oc_layout_move_table);
        noteField = ((EditText) hasViews.internalFindViewById(R.id.oc_edit_note));
        customerLabel = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_detail_title));
        loadingView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        tablePanel = hasViews.internalFindViewById(R.id.oc_section_edit);
        splitPanel = hasViews.internalFindViewById(R.id.oc_edit_container);
        deleteBillButton = hasViews.internalFindViewById(R.id.oc_btn_delete);
        cartPanel = hasViews.internalFindViewById(R.id.oc_section_note);
        // Views absent from the layout come back null and get no listener, and only these two
        // views get click handlers.
        if (goToSalesLabel != null) {
            goToSalesLabel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EditTableActivity_.this.onDeleteCart();
                }

            });
        }
        if (deleteBillButton != null) {
            deleteBillButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EditTableActivity_.this.showDeleteReason();
                }

            });
        }
        // setupViews runs last, after all twelve fields are bound and both listeners are set.
        setupViews();
    }

    private void hideTableViews() {
        // Each key is copied only when present, so a missing key leaves the field's current value
        // rather than Bundle's default of 0, false or null. For example, an intent holding only
        // CART_ID and note leaves tableCount, both flags, customerCountInput and hasStagingCart
        // untouched.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("CART_ID")) {
                cartClientId = extras_.getString("CART_ID");
            }
            if (extras_.containsKey("tableCount")) {
                tableCount = extras_.getInt("tableCount");
            }
            if (extras_.containsKey("onlyMoveTableWithMagtOff")) {
                // Key and field names differ: onlyMoveTableWithMagtOff fills isTableBill and
                // onlyUpdateCount fills isCustomerBill, matching the builder setters of the same
                // names.
                isTableBill = extras_.getBoolean("onlyMoveTableWithMagtOff");
            }
            if (extras_.containsKey("onlyUpdateCount")) {
                isCustomerBill = extras_.getBoolean("onlyUpdateCount");
            }
            if (extras_.containsKey("customerNo")) {
                customerCountInput = extras_.getInt("customerNo");
            }
            if (extras_.containsKey("note")) {
                originalNote = extras_.getString("note");
            }
            if (extras_.containsKey("unSavedCart")) {
                // The builder has no setter for unSavedCart. A caller must add it with the
                // inherited extra method, or hasStagingCart keeps its current value.
                hasStagingCart = extras_.getBoolean("unSavedCart");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Copies extras again from the new intent. Keys absent there leave their fields as they
        // were, and views are not rebound.
        super.setIntent(newIntent);
        hideTableViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 17170 are handled here; the superclass call above still
        // sees every result.
        if (requestCode == 17170) {
            Intent intent = data;
            // A null intent, or one with no extras, becomes an empty Bundle, so the reason passed
            // on is null instead of throwing. For example, finishing without setResult gives
            // onDeleteReasonConfirmed(RESULT_CANCELED, null).
            Bundle data_ = ((intent == null || intent.getExtras() == null) ? new Bundle() : intent.getExtras());
            onDeleteReasonConfirmed(resultCode, data_.getString("CART_EDIT_DELETE_REASON"));
        }
    }

    public static class EditTableActivityBuilder
            extends ActivityIntentBuilder<EditTableActivityBuilder> {

        private Fragment platformFragment;
        private androidx.fragment.app.Fragment supportFragment;

        public EditTableActivityBuilder(Context context) {
            super(context, EditTableActivity_.class);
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
                    // From a Context that is not an Activity the screen starts without a result,
                    // so requestCode never comes back.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public EditTableActivityBuilder cartId(String cartId) {
            // CART_ID is the one uppercase key here, and it must equal the key hideTableViews
            // reads into cartClientId.
            return super.extra("CART_ID", cartId);
        }

        public EditTableActivityBuilder tableCount(int tableCount) {
            return super.extra("tableCount", tableCount);
        }

        public EditTableActivityBuilder onlyMoveTableWithMagtOff(boolean onlyMoveTableWithMagtOff) {
            return super.extra("onlyMoveTableWithMagtOff", onlyMoveTableWithMagtOff);
        }

        public EditTableActivityBuilder onlyUpdateCount(boolean onlyUpdateCount) {
            return super.extra("onlyUpdateCount", onlyUpdateCount);
        }

        public EditTableActivityBuilder customerNo(int customerNo) {
            return super.extra("customerNo", customerNo);
        }

        public EditTableActivityBuilder note(String note) {
            return super.extra("note", note);
        }

    }

}
