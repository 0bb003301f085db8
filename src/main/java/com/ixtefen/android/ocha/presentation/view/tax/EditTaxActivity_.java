/*
 * Activity subclass built on the AndroidAnnotations API that binds EditTaxBaseActivity's views and
 * intent extras and wires click and result callbacks into it. onCreate injects the extras first,
 * then setContentView notifies annotationHelper, which calls onViewChanged to look up every view,
 * attach click listeners and finally run setupViews. Picker results come back through
 * onActivityResult under request codes 1000 and 1001, matching those used by openPricingPicker and
 * openTaxTypePicker. The nested builder puts the same extra keys that injectExtras reads and
 * starts the activity from a fragment or an activity.
 */
package com.ixtefen.android.ocha.presentation.view.tax;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcButton;
import com.ixtefen.android.ocha.commonui.widget.OcPercentageEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class EditTaxActivity_
    extends EditTaxBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the OnViewChangedListener registered in initInjections and fires it each time a
     * content view is set.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> extraObjects = new HashMap<Class<? > , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only during injection so that
        // registerOnViewChangedListener lands on this instance's helper; the previous one is
        // restored afterwards.
        OnViewChangedNotifier previousInstanceStateSaviour = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        // Extras must be read before setContentView triggers setupViews, which reads taxId and
        // hasVat.
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInstanceStateSaviour);
        setContentView(R.layout.ocha_activity_edit_tax);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void initInjections(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Each setContentView overload notifies, so views are bound whichever overload is used.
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

    public static EditTaxActivity_.EditTaxActivityBuilder intent(Context context) {
        return new EditTaxActivity_.EditTaxActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may return null if the layout lacks the id; the listener code below checks
        // for null, but setupViews uses these fields directly.
        actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        taxSwitch = ((SwitchCompat) hasViews.internalFindViewById(R.id.oc_switch_tax_enabled));
        nameRow = ((OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_edit_tax_name));
        percentageInput = ((OcPercentageEditText) hasViews.internalFindViewById(R.id.oc_edit_tax_percentage));
        pricingRow = ((OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_row_item_pricing));
        taxTypeRow = ((OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_row_tax_type));
        deleteButton = ((OcButton) hasViews.internalFindViewById(R.id.oc_btn_delete_tax));
        loadingView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        // The delete button routes to finishPage, which asks for confirmation and then saves the
        // tax with enabled set to false.
        final View deleteView = ((View) deleteButton);
        if (deleteView != null) {
            deleteView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EditTaxActivity_.this.finishPage();
                }

            }
            );
        }
        final View pricingView = ((View) pricingRow);
        if (pricingView != null) {
            pricingView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EditTaxActivity_.this.openPricingPicker();
                }

            }
            );
        }
        final View taxTypeView = ((View) taxTypeRow);
        if (taxTypeView != null) {
            taxTypeView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EditTaxActivity_.this.openTaxTypePicker();
                }

            }
            );
        }
        // Runs last because setupViews uses the fields bound above.
        setupViews();
    }

    private void injectExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field untouched, so it keeps its previous value,
            // which may be null.
            if (extras_.containsKey("taxId")) {
                taxId = extras_.getString("taxId");
            }
            if (extras_.containsKey("hasVAT")) {
                // hasVAT travels as a Serializable Boolean, matching how the builder's extra()
                // stores it.
                hasVat = ((Boolean) extras_.getSerializable("hasVAT"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so taxId and hasVat follow a replacement intent, but the views are
        // not set up again.
        injectExtras();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1000 belongs to openPricingPicker.
            case   1000  : {
                Intent dataIntent_ = data;
                Bundle dataExtras_;
                if ((dataIntent_!= null)&&(dataIntent_.getExtras()!= null)) {
                    dataExtras_ = data.getExtras();
                } else {
                    // A missing result intent or extras gives an empty Bundle, so getInt yields 0;
                    // the handlers act only on RESULT_OK, so a cancelled picker changes nothing.
                    dataExtras_ = new Bundle();
                }
                onPricingPicked(resultCode, dataExtras_.getInt("SELECTED_OPTION"));
                break;
            }
            // Request code 1001 belongs to openTaxTypePicker.
            case   1001  : {
                Intent dataIntent_ = data;
                Bundle dataExtras_;
                if ((dataIntent_!= null)&&(dataIntent_.getExtras()!= null)) {
                    dataExtras_ = data.getExtras();
                } else {
                    dataExtras_ = new Bundle();
                }
                onTaxTypePicked(resultCode, dataExtras_.getInt("SELECTED_OPTION"));
                break;
            }
        }
    }

    public static class EditTaxActivityBuilder
        extends ActivityIntentBuilder<EditTaxActivity_.EditTaxActivityBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public EditTaxActivityBuilder(Context context) {
            super(context, EditTaxActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the platform fragment, then an Activity context. A
            // plain Context can only start the activity, so that path delivers no result.
            androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if ((context) instanceof Activity) {
                        Activity activity = ((Activity)(context));
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Uses the key that injectExtras reads into taxId.
         */
        public EditTaxActivity_.EditTaxActivityBuilder taxId(String taxId) {
            return ((EditTaxActivity_.EditTaxActivityBuilder) super.extra("taxId", taxId));
        }

        public EditTaxActivity_.EditTaxActivityBuilder hasVAT(Boolean hasVAT) {
            return ((EditTaxActivity_.EditTaxActivityBuilder) super.extra("hasVAT", hasVAT));
        }

    }

}
