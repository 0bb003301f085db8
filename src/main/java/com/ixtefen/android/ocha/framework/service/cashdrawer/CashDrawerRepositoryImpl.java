/*
 * Stores and serves cash drawer data. Per-user starting cash and remind values live in a byte
 * cache, sessions and cash flows live in greenDAO tables, and a remote client syncs sessions with
 * the server. Writes post events on the shared EventBus: StartCashEvent, LongEvent,
 * CashSessionUpdatedEvent, CashFlowListEvent and OrderEvent. The streaming reads subscribe to
 * those same events, so a value written through this class reaches live readers without a new
 * query. Session change streams come from the package's SessionChangeEmitter, which uses this
 * class's scheduler and getCommunication.
 */
package com.ixtefen.android.ocha.framework.service.cashdrawer;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CashFlowListEvent;
import com.ixtefen.android.ocha.domain.communication.event.CashSessionUpdatedEvent;
import com.ixtefen.android.ocha.domain.communication.event.LongEvent;
import com.ixtefen.android.ocha.domain.communication.event.OrderEvent;
import com.ixtefen.android.ocha.domain.communication.event.StartCashEvent;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashFlowType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashSessionStatus;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.SyncMerger;
import com.ixtefen.android.ocha.framework.db.model.DBCashDrawerFlowDao;
import com.ixtefen.android.ocha.framework.db.model.DBCashDrawerSessionDao;
import com.ixtefen.android.ocha.framework.db.model.DBCashFlow;
import com.ixtefen.android.ocha.framework.db.model.DBCashSession;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.service.cashdrawer.model.CashDrawerSessionPayload;
import com.ixtefen.android.ocha.framework.service.cashdrawer.model.CashDrawerSyncResponse;
import com.ixtefen.android.ocha.framework.service.cashdrawer.model.CashDrawerUpdateResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;


import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.query.WhereCondition;

import rx.Emitter;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CashDrawerRepositoryImpl extends BaseDbService implements CashDrawerRepository {

    /**
     * Cache key prefixes. buildKey appends the user id to each prefix to make one entry per user.
     */
    private static final String DRAWER_KEY_IGNORE_REMIND_END_CASH_SESSION = "KEY_IGNORE_REMIND_END_CASH_SESSION";
    private static final String KEY_START_CASH = "CASH_DRAWER_DEFAULT_STARTING_CASH";
    /**
     * Settings keys that hold the last server sync version and the last session state, both read
     * and written by getSessionByServerId.
     */
    private static final String DATA_VERSION_CASH_DRAWER_VER = "DATA_VERSION_CASH_DRAWER_VER";
    private static final String DATA_VERSION_CASH_DRAWER_STU = "DATA_VERSION_CASH_DRAWER_STU";

    /**
     * Built from the injected JobExecutor. Every event bus subscription here uses it for both
     * subscribing and observing. It is package-visible so SessionChangeEmitter can use it too.
     */
    Scheduler scheduler;

    /**
     * Byte cache that holds per-user values as decimal text under buildKey keys.
     */
    private Cache cache;
    private CashDrawerClient remoteApi;

    public CashDrawerRepositoryImpl(DbSession session, Cache cache, EventBus communication,
                                     CashDrawerClient client, JobExecutor executor) {
        super(session, communication);
        this.remoteApi = client;
        this.cache = cache;
        scheduler = Schedulers.from(executor);
    }

    //=============================================================
    // Cash Sum Related
    //=============================================================

    @Override
    public Observable<BigDecimal> getSessionTotal(final long userId) {
        // A missing entry yields zero. Text that BigDecimal cannot parse fails the stream with
        // NumberFormatException.
        return rx.Observable.fromCallable(new Callable<BigDecimal>() {

            @Override
            public BigDecimal call() throws Exception {
                final String key = buildKey(KEY_START_CASH, userId);
                byte[] data = cache.get(key);

                if (data == null) {
                    return BigDecimal.ZERO;
                }

                return new BigDecimal(new String(data));
            }
        });
    }

    @Override
    public Observable<BigDecimal> getCashSum(final long userId) {

        // Emits the cached starting cash first, then every StartCashEvent amount. concat
        // subscribes to the event stream only after the cached read completes, so an event posted
        // during that read is not seen. The bus subscription is removed through the cancellation
        // set below when the downstream unsubscribes.
        return rx.Observable.concat(getSessionTotal(userId), rx.Observable.create(
                new Action1<Emitter<BigDecimal>>() {

                    @Override
                    public void call(final Emitter<BigDecimal> emitter) {

                        final Subscription subscription = communication.subscribe(StartCashEvent.class,
                                scheduler, scheduler, new Subscriber<StartCashEvent>() {

                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable exception) {
                                        emitter.onError(exception);
                                    }

                                    @Override
                                    public void onNext(StartCashEvent event) {
                                        AppLog.logDebug(" CashDrawer update default start cash amount with value: %s", event.data);
                                        // The cast relies on the event carrying a BigDecimal,
                                        // which is what adjustCashAmount posts.
                                        emitter.onNext((BigDecimal) event.data);
                                    }
                                });

                        emitter.setCancellation(new Cancellable() {
                            @Override
                            public void cancel() throws Exception {
                                communication.unsubscribe(StartCashEvent.class, subscription);
                            }
                        });
                    }
                }, Emitter.BackpressureMode.BUFFER));
    }

    @Override
    public Observable<BigDecimal> adjustCashAmount(final long userId, final BigDecimal amount) {

        return rx.Observable.fromCallable(new Callable<BigDecimal>() {

            @Override
            public BigDecimal call() throws Exception {
                final String key = buildKey(KEY_START_CASH, userId);

                // Stored as the amount's decimal text, in the form getSessionTotal parses back.
                // For example, 150.50 for user 42 is stored as "150.50" under
                // CASH_DRAWER_DEFAULT_STARTING_CASH42.
                cache.put(key, String.valueOf(amount).getBytes());

                return amount;
            }
        }).doOnNext(new Action1<BigDecimal>() {
            @Override
            public void call(BigDecimal amount) {
                // Posted only after the cache write succeeded, so getCashSum subscribers receive
                // the amount that is now stored.
                communication.post(new StartCashEvent(amount));
            }
        });
    }

    //=============================================================
    // Cash Drawer Sessions Related
    //=============================================================

    @Override
    public Observable<List<CashDrawerSession>> getSessionsByStatus(final int limit) {

        // Returns at most limit enabled sessions, newest start time first; see querySessions.
        return rx.Observable.fromCallable(new Callable<List<CashDrawerSession>>() {

            @Override
            public List<CashDrawerSession> call() throws Exception {
                return querySessions(limit);
            }
        });
    }

    @Override
    public Observable<List<CashDrawerFlow>> getFlowsByPage(final String clientId, final int page, final int size) {

        return rx.Observable.fromCallable(new Callable<List<CashDrawerFlow>>() {

            @Override
            public List<CashDrawerFlow> call() throws Exception {
                return queryFlows(clientId, page, size);
            }
        });
    }

    @Override
    public Observable<CashDrawerSession> getSessionByClientId(final String clientId) {

        // Flows are not attached here; loadSession attaches them only when its flag is true.
        return loadSession(clientId, false);
    }

    @Override
    public Observable<CashDrawerSession> getSessionByClientIdAndStatus(final String clientId, final int fetchSize) {

        return rx.Observable.fromCallable(new Callable<DBCashSession>() {

            @Override
            public DBCashSession call() throws Exception {

                return daoSession.queryBuilder(DBCashSession.class)
                        .where(DBCashDrawerSessionDao.Properties.clientId.eq(clientId))
                        .unique();
            }
        }).map(new Func1<DBCashSession, CashDrawerSession>() {

            @Override
            public CashDrawerSession call(DBCashSession record) {

                CashDrawerSession result = DBDataConverters.toCashSession(record);

                // Attaches at most fetchSize enabled pay-in and pay-out flows of this session,
                // oldest client time first, read from offset zero.
                List<CashDrawerFlow> flowList = queryFlows(clientId, 0, fetchSize);
                result.cashFlows = flowList;

                return result;
            }
        });
    }

    @Override
    public Observable<List<CashDrawerSession>> getAllSessions() {

        return rx.Observable.fromCallable(new Callable<List<CashDrawerSession>>() {

            @Override
            public List<CashDrawerSession> call() throws Exception {
                // queryOpenSessions returns null when no row matches, so this stream then emits
                // null rather than an empty list.
                return queryOpenSessions();
            }
        });
    }

    @Override
    public Observable<List<CashDrawerFlow>> getFlowsBySession(final String clientId) {

        return rx.Observable.fromCallable(new Callable<List<CashDrawerFlow>>() {

            @Override
            public List<CashDrawerFlow> call() throws Exception {
                // Enabled flows only, newest client time first.
                List<DBCashFlow> list = queryFlowList(clientId);
                return DBDataConverters.convertList(
                        list, true, DBDataConverters.TO_FLOW);
            }
        });
    }

    @Override
    public Observable<CashDrawerSession> getSessionByServerId(final String currentId) {

        return rx.Observable.fromCallable(new Callable<Long[]>() {

            @Override
            public Long[] call() throws Exception {
                // If reading either setting fails, onErrorReturn substitutes a status of 0 and a
                // version of 0, which are then passed to fetchSession.
                return new Long[] { getLongSetting(DATA_VERSION_CASH_DRAWER_VER),
                        getLongSetting(DATA_VERSION_CASH_DRAWER_STU) };
            }
        }).onErrorReturn(new Func1<Throwable, Long[]>() {

            @Override
            public Long[] call(Throwable throwable) {
                return new Long[] { 0L, 0L };
            }
        }).take(1).flatMap(new Func1<Long[], Observable<CashDrawerSession>>() {

            @Override
            public Observable<CashDrawerSession> call(Long[] data) {

                // Both sources above build a two-slot array, so this branch runs. A null slot
                // reads as zero.
                if (data != null && data.length == 2) {
                    long sVersion = data[0] == null ? 0 : data[0];
                    long sStatus = data[1] == null ? 0 : data[1];
                    AppLog.logDebug("CashDrawer load all data from NetWork with version:%s status: %s currentId: %s", sVersion, sStatus, currentId);

                    // The stored state is narrowed back to an int for the request. It was saved
                    // from the int sessionState.
                    return remoteApi.fetchSession((int) sStatus, sVersion).map(new Func1<CashDrawerSyncResponse, CashDrawerSession>() {

                        @Override
                        public CashDrawerSession call(CashDrawerSyncResponse response) {

                            CashDrawerSession currentSession = null;

                            if (response != null && response.drawerPacks != null && response.drawerPacks.length >= 1) {
                                CashDrawerSession updatedSession;

                                // For each pack with a session and a clientId, this loop posts an
                                // OrderEvent and inserts the pack's activities as flow rows. It
                                // keeps the session whose clientId equals currentId; if several
                                // match, the last one wins.
                                for (CashDrawerSessionPayload payloadSession : response.drawerPacks) {

                                    if (payloadSession != null && payloadSession.session != null && payloadSession.session.clientId != null) {

                                        updatedSession = payloadSession.session;

                                        AppLog.logDebug("CashDrawer load from NetWork with response session: %s", updatedSession.clientId);
                                        communication.post(new OrderEvent(updatedSession));

                                        if (updatedSession.clientId.equals(currentId)) {
                                            currentSession = updatedSession;
                                        }

                                        if (payloadSession.activities != null && !payloadSession.activities.isEmpty()) {
                                            // Save related Flow list to DB
                                            daoSession.insertAll(DBDataConverters.convertList(payloadSession.activities,
                                                    false, DBDataConverters.TO_DB_FLOW));
                                            AppLog.logDebug("CashDrawer load from NetWork with response session: %s has flow list-[%s] ", updatedSession.clientId, payloadSession.activities.size());
                                        }
                                    }
                                }

                                // The version advances only when the server sends one. A missing
                                // sessionState is stored as CASH_DRAWER_NA.
                                if (response.sessionVersion != null) {
                                    putLongSetting(DATA_VERSION_CASH_DRAWER_VER, response.sessionVersion);
                                }

                                int temp = CashSessionStatus.CASH_DRAWER_NA.id;

                                if (response.sessionState != null) {
                                    temp = response.sessionState;
                                }

                                // Always record most updated sessionState
                                putLongSetting(DATA_VERSION_CASH_DRAWER_STU, temp);

                                AppLog.logDebug("CashDrawer load from NetWork with response version:%s status: %s", sVersion, temp);
                            } else {

                                // When there are no packs, the stored state is left as it is. The
                                // version moves only on a successful response that carries one.
                                if (response != null && response.isSuccess() && response.sessionVersion != null) {
                                    putLongSetting(DATA_VERSION_CASH_DRAWER_VER, response.sessionVersion);
                                }
                                AppLog.logDebug("CashDrawer load all data from Network with EMPTY response... No need to do anything");
                            }

                            // Null unless a pack matched currentId. RxJava 1 delivers that null as
                            // an ordinary value.
                            return currentSession;
                        }
                    });
                }

                AppLog.logDebug("CashDrawer Can't load all data from NetWork with invalid version & status ");
                return Observable.just(null);
            }
        });
    }

    @Override
    public Observable<CashDrawerSession> getLastSession() {

        // Starts from the newest opened session in the database and refreshes its deliverySales
        // from the server's opened-session list. It stores the result, then keeps emitting changes
        // through observeSession. With no open session it emits null, then waits for the first
        // opened-session event.
        return getCurrentSession().flatMap(new Func1<CashDrawerSession, Observable<CashDrawerSession>>() {

            @Override
            public Observable<CashDrawerSession> call(final CashDrawerSession session) {

                if (session == null) {
                    return Observable.just(null);
                }

                // Requests opened sessions from sync version 0.
                return remoteApi.fetchSession(CashSessionStatus.CASH_DRAWER_OPENED.id, 0)
                        .map(new Func1<CashDrawerSyncResponse, CashDrawerSession>() {

                            @Override
                            public CashDrawerSession call(CashDrawerSyncResponse response) {

                                CashDrawerSession current = session;
                                CashDrawerSession updated;
                                // No null check on the response here, unlike
                                // getSessionByServerId; missing drawerPacks read as empty.
                                CashDrawerSessionPayload[] payloadSessions = response.drawerPacks != null
                                        ? response.drawerPacks : new CashDrawerSessionPayload[0];

                                for (CashDrawerSessionPayload payload : payloadSessions) {

                                    if (payload != null && payload.session != null && payload.session.clientId != null) {
                                        updated = payload.session;

                                        // Only deliverySales is taken from the server copy; the
                                        // rest of the local session is kept. current is the same
                                        // object as session, so the emitted instance carries the
                                        // change, and it is stored with isLocalChange false.
                                        if (updated.clientId.equals(session.clientId)) {
                                            // Update deliverySales
                                            current.deliverySales = updated.deliverySales;
                                            // insert into DB
                                            daoSession.insert(DBDataConverters.toDbSession(current, false));
                                            break;
                                        }
                                    }
                                }

                                return current;
                            }
                        });
            }
        })
                .concatMap(new Func1<CashDrawerSession, Observable<CashDrawerSession>>() {

                    @Override
                    public Observable<CashDrawerSession> call(CashDrawerSession session) {
                        // Emits the refreshed session first, then follows later
                        // CashSessionUpdatedEvents for its clientId.
                        return rx.Observable.just(session)
                                .concatWith(observeSession(session == null ? null : session.clientId));
                    }
                });
    }

    @Override
    public Observable<CashDrawerSession> getCurrentSession() {

        // Emits the opened session from the database, or null when there is none. The concatMap
        // only logs which case occurred.
        return loadCurrentSessionFromDb().concatMap(new Func1<CashDrawerSession, Observable<? extends CashDrawerSession>>() {

            @Override
            public Observable<? extends CashDrawerSession> call(CashDrawerSession session) {

                if (session == null) {
                    // When DB has NO Records...
                    AppLog.logDebug("CashDrawer loadCurrentCashDrawer found EMPTY in Database! ");
                    return rx.Observable.just(null);
                }

                AppLog.logDebug(" CashDrawer loadCurrentCashDrawer found Records in DB ");
                return rx.Observable.just(session);
            }
        });
    }

    @Override
    public Observable<CashDrawerSession> getOpenSession() {

        return getCurrentSession().concatMap(new Func1<CashDrawerSession, Observable<CashDrawerSession>>() {

            @Override
            public Observable<CashDrawerSession> call(CashDrawerSession session) {
                // Like the tail of getLastSession but without the server refresh. A null start
                // means the emitter waits for any session that becomes opened.
                return rx.Observable.just(session)
                        .concatWith(observeSession(session == null ? null : session.clientId));
            }
        });
    }

    @Override
    public Observable<Boolean> saveSessionForced(final CashDrawerSession session, final boolean isLocalChange) {

        return rx.Observable.fromCallable(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                if (session != null) {
                    daoSession.insert(DBDataConverters.toDbSession(session, isLocalChange));
                    AppLog.logInfo("[CashDrawer] added session %s has payInOutAmount %s to db ",
                            session.clientId, session.payInOut);
                    return true;
                }
                // A null session writes nothing and emits false, so no event follows.
                return false;
            }
        }).doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean saved) {
                // Only local changes post an event here. saveSession stores server-confirmed
                // sessions with false and posts its own CashSessionUpdatedEvent, so each save
                // posts exactly one event.
                if (saved && isLocalChange) {
                    AppLog.logDebug(" Send cash session update event here ");
                    communication.post(new CashSessionUpdatedEvent(session));
                }
            }
        });
    }

    @Override
    public Observable<Boolean> saveSessionWithFlows(final CashDrawerSession session, final List<CashDrawerFlow> flows) {

        return rx.Observable.fromCallable(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                // callInTx runs the session write and the flow writes in one database transaction.
                // An exception in any insertOrReplace rolls back all of them and reaches
                // doOnError.
                return daoSession.getDaoSession().callInTx(new Callable<Boolean>() {

                    @Override
                    public Boolean call() throws Exception {
                        boolean sessionSaved;
                        if (session != null) {
                            daoSession.getDaoSession().getCashDrawerSessionDao().insertOrReplace(DBDataConverters.toDbSession(session, true));
                            AppLog.logInfo("[CashDrawer] added session %s has payInOutAmount %s to db ",
                                    session.clientId, session.payInOut);
                            sessionSaved = true;
                        } else {
                            sessionSaved = false;
                        }

                        boolean flowSaved = false;
                        // flows must not be null because it is iterated directly. Null entries
                        // inside the list are skipped.
                        for (CashDrawerFlow flow : flows) {
                            if (flow != null) {
                                daoSession.getDaoSession().getCashDrawerFlowDao().insertOrReplace(DBDataConverters.toDbFlow(flow, true));
                                if (flow.type == CashFlowType.DRAWER_ACT_PAY_IN.id) {
                                    AppLog.logInfo("[CashDrawer] added payIn %s with amount %s to db ",
                                            flow.clientId, flow.amount);
                                } else if (flow.type == CashFlowType.DRAWER_ACT_PAY_OUT.id) {
                                    AppLog.logInfo("[CashDrawer] added payOut %s with amount %s to db ",
                                            flow.clientId, flow.amount);
                                }
                                flowSaved = true;
                            }
                        }

                        // Events are posted from inside the transaction body, before it commits.
                        // CashFlowListEvent carries the session, which is null when only flows
                        // were saved.
                        if (sessionSaved) {
                            communication.post(new CashSessionUpdatedEvent(session));
                        }
                        if (flowSaved) {
                            communication.post(new CashFlowListEvent(session));
                        }

                        AppLog.logInfo("[CashDrawer] added session (%s has payInOutAmount %s) and cash flows to db successfully",
                                session != null ? session.clientId : "null",
                                session != null ? session.payInOut : "null");
                        return true;
                    }
                });
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                AppLog.logError("[CashDrawer] add session (%s has payInOutAmount %s) and cash flow exception... %s",
                        session != null ? session.clientId : "null",
                        session != null ? session.payInOut : "null", throwable.getMessage());
                // Detaching clears the DAOs' in-memory entity caches, so objects left from the
                // failed transaction are not served to later reads.
                daoSession.getDaoSession().getCashDrawerSessionDao().detachAll();
                daoSession.getDaoSession().getCashDrawerFlowDao().detachAll();
            }
        });
    }

    @Override
    public Observable<Boolean> saveSession(final CashDrawerSession session) {

        // Pushes the session to the server first and stores it locally only after the server
        // answers; the response body is not inspected. A failed request fails the stream and
        // writes nothing.
        return remoteApi.updateSession(session).flatMap(new Func1<CashDrawerUpdateResponse, Observable<Boolean>>() {

            @Override
            public Observable<Boolean> call(CashDrawerUpdateResponse response) {
                return saveSessionForced(session, false);
            }
        }).doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean saved) {
                if (saved) {
                    communication.post(new CashSessionUpdatedEvent(session));
                }
            }
        });
    }

    @Override
    public Observable<Boolean> uploadCashFlows(CashDrawerSession currentSession) {

        // Sends the session with all its enabled local flows to the server, then merges the
        // server's copy back. Emits false only when there is no network. A null session, or one
        // without a clientId, emits true without any request, and any server response emits true.
        return rx.Observable.just(currentSession).concatMap(new Func1<CashDrawerSession, Observable<Boolean>>() {

            @Override
            public Observable<Boolean> call(final CashDrawerSession session) {
                Boolean result = false;

                if (session != null && session.clientId != null) {
                    if (!NetworkUtils.isConnected()) {
                        AppLog.logDebug(" No need to upload current cash flow list to the server with NO NetWork connect !! ");
                        return rx.Observable.just(result);
                    }

                    // Kept as database rows so that SyncMerger can merge them with the server's
                    // flows below.
                    final List<DBCashFlow> localFlows = queryFlowList(session.clientId);

                    if (localFlows != null && localFlows.size() >= 1) {
                        session.cashFlows = DBDataConverters.convertList(localFlows, true,
                                DBDataConverters.TO_FLOW);
                        AppLog.logDebug(" Upload current cash flow list-[%s] to the server...", session.cashFlows.size());
                    } else {
                        AppLog.logDebug(" Upload current EMPTY cash flow list to the server...");
                        session.cashFlows = new ArrayList<>();
                    }

                    AppLog.logDebug(" begin to upload current cash flow list-[%s] to the server.", session.cashFlows.size());

                    if (!NetworkUtils.isConnected()) {
                        AppLog.logDebug(" No need to upload current cash flow list to the server with NO NetWork connect !! ");
                        return rx.Observable.just(result);
                    }

                    return remoteApi.updateSession(session).concatMap(new Func1<CashDrawerUpdateResponse, Observable<? extends Boolean>>() {

                        @Override
                        public Observable<? extends Boolean> call(CashDrawerUpdateResponse response) {
                            Boolean uploaded = true;

                            // Searches the response for the pack whose session clientId equals
                            // ours. A response without such a pack still counts as uploaded.
                            if (response != null && response.drawerPacks != null && response.drawerPacks.length >= 1) {
                                CashDrawerSessionPayload matched = null;

                                for (CashDrawerSessionPayload payload : response.drawerPacks) {
                                    if (payload != null && payload.session != null && payload.session.clientId != null
                                            && payload.session.clientId.equals(session.clientId)) {
                                        matched = payload;
                                        break;
                                    }
                                }

                                if (matched != null && matched.session != null && matched.session.clientId != null) {
                                    CashDrawerSession serverSession = matched.session;

                                    // mergeServerFields returns true only when the server copy changed
                                    // the session, and only then is an OrderEvent posted.
                                    if (session.mergeServerFields(serverSession)) {
                                        AppLog.logDebug(" Begin to notify UPDATE CashSession with update response from the server. newSession: %s ",
                                                session.clientId);
                                        communication.post(new OrderEvent(session));
                                    } else {
                                        AppLog.logDebug(" No need to UPDATE CashSession with update response from the server. oldSession: %s ",
                                                session.clientId);
                                    }

                                    List serverFlows = matched.activities;

                                    // Local rows are merged and rewritten only when the server
                                    // returns flows. An empty server list leaves the database
                                    // unchanged.
                                    if (serverFlows != null && serverFlows.size() > 0) {
                                        List mergedFlows = SyncMerger.mergeLists(localFlows, serverFlows, SyncMerger.clientItemMerger);
                                        AppLog.logDebug(" Begin to UPDATE CashFlowList-[%s] with update response from the server. ",
                                                serverFlows.size());
                                        daoSession.insertAll(mergedFlows);
                                    } else {
                                        AppLog.logDebug(" No need to UPDATE CashFlow List with update response from the server contains Empty flow list. ");
                                    }

                                    return rx.Observable.just(uploaded);
                                }

                                AppLog.logDebug(" Retrieve Invalid cash session response from the server...Not match session clientId ");
                                return rx.Observable.just(uploaded);
                            }

                            AppLog.logDebug(" Retrieve EMPTY cash flow response from the server...");
                            return rx.Observable.just(uploaded);
                        }
                    });
                }

                AppLog.logDebug(" Can't upload current cash flow list to the server... Current Cash Session in invalid.");
                return rx.Observable.just(Boolean.valueOf(true));
            }
        });
    }

    @Override
    public Observable<CashDrawerSession> getSessionOrNull(final String clientId) {

        return rx.Observable.fromCallable(new Callable<DBCashSession>() {

            @Override
            public DBCashSession call() throws Exception {

                return daoSession.queryBuilder(DBCashSession.class)
                        .where(DBCashDrawerSessionDao.Properties.clientId.eq(clientId))
                        .orderDesc(DBCashDrawerSessionDao.Properties.startime)
                        .unique();
            }
        }).map(new Func1<DBCashSession, CashDrawerSession>() {

            @Override
            public CashDrawerSession call(DBCashSession record) {

                // When no row has this clientId, the stream emits null instead of passing a null
                // record to the converter.
                if (record == null) {
                    return null;
                }
                AppLog.logDebug(" load Specific CashSession from DB: %s", clientId);

                return DBDataConverters.toCashSession(record);
            }
        });
    }

    private Observable<CashDrawerSession> observeSession(final String clientId) {
        // Each subscription runs SessionChangeEmitter.call, which subscribes to
        // CashSessionUpdatedEvent on the bus. BUFFER queues events while the downstream is slower.
        // A null clientId means no session is tracked yet.
        return rx.Observable.create(new SessionChangeEmitter(this, clientId), Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Returns enabled sessions, newest start time first, with at most limit rows.
     */
    private List<CashDrawerSession> querySessions(int limit) {

        WhereCondition condition = DBCashDrawerSessionDao.Properties.enabled.eq(true);

        List<DBCashSession> records = daoSession.queryBuilder(DBCashSession.class)
                .where(condition)
                .orderDesc(DBCashDrawerSessionDao.Properties.startime)
                .limit(limit)
                .list();

        return DBDataConverters.convertList(records, false, DBDataConverters.TO_SESSION);
    }

    /**
     * Returns enabled flows of one session whose type id lies between the pay-in and pay-out ids
     * inclusive, oldest client time first. page is passed as the query offset and size as the
     * limit.
     */
    private List<CashDrawerFlow> queryFlows(final String clientId, int page, int size) {
        WhereCondition condition = DBCashDrawerFlowDao.Properties.enabled.eq(true);

        WhereCondition[] conditions = new WhereCondition[] {
                DBCashDrawerFlowDao.Properties.drawerSessionId.eq(clientId),
                DBCashDrawerFlowDao.Properties.flowType.ge(CashFlowType.DRAWER_ACT_PAY_IN.id),
                DBCashDrawerFlowDao.Properties.flowType.le(CashFlowType.DRAWER_ACT_PAY_OUT.id),
        };

        List<DBCashFlow> records = daoSession.queryBuilder(DBCashFlow.class)
                .where(condition, conditions)
                .orderAsc(DBCashDrawerFlowDao.Properties.clientime)
                .offset(page)
                .limit(size)
                .list();

        return DBDataConverters.convertList(records, false, DBDataConverters.TO_FLOW);
    }

    /**
     * When includingFlow is true, the session's enabled flows are attached newest first.
     * getSessionByClientId passes false.
     */
    private Observable<CashDrawerSession> loadSession(final String clientId, final boolean includingFlow) {

        return rx.Observable.fromCallable(new Callable<DBCashSession>() {

            @Override
            public DBCashSession call() throws Exception {
                return daoSession.queryBuilder(DBCashSession.class)
                        .where(DBCashDrawerSessionDao.Properties.clientId.eq(clientId))
                        .unique();
            }
        }).map(new Func1<DBCashSession, CashDrawerSession>() {

            @Override
            public CashDrawerSession call(DBCashSession record) {

                CashDrawerSession session = DBDataConverters.toCashSession(record);

                if (!includingFlow) {
                    return session;
                }

                List<DBCashFlow> flowList = queryFlowList(session.clientId);

                session.cashFlows = DBDataConverters.convertList(
                        flowList, false, DBDataConverters.TO_FLOW);

                return session;
            }
        });
    }

    private List<DBCashFlow> queryFlowList(String clientId) {

        // Returns raw rows rather than domain objects because uploadCashFlows merges them. The
        // other callers convert them.
        return daoSession.queryBuilder(DBCashFlow.class)
                .where(DBCashDrawerFlowDao.Properties.drawerSessionId.eq(clientId),
                        DBCashDrawerFlowDao.Properties.enabled.eq(true))
                .orderDesc(DBCashDrawerFlowDao.Properties.clientime)
                .list();
    }

    /**
     * Reads the opened session row. When none exists, the map emits null.
     */
    private Observable<CashDrawerSession> loadCurrentSessionFromDb() {

        return rx.Observable.fromCallable(new Callable<DBCashSession>() {

            @Override
            public DBCashSession call() throws Exception {
                return daoSession.queryBuilder(DBCashSession.class)
                        .where(DBCashDrawerSessionDao.Properties.status.eq(CashSessionStatus.CASH_DRAWER_OPENED.id))
                        .orderDesc(DBCashDrawerSessionDao.Properties.startime)
                        .unique();
            }
        }).map(new Func1<DBCashSession, CashDrawerSession>() {

            @Override
            public CashDrawerSession call(DBCashSession record) {

                if (record == null) {
                    return null;
                }
                AppLog.logDebug(" load Current CashSession from DB done ");
                return DBDataConverters.toCashSession(record);
            }
        });
    }

    @Override
    public Observable<Boolean> hasOpenSession() {
        // With no opened session this emits true. Otherwise it emits the result of saveSession,
        // which pushes that session to the server and then stores it.
        return getCurrentSession().flatMap(new Func1<CashDrawerSession, rx.Observable<Boolean>>() {
            @Override
            public rx.Observable<Boolean> call(CashDrawerSession session) {

                if (session == null) {
                    return rx.Observable.just(true);
                }

                return saveSession(session);
            }
        });
    }

    //=============================================================
    // Cash Drawer Ignore Remind Related
    //=============================================================

    public Observable<Long> getIgnoreRemindEndTime(final long userId) {
        // A missing entry yields 0. The stored text is parsed with Long.valueOf, so non-numeric
        // data fails the stream.
        return rx.Observable.fromCallable(new Callable<Long>() {

            @Override
            public Long call() throws Exception {
                final String key = buildKey(DRAWER_KEY_IGNORE_REMIND_END_CASH_SESSION, userId);
                byte[] data = cache.get(key);

                if (data == null) {
                    return 0L;
                }

                return Long.valueOf(new String(data));
            }
        });
    }

    @Override
    public Observable<Long> countSessionsSince(final long userId) {

        // Same pattern as getCashSum. It emits the stored ignore-remind value, then each LongEvent
        // value from the bus, and removes the bus subscription on cancel.
        return Observable.concat(getIgnoreRemindEndTime(userId), Observable.create(
                new Action1<Emitter<Long>>() {

                    @Override
                    public void call(final Emitter<Long> emitter) {

                        final Subscription subscription = communication.subscribe(LongEvent.class,
                                scheduler, scheduler, new Subscriber<LongEvent>() {

                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable exception) {
                                        emitter.onError(exception);
                                    }

                                    @Override
                                    public void onNext(LongEvent event) {
                                        // The cast relies on the event carrying a Long, which is
                                        // what updateSessionStatus posts.
                                        emitter.onNext((Long) event.data);
                                    }
                                });

                        emitter.setCancellation(new Cancellable() {
                            @Override
                            public void cancel() throws Exception {
                                communication.unsubscribe(LongEvent.class, subscription);
                            }
                        });
                    }
                }, Emitter.BackpressureMode.BUFFER));
    }

    @Override
    public Observable<Boolean> updateSessionStatus(final long userId, final long value) {

        // Writes value under this user's ignore-remind key, then posts it as a LongEvent. The
        // callable only returns true, so the post follows every successful write.
        return rx.Observable.fromCallable(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                final String key = buildKey(DRAWER_KEY_IGNORE_REMIND_END_CASH_SESSION, userId);

                cache.put(key, String.valueOf(value).getBytes());

                return true;
            }
        }).doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean record) {

                if (record) {
                    communication.post(new LongEvent(value));
                }
            }
        });
    }

    //=============================================================
    // Helpers
    //=============================================================

    private List<CashDrawerSession> queryOpenSessions() {
        // Returns enabled sessions whose status id is greater than CASH_DRAWER_OPENED's id, newest
        // start first. An empty result returns null, not an empty list.
        WhereCondition condition = DBCashDrawerSessionDao.Properties.status
                .gt(CashSessionStatus.CASH_DRAWER_OPENED.id);

        WhereCondition condition2 = DBCashDrawerSessionDao.Properties.enabled.eq(true);

        List<DBCashSession> records = daoSession.queryBuilder(DBCashSession.class)
                .where(condition, condition2)
                .orderDesc(DBCashDrawerSessionDao.Properties.startime)
                .list();

        if (records == null || records.size() < 1) {
            return null;
        }

        return DBDataConverters.convertList(records, true, DBDataConverters.TO_SESSION);
    }

    /**
     * The event bus, for the session-change listeners of this package.
     */
    EventBus getCommunication() {
        return communication;
    }

    private String buildKey(String filenamePrefix, long userId) {
        // Plain concatenation with no separator. For example,
        // DRAWER_KEY_IGNORE_REMIND_END_CASH_SESSION with user 7 gives
        // KEY_IGNORE_REMIND_END_CASH_SESSION7.
        return filenamePrefix + userId;
    }
}
