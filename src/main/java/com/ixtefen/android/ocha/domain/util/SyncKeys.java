package com.ixtefen.android.ocha.domain.util;

/**
 * Names under which the local data versions are stored (getLongSetting / putLongSetting), one per
 * kind of synced data; DataVersionSyncJob compares them with the server's versions.
 */
public final class SyncKeys {

    private SyncKeys() {
    }

    public static final class SyncType {
        public static final String CART = "DATA_VERSION_CART";
        public static final String CATEGORY = "DATA_VERSION_CATEGORY";
        public static final String DISCOUNT = "DATA_VERSION_DISCOUNT";
        public static final String ENUM_CONFIG_VERSION = "DATA_VERSION_ENUM_CONFIG_VERSION";
        public static final String EXTRA_FEE = "DATA_VERSION_EXTRA_FEE";
        public static final String GRID = "DATA_VERSION_GRID";
        public static final String GRID_LAYOUT = GRID;
        public static final String INGREDIENT = "DATA_VERSION_INGREDIENT";
        public static final String INGREDIENT_STOCK = "DATA_VERSION_INGREDIENT_STOCK";
        public static final String ITEM = "DATA_VERSION_ITEM";
        public static final String MEMBER_POINT = "DATA_VERSION_MEMBER_POINT";
        public static final String MEMBER_RULE = "DATA_VERSION_MEMBER_RULE";
        public static final String MODIFIER = "DATA_VERSION_MODIFIER";
        public static final String ORDER = "DATA_VERSION_ORDER";
        public static final String PRINTER = "DATA_VERSION_PRINTER";
        public static final String SETTING_VERSION = "DATA_VERSION_SETTING_VERSION";
        public static final String SETTING = SETTING_VERSION;
        public static final String STAFF_VERSION = "DATA_VERSION_STAFF_VERSION";
        public static final String STOCK_UNIT_VERSION = "DATA_VERSION_STOCK_UNIT_VERSION";
        public static final String STOCK_UNIT = STOCK_UNIT_VERSION;
        public static final String TABLE_AREA = "DATA_VERSION_TABLE_AREA";
        public static final String TABLE = TABLE_AREA;
        public static final String TAX = "DATA_VERSION_TAX";

        private SyncType() {
        }
    }
}
