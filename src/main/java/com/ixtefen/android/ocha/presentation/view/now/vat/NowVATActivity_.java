/*
 * Binds the tax invoice form to layout oc_activity_now_vat and hands its single button tap to
 * NowVATBaseActivity.finishPage. onCreate makes this instance's notifier current and registers the
 * activity as its listener. The closing setContentView call then fires onViewChanged, which binds
 * the three input rows, attaches the tap handler and calls initViews. The nested builder makes an
 * intent for this screen from a support fragment and starts it for a result through that fragment.
 */
package com.ixtefen.android.ocha.presentation.view.now.vat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NowVATActivity_ extends NowVATBaseActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity's view-change listener; every setContentView overload fires it, so views
     * are rebound whenever the content changes.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedBeans = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewInjector the current notifier while the listener registers and super.onCreate
        // runs, then restores the previous one, so registrations made elsewhere stay on their own
        // notifier.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Runs after super.onCreate; this call triggers onViewChanged, so the row fields stay null
        // until here.
        setContentView(R.layout.oc_activity_now_vat);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Returns null for an id absent from the current content view, as findViewById does.
        return (T) findViewById(viewId);
    }

    private void injectExtras(Bundle savedInstanceState) {
        // Registers on whichever notifier is current; because onCreate calls this before restoring
        // the previous notifier, the listener lands on viewInjector.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Notifies only after the layout is attached, so onViewChanged can find the new views.
        viewInjector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged((HasViews) this);
    }

    /**
     * The fragment's host activity becomes the intent's context.
     */
    public static NowVATActivity_.NowVATActivityBuilder intent(Fragment fragment) {
        return new NowVATActivity_.NowVATActivityBuilder(fragment);
    }

    public static class NowVATActivityBuilder
        extends ActivityIntentBuilder<NowVATActivity_.NowVATActivityBuilder>  {

        private Fragment supportFragment;
        private android.app.Fragment appFragment;

        public NowVATActivityBuilder(Fragment fragment) {
            // A null fragment throws here, because getActivity is called on it.
            super(fragment.getActivity(), NowVATActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The constructor always stores a non-null fragment, so this branch is taken and the
            // result returns to that fragment.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (appFragment != null) {
                    appFragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity_ = (Activity) context; ActivityCompat.startActivityForResult(activity_, intent, requestCode, lastOptions);
                    } else { context.startActivity(intent, lastOptions); }
                }
            } return new PostActivityStarter(context);
        }
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // These rows are read later by getValidationError; they must be bound before finishPage
        // runs.
        customerNameRow = (OcTitleEditRowView) finder.internalFindViewById(R.id.oc_now_vat_customer_name);
        customerAddressRow = (OcTitleEditRowView) finder.internalFindViewById(R.id.oc_now_vat_customer_address);
        customerIdRow = (OcTitleEditRowView) finder.internalFindViewById(R.id.oc_now_vat_customer_id);
        {
            View view = finder.internalFindViewById(R.id.oc_bill_now_print_tax_invoice);
            // The tap handler is attached only when the layout contains this button.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(
                        View view) {
                        NowVATActivity_.this.finishPage();
                    }
                });
            }
        }
        // Called last, so initViews sees every bound field.
        initViews();
    }
}
