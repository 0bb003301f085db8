/*
 * Renders one DeviceItem as a list row, showing the name or the address, the selection color, the
 * status text and the printer icon. Its three view fields are filled by DeviceItemViewImpl after
 * inflation.
 */
package com.ixtefen.android.ocha.presentation.view.setting.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder.ItemBinder;
import com.ochapos.vn.R;

public class DeviceItemView extends RelativeLayout implements ItemBinder<DeviceItem> {

  /**
   * These three fields stay null until DeviceItemViewImpl.onViewChanged assigns them from the
   * inflated layout, so bind must not run before that.
   */
  OcTextView nameText;

  OcTextView statusText;

  ImageView iconView;

  public DeviceItemView(Context context) {
    super(context);
  }

  @Override
  public void bind(DeviceItem data, int position) {
    if (data == null) {
      return;
    }
    String deviceName = data.getName();
    // A null or empty name falls back to the address, so an unnamed device still shows a label.
    if (TextUtils.isEmpty(deviceName)) {
      deviceName = data.getAddress();
    }
    nameText.setText(deviceName);
    // Both branches set the text color, status visibility and icon, so a recycled row never keeps
    // the look of the item it showed before.
    if (data.isSelected()) {
      nameText.setTextColor(getResources().getColor(R.color.oc_green));
      this.statusText.setVisibility(VISIBLE);
      iconView.setImageResource(R.drawable.oc_printer_connect_ic_printer_selected);
    } else {
      nameText.setTextColor(getResources().getColorStateList(R.color.oc_common_text_selector));
      this.statusText.setVisibility(GONE);
      iconView.setImageResource(R.drawable.oc_printer_connect_ic_printer_default);
    }
  }

}
