/*
 * Lets the user pick a printer from attached USB devices or nearby Bluetooth devices, connect it,
 * choose a paper size, and toggle or disable it. setupViews builds both lists, asks the presenter
 * to load the saved printer (returned through showPrinterInfo) and fills the USB list. Bluetooth
 * devices come from two sources: discovery broadcasts handled by bluetoothReceiver, and the bonded
 * devices that connectWithBluetooth3 adds. seenAddresses keeps a device found both ways from
 * appearing twice. A USB click either connects at once or first asks for USB permission, answered
 * through usbPermissionReceiver. Both paths end in presenter.connectPrinter, whose success
 * callback onPrinterConnected fills the shared selectedPrinter and is58mm state that the lists,
 * the paper dialog and the connect and delete actions read.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrinterMode;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrinterStatus;
import com.ixtefen.android.ocha.domain.interactor.printing.model.DevicePrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterWithSettings;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.utils.Clock;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.LabelPrinterPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.view.DeviceItem;
import com.ixtefen.android.ocha.presentation.view.setting.view.DeviceListAdapter;
import com.ixtefen.android.ocha.presentation.view.setting.view.PrinterItemView;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Activity for printer setting.
 */
public class PrinterSettingActivity extends BaseOchaActivity implements PrintSettingView {

  /**
   * Lowercase substrings matched by isPrinterName; a device name containing any one of them counts
   * as a printer.
   */
  private static final String[] printerKeywords = {"gpinter", "print", "icod", "inner"};

  OcActionBar actionBar;

  View loadingView;

  OcTitleContentRowView paperSizeRow;

  LinearLayout bluetoothOffPanel;

  LinearLayout bluetoothPanel;

  SwitchCompat bluetoothSwitch;

  RecyclerView bluetoothList;

  OcTextView usbTab;

  OcTextView bluetoothTab;

  LinearLayout printerActionPanel;

  OcTextView connectButton;

  RecyclerView usbList;

  private BluetoothAdapter bluetoothAdapter;
  private DeviceListAdapter btDeviceAdapter;
  private DeviceListAdapter usbDeviceAdapter;
  private LabelPrinterPresenter printerPresenter;
  private PrinterWithSettings printerData;
  private Printer selectedPrinter;
  /**
   * Paper-size flag, loaded from the saved printer in showPrinterInfo, changed by the paper dialog
   * and passed into every connectPrinter call.
   */
  private boolean is58mm = false;
  private DeviceItem pendingDevice = null;
  /**
   * MAC addresses already added to btDeviceAdapter, shared by the discovery receiver and the
   * bonded-device loop so a device reported by both sources is listed only once.
   */
  private Set<String> seenAddresses = new HashSet<>();
  /**
   * Handles only ACTION_FOUND; bonded devices are skipped here because connectWithBluetooth3 lists
   * them from getBondedDevices.
   */
  private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
    public void onReceive(Context context, Intent intent) {
      if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
          return;
        }

        if (!seenAddresses.contains(device.getAddress()) && isPrinterName(device.getName())) {
          DeviceItem deviceItem = new DeviceItem();
          deviceItem.setName(device.getName());
          deviceItem.setAddress(device.getAddress());

          // The saved printer's name field is compared against the MAC address, the same field
          // showPrinterInfo passes to selectByAddress.
          if (selectedPrinter != null && selectedPrinter.name.equals(device.getAddress())) {
            deviceItem.setSelected(true);
          }
          btDeviceAdapter.addItem(deviceItem);
          seenAddresses.add(device.getAddress());
        }
      }
    }
  };

  void setupViews() {
    // The presenter must be injected before any call on it; loadPrinters near the end of this
    // method relies on that.
    printerPresenter = new LabelPrinterPresenter(this);
    getActivityComponent().inject(printerPresenter);

    actionBar.setActionListener(new OcActionBar.ActionListener() {
      @Override
      public void onActionClick() {

      }

      @Override
      public void onBackClick() {
        finish();
      }
    });
    // A granted scan permission re-reads the adapter and sets the switch, while a denial just
    // unchecks the switch.
    PermissionUtils.requireBluetoothScan(this, this::onBluetoothPermissionGranted,
        this::onBluetoothPermissionDenied);
    btDeviceAdapter = new DeviceListAdapter();

    // A Bluetooth row click only stops a running discovery; it does not connect.
    btDeviceAdapter.setOnItemClickListener((data, position) -> onBluetoothItemClick((DeviceItem) data, position));

    // One divider instance is shared by the Bluetooth and USB lists.
    DividerItemDecoration divider =
        new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));

    bluetoothList.addItemDecoration(divider);
    bluetoothList.setLayoutManager(new LinearLayoutManager(this));
    bluetoothList.setAdapter(btDeviceAdapter);

    usbDeviceAdapter = new DeviceListAdapter();
    usbDeviceAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<DeviceItem>() {
      @Override
      public void onItemClick(DeviceItem item, int position) {
        onUsbItemClick(item, position);
      }

      // Skips rows without a USB device or address, skips the printer already selected, and
      // otherwise connects at once if permission is held or asks the system for permission first.
      public void onUsbItemClick(DeviceItem item, int position) {
        // usb device.
        if (item == null || item.getUsbDevice() == null || TextUtils.isEmpty(item.getAddress())) {
          return;
        }

        // the selected printer is already this usb device (connectProto 3, which
        // isBluetoothConnection reports, is a USB printer; see onPrinterConnected)
        if (selectedPrinter != null && selectedPrinter.isBluetoothConnection()) {
          UsbDevice selectedUsb = item.getUsbDevice();
          // All three values must match: device path, vendor ID and product ID. On a match the
          // method returns so the same printer is not connected again.
          if (selectedPrinter.usbAddress.equals(selectedUsb.getDeviceName()) &&
              selectedPrinter.usbVendorID == selectedUsb.getVendorId()
              && selectedPrinter.usbProductID == selectedUsb.getProductId()) {
            return;
          }
        }

        UsbDevice device = item.getUsbDevice();
        // try to assign usb permission.
        UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);
        if (manager != null) {
          boolean hasPermission = manager.hasPermission(device);
          if (!hasPermission) {
            IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
            // The receiver is registered before requestPermission so the system's answer broadcast
            // is caught; onDestroy unregisters it.
            registerReceiver(usbPermissionReceiver, filter);

            PendingIntent pendingIntent;
            // From API 31 a PendingIntent must declare its mutability; FLAG_MUTABLE lets the
            // system add the grant and device extras.
            if (Build.VERSION.SDK_INT >= 31) {
              pendingIntent = PendingIntent.getBroadcast(
                  getApplicationContext(), 0,
                  new Intent(ACTION_USB_PERMISSION).setPackage(getPackageName()),
                  PendingIntent.FLAG_MUTABLE);
            } else {
              pendingIntent = PendingIntent.getBroadcast(
                  getApplicationContext(), 0,
                  new Intent(ACTION_USB_PERMISSION), 0);
            }

            manager.requestPermission(device, pendingIntent);
          } else {
            // printer connection
            String name;
            // The product name is used on API 21 and up, otherwise the device path;
            // usbPermissionReceiver picks the name the same way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
              name = device.getProductName();
            } else {
              name = device.getDeviceName();
            }
            // Permission is already held, so the printer is connected directly with the current
            // paper size.
            printerPresenter.connectPrinter(
                name, device.getDeviceName(), device.getVendorId(), device.getProductId(), is58mm);
          }
        } else {
          // Without a UsbManager the click is reported as a failed connection.
          onPrinterConnectFailed();
        }
      }
    });

    usbList.addItemDecoration(divider);
    usbList.setLayoutManager(new LinearLayoutManager(this));
    usbList.setAdapter(usbDeviceAdapter);
    // If connect permission is missing, checkBluetoothConnectPermission requests it and
    // onPermissionGranted registers the receiver once it is granted.
    if (checkBluetoothConnectPermission())
      registerBluetoothReceiver();

    printerPresenter.loadPrinters();

    loadUsbDevices();
  }

  /**
   * Returns null only to satisfy the Void return type the permission callback reference needs.
   */
  private Void onBluetoothPermissionDenied() {
    bluetoothSwitch.setChecked(false);

    return null;
  }

  private Void onBluetoothPermissionGranted() {
    refreshBluetoothState();

    return null;
  }

  private void onBluetoothItemClick(DeviceItem device, int position) {
    // stop scanning once a device is picked.
    if (device != null && !TextUtils.isEmpty(device.getAddress())) {
      if (PermissionUtils.hasBluetoothScanPermission(this)) {
        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
          bluetoothAdapter.cancelDiscovery();
        }
      }
    }
  }

  /**
   * Returns false right after starting the permission request, so callers skip work until the
   * grant arrives.
   */
  private boolean checkBluetoothConnectPermission() {
    if (!PermissionUtils.hasBluetoothConnectPermission(this)) {
      PermissionUtils.requestPermission(this, PermissionUtils.Permissions.BLUETOOTH_CONNECT);
      return false;
    }

    return true;
  }

  private void registerBluetoothReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(BluetoothDevice.ACTION_FOUND);
    registerReceiver(bluetoothReceiver, filter);
  }

  private void refreshBluetoothState() {
    // getDefaultAdapter returns null on hardware without Bluetooth, which leaves the switch
    // unchecked.
    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    bluetoothSwitch.setChecked(
        bluetoothAdapter != null && bluetoothAdapter.isEnabled());
  }

  @Override
  protected BasePresenter getBasePresenter() {
    return printerPresenter;
  }

  /**
   * Mirrored by the visibility of loadingView in setLoading.
   */
  private boolean loading = false;

  @Override
  public boolean isLoading() {
    return loading;
  }

  @Override
  public void setLoading(boolean isLoading) {
    loading = isLoading;
    loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
  }

  /**
   * Switches the screen to the USB tab, stops any Bluetooth discovery and rebuilds the USB list
   * from the currently attached devices.
   */
  void loadUsbDevices() {
    bluetoothPanel.setVisibility(View.GONE);
    usbTab.setSelected(true);
    bluetoothTab.setSelected(false);

    if (PermissionUtils.hasBluetoothScanPermission(this)) {
      if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
        bluetoothAdapter.cancelDiscovery();
      }
    }
    UsbManager manager = (UsbManager) this.getSystemService(Context.USB_SERVICE);
    HashMap<String, UsbDevice> list = manager.getDeviceList();
    Iterator<UsbDevice> deviceIterator = list.values().iterator();
    List<DeviceItem> usbDeviceList = new ArrayList<>();
    while (deviceIterator.hasNext()) {
      DeviceItem usbDevice = new DeviceItem();
      UsbDevice device = deviceIterator.next();
      // This item is used only to carry the selected flag into usbDevice.
      PrinterItemView.DeviceItem deviceItem = new PrinterItemView.DeviceItem(device);
      String deviceName;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // On API 21 and up, a device is skipped when its product name exists and does not contain
        // "printer". For example "USB Receipt Printer" is kept, "Keyboard" is skipped, and a null
        // product name is kept and falls back to the device path.
        if (device.getProductName() != null
            && !device.getProductName().toLowerCase().contains("printer")) {
          continue;
        }
        deviceName = device.getProductName();
        // Blank names, including names that are all spaces, fall back to the device path so every
        // row has a non-empty address.
        if (deviceName == null || TextUtils.isEmpty(deviceName.trim())) {
          deviceName = device.getDeviceName();
        }
      } else {
        deviceName = device.getDeviceName();
      }

      if (selectedPrinter != null) {
        // Matches on vendor and product ID only, unlike the click handler, which also compares the
        // device path, so two units of the same model would both be highlighted.
        if (selectedPrinter.usbProductID == device.getProductId()
            && selectedPrinter.usbVendorID == device.getVendorId()) {
          deviceItem.setSelected(true);
        }
      }

      usbDevice.setUsbDevice(device);
      // The display name is stored as the address because the click handler ignores rows whose
      // address is empty.
      usbDevice.setAddress(deviceName);
      usbDevice.setSelected(deviceItem.isSelected());
      usbDevice.setName(deviceName);
      usbDeviceList.add(usbDevice);
    }

    // An empty result shows a toast and hides the list instead of showing an empty list.
    if (!usbDeviceList.isEmpty()) {
      usbList.setVisibility(View.VISIBLE);
      usbDeviceAdapter.setItems(usbDeviceList);
    } else {
      MessageHelper.showToast(R.string.oc_label_printer_none_hints);
      usbList.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onPermissionGranted(int requestCode) {
    // Both location codes retry connectWithBluetooth3. A scan grant refreshes the switch, and a
    // connect grant registers the discovery receiver that setupViews skipped.
    if (requestCode == PermissionUtils.Permissions.BLUETOOTH_RELATED_COARSE.getRequestCode()) {
      connectWithBluetooth3();
    } else if (requestCode == PermissionUtils.Permissions.BLUETOOTH_RELATED_FINE.getRequestCode()) {
      connectWithBluetooth3();
    } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S &&
        requestCode == PermissionUtils.Permissions.BLUETOOTH_SCAN.getRequestCode()) {
      refreshBluetoothState();
    } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S &&
        requestCode == PermissionUtils.Permissions.BLUETOOTH_CONNECT.getRequestCode()) {
      registerBluetoothReceiver();
    }
  }

  /**
   * Needs both location permissions and scan permission, then shows the Bluetooth panel, restarts
   * discovery and lists bonded printers; if the adapter is off it shows the off panel instead.
   */
  void connectWithBluetooth3() {

    if (!PermissionUtils.areAllGranted(this,
        new PermissionUtils.Permissions[]{PermissionUtils.Permissions.BLUETOOTH_RELATED_COARSE,
            PermissionUtils.Permissions.BLUETOOTH_RELATED_FINE})) {
      // Both permissions are requested under FINE's request code, so the grant comes back through
      // the second branch of onPermissionGranted.
      PermissionUtils.requestPermissions(this, PermissionUtils.Permissions.BLUETOOTH_RELATED_FINE.getRequestCode(),
          new PermissionUtils.Permissions[]{PermissionUtils.Permissions.BLUETOOTH_RELATED_COARSE,
              PermissionUtils.Permissions.BLUETOOTH_RELATED_FINE});
      return;
    }

    // Returns silently without scan permission; the scan grant path only refreshes the switch.
    if (!PermissionUtils.hasBluetoothScanPermission(this)) {
      return;
    }

    if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
      usbList.setVisibility(View.GONE);
      bluetoothPanel.setVisibility(View.VISIBLE);
      bluetoothSwitch.setChecked(true);
      bluetoothOffPanel.setVisibility(View.GONE);
      bluetoothList.setVisibility(View.VISIBLE);
      usbTab.setSelected(false);
      bluetoothTab.setSelected(true);

      // A running discovery is cancelled first so startDiscovery begins a fresh scan.
      if (bluetoothAdapter.isDiscovering()) {
        bluetoothAdapter.cancelDiscovery();
      }

      // Discovery results arrive later through bluetoothReceiver; the bonded devices below are
      // added right away.
      bluetoothAdapter.startDiscovery();
      Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

      // If there are paired devices
      if (pairedDevices != null && pairedDevices.size() > 0) {
        // Loop through paired devices
        for (BluetoothDevice device : pairedDevices) {
          // Applies the same duplicate and name filter as the discovery receiver.
          if (!seenAddresses.contains(device.getAddress()) && isPrinterName(device.getName())) {
            DeviceItem deviceItem = new DeviceItem();
            deviceItem.setName(device.getName());
            deviceItem.setAddress(device.getAddress());
            if (selectedPrinter != null && selectedPrinter.name.equals(device.getAddress())) {
              deviceItem.setSelected(true);
            }
            btDeviceAdapter.addItem(deviceItem);
            seenAddresses.add(device.getAddress());
          }
        }
      }
    } else {
      usbList.setVisibility(View.GONE);
      bluetoothPanel.setVisibility(View.VISIBLE);
      bluetoothOffPanel.setVisibility(View.VISIBLE);
      bluetoothSwitch.setChecked(false);
      // The listener is attached only in the off state. Turning the switch on asks the system to
      // enable Bluetooth, and request code 4096 returns to onActivityResult.
      bluetoothSwitch.setOnCheckedChangeListener(this::onBluetoothSwitchChanged);
      bluetoothList.setVisibility(View.GONE);
      usbTab.setSelected(false);
      bluetoothTab.setSelected(true);
    }
  }

  private void onBluetoothSwitchChanged(
      CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
          4096);
    }
  }


  /**
   * The same action string is used for the receiver's filter and for the permission PendingIntent,
   * which links the two.
   */
  private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

  private final BroadcastReceiver usbPermissionReceiver = new BroadcastReceiver() {

    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (ACTION_USB_PERMISSION.equals(action)) {
        synchronized (this) {
          UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
          // A denial shows the failure toast; a grant with no device extra does nothing.
          if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
            if (device != null) {
              String name;
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                name = device.getProductName();
              } else {
                name = device.getDeviceName();
              }
              printerPresenter.connectPrinter(
                  name, device.getDeviceName(), device.getVendorId(),
                  device.getProductId(), is58mm);
            }
          } else {
            onPrinterConnectFailed();
          }
        }
      }
    }
  };

  /**
   * Shows the paper-size choice, preselecting index 0 when is58mm is set and index 1 otherwise.
   * Index 0 ("40 x 30") sets is58mm, matching the label showPrinterInfo shows for that flag.
   */
  void finishPage() {
    ArrayList<String> blacklist = new ArrayList<>();
    blacklist.add("40 x 30");
    blacklist.add("50 x 30");

    MessageHelper.showImmersiveDialog(new MaterialDialog.Builder(this)
        .title(getString(R.string.oc_label_printer_paper))
        .autoDismiss(true).items(blacklist).itemsCallbackSingleChoice(!is58mm ? 1 : 0,
            new MaterialDialog.ListCallbackSingleChoice() {
              @Override
              public boolean onSelection(MaterialDialog dialog, View itemView,
                  int which, CharSequence text) {
                if (which == 0) { // 58mm
                  is58mm = true;
                } else if (which == 1) { // 80mm
                  is58mm = false;
                }

                // With a selected printer the new mode is written and handed to the presenter;
                // otherwise only the flag changes, which the next connect uses.
                if (selectedPrinter != null) {
                  selectedPrinter.mode = is58mm ? PrinterMode.PRINTER_MODE_58MM.id :
                      PrinterMode.PRINTER_MODE_80MM.id;
                  printerPresenter.printTestReceipt(selectedPrinter);
                }
                return true;
              }
            }).build());
  }

  /**
   * Flips devicePrinter.status between connected and disconnected and hands the printer to the
   * presenter; nothing happens without a printer and its device record.
   */
  void togglePrinterConnection() {
    if (selectedPrinter !=  null && selectedPrinter.devicePrinter != null) {
      if (selectedPrinter.isConnected()) {
        // do disconnect
        selectedPrinter.devicePrinter.status = PrinterStatus.PRINTER_STATUS_DISCONNECTED.id;
        printerPresenter.printTestReceipt(selectedPrinter);
      } else {
        selectedPrinter.devicePrinter.status = PrinterStatus.PRINTER_STATUS_CONNECTED.id;
        printerPresenter.printTestReceipt(selectedPrinter);
      }
    }
  }

  /**
   * After confirmation, marks the printer and its device record as disabled and hands the printer
   * to the presenter.
   */
  void confirmDeletePrinter() {
    if (selectedPrinter == null) return;

    MessageHelper.showConfirmDialog(this, R.string.oc_button_confirm_delete_printer,
        R.string.oc_button_yes, R.string.oc_button_no,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            selectedPrinter.enabled = false;
            if (selectedPrinter.devicePrinter != null) {
              selectedPrinter.devicePrinter.enabled = false;
            }
            printerPresenter.printTestReceipt(selectedPrinter);
          }
        }, null);
  }

  /**
   * Case-insensitive substring match; null or empty names are rejected. For example "GPrinter 58"
   * lowercases to "gprinter 58", which contains "print", so it returns true.
   */
  private boolean isPrinterName(String name) {
    if (TextUtils.isEmpty(name)) {
      return false;
    }

    for (String keyword : printerKeywords) {
      if (name.toLowerCase().contains(keyword)) {
        return true;
      }
    }

    return false;
  }

  @Override
  public void onPrinterConnected(
      final String name, final String address, final int vendorId, final int productId,
      final boolean is58mm) {

    PrinterWithSettings printerWithSettings = new PrinterWithSettings();
    // An existing selectedPrinter is reused, so fields this method does not set, such as clientId,
    // keep their values.
    if (selectedPrinter == null) {
      selectedPrinter = new Printer();
    }

    Printer printer = selectedPrinter;

    printer.name = name;
    // The USB device path is stored both as ip and as usbAddress.
    printer.ip = address;
    printer.connectProto = 3;
    printer.usbAddress = address;
    printer.usbVendorID = vendorId;
    printer.usbProductID = productId;
    printer.brand = 1;
    // Mode is set to 1 when the 58mm flag is on and to 2 otherwise.
    if (is58mm) {
      printer.mode = 1;
    } else {
      printer.mode = 2;
    }

    printer.printerPurpose = 2;
    printer.isActive = true;
    printer.enabled = true;

    // The existing device record is reused when present; otherwise a new one is created and
    // attached below.
    DevicePrinter devicePrinter = printer.devicePrinter;
    if (devicePrinter == null) {
      devicePrinter = new DevicePrinter();
    }

    // Links the device record to the printer's clientId, stamps this device's key and the current
    // time, and marks it enabled and connected.
    devicePrinter.printerCid = printer.clientId;
    devicePrinter.deviceKey = Clock.getDeviceKey();
    devicePrinter.enabled = true;
    devicePrinter.status = PrinterStatus.PRINTER_STATUS_CONNECTED.id;
    devicePrinter.addTime = TimeUtils.now();
    printer.devicePrinter = devicePrinter;

    printerWithSettings.printer = printer;

    // The printer goes to the presenter, and the success toast is shown right after, without
    // waiting for a result.
    printerPresenter.printTestReceipt(printer);

    MessageHelper.showToast(R.string.oc_label_printer_connect_success);
  }

  @Override
  public void reload() {
    // Reload closes the activity rather than refreshing it.
    finish();
  }

  @Override
  public void onPrinterConnectFailed() {
    MessageHelper.showToast(R.string.oc_error_printer_connect_failed);
  }

  @Override
  public void showPrinterInfo(PrinterWithSettings printerSettings) {
    // Stored even when null, before the check below.
    printerData = printerSettings;

    // With no saved printer the action panel is hidden and the method returns before any list
    // selection.
    if (printerSettings == null || printerSettings.printer == null) {
      printerActionPanel.setVisibility(View.GONE);
      connectButton.setText(R.string.oc_button_disconnect_printer);
      return;
    }

    selectedPrinter = printerSettings.printer;

    // isReceiptMode sets both the flag and the paper-size label, using the same two labels as the
    // paper dialog.
    is58mm = selectedPrinter.isReceiptMode();
    paperSizeRow.setContent(is58mm ? "40 x 30" : "50 x 30");
    // connectProto 3 (isBluetoothConnection) is a USB printer, as onPrinterConnected stores it.
    if (selectedPrinter.isBluetoothConnection()) {
      // USB printers are highlighted by vendor and product ID; other printers are highlighted by
      // their name, which holds the Bluetooth address.
      usbDeviceAdapter.selectByUsbId(selectedPrinter.usbVendorID, selectedPrinter.usbProductID);
    } else {
      btDeviceAdapter.selectByAddress(selectedPrinter.name);
    }
    printerActionPanel.setVisibility(View.VISIBLE);

    // The button shows the action opposite to the current state, matching what
    // togglePrinterConnection does.
    if (selectedPrinter.isConnected()) {
      connectButton.setText(R.string.oc_button_disconnect_printer);
    } else {
      connectButton.setText(R.string.oc_button_connect_printer);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only the enable-Bluetooth request is handled; it re-runs connectWithBluetooth3 whatever the
    // result code.
    switch (requestCode) {
      case 4096:
        connectWithBluetooth3();
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // If connect permission has been revoked, the discovery receiver is dropped. Android throws
    // when unregistering a receiver that is not registered, so the exception is swallowed.
    if (!PermissionUtils.hasBluetoothConnectPermission(this)) {
      try {
        unregisterReceiver(bluetoothReceiver);
      } catch (Exception e) {

      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops any scan still running before the adapter reference is dropped.
    if (bluetoothAdapter != null) {
      bluetoothAdapter.cancelDiscovery();
    }
    bluetoothAdapter = null;

    // Unregister broadcast listeners
    try {
      // Either receiver may never have been registered, so each unregister is guarded separately
      // and a failure on one does not skip the other.
      unregisterReceiver(bluetoothReceiver);
    } catch (Exception ig) {
    }
    try {
      unregisterReceiver(usbPermissionReceiver);
    } catch (Exception ig) {
    }
  }
}
