package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.db.model.DBCashFlow;
import com.ixtefen.android.ocha.framework.db.model.DBCashSession;
import com.ixtefen.android.ocha.framework.db.model.DBOrder;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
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

    public static <S, T> List<T> convert(List<? extends S> list, boolean dirty, EntityMapper<? super S, ? extends T> mapper) {
        List<T> result = new ArrayList<>(list == null ? 0 : list.size());
        if (list != null) {
            for (S item : list) {
                result.add(mapper.convert(item, dirty));
            }
        }
        return result;
    }

    public static <S, T> List<T> convertList(List<? extends S> list, boolean dirty, EntityMapper<? super S, ? extends T> mapper) {
        return convert(list, dirty, mapper);
    }

    public static <S, T> List<T> convertToList(List<? extends S> list, boolean dirty, EntityMapper<? super S, ? extends T> mapper) {
        return convert(list, dirty, mapper);
    }

    public static <S, T> List<T> convertAll(List<? extends S> list, boolean dirty, EntityMapper<? super S, ? extends T> mapper) {
        return convert(list, dirty, mapper);
    }

    public static <S, T> List<T> transformList(List<? extends S> list, boolean dirty, EntityMapper<? super S, ? extends T> mapper) {
        return convert(list, dirty, mapper);
    }

    public static <S, T> List<T> mapList(List<? extends S> list, boolean dirty, EntityMapper<? super S, ? extends T> mapper) {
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
}
