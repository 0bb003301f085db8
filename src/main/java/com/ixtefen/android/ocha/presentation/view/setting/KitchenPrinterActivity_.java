/*
 * Wires the kitchen printer settings screen to its layout and its launch arguments through the
 * AndroidAnnotations view notifier. onCreate reads the intent extras into printerId, printerType
 * and usbEnabled, then runs the superclass setup, then sets the layout. Setting any content view
 * fires the notifier, which calls onViewChanged. That callback looks up about twenty views by id,
 * attaches click handlers to the tabs, rows and buttons, and ends with initViews. The nested
 * builder is how callers put the three extras into an Intent and launch this activity, with or
 * without a request code.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

public final class KitchenPrinterActivity_ extends KitchenPrinterSettingActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Private notifier for this activity. Every setContentView overload fires it, and it calls
     * back onViewChanged on each listener that registered while it was the current notifier.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> components = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewNotifier the current notifier for the duration of setup. The registration
        // inside initInjection then attaches this activity to its own notifier and not to
        // whichever one was active before.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Runs before super.onCreate, so the extras are already in printerId, printerType and
        // usbEnabled by the time the superclass onCreate runs.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier before any layout is set, so later registrations by other
        // components do not land on this activity's notifier.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers notifyViewChanged and therefore onViewChanged. Until this
        // call every bound view field is still unassigned.
        setContentView(R.layout.ocha_activity_kitchen_printer);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        // Lookup used by onViewChanged. It returns null for an id absent from the current layout,
        // which is why each listener below sits behind a null check.
        return this.findViewById(resId);
    }

    private void initInjection(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        bindSlowModeSwitch();
    }

    /**
     * Each overload notifies only after the superclass call, so lookups see the new hierarchy.
     * Calling any overload again rebinds every field, re-attaches the click handlers and runs
     * initViews a second time.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewNotifier.notifyViewChanged(this);
    }

    /**
     * Same set-then-notify order as the layout-id overload.
     */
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

    /**
     * Starting point for launching this screen, e.g.
     * intentBuilder(ctx).setPrinterId(id).setNoOfPrinters(2).setUsbSupport(true) followed by one
     * of the builder's start methods.
     */
    public static KitchenPrinterActivityIntentBuilder intentBuilder(Context context) {
        return new KitchenPrinterActivityIntentBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews sourceView) {
        // Each cast assumes the layout declares that id with the given widget type, and a mismatch
        // throws ClassCastException here. An id missing from the layout just leaves its field
        // null.
        this.actionBar = ((OcActionBar) sourceView.internalFindViewById(R.id.oc_action_bar));
        this.nameRow = ((OcTitleEditRowView) sourceView.internalFindViewById(R.id.oc_edit_kitchen_area));
        this.printOptionRow = ((OcTitleContentRowView) sourceView.internalFindViewById(R.id.oc_text_print_option));
        this.ipRow = ((OcTitleEditRowView) sourceView.internalFindViewById(R.id.oc_row_ip_address));
        this.portRow = ((OcTitleEditRowView) sourceView.internalFindViewById(R.id.oc_row_port));
        this.printerModeRow = ((OcTitleContentRowView) sourceView.internalFindViewById(R.id.oc_text_printer_mode));
        this.slowModeSwitch = ((OcTitleSwitchRowView) sourceView.internalFindViewById(R.id.oc_row_slow_speed));
        this.slowModeHint = ((OcTextView) sourceView.internalFindViewById(R.id.oc_txt_hint_slow_printer));
        this.connectButtonMain = ((OcTextView) sourceView.internalFindViewById(R.id.oc_btn_connect));
        // statusText is bound to the view with id oc_btn_delete. Its click, like that of
        // printerStatusLabel, goes to confirmDeletePrinter.
        this.statusText = ((OcTextView) sourceView.internalFindViewById(R.id.oc_btn_delete));
        // tabNetworkIndicator, networkPanel and tabDivider are stored without a cast, so they
        // accept whatever view type the layout uses for those ids.
        this.tabNetworkIndicator = sourceView.internalFindViewById(R.id.oc_loading_spinner);
        this.networkPanel = sourceView.internalFindViewById(R.id.oc_kitchen_wifi);
        this.bluetoothList = ((PrinterSettingsView) sourceView.internalFindViewById(R.id.oc_layout_bluetooth));
        this.networkTab = ((OcTextView) sourceView.internalFindViewById(R.id.oc_tab_wifi));
        this.bluetoothTab = ((OcTextView) sourceView.internalFindViewById(R.id.oc_tab_bluetooth));
        this.usbTab = ((OcTextView) sourceView.internalFindViewById(R.id.oc_tab_usb));
        this.usbList = ((PrinterSettingsView) sourceView.internalFindViewById(R.id.oc_layout_usb));
        this.tabDivider = sourceView.internalFindViewById(R.id.oc_kitchen_header);
        this.printerStatusLabel = ((OcTextView) sourceView.internalFindViewById(R.id.oc_btn_delete_bluetooth));
        this.connectButton = ((OcTextView) sourceView.internalFindViewById(R.id.oc_btn_connect_bluetooth));
        // Kept only in a local, because this row needs a click handler but no field.
        View view_oc_text_printer_mode_bluetooth = sourceView.internalFindViewById(R.id.oc_text_printer_mode_bluetooth);
        // Handlers are attached only to views that were found. Each one forwards to an inherited
        // method, so the click behaviour itself lives in the superclass.
        if (connectButtonMain!= null) {
            connectButtonMain.setOnClickListener(
                new View.OnClickListener () {
                    @Override
                    public void onClick(View view) {
                        KitchenPrinterActivity_.this.connectButtonMain();
                    }
                }
            );
        }
        if (connectButton!= null) {
            connectButton.setOnClickListener(
                new View.OnClickListener () {
                    @Override
                    public void onClick(View view) {
                        KitchenPrinterActivity_.this.connectButton();
                    }
                }
            );
        }
        if (printOptionRow!= null) {
            printOptionRow.setOnClickListener(
                new View.OnClickListener () {
                    @Override
                    public void onClick(View view) {
                        KitchenPrinterActivity_.this.openPrintOptionPicker();
                    }
                }
            );
        }
        if (statusText!= null) {
            statusText.setOnClickListener(
                new View.OnClickListener () {
                    @Override
                    public void onClick(View view) {
                        KitchenPrinterActivity_.this.confirmDeletePrinter();
                    }
                }
            );
        }
        // Second route to confirmDeletePrinter, so both delete controls share one confirmation
        // path.
        if (printerStatusLabel!= null) {
            printerStatusLabel.setOnClickListener(
                new View.OnClickListener () {
                    @Override
                    public void onClick(View view) {
                        KitchenPrinterActivity_.this.confirmDeletePrinter();
                    }
                }
            );
        }
        // printerModeRow and the bluetooth mode row found below both open the same printer mode
        // picker.
        if (printerModeRow!= null) {
            printerModeRow.setOnClickListener(
                new View.OnClickListener () {
                    @Override
                    public void onClick(View view) {
                        KitchenPrinterActivity_.this.openPrinterModePicker();
                    }
                }
            );
        }
        if (view_oc_text_printer_mode_bluetooth!= null) {
            view_oc_text_printer_mode_bluetooth.setOnClickListener(
                new View.OnClickListener () {
                    @Override
                    public void onClick(View view) {
                        KitchenPrinterActivity_.this.openPrinterModePicker();
                    }
                }
            );
        }
        // Each tab click calls its own show method: showNetworkTab, showUsbTab or
        // showBluetoothTab.
        if (networkTab!= null) {
            networkTab.setOnClickListener(
                new View.OnClickListener () {
                    @Override
                    public void onClick(View view) {
                        KitchenPrinterActivity_.this.showNetworkTab();
                    }
                }
            );
        }
        if (usbTab!= null) {
            usbTab.setOnClickListener(
                new View.OnClickListener () {
                    @Override
                    public void onClick(View view) {
                        KitchenPrinterActivity_.this.showUsbTab();
                    }
                }
            );
        }
        if (bluetoothTab!= null) {
            bluetoothTab.setOnClickListener(
                new View.OnClickListener () {
                    @Override
                    public void onClick(View view) {
                        KitchenPrinterActivity_.this.showBluetoothTab();
                    }
                }
            );
        }
        // Runs last, after every field is bound and every handler attached, so initViews can use
        // any of them.
        initViews();
    }

    /**
     * Copies launch extras into fields. A null extras bundle skips all three, and an absent key
     * leaves its field untouched. A key that is present but holds null writes null into printerId
     * or printerType.
     */
    private void bindSlowModeSwitch() {
        Intent intent_ = this.getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("printerId")) {
                this.printerId = ((String) extras_.getString("printerId"));
            }
            if (extras_.containsKey("noOfPrinters")) {
                // noOfPrinters travels as a Serializable Integer and is cast back into
                // printerType. For example, setNoOfPrinters(3) stores Integer 3, which is read
                // back as 3. A value of another Serializable type would throw ClassCastException
                // here.
                this.printerType = ((Integer) extras_.getSerializable("noOfPrinters"));
            }
            if (extras_.containsKey("usbSupport")) {
                // If the key is present but its value is null or not a boolean, getBoolean returns
                // false.
                this.usbEnabled = extras_.getBoolean("usbSupport");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        bindSlowModeSwitch();
    }

    /**
     * Fluent builder over the library's ActivityIntentBuilder. Each setter adds an extra under the
     * same key that bindSlowModeSwitch reads.
     */
    public static class KitchenPrinterActivityIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<KitchenPrinterActivityIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public KitchenPrinterActivityIntentBuilder(Context context) {
            super(context, KitchenPrinterActivity_.class);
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
            // The returned starter lets the caller follow up on the same context, for example by
            // setting transition animations.
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        /**
         * The key must match the string read in bindSlowModeSwitch exactly. Renaming only one side
         * leaves printerId unset in the launched activity.
         */
        public KitchenPrinterActivityIntentBuilder setPrinterId(String printerId) {
            return super.extra("printerId", printerId);
        }

        /**
         * Boxed Integer, so null can be passed; it is stored and then read back as null into
         * printerType.
         */
        public KitchenPrinterActivityIntentBuilder setNoOfPrinters(Integer noOfPrinters) {
            return super.extra("noOfPrinters", noOfPrinters);
        }

        public KitchenPrinterActivityIntentBuilder setUsbSupport(boolean usbSupport) {
            return super.extra("usbSupport", usbSupport);
        }

    }

}
