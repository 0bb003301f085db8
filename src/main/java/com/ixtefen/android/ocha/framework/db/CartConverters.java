package com.ixtefen.android.ocha.framework.db;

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
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.db.model.SyncableEntity;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCart;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDiscount;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartExtraFee;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItem;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemPrice;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartMember;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrder;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Conversions between the cart and order models and the DBHost* rows: the slave database keeps the
 * carts and orders of the host it is connected to in them, and the host database keeps the carts its
 * slaves send. The rows have the columns of the DBCart* and DBOrder rows plus the host id. Lists,
 * usages and extra data are kept as JSON, amounts as plain decimal strings.
 */
public final class CartConverters {

    private static final Gson GSON = new Gson();
    private static final Type USAGES = new TypeToken<List<DiscountUsage>>() { }.getType();
    private static final Type EDITINGS = new TypeToken<List<CartEditing>>() { }.getType();
    private static final Type TABLES = new TypeToken<List<TableAreaOrderRecord>>() { }.getType();
    private static final Type MODIFIERS = new TypeToken<List<CartModifierOption>>() { }.getType();

    private CartConverters() {
    }

    //=============================================================
    // Carts
    //=============================================================

    public static DBHostCart fromCart(Cart cart, boolean dirty) {
        DBHostCart row = new DBHostCart();
        row.setClientId(cart.clientId);
        row.setHostId(cart.hostId);
        row.setServerId(cart.serverId);
        row.setClientData(cart.clientData);
        row.setEnabled(cart.enabled);
        row.setUpdateTime(cart.updTime);
        row.setAddTime(cart.addTime);
        row.setDirty(dirty);
        row.setCustomerCount(cart.customerCount);
        row.setName(cart.name);
        row.setNote(cart.note);
        row.setQueueNumber(cart.getQueueNumber());
        row.setTableNumber(cart.tableNumber);
        row.setTotalPrice(plain(cart.totalPrice));
        row.setDineType(cart.dineType);
        row.setProvider(cart.provider);
        row.setClientTime(cart.clientTime);
        row.setUserId(cart.uid);
        row.setDeviceId(cart.deviceId);
        row.setExtraData(cart.extraData == null ? null : GSON.toJson(cart.extraData));
        row.setStatus(cart.getStatus());
        row.setPercentageDiscountUsages(GSON.toJson(cart.percentDiscountUsageList));
        row.setPriceDiscountUsages(GSON.toJson(cart.priceDiscountUsageList));
        row.setCartEditData(GSON.toJson(cart.cartAdditions));
        row.setTablesData(GSON.toJson(cart.tableInfos));
        row.setPrintingCount(cart.printingCount);
        row.setAppType(cart.appType);
        row.setCartMemberCid(cart.membership == null ? null : cart.membership.clientId);
        return row;
    }

    public static EntityMapper<Cart, SyncableEntity> fromCartConverter() {
        return new EntityMapper<Cart, SyncableEntity>() {
            @Override
            public SyncableEntity convert(Cart cart, boolean dirty) {
                return fromCart(cart, dirty);
            }
        };
    }

    /**
     * The cart of a row with its items (sorted), discounts, extra fees and member, read through the
     * session the row is attached to; with headerOnly, the row's own columns alone.
     *
     * @param dirty ignored: a cart read from the database carries no dirty flag
     */
    public static Cart toCart(DBHostCart row, boolean dirty, boolean headerOnly) {
        Cart cart = new Cart();
        String cartId = row.getClientId();
        cart.clientId = cartId;
        cart.hostId = row.getHostId();
        cart.serverId = row.getServerId();
        cart.clientData = row.getClientData();
        cart.enabled = row.getEnabled();
        cart.updTime = row.getUpdateTime();
        cart.addTime = row.getAddTime();
        cart.customerCount = row.getCustomerCount();
        cart.name = row.getName();
        cart.note = row.getNote();
        cart.setQueueNumber(row.getQueueNumber());
        cart.tableNumber = row.getTableNumber();
        BigDecimal total = decimal(row.getTotalPrice());
        cart.totalPrice = total == null ? BigDecimal.ZERO : total;
        cart.totalDisplay = cart.totalPrice;
        cart.dineType = row.getDineType();
        cart.provider = row.getProvider();
        cart.clientTime = row.getClientTime();
        cart.uid = row.getUserId();
        cart.deviceId = row.getDeviceId();
        cart.extraData = row.getExtraData() == null ? null : GSON.fromJson(row.getExtraData(), Cart.ExtraData.class);
        cart.setStatus(row.getStatus());
        cart.percentDiscountUsageList = list(GSON.<List<DiscountUsage>>fromJson(row.getPercentageDiscountUsages(), USAGES));
        cart.priceDiscountUsageList = list(GSON.<List<DiscountUsage>>fromJson(row.getPriceDiscountUsages(), USAGES));
        cart.cartAdditions = GSON.fromJson(row.getCartEditData(), EDITINGS);
        cart.tableInfos = GSON.fromJson(row.getTablesData(), TABLES);
        if (cart.tableInfos != null) {
            for (TableAreaOrderRecord table : cart.tableInfos) {
                table.cartClientId = cartId;
            }
        }
        cart.printingCount = row.getPrintingCount();
        cart.appType = row.getAppType();
        if (headerOnly) {
            return cart;
        }

        cart.cartItems = new ArrayList<>();
        for (DBHostCartItem itemRow : row.getCartItems()) {
            cart.cartItems.add(toCartItem(itemRow, itemRow.getCartItemPrice()));
        }
        Collections.sort(cart.cartItems);
        cart.cartCharges = new ArrayList<>();
        for (DBHostCartDiscount discountRow : row.getCartDiscounts()) {
            cart.cartCharges.add(toCartDiscount(discountRow));
        }
        cart.cartModifiers = new ArrayList<>();
        for (DBHostCartExtraFee feeRow : row.getCartExtraFees()) {
            cart.cartModifiers.add(toCartExtraFee(feeRow));
        }
        DBHostCartMember memberRow = row.getCartMember();
        cart.membership = memberRow == null ? null : toMemberData(memberRow);
        return cart;
    }

    public static final EntityMapper<DBHostCart, Cart> slaveDBCartToCartConverter = new EntityMapper<DBHostCart, Cart>() {
        @Override
        public Cart convert(DBHostCart row, boolean dirty) {
            return toCart(row, dirty, false);
        }
    };

    //=============================================================
    // Cart items and their prices
    //=============================================================

    public static EntityMapper<CartItem, SyncableEntity> fromCartItem() {
        return new EntityMapper<CartItem, SyncableEntity>() {
            @Override
            public SyncableEntity convert(CartItem item, boolean dirty) {
                DBHostCartItem row = new DBHostCartItem();
                row.setClientId(item.clientId);
                row.setCartId(item.cartKey);
                row.setHostId(item.hostId);
                row.setServerId(item.serverId);
                row.setClientData(item.clientData);
                row.setEnabled(item.enabled);
                row.setUpdateTime(item.updTime);
                row.setAddTime(item.addTime);
                row.setDirty(dirty);
                row.setItemId(item.itemId);
                row.setItemName(item.itemName);
                row.setCategoryId(item.categoryId);
                row.setCategoryName(item.categoryName);
                row.setPriceName(item.priceName);
                row.setNote(item.note);
                row.setQuantity(item.quantity);
                row.setWeight(plain(item.weight));
                row.setCartItemType(item.cartItemType);
                row.setUnitCid(item.unitCid);
                row.setUnitName(item.unitName);
                row.setSequence(item.sequence);
                row.setPercentageDiscountUsages(GSON.toJson(item.percentageDiscountUsages));
                row.setCartItemPriceId(item.cartItemPrice == null ? null : item.cartItemPrice.clientId);
                row.setModifierOptionList(GSON.toJson(item.modifierOptionList));
                row.setUserId(item.uid);
                row.setDeviceId(item.deviceId);
                return row;
            }
        };
    }

    private static CartItem toCartItem(DBHostCartItem row, DBHostCartItemPrice priceRow) {
        CartItem item = new CartItem();
        item.clientId = row.getClientId();
        item.cartKey = row.getCartId();
        item.hostId = row.getHostId();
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
        BigDecimal weight = decimal(row.getWeight());
        item.weight = weight == null ? BigDecimal.ONE : weight;
        item.unitFactor = item.weight;
        item.cartItemType = row.getCartItemType();
        item.unitCid = row.getUnitCid();
        item.unitName = row.getUnitName();
        item.sequence = row.getSequence();
        item.percentageDiscountUsages = GSON.fromJson(row.getPercentageDiscountUsages(), USAGES);
        item.modifierOptionList = list(GSON.<List<CartModifierOption>>fromJson(row.getModifierOptionList(), MODIFIERS));
        item.uid = row.getUserId();
        item.deviceId = row.getDeviceId();
        if (priceRow != null) {
            CartItemPrice price = new CartItemPrice();
            price.clientId = priceRow.getClientId();
            price.hostId = priceRow.getHostId();
            price.serverId = priceRow.getServerId();
            price.itemPriceId = priceRow.getItemPriceId();
            price.name = priceRow.getName();
            price.price = decimal(priceRow.getPrice());
            price.clientData = priceRow.getClientData();
            price.enabled = priceRow.getEnabled();
            price.updTime = priceRow.getUpdateTime();
            price.addTime = priceRow.getAddTime();
            price.uid = priceRow.getUserId();
            price.deviceId = priceRow.getDeviceId();
            price.ownerKey = item.clientId;
            item.cartItemPrice = price;
        }
        return item;
    }

    /**
     * A null price (an item without one) gives a null row.
     */
    public static EntityMapper<CartItemPrice, SyncableEntity> fromCartItemPrice() {
        return new EntityMapper<CartItemPrice, SyncableEntity>() {
            @Override
            public SyncableEntity convert(CartItemPrice price, boolean dirty) {
                if (price == null) {
                    return null;
                }
                DBHostCartItemPrice row = new DBHostCartItemPrice();
                row.setClientId(price.clientId);
                row.setHostId(price.hostId);
                row.setServerId(price.serverId);
                row.setCartItemId(price.ownerKey);
                row.setItemPriceId(price.itemPriceId);
                row.setName(price.name);
                row.setPrice(plain(price.price));
                row.setClientData(price.clientData);
                row.setEnabled(price.enabled);
                row.setUpdateTime(price.updTime);
                row.setAddTime(price.addTime);
                row.setUserId(price.uid);
                row.setDeviceId(price.deviceId);
                row.setDirty(dirty);
                return row;
            }
        };
    }

    //=============================================================
    // Cart discounts and extra fees
    //=============================================================

    public static EntityMapper<CartDiscount, SyncableEntity> fromCartDiscount() {
        return new EntityMapper<CartDiscount, SyncableEntity>() {
            @Override
            public SyncableEntity convert(CartDiscount discount, boolean dirty) {
                DBHostCartDiscount row = new DBHostCartDiscount();
                row.setClientId(discount.clientId);
                row.setHostId(discount.hostId);
                row.setServerId(discount.serverId);
                row.setCartId(discount.cartDiscountId);
                row.setClientData(discount.clientData);
                row.setEnabled(discount.enabled);
                row.setUpdateTime(discount.updTime);
                row.setAddTime(discount.addTime);
                row.setDirty(dirty);
                row.setDiscountId(discount.discountId);
                row.setName(discount.name);
                row.setValue(plain(discount.value));
                row.setDiscountType(discount.discountType);
                row.setQuantity(discount.quantity);
                row.setUserId(discount.uid);
                row.setDeviceId(discount.deviceId);
                return row;
            }
        };
    }

    private static CartDiscount toCartDiscount(DBHostCartDiscount row) {
        CartDiscount discount = new CartDiscount();
        discount.clientId = row.getClientId();
        discount.hostId = row.getHostId();
        discount.serverId = row.getServerId();
        discount.cartDiscountId = row.getCartId();
        discount.clientData = row.getClientData();
        discount.enabled = row.getEnabled();
        discount.updTime = row.getUpdateTime();
        discount.addTime = row.getAddTime();
        discount.discountId = row.getDiscountId();
        discount.name = row.getName();
        discount.value = decimal(row.getValue());
        discount.discountType = row.getDiscountType();
        discount.quantity = row.getQuantity();
        discount.uid = row.getUserId();
        discount.deviceId = row.getDeviceId();
        return discount;
    }

    public static EntityMapper<CartExtraFee, SyncableEntity> fromCartExtraFee() {
        return new EntityMapper<CartExtraFee, SyncableEntity>() {
            @Override
            public SyncableEntity convert(CartExtraFee fee, boolean dirty) {
                DBHostCartExtraFee row = new DBHostCartExtraFee();
                row.setClientId(fee.clientId);
                row.setHostId(fee.hostId);
                row.setServerId(fee.serverId);
                row.setUserId(fee.uid);
                row.setDeviceId(fee.deviceId);
                row.setSection(fee.section);
                row.setSequence(fee.sequence);
                row.setText(fee.text);
                row.setTextEn(fee.textEn);
                row.setPercent(plain(fee.percent));
                row.setType(fee.type);
                row.setExtraFeeId(fee.extraFeeId);
                row.setValue(plain(fee.value));
                row.setUpdateTime(fee.updTime);
                row.setAddTime(fee.addTime);
                row.setCartId(fee.cartCid);
                row.setClientData(fee.clientData);
                row.setEnabled(fee.enabled);
                row.setDirty(dirty);
                return row;
            }
        };
    }

    private static CartExtraFee toCartExtraFee(DBHostCartExtraFee row) {
        CartExtraFee fee = new CartExtraFee();
        fee.clientId = row.getClientId();
        fee.hostId = row.getHostId();
        fee.serverId = row.getServerId();
        fee.uid = row.getUserId();
        fee.deviceId = row.getDeviceId();
        fee.section = row.getSection();
        fee.sequence = row.getSequence();
        fee.text = row.getText();
        fee.textEn = row.getTextEn();
        fee.percent = decimal(row.getPercent());
        fee.type = row.getType();
        fee.extraFeeId = row.getExtraFeeId();
        BigDecimal value = decimal(row.getValue());
        fee.value = value == null ? BigDecimal.ZERO : value;
        fee.updTime = row.getUpdateTime();
        fee.addTime = row.getAddTime();
        fee.cartCid = row.getCartId();
        fee.clientData = row.getClientData();
        fee.enabled = row.getEnabled();
        return fee;
    }

    //=============================================================
    // Cart members
    //=============================================================

    /**
     * A cart without a member (null) gives a null row.
     */
    public static DBHostCartMember fromMemberData(CartMemberData member, boolean dirty) {
        if (member == null) {
            return null;
        }
        DBHostCartMember row = new DBHostCartMember();
        row.setClientId(member.clientId);
        row.setHostId(member.hostId);
        row.setServerId(member.serverId);
        row.setClientData(member.clientData);
        row.setEnabled(member.enabled);
        row.setUpdateTime(member.updTime);
        row.setAddTime(member.addTime);
        row.setDirty(dirty);
        row.setClientTime(member.getClientTime() == null ? 0 : member.getClientTime());
        row.setUserId(member.getUid() == null ? 0 : member.getUid());
        row.setMemberId(member.getMemberId() == null ? 0 : member.getMemberId());
        row.setCartCid(member.getCartCid());
        row.setDeviceId(member.getDeviceId() == null ? 0 : member.getDeviceId());
        row.setRedeemPoints(member.getPointsEarned() == null ? 0 : member.getPointsEarned());
        row.setRedeemValue(plain(member.getMoneyAmount()));
        return row;
    }

    public static EntityMapper<CartMemberData, SyncableEntity> fromCartMemberData() {
        return new EntityMapper<CartMemberData, SyncableEntity>() {
            @Override
            public SyncableEntity convert(CartMemberData member, boolean dirty) {
                return fromMemberData(member, dirty);
            }
        };
    }

    private static CartMemberData toMemberData(DBHostCartMember row) {
        CartMemberData member = new CartMemberData(row.getUserId(), row.getMemberId(), row.getClientTime(),
                row.getCartCid(), row.getDeviceId());
        member.clientId = row.getClientId();
        member.hostId = row.getHostId();
        member.serverId = row.getServerId();
        member.clientData = row.getClientData();
        member.enabled = row.getEnabled();
        member.updTime = row.getUpdateTime();
        member.addTime = row.getAddTime();
        member.setPointsEarned(row.getRedeemPoints());
        member.setMoneyAmount(decimal(row.getRedeemValue()));
        return member;
    }

    //=============================================================
    // Orders: the order's own fields in columns, its content (items, payments ...) as JSON in
    // ORDER_PACK.
    //=============================================================

    public static DBHostOrder orderToDbOrder(Order order, boolean dirty) {
        DBHostOrder row = new DBHostOrder();
        row.setClientId(order.clientId);
        row.setHostId(order.hostId);
        row.setServerId(order.serverId);
        row.setClientData(order.clientData);
        row.setEnabled(order.enabled);
        row.setUpdateTime(order.updTime);
        row.setAddTime(order.addTime);
        row.setDirty(dirty);
        row.setStatus(order.status);
        row.setUserId(order.uid);
        row.setDeviceId(order.deviceId);
        row.setCashierName(order.cashierName);
        row.setMoneyRounding(plain(order.moneyRounding));
        row.setMoneyPayable(plain(order.moneyPayable));
        row.setClientTime(order.clientTime);
        row.setCartCid(order.cartCid);
        row.setOrderPack(order.content == null ? null : GSON.toJson(order.content));
        row.setAppType(order.appType);
        row.setProvider(order.provider);
        return row;
    }

    public static EntityMapper<Order, SyncableEntity> orderToDbConverter() {
        return new EntityMapper<Order, SyncableEntity>() {
            @Override
            public SyncableEntity convert(Order order, boolean dirty) {
                return orderToDbOrder(order, dirty);
            }
        };
    }

    /**
     * The order of a row with its content read from ORDER_PACK; the content is not linked back to
     * the order (see {@link #dbOrderToOrderPackConverter()}).
     *
     * @param dirty ignored: an order read from the database carries no dirty flag
     */
    public static Order dbOrderToOrder(DBHostOrder row, boolean dirty) {
        Order order = new Order();
        order.clientId = row.getClientId();
        order.hostId = row.getHostId();
        order.serverId = row.getServerId();
        order.clientData = row.getClientData();
        order.enabled = row.getEnabled();
        order.updTime = row.getUpdateTime();
        order.addTime = row.getAddTime();
        order.status = row.getStatus();
        order.uid = row.getUserId();
        order.deviceId = row.getDeviceId();
        order.cashierName = row.getCashierName();
        order.moneyRounding = decimal(row.getMoneyRounding());
        order.moneyPayable = decimal(row.getMoneyPayable());
        order.clientTime = row.getClientTime();
        order.cartCid = row.getCartCid();
        order.appType = row.getAppType();
        order.provider = row.getProvider();
        if (!StringUtils.isEmpty(row.getOrderPack())) {
            order.content = GSON.fromJson(row.getOrderPack(), OrderContent.class);
        }
        return order;
    }

    public static EntityMapper<DBHostOrder, Order> dbOrderToOrderConverter() {
        return new EntityMapper<DBHostOrder, Order>() {
            @Override
            public Order convert(DBHostOrder row, boolean dirty) {
                return dbOrderToOrder(row, dirty);
            }
        };
    }

    /**
     * The order with its content as a whole order pack: the content linked back to its order.
     */
    public static EntityMapper<DBHostOrder, Order> dbOrderToOrderPackConverter() {
        return new EntityMapper<DBHostOrder, Order>() {
            @Override
            public Order convert(DBHostOrder row, boolean dirty) {
                Order order = dbOrderToOrder(row, dirty);
                if (order.content != null) {
                    order.content.order = order;
                }
                return order;
            }
        };
    }

    //=============================================================

    private static String plain(BigDecimal value) {
        return value == null ? null : value.toPlainString();
    }

    private static BigDecimal decimal(String value) {
        return StringUtils.isEmpty(value) ? null : new BigDecimal(value);
    }

    private static <T> List<T> list(List<T> value) {
        return value == null ? new ArrayList<T>() : value;
    }
}
