package com.ixtefen.android.ocha.presentation.view.dualscreen.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.widget.OcButton;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ochapos.vn.R;

/**
 * One row of the customer display setting: a switch "show the app's adverts" and a button that
 * opens the shop's own images. The row under btn_image_switch_standby is the standby screen's,
 * the other one the bill page's.
 */
public class ChooseImageSwitchView extends LinearLayout {

    /**
     * isDefault is true when the app's own adverts are chosen.
     */
    public interface ImageSettingListener {
        void onSwitchChanged(Boolean isDefault);

        void onAddImageClick();
    }

    private final OcTitleSwitchRowView switchRow;
    private final OcButton addImageButton;
    private ImageSettingListener listener;
    /**
     * Set while the switch is changed from code, so that no change is reported back.
     */
    private boolean settingSwitch;

    public ChooseImageSwitchView(Context context) {
        this(context, null);
    }

    public ChooseImageSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        switchRow = new OcTitleSwitchRowView(context, null);
        switchRow.setTitle(R.string.ds_setting_use_app_ads);
        addView(switchRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addImageButton = new OcButton(context);
        addImageButton.setText(R.string.ds_setting_choose_images);
        addView(addImageButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        switchRow.setSwitchListener((button, checked) -> {
            if (!settingSwitch && listener != null) {
                listener.onSwitchChanged(checked);
            }
        });
        addImageButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddImageClick();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        switchRow.setTitle(getId() == R.id.btn_image_switch_standby ? R.string.ds_setting_standby_ad
                : R.string.ds_setting_billpage_ad);
    }

    public void setAddImageEventListener(ImageSettingListener listener) {
        this.listener = listener;
    }

    public void setSwitch(boolean useAppAds) {
        settingSwitch = true;
        switchRow.setChecked(useAppAds);
        settingSwitch = false;
    }

    public boolean isSwitchOn() {
        return switchRow.isChecked();
    }

    public void setSwitchEnabled(boolean enabled) {
        switchRow.setEnabled(enabled);
        addImageButton.setEnabled(enabled);
    }
}
