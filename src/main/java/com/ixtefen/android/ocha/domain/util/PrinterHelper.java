/*
 * Reads the incoming-order voice settings from a shop setting list. It also maps a printer, or a
 * printer connection, to a fixed connection label string, returning "unknown" for null.
 */
package com.ixtefen.android.ocha.domain.util;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.SoundDeliverySetting;

import java.util.List;

public class PrinterHelper {
    public static SoundDeliverySetting parseVoiceSettings(List<ShopSettingValue> list) {
        SoundDeliverySetting soundDeliverySetting = new SoundDeliverySetting();
        if (list != null) {
            for (ShopSettingValue next : list) {
                // Each of the three voice fields is parsed as an int when its value is non-empty.
                // A later entry for the same field overwrites an earlier one, and a non-numeric
                // value throws NumberFormatException. Fields without an entry keep the
                // SoundDeliverySetting defaults, which is also what a null list returns.
                if (next.settingField == ShopSettingField.SETTING_FOODY_INCOMING_ORDER_VOICE_TYPE.id && !StringUtils.isEmpty(next.value)) {
                    soundDeliverySetting.soundType = Integer.parseInt(next.value);
                }
                if (next.settingField == ShopSettingField.SETTING_FOODY_INCOMING_ORDER_VOICE_DELAY.id && !StringUtils.isEmpty(next.value)) {
                    soundDeliverySetting.soundDelay = Integer.parseInt(next.value);
                }
                if (next.settingField == ShopSettingField.SETTING_FOODY_INCOMING_ORDER_VOICE_VOLUME.id && !StringUtils.isEmpty(next.value)) {
                    soundDeliverySetting.soundVolume = Integer.parseInt(next.value);
                }
            }
        }
        return soundDeliverySetting;
    }

    public static String getConnectionType(PrinterConnection printerConnection) {
        if (printerConnection != null) {
            // The checks run in this order, so the first flag wins over bluetooth. With neither
            // flag set, the connection counts as wifi_or_lan.
            if (printerConnection.sunmi) {
                return "sunmi_inner";
            }
            if (printerConnection.bluetooth) {
                return "bluetooth";
            }
            return "wifi_or_lan";
        }
        return "unknown";
    }

    public static String getConnectionType(Printer printer) {
        if (printer != null) {
            // The brand check comes before the protocol checks, so brand 2 gets its label whatever
            // connectProto holds. After that, protocol 3 maps to usb, 2 to bluetooth, and any
            // other value to wifi_or_lan.
            if (printer.brand == 2) {
                return "sunmi_inner";
            }
            if (printer.connectProto == 3) {
                return "usb";
            }
            if (printer.connectProto == 2) {
                return "bluetooth";
            }
            return "wifi_or_lan";
        }
        return "unknown";
    }
}
