package com.ixtefen.android.ocha.presentation.view.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

/**
 * The receipt (cashier) printer screen: inflates its layout, binds the fields of
 * PrinterSettingsActivity and their clicks, then runs setupViews. The tab that shows the address
 * and port (bluetoothLayout) leaves Bluetooth discovery (finishPage); the other one lists the
 * Bluetooth printers (startBluetoothScan, which shows networkLayout).
 */
public final class PrinterSettingsActivity_ extends PrinterSettingsActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.ocha_activity_printer_settings);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return this.findViewById(resId);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewNotifier.notifyViewChanged(this);
    }

    public static PrinterSettingsActivityIntentBuilder intent(Context context) {
        return new PrinterSettingsActivityIntentBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews sourceView) {
        this.actionBar = sourceView.internalFindViewById(R.id.oc_action_bar);
        this.bluetoothTab = (OcTextView) sourceView.internalFindViewById(R.id.oc_tab_wifi);
        this.networkTab = (OcTextView) sourceView.internalFindViewById(R.id.oc_tab_bluetooth);
        this.bluetoothLayout = (LinearLayout) sourceView.internalFindViewById(R.id.oc_kitchen_wifi);
        this.addressField = (OcTitleEditRowView) sourceView.internalFindViewById(R.id.oc_row_ip_address);
        this.portField = (OcTitleEditRowView) sourceView.internalFindViewById(R.id.oc_row_port);
        this.paperWidthRow = (OcTitleContentRowView) sourceView.internalFindViewById(R.id.oc_text_printer_mode);
        this.connectButton = (OcTextView) sourceView.internalFindViewById(R.id.oc_btn_connect);
        this.networkLayout = (LinearLayout) sourceView.internalFindViewById(R.id.oc_layout_bluetooth);
        this.permissionLayout = (LinearLayout) sourceView.internalFindViewById(R.id.oc_layout_bluetooth_enable);
        this.enableSwitch = (SwitchCompat) sourceView.internalFindViewById(R.id.oc_switch_bluetooth);
        this.printerModeRow = (OcTitleContentRowView) sourceView.internalFindViewById(R.id.oc_text_printer_mode_bluetooth);
        this.deviceList = (RecyclerView) sourceView.internalFindViewById(R.id.oc_recyclerview_bluetooth);
        this.progressView = sourceView.internalFindViewById(R.id.oc_loading_spinner);
        bluetoothTab.setOnClickListener(v -> finishPage());
        networkTab.setOnClickListener(v -> startBluetoothScan());
        paperWidthRow.setOnClickListener(v -> showPaperWidthPicker());
        printerModeRow.setOnClickListener(v -> showPaperWidthPicker());
        connectButton.setOnClickListener(v -> connectPrinter());
        setupViews();
    }

    public static class PrinterSettingsActivityIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<PrinterSettingsActivityIntentBuilder> {

        public PrinterSettingsActivityIntentBuilder(Context context) {
            super(context, PrinterSettingsActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }
}
