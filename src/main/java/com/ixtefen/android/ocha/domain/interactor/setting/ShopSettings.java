/*
 * Gson-mapped bundle of a shop's profile, email, receipt, misc and feature settings, together with
 * host info and dual screen ad settings. Incoming misc and feature lists are merged into the local
 * ones by field id: matching entries are updated in place and new fields are appended. Lookups
 * scan miscSettings or featureSettings for a field id, and several on/off checks compare the
 * stored string with "1". Each lookup has its own default for a null list or a missing field, and
 * some numeric values are parsed with Integer.parseInt.
 */
package com.ixtefen.android.ocha.domain.interactor.setting;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.DualScreenSettingInfo;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopSettings {

    @SerializedName("shop_profile")
    public ShopProfile shopProfile;

    @SerializedName("email")
    public EmailSettings emailSettings;

    @SerializedName("receipt")
    public ReceiptSettings receiptSettings;

    @SerializedName("misc_settings")
    public List<ShopSettingValue> miscSettings;

    @SerializedName("feature_settings")
    public List<FeatureSetting> featureSettings;

    @SerializedName("shop_host_info")
    public HostConfig hostInfo;

    @SerializedName("dual_screen_ad_setting")
    public DualScreenSettingInfo dualScreenSettingInfo;

    @Override
    public String toString() {
        return "CompactSetting{" +
                "shopProfile=" + shopProfile +
                ", emailSetting=" + emailSettings +
                ", receiptSetting=" + receiptSettings +
                ", shopSettings=" + miscSettings +
                ", shopFeatures=" + featureSettings +
                ", hostInfo=" + hostInfo +
                ", dualScreenSettingInfo=" + dualScreenSettingInfo +
                '}';
    }

    /**
     * A null local list adopts the incoming list object itself, not a copy. A matching entry keeps
     * its identity and takes the new value and the given dirty flag; an unmatched incoming entry
     * is appended as is and keeps its own dirty flag.
     */
    public void mergeMiscSettings(final List<ShopSettingValue> values, boolean dirty) {
        //nothing to merge
        if (values == null || values.isEmpty())
            return;

        //if local setting empty, use remote
        if (miscSettings == null) {
            miscSettings = values;
            return;
        }

        //index local settings by field, then update or append each remote value
        Map<Integer, ShopSettingValue> map = new HashMap<>();
        // If the local list holds two entries for one field, the later one wins in the map, and
        // only that one is updated.
        for (ShopSettingValue setting : miscSettings) {
            map.put(setting.settingField, setting);
        }
        for (ShopSettingValue newSetting : values) {
            ShopSettingValue oldSetting = map.get(newSetting.settingField);
            // Appended entries are not put into the map, so two incoming entries for the same new
            // field are both appended.
            if (oldSetting == null) {//add non exist new values
                // miscSettings must be a mutable list here, including a list adopted earlier from
                // an incoming call.
                miscSettings.add(newSetting);
            } else {
                oldSetting.value = newSetting.value;
                oldSetting.dirty = dirty;
            }
        }

    }

    /**
     * Same merge as mergeMiscSettings but keyed on FeatureSetting.field and with no dirty flag:
     * only the value of a matching entry changes, and a null local list adopts the incoming list
     * object.
     */
    public void mergeFeatureSettings(List<FeatureSetting> settings) {
        if (settings == null || settings.isEmpty())
            return;

        if (featureSettings == null) {
            featureSettings = settings;
            return;
        }

        Map<Integer, FeatureSetting> oldSettings = new HashMap<>();
        for (FeatureSetting setting : featureSettings) {
            oldSettings.put(setting.field, setting);
        }
        for (FeatureSetting newSetting : settings) {
            FeatureSetting oldSetting = oldSettings.get(newSetting.field);
            if (oldSetting == null) {//add non exist new values
                featureSettings.add(newSetting);
            } else {
                oldSetting.value = newSetting.value;
            }
        }
    }

    /**
     * Returns the value of the first entry whose settingField equals the enum's id, or null when
     * the list is null or no entry matches.
     */
    public String getSettingValue(ShopSettingField settingField) {
        if (miscSettings != null) {
            for (ShopSettingValue setting : miscSettings) {
                if (setting.settingField == settingField.id) {
                    return setting.value;
                }
            }
        }
        return null;
    }

    /**
     * Check If a setting is set to {@code "1"}
     *
     * @return true if shop setting per ShopSettingField is ON
     */
    public boolean isSettingEnabled(ShopSettingField settingField) {
        // A missing setting or a null list gives null, which is not "1", so the result is false.
        return "1".equals(getSettingValue(settingField));
    }

    /**
     * Starts from the OpenBillSettings defaults and scans every entry without stopping, so a field
     * listed twice takes its last value. tableCount is parsed only when it is non-empty, but
     * durationLimit is always parsed, so an empty or non-numeric value there throws
     * NumberFormatException.
     */
    public OpenBillSettings getOpenBillSettings() {
        OpenBillSettings ret = new OpenBillSettings();
        if (miscSettings != null) {
            for (ShopSettingValue setting : miscSettings) {
                if (setting.settingField == ShopSettingField.OPEN_BILL_ENABLED.id) {
                    ret.enabled = "1".equals(setting.value);
                }
                if (setting.settingField == ShopSettingField.OPEN_BILL_N_TABLES.id &&
                        !StringUtils.isEmpty(setting.value)) {
                    ret.tableCount = Integer.parseInt(setting.value);
                }
                if (setting.settingField == ShopSettingField.OPEN_BILL_SHOW_DURATION.id) {
                    ret.showDuration = "1".equals(setting.value);
                }
                if (setting.settingField == ShopSettingField.TABLE_MANAGEMENT_ENABLED.id) {
                    ret.tableManagementEnabled = "1".equals(setting.value);
                }
                if (setting.settingField == ShopSettingField.OPEN_BILL_DURATION_LIMIT.id) {
                    ret.durationLimit = Integer.parseInt(setting.value);
                }

            }
        }
        return ret;
    }

    /**
     * returns true if CASH DRAWER setting is ON
     */
    public boolean isCashDrawerEnabled() {

        // Defaults to false; every matching entry is examined, so the last one decides.
        boolean drawerEnabled = false;
        if (miscSettings != null) {
            for (ShopSettingValue setting : miscSettings) {
                if (setting.settingField == ShopSettingField.SHOP_SETTING_FIELD_CASH_DRAWER_STATUS.id) {
                    drawerEnabled = "1".equals(setting.value);
                }
            }
        }
        return drawerEnabled;
    }

    /**
     * returns true if delivery orders should go to the cash drawer
     */
    public boolean isDeliveryOrderToCashDrawer() {
        // True only when the setting parses as a long equal to LoginSession.getValidUntil(). An
        // unparseable value is ignored, which keeps the result from an earlier matching entry, or
        // false.
        boolean deliveryOrderToCashDrawer = false;
        if (miscSettings != null) {
            for (ShopSettingValue setting : miscSettings) {
                if (setting.settingField == ShopSettingField.SETTING_RECEIVE_DELIVERY_ORDER_TO_CASH_DRAWER_DEVICE_ID.id) {
                    try {
                        deliveryOrderToCashDrawer = LoginSession.getValidUntil() == Long.valueOf(setting.value);
                    } catch (NumberFormatException e) {

                    }
                }
            }
        }
        return deliveryOrderToCashDrawer;
    }

    /**
     * Returns the first RECEIPT_COUNT entry parsed as an int, with no emptiness check, so a
     * non-numeric value throws NumberFormatException; the default is 1 when the list is null or
     * the field is absent.
     */
    public int getReceiptCount() {

        if (miscSettings != null) {
            for (ShopSettingValue setting : miscSettings) {
                if (setting.settingField == ShopSettingField.RECEIPT_COUNT.id) {
                    return Integer.parseInt(setting.value);
                }
            }
        }
        return 1;
    }

    /**
     * Check If an AIO feature is set to {@code "1"}
     *
     * @return true if shop setting per featureField is ON
     */
    public boolean isFeatureEnabled(final int featureField) {
        // Reads featureSettings, not miscSettings. The first entry with that field decides, and
        // its value must be non-null because contentEquals is called on it; a missing field or a
        // null list gives false.
        if (featureSettings != null) {
            for (final FeatureSetting _setting : featureSettings) {
                if (_setting.field == featureField)
                    return _setting.value.contentEquals("1");
            }
        }

        return false;
    }

    /**
     * returns true if PRINT CART ISSUE BILL setting is ON
     */
    public boolean isPrintCartIssueBillEnabled() {
        // Unlike the other checks, this defaults to true when the setting is absent or the list is
        // null; a present setting is on only when it equals "1".
        if (miscSettings != null) {
            for (ShopSettingValue setting : miscSettings) {
                if (setting.settingField == ShopSettingField.SETTING_PRINT_CART_ISSUE_BILL_ENABLED.id) {
                    return "1".equals(setting.value);
                }
            }
        }
        return true;
    }

    /**
     * returns printTimesLimit
     */
    public int getPrintTimesLimit() {
        if (miscSettings != null) {
            for (ShopSettingValue setting : miscSettings) {
                // An entry with an empty value is skipped and the scan goes on, so a later
                // non-empty entry for the same field can still supply the limit; the default is 0.
                if (setting.settingField == ShopSettingField.SETTING_PRINT_TIMES_LIMIT.id &&
                        !StringUtils.isEmpty(setting.value)) {
                    return Integer.parseInt(setting.value);
                }
            }
        }
        return 0;
    }

    /**
     * returns the AIRPAY settings that are ON
     */
    public List<ShopSettingValue> getAirpaySettings() {
        // Returns null, not an empty list, when there are no misc settings at all; otherwise the
        // list returned may be empty if neither field is "1".
        if (miscSettings == null || miscSettings.isEmpty()) {
            return null;
        }
        List<ShopSettingValue> airpaySettings = new ArrayList<>();
        for (ShopSettingValue setting : miscSettings) {

            // Entries for both fields are collected into one list in list order, and only those
            // whose value is exactly "1".
            if (setting.settingField == ShopSettingField.SETTING_AIRPAY_CSB_DYNAMIC.id ||
                    setting.settingField == ShopSettingField.SETTING_AIRPAY_BSC.id) {
                if ("1".equals(setting.value)) {
                    airpaySettings.add(setting);
                }
            }
        }

        return airpaySettings;
    }
}
