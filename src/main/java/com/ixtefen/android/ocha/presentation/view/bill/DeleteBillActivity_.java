/*
 * Sets up the delete-bill screen on top of DeleteBillActivity. In onCreate, the activity registers
 * itself as the view listener and sets its layout, and that fires onViewChanged to bind the list,
 * the delete button, the loading view and the hint before setupViews runs. The delete button opens
 * the reason dialog through showDeleteReasonDialog. A result arriving under request code 37937 is
 * unpacked into its reason string and passed to onDeleteReasonResult. Neither the activity nor its
 * builder reads or writes any extras.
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

public final class DeleteBillActivity_
        extends DeleteBillActivity
        implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beansByClass = new HashMap();

    @Override
    public void onCreate(Bundle bundle) {
        // Registration happens while this activity's notifier is current, and the previous
        // notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        initInjections(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout runs onViewChanged through the override below, which binds the views
        // and wires the delete button.
        setContentView(R.layout.ocha_activity_delete_bill);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    private void initInjections(Bundle bundle) {
        // Only the view listener is registered here, because this screen takes no intent extras.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static DeleteBillActivity_.DeleteBillIntentBuilder intentBuilder(Context context) {
        return new DeleteBillActivity_.DeleteBillIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.actionBar = ((OcActionBar) finder.internalFindViewById(R.id.oc_action_bar));
        this.recyclerView = ((RecyclerView) finder.internalFindViewById(R.id.oc_recyclerview_table));
        this.deleteButton = ((OcTextView) finder.internalFindViewById(R.id.oc_btn_delete));
        this.loadingView = finder.internalFindViewById(R.id.oc_loading_spinner);
        this.hintView = ((OcTextView) finder.internalFindViewById(R.id.oc_tv_outdated_bill_hint));
        // The reason dialog is reachable only if the delete button id is in the layout.
        if (this.deleteButton != null) {
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    DeleteBillActivity_.this.showDeleteReasonDialog();
                }
            });
        }
        // setupViews runs once all fields are assigned and the click handler is attached.
        setupViews();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results with any other request code are left to the superclass call above.
        if (requestCode == 37937) {
            Bundle extras;
            // A missing intent or extras bundle is replaced by an empty Bundle, so getString
            // returns null and does not throw.
            if (intent == null || intent.getExtras() == null) {
                extras = new Bundle();
            } else {
                extras = intent.getExtras();
            }
            String reason = extras.getString("CART_EDIT_DELETE_REASON");
            // The result code is forwarded unchanged, so a cancelled result also reaches
            // onDeleteReasonResult, usually with a null reason.
            onDeleteReasonResult(resultCode, reason);
        }
    }

    public static class DeleteBillIntentBuilder
            extends ActivityIntentBuilder<DeleteBillIntentBuilder>
    {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public DeleteBillIntentBuilder(Context context) {
            super(context, DeleteBillActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in this order: support fragment, framework fragment, activity
            // context. The one used receives the result.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                // A plain context starts the screen without a result, so the requestCode passed in
                // goes unused.
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }
    }
}
