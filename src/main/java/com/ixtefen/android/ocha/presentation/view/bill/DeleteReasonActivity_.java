/*
 * Sets up the delete-reason screen on top of CartEditReasonActivity. It reads an int extra into
 * messageResId, inflates its layout, binds the reason selectors, the other-reason edit field and
 * the confirm button, and sends their clicks to onReasonClicked or showConfirmDialog. onCreate
 * installs this activity's OnViewChangedNotifier, reads extras, runs the superclass onCreate, then
 * sets the content view. Setting the content view fires onViewChanged, which binds the views and
 * then calls initViews. The nested builder builds the launching Intent, putting deleteConfirmation
 * under the same key injectExtras reads, and starts it for a result.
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

import com.ixtefen.android.ocha.commonui.widget.OcSelectionEditText;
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

public final class DeleteReasonActivity_
        extends CartEditReasonActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listener that init_ registers. Every setContentView overload notifies it, so
     * onViewChanged rebinds the view fields each time the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the static registerOnViewChangedListener call in
        // init_ attaches to onViewChangedNotifier_. Restoring the previous notifier afterwards
        // limits the swap to init_ and the superclass onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before super.onCreate, so messageResId is already filled when the
        // superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here, after super.onCreate, is what triggers onViewChanged, so every view
        // field is still null until this line returns.
        setContentView(R.layout.ocha_activity_delete_reason);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // findViewById returns null for an id that is not in the current layout, which is why
        // onViewChanged checks each view before attaching a listener.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the super call, so calling any of them again rebinds every
        // view field and runs initViews again.
        super.setContentView(layoutResID);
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

    public static DeleteReasonActivityBuilder intentBuilder(Context context) {
        return new DeleteReasonActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookup is generic, so each result is cast to the field's type. A view with this id
        // but of another class would throw ClassCastException here.
        actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        accidentalAddView = ((OcSelectionTextView) hasViews.internalFindViewById(R.id.oc_text_reason_accidental_add));
        cancelledOrderView = ((OcSelectionTextView) hasViews.internalFindViewById(R.id.oc_text_reason_cancelled_order));
        returnedItemView = ((OcSelectionTextView) hasViews.internalFindViewById(R.id.oc_text_reason_returned_item));
        otherReasonEdit = ((OcSelectionEditText) hasViews.internalFindViewById(R.id.oc_edit_reason_other));
        confirmButton = ((OcTextView) hasViews.internalFindViewById(R.id.oc_btn_delete));
        // The three preset reasons and the free-text field all call onReasonClicked, passing the
        // clicked view.
        if (accidentalAddView != null) {
            accidentalAddView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DeleteReasonActivity_.this.onReasonClicked(view);
                }

            });
        }
        if (cancelledOrderView != null) {
            cancelledOrderView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DeleteReasonActivity_.this.onReasonClicked(view);
                }

            });
        }
        if (returnedItemView != null) {
            returnedItemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DeleteReasonActivity_.this.onReasonClicked(view);
                }

            });
        }
        if (otherReasonEdit != null) {
            otherReasonEdit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DeleteReasonActivity_.this.onReasonClicked(view);
                }

            });
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DeleteReasonActivity_.this.showConfirmDialog();
                }

            });
        }
        // initViews runs only after every field is bound and every listener set.
        initViews();
    }

    private void injectExtras() {
        // If there are no extras, or no deleteConfirmation key, messageResId keeps its current
        // value instead of being reset.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("deleteConfirmation")) {
                messageResId = extras_.getInt("deleteConfirmation");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras from the new intent. Views are not rebound here, and a missing key
        // leaves messageResId unchanged.
        super.setIntent(newIntent);
        injectExtras();
    }

    public static class DeleteReasonActivityBuilder
            extends ActivityIntentBuilder<DeleteReasonActivityBuilder> {

        private Fragment platformFragment;
        private androidx.fragment.app.Fragment supportFragment;

        public DeleteReasonActivityBuilder(Context context) {
            super(context, DeleteReasonActivity_.class);
        }

        // Starts from a support fragment, a platform fragment or the context, whichever is available
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support-fragment path passes no options Bundle, so lastOptions has no effect
            // there.
            androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                Fragment platformFragment = this.platformFragment;
                if (platformFragment != null) {
                    platformFragment.startActivityForResult(intent, requestCode, lastOptions);
                } else if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    // A Context that is not an Activity cannot receive a result, so requestCode is
                    // dropped here and no onActivityResult follows.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public DeleteReasonActivityBuilder deleteConfirmation(int deleteConfirmation) {
            // Stores the value under deleteConfirmation, the key injectExtras reads into
            // messageResId, so the two strings must stay equal.
            return super.extra("deleteConfirmation", deleteConfirmation);
        }

    }

}
