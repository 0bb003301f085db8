/*
 * Shows printer settings: a Bluetooth switch, a list of devices, a container that holds them and a
 * printer-mode row. Its public setters forward to those views or to the DeviceListAdapter. The
 * view fields and printerAdapter are null until set. initList needs printerList to be set, and it
 * must run before addPrinter, setDisconnectPrinter, setConnectedPrinter or
 * setListItemClickListener, which all use printerAdapter.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.presentation.view.setting.view.DeviceItem;
import com.ixtefen.android.ocha.presentation.view.setting.view.DeviceListAdapter;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ochapos.vn.R;

public class PrinterSettingsView extends RelativeLayout {
    /**
     * Created only in initList, so it is null until initList runs.
     */
    private DeviceListAdapter printerAdapter;

    SwitchCompat bluetoothSwitch;

    RecyclerView printerList;

    LinearLayout printerContainer;

    OcTitleContentRowView printerModeRow;

    public PrinterSettingsView(Context context) {
        super(context);
    }

    public PrinterSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrinterSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrinterMode(String mode) {
        this.printerModeRow.setContent(mode);
    }

    public void setPrinterListVisible(boolean enabled) {
        // Despite its name, the flag controls only visibility. GONE means the hidden list takes no
        // layout space.
        this.printerList.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void addPrinter(DeviceItem deviceItem) {
        this.printerAdapter.addItem(deviceItem);
    }

    /**
     * Printers are matched by their address string. Connecting and disconnecting select or
     * deselect the matching item in the adapter.
     */
    public void setDisconnectPrinter(String address) {
        this.printerAdapter.deselectByAddress(address);
    }

    public void setConnectedPrinter(String address) {
        this.printerAdapter.selectByAddress(address);
    }

    public void setPrinterContainerVisible(boolean visible) {
        this.printerContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBluetoothSwitchChecked(boolean checked) {
        this.bluetoothSwitch.setChecked(checked);
    }

    public void setSwitchCheckListener(CompoundButton.OnCheckedChangeListener onSwitchCheckChanged) {
        // Replaces any listener set earlier. Switch changes made through setBluetoothSwitchChecked
        // also reach this listener.
        this.bluetoothSwitch.setOnCheckedChangeListener(onSwitchCheckChanged);
    }

    public void setListItemClickListener(BaseListAdapter.OnItemClickListener<DeviceItem> onItemClickListener) {
        this.printerAdapter.setOnItemClickListener(onItemClickListener);
    }

    void initList() {
        this.printerAdapter = new DeviceListAdapter();
        // The value 1 is DividerItemDecoration.VERTICAL, which draws a divider between items in a
        // vertical list.
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), 1);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.oc_line_divider));
        this.printerList.addItemDecoration(divider);
        this.printerList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is attached last, after the layout manager and divider are in place.
        this.printerList.setAdapter(this.printerAdapter);
    }
}
