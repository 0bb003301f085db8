/*
 * Stores and syncs orders for the point-of-sale client by combining a local greenDAO order table,
 * a remote order client, a byte cache and the settings inherited from BaseDbService. Most writes
 * are sent to the server first, and the returned order packs, sync changes and receipt count are
 * merged back into local rows; failures either fall back to a local write or surface as
 * VisibleEvent(true). Paged reads compare each server order's update time with the local row, pull
 * only the orders that differ, store them, and then serve the page from the local table. A receipt
 * counter kept in a long setting is read before each upload and refreshed from every server
 * receipt count through deleteOrdersByStatus. A takeaway number is kept per day in the cache under
 * keys tied to the login session, and dirty rows are uploaded in batches of fifteen through
 * saveAll.
 */
package com.ixtefen.android.ocha.framework.service.order;

import android.util.LongSparseArray;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.PrintCountEvent;
import com.ixtefen.android.ocha.domain.communication.event.OrdersUpdatedEvent;
import com.ixtefen.android.ocha.domain.communication.event.VisibleEvent;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.base.SyncChangesResponse;
import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderTransaction;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPaymentMethod;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderListResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPageResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.PointsMoney;
import com.ixtefen.android.ocha.domain.interactor.order.model.InvoiceCopyResponse;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;
import com.ixtefen.android.ocha.domain.interactor.slave.model.OrderReceiptResponse;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.SyncKeys;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBMemberAccountDao;
import com.ixtefen.android.ocha.framework.db.model.DBOrderDao;
import com.ixtefen.android.ocha.framework.db.model.DBMemberAccount;
import com.ixtefen.android.ocha.framework.db.model.DBOrder;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.utils.DBUtils;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.DiskIoOnMainThreadException;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Relies on daoSession, communication, getLongSetting, putLongSetting, whereFromPageBegin and
 * saveSyncChanges inherited from BaseDbService; the methods below share the order table, the
 * receipt-count setting and the takeaway cache entries rather than any field state of their own.
 */
public class OrderDataStore extends BaseDbService implements com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore {
    /**
     * Cache key prefix for the next takeaway number; it is always suffixed with
     * LoginSession.getIssuedAt(), so each login session keeps its own counter.
     */
    private static final String KEY_NEXT_TAKEAWAY_NO = "KEY_NEXT_TAKEAWAY_NO";
    /**
     * Cache key prefix for the day the takeaway number belongs to, stored as epoch milliseconds in
     * decimal text and suffixed like the number key.
     */
    private static final String KEY_DATE_FOR_TAKEAWAY_NO = "KEY_DATE_FOR_TAKEAWAY_NO";
    /**
     * Long-setting key for the stored receipt count, read by countOrders, getLocalReceiptCount and
     * deleteOrdersByStatus and written only by deleteOrdersByStatus.
     */
    private static final String DATA_VERSION_ORDER_RECEIPT_NEXT_COUNT = "DATA_VERSION_ORDER_RECEIPT_NEXT_COUNT";
    /**
     * Batch size for uploadLocalChanges: more dirty orders than this are split into consecutive
     * saveAll calls of at most this many orders.
     */
    private static final int MAX_SYNC_ORDER_COUNT = 15;

    private OrderServiceClient orderApi;

    private Cache cache;

    private Gson gson;

    /**
     * Member-account database; only the second constructor sets it, and when it is null
     * saveSyncChanges skips the member point updates.
     */
    private DbSession memberDb;

    /**
     * Builds a store without a member database, so point totals in sync responses are not copied
     * to member accounts.
     */
    public OrderDataStore(DbSession daoSession, Cache cache, EventBus communication, OrderServiceClient orderApi, Gson gson) {
        super(daoSession, communication);
        this.orderApi = orderApi;
        this.cache = cache;
        this.gson = gson;
    }

    /**
     * Builds a store that also writes member point totals from sync responses into memberDb.
     */
    public OrderDataStore(DbSession daoSession, DbSession memberDb, Cache cache, EventBus communication, OrderServiceClient orderApi, Gson gson) {
        super(daoSession, communication);
        this.orderApi = orderApi;
        this.cache = cache;
        this.gson = gson;
        this.memberDb = memberDb;
    }

    /**
     * Looks up the single local row whose clientId matches and converts it to the domain Order;
     * nothing is fetched from the server.
     */
    public Observable<Order> findOrder(String clientId) {
        return daoSession.queryBuilder(DBOrder.class)
                .where(DBOrderDao.Properties.clientId.eq(clientId))
                .rx()
                .unique()
                .map(new Func1<DBOrder, Order>() {
                    @Override
                    public Order call(DBOrder order) {
                        return DBDataConverters.convert(order);
                    }
                });
    }

    @Override
    public Observable<Order> getById(String clientId) {
        return findOrder(clientId);
    }

    /**
     * The argument must be a String client id, since it is cast before the lookup; any other type
     * fails with ClassCastException.
     */
    public Observable<Order> resolveOrder(Object clientId) {
        return findOrder((String) clientId);
    }

    /**
     * Uploads a batch of orders and folds the server's answer back into the submitted objects,
     * then writes them locally and posts OrdersUpdatedEvent. Orders whose content is null are not
     * sent, and the map lets each returned pack be matched back to the submitted content by
     * clientId.
     */
    @Override
    public Observable<List<Order>> saveAll(final List<Order> orders) {
        final Map<String, OrderContent> orderMap = new HashMap<>();
        final List<OrderContent> dbOrders = new ArrayList<>();
        for (Order order : orders) {
            if (order.content != null) {
                orderMap.put(order.clientId, order.content);
                dbOrders.add(order.content);
            }
        }

        // The upload carries the locally stored receipt count, which getLocalReceiptCount turns
        // into 1 when nothing is stored yet.
        return getLocalReceiptCount().flatMap(new Func1<Integer, Observable<List<Order>>>() {
            @Override
            public Observable<List<Order>> call(Integer receiptCount) {
                return orderApi.createOrUpdateOrders(dbOrders, receiptCount)
                        .map(new Func1<OrderPageResponse, List<Order>>() {
                            @Override
                            public List<Order> call(OrderPageResponse orderPageResponse) {
                                // When the server returns no packs, the local receipt count is
                                // passed back through deleteOrdersByStatus and the submitted list
                                // is returned unchanged, including any orders skipped for having
                                // no content; nothing is written locally.
                                if (orderPageResponse == null || orderPageResponse.orderPacks == null || orderPageResponse.orderPacks.isEmpty()) {
                                    deleteOrdersByStatus(receiptCount);
                                    return orders;
                                }

                                // This local list hides the method parameter, so from here on the
                                // result holds only orders the server returned, not every order
                                // that was submitted.
                                List<Order> orders = new ArrayList<>();
                                for (OrderContent content : orderPageResponse.orderPacks) {
                                    // The submitted content keeps its local detail; only the sync
                                    // fields of the server's order and its member data are copied
                                    // onto it.
                                    OrderContent originalOrder = orderMap.get(content.order.clientId);
                                    Order order = originalOrder.order;
                                    // updateFrom takes the server's sync fields, and the content
                                    // is then set back to the submitted content so the local
                                    // payload is stored rather than the server's.
                                    order.updateFrom((SyncEntity) content.order);
                                    order.content = originalOrder;

                                    if (order.content.member != null && content.member != null) {
                                        order.content.member.copyFrom(content.member);
                                    }

                                    orders.add(order);
                                }

                                // The receipt count in the response is applied before the rows are
                                // written, so a later getLocalReceiptCount sees the server's
                                // value.
                                if (orderPageResponse.receiptCount != null) {
                                    deleteOrdersByStatus(orderPageResponse.receiptCount);
                                }

                                // Rows are written with the converter flag false, unlike the
                                // local-only writes in saveOrder's fallback and updateOrder, which
                                // pass true.
                                daoSession.insertAll(DBDataConverters.convert(orders, false, DBDataConverters.TO_DB_ORDER));

                                // Applies the response's sync changes, including member point
                                // totals when memberDb is set.
                                saveSyncChanges(orderPageResponse);

                                communication.post(new OrdersUpdatedEvent(orders));
                                return orders;
                            }
                        })
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                communication.post(new VisibleEvent(true));
                            }
                        });
            }
        });
    }

    /**
     * Sends one new order together with its cart deletion and records the server's ids and times
     * on the given order. When the server cannot be reached the order is still stored locally, so
     * the result is always the same order object unless a non-network BaseRuntimeException is
     * rethrown.
     */
    @Override
    public Observable<Order> saveOrder(final Order order) {
        return getLocalReceiptCount().flatMap(new Func1<Integer, Observable<Order>>() {
            @Override
            public Observable<Order> call(Integer receiptCount) {
                // The receipt count read just before the call goes along with the request, as in
                // saveAll.
                return orderApi.createOrderAndDeleteCart(order.content, receiptCount)
                        .onErrorReturn(new Func1<Throwable, OrderPageResponse>() {
                            @Override
                            public OrderPageResponse call(Throwable throwable) {
                                communication.post(new VisibleEvent(true));
                                // A NetworkException is absorbed, and any throwable that is not a
                                // BaseRuntimeException is absorbed too; both reach the local write
                                // below, while other BaseRuntimeExceptions are rethrown and end
                                // the stream with that error.
                                if (throwable instanceof NetworkException) {
                                    // pass
                                } else if (throwable instanceof BaseRuntimeException) {
                                    BaseRuntimeException exception = (BaseRuntimeException) throwable;
                                    throw exception;
                                }
                                // Fallback write of the unsent order with the converter flag true;
                                // returning null then makes the map below skip the server merge
                                // and hand back the order untouched.
                                daoSession.insertAll(DBDataConverters.convert(Collections.singletonList(order), true, DBDataConverters.TO_DB_ORDER));
                                return null;
                            }
                        })
                        .map(new Func1<OrderPageResponse, Order>() {
                            @Override
                            public Order call(OrderPageResponse orderPageResponse) {
                                // A null response, meaning the fallback above ran, skips the whole
                                // merge; a response with no pack list is also not stored.
                                if (orderPageResponse != null && orderPageResponse.orderPacks != null) {
                                    Order createdOrder = null;
                                    for (OrderContent content : orderPageResponse.orderPacks) {
                                        // Each pack's order is linked to its own content first, so
                                        // createdOrder.content.order below refers back to
                                        // createdOrder itself.
                                        content.order.content = content;
                                        if (content.order.clientId.equals(order.clientId)) {
                                            createdOrder = content.order;
                                        }
                                    }

                                    saveSyncChanges(orderPageResponse);

                                    // If no returned pack carries this clientId, the order keeps
                                    // its local ids and times but is still written with the flag
                                    // false.
                                    if (createdOrder != null) {
                                        // Unlike applyOrderResult, this path also copies the
                                        // server status onto the order.
                                        order.serverId = createdOrder.content.order.serverId;
                                        order.addTime = createdOrder.addTime;
                                        order.updTime = createdOrder.updTime;
                                        order.status = createdOrder.status;

                                        order.content.order.addTime = createdOrder.addTime;
                                        order.content.order.updTime = createdOrder.updTime;
                                    }

                                    if (orderPageResponse.receiptCount != null) {
                                        deleteOrdersByStatus(orderPageResponse.receiptCount);
                                    }

                                    // Stores the merged order with the flag false, after the
                                    // receipt count has been updated from the response.
                                    daoSession.insert(DBDataConverters.TO_DB_ORDER.convert(order, false));
                                }

                                return order;
                            }
                        });
            }
        });
    }

    /**
     * Shared merge for voidOrder and updateOrderDetails: copies the server id and times of the
     * matching pack onto the local order, copies member data, merges tax invoices, applies sync
     * changes and the receipt count, and writes the order with the flag false. A null response or
     * a null pack list does nothing at all.
     */
    private void applyOrderResult(OrderPageResponse orderPageResponse, Order order) {
        // Tax invoices are gathered from every returned pack, keyed by invoice clientId, so an
        // invoice is matched to the local payment by its own id rather than by its position in the
        // list.
        Map<String, TaxInvoice> taxInvoiceMap = new HashMap<>();
        if (orderPageResponse != null && orderPageResponse.orderPacks != null) {
            Order retOrder = null;
            for (OrderContent content : orderPageResponse.orderPacks) {
                content.order.content = content;
                if (content.order.clientId.equals(order.clientId)) {
                    retOrder = content.order;
                    if (order.content.member != null && content.member != null) {
                        order.content.member.copyFrom(content.member);
                    }
                }

                if (content.payments != null) {
                    for (OrderPayment payment : content.payments) {
                        if (payment.taxInvoice != null) {
                            taxInvoiceMap.put(payment.taxInvoice.clientId, payment.taxInvoice);
                        }
                    }
                }
            }

            // Sync changes are saved even when none of the packs matches the local order.
            saveSyncChanges(orderPageResponse);

            // Without a matching pack the order keeps its ids, times and invoices, but it is still
            // written locally further down.
            if (retOrder != null) {
                order.serverId = retOrder.content.order.serverId;
                order.addTime = retOrder.addTime;
                order.updTime = retOrder.updTime;

                order.content.order.addTime = retOrder.addTime;
                order.content.order.updTime = retOrder.updTime;

                if (order.content.payments != null) {
                    for (OrderPayment payment : order.content.payments) {
                        if (payment.taxInvoice != null) {
                            // Each local invoice is merged with the server invoice that has the
                            // same clientId; the result of the lookup is passed to merge as is.
                            payment.taxInvoice.merge(taxInvoiceMap.get(payment.taxInvoice.clientId));
                        }
                    }
                }
            }

            if (orderPageResponse.receiptCount != null) {
                deleteOrdersByStatus(orderPageResponse.receiptCount);
            }

            // Written with the flag false, the same way saveOrder stores a server-confirmed order.
            daoSession.insert(DBDataConverters.TO_DB_ORDER.convert(order, false));
        }
    }

    /**
     * Only writes the order to the local table with the flag true and emits it; there is no server
     * call. The write runs when the stream is subscribed, not when this method is called.
     */
    @Override
    public Observable<Order> updateOrder(final Order order) {
        return Observable.fromCallable(new Callable<Order>() {
            @Override
            public Order call() throws Exception {
                daoSession.insertAll(DBDataConverters.convert(Collections.singletonList(order), true, DBDataConverters.TO_DB_ORDER));
                return order;
            }
        });
    }

    /**
     * Sends the order through the same create-and-delete-cart call as saveOrder, but without any
     * local fallback. A null order emits null straight away.
     */
    public Observable<Order> voidOrder(final Order order) {
        if (order == null) {
            return Observable.just(null);
        }
        return getLocalReceiptCount().flatMap(new Func1<Integer, Observable<Order>>() {
            @Override
            public Observable<Order> call(Integer receiptCount) {
                return orderApi.createOrderAndDeleteCart(order.content, receiptCount)
                        .onErrorReturn(new Func1<Throwable, OrderPageResponse>() {
                            @Override
                            public OrderPageResponse call(Throwable throwable) {
                                communication.post(new VisibleEvent(true));
                                // Any BaseRuntimeException is rethrown here, with no exception for
                                // network errors as saveOrder has; other throwables become a null
                                // response.
                                if (throwable instanceof BaseRuntimeException) {
                                    BaseRuntimeException exception = (BaseRuntimeException) throwable;
                                    throw exception;
                                }
                                return null;
                            }
                        })
                        .map(new Func1<OrderPageResponse, Order>() {
                            @Override
                            public Order call(OrderPageResponse orderPageResponse) {
                                // A null response, from a swallowed error, makes the stream emit
                                // null and leaves the local row unchanged.
                                if (orderPageResponse == null) {
                                    return null;
                                }

                                applyOrderResult(orderPageResponse, order);
                                return order;
                            }
                        });
            }
        });
    }

    /**
     * Sends an edited order to the server's update call and merges the reply through
     * applyOrderResult; errors follow the same rules as voidOrder, so non-BaseRuntimeException
     * failures emit null and nothing is stored locally.
     */
    @Override
    public Observable<Order> updateOrderDetails(final Order order) {
        if (order == null) {
            return Observable.just(null);
        }
        return getLocalReceiptCount().flatMap(new Func1<Integer, Observable<Order>>() {
            @Override
            public Observable<Order> call(Integer receiptCount) {
                // Payments are normalized to the list form before the content is serialized for
                // the request, and this changes the caller's order in place.
                prepareOrderPayments(order);
                return orderApi.updateOrder(order.content, receiptCount)
                        .onErrorReturn(new Func1<Throwable, OrderPageResponse>() {
                            @Override
                            public OrderPageResponse call(Throwable throwable) {
                                communication.post(new VisibleEvent(true));

                                if (throwable instanceof BaseRuntimeException) {
                                    BaseRuntimeException exception = (BaseRuntimeException) throwable;
                                    throw exception;
                                }
                                return null;
                            }
                        })
                        .map(new Func1<OrderPageResponse, Order>() {
                            @Override
                            public Order call(OrderPageResponse orderPageResponse) {
                                if (orderPageResponse == null) {
                                    return null;
                                }

                                applyOrderResult(orderPageResponse, order);
                                return order;
                            }
                        });
            }
        });
    }

    /**
     * Moves each payment's single method into its methods list and then clears the single field.
     * Example: a payment with method M and methods null ends with methods [M] and method null. If
     * methods already has entries, M is not added but the single field is still cleared.
     */
    private void prepareOrderPayments(Order order) {
        if (order.content != null && order.content.payments != null) {
            for (OrderPayment payment : order.content.payments) {
                if (payment.methods == null) {
                    payment.methods = new ArrayList<>();
                }
                if (payment.method != null && payment.methods.isEmpty()) {
                    payment.methods.add(payment.method);
                }
                payment.method = null;
            }
        }
    }

    /**
     * Computes the next receipt count. A stored value n above zero gives (n + 1) modulo 1000000,
     * where 0 becomes 1: 41 gives 42, and 999999 gives 1. A stored 0 asks the server instead.
     */
    @Override
    public Observable<Integer> countOrders() {

        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The long setting is cast to int; the stored value comes from
                // deleteOrdersByStatus.
                int nextReceiptCount = (int) getLongSetting(DATA_VERSION_ORDER_RECEIPT_NEXT_COUNT);
                AppLog.logInfo("getNextReceiptCount, lastCount: " + nextReceiptCount);
                if (nextReceiptCount > 0) {
                    nextReceiptCount = (nextReceiptCount + 1) % 1000000;
                    if (nextReceiptCount == 0) {
                        nextReceiptCount = 1;
                    }
                }
                return nextReceiptCount;
            }
        }).flatMap(new Func1<Integer, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(Integer nextReceiptCount) {
                // Only a missing local count reaches the network; the server result is also saved
                // locally inside fetchReceiptCountFromNetwork.
                if (nextReceiptCount == 0) {
                    return fetchReceiptCountFromNetwork()
                            .map(new Func1<Integer, Integer>() {
                                @Override
                                public Integer call(Integer count) {
                                    AppLog.logInfo("getCurrentReceiptCountFromNetwork, integer: " + count);
                                    // -1 means the server gave no usable count, so the sequence
                                    // starts over: -1 becomes 0 and the emitted value is 1. A
                                    // server count of 57 emits 58.
                                    if (count == -1) {
                                        count = 0;
                                    }
                                    return count + 1;
                                }
                            });
                }
                return Observable.just(nextReceiptCount);
            }
        });
    }

    /**
     * Asks the server for orders from client time 0 and emits its receipt count, or -1 when the
     * response is empty, has no receipt count, or failed with a swallowed error. A usable count is
     * stored through deleteOrdersByStatus before it is emitted.
     */
    private Observable<Integer> fetchReceiptCountFromNetwork() {
        return orderApi.getOrdersByClientTime(0L)
                .onErrorReturn(new Func1<Throwable, OrderPageResponse>() {
                    @Override
                    public OrderPageResponse call(Throwable throwable) {
                        // Only a NetworkException with code -1 and throwables that are not
                        // BaseRuntimeException are turned into null; any other
                        // BaseRuntimeException ends the stream with that error.
                        if (throwable instanceof NetworkException && ((NetworkException) throwable).getCode() == -1) {
                            // pass
                        } else if (throwable instanceof BaseRuntimeException) {
                            BaseRuntimeException exception = (BaseRuntimeException) throwable;
                            throw exception;
                        }
                        return null;
                    }
                })
                .flatMap(new Func1<OrderPageResponse, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(OrderPageResponse orderPageResponse) {
                        // All four checks must pass; a response that has packs but no receiptCount
                        // still yields -1.
                        if (orderPageResponse != null && orderPageResponse.orderPacks != null && !orderPageResponse.orderPacks.isEmpty() && orderPageResponse.receiptCount != null) {
                            deleteOrdersByStatus(orderPageResponse.receiptCount);
                            return Observable.just(orderPageResponse.receiptCount);
                        }
                        return Observable.just(-1);
                    }
                })
                .onErrorReturn(new Func1<Throwable, Integer>() {
                    @Override
                    public Integer call(Throwable throwable) {
                        if (throwable instanceof NetworkException && ((NetworkException) throwable).getCode() == -1) {
                            // pass
                        } else if (throwable instanceof BaseRuntimeException) {
                            BaseRuntimeException exception = (BaseRuntimeException) throwable;
                            throw exception;
                        }

                        return -1;
                    }
                });
    }

    /**
     * Emits the stored receipt count without increment, and 1 when none has been stored (0), so
     * uploads always send a positive count.
     */
    public Observable<Integer> getLocalReceiptCount() {

        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int localCount = (int) getLongSetting(DATA_VERSION_ORDER_RECEIPT_NEXT_COUNT);
                return localCount == 0 ? 1 : localCount;
            }
        });
    }


    /**
     * Update localCount with receiptCount.
     */
    @Override
    public void deleteOrdersByStatus(int receiptCount) {
        // OrderGenerator.selectBoundedValue decides from the stored and the given count which
        // value to keep; the log lines record both values before and the chosen one after.
        int localCount = (int) getLongSetting(DATA_VERSION_ORDER_RECEIPT_NEXT_COUNT);
        AppLog.logInfo("saveCurrentReceiptCount, receiptCount: " + receiptCount + ", localCount: " + localCount);
        int selected = OrderGenerator.selectBoundedValue(localCount, receiptCount);
        AppLog.logInfo("saveCurrentReceiptCount, after adjust, receiptCount: " + selected);
        // The setting is written only when the chosen value differs from the stored one, so
        // repeated equal counts cause no write.
        if (localCount != selected) {
            putLongSetting(DATA_VERSION_ORDER_RECEIPT_NEXT_COUNT, selected);
        }
    }

    /**
     * Returns the takeaway number for the given date's calendar day. On the same day it reads the
     * cached number, or gives 1 if none is cached; on another day, or when no day is cached, it
     * resets the cache to 1 for this date and returns 1.
     */
    @Override
    public Observable<Integer> countOrdersByDate(final Date date) {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                if (isTakeAwayNoSameDay(date)) {
                    byte[] cachedNotFromNetwork = cache.get(KEY_NEXT_TAKEAWAY_NO + LoginSession.getIssuedAt());
                    // The cached bytes hold the number as decimal text; text that does not parse
                    // fails the stream with NumberFormatException.
                    return cachedNotFromNetwork == null ? 1 : Integer.valueOf(new String(cachedNotFromNetwork));
                }
                saveTakeAwayNoToCache(1, date);
                return 1;
            }
        });
    }

    /**
     * Advances the takeaway number from count and stores it with the date. Example: count 5 gives
     * 6; count 999 gives 1000 % 999, which is 1. When the cached day is not the date's day the
     * result is reset to 1 whatever count was.
     */
    @Override
    public Observable<Integer> countOrdersSince(final int count, final Date date) {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int index = count + 1;
                // The wrap only applies above 999, so 999 itself is still a valid number.
                if (index > 999) {
                    index = index % 999;
                }
                if (!isTakeAwayNoSameDay(date)) {
                    index = 1;
                }
                // Storing the date here moves the cached day forward, so the next same-day check
                // compares against this date.
                saveTakeAwayNoToCache(index, date);
                return index;
            }
        });
    }

    /**
     * Writes the day and the number under the session-specific keys; a failed write is logged and
     * swallowed, so the caller still returns its number even though the cache may be stale.
     */
    private void saveTakeAwayNoToCache(int nextNumber, Date date) {
        try {
            // The date is stored as getTime() in decimal text, the form isTakeAwayNoSameDay parses
            // back with Long.valueOf.
            cache.put(KEY_DATE_FOR_TAKEAWAY_NO + LoginSession.getIssuedAt(), String.valueOf(date.getTime()).getBytes());
            cache.put(KEY_NEXT_TAKEAWAY_NO + LoginSession.getIssuedAt(), String.valueOf(nextNumber).getBytes());
        } catch (Exception e) {
            AppLog.logVerbose("saveTakeAwayNoToCache exception, nextNumber: " + nextNumber);
            AppLog.logException(e);
        }
    }

    /**
     * True only when a cached day exists and falls on the same year and day-of-year as the given
     * date, both taken in the default time zone of Calendar.getInstance(). A missing entry or a
     * DiskIoOnMainThreadException gives false, while unparsable cached text throws.
     */
    private boolean isTakeAwayNoSameDay(Date date) {
        try {
            byte[] cacheDateMilliSeconds = cache.get(KEY_DATE_FOR_TAKEAWAY_NO + LoginSession.getIssuedAt());
            if (cacheDateMilliSeconds == null) {
                return false;
            }
            Date cacheDate = new Date(Long.valueOf(new String(cacheDateMilliSeconds)));

            // One Calendar instance is reused for both dates; the year and day of the first date
            // are read out before it is reset to the cached date.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int day = calendar.get(Calendar.DAY_OF_YEAR);
            calendar.setTime(cacheDate);
            int cacheYear = calendar.get(Calendar.YEAR);
            int cacheDay = calendar.get(Calendar.DAY_OF_YEAR);

            // Comparing DAY_OF_YEAR without YEAR would match the same day in different years, so
            // both fields are needed.
            return year == cacheYear && day == cacheDay;
        } catch (DiskIoOnMainThreadException e) {
            AppLog.logException(e);
            return false;
        }
    }

    /**
     * Resets the cached takeaway number to 1 without touching the cached day, and emits 1 even if
     * the cache write fails.
     */
    @Override
    public Observable<Integer> countUnpaidOrders() {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                try {
                    int count = 1;
                    cache.put(KEY_NEXT_TAKEAWAY_NO + LoginSession.getIssuedAt(), String.valueOf(count).getBytes());
                } catch (Exception e) {
                    AppLog.logException(e);
                }
                return 1;
            }
        });
    }

    /**
     * Reads only local rows that are enabled and have serverId 0, in other words rows with no
     * server id assigned. The clientTime filter, inclusive at both ends, applies only when both
     * bounds are positive; a zero bound returns all such rows.
     */
    @Override
    public Observable<List<Order>> getOrdersByRange(final long startTime, final long endTime) {
        QueryBuilder<DBOrder> orderQueryBuilder = daoSession.queryBuilder(DBOrder.class)
                .where(DBOrderDao.Properties.enabled.eq(true), DBOrderDao.Properties.serverId.eq(0L));

        if (startTime > 0 && endTime > 0) {
            orderQueryBuilder.where(DBOrderDao.Properties.clientTime.between(startTime, endTime));
        }
        return orderQueryBuilder.rx()
                .list().map(new Func1<List<DBOrder>, List<Order>>() {
                    @Override
                    public List<Order> call(List<DBOrder> loadDBOrders) {
                        if (loadDBOrders.isEmpty()) {
                            return new ArrayList<Order>();
                        }
                        List<Order> loadOrders = DBDataConverters.convert(loadDBOrders, true, DBDataConverters.FROM_DB_ORDER);
                        // Sorting uses Order's own compareTo, so the list order follows that
                        // ordering rather than the database order.
                        Collections.sort(loadOrders);
                        return loadOrders;
                    }
                });
    }

    /**
     * Delegates with a page size of 20; the table id is passed on as the value getOrdersByStatus
     * uses as its clientTime cursor.
     */
    @Override
    public Observable<List<Order>> getOrdersByTableId(long tableId) {
        return getOrdersByStatus(tableId, 20);
    }


    /**
     * Fetches a server page before the given cursor, pulls the orders whose local copy is missing
     * or out of date, stores them, then returns up to 20 local rows older than the cursor. Any
     * value of zero or less becomes cursor 0, which means the newest page.
     */
    @Override
    public Observable<List<Order>> getOrdersByStatus(final long tableId, final int pageSize) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // Negative values are folded into 0 so the server call and loadOrdersPage both
                // treat them as the first page.
                if (tableId > 0) {
                    return tableId;
                } else {
                    return 0L;
                }
            }
        })
                .flatMap(new Func1<Long, Observable<List<Order>>>() {
                    @Override
                    public Observable<List<Order>> call(Long orderId) {
                        // The cursor is passed to the server as a client time together with the
                        // page size.
                        return orderApi.getOrdersByClientTimePage(orderId, pageSize)
                                .onErrorReturn(new Func1<Throwable, OrderPageResponse>() {
                                    @Override
                                    public OrderPageResponse call(Throwable throwable) {
                                        // Being offline (code -1) or hitting a
                                        // non-BaseRuntimeException failure gives a null response,
                                        // which later serves the page from the local table alone.
                                        if (throwable instanceof NetworkException && ((NetworkException) throwable).getCode() == -1) {
                                            // pass
                                        } else if (throwable instanceof BaseRuntimeException) {
                                            BaseRuntimeException exception = (BaseRuntimeException) throwable;
                                            throw exception;
                                        }
                                        return null;
                                    }
                                })
                                .flatMap(new Func1<OrderPageResponse, Observable<OrderPageResponse>>() {
                                    @Override
                                    public Observable<OrderPageResponse> call(final OrderPageResponse response) {
                                        // Null is passed on to mean "use local data, and report an
                                        // empty result as null", while an empty response means the
                                        // server answered with nothing new.
                                        if (response == null) {
                                            return Observable.just((OrderPageResponse) null);
                                        } else if (response.orderPacks == null || response.orderPacks.isEmpty()) {
                                            return Observable.just(new OrderPageResponse());
                                        }
                                        // The receipt count is saved before any comparison, so
                                        // even a page with nothing new to pull refreshes the
                                        // counter.
                                        if (response.receiptCount != null) {
                                            deleteOrdersByStatus(response.receiptCount);
                                        }
                                        // Maps server id to the server's sync entity; packs
                                        // without an order are left out, and a duplicate server id
                                        // keeps the last pack.
                                        Map<Long, SyncEntity> entities = new HashMap<>(response.orderPacks.size());
                                        for (OrderContent orderContent : response.orderPacks) {
                                            if (orderContent.order != null) {
                                                entities.put(orderContent.order.serverId, orderContent.order);
                                            }
                                        }
                                        List<DBOrder> orders = daoSession.queryBuilder(DBOrder.class)
                                                .where(DBOrderDao.Properties.serverId.in(entities.keySet()))
                                                .list();

                                        // Starts by treating every server id as needing a pull and
                                        // removes those whose local updateTime equals the server's
                                        // updTime. Example: server ids 7 and 9 where only 7 is
                                        // stored locally with the same time leaves [9].
                                        List<Long> toPull = new ArrayList<>(entities.keySet());
                                        for (DBOrder order : orders) {
                                            SyncEntity entity = entities.get(order.getServerId());
                                            if (entity != null && order.getUpdateTime() == entity.updTime) {
                                                toPull.remove(order.getServerId());
                                            }
                                        }

                                        // Only changed or missing orders are fetched in full; when
                                        // every local copy is current, null sends the flow to the
                                        // local-only branch below.
                                        if (!toPull.isEmpty()) {
                                            return orderApi.getOrdersByIds(toPull);
                                        }
                                        // This null also goes to the local-only branch, so a page
                                        // whose orders are all up to date and whose local query is
                                        // empty emits null rather than an empty list.
                                        return Observable.just((OrderPageResponse) null);
                                    }
                                })
                                .onErrorReturn(new Func1<Throwable, OrderPageResponse>() {
                                    @Override
                                    public OrderPageResponse call(Throwable throwable) {
                                        if (throwable instanceof NetworkException && ((NetworkException) throwable).getCode() == -1) {
                                            // pass
                                        } else if (throwable instanceof BaseRuntimeException) {
                                            BaseRuntimeException exception = (BaseRuntimeException) throwable;
                                            throw exception;
                                        }
                                        return null;
                                    }
                                })
                                .flatMap(new Func1<OrderPageResponse, Observable<List<Order>>>() {
                                    @Override
                                    public Observable<List<Order>> call(OrderPageResponse orderPageResponse) {
                                        // A non-null response is either the pulled orders or the
                                        // empty response from above; in both cases the local page
                                        // is returned as loaded, even when it is empty.
                                        if (orderPageResponse != null) {
                                            if (orderPageResponse.orderPacks != null && !orderPageResponse.orderPacks.isEmpty()) {
                                                List<Order> orders = new ArrayList<>(orderPageResponse.orderPacks.size());
                                                for (OrderContent content : orderPageResponse.orderPacks) {
                                                    content.order.content = content;
                                                    orders.add(content.order);
                                                }
                                                // The ORDER sync setting only moves forward: it is
                                                // raised to the cursor when the cursor is larger and
                                                // never lowered.
                                                if (orderId > getLongSetting(SyncKeys.SyncType.ORDER)) {
                                                    putLongSetting(SyncKeys.SyncType.ORDER, orderId);
                                                }
                                                daoSession.insertAll(DBDataConverters.convert(orders, false, DBDataConverters.TO_DB_ORDER));
                                            }
                                            // The page is always read back from the local table,
                                            // so pulled orders appear together with rows that were
                                            // already current.
                                            return loadOrdersPage(orderId);
                                        }
                                        // On the null path an empty local page is reported as
                                        // null, telling the caller that neither the server nor the
                                        // table had orders.
                                        return loadOrdersPage(orderId)
                                                .map(new Func1<List<Order>, List<Order>>() {
                                                    @Override
                                                    public List<Order> call(List<Order> orders) {
                                                        return orders == null || orders.isEmpty() ? null : orders;
                                                    }
                                                });
                                    }
                                });
                    }
                });
    }

    /**
     * Returns the number of local rows flagged dirty, not an id.
     */
    @Override
    public Long getLatestOrderId() {
        return daoSession.queryBuilder(DBOrder.class)
                .where(DBOrderDao.Properties.dirty.eq(true))
                .count();
    }

    /**
     * Uploads every dirty row in ascending clientTime order and emits whether all of them were
     * accepted, posting VisibleEvent(!result) at the end. No dirty rows emits true without a
     * network call.
     */
    @Override
    public Observable<Boolean> uploadLocalChanges() {
        return daoSession.queryBuilder(DBOrder.class)
                .where(DBOrderDao.Properties.dirty.eq(true))
                .orderAsc(DBOrderDao.Properties.clientTime)
                .rx()
                .list()
                .flatMap(new Func1<List<DBOrder>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<DBOrder> dirtyOrders) {
                        if (dirtyOrders == null || dirtyOrders.isEmpty()) {
                            AppLog.logDebug("OrderDataStore no need to upload dirty data as it's EMPTY!!! ");
                            return Observable.just(true);
                        }
                        AppLog.logDebug("OrderDataStore begin to upload dirty data to the server with size: " + dirtyOrders.size());
                        // Rows are converted with the flag true and then normalized with
                        // prepareOrderPayments, as updateOrderDetails does before its upload.
                        List<Order> dirtyOrderList = DBDataConverters.convert(dirtyOrders, true, DBDataConverters.FROM_DB_ORDER);
                        for (Order order : dirtyOrderList) {
                            prepareOrderPayments(order);
                        }
                        // Exactly MAX_SYNC_ORDER_COUNT dirty orders still go through the single
                        // call below; only more than that are split into batches.
                        if (dirtyOrderList.size() > MAX_SYNC_ORDER_COUNT) {
                            // Counts batches by rounding up: 32 orders give 32 / 15 = 2 plus 1 for
                            // the remainder, so batches [0,15), [15,30) and [30,32).
                            int times = dirtyOrderList.size() / MAX_SYNC_ORDER_COUNT;
                            if (dirtyOrderList.size() % MAX_SYNC_ORDER_COUNT != 0) {
                                times += 1;
                            }

                            Observable<Boolean> observable = Observable.just(true);
                            // Each batch captures its own subList view, and the batches are
                            // chained rather than started here, so nothing is uploaded until the
                            // result is subscribed.
                            for (int time = 0; time < times; time++) {
                                int start = time * MAX_SYNC_ORDER_COUNT;
                                int end = start + MAX_SYNC_ORDER_COUNT;
                                if (end > dirtyOrderList.size()) {
                                    end = dirtyOrderList.size();
                                }
                                final List<Order> subList = dirtyOrderList.subList(start, end);

                                // concatMap runs the batches one after another in clientTime
                                // order; a failed batch does not stop the later ones.
                                observable = observable.concatMap(new Func1<Boolean, Observable<Boolean>>() {
                                    @Override
                                    public Observable<Boolean> call(final Boolean previousSuccess) {
                                        return saveAll(subList)
                                                .map(new Func1<List<Order>, Boolean>() {
                                                    @Override
                                                    public Boolean call(List<Order> orders) {
                                                        // Passing the previous flag on, instead of true,
                                                        // keeps one failure sticky: once a batch has
                                                        // returned false, every later success still yields
                                                        // false.
                                                        return previousSuccess;
                                                    }
                                                })
                                                .onErrorReturn(new Func1<Throwable, Boolean>() {
                                                    @Override
                                                    public Boolean call(Throwable throwable) {
                                                        // A failed batch becomes false instead of an error;
                                                        // saveAll has already posted VisibleEvent(true) for
                                                        // it.
                                                        return false;
                                                    }
                                                });
                                    }
                                });
                            }
                            return observable;
                        }
                        // The single-call path has no error fallback, so a failure reaches the
                        // subscriber as an error and skips the VisibleEvent posted below.
                        return saveAll(dirtyOrderList)
                                .map(new Func1<List<Order>, Boolean>() {
                                    @Override
                                    public Boolean call(List<Order> orders) {
                                        return true;
                                    }
                                });
                    }
                })
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean isSuccess) {
                        // A successful upload posts VisibleEvent(false) and a failure posts true,
                        // the same value the error paths post.
                        communication.post(new VisibleEvent(!isSuccess));
                        return isSuccess;
                    }
                });
    }

    /**
     * Reads at most 20 enabled rows that have a server id, newest clientTime first; a positive
     * cursor keeps only rows strictly older than it.
     */
    private Observable<List<Order>> loadOrdersPage(long orderId) {
        QueryBuilder<DBOrder> orderQueryBuilder = daoSession.queryBuilder(DBOrder.class)
                .orderDesc(DBOrderDao.Properties.clientTime)
                .limit(20)
                .where(DBOrderDao.Properties.enabled.eq(true), DBOrderDao.Properties.serverId.gt(0L));

        if (orderId > 0) {
            orderQueryBuilder.where(DBOrderDao.Properties.clientTime.lt(orderId));
        }
        return orderQueryBuilder.rx()
                .list()
                .map(new Func1<List<DBOrder>, List<Order>>() {
                    @Override
                    public List<Order> call(List<DBOrder> loadDBOrders) {
                        return DBDataConverters.convert(loadDBOrders, false, DBDataConverters.FROM_DB_ORDER);
                    }
                });
    }

    /**
     * Reads one local page for getOrdersPage. It asks for 21 rows so the extra row shows whether
     * another page follows, sorting by clientTime and then serverId, both descending, for a stable
     * order when times tie.
     */
    private Observable<FirstSecondPair<List<Order>, PageBegin>> queryOrderPage(final long startTime, final long endTime,
                                                                               final PageBegin currentPageBegin,
                                                                               final PageBegin nextPageBegin) {
        // get 21 items each time.
        QueryBuilder<DBOrder> orderQueryBuilder = this.daoSession.queryBuilder(DBOrder.class)
                .orderDesc(DBOrderDao.Properties.clientTime, DBOrderDao.Properties.serverId)
                .limit(21)
                .where(DBOrderDao.Properties.enabled.eq(true), DBOrderDao.Properties.serverId.gt(0L));

        // The cursor filter is applied only when the current page begin has a positive clientTime;
        // a null or zero begin gives the newest page.
        if (currentPageBegin != null && currentPageBegin.clientTime > 0) {
            whereFromPageBegin(orderQueryBuilder, DBOrderDao.Properties.clientTime, DBOrderDao.Properties.serverId, currentPageBegin);
        }
        if (startTime > 0 && endTime > 0) {
            orderQueryBuilder.where(DBOrderDao.Properties.clientTime.between(startTime, endTime));
        }
        return orderQueryBuilder.rx()
                .list()
                .map(new Func1<List<DBOrder>, FirstSecondPair<List<Order>, PageBegin>>() {
                    @Override
                    public FirstSecondPair<List<Order>, PageBegin> call(List<DBOrder> loadDBOrders) {
                        List<Order> orders = DBDataConverters.convert(loadDBOrders, false, DBDataConverters.FROM_DB_ORDER);
                        PageBegin finalPageBegin = null;
                        // A server-supplied next begin wins; otherwise the 21st row, at index 20,
                        // becomes the next begin. Example: 21 rows give a begin from row 20 and
                        // return rows 0 to 19; 15 rows give no begin.
                        if (nextPageBegin == null) {
                            if (orders.size() > 20) {
                                finalPageBegin = new PageBegin();
                                finalPageBegin.clientTime = orders.get(20).clientTime;
                                finalPageBegin.serverId = orders.get(20).serverId;
                            }
                        } else {
                            finalPageBegin = nextPageBegin;
                        }
                        // The extra row is removed whether or not it was used as the cursor, so at
                        // most 20 orders are returned.
                        if (orders.size() > 20) {
                            orders.remove(20);
                        }
                        return new FirstSecondPair<>(orders, finalPageBegin);
                    }
                });
    }

    /**
     * Sends the tax invoice to the server and, when the reply has an invoice and the local order
     * has a payment with the invoice's orderPaymentId, merges the reply into the invoice, attaches
     * it to that payment and stores the order with the flag false.
     */
    @Override
    public Observable<TaxInvoice> saveOrderDetail(final TaxInvoice orderDetail) {
        Observable<InvoiceCopyResponse> invoiceCopyObservable = orderApi.updateTaxInvoice(orderDetail);
        Observable<Order> orderObservable = findOrder(orderDetail.orderId);
        // combineLatest emits only after both the server call and the local lookup have emitted,
        // pairing their latest values.
        return Observable.combineLatest(invoiceCopyObservable, orderObservable, new Func2<InvoiceCopyResponse, Order, TaxInvoice>() {
            @Override
            public TaxInvoice call(InvoiceCopyResponse invoiceCopyResponse, Order order) {
                // A null server reply emits null; a reply without an invoice, or with no local
                // order or payment to match, still emits the unchanged invoice without a local
                // write.
                if (invoiceCopyResponse != null) {
                    if (order != null) {
                        if (invoiceCopyResponse.invoice != null) {
                            orderDetail.merge(invoiceCopyResponse.invoice);
                            OrderPayment payment = OrderGenerator.findPaymentByClientId(orderDetail.orderPaymentId, order);
                            if (payment != null) {
                                payment.taxInvoice = orderDetail;
                                daoSession.insert(DBDataConverters.TO_DB_ORDER.convert(order, false));
                            }
                        }
                    }
                    return orderDetail;
                } else {
                    return null;
                }
            }
        });
    }

    /**
     * Searches by receipt-number text: local rows first, and the server only when nothing local
     * matches. An empty key emits null.
     */
    @Override
    public Observable<List<Order>> getOrdersByClientId(final String key) {
        if (StringUtils.isEmpty(key)) {
            return Observable.just((List<Order>) null);
        }
        return searchLocal(key)
                .flatMap(new Func1<List<Order>, Observable<List<Order>>>() {
                    @Override
                    public Observable<List<Order>> call(List<Order> orders) {
                        // Server results are stored with the flag false so the next search can
                        // find them locally; an empty server reply and any server error both emit
                        // null.
                        if (orders == null || orders.isEmpty()) {
                            return NetworkUtils.checkNetwork(orderApi.searchOrders(key))
                                    .map(new Func1<OrderListResponse, List<Order>>() {
                                        @Override
                                        public List<Order> call(OrderListResponse response) {
                                            if (response == null || response.orders == null || response.orders.isEmpty()) {
                                                return null;
                                            }

                                            List<Order> orders = new ArrayList<Order>();
                                            // Each returned order is linked to its content before
                                            // conversion, so the stored row carries the full
                                            // payload.
                                            for (OrderContent order : response.orders) {
                                                Order tmp = order.order;
                                                tmp.content = order;
                                                orders.add(tmp);
                                            }
                                            daoSession.insertAll(DBDataConverters.convert(orders, false, DBDataConverters.TO_DB_ORDER));

                                            return orders;
                                        }
                                    })
                                    .onErrorReturn(new Func1<Throwable, List<Order>>() {
                                        @Override
                                        public List<Order> call(Throwable throwable) {
                                            return null;
                                        }
                                    });
                        }
                        return Observable.just(orders);
                    }
                });
    }

    /**
     * Runs a regex query over the stored order JSON column and returns the matches sorted with
     * Order's compareTo; no match gives an empty list.
     */
    private Observable<List<Order>> searchLocal(String key) {
        if (StringUtils.isEmpty(key)) {
            return Observable.just((List<Order>) null);
        }

        // The key must follow the receipt_number_v2 field name, a separator, and any run of digits
        // or "AP" pairs. Doubling single quotes keeps the key inside the quoted literal; other
        // characters of the key act as regex syntax.
        String wholeKey = "'.*receipt_number_v2.:.([0-9]|AP)*" + key.replace("'", "''") + ".*'";
        return DBUtils.queryByRegex(daoSession.getDaoSession().getOrderDao(), DBOrderDao.Properties.orderPack.columnName, wholeKey)
                .map(new Func1<List<DBOrder>, List<Order>>() {
                    @Override
                    public List<Order> call(List<DBOrder> loadDBOrders) {
                        if (loadDBOrders == null || loadDBOrders.isEmpty()) {
                            return new ArrayList<>();
                        }
                        List<Order> loadOrders = DBDataConverters.convert(loadDBOrders, true, DBDataConverters.FROM_DB_ORDER);
                        Collections.sort(loadOrders);
                        return loadOrders;
                    }
                });
    }

    /**
     * Fills derived fields of payment methods from their JSON bodies, changing the given orders in
     * place. A body that fails to parse is skipped silently, leaving whatever fields were set
     * before the failure.
     */
    protected void parsePaymentBodies(List<Order> orders) {
        for (Order order : orders) {
            if (order.content != null && order.content.payments != null && !order.content.payments.isEmpty()) {
                for (OrderPayment payment : order.content.payments) {
                    if (payment != null && payment.methods != null && !payment.methods.isEmpty()) {
                        for (OrderPaymentMethod method : payment.methods) {
                            if (method != null) {
                                // For method types accepted by
                                // OrderGenerator.isAirpayBscOrDynamic, the body is read as an
                                // OrderTransaction to fill the provider reference, amount and
                                // time.
                                if (OrderGenerator.isAirpayBscOrDynamic(method.type)) {
                                    try {
                                        OrderTransaction bscTransaction = gson.fromJson(method.body, OrderTransaction.class);
                                        method.providerRef = bscTransaction.getBuyerRef();
                                        method.changeAmount = bscTransaction.getPayAmount();
                                        // A refunded payment takes the refund time and any other
                                        // takes the pay time, each multiplied by 1000 as a long.
                                        method.lastUpdateTime = (payment.isRefunded() ? bscTransaction.getRefundTxnTime() : bscTransaction.getPayTxnTime()) * 1000L;
                                    } catch (Exception e) {
                                    }
                                }

                                // Point payments with a body get their PointsMoney object parsed;
                                // a method may match both checks and have both sets of fields
                                // filled.
                                if (method.type == OrderPaymentType.PAY_POINT.id && method.body != null) {
                                    try {
                                        method.paymentProvider = gson.fromJson(method.body, PointsMoney.class);
                                    } catch (Exception e) {
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Serves one page of the order history: the server page is checked first, orders that are
     * missing or stale locally are pulled and stored, and the page itself is then read from the
     * local table by queryOrderPage. Offline or swallowed failures fall back to the local table
     * alone.
     */
    @Override
    public Observable<FirstSecondPair<List<Order>, PageBegin>> getOrdersPage(final long startTime, final long endTime, final PageBegin pageBegin) {
        // A null page begin means the first page, sent to the server as client time 0.
        final long clientTime = pageBegin == null ? 0L : pageBegin.clientTime;

        return orderApi.getOrdersWithFilter(startTime, endTime, clientTime, 20, 2)
                .onErrorReturn(new Func1<Throwable, OrderPageResponse>() {
                    @Override
                    public OrderPageResponse call(Throwable throwable) {
                        // Offline with code -1 and non-BaseRuntimeException failures give null;
                        // other BaseRuntimeExceptions end the stream.
                        if (throwable instanceof NetworkException && ((NetworkException) throwable).getCode() == -1) {
                        } else if (throwable instanceof BaseRuntimeException) {
                            BaseRuntimeException exception = (BaseRuntimeException) throwable;
                            throw exception;
                        }
                        return null;
                    }
                })
                .flatMap(new Func1<OrderPageResponse, Observable<OrderPageResponse>>() {
                    @Override
                    public Observable<OrderPageResponse> call(final OrderPageResponse response) {
                        // Null keeps the local-only path with no server cursor; an empty response
                        // also carries no pagination, so the local 21-row probe decides the next
                        // page.
                        if (response == null) {
                            return Observable.just((OrderPageResponse) null);
                        } else if (response.orderPacks == null || response.orderPacks.isEmpty()) {
                            return Observable.just(new OrderPageResponse());
                        } else {
                            if (response.receiptCount != null) {
                                deleteOrdersByStatus(response.receiptCount);
                            }

                            // LongSparseArray keeps each server id once and iterates keys in
                            // ascending order, which sets the order of ids in the pull request.
                            LongSparseArray<SyncEntity> entities = new LongSparseArray<>(response.orderPacks.size());
                            for (OrderContent orderContent : response.orderPacks) {
                                entities.put(orderContent.order.serverId, orderContent.order);
                            }

                            List<Long> toInquiry = new ArrayList<>();
                            for (int index = 0; index < entities.size(); index++) {
                                toInquiry.add(entities.keyAt(index));
                            }
                            List<DBOrder> orders = daoSession.queryBuilder(DBOrder.class)
                                    .where(DBOrderDao.Properties.serverId.in(toInquiry)).list();
                            // Same selection as getOrdersByStatus: every id starts in the list and
                            // those whose local updateTime equals the server's updTime are
                            // removed.
                            List<Long> toPull = new ArrayList<>(entities.size());
                            toPull.addAll(toInquiry);
                            for (DBOrder dbOrder : orders) {
                                SyncEntity tmp = entities.get(dbOrder.getServerId());
                                if (tmp != null && dbOrder.getUpdateTime() == tmp.updTime) {
                                    toPull.remove(dbOrder.getServerId());
                                }
                            }

                            if (!toPull.isEmpty()) {
                                return orderApi.getOrdersByIds(toPull)
                                        .map(new Func1<OrderPageResponse, OrderPageResponse>() {
                                            @Override
                                            public OrderPageResponse call(OrderPageResponse toPull) {
                                                // The pulled response does not carry the page
                                                // cursor, so the original page's pagination is
                                                // copied onto it for the final stage.
                                                toPull.pagination = response.pagination;
                                                return toPull;
                                            }
                                        });
                            } else {
                                // When nothing needs pulling, an empty response still carries the
                                // pagination so the next page begin is not lost.
                                OrderPageResponse clazz = new OrderPageResponse();
                                clazz.pagination = response.pagination;
                                return Observable.just(clazz);
                            }
                        }
                    }
                })
                .onErrorReturn(new Func1<Throwable, OrderPageResponse>() {
                    @Override
                    public OrderPageResponse call(Throwable throwable) {
                        if (throwable instanceof NetworkException && ((NetworkException) throwable).getCode() == -1) {
                            // pass
                        } else if (throwable instanceof BaseRuntimeException) {
                            BaseRuntimeException exception = (BaseRuntimeException) throwable;
                            throw exception;
                        }
                        return null;
                    }
                })
                .flatMap(new Func1<OrderPageResponse, Observable<FirstSecondPair<List<Order>, PageBegin>>>() {
                    @Override
                    public Observable<FirstSecondPair<List<Order>, PageBegin>> call(OrderPageResponse orderPageResponse) {
                        PageBegin nextPageBegin = null;
                        if (orderPageResponse != null) {
                            if (orderPageResponse.orderPacks != null && !orderPageResponse.orderPacks.isEmpty()) {
                                List<Order> orders = new ArrayList<>(orderPageResponse.orderPacks.size());
                                for (OrderContent content : orderPageResponse.orderPacks) {
                                    content.order.content = content;
                                    orders.add(content.order);
                                }
                                daoSession.insertAll(DBDataConverters.convert(orders, false, DBDataConverters.TO_DB_ORDER));
                            }
                            // The second page begin, at index 1, is taken as the next cursor; with
                            // fewer than two entries it stays null and queryOrderPage works it out
                            // from the local rows.
                            if (orderPageResponse.pagination != null && orderPageResponse.pagination.pageBegins != null && orderPageResponse.pagination.pageBegins.size() > 1) {
                                nextPageBegin = orderPageResponse.pagination.pageBegins.get(1);
                            }
                        }

                        // The page returned always comes from the local table, filtered by the
                        // same time range and starting at the caller's page begin.
                        return queryOrderPage(startTime, endTime, pageBegin, nextPageBegin);
                    }
                });
    }

    /**
     * Always fails with a RuntimeException; this store gives no support for creating orders from a
     * cart.
     */
    @Override
    public Observable<OrderReceiptResponse> createOrderFromCart(Order order, List<CartEditing> cartEditingList, boolean isPickup, boolean isSplitCheck) {
        return Observable.error(new RuntimeException("Only supported in Host-Slave mode, Not Support Here!!!"));
    }

    /**
     * Loads the local orders named in the print logs, sets each matching payment's printing count
     * from its log, stores them with the flag true and posts PrintCountEvent with both lists. Logs
     * are matched to orders by objectRefCid and to payments by objectCid.
     */
    @Override
    public Observable<List<Order>> getOrdersWithPayments(final List<PrintLog> prints) {

        // With null prints both collections stay empty, so the query finds no orders and an empty
        // result is posted.
        final Set<String> cids = new HashSet<>();
        final Map<String, PrintLog> printMap = new HashMap<>();
        if (prints != null) {
            for (PrintLog log : prints) {
                cids.add(log.objectRefCid);
                // A later log with the same payment id replaces an earlier one, so the last log
                // wins.
                printMap.put(log.objectCid, log);
            }
        }
        return daoSession.queryBuilder(DBOrder.class)
                .where(DBOrderDao.Properties.clientId.in(cids))
                .rx()
                .list()
                .map(new Func1<List<DBOrder>, List<Order>>() {
                    @Override
                    public List<Order> call(List<DBOrder> dbOrderList) {
                        List<Order> result = new ArrayList<>();
                        if (dbOrderList != null) {
                            result = DBDataConverters.convert(dbOrderList, true, DBDataConverters.FROM_DB_ORDER);

                            if (result != null && !result.isEmpty()) {
                                for (Order order : result) {
                                    List<OrderPayment> payments = order.content.payments;
                                    if (payments != null && !payments.isEmpty()) {
                                        for (OrderPayment payment : payments) {
                                            // The count is taken from the log whether it is higher
                                            // or lower than the stored one, unlike
                                            // combineOrdersWithPayments, which only raises it.
                                            if (printMap.get(payment.clientId) != null) {
                                                payment.printingCount = printMap.get(payment.clientId).printingCount;
                                            }
                                        }
                                    }
                                }
                                daoSession.insertAll(DBDataConverters.convert(result, true, DBDataConverters.TO_DB_ORDER));
                            }
                        }

                        // The event is posted even when nothing matched, carrying an empty result
                        // and the original prints.
                        communication.post(new PrintCountEvent(new FirstSecondPair<List<Order>, List<PrintLog>>(result, prints)));
                        return result;
                    }
                });
    }

    /**
     * Raises printing counts on the given in-memory orders from the print logs, changing them in
     * place, and stores and announces only the orders that changed. The same list is returned.
     */
    @Override
    public List<Order> combineOrdersWithPayments(final List<Order> orders, final List<PrintLog> prints) {
        Set<Order> modifiedOrders = new HashSet<>();
        Map<String, Order> orderMap = new HashMap<>();
        if (orders != null) {
            for (Order order : orders) {
                orderMap.put(order.clientId, order);
            }
        }

        if (prints != null) {
            for (PrintLog log : prints) {
                Order modifiedOrder = orderMap.get(log.objectRefCid);
                if (modifiedOrder != null) {
                    boolean isModified = false;
                    // Each matched order is assumed to have non-null content and a payment list.
                    for (OrderPayment payment : modifiedOrder.content.payments) {
                        if (payment.clientId.equals(log.objectCid)) {
                            // Counts are only raised: a log whose count is lower than or equal to
                            // the stored count leaves the payment as it is.
                            if (payment.printingCount < log.printingCount) {
                                payment.printingCount = log.printingCount;
                                isModified = true;
                                // The scan stops at the first payment that was raised; a payment
                                // with the same id but an equal or higher count does not stop it.
                                break;
                            }
                        }
                    }
                    if (isModified) {
                        // The set keeps an order once even when several logs raise its payments,
                        // so it is written and reported only once.
                        modifiedOrders.add(modifiedOrder);
                    }
                }
            }
        }
        if (!modifiedOrders.isEmpty()) {
            daoSession.insertAll(DBDataConverters.convert(modifiedOrders, true, DBDataConverters.TO_DB_ORDER));
            communication.post(new PrintCountEvent(new FirstSecondPair<List<Order>, List<PrintLog>>(new ArrayList<>(modifiedOrders), null)));
        }
        return orders;
    }

    /**
     * Bumps the printing count of the payment whose clientId matches, inside the stored order with
     * the given clientId, and posts PrintCountEvent for that order; when no row matches, nothing
     * happens.
     */
    @Override
    public void updateOrderClientId(String orderClientId, String paymentClientId) {
        DBOrder dbOrder = daoSession.queryBuilder(DBOrder.class).where(DBOrderDao.Properties.clientId.eq(orderClientId)).unique();
        if (dbOrder != null) {
            Order order = DBDataConverters.convert(dbOrder);
            for (OrderPayment payment : order.content.payments) {
                if (payment.clientId.equals(paymentClientId)) {
                    // Every payment whose clientId matches has its print count raised by one, and
                    // the order is written back to its row, to be uploaded.
                    payment.printingCount++;
                }
            }
            daoSession.insert(DBDataConverters.TO_DB_ORDER.convert(order, true));
            communication.post(new PrintCountEvent(new FirstSecondPair<List<Order>, List<PrintLog>>(Collections.singletonList(order), null)));
        }
    }


    /**
     * Applies the inherited sync handling and then copies the total point balance and update time
     * of each member in the response onto local member accounts with the same server id. Members
     * with no local account are not inserted.
     */
    @Override
    protected void saveSyncChanges(SyncChangesResponse response) {
        // The base handling runs first and runs even when memberDb is absent.
        super.saveSyncChanges(response);

        if (memberDb == null) {
            return;
        }

        if (response.changes != null && response.changes.members != null && !response.changes.members.isEmpty()) {
            Map<Long, MemberAccountInfo> tmp = new HashMap<>();
            for (MemberAccountInfo info : response.changes.members) {
                tmp.put(info.getServerId(), info);
            }
            // Only accounts already stored locally are loaded, by the set of server ids in the
            // response; a duplicate member id keeps the last entry.
            List<DBMemberAccount> items = memberDb.queryBuilder(DBMemberAccount.class).where(DBMemberAccountDao.Properties.serverId.in(tmp.keySet())).list();
            for (DBMemberAccount item : items) {
                if (tmp.containsKey(item.getServerId())) {
                    MemberAccountInfo info = tmp.get(item.getServerId());
                    item.setTotalPoint(info.getTotalPoint());
                    item.setUpdateTime(info.updTime);
                }
            }
            // The write is skipped when none of the members exist locally.
            if (!items.isEmpty()) {
                memberDb.insertAll(items);
            }
        }
    }

    /**
     * Fetches orders by server id from the server in their paying form and parses payment bodies;
     * the result is not stored locally. An empty reply and any error both emit null.
     */
    @Override
    public Observable<List<Order>> getOrdersByIds(List<Long> orderIds) {
        return NetworkUtils.checkNetwork(orderApi.getOrdersByIdsAndPaying(orderIds, true))
                .map(new Func1<OrderPageResponse, List<Order>>() {
                    @Override
                    public List<Order> call(OrderPageResponse orderPageResponse) {
                        if (orderPageResponse == null || orderPageResponse.orderPacks == null || orderPageResponse.orderPacks.isEmpty()) {
                            return null;
                        }
                        List<Order> orders = new ArrayList<>();
                        for (OrderContent content : orderPageResponse.orderPacks) {
                            Order order = content.order;
                            order.content = content;
                            orders.add(order);
                        }
                        // Payment bodies are parsed only on this path, not when orders are fetched
                        // through getOrdersWithItems.
                        parsePaymentBodies(orders);
                        return orders;
                    }
                })
                .onErrorReturn(new Func1<Throwable, List<Order>>() {
                    @Override
                    public List<Order> call(Throwable throwable) {
                        return null;
                    }
                });
    }

    @Override
    public Observable<List<Order>> getAll() {
        return null;
    }

    /**
     * Same server fetch as getOrdersByIds, with the same null results on empty replies or errors.
     */
    @Override
    public Observable<List<Order>> getUnsyncedOrders(final List<Long> orderIds) {
        return getOrdersByIds(orderIds);
    }

    /**
     * Fetches full orders by server id from the server and stores them with the flag false,
     * without parsing payment bodies; an empty reply or any error emits null.
     */
    @Override
    public Observable<List<Order>> getOrdersWithItems(List<Long> orderIds) {
        return NetworkUtils.checkNetwork(orderApi.getOrdersByIds(orderIds))
                .map(new Func1<OrderPageResponse, List<Order>>() {
                    @Override
                    public List<Order> call(OrderPageResponse orderPageResponse) {
                        if (orderPageResponse == null || orderPageResponse.orderPacks == null || orderPageResponse.orderPacks.isEmpty()) {
                            return null;
                        }
                        List<Order> orders = new ArrayList<>();
                        for (OrderContent content : orderPageResponse.orderPacks) {
                            Order order = content.order;
                            order.content = content;
                            orders.add(order);
                        }
                        // Each order was linked to its content above, so the stored rows hold the
                        // full server payload.
                        daoSession.insertAll(DBDataConverters.convert(orders, false, DBDataConverters.TO_DB_ORDER));
                        return orders;
                    }
                })
                .onErrorReturn(new Func1<Throwable, List<Order>>() {
                    @Override
                    public List<Order> call(Throwable throwable) {
                        return null;
                    }
                });
    }
}
