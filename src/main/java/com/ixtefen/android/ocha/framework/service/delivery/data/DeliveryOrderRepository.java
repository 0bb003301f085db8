/*
 * Serves delivery orders to a paged grid by combining a local greenDAO table with server queries
 * made through DeliveryOrderApi. A lookup by id reads only the local table. A search by code tries
 * the local table first and falls back to the server, storing a match locally only when its
 * delivery status is 8. Paging asks the server for a page of order summaries, refetches full
 * orders whose update time differs from the stored copy and writes them to the database. It then
 * builds the returned page from a local query. Network failures and errors that are not
 * BaseRuntimeException are absorbed, so a local page is still produced.
 */
package com.ixtefen.android.ocha.framework.service.delivery.data;

import android.util.LongSparseArray;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.order.response.DeliveryOrder;
import com.ixtefen.android.ocha.domain.interactor.order.response.OrderPack;
import com.ixtefen.android.ocha.domain.interactor.order.response.OrderPacksResponse;
import com.ixtefen.android.ocha.domain.interactor.pagedgrid.repository.PageGridRepository;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBDeliveryOrder;
import com.ixtefen.android.ocha.framework.db.model.DBDeliveryOrderDao;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.service.order.model.SubmitOrderPackRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import rx.Observable;
import rx.functions.Func1;

public class DeliveryOrderRepository extends BaseDbService implements PageGridRepository {

    private DeliveryOrderApi orderApi;
    private Cache cache;

    public DeliveryOrderRepository(
            DbSession daoSession,
            Cache cache,
            EventBus eventBus,
            DeliveryOrderApi orderApi) {
        super(daoSession, eventBus);
        this.orderApi = orderApi;
        this.cache = cache;
    }


    // id = serverId
    @Override
    public Observable<DeliveryOrder> getById(final String id) {
        // Delegates to findLocalOrder, so the id is matched against the ServerId column and the
        // server is not consulted.
        return findLocalOrder(id);
    }

    // 1. Local
    public Observable<DeliveryOrder> findLocalOrder(String code) {
        // The whole code is used as the like pattern against ServerId, and unique() expects at
        // most one matching row before the converter maps it to a DeliveryOrder.
        Observable<DeliveryOrder> localOrdersObservable = daoSession.queryBuilder(DBDeliveryOrder.class)
                .where(DBDeliveryOrderDao.Properties.ServerId.like(code))
                .rx()
                .unique()
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return toDeliveryOrder((DBDeliveryOrder) o);
                    }

                    public DeliveryOrder toDeliveryOrder(DBDeliveryOrder dbOrder) {
                        return DBDataConverters.convert(dbOrder);
                    }

                });
        return localOrdersObservable;
    }

    // 2. search order by code
    @Override
    public Observable<List<DeliveryOrder>> getItemsByKey(final String code) {

        // An empty code returns a single null list at once, with no database or network access.
        if (StringUtils.isEmpty(code)) {
            return Observable.just((List<DeliveryOrder>) null);
        }

        return searchLocalOrders(code).flatMap(new Func1() {
            @Override
            public Object call(Object o) {
                return toOrders((List<DeliveryOrder>) o);
            }

            public Observable<List<DeliveryOrder>> toOrders(List<DeliveryOrder> orderList) {
                // An empty or null local result falls back to the server search by code, and a
                // non-empty one is emitted unchanged.
                if (orderList == null || orderList.isEmpty()) {
                    return NetworkUtils.prepare(orderApi.searchDeliveryOrderByCode(code))
                            .flatMap(new Func1() {
                                @Override
                                public Object call(Object o) {
                                    return toOrder((SubmitOrderPackRequest) o);
                                }

                                public Observable<List<DeliveryOrder>> toOrder(SubmitOrderPackRequest submitOrderPackRequest) {

                                    // A missing reply or order pack yields a null list rather than
                                    // an empty one, the same result as the other no-match paths
                                    // below.
                                    if (submitOrderPackRequest == null || submitOrderPackRequest.orderPack == null) {
                                        return Observable.just((List<DeliveryOrder>) null);
                                    }

                                    DeliveryOrder order = submitOrderPackRequest.orderPack.getOrder();
                                    if (order != null) {
                                        // The order is linked back to its pack before conversion,
                                        // so the row written to the database is built with the
                                        // pack attached.
                                        order.orderPack = submitOrderPackRequest.orderPack;

                                        // Only a server match with delivery status 8 is kept and
                                        // saved, the same status the local search filters on. Any
                                        // other status falls through to a null list.
                                        if (order.getDeliveryStatus() == 8) {
                                            List<DeliveryOrder> orderList = new ArrayList<>();
                                            orderList.add(order);

                                            // save to local db
                                            daoSession.insertAll(DBDataConverters.convert(orderList, false, DBDataConverters.DELIVERY_ORDER_TO_DB));

                                            // construct observable
                                            return Observable.just(orderList);
                                        }
                                    }

                                    return Observable.just((List<DeliveryOrder>) null);
                                }
                            });
                } else {
                    return Observable.just(orderList);
                }

            }
        });

    }

    // 2.1 find local orders by code
    public Observable<List<DeliveryOrder>> searchLocalOrders(String code) {
        // Rows are returned newest first by ClientTime, and at most 20 are returned.
        QueryBuilder qb = daoSession.queryBuilder(DBDeliveryOrder.class).orderDesc(new Property[]{
                DBDeliveryOrderDao.Properties.ClientTime
        }).limit(20);
        // The code may appear anywhere in DeliveryCode, so 12 matches A123, and the row must also
        // have delivery status 8.
        qb.where(DBDeliveryOrderDao.Properties.DeliveryCode.like("%" + code + "%"),
                new WhereCondition[]{DBDeliveryOrderDao.Properties.DeliveryStatus.eq(Integer.valueOf(8))});
        Observable<List<DBDeliveryOrder>> qbObservable = qb.rx().list();

        return qbObservable.map(new Func1() {
            @Override
            public Object call(Object o) {
                return toOrders((List<DBDeliveryOrder>) o);
            }

            public List<DeliveryOrder> toOrders(List<DBDeliveryOrder> dbOrders) {
                return DBDataConverters.convert(
                        dbOrders,
                        false, DBDataConverters.DB_TO_DELIVERY_ORDER);
            }

        });

    }


    // 3. order paging
    @Override
    public Observable<FirstSecondPair<List<DeliveryOrder>, PageBegin>> getPage(final long startTime,
                                                                                      final long endTime,
                                                                                      final PageBegin lastPageBegin) {
        // A null cursor means the first page, and clientTime 0 is sent to the server.
        long lastClientTime = lastPageBegin == null ? 0 : lastPageBegin.clientTime;
        // 20 is the page size and 2 the result-count value. The local page below is also cut to 20
        // rows.
        return orderApi.getDeliveryOrders(startTime,
                endTime,
                lastClientTime,
                20,
                2)
                // resilient #1: ignore network error
                .onErrorReturn(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return recoverOrNull((Throwable) o);
                    }

                    public OrderPacksResponse recoverOrNull(Throwable throwable) {
                        // A NetworkException with code -1, and any throwable that is not a
                        // BaseRuntimeException, both become a null response. Other
                        // BaseRuntimeExceptions are rethrown and end the stream with that error.
                        if (throwable instanceof NetworkException && ((NetworkException) throwable).getErrorCode() == -1) {
                            return null;
                        }
                        if (throwable instanceof BaseRuntimeException) {
                            throw (BaseRuntimeException) throwable;
                        }
                        return null;                        // ignore other errors as well
                    }
                })
                // fetch full orders for those the server has newer updates for
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return toPacks((OrderPacksResponse) o);
                    }

                    public Observable<OrderPacksResponse> toPacks(final OrderPacksResponse response) {
                        // A null response from the recovery step is passed on as null, so the last
                        // stage still builds a page from local data.
                        if (response == null) {
                            return Observable.just((OrderPacksResponse) null);
                        }

                        // skip serverIds whose local copy is up to date
                        List<OrderPack> orderPacks = response.orderPacks;
                        if (orderPacks != null && !orderPacks.isEmpty()) {
                            // Keying by serverId leaves one entry per order when packs repeat an
                            // id, the last one put. LongSparseArray keeps its keys sorted, so
                            // idList is in ascending serverId order.
                            LongSparseArray<DeliveryOrder> localOrderArray = new LongSparseArray<>(orderPacks.size());

                            for (OrderPack template : orderPacks) {
                                if (template.getOrder() != null) {
                                    localOrderArray.put(template.getOrder().serverId, template.getOrder());
                                }
                            }

                            List<Long> idList = new ArrayList<>();
                            for (int i = 0; i < localOrderArray.size(); i++) {
                                idList.add(localOrderArray.keyAt(i));
                            }
                            // One IN query reads the stored rows for all listed ids. Ids with no
                            // stored row stay in fetchOrderIds and are fetched.
                            List<DBDeliveryOrder> dbOrderList = daoSession
                                    .queryBuilder(DBDeliveryOrder.class)
                                    .where(DBDeliveryOrderDao.Properties.ServerId.in(idList))
                                    .build().list();

                            List<Long> fetchOrderIds = new ArrayList<>(idList);

                            for (DBDeliveryOrder dbOrder : dbOrderList) {
                                SyncEntity t = localOrderArray.get(dbOrder.getServerId());
                                if (t != null) {
                                    // Equal update times mean the stored copy is current, so that
                                    // id is dropped. For example, with ids 5 and 7, where 5's
                                    // stored time matches and 7's differs, only 7 is fetched.
                                    if (dbOrder.getUpdateTime() == t.updTime) {
                                        fetchOrderIds.remove(dbOrder.getServerId());
                                    }
                                }
                            }

                            if (!fetchOrderIds.isEmpty()) {
                                // Full orders come from a second server call, and the first
                                // response's pagination is copied onto the result so the server
                                // cursor is kept.
                                return orderApi.getDeliveryOrdersByIds(fetchOrderIds)
                                        .map(new Func1() {
                                            @Override
                                            public Object call(Object o) {
                                                return withPagination((OrderPacksResponse) o);
                                            }

                                            public OrderPacksResponse withPagination(OrderPacksResponse result) {
                                                result.pagination = response.pagination;
                                                return result;
                                            }
                                        });
                            } else {
                                // When every order is already current, an empty response still
                                // carries the pagination, so the cursor advances without a fetch.
                                OrderPacksResponse result = new OrderPacksResponse();
                                result.pagination = response.pagination;
                                return Observable.just(result);
                            }
                        }
                        // A response with no packs yields an empty response without pagination, so
                        // no server cursor is passed on and the local query decides.
                        return Observable.just(new OrderPacksResponse());

                    }
                })
                // resilient #2: ignore network error
                .onErrorReturn(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return recoverOrNull((Throwable) o);
                    }

                    // This repeats the first recovery step and now also covers errors from the
                    // database read and the fetch by ids.
                    public OrderPacksResponse recoverOrNull(Throwable throwable) {
                        if (throwable instanceof NetworkException && ((NetworkException) throwable).getErrorCode() == -1) {
                            return null;
                        }
                        if (throwable instanceof BaseRuntimeException) {
                            throw (BaseRuntimeException) throwable;
                        }
                        return null;                        // ignore other errors as well
                    }
                })
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return toPage((OrderPacksResponse) o);
                    }

                    public Observable<FirstSecondPair<List<DeliveryOrder>, PageBegin>> toPage(OrderPacksResponse response) {
                        PageBegin nextPageBegin = null;

                        if (response != null) {     // if server responses failure. OrderPacksResponse will be null
                            if (response.orderPacks != null && !response.orderPacks.isEmpty()) {
                                List<DeliveryOrder> orderList = new ArrayList<>();
                                for (OrderPack orderPack : response.orderPacks) {
                                    DeliveryOrder order = orderPack.getOrder();
                                    // Each pack is attached to its order so the converter stores
                                    // it with the order, and all returned orders are written in
                                    // one insertAll.
                                    order.orderPack = orderPack;
                                    orderList.add(order);
                                }
                                daoSession.insertAll(DBDataConverters.convert(orderList, false, DBDataConverters.DELIVERY_ORDER_TO_DB));
                            }

                            // The second entry of pageBegins becomes the next cursor. With fewer
                            // than two entries it stays null and the cursor is derived locally.
                            if (response.pagination != null
                                    && response.pagination.pageBegins != null
                                    && response.pagination.pageBegins.size() > 1) {
                                nextPageBegin = response.pagination.pageBegins.get(1);
                            }
                        }
                        // query local data
                        return loadLocalOrdersPage(startTime, endTime, lastPageBegin, nextPageBegin);
                    }
                });
    }

    private Observable<FirstSecondPair<List<DeliveryOrder>, PageBegin>> loadLocalOrdersPage(final long startTime,
                                                                                            final long endTime,
                                                                                            final PageBegin lastPageBegin,
                                                                                            final PageBegin nextPageBegin) {

        final QueryBuilder<DBDeliveryOrder> qb = daoSession.queryBuilder(DBDeliveryOrder.class)
                // order by clientTime, serverId; one extra row tells whether a next page exists
                .orderDesc(DBDeliveryOrderDao.Properties.ClientTime, DBDeliveryOrderDao.Properties.ServerId).limit(21);

        // Only enabled rows with a serverId other than 0 and delivery status 8 are listed, the
        // same status that getItemsByKey uses.
        qb.where(DBDeliveryOrderDao.Properties.Enabled.eq(true),
                new WhereCondition[]{
                        DBDeliveryOrderDao.Properties.ServerId.gt(0L),
                        DBDeliveryOrderDao.Properties.DeliveryStatus.eq(8)
                });

        // A cursor with clientTime 0, as on a first page, adds no condition. Otherwise
        // whereFromPageBegin adds a condition built from the cursor's clientTime and serverId.
        if (lastPageBegin != null && lastPageBegin.clientTime > 0) {
            whereFromPageBegin(qb, DBDeliveryOrderDao.Properties.ClientTime, DBDeliveryOrderDao.Properties.ServerId, lastPageBegin);
        }

        // The time range is applied only when both bounds are positive, whereas the API sends it
        // when either bound is nonzero.
        if (startTime > 0 && endTime > 0) {
            qb.where(DBDeliveryOrderDao.Properties.ClientTime.between(startTime, endTime));
        }

        return qb.rx().list().map(new Func1() {
            @Override
            public Object call(Object o) {
                return toPage((List<DBDeliveryOrder>) o);
            }

            public FirstSecondPair<List<DeliveryOrder>, PageBegin> toPage(List<DBDeliveryOrder> orderList) {
                List<DeliveryOrder> localOrderList = DBDataConverters.convert(orderList, false, DBDataConverters.DB_TO_DELIVERY_ORDER);
                // A cursor from the server takes precedence, and a cursor is derived from local
                // rows only when the server gave none.
                PageBegin targetCursor = nextPageBegin;

                // get page cursor
                if (nextPageBegin == null) {
                    // With 21 rows, the row at index 20 becomes the cursor. For example, rows with
                    // clientTimes 100 down to 80 give a cursor with clientTime 80 and that row's
                    // serverId.
                    if (localOrderList.size() > 20) {
                        targetCursor = new PageBegin();
                        targetCursor.clientTime = localOrderList.get(20).clientTime;
                        targetCursor.serverId = localOrderList.get(20).serverId;
                    }
                }

                // remove extra record
                if (localOrderList.size() > 20) {
                    // The extra row is dropped so at most 20 orders are returned, and the next
                    // page starts from that row.
                    localOrderList.remove(20);
                }

                return new FirstSecondPair<>(localOrderList, targetCursor);
            }

        });

    }

    @Override
    public Observable<List<DeliveryOrder>> getAll() {
        return null;
    }

    @Override
    public Observable<List<DeliveryOrder>> saveAll(List<DeliveryOrder> items) {
        return null;
    }
}
