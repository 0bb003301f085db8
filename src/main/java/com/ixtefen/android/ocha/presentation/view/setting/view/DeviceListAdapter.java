/*
 * Adapts a list of DeviceItem rows for a RecyclerView, creating each row with DeviceItemViewImpl
 * at a fixed height. The select methods keep a single logical selection by address or by USB
 * vendor and product id, and deselectByAddress clears one address. Each method calls
 * notifyItemChanged only for the rows it sets or clears.
 */
package com.ixtefen.android.ocha.presentation.view.setting.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ixtefen.android.ui.dimen.DimenConstants;

public class DeviceListAdapter extends BaseListAdapter {

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createDeviceItemView(parent, viewType);
    }

    protected DeviceItemView createDeviceItemView(ViewGroup parent, int viewType) {
        DeviceItemView termView = DeviceItemViewImpl.create(parent.getContext());
        // Full width; the height is six times DimenConstants.dp10.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 6 * DimenConstants.dp10);
        termView.setLayoutParams(params);
        return termView;
    }

    /**
     * address must be non-null because equals is called on it; every row with that address is
     * selected, so duplicates all end up selected.
     */
    public void selectByAddress(String address) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            DeviceItem item = (DeviceItem) items.get(i);
            if (address.equals(item.getAddress())) {
                item.setSelected(true);
                notifyItemChanged(i);
            } else {
                // Rows that were not selected are left untouched, which avoids rebinding rows
                // whose state does not change.
                if (item.isSelected()) {
                    item.setSelected(false);
                    notifyItemChanged(i);
                }
            }
        }
    }

    public void selectByUsbId(int vendorId, int productId) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            DeviceItem item = (DeviceItem) items.get(i);
            // A row with no USB device never matches, so Bluetooth-only rows are always cleared
            // here.
            if (item.getUsbDevice() != null && item.getUsbDevice().getVendorId() == vendorId && item.getUsbDevice().getProductId() == productId) {
                item.setSelected(true);
                notifyItemChanged(i);
            } else {
                if (item.isSelected()) {
                    item.setSelected(false);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Clears only the matching rows and leaves every other row's selection as it is.
     */
    public void deselectByAddress(String address) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            DeviceItem item = (DeviceItem) items.get(i);
            if (address.equals(item.getAddress())) {
                item.setSelected(false);
                notifyItemChanged(i);
            }
        }
    }


}
