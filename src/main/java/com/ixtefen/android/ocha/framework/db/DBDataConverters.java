package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.interactor.announcement.model.Announcement;
import com.ixtefen.android.ocha.framework.db.model.DBOcNotification;
import com.ixtefen.android.ocha.domain.interactor.base.SyncOperation;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridCell;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableData;
import com.ixtefen.android.ocha.framework.db.model.DBGridPage;
import com.ixtefen.android.ocha.framework.db.model.DBTableAreaData;
import com.ixtefen.android.ocha.framework.db.model.DBTableData;
import com.ixtefen.android.ocha.framework.db.model.GridPageItem;
import com.ixtefen.android.ocha.framework.db.model.SyncableEntity;
import com.ixtefen.android.ocha.domain.interactor.base.SyncOperation;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.discount.model.CategoryDiscount;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientHistory;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStockChange;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientUnit;
import com.ixtefen.android.ocha.domain.interactor.item.model.DeliveryUnavailableRecord;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemTile;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSetItem;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.framework.db.model.DBCategory;
import com.ixtefen.android.ocha.framework.db.model.DBCategoryDiscount;
import com.ixtefen.android.ocha.framework.db.model.DBDiscount;
import com.ixtefen.android.ocha.framework.db.model.DBExtraFee;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientData;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientRestockData;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientStockLogData;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientUnitData;
import com.ixtefen.android.ocha.framework.db.model.DBItem;
import com.ixtefen.android.ocha.framework.db.model.DBItemIngredientData;
import com.ixtefen.android.ocha.framework.db.model.DBItemPrice;
import com.ixtefen.android.ocha.framework.db.model.DBItemTile;
import com.ixtefen.android.ocha.framework.db.model.DBModifierItemSetData;
import com.ixtefen.android.ocha.framework.db.model.DBModifierOptionData;
import com.ixtefen.android.ocha.framework.db.model.DBStockUnit;
import com.ixtefen.android.ocha.framework.db.model.DBTax;
import com.ixtefen.android.ocha.framework.db.model.IngredientStockData;
import com.ixtefen.android.ocha.framework.db.model.ModifierSetData;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.db.model.DBCashFlow;
import com.ixtefen.android.ocha.framework.db.model.DBCashSession;
import com.ixtefen.android.ocha.framework.db.model.DBOrder;
import com.ixtefen.android.ocha.domain.interactor.printing.model.DevicePrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.model.SettingPrinter;
import com.ixtefen.android.ocha.framework.db.model.DBDevicePrinter;
import com.ixtefen.android.ocha.framework.db.model.DBItemPrinter;
import com.ixtefen.android.ocha.framework.db.model.DBPrinter;
import com.ixtefen.android.ocha.framework.db.model.DBSettingPrinter;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;
import com.ixtefen.android.ocha.framework.db.model.DBPrintLog;
import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ixtefen.android.ocha.domain.interactor.config.model.MetaNode;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.Translation;
import com.ixtefen.android.ocha.domain.interactor.setting.District;
import com.ixtefen.android.ocha.domain.interactor.setting.LocalizedText;
import com.ixtefen.android.ocha.domain.interactor.setting.OrderedLocalizedText;
import com.ixtefen.android.ocha.domain.interactor.setting.Region;
import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.ixtefen.android.ocha.framework.db.model.DBDistrict;
import com.ixtefen.android.ocha.framework.db.model.DBLocationMetaNode;
import com.ixtefen.android.ocha.framework.db.model.DBLocationNode;
import com.ixtefen.android.ocha.framework.db.model.DBProductCategory;
import com.ixtefen.android.ocha.framework.db.model.DBRegion;
import com.ixtefen.android.ocha.framework.db.model.DBShopCategory;
import com.ixtefen.android.ocha.framework.db.model.DBStaff;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderData;
import com.ixtefen.android.ocha.domain.interactor.order.response.DeliveryOrder;
import com.ixtefen.android.ocha.domain.interactor.order.response.OrderPack;
import com.ixtefen.android.ocha.framework.db.model.DBDeliveryCart;
import com.ixtefen.android.ocha.framework.db.model.DBDeliveryOrder;
import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartExtraFee;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItemPrice;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.ixtefen.android.ocha.domain.interactor.cart.model.DiscountUsage;
import com.ixtefen.android.ocha.domain.interactor.membership.model.CartMemberData;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.framework.db.model.DBCart;
import com.ixtefen.android.ocha.framework.db.model.DBCartDiscount;
import com.ixtefen.android.ocha.framework.db.model.DBCartExtraFee;
import com.ixtefen.android.ocha.framework.db.model.DBCartItem;
import com.ixtefen.android.ocha.framework.db.model.DBCartItemPrice;
import com.ixtefen.android.ocha.framework.db.model.DBCartMemberData;
import com.ixtefen.android.ocha.framework.db.model.DBMemberAccount;
import java.lang.reflect.Type;
import java.util.Collections;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Conversions between the database rows and the domain models. Each area adds the members its
 * repositories call, in a block of its own; the list helpers at the top serve all of them.
 */
public final class DBDataConverters {

    private static final Gson GSON = new Gson();

    private DBDataConverters() {
    }

    //=============================================================
    // List helpers: every element of the list through the mapper, in order; a null list gives an
    // empty one. The flag is handed to the mapper (the dirty flag for rows written to the database).
    //=============================================================

    public static <S, T> List<T> convert(Collection<? extends S> list, boolean dirty, EntityMapper<? super S, ? extends T> mapper) {
        List<T> result = new ArrayList<>(list == null ? 0 : list.size());
        if (list != null) {
            for (S item : list) {
                result.add(mapper.convert(item, dirty));
            }
        }
        return result;
    }

    public static <S, T> List<T> convertList(Collection<? extends S> list, boolean dirty, EntityMapper<? super S, ? extends T> mapper) {
        return convert(list, dirty, mapper);
    }

    public static <S, T> List<T> convertToList(Collection<? extends S> list, boolean dirty, EntityMapper<? super S, ? extends T> mapper) {
        return convert(list, dirty, mapper);
    }

    public static <S, T> List<T> convertAll(Collection<? extends S> list, boolean dirty, EntityMapper<? super S, ? extends T> mapper) {
        return convert(list, dirty, mapper);
    }

    public static <S, T> List<T> transformList(Collection<? extends S> list, boolean dirty, EntityMapper<? super S, ? extends T> mapper) {
        return convert(list, dirty, mapper);
    }

    public static <S, T> List<T> mapList(Collection<? extends S> list, boolean dirty, EntityMapper<? super S, ? extends T> mapper) {
        return convert(list, dirty, mapper);
    }

    //=============================================================
    // Orders (payment and orders area)
    //=============================================================

    /**
     * An order row keeps the order's own fields in columns and its content (items, payments,
     * refunds ...) as JSON in ORDER_PACK.
     */
    public static final EntityMapper<Order, DBOrder> TO_DB_ORDER = new EntityMapper<Order, DBOrder>() {
        @Override
        public DBOrder convert(Order order, boolean dirty) {
            DBOrder row = new DBOrder();
            row.setClientId(order.clientId);
            row.setServerId(order.serverId);
            row.setClientData(order.clientData);
            row.setEnabled(order.enabled);
            row.setUpdateTime(order.updTime);
            row.setAddTime(order.addTime);
            row.setDirty(dirty);
            row.setStatus(order.status);
            row.setUid(order.uid);
            row.setDeviceId(order.deviceId);
            row.setCashierName(order.cashierName);
            row.setMoneyRounding(order.moneyRounding == null ? null : order.moneyRounding.toPlainString());
            row.setMoneyPayable(order.moneyPayable == null ? null : order.moneyPayable.toPlainString());
            row.setClientTime(order.clientTime);
            row.setCartCid(order.cartCid);
            row.setOrderPack(order.content == null ? null : GSON.toJson(order.content));
            row.setAppType(order.appType);
            row.setProvider(order.provider);
            return row;
        }
    };

    /**
     * The order of a row, with its content read back from ORDER_PACK and linked to the order.
     */
    public static final EntityMapper<DBOrder, Order> FROM_DB_ORDER = new EntityMapper<DBOrder, Order>() {
        @Override
        public Order convert(DBOrder row, boolean dirty) {
            Order order = new Order();
            order.clientId = row.getClientId();
            order.serverId = row.getServerId();
            order.clientData = row.getClientData();
            order.enabled = row.getEnabled();
            order.updTime = row.getUpdateTime();
            order.addTime = row.getAddTime();
            order.status = row.getStatus();
            order.uid = row.getUid();
            order.deviceId = row.getDeviceId();
            order.cashierName = row.getCashierName();
            order.moneyRounding = toDecimal(row.getMoneyRounding());
            order.moneyPayable = toDecimal(row.getMoneyPayable());
            order.clientTime = row.getClientTime();
            order.cartCid = row.getCartCid();
            order.appType = row.getAppType();
            order.provider = row.getProvider();
            if (!StringUtils.isEmpty(row.getOrderPack())) {
                order.content = GSON.fromJson(row.getOrderPack(), OrderContent.class);
                order.content.order = order;
            }
            return order;
        }
    };

    public static Order convert(DBOrder row) {
        return row == null ? null : FROM_DB_ORDER.convert(row, false);
    }

    private static BigDecimal toDecimal(String value) {
        return StringUtils.isEmpty(value) ? null : new BigDecimal(value);
    }

    //=============================================================
    // Cash drawer sessions and cash flows (cash drawer area). The server's extra data (clientData)
    // is kept in the EXTRAS column.
    //=============================================================

    public static CashDrawerSession toCashSession(DBCashSession row) {
        if (row == null) {
            return null;
        }
        CashDrawerSession session = new CashDrawerSession();
        session.clientId = row.getClientId();
        session.serverId = row.getServerId();
        session.status = row.getStatus();
        session.startime = row.getStartime();
        session.endtime = row.getEndtime();
        session.startUserId = row.getStartUserId();
        session.endUserId = row.getEndUserId();
        session.startCash = row.getStartCash();
        session.actualCash = row.getActualCash();
        session.refund = row.getRefunds();
        session.tips = row.getTips();
        session.sales = row.getSales();
        session.deliverySales = row.getDeliverySales();
        session.payInOut = row.getPayInOut();
        session.addTime = row.getAddtime();
        session.updTime = row.getUpdatime();
        session.clientData = row.getExtras();
        session.enabled = row.getEnabled();
        return session;
    }

    public static DBCashSession toDbSession(CashDrawerSession session, boolean dirty) {
        return new DBCashSession(session.clientId, session.serverId, session.status, session.startime,
                session.endtime, session.startUserId, session.endUserId, session.startCash,
                session.actualCash, session.refund, session.tips, session.sales, session.deliverySales,
                session.payInOut, session.addTime, session.updTime, session.clientData,
                session.enabled, dirty);
    }

    public static CashDrawerFlow toFlow(DBCashFlow row) {
        CashDrawerFlow flow = new CashDrawerFlow();
        flow.clientId = row.getClientId();
        flow.serverId = row.getServerId();
        flow.drawerSessionId = row.getDrawerSessionId();
        flow.relatedOrderId = row.getRelatedOrderClientId();
        flow.userId = row.getUserId();
        flow.type = row.getFlowType();
        flow.amount = row.getAmount();
        flow.note = row.getNote();
        flow.addTime = row.getStartime();
        flow.updTime = row.getUpdatime();
        flow.clientime = row.getClientime();
        flow.clientData = row.getExtras();
        flow.enabled = row.getEnabled();
        return flow;
    }

    public static DBCashFlow toDbFlow(CashDrawerFlow flow, boolean dirty) {
        return new DBCashFlow(flow.clientId, flow.serverId, flow.drawerSessionId, flow.relatedOrderId,
                flow.userId, flow.type, flow.amount, flow.note, flow.addTime, flow.updTime,
                flow.clientime, flow.clientData, flow.enabled, dirty);
    }

    public static final EntityMapper<DBCashSession, CashDrawerSession> TO_SESSION = new EntityMapper<DBCashSession, CashDrawerSession>() {
        @Override
        public CashDrawerSession convert(DBCashSession row, boolean dirty) {
            return toCashSession(row);
        }
    };

    public static final EntityMapper<DBCashFlow, CashDrawerFlow> TO_FLOW = new EntityMapper<DBCashFlow, CashDrawerFlow>() {
        @Override
        public CashDrawerFlow convert(DBCashFlow row, boolean dirty) {
            return toFlow(row);
        }
    };

    public static final EntityMapper<CashDrawerFlow, DBCashFlow> TO_DB_FLOW = new EntityMapper<CashDrawerFlow, DBCashFlow>() {
        @Override
        public DBCashFlow convert(CashDrawerFlow flow, boolean dirty) {
            return toDbFlow(flow, dirty);
        }
    };

    //=============================================================
    // Catalogue and inventory (items, categories, discounts, extra fees, taxes, modifiers,
    // ingredients, stock units). Amounts are kept as plain decimal strings in the rows.
    //=============================================================

    private static String toPlain(BigDecimal value) {
        return value == null ? null : value.toPlainString();
    }

    private static BigDecimal toAmount(String value) {
        return StringUtils.isEmpty(value) ? null : new BigDecimal(value);
    }

    public static final EntityMapper<Category, DBCategory> CATEGORY_TO_DB = new EntityMapper<Category, DBCategory>() {
        @Override
        public DBCategory convert(Category category, boolean dirty) {
            DBCategory row = new DBCategory();
            row.setClientId(category.clientId);
            row.setServerId(category.serverId);
            row.setName(category.name);
            row.setClientData(category.clientData);
            row.setEnabled(category.enabled);
            row.setUpdateTime(category.updTime);
            row.setAddTime(category.addTime);
            row.setDirty(dirty);
            return row;
        }
    };

    public static final EntityMapper<DBCategory, Category> DB_TO_CATEGORY = new EntityMapper<DBCategory, Category>() {
        @Override
        public Category convert(DBCategory row, boolean dirty) {
            return toCategory(row);
        }
    };

    public static Category toCategory(DBCategory row) {
        if (row == null) {
            return null;
        }
        Category category = new Category();
        category.clientId = row.getClientId();
        category.serverId = row.getServerId();
        category.name = row.getName();
        category.clientData = row.getClientData();
        category.enabled = row.getEnabled();
        category.updTime = row.getUpdateTime();
        category.addTime = row.getAddTime();
        return category;
    }

    public static final EntityMapper<Discount, DBDiscount> DISCOUNT_TO_DB = new EntityMapper<Discount, DBDiscount>() {
        @Override
        public DBDiscount convert(Discount discount, boolean dirty) {
            DBDiscount row = new DBDiscount();
            row.setClientId(discount.clientId);
            row.setServerId(discount.serverId);
            row.setName(discount.name);
            row.setValue(toPlain(discount.value));
            row.setDiscountType(discount.type);
            row.setGroup(discount.group);
            row.setClientData(discount.clientData);
            row.setEnabled(discount.enabled);
            row.setUpdateTime(discount.updTime);
            row.setAddTime(discount.addTime);
            row.setDirty(dirty);
            return row;
        }
    };

    public static final EntityMapper<DBDiscount, Discount> DISCOUNT_FROM_DB = new EntityMapper<DBDiscount, Discount>() {
        @Override
        public Discount convert(DBDiscount row, boolean dirty) {
            return toDiscount(row);
        }
    };

    public static Discount toDiscount(DBDiscount row) {
        if (row == null) {
            return null;
        }
        Discount discount = new Discount();
        discount.clientId = row.getClientId();
        discount.serverId = row.getServerId();
        discount.name = row.getName();
        discount.value = toAmount(row.getValue());
        discount.type = row.getDiscountType();
        discount.group = row.getGroup();
        discount.clientData = row.getClientData();
        discount.enabled = row.getEnabled();
        discount.updTime = row.getUpdateTime();
        discount.addTime = row.getAddTime();
        return discount;
    }

    public static final EntityMapper<CategoryDiscount, DBCategoryDiscount> CATEGORY_DISCOUNT_TO_DB = new EntityMapper<CategoryDiscount, DBCategoryDiscount>() {
        @Override
        public DBCategoryDiscount convert(CategoryDiscount link, boolean dirty) {
            DBCategoryDiscount row = new DBCategoryDiscount();
            row.setClientId(link.clientId);
            row.setServerId(link.serverId);
            row.setCategoryCid(link.categoryCid);
            row.setDiscountCid(link.discountCid);
            row.setIsActive(link.isActive);
            row.setClientData(link.clientData);
            row.setEnabled(link.enabled);
            row.setUpdateTime(link.updTime);
            row.setAddTime(link.addTime);
            return row;
        }
    };

    public static final EntityMapper<DBCategoryDiscount, CategoryDiscount> CATEGORY_DISCOUNT_FROM_DB = new EntityMapper<DBCategoryDiscount, CategoryDiscount>() {
        @Override
        public CategoryDiscount convert(DBCategoryDiscount row, boolean dirty) {
            CategoryDiscount link = new CategoryDiscount(row.getDiscountCid(), row.getCategoryCid());
            link.clientId = row.getClientId();
            link.serverId = row.getServerId();
            link.isActive = row.getIsActive();
            link.clientData = row.getClientData();
            link.enabled = row.getEnabled();
            link.updTime = row.getUpdateTime();
            link.addTime = row.getAddTime();
            return link;
        }
    };

    /**
     * Extra fee into its row.
     */
    public static final EntityMapper<ExtraFee, DBExtraFee> DB_CONVERTER = new EntityMapper<ExtraFee, DBExtraFee>() {
        @Override
        public DBExtraFee convert(ExtraFee fee, boolean dirty) {
            DBExtraFee row = new DBExtraFee();
            row.setClientId(fee.clientId);
            row.setServerId(fee.serverId);
            row.setName(fee.name);
            row.setValue(toPlain(fee.value));
            row.setExtraType(fee.type);
            row.setClientData(fee.clientData);
            row.setEnabled(fee.enabled);
            row.setUpdateTime(fee.updTime);
            row.setAddTime(fee.addTime);
            row.setDirty(dirty);
            return row;
        }
    };

    /**
     * Extra fee out of its row.
     */
    public static final EntityMapper<DBExtraFee, ExtraFee> DOMAIN_CONVERTER = new EntityMapper<DBExtraFee, ExtraFee>() {
        @Override
        public ExtraFee convert(DBExtraFee row, boolean dirty) {
            return toDomain(row);
        }
    };

    public static ExtraFee toDomain(DBExtraFee row) {
        if (row == null) {
            return null;
        }
        ExtraFee fee = new ExtraFee();
        fee.clientId = row.getClientId();
        fee.serverId = row.getServerId();
        fee.name = row.getName();
        fee.value = toAmount(row.getValue());
        fee.type = row.getExtraType();
        fee.clientData = row.getClientData();
        fee.enabled = row.getEnabled();
        fee.updTime = row.getUpdateTime();
        fee.addTime = row.getAddTime();
        return fee;
    }

    public static final EntityMapper<Tax, DBTax> TAX_TO_DB = new EntityMapper<Tax, DBTax>() {
        @Override
        public DBTax convert(Tax tax, boolean dirty) {
            DBTax row = new DBTax();
            row.setClientId(tax.clientId);
            row.setServerId(tax.serverId);
            row.setClientData(tax.clientData);
            row.setEnabled(tax.enabled);
            row.setUpdateTime(tax.updTime);
            row.setAddTime(tax.addTime);
            row.setDirty(dirty);
            row.setName(tax.name);
            row.setIsActive(tax.isActive);
            row.setPriceType(tax.pricingMode);
            row.setPercent(toPlain(tax.percent));
            row.setTaxType(tax.taxType);
            return row;
        }
    };

    public static final EntityMapper<DBTax, Tax> TAX_FROM_DB = new EntityMapper<DBTax, Tax>() {
        @Override
        public Tax convert(DBTax row, boolean dirty) {
            Tax tax = new Tax();
            tax.clientId = row.getClientId();
            tax.serverId = row.getServerId();
            tax.clientData = row.getClientData();
            tax.enabled = row.getEnabled();
            tax.updTime = row.getUpdateTime();
            tax.addTime = row.getAddTime();
            tax.name = row.getName();
            tax.isActive = row.getIsActive();
            tax.pricingMode = row.getPriceType();
            tax.percent = toAmount(row.getPercent());
            tax.taxType = row.getTaxType();
            return tax;
        }
    };

    public static final EntityMapper<StockUnit, DBStockUnit> stockUnitToDbConverter = new EntityMapper<StockUnit, DBStockUnit>() {
        @Override
        public DBStockUnit convert(StockUnit unit, boolean dirty) {
            DBStockUnit row = new DBStockUnit();
            row.setClientId(unit.clientId);
            row.setServerId(unit.serverId);
            row.setName(unit.name);
            row.setIngredientUsage(unit.ingredientUsage);
            row.setItemUsage(unit.itemUsage);
            row.setAddTime(unit.addTime);
            row.setUpdTime(unit.updTime);
            row.setEnabled(unit.enabled);
            row.setClientData(unit.clientData);
            row.setDirty(dirty);
            return row;
        }
    };

    public static final EntityMapper<DBStockUnit, StockUnit> dbStockUnitConverter = new EntityMapper<DBStockUnit, StockUnit>() {
        @Override
        public StockUnit convert(DBStockUnit row, boolean dirty) {
            return toStockUnit(row);
        }
    };

    public static StockUnit toStockUnit(DBStockUnit row) {
        if (row == null) {
            return null;
        }
        StockUnit unit = new StockUnit();
        unit.clientId = row.getClientId();
        unit.serverId = row.getServerId();
        unit.name = row.getName();
        unit.ingredientUsage = row.getIngredientUsage();
        unit.itemUsage = row.getItemUsage();
        unit.addTime = row.getAddTime();
        unit.updTime = row.getUpdTime();
        unit.enabled = row.getEnabled();
        unit.clientData = row.getClientData();
        return unit;
    }

    /**
     * The item's own columns; prices, tile, ingredients and modifier links live in their own
     * tables. The delivery-unavailable record is kept as JSON.
     */
    public static final EntityMapper<Item, DBItem> ITEM_TO_DB = new EntityMapper<Item, DBItem>() {
        @Override
        public DBItem convert(Item item, boolean dirty) {
            DBItem row = new DBItem();
            row.setClientId(item.clientId);
            row.setServerId(item.serverId);
            row.setName(item.name);
            row.setCategoryId(item.categoryId);
            row.setClientData(item.clientData);
            row.setEnabled(item.enabled);
            row.setDirty(dirty);
            row.setUpdateTime(item.updTime);
            row.setAddTime(item.addTime);
            row.setStockType(item.stockType);
            row.setDescription(item.description);
            row.setItemType(item.itemType);
            row.setUnitCid(item.unitCid);
            row.setDeliveryType(item.deliveryType);
            row.setNameTile(item.tile == null ? null : item.tile.name);
            row.setDeliveryUnavailableRecordData(item.deliveryUnavailable == null ? null : GSON.toJson(item.deliveryUnavailable));
            return row;
        }
    };

    public static final EntityMapper<DBItem, Item> ITEM_FROM_DB = new EntityMapper<DBItem, Item>() {
        @Override
        public Item convert(DBItem row, boolean dirty) {
            Item item = new Item();
            item.clientId = row.getClientId();
            item.serverId = row.getServerId();
            item.name = row.getName();
            item.categoryId = row.getCategoryId();
            item.clientData = row.getClientData();
            item.enabled = row.getEnabled();
            item.updTime = row.getUpdateTime();
            item.addTime = row.getAddTime();
            item.stockType = row.getStockType();
            item.description = row.getDescription();
            item.itemType = row.getItemType();
            item.unitCid = row.getUnitCid();
            item.deliveryType = row.getDeliveryType();
            if (!StringUtils.isEmpty(row.getDeliveryUnavailableRecordData())) {
                item.deliveryUnavailable = GSON.fromJson(row.getDeliveryUnavailableRecordData(), DeliveryUnavailableRecord.class);
            }
            return item;
        }
    };

    public static final EntityMapper<DBItem, Item> dbItemConverter = ITEM_FROM_DB;

    public static final EntityMapper<ItemPrice, DBItemPrice> ITEM_PRICE_TO_DB = new EntityMapper<ItemPrice, DBItemPrice>() {
        @Override
        public DBItemPrice convert(ItemPrice price, boolean dirty) {
            DBItemPrice row = new DBItemPrice();
            row.setClientId(price.clientId);
            row.setServerId(price.serverId);
            row.setItemId(price.itemId);
            row.setName(price.name);
            row.setSequence(price.sequence);
            row.setPriceType(price.priceType);
            row.setPrice(toPlain(price.price));
            row.setClientData(price.clientData);
            row.setEnabled(price.enabled);
            row.setUpdateTime(price.updTime);
            row.setAddTime(price.addTime);
            row.setNextAcceptChange(price.nextAcceptChange);
            row.setIsActive(price.isActive);
            row.setDirty(dirty);
            row.setObjectCid(price.ingredientPack == null ? null : price.ingredientPack.clientId);
            return row;
        }
    };

    public static final EntityMapper<DBItemPrice, ItemPrice> ITEM_PRICE_FROM_DB = new EntityMapper<DBItemPrice, ItemPrice>() {
        @Override
        public ItemPrice convert(DBItemPrice row, boolean dirty) {
            ItemPrice price = new ItemPrice();
            price.clientId = row.getClientId();
            price.serverId = row.getServerId();
            price.itemId = row.getItemId();
            price.name = row.getName();
            price.sequence = row.getSequence();
            price.priceType = row.getPriceType();
            price.price = toAmount(row.getPrice());
            price.clientData = row.getClientData();
            price.enabled = row.getEnabled();
            price.updTime = row.getUpdateTime();
            price.addTime = row.getAddTime();
            price.nextAcceptChange = row.getNextAcceptChange();
            price.isActive = row.getIsActive();
            return price;
        }
    };

    public static final EntityMapper<ItemTile, DBItemTile> ITEM_TILE_TO_DB = new EntityMapper<ItemTile, DBItemTile>() {
        @Override
        public DBItemTile convert(ItemTile tile, boolean dirty) {
            DBItemTile row = new DBItemTile();
            row.setClientId(tile.clientId);
            row.setServerId(tile.serverId);
            row.setItemId(tile.itemId);
            row.setName(tile.name);
            row.setImageData(tile.imageData == null ? null : GSON.toJson(tile.imageData));
            row.setColor(tile.color);
            row.setEnabled(tile.enabled);
            row.setVersion(tile.version);
            row.setClientData(tile.clientData);
            row.setUpdateTime(tile.updTime);
            row.setAddTime(tile.addTime);
            row.setDirty(dirty);
            return row;
        }
    };

    public static final EntityMapper<DBItemTile, ItemTile> ITEM_TILE_FROM_DB = new EntityMapper<DBItemTile, ItemTile>() {
        @Override
        public ItemTile convert(DBItemTile row, boolean dirty) {
            ItemTile tile = new ItemTile();
            tile.clientId = row.getClientId();
            tile.serverId = row.getServerId();
            tile.itemId = row.getItemId();
            tile.name = row.getName();
            if (!StringUtils.isEmpty(row.getImageData())) {
                tile.imageData = GSON.fromJson(row.getImageData(), SyncOperation.class);
            }
            tile.color = row.getColor();
            tile.enabled = row.getEnabled();
            tile.version = row.getVersion();
            tile.clientData = row.getClientData();
            tile.updTime = row.getUpdateTime();
            tile.addTime = row.getAddTime();
            return tile;
        }
    };

    /**
     * An ingredient row keeps the client id of its stock row in STOCK_CID; the stock itself is
     * written by INGREDIENT_STOCK_TO_DB.
     */
    public static final EntityMapper<IngredientItem, DBIngredientData> INGREDIENT_TO_DB = new EntityMapper<IngredientItem, DBIngredientData>() {
        @Override
        public DBIngredientData convert(IngredientItem ingredient, boolean dirty) {
            DBIngredientData row = new DBIngredientData();
            row.setServerId(ingredient.serverId);
            row.setClientId(ingredient.clientId);
            row.setName(ingredient.name);
            row.setDescription(ingredient.description);
            row.setIsActive(ingredient.isActive);
            row.setItemCid(ingredient.itemCid);
            row.setAddTime(ingredient.addTime);
            row.setUpdTime(ingredient.updTime);
            row.setEnabled(ingredient.enabled);
            row.setClientData(ingredient.clientData);
            row.setObjectCid(ingredient.objectCid);
            row.setObjectType(ingredient.objectType);
            row.setUnitCid(ingredient.unitCid);
            row.setStockCid(ingredient.stock == null ? null : ingredient.stock.clientId);
            row.setDirty(dirty);
            return row;
        }
    };

    /**
     * The ingredient without its stock and unit; the repositories attach those.
     */
    public static final EntityMapper<DBIngredientData, IngredientItem> dbIngredientConverter = new EntityMapper<DBIngredientData, IngredientItem>() {
        @Override
        public IngredientItem convert(DBIngredientData row, boolean dirty) {
            IngredientItem ingredient = new IngredientItem();
            ingredient.serverId = row.getServerId();
            ingredient.clientId = row.getClientId();
            ingredient.name = row.getName();
            ingredient.description = row.getDescription();
            ingredient.isActive = row.getIsActive();
            ingredient.itemCid = row.getItemCid();
            ingredient.addTime = row.getAddTime();
            ingredient.updTime = row.getUpdTime();
            ingredient.enabled = row.getEnabled();
            ingredient.clientData = row.getClientData();
            ingredient.objectCid = row.getObjectCid();
            ingredient.objectType = row.getObjectType();
            ingredient.unitCid = row.getUnitCid();
            return ingredient;
        }
    };

    public static final EntityMapper<IngredientStock, IngredientStockData> INGREDIENT_STOCK_TO_DB = new EntityMapper<IngredientStock, IngredientStockData>() {
        @Override
        public IngredientStockData convert(IngredientStock stock, boolean dirty) {
            IngredientStockData row = new IngredientStockData();
            row.setServerId(stock.serverId);
            row.setClientId(stock.clientId);
            row.setIngredientCid(stock.ingredientCid);
            row.setStockRemain(toPlain(stock.stockRemain));
            row.setThresholdLow(toPlain(stock.thresholdLow));
            row.setAddTime(stock.addTime);
            row.setUpdTime(stock.updTime);
            row.setEnabled(stock.enabled);
            row.setClientData(stock.clientData);
            row.setDirty(dirty);
            return row;
        }
    };

    public static final EntityMapper<IngredientStockData, IngredientStock> INGREDIENT_STOCK_FROM_DB = new EntityMapper<IngredientStockData, IngredientStock>() {
        @Override
        public IngredientStock convert(IngredientStockData row, boolean dirty) {
            IngredientStock stock = new IngredientStock();
            stock.serverId = row.getServerId();
            stock.clientId = row.getClientId();
            stock.ingredientCid = row.getIngredientCid();
            stock.stockRemain = toAmount(row.getStockRemain());
            stock.thresholdLow = toAmount(row.getThresholdLow());
            stock.addTime = row.getAddTime();
            stock.updTime = row.getUpdTime();
            stock.enabled = row.getEnabled();
            stock.clientData = row.getClientData();
            return stock;
        }
    };

    /**
     * A stock change (restock, waste ...) as the server recorded it.
     */
    public static final EntityMapper<IngredientStockChange, DBIngredientRestockData> RESTOCK_TO_DB = new EntityMapper<IngredientStockChange, DBIngredientRestockData>() {
        @Override
        public DBIngredientRestockData convert(IngredientStockChange change, boolean dirty) {
            return new DBIngredientRestockData(change.ingredientStockCid, change.changeAmount, change.note,
                    change.clientData, change.uid, dirty);
        }
    };

    public static final EntityMapper<IngredientConsumption, DBItemIngredientData> CONSUMPTION_TO_DB = new EntityMapper<IngredientConsumption, DBItemIngredientData>() {
        @Override
        public DBItemIngredientData convert(IngredientConsumption consumption, boolean dirty) {
            DBItemIngredientData row = new DBItemIngredientData();
            row.setServerId(consumption.serverId);
            row.setClientId(consumption.clientId);
            row.setItemCid(consumption.itemCid);
            row.setIngredientCid(consumption.ingredientCid);
            row.setStockType(consumption.stockType);
            row.setIngredientUnitCid(consumption.ingredientUnitCid);
            row.setAmountConsume(toPlain(consumption.amountConsume));
            row.setAddTime(consumption.addTime);
            row.setUpdTime(consumption.updTime);
            row.setEnabled(consumption.enabled);
            row.setClientData(consumption.clientData);
            row.setObjectCid(consumption.objectCid);
            row.setObjectType(consumption.objectType);
            row.setDirty(dirty);
            return row;
        }
    };

    public static final EntityMapper<DBItemIngredientData, IngredientConsumption> CONSUMPTION_FROM_DB = new EntityMapper<DBItemIngredientData, IngredientConsumption>() {
        @Override
        public IngredientConsumption convert(DBItemIngredientData row, boolean dirty) {
            IngredientConsumption consumption = new IngredientConsumption(toAmount(row.getAmountConsume()));
            consumption.serverId = row.getServerId();
            consumption.clientId = row.getClientId();
            consumption.itemCid = row.getItemCid();
            consumption.ingredientCid = row.getIngredientCid();
            consumption.stockType = row.getStockType();
            consumption.ingredientUnitCid = row.getIngredientUnitCid();
            consumption.addTime = row.getAddTime();
            consumption.updTime = row.getUpdTime();
            consumption.enabled = row.getEnabled();
            consumption.clientData = row.getClientData();
            consumption.objectCid = row.getObjectCid();
            consumption.objectType = row.getObjectType();
            return consumption;
        }
    };

    public static final EntityMapper<IngredientUnit, DBIngredientUnitData> INGREDIENT_UNIT_TO_DB = new EntityMapper<IngredientUnit, DBIngredientUnitData>() {
        @Override
        public DBIngredientUnitData convert(IngredientUnit unit, boolean dirty) {
            DBIngredientUnitData row = new DBIngredientUnitData();
            row.setServerId(unit.serverId);
            row.setClientId(unit.clientId);
            row.setName(unit.name);
            row.setIngredientCid(unit.ingredientCid);
            row.setUnitType(unit.unitType);
            row.setConvertWeight(toPlain(unit.convertWeight));
            row.setAddTime(unit.addTime);
            row.setUpdTime(unit.updTime);
            row.setEnabled(unit.enabled);
            row.setClientData(unit.clientData);
            row.setDirty(dirty);
            return row;
        }
    };

    public static final EntityMapper<IngredientHistory, DBIngredientStockLogData> STOCK_LOG_TO_DB = new EntityMapper<IngredientHistory, DBIngredientStockLogData>() {
        @Override
        public DBIngredientStockLogData convert(IngredientHistory history, boolean dirty) {
            DBIngredientStockLogData row = new DBIngredientStockLogData();
            row.setServerId(history.serverId);
            row.setClientId(history.clientId);
            row.setIngredientName(history.ingredientName);
            row.setType(history.type);
            row.setNote(history.note);
            row.setOrderItemName(history.orderItemName);
            row.setIngredientUnitName(history.ingredientUnitName);
            row.setAmountChangeInUnit(history.amountChangeInUnit);
            row.setAddTime(history.addTime);
            row.setUpdTime(history.updTime);
            row.setClientTime(history.clientTime);
            row.setEnabled(history.enabled);
            row.setClientData(history.clientData);
            row.setUid(history.uid);
            row.setStatus(history.status);
            row.setDirty(dirty);
            return row;
        }
    };

    public static final EntityMapper<DBIngredientStockLogData, IngredientHistory> STOCK_LOG_FROM_DB = new EntityMapper<DBIngredientStockLogData, IngredientHistory>() {
        @Override
        public IngredientHistory convert(DBIngredientStockLogData row, boolean dirty) {
            IngredientHistory history = new IngredientHistory();
            history.serverId = row.getServerId();
            history.clientId = row.getClientId();
            history.ingredientName = row.getIngredientName();
            history.type = row.getType();
            history.note = row.getNote();
            history.orderItemName = row.getOrderItemName();
            history.ingredientUnitName = row.getIngredientUnitName();
            history.amountChangeInUnit = row.getAmountChangeInUnit();
            history.addTime = row.getAddTime();
            history.updTime = row.getUpdTime();
            history.clientTime = row.getClientTime();
            history.enabled = row.getEnabled();
            history.clientData = row.getClientData();
            history.uid = row.getUid();
            history.status = row.getStatus();
            return history;
        }
    };

    public static final EntityMapper<ModifierSet, ModifierSetData> MOD_SET_TO_DB = new EntityMapper<ModifierSet, ModifierSetData>() {
        @Override
        public ModifierSetData convert(ModifierSet set, boolean dirty) {
            ModifierSetData row = new ModifierSetData();
            row.setClientId(set.clientId);
            row.setServerId(set.serverId);
            row.setName(set.name);
            row.setAllowMultipleQuantity(set.allowMultipleQuantity);
            row.setMaxQuantity(set.maxQuantity);
            row.setMinQuantity(set.minQuantity);
            row.setSequence(set.sequence);
            row.setAddTime(set.addTime);
            row.setUpdTime(set.updTime);
            row.setEnabled(set.enabled);
            row.setClientData(set.clientData);
            row.setStockType(set.stockType);
            row.setDirty(dirty);
            return row;
        }
    };

    public static final EntityMapper<ModifierSetData, ModifierSet> MOD_SET_FROM_DB = new EntityMapper<ModifierSetData, ModifierSet>() {
        @Override
        public ModifierSet convert(ModifierSetData row, boolean dirty) {
            ModifierSet set = new ModifierSet();
            set.clientId = row.getClientId();
            set.serverId = row.getServerId();
            set.name = row.getName();
            set.allowMultipleQuantity = row.getAllowMultipleQuantity();
            set.maxQuantity = row.getMaxQuantity();
            set.minQuantity = row.getMinQuantity();
            set.sequence = row.getSequence();
            set.addTime = row.getAddTime();
            set.updTime = row.getUpdTime();
            set.enabled = row.getEnabled();
            set.clientData = row.getClientData();
            set.stockType = row.getStockType();
            return set;
        }
    };

    public static final EntityMapper<ModifierOption, DBModifierOptionData> MOD_OPTION_TO_DB = new EntityMapper<ModifierOption, DBModifierOptionData>() {
        @Override
        public DBModifierOptionData convert(ModifierOption option, boolean dirty) {
            DBModifierOptionData row = new DBModifierOptionData();
            row.setClientId(option.clientId);
            row.setServerId(option.serverId);
            row.setModSetCid(option.modSetClientId);
            row.setName(option.name);
            row.setPrice(toPlain(option.price));
            row.setSequence(option.sequence);
            row.setAddTime(option.addTime);
            row.setUpdTime(option.updTime);
            row.setEnabled(option.enabled);
            row.setClientData(option.clientData);
            row.setDirty(dirty);
            return row;
        }
    };

    public static final EntityMapper<DBModifierOptionData, ModifierOption> MOD_OPTION_FROM_DB = new EntityMapper<DBModifierOptionData, ModifierOption>() {
        @Override
        public ModifierOption convert(DBModifierOptionData row, boolean dirty) {
            ModifierOption option = new ModifierOption();
            option.clientId = row.getClientId();
            option.serverId = row.getServerId();
            option.modSetClientId = row.getModSetCid();
            option.name = row.getName();
            option.price = toAmount(row.getPrice());
            option.sequence = row.getSequence();
            option.addTime = row.getAddTime();
            option.updTime = row.getUpdTime();
            option.enabled = row.getEnabled();
            option.clientData = row.getClientData();
            return option;
        }
    };

    public static final EntityMapper<ModifierSetItem, DBModifierItemSetData> MOD_SET_ITEM_TO_DB = new EntityMapper<ModifierSetItem, DBModifierItemSetData>() {
        @Override
        public DBModifierItemSetData convert(ModifierSetItem link, boolean dirty) {
            DBModifierItemSetData row = new DBModifierItemSetData();
            row.setClientId(link.clientId);
            row.setServerId(link.serverId);
            row.setItemCid(link.itemClientId);
            row.setModSetCid(link.modSetClientId);
            row.setSequence(link.sequence);
            row.setIsActive(link.isActive);
            row.setAddTime(link.addTime);
            row.setUpdTime(link.updTime);
            row.setEnabled(link.enabled);
            row.setClientData(link.clientData);
            row.setDirty(dirty);
            return row;
        }
    };

    public static final EntityMapper<DBModifierItemSetData, ModifierSetItem> MOD_SET_ITEM_FROM_DB = new EntityMapper<DBModifierItemSetData, ModifierSetItem>() {
        @Override
        public ModifierSetItem convert(DBModifierItemSetData row, boolean dirty) {
            ModifierSetItem link = new ModifierSetItem(row.getModSetCid());
            link.clientId = row.getClientId();
            link.serverId = row.getServerId();
            link.itemClientId = row.getItemCid();
            link.sequence = row.getSequence();
            link.isActive = row.getIsActive();
            link.addTime = row.getAddTime();
            link.updTime = row.getUpdTime();
            link.enabled = row.getEnabled();
            link.clientData = row.getClientData();
            return link;
        }
    };

    //=============================================================
    // Printers (printing area): a printer, its link to this device, its settings and the items it
    // prints. The row's isbluetooth column holds connectProto 2 (a Bluetooth device, its address in
    // ip), isSunmiDevices the special brand 2 (the built-in printer).
    //=============================================================

    public static DBPrinter convert(Printer printer, boolean dirty) {
        DBPrinter row = new DBPrinter();
        row.setClientId(printer.clientId);
        row.setServerId(printer.serverId);
        row.setName(printer.name);
        row.setIp(printer.ip);
        row.setPort(printer.port);
        row.setMode(printer.mode);
        row.setUsbAddress(printer.usbAddress);
        row.setUsbVendorID(printer.usbVendorID);
        row.setUsbProductID(printer.usbProductID);
        row.setPrinterPurpose(printer.printerPurpose);
        row.setConnectProto(printer.connectProto);
        row.setIsbluetooth(printer.isUsbConnection());
        row.setIsSunmiDevices(printer.isSpecialBrand());
        row.setIsActive(printer.isActive);
        row.setBeep(printer.beep);
        row.setPrinterDriver(printer.printerDriver);
        row.setClientData(printer.clientData);
        row.setEnabled(printer.enabled);
        row.setDirty(dirty);
        row.setUpdateTime(printer.updTime);
        row.setAddTime(printer.addTime);
        row.setPrinterSpeedMode(printer.printerSpeedMode);
        return row;
    }

    public static Printer convert(DBPrinter row) {
        if (row == null) {
            return null;
        }
        Printer printer = new Printer();
        printer.clientId = row.getClientId();
        printer.serverId = row.getServerId();
        printer.name = row.getName();
        printer.ip = row.getIp();
        printer.port = row.getPort();
        printer.mode = row.getMode();
        printer.usbAddress = row.getUsbAddress();
        printer.usbVendorID = row.getUsbVendorID();
        printer.usbProductID = row.getUsbProductID();
        printer.printerPurpose = row.getPrinterPurpose();
        printer.connectProto = row.getConnectProto();
        printer.brand = row.getIsSunmiDevices() ? 2 : 1;
        printer.isActive = row.getIsActive();
        printer.beep = row.getBeep();
        printer.printerDriver = row.getPrinterDriver();
        printer.clientData = row.getClientData();
        printer.enabled = row.getEnabled();
        printer.updTime = row.getUpdateTime();
        printer.addTime = row.getAddTime();
        printer.printerSpeedMode = row.getPrinterSpeedMode();
        printer.devicePrinter = convert(row.getDevicePrinter());
        return printer;
    }

    public static final EntityMapper<Printer, DBPrinter> PRINTER_TO_DB = new EntityMapper<Printer, DBPrinter>() {
        @Override
        public DBPrinter convert(Printer printer, boolean dirty) {
            return DBDataConverters.convert(printer, dirty);
        }
    };

    public static final EntityMapper<DBPrinter, Printer> PRINTER_FROM_DB = new EntityMapper<DBPrinter, Printer>() {
        @Override
        public Printer convert(DBPrinter row, boolean dirty) {
            return DBDataConverters.convert(row);
        }
    };

    public static DBDevicePrinter convert(DevicePrinter devicePrinter, boolean dirty) {
        DBDevicePrinter row = new DBDevicePrinter();
        row.setPrinterId(devicePrinter.printerCid);
        row.setDeviceKey(devicePrinter.deviceKey);
        row.setStatus(devicePrinter.status);
        row.setEnabled(devicePrinter.enabled);
        row.setDirty(dirty);
        row.setUpdateTime(devicePrinter.updateTime);
        row.setAddTime(devicePrinter.addTime);
        return row;
    }

    public static DevicePrinter convert(DBDevicePrinter row) {
        if (row == null) {
            return null;
        }
        DevicePrinter devicePrinter = new DevicePrinter();
        devicePrinter.printerCid = row.getPrinterId();
        devicePrinter.deviceKey = row.getDeviceKey();
        devicePrinter.status = row.getStatus();
        devicePrinter.enabled = row.getEnabled();
        devicePrinter.updateTime = row.getUpdateTime();
        devicePrinter.addTime = row.getAddTime();
        return devicePrinter;
    }

    public static final EntityMapper<DevicePrinter, DBDevicePrinter> DEVICE_PRINTER_TO_DB = new EntityMapper<DevicePrinter, DBDevicePrinter>() {
        @Override
        public DBDevicePrinter convert(DevicePrinter devicePrinter, boolean dirty) {
            return DBDataConverters.convert(devicePrinter, dirty);
        }
    };

    public static final EntityMapper<DBDevicePrinter, DevicePrinter> DEVICE_PRINTER_FROM_DB = new EntityMapper<DBDevicePrinter, DevicePrinter>() {
        @Override
        public DevicePrinter convert(DBDevicePrinter row, boolean dirty) {
            return DBDataConverters.convert(row);
        }
    };

    public static DBSettingPrinter convert(SettingPrinter setting, boolean dirty) {
        DBSettingPrinter row = new DBSettingPrinter();
        row.setClientId(setting.clientId);
        row.setPrinterId(setting.printerCid);
        row.setField(setting.field);
        row.setValue(setting.value);
        row.setEnabled(setting.enabled);
        row.setDirty(dirty);
        row.setUpdateTime(setting.updTime);
        row.setAddTime(setting.addTime);
        return row;
    }

    public static SettingPrinter convert(DBSettingPrinter row) {
        if (row == null) {
            return null;
        }
        SettingPrinter setting = new SettingPrinter();
        setting.clientId = row.getClientId();
        setting.printerCid = row.getPrinterId();
        setting.field = row.getField();
        setting.value = row.getValue();
        setting.enabled = row.getEnabled();
        setting.updTime = row.getUpdateTime();
        setting.addTime = row.getAddTime();
        return setting;
    }

    public static final EntityMapper<SettingPrinter, DBSettingPrinter> SETTING_PRINTER_TO_DB = new EntityMapper<SettingPrinter, DBSettingPrinter>() {
        @Override
        public DBSettingPrinter convert(SettingPrinter setting, boolean dirty) {
            return DBDataConverters.convert(setting, dirty);
        }
    };

    public static final EntityMapper<DBSettingPrinter, SettingPrinter> SETTING_PRINTER_FROM_DB = new EntityMapper<DBSettingPrinter, SettingPrinter>() {
        @Override
        public SettingPrinter convert(DBSettingPrinter row, boolean dirty) {
            return DBDataConverters.convert(row);
        }
    };

    public static DBItemPrinter convert(ItemPrinter itemPrinter, boolean dirty) {
        DBItemPrinter row = new DBItemPrinter();
        row.setItemId(itemPrinter.itemCid);
        row.setPrinterId(itemPrinter.printerCid);
        row.setEnabled(itemPrinter.enabled);
        row.setUpdateTime(itemPrinter.updateTime);
        row.setAddTime(itemPrinter.addTime);
        row.setDirty(dirty);
        return row;
    }

    public static ItemPrinter convert(DBItemPrinter row) {
        if (row == null) {
            return null;
        }
        ItemPrinter itemPrinter = new ItemPrinter();
        itemPrinter.itemCid = row.getItemId();
        itemPrinter.printerCid = row.getPrinterId();
        itemPrinter.enabled = row.getEnabled();
        itemPrinter.updateTime = row.getUpdateTime();
        itemPrinter.addTime = row.getAddTime();
        return itemPrinter;
    }

    public static final EntityMapper<ItemPrinter, DBItemPrinter> ITEM_PRINTER_TO_DB = new EntityMapper<ItemPrinter, DBItemPrinter>() {
        @Override
        public DBItemPrinter convert(ItemPrinter itemPrinter, boolean dirty) {
            return DBDataConverters.convert(itemPrinter, dirty);
        }
    };

    public static final EntityMapper<DBItemPrinter, ItemPrinter> ITEM_PRINTER_FROM_DB = new EntityMapper<DBItemPrinter, ItemPrinter>() {
        @Override
        public ItemPrinter convert(DBItemPrinter row, boolean dirty) {
            return DBDataConverters.convert(row);
        }
    };

    //=============================================================
    // Selling: menu grid pages and cells, table areas and tables.
    //=============================================================
    public static final EntityMapper<GridPage, SyncableEntity> GRID_PAGE_TO_DB = new EntityMapper<GridPage, SyncableEntity>() {
        @Override
        public SyncableEntity convert(GridPage page, boolean dirty) {
            return new DBGridPage(page.clientId, page.serverId, page.name,
                    page.sequence == null ? 0 : page.sequence,
                    page.displayIndex == null ? 0 : page.displayIndex,
                    page.iconType == null ? 0 : page.iconType,
                    page.addTime, page.updTime, page.enabled,
                    page.isActive != null && page.isActive, dirty);
        }
    };

    public static final EntityMapper<GridCell, SyncableEntity> GRID_CELL_TO_DB = new EntityMapper<GridCell, SyncableEntity>() {
        @Override
        public SyncableEntity convert(GridCell cell, boolean dirty) {
            return new GridPageItem(cell.clientId, cell.serverId, cell.itemId,
                    cell.itemType == null ? 0 : cell.itemType, cell.pageId,
                    cell.sequence == null ? 0 : cell.sequence,
                    cell.addTime, cell.updTime, cell.enabled, dirty);
        }
    };

    /**
     * The page with its stored cells.
     */
    public static final EntityMapper<DBGridPage, GridPage> GRID_PAGE_FROM_DB = new EntityMapper<DBGridPage, GridPage>() {
        @Override
        public GridPage convert(DBGridPage row, boolean dirty) {
            GridPage page = new GridPage();
            page.clientId = row.getClientId();
            page.serverId = row.getServerId();
            page.name = row.getName();
            page.sequence = row.getSequence();
            page.displayIndex = row.getDisplayIndex();
            page.iconType = row.getIconType();
            page.addTime = row.getAddTime();
            page.updTime = row.getUpdateTime();
            page.enabled = row.getEnabled();
            page.isActive = row.getIsActive();
            page.setDirty(row.getDirty());
            page.pageContent = new ArrayList<>();
            for (GridPageItem item : row.getItems()) {
                GridCell cell = new GridCell();
                cell.clientId = item.getClientId();
                cell.serverId = item.getServerId();
                cell.itemId = item.getObjectCid();
                cell.itemType = item.getObjectType();
                cell.pageId = item.getPageCid();
                cell.sequence = item.getSequence();
                cell.addTime = item.getAddTime();
                cell.updTime = item.getUpdateTime();
                cell.enabled = item.getEnabled();
                cell.setDirty(item.getDirty());
                page.pageContent.add(cell);
            }
            return page;
        }
    };

    public static TableData convert(DBTableData row) {
        TableData table = new TableData();
        table.clientId = row.getClientId();
        table.serverId = row.getServerId();
        table.name = row.getName();
        table.addTime = row.getAddTime();
        table.updTime = row.getUpdTime();
        table.enabled = row.getEnabled();
        table.clientData = row.getClientData();
        table.sizeType = row.getSizeType();
        table.shapeType = row.getShapeType();
        table.radian = row.getRadian();
        table.centerX = row.getCenterX();
        table.centerY = row.getCenterY();
        table.areaClientId = row.getAreaClientId();
        return table;
    }

    public static DBTableData convert(TableData table, boolean dirty) {
        return new DBTableData(table.clientId, table.serverId, table.name, table.addTime, table.updTime,
                table.enabled, table.clientData, dirty, table.sizeType, table.shapeType, table.radian,
                table.centerX, table.centerY, 0, table.areaClientId);
    }

    public static TableAreaData convert(DBTableAreaData row) {
        TableAreaData area = new TableAreaData();
        area.clientId = row.getClientId();
        area.serverId = row.getServerId();
        area.name = row.getName();
        area.addTime = row.getAddTime();
        area.updTime = row.getUpdTime();
        area.enabled = row.getEnabled();
        area.clientData = row.getClientData();
        area.mImageData = new SyncOperation();
        area.mImageData.action = row.getImg_action();
        area.mImageData.path = row.getImg_path();
        area.mImageData.content = row.getImg_content();
        return area;
    }

    public static DBTableAreaData convert(TableAreaData area, boolean dirty) {
        SyncOperation image = area.mImageData;
        return new DBTableAreaData(area.clientId, area.serverId, area.name, area.addTime, area.updTime,
                area.enabled, area.clientData, dirty,
                image == null ? 0 : image.action, image == null ? null : image.path,
                image == null ? null : image.content);
    }

    public static final EntityMapper<DBTableData, TableData> TABLE_DATA = new EntityMapper<DBTableData, TableData>() {
        @Override
        public TableData convert(DBTableData row, boolean dirty) {
            return DBDataConverters.convert(row);
        }
    };

    public static final EntityMapper<TableData, DBTableData> FLOOR_PLAN_ITEM = new EntityMapper<TableData, DBTableData>() {
        @Override
        public DBTableData convert(TableData table, boolean dirty) {
            return DBDataConverters.convert(table, dirty);
        }
    };

    public static final EntityMapper<DBTableAreaData, TableAreaData> TABLE_AREA_DATA = new EntityMapper<DBTableAreaData, TableAreaData>() {
        @Override
        public TableAreaData convert(DBTableAreaData row, boolean dirty) {
            return DBDataConverters.convert(row);
        }
    };

    //=============================================================
    // Print logs (printing area): prints recorded for the print-times limit, kept as rows until
    // uploaded.
    //=============================================================

    public static final EntityMapper<PrintLog, DBPrintLog> printLogToDbPrintLogConverter = new EntityMapper<PrintLog, DBPrintLog>() {
        @Override
        public DBPrintLog convert(PrintLog log, boolean dirty) {
            DBPrintLog row = new DBPrintLog();
            row.setClientId(log.clientId);
            row.setServerId(log.serverId);
            row.setObjectCid(log.objectCid);
            row.setObjectRefCid(log.objectRefCid);
            row.setObjectType(log.objectType);
            row.setPrinterId(log.printerId);
            row.setPrintTime(log.printTime);
            row.setPrintingCount(log.printingCount);
            row.setDirty(dirty);
            return row;
        }
    };

    public static final EntityMapper<DBPrintLog, PrintLog> dbPrintLogToPrintLogConverter = new EntityMapper<DBPrintLog, PrintLog>() {
        @Override
        public PrintLog convert(DBPrintLog row, boolean dirty) {
            PrintLog log = new PrintLog();
            log.clientId = row.getClientId();
            log.serverId = row.getServerId();
            log.objectCid = row.getObjectCid();
            log.objectRefCid = row.getObjectRefCid();
            log.objectType = row.getObjectType();
            log.printerId = row.getPrinterId();
            log.printTime = row.getPrintTime();
            log.printingCount = row.getPrintingCount();
            return log;
        }
    };

    //=============================================================
    // Notification centre: announcements and their rows
    //=============================================================

    public static final EntityMapper<DBOcNotification, Announcement> READ_CONVERTER = new EntityMapper<DBOcNotification, Announcement>() {
        @Override
        public Announcement convert(DBOcNotification row, boolean dirty) {
            Announcement announcement = new Announcement();
            announcement.clientId = row.getClientId();
            announcement.serverId = row.getServerId();
            announcement.clientData = row.getClientData();
            announcement.enabled = row.getEnabled();
            announcement.updTime = row.getUpdateTime();
            announcement.addTime = row.getAddTime();
            announcement.deliveryTime = row.getDeliveryTime();
            announcement.title = row.getTitle();
            announcement.body = row.getBody();
            announcement.link = row.getLink();
            announcement.image = row.getImage();
            announcement.isRead = row.getIsRead();
            return announcement;
        }
    };

    public static final EntityMapper<Announcement, DBOcNotification> WRITE_CONVERTER = new EntityMapper<Announcement, DBOcNotification>() {
        @Override
        public DBOcNotification convert(Announcement announcement, boolean dirty) {
            return new DBOcNotification(announcement.clientId, announcement.serverId, announcement.clientData,
                    announcement.enabled, announcement.updTime, announcement.addTime, dirty, announcement.deliveryTime,
                    announcement.title, announcement.body, announcement.link, announcement.image, announcement.isRead);
        }
    };

    //=============================================================
    // Settings and staff (settings and staff area): the country's regions and districts, the
    // location tree and its levels, the shop and product categories, and the shop's staff.
    // Category texts keep their translations as JSON.
    //=============================================================

    public static final EntityMapper<Region, DBRegion> REGION_TO_DB = new EntityMapper<Region, DBRegion>() {
        @Override
        public DBRegion convert(Region region, boolean dirty) {
            return new DBRegion(region.regionId, region.countryId, region.regionName, region.localName);
        }
    };

    public static final EntityMapper<DBRegion, Region> DB_TO_REGION = new EntityMapper<DBRegion, Region>() {
        @Override
        public Region convert(DBRegion row, boolean dirty) {
            return DBDataConverters.convert(row);
        }
    };

    public static Region convert(DBRegion row) {
        Region region = new Region();
        region.regionId = row.getId();
        region.countryId = row.getCountryId();
        region.regionName = row.getName();
        region.localName = row.getLocalText();
        return region;
    }

    public static final EntityMapper<District, DBDistrict> DISTRICT_TO_DB = new EntityMapper<District, DBDistrict>() {
        @Override
        public DBDistrict convert(District district, boolean dirty) {
            return new DBDistrict(district.districtId, district.regionId, district.countryId, district.districtName,
                    district.localName);
        }
    };

    public static final EntityMapper<DBDistrict, District> DB_TO_DISTRICT = new EntityMapper<DBDistrict, District>() {
        @Override
        public District convert(DBDistrict row, boolean dirty) {
            return DBDataConverters.convert(row);
        }
    };

    public static District convert(DBDistrict row) {
        District district = new District();
        district.districtId = row.getId();
        district.regionId = row.getRegionId();
        district.countryId = row.getCountryId();
        district.districtName = row.getName();
        district.localName = row.getLocalText();
        return district;
    }

    public static final EntityMapper<LocationNode, DBLocationNode> LOCATION_NODE_TO_DB = new EntityMapper<LocationNode, DBLocationNode>() {
        @Override
        public DBLocationNode convert(LocationNode node, boolean dirty) {
            return new DBLocationNode(node.id, node.parentId, node.addTime, node.updTime, node.enabled,
                    node.internalName, node.localName, node.level);
        }
    };

    public static final EntityMapper<DBLocationNode, LocationNode> DB_TO_LOCATION_NODE = new EntityMapper<DBLocationNode, LocationNode>() {
        @Override
        public LocationNode convert(DBLocationNode row, boolean dirty) {
            return DBDataConverters.convert(row);
        }
    };

    public static LocationNode convert(DBLocationNode row) {
        LocationNode node = new LocationNode();
        node.id = row.getId();
        node.parentId = row.getParentId();
        node.addTime = row.getAddTime();
        node.updTime = row.getUpdTime();
        node.enabled = row.getEnabled();
        node.internalName = row.getInternalName();
        node.localName = row.getLocalName();
        node.level = row.getLevel();
        return node;
    }

    public static final EntityMapper<MetaNode, DBLocationMetaNode> META_NODE_TO_DB = new EntityMapper<MetaNode, DBLocationMetaNode>() {
        @Override
        public DBLocationMetaNode convert(MetaNode node, boolean dirty) {
            return new DBLocationMetaNode(node.id, node.addTime, node.updTime, node.enabled, node.internalName,
                    node.localName, node.level, node.isVisible);
        }
    };

    public static final EntityMapper<DBLocationMetaNode, MetaNode> DB_TO_META_NODE = new EntityMapper<DBLocationMetaNode, MetaNode>() {
        @Override
        public MetaNode convert(DBLocationMetaNode row, boolean dirty) {
            MetaNode node = new MetaNode();
            node.id = row.getId();
            node.addTime = row.getAddTime();
            node.updTime = row.getUpdTime();
            node.enabled = row.getEnabled();
            node.internalName = row.getInternalName();
            node.localName = row.getLocalName();
            node.level = row.getLevel();
            node.isVisible = row.getIsVisible();
            return node;
        }
    };

    public static final EntityMapper<OrderedLocalizedText, DBShopCategory> TO_ENTITY = new EntityMapper<OrderedLocalizedText, DBShopCategory>() {
        @Override
        public DBShopCategory convert(OrderedLocalizedText text, boolean dirty) {
            return new DBShopCategory(text.id, text.ordering, text.text,
                    text.textData == null ? null : GSON.toJson(text.textData), dirty);
        }
    };

    public static final EntityMapper<DBShopCategory, OrderedLocalizedText> TO_ORDERED_TEXT = new EntityMapper<DBShopCategory, OrderedLocalizedText>() {
        @Override
        public OrderedLocalizedText convert(DBShopCategory row, boolean dirty) {
            return toOrderedText(row);
        }
    };

    public static OrderedLocalizedText toOrderedText(DBShopCategory row) {
        OrderedLocalizedText text = new OrderedLocalizedText();
        text.id = row.getId();
        text.ordering = row.getOrdering();
        text.text = row.getText();
        text.textData = row.getTextData() == null ? null : GSON.fromJson(row.getTextData(), Translation.class);
        return text;
    }

    public static final EntityMapper<LocalizedText, DBProductCategory> PRODUCT_CATEGORY_TO_DB = new EntityMapper<LocalizedText, DBProductCategory>() {
        @Override
        public DBProductCategory convert(LocalizedText text, boolean dirty) {
            return new DBProductCategory(text.id, text.ordering, text.text,
                    text.textData == null ? null : GSON.toJson(text.textData), dirty);
        }
    };

    public static final EntityMapper<DBProductCategory, LocalizedText> DB_TO_PRODUCT_CATEGORY = new EntityMapper<DBProductCategory, LocalizedText>() {
        @Override
        public LocalizedText convert(DBProductCategory row, boolean dirty) {
            return DBDataConverters.convert(row);
        }
    };

    public static LocalizedText convert(DBProductCategory row) {
        LocalizedText text = new LocalizedText();
        text.id = row.getId();
        text.ordering = row.getOrdering();
        text.text = row.getText();
        text.textData = row.getTextData() == null ? null : GSON.fromJson(row.getTextData(), Translation.class);
        return text;
    }

    /**
     * Staff conversion that keeps the password data (salt and hashes), for rows the server sent.
     */
    public static final int FULL_MODE = 1;

    /**
     * Staff conversion without the password's md5, for lists read from the database.
     */
    public static final int DEFAULT_MODE = 0;

    public static Employee toEmployee(DBStaff row) {
        return toEmployee(row, FULL_MODE);
    }

    public static Employee toEmployee(DBStaff row, int mode) {
        Employee employee = new Employee();
        employee.serverId = row.getServerId();
        employee.clientId = row.getClientId();
        employee.updTime = row.getUpdateTime();
        employee.addTime = row.getAddTime();
        employee.enabled = row.getEnabled();
        employee.userName = row.getUserName();
        employee.fullName = row.getFullName();
        employee.contactNumber = row.getContactNumber();
        employee.staffRole = row.getStaffRole();
        // the salt and final hash stay on every staff read: the owner's login to the LAN host
        // (OwnerLoginByStaff) sends the final hash of the first listed staff
        employee.salt = row.getSalt();
        employee.finalPwdHash = row.getFinalPwdHash();
        if (mode == FULL_MODE) {
            employee.pwdMd5 = row.getPwdMd5();
        }
        return employee;
    }

    public static List<Employee> toEmployees(Collection<DBStaff> rows, boolean dirty, int mode) {
        List<Employee> employees = new ArrayList<>(rows == null ? 0 : rows.size());
        if (rows != null) {
            for (DBStaff row : rows) {
                employees.add(toEmployee(row, mode));
            }
        }
        return employees;
    }

    public static DBStaff toDbEntity(Employee employee) {
        return toDbEntity(employee, FULL_MODE);
    }

    public static DBStaff toDbEntity(Employee employee, int mode) {
        boolean full = mode == FULL_MODE;
        DBStaff row = new DBStaff(employee.serverId, employee.updTime, full ? employee.salt : null, employee.enabled,
                employee.contactNumber, full ? employee.pwdMd5 : null, full ? employee.finalPwdHash : null,
                employee.fullName, employee.staffRole, employee.userName, employee.addTime);
        row.setClientId(employee.clientId);
        return row;
    }

    public static List<DBStaff> toDbEntities(Collection<Employee> employees, boolean dirty, int mode) {
        List<DBStaff> rows = new ArrayList<>(employees == null ? 0 : employees.size());
        if (employees != null) {
            for (Employee employee : employees) {
                rows.add(toDbEntity(employee, mode));
            }
        }
        return rows;
    }

    //=============================================================
    // Delivery carts and delivery orders (delivery area). A cart row keeps the whole cart pack as
    // JSON in CART_PACK, an order row its order pack in ORDER_PACK; the columns hold what the
    // repositories query by. The seen flag of a cart is its forceRefresh, the cash-drawer flag its
    // synced flag.
    //=============================================================

    public static final EntityMapper<OrderCart, DBDeliveryCart> cartToEntity = new EntityMapper<OrderCart, DBDeliveryCart>() {
        @Override
        public DBDeliveryCart convert(OrderCart cart, boolean dirty) {
            OrderData pack = cart.orderData;
            if (pack == null) {
                pack = new OrderData();
            }
            pack.setCart(cart);
            DBDeliveryCart row = new DBDeliveryCart();
            row.setUniqueId(cart.getClientServerId());
            row.setClientId(cart.clientId);
            row.setServerId(cart.serverId);
            row.setClientData(cart.clientData);
            row.setEnabled(cart.enabled);
            row.setUpdateTime(cart.updTime);
            row.setAddTime(cart.addTime);
            row.setTableNumber(cart.tableNumber);
            row.setTotalPrice(cart.totalPrice == null ? null : cart.totalPrice.toPlainString());
            row.setClientTime(cart.clientTime);
            row.setUid(cart.uid);
            row.setDeviceId(cart.deviceId);
            row.setIsSeen(cart.forceRefresh);
            row.setCartPack(GSON.toJson(pack));
            row.setDeliveryStatus(cart.getDeliveryStatus());
            row.setOrderTime(cart.getOrderTime());
            row.setIsCashDrawerOpened(cart.isSynced());
            row.setOrderCode(cart.getDeliveryAddress());
            return row;
        }
    };

    public static final EntityMapper<DBDeliveryCart, OrderCart> entityToCart = new EntityMapper<DBDeliveryCart, OrderCart>() {
        @Override
        public OrderCart convert(DBDeliveryCart row, boolean dirty) {
            OrderData pack = StringUtils.isEmpty(row.getCartPack()) ? null : GSON.fromJson(row.getCartPack(), OrderData.class);
            OrderCart cart = pack == null || pack.getCart() == null ? new OrderCart() : pack.getCart();
            if (pack != null) {
                cart.orderData = pack;
                cart.cartItems = pack.getItems();
            }
            cart.clientId = row.getClientId();
            cart.serverId = row.getServerId();
            cart.enabled = row.getEnabled();
            cart.updTime = row.getUpdateTime();
            cart.addTime = row.getAddTime();
            cart.forceRefresh = row.getIsSeen();
            cart.setSynced(row.getIsCashDrawerOpened());
            return cart;
        }
    };

    public static <S, T> List<T> toCarts(Collection<? extends S> list, boolean dirty, EntityMapper<? super S, ? extends T> mapper) {
        return convert(list, dirty, mapper);
    }

    public static final EntityMapper<DeliveryOrder, DBDeliveryOrder> DELIVERY_ORDER_TO_DB = new EntityMapper<DeliveryOrder, DBDeliveryOrder>() {
        @Override
        public DBDeliveryOrder convert(DeliveryOrder order, boolean dirty) {
            DBDeliveryOrder row = new DBDeliveryOrder();
            row.setClientId(order.clientId);
            row.setServerId(order.serverId);
            row.setClientData(order.clientData);
            row.setEnabled(order.enabled);
            row.setUpdateTime(order.updTime);
            row.setAddTime(order.addTime);
            row.setDirty(dirty);
            row.setStatus(order.status);
            row.setDeliveryStatus(order.getDeliveryStatus());
            row.setUid(order.uid);
            row.setDeviceId(order.deviceId);
            row.setCashierName(order.cashierName);
            row.setMoneyRounding(order.moneyRounding == null ? null : order.moneyRounding.toPlainString());
            row.setMoneyPayable(order.moneyPayable == null ? null : order.moneyPayable.toPlainString());
            row.setClientTime(order.clientTime);
            row.setCartCid(order.cartCid);
            row.setOrderPack(order.orderPack == null ? null : GSON.toJson(order.orderPack));
            row.setOrderTime(order.getOrderTime());
            row.setDeliveryCode(order.getProviderReference());
            return row;
        }
    };

    public static final EntityMapper<DBDeliveryOrder, DeliveryOrder> DB_TO_DELIVERY_ORDER = new EntityMapper<DBDeliveryOrder, DeliveryOrder>() {
        @Override
        public DeliveryOrder convert(DBDeliveryOrder row, boolean dirty) {
            DeliveryOrder order = new DeliveryOrder();
            order.clientId = row.getClientId();
            order.serverId = row.getServerId();
            order.clientData = row.getClientData();
            order.enabled = row.getEnabled();
            order.updTime = row.getUpdateTime();
            order.addTime = row.getAddTime();
            order.status = row.getStatus();
            order.uid = row.getUid();
            order.deviceId = row.getDeviceId();
            order.cashierName = row.getCashierName();
            order.moneyRounding = toDecimal(row.getMoneyRounding());
            order.moneyPayable = toDecimal(row.getMoneyPayable());
            order.clientTime = row.getClientTime();
            order.cartCid = row.getCartCid();
            if (!StringUtils.isEmpty(row.getOrderPack())) {
                order.orderPack = GSON.fromJson(row.getOrderPack(), OrderPack.class);
            }
            return order;
        }
    };

    public static DeliveryOrder convert(DBDeliveryOrder row) {
        return row == null ? null : DB_TO_DELIVERY_ORDER.convert(row, false);
    }

    //=============================================================
    // Carts of this device (DBCart and its item, price, discount, extra fee and member rows), read
    // back into carts. Lists, usages and extra data are kept as JSON. DBCartExtraFee keeps the
    // columns of DBCartExtraFeeDao under other accessor names (uid is CLIENT_ID, remoteId
    // SERVER_ID, syncTime UID, createdTime DEVICE_ID, status SECTION, type SEQUENCE, name TEXT,
    // code TEXT_EN, note PERCENT, sortOrder TYPE, description EXTRA_FEE_ID, extra VALUE, version
    // UPDATE_TIME, updatedTime ADD_TIME, reference CART_ID, remark CLIENT_DATA, synced ENABLED).
    //=============================================================

    private static final Type USAGES = new TypeToken<List<DiscountUsage>>() { }.getType();
    private static final Type EDITINGS = new TypeToken<List<CartEditing>>() { }.getType();
    private static final Type TABLES = new TypeToken<List<TableAreaOrderRecord>>() { }.getType();
    private static final Type MODIFIERS = new TypeToken<List<CartModifierOption>>() { }.getType();

    /**
     * The cart of a row, its own columns alone (no items, discounts, extra fees or member); a cart
     * read back is a stored one (status 1).
     */
    public static final EntityMapper<DBCart, Cart> CART = new EntityMapper<DBCart, Cart>() {
        @Override
        public Cart convert(DBCart row, boolean dirty) {
            Cart cart = new Cart();
            String cartId = row.getClientId();
            cart.clientId = cartId;
            cart.serverId = row.getServerId();
            cart.clientData = row.getClientData();
            cart.enabled = row.getEnabled();
            cart.updTime = row.getUpdateTime();
            cart.addTime = row.getAddTime();
            cart.customerCount = row.getCustomerCount();
            cart.name = row.getName();
            cart.note = row.getNote();
            cart.tableNumber = row.getTableNumber();
            BigDecimal total = toDecimal(row.getTotalPrice());
            cart.totalPrice = total == null ? BigDecimal.ZERO : total;
            cart.totalDisplay = cart.totalPrice;
            cart.dineType = row.getDineType();
            cart.provider = row.getProvider();
            cart.clientTime = row.getClientTime();
            cart.uid = row.getUid();
            cart.deviceId = row.getDeviceId();
            cart.appType = row.getAppType();
            cart.extraData = row.getExtraData() == null ? null : GSON.fromJson(row.getExtraData(), Cart.ExtraData.class);
            cart.setQueueNumber(row.getQueueNumber());
            cart.percentDiscountUsageList = orEmpty(GSON.<List<DiscountUsage>>fromJson(row.getPercentageDiscountUsages(), USAGES));
            cart.priceDiscountUsageList = orEmpty(GSON.<List<DiscountUsage>>fromJson(row.getPriceDiscountUsages(), USAGES));
            cart.cartAdditions = GSON.fromJson(row.getCartEditData(), EDITINGS);
            cart.tableInfos = GSON.fromJson(row.getTablesData(), TABLES);
            if (cart.tableInfos != null) {
                for (TableAreaOrderRecord table : cart.tableInfos) {
                    table.cartClientId = cartId;
                }
            }
            cart.printingCount = row.getPrintingCount();
            cart.setStatus(1);
            return cart;
        }
    };

    /**
     * The whole cart of a row: its items (sorted, each with its price), discounts, extra fees and
     * member, read through the session the row is attached to.
     */
    public static final EntityMapper<DBCart, Cart> CART_FOR_SYNC = new EntityMapper<DBCart, Cart>() {
        @Override
        public Cart convert(DBCart row, boolean dirty) {
            Cart cart = CART.convert(row, dirty);
            cart.cartItems = DBDataConverters.convert(row.getCartItems(), dirty, CART_ITEM);
            Collections.sort(cart.cartItems);
            cart.cartCharges = DBDataConverters.convert(row.getCartDiscounts(), dirty, CART_DISCOUNT);
            cart.cartModifiers = DBDataConverters.convert(row.getCartExtraFees(), dirty, CART_EXTRA_FEE);
            DBCartMemberData member = row.getCartMember();
            cart.membership = member == null ? null : CART_MEMBER_DATA.convert(member, dirty);
            return cart;
        }
    };

    /**
     * An item of a row, with its price when the row is attached to a session.
     */
    public static final EntityMapper<DBCartItem, CartItem> CART_ITEM = new EntityMapper<DBCartItem, CartItem>() {
        @Override
        public CartItem convert(DBCartItem row, boolean dirty) {
            CartItem item = new CartItem();
            item.clientId = row.getClientId();
            item.cartKey = row.getCartId();
            item.serverId = row.getServerId();
            item.clientData = row.getClientData();
            item.enabled = row.getEnabled();
            item.updTime = row.getUpdateTime();
            item.addTime = row.getAddTime();
            item.itemId = row.getItemId();
            item.itemName = row.getItemName();
            item.categoryId = row.getCategoryId();
            item.categoryName = row.getCategoryName();
            item.priceName = row.getPriceName();
            item.note = row.getNote();
            item.quantity = row.getQuantity();
            BigDecimal weight = toDecimal(row.getWeight());
            item.weight = weight == null ? BigDecimal.ONE : weight;
            item.unitFactor = item.weight;
            item.cartItemType = row.getCartItemType();
            item.unitCid = row.getUnitCid();
            item.unitName = row.getUnitName();
            item.sequence = row.getSequence();
            item.percentageDiscountUsages = GSON.fromJson(row.getPercentageDiscountUsages(), USAGES);
            item.modifierOptionList = orEmpty(GSON.<List<CartModifierOption>>fromJson(row.getModifierOptionList(), MODIFIERS));
            item.uid = row.getUid();
            item.deviceId = row.getDeviceId();
            DBCartItemPrice price = row.getCartItemPrice();
            item.cartItemPrice = price == null ? null : CART_ITEM_PRICE.convert(price, dirty);
            return item;
        }
    };

    public static final EntityMapper<DBCartItemPrice, CartItemPrice> CART_ITEM_PRICE = new EntityMapper<DBCartItemPrice, CartItemPrice>() {
        @Override
        public CartItemPrice convert(DBCartItemPrice row, boolean dirty) {
            CartItemPrice price = new CartItemPrice();
            price.clientId = row.getClientId();
            price.serverId = row.getServerId();
            price.itemPriceId = row.getItemPriceId();
            price.name = row.getName();
            price.price = toDecimal(row.getPrice());
            price.clientData = row.getClientData();
            price.enabled = row.getEnabled();
            price.updTime = row.getUpdateTime();
            price.addTime = row.getAddTime();
            price.uid = row.getUid();
            price.deviceId = row.getDeviceId();
            price.ownerKey = row.getCartItemId();
            return price;
        }
    };

    public static final EntityMapper<DBCartDiscount, CartDiscount> CART_DISCOUNT = new EntityMapper<DBCartDiscount, CartDiscount>() {
        @Override
        public CartDiscount convert(DBCartDiscount row, boolean dirty) {
            CartDiscount discount = new CartDiscount();
            discount.clientId = row.getClientId();
            discount.serverId = row.getServerId();
            discount.cartDiscountId = row.getCartId();
            discount.clientData = row.getClientData();
            discount.enabled = row.getEnabled();
            discount.updTime = row.getUpdateTime();
            discount.addTime = row.getAddTime();
            discount.discountId = row.getDiscountId();
            discount.name = row.getName();
            discount.value = toDecimal(row.getValue());
            discount.discountType = row.getDiscountType();
            discount.quantity = row.getQuantity();
            discount.uid = row.getUid();
            discount.deviceId = row.getDeviceId();
            return discount;
        }
    };

    public static final EntityMapper<DBCartExtraFee, CartExtraFee> CART_EXTRA_FEE = new EntityMapper<DBCartExtraFee, CartExtraFee>() {
        @Override
        public CartExtraFee convert(DBCartExtraFee row, boolean dirty) {
            CartExtraFee fee = new CartExtraFee();
            fee.clientId = row.getUid();
            fee.serverId = row.getRemoteId();
            fee.uid = row.getSyncTime();
            fee.deviceId = row.getCreatedTime();
            fee.section = row.getStatus();
            fee.sequence = row.getType();
            fee.text = row.getName();
            fee.textEn = row.getCode();
            fee.percent = toDecimal(row.getNote());
            fee.type = row.getSortOrder();
            fee.extraFeeId = row.getDescription();
            BigDecimal value = toDecimal(row.getExtra());
            fee.value = value == null ? BigDecimal.ZERO : value;
            fee.updTime = row.getVersion();
            fee.addTime = row.getUpdatedTime();
            fee.cartCid = row.getReference();
            fee.clientData = row.getRemark();
            fee.enabled = row.getSynced();
            return fee;
        }
    };

    public static final EntityMapper<DBCartMemberData, CartMemberData> CART_MEMBER_DATA = new EntityMapper<DBCartMemberData, CartMemberData>() {
        @Override
        public CartMemberData convert(DBCartMemberData row, boolean dirty) {
            CartMemberData member = new CartMemberData(row.getUid(), row.getMemberId(), row.getClientTime(),
                    row.getCartCid(), row.getDeviceId());
            member.clientId = row.getClientId();
            member.serverId = row.getServerId();
            member.addTime = row.getAddTime();
            member.updTime = row.getUpdateTime();
            member.enabled = row.getEnabled();
            member.clientData = row.getClientData();
            member.setPointsEarned(row.getRedeemPoints());
            member.setMoneyAmount(toDecimal(row.getRedeemValue()));
            return member;
        }
    };

    private static <T> List<T> orEmpty(List<T> value) {
        return value == null ? new ArrayList<T>() : value;
    }

    //=============================================================
    // Members (membership area): the shop's member accounts, their photo and address as JSON.
    //=============================================================

    public static final EntityMapper<MemberAccountInfo, DBMemberAccount> MEMBER_TO_DB = new EntityMapper<MemberAccountInfo, DBMemberAccount>() {
        @Override
        public DBMemberAccount convert(MemberAccountInfo member, boolean dirty) {
            return new DBMemberAccount(member.clientId, member.serverId, orZero(member.getShopId()), orZero(member.getChainId()),
                    member.getName(), member.getPhoneNumber(), orZero(member.getTotalPoint()), member.getAccountNumber(),
                    member.getGender() == null ? 0 : member.getGender(), member.getBirthday(),
                    member.getPhoto() == null ? null : GSON.toJson(member.getPhoto()),
                    member.getAddress() == null ? null : GSON.toJson(member.getAddress()),
                    member.getCustomerTaxId(), member.getCustomerBranch(), member.getCustomerTaxAddress(), member.getNote(),
                    member.getIsActive() == null || member.getIsActive(), member.addTime, member.updTime, member.enabled,
                    member.clientData, dirty);
        }
    };

    private static long orZero(Long value) {
        return value == null ? 0 : value;
    }
}
