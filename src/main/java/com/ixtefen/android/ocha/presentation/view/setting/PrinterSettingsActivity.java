/*
 * Lets the user connect a printer either by IP address and port or from a Bluetooth device list
 * filtered by name, and choose 58MM or 80MM paper. setupViews wires the fields, list and
 * permission requests, then asks PrinterSettingPresenter for the saved connection. The saved
 * connection returns through showPrinterInfo, which sets printerConfig and paperWidth. Bluetooth
 * listing starts in startBluetoothScan once permissions are granted and an adapter is enabled: it
 * adds bonded devices, then devices reported by deviceFoundReceiver, and pairedAddresses prevents
 * duplicates. Connect outcomes come back through the onConnect and onDeviceConnected callbacks,
 * and request codes 4096 and 4097 bring the Bluetooth-enable and paper-width screens back to
 * onActivityResult.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.InputFilters.IpAddressInputFilter;
import com.ixtefen.android.ocha.commonui.util.InputFilters.PortInputFilter;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils.Permissions;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.view.DeviceItem;
import com.ixtefen.android.ocha.presentation.view.setting.view.DeviceListAdapter;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ocha.presentation.widget.OptionPickerActivity_;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PrinterSettingsActivity extends KeyboardDismissActivity implements PrinterSettingView {
    /**
     * isPrinterNameAllowed matches these as lowercase substrings, so a device whose name contains
     * none of them is never listed.
     */
    private static final String[] PRINTER_NAME_FILTERS = {"gpinter", "print", "icod", "inner"};
    /**
     * As PrinterSettingsActivity_ binds them, bluetoothLayout and bluetoothTab are the address and
     * port tab, networkLayout and networkTab the Bluetooth list.
     */
    LinearLayout permissionLayout,bluetoothLayout, networkLayout;
    RecyclerView deviceList;
    OcTitleContentRowView paperWidthRow, printerModeRow;
    OcTextView networkTab, bluetoothTab;
    SwitchCompat enableSwitch;
    OcTitleEditRowView addressField, portField;
    OcTextView connectButton;
    OcActionBar actionBar;
    View progressView;
    private BluetoothAdapter bluetoothAdapter;
    private DeviceListAdapter deviceAdapter;
    /**
     * The saved printer connection, or null when none is saved. It decides button text, list
     * preselection and whether a paper-width change is saved.
     */
    private PrinterConnection printerConfig;
    private DeviceItem selectedDevice = null;
    /**
     * Addresses already added to the list. The bonded-device loop and the discovery receiver share
     * it so each printer appears once. It is never cleared, so a rescan does not re-add a device.
     */
    private Set<String> pairedAddresses = new HashSet<>();
    private PrinterSettingPresenter presenter;
    /**
     * Paper width in millimetres, 58 or 80. Every connect call receives it, and showPrinterInfo
     * and the width picker overwrite it.
     */
    private int paperWidth = 58;
    private boolean scanInProgress = false;

    /**
     * Without an activity component this returns before the presenter exists, so no listeners,
     * adapter or receiver are set up.
     */
    void setupViews() {
        if (getActivityComponent() == null) {
            return;
        }

        this.presenter = new PrinterSettingPresenter(this);
        getActivityComponent().inject(this.presenter);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onActionClick() {

            }
        });
        portField.setInputFilter(new PortInputFilter());
        addressField.setInputFilter(new IpAddressInputFilter());
        // Re-evaluates the connect button's enabled state and label on every edit of the address.
        addressField.addTextWatcher(new TextWatcher() {
            boolean shrinking = false;
            int previousLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shrinking = previousLength >= count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConnectButton();
            }
        });

        portField.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                    updateConnectButton();

            }
        });

        // Resets to the address tab and stops any running discovery before loading printer info.
        finishPage();

        // The saved connection arrives later through showPrinterInfo.
        presenter.loadPrinterInfo();

        deviceAdapter = new DeviceListAdapter();
        deviceAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, int pos) {
                onDeviceItemClick((DeviceItem) obj, pos);
            }

            public void onDeviceItemClick(DeviceItem item, int pos) {
                // Rows without an address are ignored, since the presenter connects by address.
                if (item == null || TextUtils.isEmpty(item.getAddress())) {
                    return;
                }

                // Do not connect until permission granted
                if (!PermissionUtils.hasBluetoothScanPermission(PrinterSettingsActivity.this)) {
                    return;
                }
                // The match is on the start of the lowercased name. A device named "InnerPrinter"
                // enables auto print, while "POS-Inner" does not.
                boolean supportAutoPrint = item.getName() != null && item.getName().toLowerCase().startsWith("inner");
                presenter.connectBluetoothPrinter(item, paperWidth, supportAutoPrint);
            }
        });
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        deviceList.addItemDecoration(divider);
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        deviceList.setAdapter(deviceAdapter);

        // The receiver is registered now only if connect permission is already held. Otherwise the
        // permission is requested, and onPermissionGranted registers the receiver on Android 12
        // and later.
        if (checkBluetoothConnectPermission()) {
            registerDeviceReceiver();
        }
        // On grant, refreshBluetoothState picks up the adapter and reflects its state on the
        // switch. On denial, the switch is unchecked.
        PermissionUtils.requireBluetoothScan(this, this::startScanAfterPermission, this::uncheckEnableSwitch);
    }

    /**
     * Returns null only to fit the callback type the permission helper expects.
     */
    private Void startScanAfterPermission() {
        refreshBluetoothState();
        return null;
    }

    private Void uncheckEnableSwitch() {
        enableSwitch.setChecked(false);
        return null;
    }

    /**
     * Returns true only when the permission is already held. Otherwise it starts a request and
     * returns false, so the caller skips registration for now.
     */
    private boolean checkBluetoothConnectPermission() {
        if (!PermissionUtils.hasBluetoothConnectPermission(this)) {
            PermissionUtils.requestPermission(this, Permissions.BLUETOOTH_CONNECT);
            return false;
        }
        return true;
    }

    private void registerDeviceReceiver() {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(deviceFoundReceiver, filter);
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    @Override
    public boolean isInProgress() {
        return scanInProgress;
    }

    @Override
    public void setInProgress(boolean progress) {
        this.scanInProgress = progress;
        progressView.setVisibility(progress ? View.VISIBLE : View.GONE);
    }

    void showPaperWidthPicker() {
        // Is 1 when the saved config is in thermal mode or, with no config, when paperWidth is.
        // The XOR below turns that into the picker row: 1 becomes index 0 (58MM) and 0 becomes
        // index 1 (80MM).
        int thermalMode = printerConfig == null
            ? (PrinterConnection.isThermalModeValue(paperWidth) ? 1 : 0)
            : (printerConfig.isThermalMode() ? 1 : 0);

        final java.util.ArrayList<String> items = new java.util.ArrayList<String>();
        items.add("58MM");
        items.add("80MM");

        // index 0 is 58MM, index 1 is 80MM
        OptionPickerActivity_.intent(this)
            .title(getString(R.string.oc_title_printer_mode))
            .options(items)
            .singleChoice(true)
            .selectedIndex(thermalMode ^ 1)
            .startForResult(4097);
        // Slides the picker in from the right; the result returns through onActivityResult with
        // code 4097.
        overridePendingTransition(R.anim.oc_slide_in_right, 0);
    }

    void finishPage() {
        bluetoothLayout.setVisibility(View.VISIBLE);
        networkLayout.setVisibility(View.GONE);
        bluetoothTab.setSelected(true);
        networkTab.setSelected(false);
        // Discovery is cancelled only with scan permission and an adapter that is currently
        // discovering. Before refreshBluetoothState runs, the adapter is null and nothing happens.
        if (PermissionUtils.hasBluetoothScanPermission(this) &&
            (bluetoothAdapter != null && bluetoothAdapter.isDiscovering())) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    @Override
    protected void onPermissionGranted(int requestCode) {
        // Grants of either location permission restart the scan. On Android 12 and later, a scan
        // grant refreshes the adapter state and a connect grant registers the discovery receiver.
        if (requestCode == Permissions.BLUETOOTH_RELATED_COARSE.getRequestCode()) {
            startBluetoothScan();
        } else if (requestCode == Permissions.BLUETOOTH_RELATED_FINE.getRequestCode()) {
            startBluetoothScan();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && requestCode == Permissions.BLUETOOTH_SCAN.getRequestCode()) {
            refreshBluetoothState();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && requestCode == Permissions.BLUETOOTH_CONNECT.getRequestCode()) {
            registerDeviceReceiver();
        }
    }

    void startBluetoothScan() {
        // Asks for both location permissions under the fine request code and stops.
        // onPermissionGranted calls this method again after the grant.
        if (!PermissionUtils.areAllGranted(PrinterSettingsActivity.this, new Permissions[]{Permissions.BLUETOOTH_RELATED_COARSE, Permissions.BLUETOOTH_RELATED_FINE})) {
            PermissionUtils.requestPermissions(PrinterSettingsActivity.this, Permissions.BLUETOOTH_RELATED_FINE.getRequestCode(), new Permissions[]{Permissions.BLUETOOTH_RELATED_COARSE, Permissions.BLUETOOTH_RELATED_FINE});
            return;
        }
        if (!PermissionUtils.hasBluetoothScanPermission(this)) {
            return;
        }

        // With no adapter or Bluetooth turned off, shows the Bluetooth tab with the enable prompt
        // and hides the list. Turning the switch on requests enabling with code 4096, and that
        // result reruns this method.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            bluetoothLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            // Unchecked before the listener is attached, so this reset cannot launch the enable
            // request.
            enableSwitch.setChecked(false);

            permissionLayout.setVisibility(View.VISIBLE);

            enableSwitch.setOnCheckedChangeListener(this::onBluetoothSwitchChanged);
            deviceList.setVisibility(View.GONE);
            bluetoothTab.setSelected(false);
            networkTab.setSelected(true);
            return;
        }

        bluetoothLayout.setVisibility(View.GONE);
        networkLayout.setVisibility(View.VISIBLE);
        enableSwitch.setChecked(true);
        permissionLayout.setVisibility(View.GONE);
        deviceList.setVisibility(View.VISIBLE);
        bluetoothTab.setSelected(false);
        networkTab.setSelected(true);

        // scan
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();

        // load bonded device first
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        // Bonded devices are listed before discovery results, filtered by name and by
        // pairedAddresses. The one whose address equals the saved host starts selected. For
        // example, a bonded "GPrinter 58" not yet listed is added and its address recorded.
        if (pairedDevices != null && pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                if (!pairedAddresses.contains(device.getAddress()) && isPrinterNameAllowed(device.getName())) {
                    DeviceItem item = new DeviceItem();
                    item.setName(device.getName());
                    item.setAddress(device.getAddress());
                    if (printerConfig != null && printerConfig.host.equals(device.getAddress())) {
                        item.setSelected(true);
                    }
                    deviceAdapter.addItem(item);
                    pairedAddresses.add(device.getAddress());
                }
            }
        }
    }

    /**
     * Only switching on acts. Switching off does not disable Bluetooth.
     */
    private void onBluetoothSwitchChanged(CompoundButton b, boolean isChecked) {
        if (isChecked) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 4096);
        }
    }

    void connectPrinter() {
        String address = addressField.getContent();
        String portStr = portField.getContent();

        // A port that fails to parse is logged and sent as 0.
        int port = 0;
        try {
            port = Integer.parseInt(portStr);
        } catch (Exception e) {
            AppLog.logException(e);
        }


        // With a saved connection id, a Bluetooth config is retried with the typed address and
        // port and its list row deselected. An IP config whose host and port both equal the fields
        // is tested and its IP remembered; otherwise a new IP connection is made. Without a saved
        // id, a new IP connection is always made.
        if (printerConfig != null && !TextUtils.isEmpty(printerConfig.connectionId)) {
            if (printerConfig.bluetooth) {
                presenter.retryConnectPrinter(printerConfig.connectionId, address, port, paperWidth);
                deviceAdapter.deselectByAddress(printerConfig.host);
            } else {
                if (address.equals(printerConfig.host) && port == printerConfig.port) {
                    CommonUtils.saveLastPrinterIp(this, printerConfig.host);
                    presenter.testPrinterConnection(printerConfig.connectionId);
                } else {
                    presenter.connectIpPrinter(address, port, paperWidth);
                }
            }
        } else {
           presenter.connectIpPrinter(address, port, paperWidth);
        }
        CommonUtils.hideKeyboard(addressField);
    }

    private void updateConnectButton() {
        String address = addressField.getContent();
        String portStr = portField.getContent();

        // Enabled only when the address is non-empty and fits the IP pattern and the port is
        // non-empty. A partly typed address such as "192.168" keeps it disabled.
        connectButton.setEnabled(!TextUtils.isEmpty(address) && Patterns.IP_ADDRESS.matcher(address).matches()
            && !TextUtils.isEmpty(portStr));

        //disconnect
        if (printerConfig != null) {
            // The label reads disconnect only when both fields equal the saved host and port as
            // text. Editing either field, for example changing port 9100 to 9101, switches it back
            // to connect.
            if (address.equals(printerConfig.host) && portStr.equals(String.valueOf(printerConfig.port))) {
                connectButton.setText(R.string.oc_button_disconnect);
            } else {
                connectButton.setText(R.string.oc_button_connect);
            }
        }
    }

    private boolean isPrinterNameAllowed(String name) {
        // Null or empty names are rejected. Otherwise, "Thermal Printer" lowercases to "thermal
        // printer" and passes on "print".
        if (TextUtils.isEmpty(name)) {
            return false;
        } else {
            for (String allowedName : PRINTER_NAME_FILTERS) {
                if (name.toLowerCase().contains(allowedName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onConnectSuccess() {
        MessageHelper.showToast(R.string.oc_label_printer_connect_success);
        connectButton.setText(R.string.oc_button_disconnect);
    }

    @Override
    public void onConnectFailed() {
        MessageHelper.showToast(R.string.oc_error_printer_connect_failed);
        connectButton.setText(R.string.oc_button_connect);
    }

    @Override
    public void onConnectError(String address) {
        MessageHelper.showToast(R.string.oc_error_printer_connect_failed);
        deviceAdapter.deselectByAddress(address);
    }

    @Override
    public void onDeviceConnected(DeviceItem selectedItem) {
        MessageHelper.showToast(R.string.oc_label_printer_connect_success);
        // The previously tracked item is unmarked before the new one is marked. The adapter is
        // then updated by address so the visible row matches.
        if (selectedDevice != null) {
            selectedDevice.setSelected(false);
        }
        selectedDevice = selectedItem;
        selectedDevice.setSelected(true);

        deviceAdapter.selectByAddress(selectedItem.getAddress());

    }

    @Override
    public void showPrinterInfo(PrinterConnection printerConfig) {
        this.printerConfig = printerConfig;
        // A missing config falls back to 58 mm; otherwise the saved mode is used as the width.
        this.paperWidth = this.printerConfig == null ? 58 : this.printerConfig.mode;

        // With no config, the last used IP fills the address field and the button state is
        // recomputed from the fields.
        if (printerConfig == null) {
            setPaperWidthLabel("58MM");
            addressField.setContent(CommonUtils.getLastPrinterIp(this));
            connectButton.setText(R.string.oc_button_connect);
            updateConnectButton();
            return;
        }

        // A Bluetooth config selects its row, clears the address field and disables connect. An IP
        // config fills host and port and shows disconnect when a connection id is present.
        if (printerConfig.bluetooth) {
            deviceAdapter.selectByAddress(printerConfig.host);
            addressField.setContent("");
            connectButton.setText(R.string.oc_button_connect);
            connectButton.setEnabled(false);
        } else {
            addressField.setContent(printerConfig.host);
            portField.setContent(String.valueOf(printerConfig.port));
            boolean isConnected = !TextUtils.isEmpty(printerConfig.connectionId);
            connectButton.setText(isConnected ? R.string.oc_button_disconnect : R.string.oc_button_connect);
            connectButton.setEnabled(true);
        }

        setPaperWidthLabel(PrinterConnection.isThermalModeValue(printerConfig.mode) ? "58MM" : "80MM");
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 4096: {
                // check permission for select BT
                startBluetoothScan();
                break;
            }
            case 4097: {
                // -1 is Activity.RESULT_OK. Results without the SELECTED_OPTION extra are ignored.
                if (resultCode == -1) {
                    if (data == null || data.getExtras() == null ||
                            !data.getExtras().containsKey("SELECTED_OPTION")) {
                        return;
                    }

                    final int selectedOption = data.getExtras().getInt("SELECTED_OPTION", 0);
                    // check if old printerConfig.mode is same with new select
                    if (printerConfig != null) {
                        boolean printerIsThermalMode = printerConfig.isThermalMode();
                        if (printerIsThermalMode && selectedOption == 0) {
                            return;
                        }

                        if (!printerIsThermalMode && selectedOption == 1) {
                            return;
                        }
                    }

                    // For example, option 1 sets paperWidth to 80, writes it into
                    // printerConfig.mode and saves it. Without a config, only the local width and
                    // labels change.
                    this.paperWidth = selectedOption == 0 ? 58 : 80;
                    if (printerConfig != null) {
                        printerConfig.mode = this.paperWidth;
                        presenter.savePrinter(printerConfig, false);
                    }
                    setPaperWidthLabel(PrinterConnection.isThermalModeValue(this.paperWidth) ? "58MM" : "80MM");
                }
                break;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without connect permission the receiver is unregistered. The exception
        // unregisterReceiver throws when the receiver was never registered is deliberately
        // swallowed.
        if (!PermissionUtils.hasBluetoothConnectPermission(this)) {
            try {
                unregisterReceiver(deviceFoundReceiver);
            } catch (Exception e) {

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops any running discovery and drops the adapter. Unregistering may fail if the
        // receiver was never registered or was already removed in onResume, so that failure is
        // ignored.
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter = null;

        try {
            unregisterReceiver(deviceFoundReceiver);
        } catch (Exception e) {

        }

    }

    /**
     * Handles discovery results. Bonded devices are left to the bonded-device loop in
     * startBluetoothScan, and listed addresses and names failing the filter are skipped. Any other
     * device is added, its address recorded, and it is preselected if it matches the saved host.
     */
    private final BroadcastReceiver deviceFoundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.getBondState() == (BluetoothDevice.BOND_BONDED)) {
                    return;
                }

                if (pairedAddresses.contains(device.getAddress())) {
                    return;
                }

                if (!isPrinterNameAllowed(device.getName())) {
                    return;
                }
                DeviceItem item = new DeviceItem();
                item.setName(device.getName());
                item.setAddress(device.getAddress());
                if (printerConfig != null && printerConfig.host.equals(device.getAddress())) {
                    item.setSelected(true);
                }
                deviceAdapter.addItem(item);
                pairedAddresses.add(device.getAddress());
            }
        }
    };

    @Override
    public void close() {
        finish();
    }

    /**
     * Both rows always show the same 58MM or 80MM label.
     */
    private void setPaperWidthLabel(String label) {
        paperWidthRow.setContent(label);
        printerModeRow.setContent(label);
    }

    private void refreshBluetoothState() {
        // The only place bluetoothAdapter is set to an adapter. Until this runs,
        // startBluetoothScan treats Bluetooth as unavailable and shows the enable prompt.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        enableSwitch.setChecked(bluetoothAdapter != null && bluetoothAdapter.isEnabled());
    }
}
