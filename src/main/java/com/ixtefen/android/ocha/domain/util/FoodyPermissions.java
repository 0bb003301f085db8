/*
 * Answers yes/no questions about the Foody delivery integration from a ShopSettings snapshot, and
 * from the current user's role in LoginSession for the role-based checks. Most checks build on one
 * chain: the integration feature flag, then the SHOP_APPROVED and RECEIVE_DELIVERY_ORDER settings
 * compared with the string "1". Per-device sound, toast and auto-accept values are layered on top
 * of that chain. Any value other than exactly "1", including a missing one, counts as off. A null
 * ShopSettings gives the closed answer: true from isFoodyRestricted and false from every other
 * check.
 */
package com.ixtefen.android.ocha.domain.util;

import com.ixtefen.android.ocha.domain.interactor.enumdata.FeatureSettingField;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;

import static com.ixtefen.android.ocha.domain.interactor.enumdata.FeatureSettingField.FEATURE_SETTING_FIELD_FOODY_INTEGRATION_ENABLED;
import static com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField.DEVICE_SETTING_FOODY_ORDER_UPDATE_SOUND;
import static com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField.DEVICE_SETTING_FOODY_ORDER_UPDATE_TOAST;
import static com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField.SETTING_FOODY_AUTO_ACCEPT_DELIVERY;
import static com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField.SETTING_FOODY_AUTO_ACCEPT_DELIVERY_DEVICE_ID;
import static com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField.SETTING_FOODY_RECEIVE_DELIVERY_ORDER;
import static com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField.SETTING_FOODY_SHOP_APPROVED;

public class FoodyPermissions {

    /**
     * Restricted when settings are null or the feature flag is off. Open when ordering is fully
     * active. In the remaining case (feature on, but not approved or not receiving orders), open
     * only to chain owners, shop owners and shop managers.
     */
    public static boolean isFoodyRestricted(ShopSettings shopSettings){
        if (shopSettings == null) {
            return true;
        }

        if (!shopSettings.isFeatureEnabled(FEATURE_SETTING_FIELD_FOODY_INTEGRATION_ENABLED.id)) {
            return true;
        }

        if (isFoodyOrderingActive(shopSettings)) {
            return false;
        }

        return  LoginSession.getRoleType() != UserRoleType.CHAIN_OWNER
                && LoginSession.getRoleType() != UserRoleType.SHOP_OWNER
                && LoginSession.getRoleType() != UserRoleType.SHOP_MANAGER;
    }

    public static boolean isFoodyOrderingActive(ShopSettings shopSettings){
        return shopSettings != null
                && shopSettings.isFeatureEnabled(FEATURE_SETTING_FIELD_FOODY_INTEGRATION_ENABLED.id)
                && "1".equals(shopSettings.getSettingValue(SETTING_FOODY_SHOP_APPROVED))
                && "1".equals(shopSettings.getSettingValue(SETTING_FOODY_RECEIVE_DELIVERY_ORDER));
    }

    /**
     * Returns whether the current user has permission to manage Foody delivery orders.
     * - Staff: requires both SHOP_APPROVED and RECEIVE_DELIVERY_ORDER to be "1".
     * - Owner/Manager: requires only SHOP_APPROVED to be "1".
     */
    public static boolean canManageFoodyOrders(ShopSettings shopSettings) {
        // The role clause stands in only for RECEIVE_DELIVERY_ORDER. The feature flag and
        // SHOP_APPROVED are required for every role.
        return shopSettings != null
                && shopSettings.isFeatureEnabled(FEATURE_SETTING_FIELD_FOODY_INTEGRATION_ENABLED.id)
                && "1".equals(shopSettings.getSettingValue(SETTING_FOODY_SHOP_APPROVED))
                &&("1".equals(shopSettings.getSettingValue(SETTING_FOODY_RECEIVE_DELIVERY_ORDER))
                || LoginSession.getRoleType() == UserRoleType.CHAIN_OWNER
                || LoginSession.getRoleType() == UserRoleType.SHOP_OWNER
                || LoginSession.getRoleType() == UserRoleType.SHOP_MANAGER);
    }

    /**
     * Returns whether the user has permission to manage orders AND the shop-level
     * RECEIVE_DELIVERY_ORDER setting is enabled. Other sub-settings (SOUND/TOAST/AUTO_ACCEPT) are NOT required.
     */
    public static boolean isFoodyDeliveryActive(ShopSettings shopSettings) {
        // This adds RECEIVE_DELIVERY_ORDER equal to "1", so the role exemption in
        // canManageFoodyOrders never changes the outcome here and the result equals
        // isFoodyOrderingActive. The null check inside canManageFoodyOrders short-circuits before
        // getSettingValue is reached.
        return canManageFoodyOrders(shopSettings)
                && "1".equals(shopSettings.getSettingValue(SETTING_FOODY_RECEIVE_DELIVERY_ORDER));
    }

    public static boolean isFoodyOrderingReady(ShopSettings shopSettings) {
        // Checks the same three conditions as isFoodyOrderingActive, written out inline.
        boolean isIntegrationOn = shopSettings != null &&
                shopSettings.isFeatureEnabled(FEATURE_SETTING_FIELD_FOODY_INTEGRATION_ENABLED.id)
                && "1".equals(shopSettings.getSettingValue(SETTING_FOODY_SHOP_APPROVED))
                && "1".equals(shopSettings.getSettingValue(SETTING_FOODY_RECEIVE_DELIVERY_ORDER));
        return isIntegrationOn;
    }

    public static boolean isFoodyOrderSoundOn(ShopSettings shopSettings) {
        // Sound needs ordering to be active and the device-level sound setting to be "1". A null
        // snapshot stops at isFoodyOrderingActive, so getSettingValue is never called on null.
        boolean isSoundOn = isFoodyOrderingActive(shopSettings)
                && "1".equals(shopSettings.getSettingValue(DEVICE_SETTING_FOODY_ORDER_UPDATE_SOUND));
        return  isSoundOn;
    }

    public static boolean isFoodyOrderToastOn(ShopSettings shopSettings) {
        boolean isToastOn = isFoodyOrderingActive(shopSettings)
                && "1".equals(shopSettings.getSettingValue(DEVICE_SETTING_FOODY_ORDER_UPDATE_TOAST));

        return isToastOn;
    }

    public static boolean isFoodyIntegrationOn(ShopSettings shopSettings) {
        // The feature flag check repeats one that isFoodyOrderingActive already makes, so the
        // result equals isFoodyOrderingActive.
        boolean isIntegrationOn = shopSettings != null && shopSettings.isFeatureEnabled(FEATURE_SETTING_FIELD_FOODY_INTEGRATION_ENABLED.id)
                                && isFoodyOrderingActive(shopSettings);
        return isIntegrationOn;
    }

    public static boolean isFoodyNotificationsOff(ShopSettings shopSettings) {
        // Null settings answer false, so a missing snapshot never reads as "notifications off".
        if (shopSettings == null) return false;
        // Both device settings must be exactly "0". An unset value makes this false, so unset is
        // not treated as off here, unlike the "1" checks elsewhere, where unset means off.
        boolean isNotificationsOff = "0".equals(shopSettings.getSettingValue(DEVICE_SETTING_FOODY_ORDER_UPDATE_SOUND))
                && "0".equals(shopSettings.getSettingValue(DEVICE_SETTING_FOODY_ORDER_UPDATE_TOAST));
        return isNotificationsOff;
    }

    /**
     * Returns true if THIS specific device is configured for Foody auto-accept.
     * Both SETTING_FOODY_AUTO_ACCEPT_DELIVERY=1 and the device ID must match.
     */
    public static boolean isFoodyAutoAcceptOnThisDevice(ShopSettings shopSettings) {
        if (shopSettings == null) return false;

        boolean isEnabled = "1".equals(shopSettings.getSettingValue(SETTING_FOODY_AUTO_ACCEPT_DELIVERY));
        // The device match compares the stored device-ID setting with the string form of
        // LoginSession.getValidUntil(). A null stored value never matches, because equals(null) is
        // false.
        boolean isThisDeviceSelected = String.valueOf(LoginSession.getValidUntil())
                .equals(shopSettings.getSettingValue(SETTING_FOODY_AUTO_ACCEPT_DELIVERY_DEVICE_ID));
        return isEnabled && isThisDeviceSelected;
    }

    /**
     * Returns true if Foody auto-accept is enabled (raw value, ignoring device binding).
     */
    public static boolean isFoodyAutoAcceptOn(ShopSettings shopSettings) {
        return shopSettings != null && "1".equals(shopSettings.getSettingValue(SETTING_FOODY_AUTO_ACCEPT_DELIVERY));
    }

    public static boolean isFoodyAutoAcceptOrderEnabled(ShopSettings shopSettings) {
        // Reads a feature flag rather than a shop setting, so its result is independent of the
        // setting that isFoodyAutoAcceptOn reads.
        return shopSettings != null && shopSettings.isFeatureEnabled(FeatureSettingField.FEATURE_SETTING_FIELD_FOODY_AUTO_ACCEPT_ORDER_ENABLED.id);
    }

    public static boolean isShopSessionReady(ShopSettings shoSetting) {
        // Needs the cash drawer enabled and delivery orders routed to it. No Foody setting is
        // consulted.
        return shoSetting != null && shoSetting.isCashDrawerEnabled() && shoSetting.isDeliveryOrderToCashDrawer();
    }


}
