/*
 * Edits one kitchen printer. It either loads an existing printer by id or starts blank, then
 * connects it over the network (IP and port), Bluetooth or USB and writes its name, paper width,
 * print option and speed mode through a PrinterConnectPresenter. initViews wires the widgets and
 * asks the presenter for the printer. The presenter answers through the PrinterConfigView
 * callbacks (showPrinter, onPrinterConnectSuccess, onPrinterDeviceConnected), which set the
 * printer field that most handlers read. Picker screens return an index in the "SELECTED_OPTION"
 * extra to onActivityResult. Bluetooth discovery results arrive through a broadcast receiver that
 * is registered only once connect permission is held.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.InputFilters;
import com.ixtefen.android.ocha.commonui.util.KeyboardHelper;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrinterStatus;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionManager;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.domain.interactor.printing.model.DevicePrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.utils.Clock;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterConnectPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.view.DeviceItem;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ocha.presentation.widget.OptionPickerActivity_;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class KitchenPrinterSettingActivity extends KeyboardDismissActivity implements PrinterConfigView {

  /**
   * Request codes that tell the two option pickers and the system Bluetooth enable prompt apart
   * when their results reach onActivityResult.
   */
  private static final int REQUEST_CODE_PICK_PRINTER_MODE = 560;
  private static final int REQUEST_CODE_PICK_PRINT_OPTION = 561;
  private static final int REQUEST_CODE_ENABLE_BLUETOOTH = 4096;

  /**
   * Printer being edited. It stays null until showPrinter receives one, and while it is null most
   * handlers either return early or take their "new printer" branch.
   */
  private Printer printer;

  /**
   * When empty, the screen starts in create mode with a 58MM label and print option "1"; otherwise
   * initViews asks the presenter to load this printer.
   */
  String printerId;
  /**
   * A value of 1 lets confirmDeletePrinter delete even when canDelete is false, and it makes
   * initViews pass false to findPrinter.
   */
  Integer printerType = 0;
  /**
   * When true, initViews shows the USB tab and lists the attached USB devices.
   */
  boolean usbEnabled = false;

  OcActionBar actionBar;
  OcTitleEditRowView nameRow;
  OcTitleContentRowView printOptionRow;
  OcTitleEditRowView ipRow;
  OcTitleEditRowView portRow;
  OcTitleContentRowView printerModeRow;
  OcTitleSwitchRowView slowModeSwitch;
  OcTextView slowModeHint;
  OcTextView connectButtonMain;
  OcTextView statusText;
  View tabNetworkIndicator;
  View networkPanel;
  PrinterSettingsView bluetoothList;
  OcTextView networkTab;
  OcTextView bluetoothTab;
  OcTextView usbTab;
  PrinterSettingsView usbList;
  View tabDivider;
  OcTextView printerStatusLabel;
  OcTextView connectButton;

  /**
   * Paper width choice: 1 after picking index 0 (58MM), 2 after picking index 1 (80MM). It is kept
   * apart from printer so a printer that does not exist yet can still carry it, and it is copied
   * to printer.mode when saving.
   */
  private int printMode = 1;
  /**
   * Mirrored by the tab indicator's visibility; only the PrinterConfigView setter changes it.
   */
  private boolean networkTabSelected = false;
  private boolean canDelete = false;
  /**
   * Kitchen print option as a string code: "1" all items in one note, "2" grouped by item, "3" one
   * item per note. These line up with picker indexes 0, 1 and 2 through getPrintOptionIndex and
   * getPrintOptionValue.
   */
  private String printOption = "1";
  private PrinterConnectPresenter presenter;
  private BluetoothAdapter bluetoothAdapter;
  private DeviceItem selectedDevice = null;
  private UsbManager usbManager;

  //Bluetooth Print
  private static final String[] PRINTER_NAME_FILTERS = {"gpinter","print","icod","inner"};
  /**
   * Addresses already added to the Bluetooth list. The discovery receiver and the paired-device
   * pass in showBluetoothTab share it, so a device reached both ways is listed once. Nothing
   * clears it, so reopening the tab does not add rows twice.
   */
  private Set<String> discoveredAddresses = new HashSet<>();


  // Adds matching printers found during Bluetooth discovery
  private final BroadcastReceiver deviceFoundReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // registerDiscoveryReceiver subscribes only to ACTION_FOUND, so this check just ignores any
      // other action.
      String action = intent.getAction();
      if (BluetoothDevice.ACTION_FOUND.equals(action)) {
        BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

        // Bonded devices are skipped because showBluetoothTab lists them from getBondedDevices.
        // Repeats and names without a printer keyword are dropped as well.
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) return;
        if (discoveredAddresses.contains(device.getAddress())) return;
        if (!isPrinterNameMatch(device.getName())) return;

        DeviceItem deviceItem = new DeviceItem();
        deviceItem.setName(device.getName());
        deviceItem.setAddress(device.getAddress());

        // Pre-selects the row whose address matches the stored printer's ip, as isCurrentPrinter
        // decides.
        if (isCurrentPrinter(device.getAddress())) {
          deviceItem.setSelected(true);
        }
        bluetoothList.addPrinter(deviceItem);
        // Recorded only after the row is added, so a device rejected by the checks above can still
        // be listed later if it reports a matching name.
        discoveredAddresses.add(device.getAddress());
      }
    }
  };

  /**
   * Called once the views are bound. If there is no activity component it returns before any
   * setup, which leaves presenter null.
   */
  void initViews() {
    if (getActivityComponent() == null) {
      return;
    }
    // The presenter is injected before anything below calls it, such as findPrinter.
    presenter = new PrinterConnectPresenter(this);
    getActivityComponent().inject(presenter);
    // The network tab is the starting tab; showing it also cancels any Bluetooth scan.
    showNetworkTab();

    actionBar.setActionListener(new OcActionBar.ActionListener() {
      @Override
      public void onBackClick() {
        // Without a printer or its device record there is nothing stored to compare against, so
        // the screen simply closes.
        if (printer == null || printer.devicePrinter == null) {
          finish();
          return;
        }

        // Each editable value is compared with the stored printer, and a save is sent only if at
        // least one differs. Otherwise the screen finishes without a presenter call.
        boolean changed = false;

        if (printer.mode != printMode){
          printer.mode = printMode;
          changed = true;
        }

        String name = nameRow.getContent();
        if (!name.equals(printer.name)) {
          // An empty name field is saved as the default kitchen printer title rather than as an
          // empty string.
          printer.name = TextUtils.isEmpty(name) ?
              getString(R.string.oc_title_kitchen_printer) : name;
          changed = true;
        }

        // This is the only place a print option picked in this screen is written to an existing
        // printer; onActivityResult only updates the field and label.
        if (!printOption.contentEquals(printer.getKitchenOption())) {
          printer.setKitchenOption(printOption);
          changed = true;
        }

        if (changed) {
          // true is the same flag the private savePrinter forwards as finishOnSave.
          presenter.savePrinter(printer, true);
        } else {
          finish();
        }
      }

      @Override
      public void onActionClick() {
        // do nothing
      }
    });

    // Input filters limit what the port and IP fields accept; the watchers below recheck the
    // connect button after every edit.
    portRow.setInputFilter(new InputFilters.PortInputFilter());
    ipRow.setInputFilter(new InputFilters.IpAddressInputFilter());

    ipRow.addTextWatcher(new TextWatcher() {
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

    portRow.addTextWatcher(new TextWatcher() {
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

    // The print option row is shown only to users with the PRINTER_BY_ITEM_SETTING permission, and
    // openPrintOptionPicker checks the same permission.
    printOptionRow.setVisibility(PermissionManager.hasPermission(UserAction.PRINTER_BY_ITEM_SETTING) ? View.VISIBLE : View.GONE);

    // Both slow mode controls start hidden; showPrinter decides which of them to reveal once a
    // printer is loaded.
    slowModeHint.setVisibility(View.GONE);
    slowModeSwitch.setVisibility(View.GONE);

    if (!TextUtils.isEmpty(printerId)) {
      // The flag is false only when printerType is 1. The slow mode listeners are bound only for
      // an existing printer.
      presenter.findPrinter(printerId, printerType != 1);
      bindSlowModeSwitch();
    } else {
      setPrinterModeText("58MM");
      printOptionRow.setContent(getPrintOptionLabel(printOption));
    }
    // If scan permission is granted, Bluetooth is set up; if it is denied, the Bluetooth switch is
    // shown as off.
    PermissionUtils.requireBluetoothScan(this, () -> {
      return onPermissionGranted();
    }, () -> {
      return onPermissionDenied();
    });

    if (usbEnabled) {
      usbTab.setVisibility(View.VISIBLE);
      setupUsbPrinters();
    }

    // Keyboard helper for this activity; the field is assigned here rather than declared in this
    // class.
    this.lifecycleHelper = new KeyboardHelper(this);
  }

  /**
   * Returns Void so it can serve as the value-returning callback that requireBluetoothScan takes.
   */
  private Void onPermissionGranted() {
    setupBluetooth();
    return null;
  }

  private Void onPermissionDenied() {
    bluetoothList.setBluetoothSwitchChecked(false);
    return null;
  }

  /**
   * Only turning the switch off while isHighSpeedMode() is true asks for confirmation. Turning it
   * on needs no handling here, because showPrinter shows the switch only in that mode.
   */
  private void bindSlowModeSwitch() {
    slowModeSwitch.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (printer == null || presenter == null) {
          return;
        }
        if (!isChecked && printer.isHighSpeedMode()) {
          showConfirmSlowModeOffDialog();
        }
      }
    });
    setupSlowModeHint();
  }

  /**
   * Makes the hint tappable to ask for slow mode and highlights its action words. For example,
   * with hint text "A" and press label "B", the content is "A B", start is 2, and the green bold
   * spans cover characters 2 to 3. indexOf finds the first occurrence of the press label.
   */
  private void setupSlowModeHint() {
    slowModeHint.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The click does nothing until a printer is loaded, or when the printer is already in high
        // speed mode.
        if (printer == null) {
          return;
        }
        if (!printer.isHighSpeedMode()) {
          showConfirmSlowModeDialog();
        }
      }
    });
    final String pressLabel = getString(R.string.oc_label_hint_slow_printer_mode_press);
    String content = getString(R.string.oc_label_hint_slow_printer_mode) + " " + pressLabel;
    SpannableString spannableString = new SpannableString(content);
    int start = content.indexOf(pressLabel);
    ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.oc_green));
    spannableString.setSpan(fcs, start, start + pressLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    StyleSpan ss = new StyleSpan(Typeface.BOLD);
    spannableString.setSpan(ss, start, start + pressLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    slowModeHint.setText(spannableString);
  }

  /**
   * Lists every USB device attached right now. Each row uses the device name as both its name and
   * its address and keeps the UsbDevice object.
   */
  private void setupUsbPrinters() {
    usbList.setPrinterContainerVisible(false);
    usbList.setPrinterMode(getResources().getString(R.string.oc_label_usb));
    // The application context is used to get the USB service.
    usbManager = (UsbManager) getApplicationContext().getSystemService(Context.USB_SERVICE);
    usbList.setListItemClickListener(new BaseListAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(Object data, int position) {
        onDeviceSelected((DeviceItem) data, position);
      }

      public void onDeviceSelected (DeviceItem deviceItem, int position) {
        if (deviceItem != null && deviceItem.getUsbDevice() != null && deviceItem.getUsbDevice().getVendorId() > 0 && deviceItem.getUsbDevice().getProductId() <= 0) {
        }
      }
    });

    // The device list is read once. Devices attached later appear only when this screen is set up
    // again.
    for (UsbDevice usbDevice : usbManager.getDeviceList().values()) {
      AppLog.logDebug("Found USB Device: " + usbDevice.getDeviceName() + "  vendor_id: " + usbDevice.getVendorId() + " product_id: " + usbDevice.getProductId());
      DeviceItem item = new DeviceItem();
      item.setName(usbDevice.getDeviceName());
      item.setAddress(usbDevice.getDeviceName());
      item.setUsbDevice(usbDevice);
      usbList.addPrinter(item);
    }
  }

  /**
   * A null default adapter means no Bluetooth hardware, and the switch is then shown as off.
   */
  private void setupBluetooth() {
    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    bluetoothList.setBluetoothSwitchChecked(bluetoothAdapter != null && bluetoothAdapter.isEnabled());
    bluetoothList.setListItemClickListener((data, position) -> {
      onDeviceItemClick(data, position);
    });
    // Without connect permission, the check starts a permission request instead.
    // onPermissionGranted(int) then registers the receiver when BLUETOOTH_CONNECT is granted.
    if (checkBluetoothPermission()) {
      registerDiscoveryReceiver();
    }
  }

  /**
   * Ignores null rows, rows without an address and the row that is already selected, so tapping
   * the current device does not reconnect it.
   */
  private void onDeviceItemClick(DeviceItem deviceItem,  int position) {
    if (deviceItem == null
        || TextUtils.isEmpty(deviceItem.getAddress())
        || deviceItem.isSelected()) {
      return;
    }
    // Any running scan is stopped before the connection attempt.
    if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
      bluetoothAdapter.cancelDiscovery();
    }
    boolean isInnerPrinter = false;
    // A name starting with "inner" in any letter case marks the device as an inner printer for the
    // presenter.
    if (deviceItem.getName() != null && deviceItem.getName().toLowerCase().startsWith("inner")) {
      isInnerPrinter = true;
    }
    String printerName = nameRow.getContent();
    if (TextUtils.isEmpty(printerName)) {
      printerName = getString(R.string.oc_title_kitchen_printer);
    }
    // An existing printer may move to this device only if it is USB, has no device record, or is
    // disconnected. Otherwise a hint toast is shown and nothing connects. With no printer id or
    // printer, a new printer is connected.
    if(!TextUtils.isEmpty(printerId) && printer!=null) {
      if(printer.isUsbConnection() || printer.devicePrinter == null || printer.devicePrinter.status == PrinterStatus.PRINTER_STATUS_DISCONNECTED.id) {
        presenter.connectDevicePrinter(printer, deviceItem, printerName, printMode, isInnerPrinter, printOption);
      }
      else {
        MessageHelper.showToast(R.string.oc_label_switch_printer_hint);
      }
    }
    else {
      presenter.connectDevicePrinter(null, deviceItem, printerName, printMode, isInnerPrinter, printOption);
    }
  }

  /**
   * Returns false right after asking for BLUETOOTH_CONNECT. The caller must not register yet; the
   * grant callback finishes the work.
   */
  private boolean checkBluetoothPermission() {
    if (!PermissionUtils.hasBluetoothConnectPermission(this)) {
      PermissionUtils.requestPermission(this, PermissionUtils.Permissions.BLUETOOTH_CONNECT);
      return false;
    }
    return true;
  }

  /**
   * Receives ACTION_FOUND broadcasts for the whole life of the activity. onResume and onDestroy
   * unregister it.
   */
  private void registerDiscoveryReceiver() {
    IntentFilter filterr = new IntentFilter(BluetoothDevice.ACTION_FOUND);
    registerReceiver(deviceFoundReceiver, filterr);
  }

  /**
   * Non-cancelable dialog that is dismissed by either button because autoDismiss is on.
   */
  private void showConfirmSlowModeDialog() {
    (new MaterialDialog.Builder(this))
        .cancelable(false)
        .title(getResources().getString(R.string.oc_label_confirm_slow_printer_mode))
        .positiveText(R.string.oc_button_yes_turn_on)
        .negativeText(R.string.oc_button_cancel)
        .content(getString(R.string.oc_label_confirm_slow_printer_mode_content))
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(MaterialDialog md, DialogAction action) {
            if (printer == null || presenter == null) {
              md.dismiss();
              return;
            }
            // Speed mode 2 is saved without closing the screen. The hint's click listener is then
            // removed, so the prompt cannot open again on this screen.
            printer.printerSpeedMode = 2;
            presenter.savePrinter(printer, false);
            slowModeHint.setOnClickListener(null);
          }
        })
        .onNegative(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(MaterialDialog md, DialogAction action) {
            md.dismiss();
          }
        })
        .canceledOnTouchOutside(false)
        .autoDismiss(true)
        .show();
  }

  /**
   * Confirms turning off the mode the switch represents. It is shown after the switch has already
   * flipped off.
   */
  private void showConfirmSlowModeOffDialog() {
    (new MaterialDialog.Builder(this))
        .cancelable(false)
        .title(getResources().getString(R.string.oc_label_confirm_slow_printer_mode_off))
        .positiveText(R.string.oc_button_yes_turn_off)
        .negativeText(R.string.oc_button_cancel)
        .content(getString(R.string.oc_label_confirm_slow_printer_mode_content_off))
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(MaterialDialog md, DialogAction action) {
            if (printer == null || presenter == null) {
              md.dismiss();
              return;
            }
            // Speed mode 1 is saved without closing the screen.
            printer.printerSpeedMode = 1;
            presenter.savePrinter(printer, false);
          }
        })
        .onNegative(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(MaterialDialog md, DialogAction action) {
            md.dismiss();
            // Cancelling flips the switch back on. The switch listener ignores the checked state,
            // so this does not open another dialog.
            slowModeSwitch.setChecked(true);
          }
        })
        .canceledOnTouchOutside(false)
        .autoDismiss(true)
        .show();
  }

  @Override
  protected BasePresenter getBasePresenter() {
    // Null if initViews returned early because there was no activity component.
    return presenter;
  }

  @Override
  public boolean isNetworkTabSelected() {
    return networkTabSelected;
  }

  @Override
  public void setNetworkTabSelected(boolean networkTabSelected) {
    this.networkTabSelected = networkTabSelected;
    // The indicator's visibility follows the flag.
    tabNetworkIndicator.setVisibility(networkTabSelected ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onBackPressed() {
    // The system back press closes without the change check and save that the action bar back
    // button performs.
    finish();
  }

  @Override
  public void scheduleStandbyIfIdle() {
    // Closing the screen is the whole response here.
    finish();
  }

  /**
   * Brings the printer's fields in line with the screen and saves them. connected picks the device
   * status, and finishOnSave is handed to the presenter. With no printer, no connection and a
   * finish requested, it simply finishes; otherwise a missing printer is created with the current
   * time as its add time.
   */
  private void savePrinter(boolean connected, boolean finishOnSave) {
    if (printer == null) {
      if (!connected && finishOnSave) {
        finish();
        return;
      }
      printer = new Printer();
      printer.addTime = TimeUtils.now();
    }

    // Mode is copied before the name check, so the value from onActivityResult is already set on
    // printer.
    printer.mode = printMode;

    String printerName = nameRow.getContent();
    // An unchanged name with connected false and finishOnSave true counts as "nothing to save" and
    // only finishes. With finishOnSave false, as in onActivityResult, it always goes on to save.
    if (!printerName.equals(printer.name)) {
      printer.name = TextUtils.isEmpty(printerName) ?
          getString(R.string.oc_title_kitchen_printer) : printerName;
    } else if (!connected && finishOnSave) {
      // No change so finish
      finish();
      return;
    }

    // A missing device record is created and tied to this printer's clientId and this device's
    // key.
    if (printer.devicePrinter == null) {
      DevicePrinter devicePrinter = new DevicePrinter();
      devicePrinter.printerCid = printer.clientId;
      devicePrinter.deviceKey = Clock.getDeviceKey();
      printer.devicePrinter = devicePrinter;
    }
    if (connected) {
      printer.devicePrinter.status = PrinterStatus.PRINTER_STATUS_CONNECTED.id;
      printer.devicePrinter.enabled = true;
      // Network address fields are copied only for non-USB printers. If the port text does not
      // parse, the failure is logged and the old port is kept.
      if (!printer.isUsbConnection()) {
        printer.ip = ipRow.getContent();
        try {
          printer.port = Integer.parseInt(portRow.getContent());
        } catch (NumberFormatException e) {
          AppLog.logException(e);
        }
      }
    } else {
      printer.devicePrinter.status = PrinterStatus.PRINTER_STATUS_DISCONNECTED.id;
      printer.devicePrinter.enabled = true;
    }
    presenter.savePrinter(printer, finishOnSave);
  }

  /**
   * A port that does not parse is logged and sent as 0. For a connected USB printer,
   * disconnectIfConnected handles the tap. A connected network printer falls through to
   * connectNetworkPrinter, which disconnects it when IP and port match.
   */
  void connectButton() {
    String ip = ipRow.getContent();
    String port = portRow.getContent();
    boolean slowModeChecked = slowModeSwitch.isChecked();
    int portInt = 0;
    try {
      portInt = Integer.parseInt(port);
    } catch (Exception e) {
      AppLog.logException(e);
    }
    CommonUtils.hideKeyboard(ipRow);
    if (printer != null && printer.isConnected()) {
      boolean isDisConnected = disconnectIfConnected();
      if (isDisConnected) {
        return;
      }
    }
    connectNetworkPrinter(ip, portInt, slowModeChecked);
  }

  /**
   * Same flow as connectButton, but disconnectIfConnected runs even when the printer is not
   * connected, so a disconnected USB printer is reconnected through the presenter.
   */
  void connectButtonMain() {
    boolean isDisConnected = disconnectIfConnected();
    if (!isDisConnected) {
      String ip = ipRow.getContent();
      String port = portRow.getContent();
      boolean slowModeChecked = slowModeSwitch.isChecked();
      int portInt = 0;
      try {
        portInt = Integer.parseInt(port);
      } catch (Exception e) {
        AppLog.logException(e);
      }

      connectNetworkPrinter(ip, portInt, slowModeChecked);
    }
  }

  private void connectNetworkPrinter(String ip,int port, boolean slowModeChecked) {
    String printerName = nameRow.getContent();
    if (TextUtils.isEmpty(printerName)) {
      printerName = getString(R.string.oc_title_kitchen_printer);
    }
    if (printer != null  && ip.equals(printer.ip) && port == printer.port && printer.isConnected()) {
      printer.devicePrinter.status = PrinterStatus.PRINTER_STATUS_DISCONNECTED.id;
      presenter.savePrinter(printer, true);
      return;
    }
    presenter.connectNetworkPrinter(printer, ip, port, printMode, printerName, slowModeChecked, printOption);
  }

  /**
   * Returns true when the tap was handled as a USB action. A connected USB printer is saved as
   * disconnected, and any other USB printer is reconnected. Non-USB or missing printers return
   * false.
   */
  private boolean disconnectIfConnected() {
    if (printer != null && printer.isUsbConnection()) {
      if (printer.devicePrinter != null && printer.isConnected()) {
        printer.devicePrinter.status = PrinterStatus.PRINTER_STATUS_DISCONNECTED.id;
        presenter.savePrinter(printer, true);
        return true;
      } else {
        presenter.connectPrinter(printer);
        return true;
      }
    } 
    return false;
  }

  /**
   * The option order here must match getPrintOptionIndex and getPrintOptionValue, because the
   * picker returns only an index.
   */
  void openPrintOptionPicker() {
    if (!PermissionManager.hasPermission(UserAction.PRINTER_BY_ITEM_SETTING)) {
      return;
    }
    ArrayList<String> options = new ArrayList<>();
    options.add(getString(R.string.oc_label_all_item_in_one_note));
    options.add(getString(R.string.oc_label_group_by_items));
    options.add(getString(R.string.oc_label_one_item_per_note));

    int selectedIndex = getPrintOptionIndex(printOption);

    OptionPickerActivity_.intent(this)
        .title(getString(R.string.oc_label_printing_option))
        .options(options)
        .singleChoice(true)
        .selectedIndex(selectedIndex)
        .startForResult(REQUEST_CODE_PICK_PRINT_OPTION);
    overridePendingTransition(R.anim.oc_slide_in_right, 0);
  }

  /**
   * Deletion is a soft delete. Printer and device record are marked disabled and saved, and the
   * true flag is passed as in the other final saves. When deletion is not allowed, an error dialog
   * with only a yes button (0 for the negative text) is shown.
   */
  void confirmDeletePrinter() {
    if (printer == null) {
      return;
    }
    if (canDelete || printerType.equals(1)) {
      MessageHelper.showStyledConfirmDialog(this, R.string.oc_button_confirm_delete_kitchen_printer,
          R.string.oc_button_yes, R.string.oc_button_no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              printer.enabled = false;
              if (printer.devicePrinter != null) {
                printer.devicePrinter.enabled = false;
              }
              presenter.savePrinter(printer, true);
            }
          }, null);
    } else {
      MessageHelper.showStyledConfirmDialog(this, R.string.oc_error_delete_printer,
          R.string.oc_button_yes, 0, null, null);
    }
  }

  /**
   * Trace: a receipt-mode printer gives selectedIndex 1, and 1 ^ 1 passes 0, the "58MM" row, which
   * is the label showPrinter shows for receipt mode. Without a printer, isValidMode(printMode)
   * likewise leads to row 0, matching the label chosen in onActivityResult.
   */
  void openPrinterModePicker() {
    int selectedIndex = 0;
    if (printer == null) {
      if (Printer.isValidMode(printMode)) {
        selectedIndex = 1;
      }
    } else {
      if (printer.isReceiptMode()) {
        selectedIndex = 1;
      }
    }
    ArrayList<String> options = new ArrayList<>();
    options.add("58MM");
    options.add("80MM");
    OptionPickerActivity_.intent(this)
        .title(getString(R.string.oc_title_printer_mode))
        .options(options)
        .singleChoice(true)
        .selectedIndex(selectedIndex ^ 1)
        .startForResult(REQUEST_CODE_PICK_PRINTER_MODE);
    overridePendingTransition(R.anim.oc_slide_in_right, 0);
  }

  /**
   * Leaving the Bluetooth tab also stops any running scan.
   */
  void showNetworkTab() {
    networkPanel.setVisibility(View.VISIBLE);
    bluetoothList.setVisibility(View.GONE);
    usbList.setVisibility(View.GONE);
    networkTab.setSelected(true);
    bluetoothTab.setSelected(false);
    usbTab.setSelected(false);
    if(bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
      bluetoothAdapter.cancelDiscovery();
    }
  }

  void showUsbTab() {
    networkTab.setSelected(false);
    bluetoothTab.setSelected(false);
    usbTab.setSelected(true);
    usbList.setVisibility(View.VISIBLE);
    networkPanel.setVisibility(View.GONE);
    bluetoothList.setVisibility(View.GONE);
  }

  /**
   * Passes three gates before scanning. Missing location permissions are requested, and
   * onPermissionGranted(int) reopens this tab. Missing scan permission returns silently. A
   * disabled adapter shows the list with its switch off.
   */
  void showBluetoothTab() {

    if (!PermissionUtils.areAllGranted(this, new PermissionUtils.Permissions[] {
        PermissionUtils.Permissions.BLUETOOTH_RELATED_COARSE,
        PermissionUtils.Permissions.BLUETOOTH_RELATED_FINE
    })) {
      PermissionUtils.requestPermissions(this,
          PermissionUtils.Permissions.BLUETOOTH_RELATED_FINE.getRequestCode(),
          new PermissionUtils.Permissions[] {
              PermissionUtils.Permissions.BLUETOOTH_RELATED_COARSE,
              PermissionUtils.Permissions.BLUETOOTH_RELATED_FINE
          });
      return;
    }

    if (!PermissionUtils.hasBluetoothScanPermission(this)) {
      return;
    }
    if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
      networkPanel.setVisibility(View.GONE);
      bluetoothList.setVisibility(View.VISIBLE);
      usbList.setVisibility(View.GONE);
      bluetoothList.setBluetoothSwitchChecked(false);
      // The switch listener is attached only in this disabled-adapter branch; turning the switch
      // on asks the system to enable Bluetooth.
      bluetoothList.setSwitchCheckListener((buttonView, isChecked) -> onBluetoothSwitchChanged(buttonView, isChecked));
      bluetoothList.setPrinterListVisible(false);
      networkTab.setSelected(false);
      bluetoothTab.setSelected(true);
      usbTab.setSelected(false);
      return;
    }

    networkPanel.setVisibility(View.GONE);
    bluetoothList.setVisibility(View.VISIBLE);
    usbList.setVisibility(View.GONE);
    bluetoothList.setPrinterContainerVisible(false);
    bluetoothList.setPrinterListVisible(true);
    networkTab.setSelected(false);
    bluetoothTab.setSelected(true);
    usbTab.setSelected(false);

    // Cancelling first makes startDiscovery begin a fresh scan each time the tab opens.
    if (bluetoothAdapter.isDiscovering()) {
      bluetoothAdapter.cancelDiscovery();
    }
    bluetoothAdapter.startDiscovery();
    // Paired printers are added here directly, because the discovery receiver skips bonded
    // devices.
    Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
    if (pairedDevices != null && pairedDevices.size() > 0) {
      for (BluetoothDevice device : pairedDevices) {
        if (!discoveredAddresses.contains(device.getAddress())
            && isPrinterNameMatch(device.getName())) {
          DeviceItem deviceItem = new DeviceItem();
          deviceItem.setName(device.getName());
          deviceItem.setAddress(device.getAddress());
          if (isCurrentPrinter(device.getAddress())) {
            deviceItem.setSelected(true);
          }
          bluetoothList.addPrinter(deviceItem);
          discoveredAddresses.add(device.getAddress());
        }
      }
    }
  }

  /**
   * Turning the switch off has no effect here. The result of the enable prompt reopens the
   * Bluetooth tab through onActivityResult whatever the user chose.
   */
  private void onBluetoothSwitchChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
      startActivityForResult(enableBtIntent, REQUEST_CODE_ENABLE_BLUETOOTH);
    }
  }

  /**
   * USB printers keep the button as it is. Otherwise the button is enabled only when the IP is
   * non-empty and matches Patterns.IP_ADDRESS and the port is non-empty; "192.168.1", for example,
   * fails the pattern. The label reads disconnect only while the fields equal the connected
   * printer's saved address.
   */
  private void updateConnectButton() {
    if (printer != null && printer.isUsbConnection()) {
      return;
    }
    String ip = ipRow.getContent();
    String port = portRow.getContent();
    connectButtonMain.setEnabled(!TextUtils.isEmpty(ip) && Patterns.IP_ADDRESS.matcher(ip).matches() && !TextUtils.isEmpty(port));

    if (printer != null) {
      if (ip.equals(printer.ip) && port.equals(String.valueOf(printer.port)) && printer.isConnected()) {
        connectButtonMain.setText(R.string.oc_button_disconnect_printer);
      } else {
        connectButtonMain.setText(R.string.oc_button_connect_printer);
      }
    }
  }

  /**
   * Case-insensitive substring test against the name filters; for example, "MyPrinter-58" matches
   * "print". Null or empty names never match.
   */
  private boolean isPrinterNameMatch(String printerName) {
    if (TextUtils.isEmpty(printerName)) {
      return false;
    }
    for (String filter : PRINTER_NAME_FILTERS) {
      if (printerName.toLowerCase().contains(filter)) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  protected void onPermissionGranted(int requestCode) {

    // Either location permission reopens the Bluetooth tab that asked for it.
    if (requestCode == PermissionUtils.Permissions.BLUETOOTH_RELATED_COARSE.getRequestCode()) {
      showBluetoothTab();
      return;
    }
    if (requestCode == PermissionUtils.Permissions.BLUETOOTH_RELATED_FINE.getRequestCode()) {
      showBluetoothTab();
      return;
    }
    // The scan and connect codes are acted on only from Android 12 (API level 31, VERSION_CODES.S)
    // onward.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && requestCode == PermissionUtils.Permissions.BLUETOOTH_SCAN.getRequestCode()) {
      setupBluetooth();
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && requestCode == PermissionUtils.Permissions.BLUETOOTH_CONNECT.getRequestCode()) {
      registerDiscoveryReceiver();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // Index 0 maps to mode 1 (58MM) and anything else to mode 2. Picking the width the printer
      // already has returns without change; for example, a receipt-mode printer with index 0 stops
      // here.
      case REQUEST_CODE_PICK_PRINTER_MODE: {
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("SELECTED_OPTION")) {
          int index = data.getExtras().getInt("SELECTED_OPTION", 0);
          if (printer != null) {
            boolean is58mm = printer.isReceiptMode();
            if (is58mm && index == 0) {
              return;
            } else if (!is58mm && index == 1) {
              return;
            }
          }
          if (index == 0) {
            printMode = 1;
          } else {
            printMode = 2;
          }
          String modeText = Printer.isValidMode(printMode) ? "58MM" : "80MM";
          setPrinterModeText(modeText);
          // A loaded printer is saved at once without closing; a new printer keeps the mode only
          // in printMode.
          if (printer != null) {
            printer.mode = printMode;
            savePrinter(printer.isConnected(), false);
          }
        }
        break;
      }
      case REQUEST_CODE_PICK_PRINT_OPTION: {
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("SELECTED_OPTION")) {
          int index = data.getExtras().getInt("SELECTED_OPTION", 0);
          // Only the field and label change here; an existing printer stores it when the action
          // bar back button saves.
          printOption = getPrintOptionValue(index);
          printOptionRow.setContent(getPrintOptionLabel(printOption));
        }
        break;
      }
      case REQUEST_CODE_ENABLE_BLUETOOTH:
        showBluetoothTab();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // If connect permission is missing on return, the receiver is dropped. unregisterReceiver
    // throws when the receiver is not registered, and that exception is ignored.
    if (!PermissionUtils.hasBluetoothConnectPermission(this)) {
      try {
        unregisterReceiver(deviceFoundReceiver);
      } catch (Exception ignored) {
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Any scan is stopped before the adapter reference is cleared; unregistering is attempted even
    // if it never happened.
    if (bluetoothAdapter != null) {
      bluetoothAdapter.cancelDiscovery();
    }
    bluetoothAdapter = null;
    try {
      unregisterReceiver(deviceFoundReceiver);
    } catch (Exception ignored) {
    }
  }

  @Override
  public void onPrinterConnected() {
    // Success shows a toast, flips the main button to disconnect and reveals the status text.
    MessageHelper.showToast(R.string.oc_label_printer_connect_success);
    connectButtonMain.setText(R.string.oc_button_disconnect_printer);
    statusText.setVisibility(View.VISIBLE);
  }

  @Override
  public void onPrinterConnectFailed() {
    MessageHelper.showToast(R.string.oc_error_printer_connect_failed);
    connectButtonMain.setText(R.string.oc_button_connect_printer);
  }

  /**
   * Any value other than "2" or "3" gets the all-items-in-one-note label.
   */
  private String getPrintOptionLabel(String option) {
    if (option.contentEquals("2")) {
      return getString(R.string.oc_label_group_by_items);
    }
    if (option.contentEquals("3")) {
      return getString(R.string.oc_label_one_item_per_note);
    }
    return getString(R.string.oc_label_all_item_in_one_note);
  }

  /**
   * Inverse of getPrintOptionValue; unknown codes fall back to index 0.
   */
  private int getPrintOptionIndex(String option) {
    if (option.contentEquals("2")) {
      return 1;
    }
    if (option.contentEquals("3")) {
      return 2;
    }
    return 0;
  }

  /**
   * Fills the screen from the printer and becomes the printer every later handler uses. A null
   * printer resets everything to create mode with mode 1, option "1" and disabled connect buttons.
   */
  @Override
  public void showPrinter(Printer printer) {
    this.printer = printer;
    this.printMode = (this.printer == null ? 1 : this.printer.mode);
    if (printer != null) {
      setPrinterNameText(printer.name);
      actionBar.setTitle(this.printer.name);
      // A USB printer opens the Bluetooth tab, clears the IP and fills the port with "9100".
      if(printer.isUsbConnection()) {
        showBluetoothTab();
        ipRow.setContent("");
        portRow.setContent("9100");
      }
      else {
        ipRow.setContent(printer.ip);
        portRow.setContent(String.valueOf(printer.port));
      }
      
      if (printer.isConnected()) {
        connectButtonMain.setText(R.string.oc_button_disconnect_printer);
        connectButton.setText(R.string.oc_button_disconnect_printer);
      } else {
        connectButtonMain.setText(R.string.oc_button_connect_printer);
        connectButton.setText(R.string.oc_button_connect_printer);
      }

      connectButtonMain.setEnabled(true);

      connectButton.setEnabled(true);

      statusText.setVisibility(View.VISIBLE);
      printerStatusLabel.setVisibility(View.VISIBLE);

      String modeText = printer.isReceiptMode() ? "58MM" : "80MM";
      setPrinterModeText(modeText);

      // In high speed mode the switch is shown checked with a plain message. Otherwise only the
      // hint is shown, made tappable by setupSlowModeHint.
      if (printer.isHighSpeedMode()) {
        slowModeSwitch.setChecked(printer.isHighSpeedMode());
        slowModeSwitch.setVisibility(View.VISIBLE);
        slowModeHint.setText(R.string.oc_label_msg_slow_printer_mode);
        slowModeHint.setVisibility(View.VISIBLE);
      } else {
        slowModeSwitch.setVisibility(View.GONE);
        slowModeHint.setVisibility(View.VISIBLE);
        setupSlowModeHint();
      }
      // The stored kitchen option replaces any earlier choice in printOption.
      printOption = printer.getKitchenOption();
      printOptionRow.setContent(getPrintOptionLabel(printOption));
      printOptionRow.setVisibility(PermissionManager.hasPermission(UserAction.PRINTER_BY_ITEM_SETTING) ? View.VISIBLE : View.GONE);

    } else {
      setPrinterModeText("58MM");
      setPrinterNameText("");
      ipRow.setContent("");
      connectButtonMain.setText(R.string.oc_button_connect_printer);
      connectButtonMain.setEnabled(false);
      statusText.setVisibility(View.GONE);

      connectButton.setText(R.string.oc_button_connect_printer);
      connectButton.setEnabled(false);
      printerStatusLabel.setVisibility(View.GONE);

      printOption = "1";
      printOptionRow.setContent(getPrintOptionLabel(printOption));
    }
  }

  @Override
  public void setCanDelete(Boolean canDelete) {
    // Read together with printerType by confirmDeletePrinter.
    this.canDelete = canDelete;
  }

  @Override
  public void onPrinterDisconnected(String macAddress) {
    MessageHelper.showToast(R.string.oc_error_printer_connect_failed);
    // The row with this address is marked as disconnected after the failure toast.
    bluetoothList.setDisconnectPrinter(macAddress);
  }

  @Override
  public void onPrinterConnectSuccess(Printer printer) {
    MessageHelper.showToast(R.string.oc_label_printer_connect_success);
    // showPrinter runs first so that savePrinter(true, true) writes the newly connected printer,
    // including the IP and port fields it has just filled.
    bluetoothList.setConnectedPrinter(printer.ip);
    showPrinter(printer);
    savePrinter(true, true);
  }

  @Override
  public void onPrinterDeviceConnected(DeviceItem deviceItem) {
    MessageHelper.showToast(R.string.oc_label_printer_connect_success);
    // Keeps a single selected row: the previous device is unselected before the new one is marked.
    // onDeviceItemClick then ignores taps on the selected row.
    if (selectedDevice != null) {
      selectedDevice.setSelected(false);
    }
    selectedDevice = deviceItem;
    selectedDevice.setSelected(true);
    bluetoothList.setConnectedPrinter(deviceItem.getAddress());
  }

  private void setPrinterNameText(String name) {
    nameRow.setContent(name);
  }

  /**
   * Keeps the mode label of the network row and of the Bluetooth list the same.
   */
  private void setPrinterModeText(String mode) {
    printerModeRow.setContent(mode);
    bluetoothList.setPrinterMode(mode);
  }

  private boolean isCurrentPrinter(String address) {
    // A row counts as the current printer only when its address equals printer.ip and the printer
    // is both enabled and connected.
    return printer != null && printer.ip.equals(address) && printer.enabled && printer.isConnected();
  }

  /**
   * Maps picker index 1 to "2", index 2 to "3" and any other index to "1".
   */
  private String getPrintOptionValue(int index) {
    if (index == 1) {
      return "2";
    }
    if (index == 2) {
      return "3";
    }
    return "1";
  }
}
