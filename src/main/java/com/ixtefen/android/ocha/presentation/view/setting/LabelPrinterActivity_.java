/*
 * Binds the label printer settings screen to its layout through the AndroidAnnotations notifier
 * and offers a builder to launch it. onCreate registers the activity with its own notifier, runs
 * the superclass setup, restores the previous notifier and sets the layout, which fires
 * onViewChanged. That callback fills the action bar, tab, list, panel and button fields, attaches
 * five click handlers and then calls setupViews. No intent extras are read, so the builder has no
 * setters of its own.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

public final class LabelPrinterActivity_ extends PrinterSettingActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Fired by each setContentView overload. It calls back onViewChanged on listeners registered
     * while it was current.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> components = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in so the registration in initInjection binds this activity to its own notifier.
        // The previous notifier is restored once the superclass onCreate has run.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // All view fields stay null until this call, because binding happens only in the notifier
        // callback it triggers.
        setContentView(R.layout.ocha_activity_label_printer);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        // Returns null for ids absent from the layout, and the click-handler guards below depend
        // on that.
        return this.findViewById(resId);
    }

    private void initInjection(Bundle savedInstanceState) {
        // Only registration happens here; this screen reads no intent extras.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Rebinding happens on every call. Setting a new layout later reattaches the handlers and runs
     * setupViews again.
     */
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

    public static LabelPrinterActivityIntentBuilder intentBuilder(Context context) {
        return new LabelPrinterActivityIntentBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews sourceView) {
        this.actionBar = ((OcActionBar) sourceView.internalFindViewById(R.id.oc_action_bar));
        this.usbTab = ((OcTextView) sourceView.internalFindViewById(R.id.oc_tab_usb));
        this.bluetoothTab = ((OcTextView) sourceView.internalFindViewById(R.id.oc_tab_bluetooth));
        // usbList and bluetoothList are cast to RecyclerView, so the layout must use that widget
        // type for both ids or the cast throws.
        this.usbList = ((RecyclerView) sourceView.internalFindViewById(R.id.oc_layout_usb));
        this.bluetoothSwitch = ((SwitchCompat) sourceView.internalFindViewById(R.id.oc_switch_bluetooth));
        this.paperSizeRow = ((OcTitleContentRowView) sourceView.internalFindViewById(R.id.oc_row_label_paper));
        this.bluetoothOffPanel = ((LinearLayout) sourceView.internalFindViewById(R.id.oc_layout_bluetooth_enable));
        this.bluetoothList = ((RecyclerView) sourceView.internalFindViewById(R.id.oc_recyclerview_bluetooth));
        this.bluetoothPanel = ((LinearLayout) sourceView.internalFindViewById(R.id.oc_layout_bluetooth));
        this.printerActionPanel = ((LinearLayout) sourceView.internalFindViewById(R.id.oc_btn_container));
        // connectButton is the view with id oc_btn_disconnect, and its click goes to
        // togglePrinterConnection.
        this.connectButton = ((OcTextView) sourceView.internalFindViewById(R.id.oc_btn_disconnect));
        this.loadingView = sourceView.internalFindViewById(R.id.oc_loading_spinner);
        // Kept only as a local, because it needs a click handler but no field.
        View view_oc_btn_delete_lbeprinter = sourceView.internalFindViewById(R.id.oc_btn_delete_lbeprinter);
        if (usbTab!= null) {
            usbTab.setOnClickListener(
                new View.OnClickListener () {
                    @Override
                    public void onClick(View view) {
                        LabelPrinterActivity_.this.loadUsbDevices();
                    }
                }
            );
        }
        // The bluetooth tab calls connectWithBluetooth3, while the USB tab above calls
        // loadUsbDevices.
        if (bluetoothTab!= null) {
            bluetoothTab.setOnClickListener(
                new View.OnClickListener () {
                    @Override
                    public void onClick(View view) {
                        LabelPrinterActivity_.this.connectWithBluetooth3();
                    }
                }
            );
        }
        // Clicking the paper size row calls finishPage.
        if (paperSizeRow!= null) {
            paperSizeRow.setOnClickListener(
                new View.OnClickListener () {
                    @Override
                    public void onClick(View view) {
                        LabelPrinterActivity_.this.finishPage();
                    }
                }
            );
        }
        if (connectButton!= null) {
            connectButton.setOnClickListener(
                new View.OnClickListener () {
                    @Override
                    public void onClick(View view) {
                        LabelPrinterActivity_.this.togglePrinterConnection();
                    }
                }
            );
        }
        // Delete control found by id only; its click opens confirmDeletePrinter.
        if (view_oc_btn_delete_lbeprinter!= null) {
            view_oc_btn_delete_lbeprinter.setOnClickListener(
                new View.OnClickListener () {
                    @Override
                    public void onClick(View view) {
                        LabelPrinterActivity_.this.confirmDeletePrinter();
                    }
                }
            );
        }
        // Runs after all fields are bound and all handlers set.
        setupViews();
    }

    /**
     * Builder with no extra setters. A launch goes through the base class's start methods or
     * through startForResult below.
     */
    public static class LabelPrinterActivityIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<LabelPrinterActivityIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public LabelPrinterActivityIntentBuilder(Context context) {
            super(context, LabelPrinterActivity_.class);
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

    }

}
