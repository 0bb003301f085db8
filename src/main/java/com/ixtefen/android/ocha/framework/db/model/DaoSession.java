/*
 * Builds, for one open Database, every greenDAO data access object the app uses and keeps each in
 * a final field. The constructor works in three fixed passes. First it copies each DAO's shared
 * DaoConfig from the supplied map and gives the copy an identity scope of the requested type. Then
 * it builds each DAO from its copy, with this session as owner. Finally it maps each entity class
 * to its DAO, so the inherited class-keyed methods (insert, load, update, delete, getDao) can find
 * it. Callers then reach a DAO through a typed getter or through that class-keyed mapping.
 */
package com.ixtefen.android.ocha.framework.db.model;

import com.ixtefen.android.ocha.framework.db.model.host.DBHostLoginToken;
import com.ixtefen.android.ocha.framework.db.model.host.DBHostLoginTokenDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCart;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDiscount;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDiscountDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartExtraFee;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartExtraFeeDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItem;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemPrice;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemPriceDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartMember;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartMemberDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrder;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrderDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one configured DAO per entity and registers each DAO with its entity class.
 */

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DaoConfig entries in the constructor's map. Each is cloned before
     * its identity scope is set, so the scope belongs to this session and the map's entry is left
     * unchanged for the next session built from the same map.
     */
    private final DaoConfig cartConfig;
    private final DaoConfig cartDiscountConfig;
    private final DaoConfig cartExtraFeeConfig;
    private final DaoConfig cartItemConfig;
    private final DaoConfig cartItemPriceConfig;
    private final DaoConfig cartMemberDataConfig;
    /**
     * Config for DBCashDrawerFlowDao. The DAO built from it is registered under the entity class
     * DBCashFlow, so the class-keyed session methods reach it through that class.
     */
    private final DaoConfig cashDrawerFlowConfig;
    private final DaoConfig cashDrawerSessionConfig;
    private final DaoConfig categoryConfig;
    private final DaoConfig categoryDiscountConfig;
    /**
     * Config for DBCommonDataDao, whose DAO the constructor registers for the entity class
     * DBKeyValue.
     */
    private final DaoConfig commonDataConfig;
    private final DaoConfig deliveryCartConfig;
    private final DaoConfig deliveryOrderConfig;
    private final DaoConfig devicePrinterConfig;
    private final DaoConfig discountConfig;
    private final DaoConfig districtConfig;
    private final DaoConfig extraFeeConfig;
    /**
     * Config for DBGridCellDao, whose DAO is registered for GridPageItem entities rather than a
     * class sharing the field's name.
     */
    private final DaoConfig gridCellConfig;
    private final DaoConfig gridPageConfig;
    private final DaoConfig ingredientDataConfig;
    private final DaoConfig ingredientLowDataConfig;
    private final DaoConfig ingredientRestockDataConfig;
    private final DaoConfig ingredientStockDataConfig;
    private final DaoConfig ingredientStockLogDataConfig;
    private final DaoConfig ingredientUnitDataConfig;
    private final DaoConfig ingredientUsageDataConfig;
    private final DaoConfig itemConfig;
    private final DaoConfig itemIngredientDataConfig;
    private final DaoConfig itemPriceConfig;
    private final DaoConfig itemPrinterConfig;
    private final DaoConfig itemTileConfig;
    private final DaoConfig locationMetaNodeConfig;
    private final DaoConfig locationNodeConfig;
    private final DaoConfig memberAccountConfig;
    private final DaoConfig modifierItemSetDataConfig;
    private final DaoConfig modifierOptionDataConfig;
    private final DaoConfig modifierSetDataConfig;
    private final DaoConfig ocNotificationConfig;
    private final DaoConfig orderConfig;
    private final DaoConfig pointRuleObjectConfig;
    private final DaoConfig printLogConfig;
    private final DaoConfig printerConfig;
    private final DaoConfig productCategoryConfig;
    private final DaoConfig regionConfig;
    private final DaoConfig settingPrinterConfig;
    private final DaoConfig shopCategoryConfig;
    private final DaoConfig staffConfig;
    private final DaoConfig stockUnitConfig;
    private final DaoConfig tableAreaDataConfig;
    private final DaoConfig tableDataConfig;
    private final DaoConfig taxConfig;
    /**
     * Config for DBVersionDao, whose DAO is registered for the entity class SequenceCounter.
     */
    private final DaoConfig versionConfig;
    /**
     * From here down, the configs serve the entities imported from the host and slave subpackages.
     * They go through the same clone-and-scope step as the rest and take the same scope type.
     */
    private final DaoConfig hostLoginTokenConfig;
    private final DaoConfig hostCartConfig;
    private final DaoConfig hostCartDiscountConfig;
    private final DaoConfig hostCartExtraFeeConfig;
    private final DaoConfig hostCartItemConfig;
    private final DaoConfig hostCartItemPriceConfig;
    private final DaoConfig hostCartMemberConfig;
    private final DaoConfig hostOrderConfig;

    /**
     * One DAO per config above. Each is built once in the constructor and never reassigned, so
     * every getter call returns the same instance for the life of this session.
     */
    private final DBCartDao cartDao;
    private final DBCartDiscountDao cartDiscountDao;
    private final DBCartExtraFeeDao cartExtraFeeDao;
    private final DBCartItemDao cartItemDao;
    private final DBCartItemPriceDao cartItemPriceDao;
    private final DBCartMemberDataDao cartMemberDataDao;
    private final DBCashDrawerFlowDao cashDrawerFlowDao;
    private final DBCashDrawerSessionDao cashDrawerSessionDao;
    private final DBCategoryDao categoryDao;
    private final DBCategoryDiscountDao categoryDiscountDao;
    private final DBCommonDataDao commonDataDao;
    /**
     * Has no getter, like deliveryOrderDao, the ingredient low, restock, stock-log, unit and usage
     * DAOs, staffDao, taxDao and several others. Outside code reaches these through the inherited
     * getDao with the entity class, e.g. getDao(DBDeliveryCart.class), which works because the
     * constructor registers each of them.
     */
    private final DBDeliveryCartDao deliveryCartDao;
    private final DBDeliveryOrderDao deliveryOrderDao;
    private final DBDevicePrinterDao devicePrinterDao;
    private final DBDiscountDao discountDao;
    private final DBDistrictDao districtDao;
    private final DBExtraFeeDao extraFeeDao;
    private final DBGridCellDao gridCellDao;
    private final DBGridPageDao gridPageDao;
    private final DBIngredientDataDao ingredientDataDao;
    private final DBIngredientLowDataDao ingredientLowDataDao;
    private final DBIngredientRestockDataDao ingredientRestockDataDao;
    private final DBIngredientStockDataDao ingredientStockDataDao;
    private final DBIngredientStockLogDataDao ingredientStockLogDataDao;
    private final DBIngredientUnitDataDao ingredientUnitDataDao;
    private final DBIngredientUsageDataDao ingredientUsageDataDao;
    private final DBItemDao itemDao;
    private final DBItemIngredientDataDao itemIngredientDataDao;
    private final DBItemPriceDao itemPriceDao;
    private final DBItemPrinterDao itemPrinterDao;
    private final DBItemTileDao itemTileDao;
    private final DBLocationMetaNodeDao locationMetaNodeDao;
    private final DBLocationNodeDao locationNodeDao;
    private final DBMemberAccountDao memberAccountDao;
    private final DBModifierItemSetDataDao modifierItemSetDataDao;
    private final DBModifierOptionDataDao modifierOptionDataDao;
    private final DBModifierSetDataDao modifierSetDataDao;
    private final DBOcNotificationDao ocNotificationDao;
    private final DBOrderDao orderDao;
    private final DBPointRuleObjectDao pointRuleObjectDao;
    private final DBPrintLogDao printLogDao;
    private final DBPrinterDao printerDao;
    private final DBProductCategoryDao productCategoryDao;
    private final DBRegionDao regionDao;
    private final DBSettingPrinterDao settingPrinterDao;
    private final DBShopCategoryDao shopCategoryDao;
    private final DBStaffDao staffDao;
    private final DBStockUnitDao stockUnitDao;
    private final DBTableAreaDataDao tableAreaDataDao;
    private final DBTableDataDao tableDataDao;
    private final DBTaxDao taxDao;
    private final DBVersionDao versionDao;
    /**
     * Registered for DBHostLoginToken but given no getter. Code outside the class reaches it
     * through the session's class-keyed lookup, not a typed accessor.
     */
    private final DBHostLoginTokenDao hostLoginTokenDao;
    private final DBHostCartDao hostCartDao;
    private final DBHostCartDiscountDao hostCartDiscountDao;
    private final DBHostCartExtraFeeDao hostCartExtraFeeDao;
    private final DBHostCartItemDao hostCartItemDao;
    private final DBHostCartItemPriceDao hostCartItemPriceDao;
    private final DBHostCartMemberDao hostCartMemberDao;
    private final DBHostOrderDao hostOrderDao;

    /**
     * db goes to the superclass. type decides, for every DAO alike, whether loaded entities are
     * cached by primary key (IdentityScopeType.Session) or not cached at all
     * (IdentityScopeType.None). daoConfigMap must hold an entry for every DAO class looked up
     * below: a missing key makes get return null, and the clone on that null throws
     * NullPointerException, which aborts construction.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // Must come first, as Java requires, and AbstractDaoSession keeps db for its own generic
        // operations such as runInTx and the class-keyed insert and load calls.
        super(db);

        // Clone first, then scope. initIdentityScope changes the config it is called on, so
        // calling it on the map entry would leave that shared object carrying this session's
        // cache. With Session, each clone gets a new empty cache keyed by primary key. With None,
        // no cache is created, and two loads of the same row give two separate objects.
        cartConfig = daoConfigMap.get(DBCartDao.class).clone();
        cartConfig.initIdentityScope(type);

        cartDiscountConfig = daoConfigMap.get(DBCartDiscountDao.class).clone();
        cartDiscountConfig.initIdentityScope(type);

        cartExtraFeeConfig = daoConfigMap.get(DBCartExtraFeeDao.class).clone();
        cartExtraFeeConfig.initIdentityScope(type);

        cartItemConfig = daoConfigMap.get(DBCartItemDao.class).clone();
        cartItemConfig.initIdentityScope(type);

        cartItemPriceConfig = daoConfigMap.get(DBCartItemPriceDao.class).clone();
        cartItemPriceConfig.initIdentityScope(type);

        // The DAO class used as the map key is what picks the table metadata. Naming the wrong
        // class here would hand cartMemberDataDao another entity's config later, with no compile
        // error.
        cartMemberDataConfig = daoConfigMap.get(DBCartMemberDataDao.class).clone();
        cartMemberDataConfig.initIdentityScope(type);

        cashDrawerFlowConfig = daoConfigMap.get(DBCashDrawerFlowDao.class).clone();
        cashDrawerFlowConfig.initIdentityScope(type);

        cashDrawerSessionConfig = daoConfigMap.get(DBCashDrawerSessionDao.class).clone();
        cashDrawerSessionConfig.initIdentityScope(type);

        categoryConfig = daoConfigMap.get(DBCategoryDao.class).clone();
        categoryConfig.initIdentityScope(type);

        categoryDiscountConfig = daoConfigMap.get(DBCategoryDiscountDao.class).clone();
        categoryDiscountConfig.initIdentityScope(type);

        commonDataConfig = daoConfigMap.get(DBCommonDataDao.class).clone();
        commonDataConfig.initIdentityScope(type);

        deliveryCartConfig = daoConfigMap.get(DBDeliveryCartDao.class).clone();
        deliveryCartConfig.initIdentityScope(type);

        deliveryOrderConfig = daoConfigMap.get(DBDeliveryOrderDao.class).clone();
        deliveryOrderConfig.initIdentityScope(type);

        devicePrinterConfig = daoConfigMap.get(DBDevicePrinterDao.class).clone();
        devicePrinterConfig.initIdentityScope(type);

        discountConfig = daoConfigMap.get(DBDiscountDao.class).clone();
        discountConfig.initIdentityScope(type);

        districtConfig = daoConfigMap.get(DBDistrictDao.class).clone();
        districtConfig.initIdentityScope(type);

        // Same clone-and-scope step. Repeating it per DAO keeps every entity's cache separate, so
        // the same key in two tables never maps to one cached object.
        extraFeeConfig = daoConfigMap.get(DBExtraFeeDao.class).clone();
        extraFeeConfig.initIdentityScope(type);

        gridCellConfig = daoConfigMap.get(DBGridCellDao.class).clone();
        gridCellConfig.initIdentityScope(type);

        gridPageConfig = daoConfigMap.get(DBGridPageDao.class).clone();
        gridPageConfig.initIdentityScope(type);

        ingredientDataConfig = daoConfigMap.get(DBIngredientDataDao.class).clone();
        ingredientDataConfig.initIdentityScope(type);

        ingredientLowDataConfig = daoConfigMap.get(DBIngredientLowDataDao.class).clone();
        ingredientLowDataConfig.initIdentityScope(type);

        ingredientRestockDataConfig = daoConfigMap.get(DBIngredientRestockDataDao.class).clone();
        ingredientRestockDataConfig.initIdentityScope(type);

        ingredientStockDataConfig = daoConfigMap.get(DBIngredientStockDataDao.class).clone();
        ingredientStockDataConfig.initIdentityScope(type);

        ingredientStockLogDataConfig = daoConfigMap.get(DBIngredientStockLogDataDao.class).clone();
        ingredientStockLogDataConfig.initIdentityScope(type);

        ingredientUnitDataConfig = daoConfigMap.get(DBIngredientUnitDataDao.class).clone();
        ingredientUnitDataConfig.initIdentityScope(type);

        ingredientUsageDataConfig = daoConfigMap.get(DBIngredientUsageDataDao.class).clone();
        ingredientUsageDataConfig.initIdentityScope(type);

        // With a Session scope, items loaded twice through itemDao within this session come back
        // as the same Java object, so changes made to one are seen by every holder of it.
        itemConfig = daoConfigMap.get(DBItemDao.class).clone();
        itemConfig.initIdentityScope(type);

        itemIngredientDataConfig = daoConfigMap.get(DBItemIngredientDataDao.class).clone();
        itemIngredientDataConfig.initIdentityScope(type);

        itemPriceConfig = daoConfigMap.get(DBItemPriceDao.class).clone();
        itemPriceConfig.initIdentityScope(type);

        itemPrinterConfig = daoConfigMap.get(DBItemPrinterDao.class).clone();
        itemPrinterConfig.initIdentityScope(type);

        itemTileConfig = daoConfigMap.get(DBItemTileDao.class).clone();
        itemTileConfig.initIdentityScope(type);

        locationMetaNodeConfig = daoConfigMap.get(DBLocationMetaNodeDao.class).clone();
        locationMetaNodeConfig.initIdentityScope(type);

        locationNodeConfig = daoConfigMap.get(DBLocationNodeDao.class).clone();
        locationNodeConfig.initIdentityScope(type);

        memberAccountConfig = daoConfigMap.get(DBMemberAccountDao.class).clone();
        memberAccountConfig.initIdentityScope(type);

        modifierItemSetDataConfig = daoConfigMap.get(DBModifierItemSetDataDao.class).clone();
        modifierItemSetDataConfig.initIdentityScope(type);

        modifierOptionDataConfig = daoConfigMap.get(DBModifierOptionDataDao.class).clone();
        modifierOptionDataConfig.initIdentityScope(type);

        modifierSetDataConfig = daoConfigMap.get(DBModifierSetDataDao.class).clone();
        modifierSetDataConfig.initIdentityScope(type);

        ocNotificationConfig = daoConfigMap.get(DBOcNotificationDao.class).clone();
        ocNotificationConfig.initIdentityScope(type);

        // Same step for orders. The host-side order config further down is a separate clone, so
        // host orders and these orders never share a cache.
        orderConfig = daoConfigMap.get(DBOrderDao.class).clone();
        orderConfig.initIdentityScope(type);

        pointRuleObjectConfig = daoConfigMap.get(DBPointRuleObjectDao.class).clone();
        pointRuleObjectConfig.initIdentityScope(type);

        printLogConfig = daoConfigMap.get(DBPrintLogDao.class).clone();
        printLogConfig.initIdentityScope(type);

        printerConfig = daoConfigMap.get(DBPrinterDao.class).clone();
        printerConfig.initIdentityScope(type);

        productCategoryConfig = daoConfigMap.get(DBProductCategoryDao.class).clone();
        productCategoryConfig.initIdentityScope(type);

        regionConfig = daoConfigMap.get(DBRegionDao.class).clone();
        regionConfig.initIdentityScope(type);

        settingPrinterConfig = daoConfigMap.get(DBSettingPrinterDao.class).clone();
        settingPrinterConfig.initIdentityScope(type);

        shopCategoryConfig = daoConfigMap.get(DBShopCategoryDao.class).clone();
        shopCategoryConfig.initIdentityScope(type);

        staffConfig = daoConfigMap.get(DBStaffDao.class).clone();
        staffConfig.initIdentityScope(type);

        stockUnitConfig = daoConfigMap.get(DBStockUnitDao.class).clone();
        stockUnitConfig.initIdentityScope(type);

        tableAreaDataConfig = daoConfigMap.get(DBTableAreaDataDao.class).clone();
        tableAreaDataConfig.initIdentityScope(type);

        tableDataConfig = daoConfigMap.get(DBTableDataDao.class).clone();
        tableDataConfig.initIdentityScope(type);

        taxConfig = daoConfigMap.get(DBTaxDao.class).clone();
        taxConfig.initIdentityScope(type);

        versionConfig = daoConfigMap.get(DBVersionDao.class).clone();
        versionConfig.initIdentityScope(type);

        // The host and slave configs come from the same map. A map built without these entries
        // fails here during construction, rather than later on first use of a host DAO.
        hostLoginTokenConfig = daoConfigMap.get(DBHostLoginTokenDao.class).clone();
        hostLoginTokenConfig.initIdentityScope(type);

        hostCartConfig = daoConfigMap.get(DBHostCartDao.class).clone();
        hostCartConfig.initIdentityScope(type);

        hostCartDiscountConfig = daoConfigMap.get(DBHostCartDiscountDao.class).clone();
        hostCartDiscountConfig.initIdentityScope(type);

        hostCartExtraFeeConfig = daoConfigMap.get(DBHostCartExtraFeeDao.class).clone();
        hostCartExtraFeeConfig.initIdentityScope(type);

        hostCartItemConfig = daoConfigMap.get(DBHostCartItemDao.class).clone();
        hostCartItemConfig.initIdentityScope(type);

        hostCartItemPriceConfig = daoConfigMap.get(DBHostCartItemPriceDao.class).clone();
        hostCartItemPriceConfig.initIdentityScope(type);

        hostCartMemberConfig = daoConfigMap.get(DBHostCartMemberDao.class).clone();
        hostCartMemberConfig.initIdentityScope(type);

        // Last config. All sixty copies are ready before any DAO exists, and the DAO constructors
        // below depend on that, since each reads its table and column data from the config it is
        // given.
        hostOrderConfig = daoConfigMap.get(DBHostOrderDao.class).clone();
        hostOrderConfig.initIdentityScope(type);

        // this is passed while the constructor is still running. Each DAO keeps it as its session,
        // and at this point the getters for DAOs assigned on later lines still return null.
        cartDao = new DBCartDao(cartConfig, this);
        cartDiscountDao = new DBCartDiscountDao(cartDiscountConfig, this);
        cartExtraFeeDao = new DBCartExtraFeeDao(cartExtraFeeConfig, this);
        cartItemDao = new DBCartItemDao(cartItemConfig, this);
        cartItemPriceDao = new DBCartItemPriceDao(cartItemPriceConfig, this);
        cartMemberDataDao = new DBCartMemberDataDao(cartMemberDataConfig, this);
        cashDrawerFlowDao = new DBCashDrawerFlowDao(cashDrawerFlowConfig, this);
        cashDrawerSessionDao = new DBCashDrawerSessionDao(cashDrawerSessionConfig, this);
        categoryDao = new DBCategoryDao(categoryConfig, this);
        categoryDiscountDao = new DBCategoryDiscountDao(categoryDiscountConfig, this);
        commonDataDao = new DBCommonDataDao(commonDataConfig, this);
        deliveryCartDao = new DBDeliveryCartDao(deliveryCartConfig, this);
        // The compiler cannot catch a config passed to the wrong DAO, because all configs share
        // the DaoConfig type. Each line must pair a DAO with the config cloned from its own class.
        deliveryOrderDao = new DBDeliveryOrderDao(deliveryOrderConfig, this);
        devicePrinterDao = new DBDevicePrinterDao(devicePrinterConfig, this);
        discountDao = new DBDiscountDao(discountConfig, this);
        districtDao = new DBDistrictDao(districtConfig, this);
        extraFeeDao = new DBExtraFeeDao(extraFeeConfig, this);
        gridCellDao = new DBGridCellDao(gridCellConfig, this);
        gridPageDao = new DBGridPageDao(gridPageConfig, this);
        ingredientDataDao = new DBIngredientDataDao(ingredientDataConfig, this);
        ingredientLowDataDao = new DBIngredientLowDataDao(ingredientLowDataConfig, this);
        ingredientRestockDataDao = new DBIngredientRestockDataDao(ingredientRestockDataConfig, this);
        ingredientStockDataDao = new DBIngredientStockDataDao(ingredientStockDataConfig, this);
        ingredientStockLogDataDao = new DBIngredientStockLogDataDao(ingredientStockLogDataConfig, this);
        ingredientUnitDataDao = new DBIngredientUnitDataDao(ingredientUnitDataConfig, this);
        ingredientUsageDataDao = new DBIngredientUsageDataDao(ingredientUsageDataConfig, this);
        // Built from itemConfig, so this DAO's identity cache is the one set up by that config's
        // initIdentityScope call.
        itemDao = new DBItemDao(itemConfig, this);
        itemIngredientDataDao = new DBItemIngredientDataDao(itemIngredientDataConfig, this);
        itemPriceDao = new DBItemPriceDao(itemPriceConfig, this);
        itemPrinterDao = new DBItemPrinterDao(itemPrinterConfig, this);
        itemTileDao = new DBItemTileDao(itemTileConfig, this);
        locationMetaNodeDao = new DBLocationMetaNodeDao(locationMetaNodeConfig, this);
        locationNodeDao = new DBLocationNodeDao(locationNodeConfig, this);
        memberAccountDao = new DBMemberAccountDao(memberAccountConfig, this);
        modifierItemSetDataDao = new DBModifierItemSetDataDao(modifierItemSetDataConfig, this);
        modifierOptionDataDao = new DBModifierOptionDataDao(modifierOptionDataConfig, this);
        modifierSetDataDao = new DBModifierSetDataDao(modifierSetDataConfig, this);
        ocNotificationDao = new DBOcNotificationDao(ocNotificationConfig, this);
        orderDao = new DBOrderDao(orderConfig, this);
        pointRuleObjectDao = new DBPointRuleObjectDao(pointRuleObjectConfig, this);
        printLogDao = new DBPrintLogDao(printLogConfig, this);
        printerDao = new DBPrinterDao(printerConfig, this);
        productCategoryDao = new DBProductCategoryDao(productCategoryConfig, this);
        regionDao = new DBRegionDao(regionConfig, this);
        settingPrinterDao = new DBSettingPrinterDao(settingPrinterConfig, this);
        shopCategoryDao = new DBShopCategoryDao(shopCategoryConfig, this);
        staffDao = new DBStaffDao(staffConfig, this);
        stockUnitDao = new DBStockUnitDao(stockUnitConfig, this);
        tableAreaDataDao = new DBTableAreaDataDao(tableAreaDataConfig, this);
        tableDataDao = new DBTableDataDao(tableDataConfig, this);
        taxDao = new DBTaxDao(taxConfig, this);
        versionDao = new DBVersionDao(versionConfig, this);
        // The host DAOs are built the same way from the host configs. Their fields are final, so
        // each must be assigned exactly once here or the class will not compile.
        hostLoginTokenDao = new DBHostLoginTokenDao(hostLoginTokenConfig, this);
        hostCartDao = new DBHostCartDao(hostCartConfig, this);
        hostCartDiscountDao = new DBHostCartDiscountDao(hostCartDiscountConfig, this);
        hostCartExtraFeeDao = new DBHostCartExtraFeeDao(hostCartExtraFeeConfig, this);
        hostCartItemDao = new DBHostCartItemDao(hostCartItemConfig, this);
        hostCartItemPriceDao = new DBHostCartItemPriceDao(hostCartItemPriceConfig, this);
        hostCartMemberDao = new DBHostCartMemberDao(hostCartMemberConfig, this);
        hostOrderDao = new DBHostOrderDao(hostOrderConfig, this);

        // Registration runs only after every DAO exists, because registerDao stores the instance
        // itself. It maps the entity class to its DAO, so calls like insert(cart) or
        // load(DBCart.class, key) on the session resolve to cartDao. An entity class left out here
        // makes those generic calls fail with an exception saying that no DAO is registered.
        registerDao(DBCart.class, cartDao);
        registerDao(DBCartDiscount.class, cartDiscountDao);
        registerDao(DBCartExtraFee.class, cartExtraFeeDao);
        registerDao(DBCartItem.class, cartItemDao);
        registerDao(DBCartItemPrice.class, cartItemPriceDao);
        registerDao(DBCartMemberData.class, cartMemberDataDao);
        // The key is the entity class the DAO persists, which need not share the DAO's name. Here
        // DBCashFlow maps to cashDrawerFlowDao, and on the next line DBCashSession maps to
        // cashDrawerSessionDao.
        registerDao(DBCashFlow.class, cashDrawerFlowDao);
        registerDao(DBCashSession.class, cashDrawerSessionDao);
        registerDao(DBCategory.class, categoryDao);
        registerDao(DBCategoryDiscount.class, categoryDiscountDao);
        // Entities of class DBKeyValue are stored and loaded through commonDataDao.
        registerDao(DBKeyValue.class, commonDataDao);
        registerDao(DBDeliveryCart.class, deliveryCartDao);
        registerDao(DBDeliveryOrder.class, deliveryOrderDao);
        registerDao(DBDevicePrinter.class, devicePrinterDao);
        registerDao(DBDiscount.class, discountDao);
        registerDao(DBDistrict.class, districtDao);
        registerDao(DBExtraFee.class, extraFeeDao);
        // GridPageItem entities go through gridCellDao, while DBGridPage on the next line goes
        // through gridPageDao.
        registerDao(GridPageItem.class, gridCellDao);
        registerDao(DBGridPage.class, gridPageDao);
        registerDao(DBIngredientData.class, ingredientDataDao);
        registerDao(DBIngredientLowData.class, ingredientLowDataDao);
        registerDao(DBIngredientRestockData.class, ingredientRestockDataDao);
        // IngredientStockData, without the DB prefix the neighbouring entities carry, is the key
        // for ingredientStockDataDao.
        registerDao(IngredientStockData.class, ingredientStockDataDao);
        registerDao(DBIngredientStockLogData.class, ingredientStockLogDataDao);
        registerDao(DBIngredientUnitData.class, ingredientUnitDataDao);
        registerDao(DBIngredientUsageData.class, ingredientUsageDataDao);
        registerDao(DBItem.class, itemDao);
        registerDao(DBItemIngredientData.class, itemIngredientDataDao);
        registerDao(DBItemPrice.class, itemPriceDao);
        registerDao(DBItemPrinter.class, itemPrinterDao);
        registerDao(DBItemTile.class, itemTileDao);
        registerDao(DBLocationMetaNode.class, locationMetaNodeDao);
        registerDao(DBLocationNode.class, locationNodeDao);
        registerDao(DBMemberAccount.class, memberAccountDao);
        registerDao(DBModifierItemSetData.class, modifierItemSetDataDao);
        registerDao(DBModifierOptionData.class, modifierOptionDataDao);
        // ModifierSetData is the key for modifierSetDataDao. The two modifier registrations above
        // use DB-prefixed classes.
        registerDao(ModifierSetData.class, modifierSetDataDao);
        registerDao(DBOcNotification.class, ocNotificationDao);
        registerDao(DBOrder.class, orderDao);
        registerDao(DBPointRuleObject.class, pointRuleObjectDao);
        registerDao(DBPrintLog.class, printLogDao);
        registerDao(DBPrinter.class, printerDao);
        registerDao(DBProductCategory.class, productCategoryDao);
        registerDao(DBRegion.class, regionDao);
        registerDao(DBSettingPrinter.class, settingPrinterDao);
        registerDao(DBShopCategory.class, shopCategoryDao);
        registerDao(DBStaff.class, staffDao);
        registerDao(DBStockUnit.class, stockUnitDao);
        registerDao(DBTableAreaData.class, tableAreaDataDao);
        registerDao(DBTableData.class, tableDataDao);
        registerDao(DBTax.class, taxDao);
        // SequenceCounter entities go through versionDao.
        registerDao(SequenceCounter.class, versionDao);
        // The host-side entities are registered last. Each uses its own class as the key, so none
        // replaces the DBCart family registered above, even where the two sets of entities look
        // alike.
        registerDao(DBHostLoginToken.class, hostLoginTokenDao);
        registerDao(DBHostCart.class, hostCartDao);
        registerDao(DBHostCartDiscount.class, hostCartDiscountDao);
        registerDao(DBHostCartExtraFee.class, hostCartExtraFeeDao);
        registerDao(DBHostCartItem.class, hostCartItemDao);
        registerDao(DBHostCartItemPrice.class, hostCartItemPriceDao);
        registerDao(DBHostCartMember.class, hostCartMemberDao);
        // Last registration. After it the session is fully built, and nothing in this class
        // changes the class-to-DAO mapping again.
        registerDao(DBHostOrder.class, hostOrderDao);
    }
    
    /**
     * Returns the DAO built in the constructor, and the same object on every call. With a Session
     * scope, it shares its entity cache with every other user of this session.
     */
    public DBCartDao getCartDao() {
        return cartDao;
    }

    public DBCartDiscountDao getCartDiscountDao() {
        return cartDiscountDao;
    }

    public DBCartExtraFeeDao getCartExtraFeeDao() {
        return cartExtraFeeDao;
    }

    public DBCartItemDao getCartItemDao() {
        return cartItemDao;
    }

    public DBCartItemPriceDao getCartItemPriceDao() {
        return cartItemPriceDao;
    }

    public DBCartMemberDataDao getCartMemberDataDao() {
        return cartMemberDataDao;
    }

    public DBCashDrawerFlowDao getCashDrawerFlowDao() {
        return cashDrawerFlowDao;
    }

    public DBCashDrawerSessionDao getCashDrawerSessionDao() {
        return cashDrawerSessionDao;
    }

    public DBCategoryDao getCategoryDao() {
        return categoryDao;
    }

    public DBCategoryDiscountDao getCategoryDiscountDao() {
        return categoryDiscountDao;
    }

    /**
     * Typed access to the DAO registered for DBKeyValue. getDao(DBKeyValue.class) yields the same
     * instance, but typed as AbstractDao, so methods particular to DBCommonDataDao would need a
     * cast.
     */
    public DBCommonDataDao getCommonDataDao() {
        return commonDataDao;
    }

    public DBDevicePrinterDao getDevicePrinterDao() {
        return devicePrinterDao;
    }

    public DBDiscountDao getDiscountDao() {
        return discountDao;
    }

    public DBDistrictDao getDistrictDao() {
        return districtDao;
    }

    public DBExtraFeeDao getExtraFeeDao() {
        return extraFeeDao;
    }

    /**
     * Returns the DAO registered for GridPageItem entities.
     */
    public DBGridCellDao getGridCellDao() {
        return gridCellDao;
    }

    public DBGridPageDao getGridPageDao() {
        return gridPageDao;
    }

    public DBIngredientDataDao getIngredientDataDao() {
        return ingredientDataDao;
    }

    /**
     * Returns the DAO registered for IngredientStockData. Only it and ingredientDataDao among the
     * ingredient DAOs have getters.
     */
    public DBIngredientStockDataDao getIngredientStockDataDao() {
        return ingredientStockDataDao;
    }

    public DBItemDao getItemDao() {
        return itemDao;
    }

    public DBItemIngredientDataDao getItemIngredientDataDao() {
        return itemIngredientDataDao;
    }

    public DBItemPriceDao getItemPriceDao() {
        return itemPriceDao;
    }

    public DBItemPrinterDao getItemPrinterDao() {
        return itemPrinterDao;
    }

    public DBItemTileDao getItemTileDao() {
        return itemTileDao;
    }

    public DBMemberAccountDao getMemberAccountDao() {
        return memberAccountDao;
    }

    public DBModifierItemSetDataDao getModifierItemSetDataDao() {
        return modifierItemSetDataDao;
    }

    /**
     * Returns the DAO registered for ModifierSetData. The modifier option DAO has no getter.
     */
    public DBModifierSetDataDao getModifierSetDataDao() {
        return modifierSetDataDao;
    }

    public DBOrderDao getOrderDao() {
        return orderDao;
    }

    public DBPrinterDao getPrinterDao() {
        return printerDao;
    }

    public DBRegionDao getRegionDao() {
        return regionDao;
    }

    public DBSettingPrinterDao getSettingPrinterDao() {
        return settingPrinterDao;
    }

    public DBStockUnitDao getStockUnitDao() {
        return stockUnitDao;
    }

    public DBTableAreaDataDao getTableAreaDataDao() {
        return tableAreaDataDao;
    }

    public DBTableDataDao getTableDataDao() {
        return tableDataDao;
    }

    /**
     * Returns the DAO registered for SequenceCounter entities.
     */
    public DBVersionDao getVersionDao() {
        return versionDao;
    }

    /**
     * The host getters cover the host cart, its discounts, extra fees, items, item prices, members
     * and orders. The host login token DAO is the one host DAO without a getter.
     */
    public DBHostCartDao getHostCartDao() {
        return hostCartDao;
    }

    public DBHostCartDiscountDao getHostCartDiscountDao() {
        return hostCartDiscountDao;
    }

    public DBHostCartExtraFeeDao getHostCartExtraFeeDao() {
        return hostCartExtraFeeDao;
    }

    public DBHostCartItemDao getHostCartItemDao() {
        return hostCartItemDao;
    }

    public DBHostCartItemPriceDao getHostCartItemPriceDao() {
        return hostCartItemPriceDao;
    }

    public DBHostCartMemberDao getHostCartMemberDao() {
        return hostCartMemberDao;
    }

    /**
     * Like every getter here, this never returns null once the constructor has finished, since
     * each field is final and assigned a new DAO there.
     */
    public DBHostOrderDao getHostOrderDao() {
        return hostOrderDao;
    }

}
