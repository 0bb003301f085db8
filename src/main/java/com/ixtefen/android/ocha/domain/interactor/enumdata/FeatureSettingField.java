package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Feature flags of a shop as ShopSettings.featureSettings carries them (FeatureSetting.field); a
 * flag is on when its value is "1". The ids are this build's numbering; the server's own values
 * are not known here.
 */
public enum FeatureSettingField {
    FEATURE_SETTING_FIELD_HOST_SLAVE_ENABLED(1),
    FEATURE_SETTING_FIELD_AIRPAY_MERCHANT_LINKING(2),
    FEATURE_SETTING_FIELD_FOODY_INTEGRATION_ENABLED(3),
    FEATURE_SETTING_FIELD_FOODY_AUTO_ACCEPT_ORDER_ENABLED(4);

    public final int id;

    FeatureSettingField(int id) {
        this.id = id;
    }
}
