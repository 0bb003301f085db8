/*
 * Binds a PrinterSelectionActivity subclass to layout ocha_activity_printer_selector and to a
 * PRINTER_ID launch extra. In onCreate the extra is read into printerId before the superclass
 * setup. Setting the layout then fires the notifier, and onViewChanged binds the printer list and
 * action bar and calls setupRecyclerView. The builder's setPrinterId writes the same key that
 * finishWithSelection reads.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

public final class PrinterSelectorActivity_ extends PrinterSelectionActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> components = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped so initInjection registers this activity with its own
        // notifier; it is restored after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.ocha_activity_printer_selector);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return this.findViewById(resId);
    }

    private void initInjection(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reads the PRINTER_ID extra before super.onCreate, so printerId is already set when the
        // superclass onCreate runs.
        finishWithSelection();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }

    public static PrinterSelectorActivityIntentBuilder intentBuilder(Context context) {
        return new PrinterSelectorActivityIntentBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews sourceView) {
        this.printerList = ((RecyclerView) sourceView.internalFindViewById(R.id.oc_recycler_view_printer));
        this.actionBar = ((OcActionBar) sourceView.internalFindViewById(R.id.oc_action_bar));
        // Called after both fields are bound, so the list view is available to it.
        setupRecyclerView();
    }

    /**
     * Copies PRINTER_ID into printerId. A missing bundle or key leaves the field as it was, and a
     * key present with a null value writes null.
     */
    private void finishWithSelection() {
        Intent intent_ = this.getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("PRINTER_ID")) {
                this.printerId = ((String) extras_.getString("PRINTER_ID"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The extra is read again whenever the intent is replaced. The list and action bar are not
        // rebound.
        super.setIntent(newIntent);
        finishWithSelection();
    }

    public static class PrinterSelectorActivityIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<PrinterSelectorActivityIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public PrinterSelectorActivityIntentBuilder(Context context) {
            super(context, PrinterSelectorActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        /**
         * The key must match the string read in finishWithSelection exactly. For example,
         * setPrinterId("p1") leads to printerId being "p1" in the launched activity.
         */
        public PrinterSelectorActivityIntentBuilder setPrinterId(String printerId) {
            return super.extra("PRINTER_ID", printerId);
        }

    }

}
