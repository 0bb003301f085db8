/*
 * Shows one USB printer as a list row. `bind` sets the title from a `DeviceItem`; when the item is
 * selected it turns the title green, shows the subtitle and uses the selected icon. `DeviceItem`
 * wraps a `UsbDevice` and fixes its display name once, at construction.
 */
package com.ixtefen.android.ocha.presentation.view.setting.view;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;
import com.ochapos.vn.R;

/**
 * Printer item view
 */
public class PrinterItemView extends RelativeLayout
        implements BaseViewHolder.ItemBinder<PrinterItemView.DeviceItem> {

    OcTextView title;

    OcTextView subtitle;

    ImageView icon;

    @Override
    public void bind(DeviceItem item, int position) {
        // A null item leaves the row showing whatever it was last bound to.
        if (item == null) {
            return;
        }

        String text = item.getName();
        title.setText(text);
        if (item.isSelected()) {
            title.setTextColor(getResources().getColor(R.color.oc_green));
            subtitle.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.oc_printer_connect_ic_printer_selected);
        } else {
            // Both branches set the color, subtitle and icon, so a row bound again keeps nothing
            // from its previous item.
            title.setTextColor(getResources().getColorStateList(R.color.oc_common_text_selector));
            subtitle.setVisibility(View.GONE);
            icon.setImageResource(R.drawable.oc_printer_connect_ic_printer_default);
        }
    }

    protected PrinterItemView(Context context) {
        super(context);
    }

    public static class DeviceItem {

        String name;

        String deviceName;

        boolean selected;

        UsbDevice device;

        /**
         * Prefers the product name, which is read only on Lollipop and later; if that is null or
         * empty, the device name is used instead.
         */
        public DeviceItem(UsbDevice d) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                name = d.getProductName();
            }
            if (TextUtils.isEmpty(name)) {
                name = d.getDeviceName();
            }
            deviceName = d.getDeviceName();
            device = d;
        }

        public String getName() {
            return name;
        }

        public void setSelected(boolean isSelected) {
            selected = isSelected;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
