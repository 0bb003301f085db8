/*
 * Serves orders for a device that works against a host. Reads and writes go to the host through
 * the SlaveRepository, and the order packs that come back are linked to their orders and saved in
 * the critical database. Paged lists are fetched from the order service, checked against local
 * rows by server id and update time, and then read back from the local database in pages of at
 * most twenty. Writes that create receipts first read the local receipt counter and pass it to the
 * host, then hand the host's receipt count to deleteOrdersByStatus. syncOrderPacks merges the
 * host's copy of an order, its payments and its tax invoices into the caller's order, and
 * printing-count changes are saved and announced with a PrintCountEvent.
 */
package com.ixtefen.android.ocha.framework.service.cart.slave

import android.util.LongSparseArray
import com.ixtefen.android.ocha.domain.common.FirstSecondPair
import com.ixtefen.android.ocha.domain.communication.EventBus
import com.ixtefen.android.ocha.domain.communication.event.OrdersUpdatedEvent
import com.ixtefen.android.ocha.domain.communication.event.PrintCountEvent
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException
import com.ixtefen.android.ocha.domain.exception.HostErrorException
import com.ixtefen.android.ocha.domain.exception.NetworkException
import com.ixtefen.android.ocha.domain.interactor.base.SyncHostEntity
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing
import com.ixtefen.android.ocha.domain.interactor.order.model.Order
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPageResponse
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog
import com.ixtefen.android.ocha.domain.interactor.slave.model.OrderReceiptResponse
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveOrderRepository
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository
import com.ixtefen.android.ocha.domain.util.AppLog
import com.ixtefen.android.ocha.domain.util.OrderGenerator
import com.ixtefen.android.ocha.domain.util.StringUtils
import com.ixtefen.android.ocha.domain.util.SyncKeys
import com.ixtefen.android.ocha.framework.db.CartConverters
import com.ixtefen.android.ocha.framework.db.CriticalDBManager
import com.ixtefen.android.ocha.framework.db.DBDataConverters
import com.ixtefen.android.ocha.framework.db.DbSession
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrder
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrderDao
import com.ixtefen.android.ocha.framework.service.slave.SettingStore
import com.ixtefen.android.ocha.framework.service.order.OrderDataStore
import com.ixtefen.android.ocha.framework.service.order.OrderServiceClient
import com.ixtefen.android.ocha.framework.utils.DBUtils
import com.ixtefen.android.ocha.framework.utils.NetworkUtils
import com.ixtefen.android.ocha.framework.utils.gcache.Cache
import com.google.gson.Gson
import org.greenrobot.greendao.query.QueryBuilder
import rx.Observable

/**
 * Keeps no state beyond its collaborators. criticalDBManager is used as a CriticalDBManager for
 * queries and saves, and is cast to DbSession for SettingStore. dbManager only reaches the
 * superclass. Host calls go through tcpClientProxyService and server calls go through
 * orderRequest.
 */
class SlaveOrderDataStore(
    private val criticalDBManager: CriticalDBManager,
    private val eventBus: EventBus,
    private val tcpClientProxyService: SlaveRepository,
    private val gCache: Cache,
    private val gSon: Gson,
    dbManager: DbSession,
    private val orderRequest: OrderServiceClient
) : OrderDataStore(dbManager, gCache, eventBus, orderRequest, gSon), SlaveOrderRepository {

    /**
     * Passes status on to getOrdersByTableId as the table id, so the result is whatever that host
     * lookup returns.
     */
    override fun getOrdersByStatus(status: Long, pageNumber: Int): Observable<MutableList<Order>> {
        return getOrdersByTableId(status)
    }

    /**
     * Takes two host round trips: fetchOrderDetail yields the host ids of the orders, then
     * fetchOrdersByIds loads their packs, which are saved, parsed and sorted. When the first call
     * yields nothing, the second stage still runs with a null response. It then saves an empty
     * list, may raise the stored sync mark and emits an empty list.
     */
    override fun getOrdersByTableId(tableId: Long): Observable<MutableList<Order>> {
        // A table id of zero or less is sent as 0, so -3 becomes 0.
        return tcpClientProxyService.fetchOrderDetail(if (tableId > 0) tableId else 0L)
            .flatMap { response ->
                if (response == null || response.orders.isNullOrEmpty()) {
                    return@flatMap Observable.just<OrderPageResponse?>(null)
                }

                val receiptCount = response.receiptCount
                if (receiptCount != null) {
                    // When the host sends a receipt count, it is handed on before the orders are
                    // loaded.
                    deleteOrdersByStatus(receiptCount)
                }

                // Keyed by hostId so that each id is requested once; for a repeated id the last
                // pack wins. The map call is used only for its side effect.
                val orderIdMap = hashMapOf<Long, SyncHostEntity>()
                response.orders?.map { orderPack -> orderIdMap[orderPack.hostId] = orderPack }

                val orderIds = ArrayList<Long>(orderIdMap.keys)
                if (orderIds.isNotEmpty()) {
                    tcpClientProxyService.fetchOrdersByIds(orderIds)
                } else {
                    Observable.just<OrderPageResponse?>(null)
                }
            }.flatMap { response ->
                val loadedOrders = ArrayList<Order>()

                // Link each order to its pack
                response?.orderPacks?.forEach { pack ->
                    pack.order.content = pack
                    loadedOrders.add(pack.order)
                }

                // Keeps the ORDER sync setting as a high-water mark: with 40 stored, table id 55
                // stores 55 while 30 leaves 40.
                if (tableId > SettingStore.getLong(criticalDBManager as DbSession, SyncKeys.SyncType.ORDER)) {
                    SettingStore.putLong(criticalDBManager as DbSession, SyncKeys.SyncType.ORDER, tableId)
                }
                // Saved with the false flag before parsePaymentBodies runs and before the list is
                // sorted.
                criticalDBManager.save(
                    DBDataConverters.convert(
                        loadedOrders,
                        false,
                        CartConverters.orderToDbConverter()
                    )
                )

                // Parse PaymentBodies
                parsePaymentBodies(loadedOrders)

                // Sort results newest first
                loadedOrders.sortWith(Comparator { o1, o2 -> o2.clientTime.compareTo(o1.clientTime) })

                // Sorted newest first by clientTime, so client times 100, 300, 200 come out as
                // 300, 200, 100.
                Observable.just(loadedOrders)
            }
    }

    override fun getOrdersByRange(
        DateFrom: Long,
        DateTo: Long
    ): Observable<MutableList<Order>>? {
        return Observable.just(null)
    }

    /**
     * Follows the same load, link, save, parse and sort path as the second stage of
     * getOrdersByTableId, but for an explicit id list and without touching the ORDER sync setting.
     * A null response yields an empty list.
     */
    override fun getUnsyncedOrders(idList: MutableList<Long>): Observable<MutableList<Order>> {
        return tcpClientProxyService.fetchOrdersByIds(idList)
            .flatMap { response ->
                val loadedOrders = ArrayList<Order>()

                // Link each order to its pack
                response?.orderPacks?.forEach { pack ->
                    pack.order.content = pack
                    loadedOrders.add(pack.order)
                }

                criticalDBManager.save(
                    DBDataConverters.convert(
                        loadedOrders,
                        false,
                        CartConverters.orderToDbConverter()
                    )
                )

                // Parse PaymentBodies
                parsePaymentBodies(loadedOrders)

                // Sort results newest first
                loadedOrders.sortWith(Comparator { o1, o2 -> o2.clientTime.compareTo(o1.clientTime) })

                Observable.just(loadedOrders)
            }
    }

    override fun getOrdersWithItems(list: List<Long>): Observable<MutableList<Order>> {
        // Nothing To Be Done here
        return Observable.just(null)
    }

    /**
     * Applies print logs to stored orders: objectRefCid names the order to load and objectCid
     * names the payment whose count may rise. A count only ever goes up: a stored 1 with a log of
     * 3 becomes 3, while a stored 4 with a log of 3 stays 4. Every loaded order is saved again
     * with the true flag and announced in one PrintCountEvent, whether or not a count changed.
     */
    override fun getOrdersWithPayments(orderPrintingCounts: List<PrintLog>?): Observable<List<Order>?> {
        val orderIds = hashSetOf<String?>()
        val printLogMap = hashMapOf<String?, PrintLog?>()

        orderPrintingCounts?.forEach {
            orderIds.add(it.objectRefCid)
            // For repeated objectCid values, the later log replaces the earlier one in the map.
            printLogMap[it.objectCid] = it
        }

        val qryBold =
            criticalDBManager.queryBuilder(DBHostOrder::class.java) as QueryBuilder<DBHostOrder>
        return qryBold.where(DBHostOrderDao.Properties.clientId.`in`(orderIds)).rx().list()
            .map { dbOrders ->
                if (dbOrders == null) return@map null
                // A null row list emits null. Otherwise rows are converted with the true flag, and
                // an empty result skips both the save and the event.
                val orders =
                    DBDataConverters.convert(dbOrders, true, CartConverters.dbOrderToOrderConverter())
                if (orders != null && orders.isNotEmpty()) {
                    orders.forEach { order ->
                        val payments = order.content.payments
                        if (payments != null && payments.isNotEmpty()) {
                            payments.forEach {
                                val printLog = printLogMap[it.clientId]
                                if (printLog != null && it.printingCount < printLog.printingCount) {
                                    it.printingCount = printLog.printingCount
                                }
                            }
                        }
                    }

                    criticalDBManager.save(
                        DBDataConverters.convert(
                            orders,
                            true,
                            CartConverters.orderToDbConverter()
                        )
                    )

                    // Post Internal Event
                    communication.post(PrintCountEvent(FirstSecondPair(orders, null)))
                }
                orders
            }
    }

    /**
     * Uses the same raising rule as getOrdersWithPayments, but on orders already in memory; they
     * are changed in place and the same list is returned. For each log, only the first payment
     * with a matching client id and a lower count is updated. Only the orders that changed are
     * saved with the true flag and posted.
     */
    override fun combineOrdersWithPayments(
        ordersList: List<Order>?,
        printLogsList: List<PrintLog>?
    ): List<Order>? {

        // Orders whose printing count changed
        val orderSaveMap = HashSet<Order>()
        val orderMap = hashMapOf<String?, Order?>()
        ordersList?.forEach {
            orderMap[it.clientId] = it
        }

        printLogsList?.forEach { printLog ->
            // Find the order the print log refers to
            val order = orderMap[printLog.objectRefCid]
            // Logs whose objectRefCid matches no order are skipped.
            order?.let {
                var found = false
                for (payment in order.content.payments) {
                    // Raise the payment's printing count to the logged one
                    if (payment.clientId == printLog.objectCid && payment.printingCount < printLog.printingCount) {
                        payment.printingCount = printLog.printingCount
                        found = true
                        break
                    }
                }

                // Remember orders that changed
                if (found) orderSaveMap.add(order)
            }
        }

        // Persist changed orders
        if (orderSaveMap.isNotEmpty()) {
            criticalDBManager.save(
                DBDataConverters.convert(
                    orderSaveMap,
                    true,
                    CartConverters.orderToDbConverter()
                )
            )

            // Post Internal Event
            communication.post(PrintCountEvent(FirstSecondPair(ArrayList<Order>(orderSaveMap), null)))
        }
        return ordersList
    }

    /**
     * Bumps printing counts: orderId is matched against the stored order's clientId, and itemIds
     * against each payment's clientId. Each matching payment gains one. When no row matches, it
     * returns without saving or posting, and greenDAO's unique() throws if more than one row
     * matches. The save keeps the row's own dirty flag.
     */
    override fun updateOrderClientId(orderId: String?, itemIds: String?) {
        val qryBold =
            criticalDBManager.queryBuilder(DBHostOrder::class.java) as QueryBuilder<DBHostOrder>
        val dbOrder = qryBold.where(
            DBHostOrderDao.Properties.clientId.eq(orderId)
        ).unique() ?: return

        val order = CartConverters.dbOrderToOrder(dbOrder, false)

        // Update Printing Count
        order.content.payments.forEach {
            if (it.clientId == itemIds) {
                it.printingCount++
            }
        }

        criticalDBManager.save(CartConverters.orderToDbOrder(order, dbOrder.dirty))

        // Post Internal Event
        communication.post(PrintCountEvent(FirstSecondPair(listOf(order), null)))
    }

    /**
     * Searches locally first and asks the server only when the local search finds nothing; server
     * results are saved with the false flag. An empty clientId, a server reply without orders, or
     * any error on the server call emits null, while a local hit emits the local list.
     */
    override fun getOrdersByClientId(clientId: String?): Observable<MutableList<Order>?>? {
        // Search orders by receipt number
        return if (StringUtils.isEmpty(clientId)) {
            Observable.just(null)
        } else {
            // Search the local database first
            searchLocalOrders(clientId!!)
                .flatMap { orderList ->
                    if (!orderList.isNullOrEmpty()) {
                        return@flatMap Observable.just(orderList)
                    } else {
                        // Fall back to searching on the server
                        return@flatMap NetworkUtils.handle(orderRequest.searchOrders(clientId))
                            .map { response ->
                                var orderList: ArrayList<Order>? = null

                                // Save Order Packs
                                if (response?.orders != null && response.orders.isNotEmpty()) {
                                    orderList = ArrayList<Order>()
                                    response.orders.forEach {
                                        val order = it.order
                                        order.content = it
                                        orderList!!.add(order)
                                    }
                                    criticalDBManager.save(
                                        DBDataConverters.convert(
                                            orderList,
                                            false,
                                            CartConverters.orderToDbConverter()
                                        )
                                    )
                                }
                                orderList
                            }.onErrorReturn {
                                // On Network Error
                                null
                            }
                    }
                }
        }
    }

    /**
     * Asks orderRequest for the filtered list, starting at begin's clientTime or 0. It then
     * fetches only the orders whose local row is missing or has a different update time, saves
     * them, and returns the page from the local database through queryOrderPage. Network failures
     * become null rather than errors, so a failed fetch still yields the locally stored page. Of
     * the network stages, only a BaseRuntimeException that is not a NetworkException with code -1
     * reaches the subscriber.
     */
    override fun getOrdersPage(
        startDate: Long,
        endDate: Long,
        begin: PageBegin?
    ): Observable<FirstSecondPair<MutableList<Order>?, PageBegin?>> {
        val paginationResponse =
            orderRequest.getOrdersWithFilter(
                startDate,
                endDate,
                begin?.clientTime ?: 0L,
                20,
                2
            )
                // On Network Error
                .onErrorReturn { error ->
                    if (error is NetworkException && error.code == -1) {
                        null
                    } else if (error is BaseRuntimeException) {
                        throw error
                    } else {
                        null
                    }
                }
                // Filter Orders From Network
                .flatMap<OrderPageResponse?> { response ->
                    // Filter NULL Results
                    if (response == null) return@flatMap Observable.just(null)

                    // Filter EMPTY Results
                    if (response.orderPacks == null || response.orderPacks.isEmpty()) {
                        // An empty page is replaced by a fresh OrderPageResponse without
                        // pagination, so the last stage finds no next page begin.
                        return@flatMap Observable.just(OrderPageResponse())
                    }

                    val receiptCount = response.receiptCount
                    if (receiptCount != null) {
                        deleteOrdersByStatus(receiptCount)
                    }

                    val orderPacks = response.orderPacks
                    // Keyed by serverId, so duplicate server ids collapse to the last order.
                    // LongSparseArray keeps its keys sorted, so serverIdArray comes out in
                    // ascending order.
                    val serverMap = LongSparseArray<Order>(orderPacks.size)
                    orderPacks.forEach { serverMap.put(it.order.serverId, it.order) }

                    val serverIdArray = ArrayList<Long>()
                    for (i in 0 until serverMap.size()) {
                        serverIdArray.add(serverMap.keyAt(i))
                    }

                    val qryOrders = criticalDBManager.queryBuilder(DBHostOrder::class.java) as QueryBuilder<DBHostOrder>
                    val dbOrders = qryOrders.where(DBHostOrderDao.Properties.serverId.`in`(serverIdArray)).build().list()

                    // Check for exiting entries in database
                    val queryIds = ArrayList<Long>(serverIdArray)
                    // Drops ids whose local row has the same update time. For example, server ids
                    // 5, 7 and 9, with local 5 unchanged and local 7 changed, leave 7 and 9 to
                    // fetch.
                    dbOrders?.forEach {
                        val order = serverMap[it.serverId]
                        if (order != null && it.updateTime == order.updTime) {
                            queryIds.remove(it.serverId)
                        }
                    }

                    // Fetch orders that are missing or outdated locally
                    when {
                        // The fetch response is given the page's pagination so the next stage can
                        // read the next page begin. When nothing needs fetching, an empty response
                        // carrying only the pagination does the same job.
                        queryIds.isNotEmpty() ->
                            orderRequest.getOrdersByIds(queryIds)
                                .map {
                                    it?.pagination = response.pagination
                                    it
                                }
                        else -> Observable.just(OrderPageResponse().apply { pagination = response.pagination })
                    }
                }
                // On Network Error
                .onErrorReturn { error ->
                    if (error is NetworkException && error.code == -1) {
                        null
                    } else if (error is BaseRuntimeException) {
                        throw error
                    } else {
                        null
                    }
                }
                // Save orders and read the page from the database
                .flatMap {
                    // Save Order Packs
                    if (it != null && it.orderPacks != null && !it.orderPacks.isEmpty()) {
                        // The fetched packs are linked and saved with the false flag before the
                        // page is read back.
                        val loadedOrders = ArrayList<Order>(it.orderPacks.size)
                        it.orderPacks.forEach { pack ->
                            pack.order.content = pack
                            loadedOrders.add(pack.order)
                        }
                        criticalDBManager.save(
                            DBDataConverters.convert(
                                loadedOrders,
                                false,
                                CartConverters.orderToDbConverter()
                            )
                        )
                    }

                    var orderBegin: PageBegin? = null
                    if (it != null && it.pagination != null) {
                        val pagination = it.pagination
                        // The second entry of pageBegins, when there is one, marks where the next
                        // page starts; with zero or one entry it stays null.
                        if (pagination != null && pagination.pageBegins != null && pagination.pageBegins.size > 1) {
                            orderBegin = pagination.pageBegins[1] as PageBegin?
                        }
                    }
                    // Runs on every path, including a null response after a swallowed network
                    // error, so the result always comes from the local database.
                    queryOrderPage(startDate, endDate, begin, orderBegin = orderBegin)
                }
        return paginationResponse
    }

    /**
     * Reads up to 21 enabled rows, ordered by clientTime and then serverId, both descending, so a
     * 21st row shows whether another page exists. On the first page (begin null) that row becomes
     * the next page begin; on later pages the server's orderBegin is used as is. The extra row is
     * dropped when present, so at most 20 orders are returned.
     */
    private fun queryOrderPage(
        startDate: Long,
        endDate: Long,
        begin: PageBegin?,
        orderBegin: PageBegin?
    ): Observable<FirstSecondPair<MutableList<Order>?, PageBegin?>> {
        // Create Query Bold, one row more than a page
        val qryBold =
            criticalDBManager.queryBuilder(DBHostOrder::class.java) as QueryBuilder<DBHostOrder>
        val qryFinal = qryBold.orderDesc(DBHostOrderDao.Properties.clientTime, DBHostOrderDao.Properties.serverId)
            .limit(21)
            .where(DBHostOrderDao.Properties.enabled.eq(true))

        // Continue from the given page start
        if (begin != null && begin.clientTime > 0) {
            // Only a begin with a positive clientTime narrows the query, and whereFromPageBegin
            // receives both sort columns.
            whereFromPageBegin(qryFinal, DBHostOrderDao.Properties.clientTime, DBHostOrderDao.Properties.serverId, begin)
        }

        // Setup Query Bold using Date Range
        if (startDate > 0L && endDate > 0L) {
            // The date range applies only when both bounds are positive; a zero on either side
            // reads all dates.
            qryFinal.where(DBHostOrderDao.Properties.clientTime.between(startDate, endDate))
        }

        // Query orders from the local database
        return qryFinal.rx().list()
            .map {
                val loadedOrders = DBDataConverters.convert(
                    it,
                    false,
                    CartConverters.dbOrderToOrderConverter()
                )

                // Set Internal Page Details
                var nextPageBegin = orderBegin
                if (begin == null) {
                    // The extra row marks the start of the next page
                    if (loadedOrders.size > 20) {
                        // For example, 21 rows on the first page: row index 20 supplies clientTime
                        // and serverId for the next request, and 20 rows are returned. With 15
                        // rows, the next begin is null.
                        nextPageBegin = PageBegin()
                        nextPageBegin.clientTime = loadedOrders[20].clientTime
                        nextPageBegin.serverId = loadedOrders[20].serverId
                    } else {
                        nextPageBegin = null
                    }
                }

                // Drop the extra row
                if (loadedOrders.size > 20) {
                    loadedOrders.removeAt(20)
                }

                FirstSecondPair<MutableList<Order>?, PageBegin?>(
                    loadedOrders,
                    nextPageBegin
                )
            }
    }

    /**
     * Searches the stored pack text with a regular expression built around clientId. Single quotes
     * are doubled so the value stays inside the quoted literal. A miss yields an empty list rather
     * than null, which lets getOrdersByClientId fall back to the server, and hits are sorted by
     * Order's own ordering.
     */
    private fun searchLocalOrders(clientId: String): Observable<MutableList<Order>?> {
        return if (StringUtils.isEmpty(clientId)) Observable.just(null)
        else
            DBUtils.searchByRegex(
                criticalDBManager.daoSession.hostOrderDao,
                DBHostOrderDao.Properties.orderPack.columnName,
                "'.*receipt_number_v2.:.([0-9]|AP)*${clientId.replace("'", "''")}.*'"
            ).map {
                if (!it.isNullOrEmpty()) {
                    val loadedOrders = DBDataConverters.convert(
                        it,
                        true,
                        CartConverters.dbOrderToOrderConverter()
                    )
                    loadedOrders.sort()
                    loadedOrders
                } else arrayListOf<Order>()
            }
    }

    override fun getLatestOrderId(): Long {
        // Do A COUNT(*) of Items to Send to Server
        val c = (criticalDBManager.queryBuilder(DBHostOrder::class.java) as QueryBuilder<DBHostOrder>)
            .where(DBHostOrderDao.Properties.dirty.eq(true))
            .count()

        return c
    }

    /**
     * Routes a single order through saveAll and emits its first element. A null order emits null
     * without contacting the host.
     */
    override fun saveOrder(order: Order?): Observable<Order?> {
        return if (order == null) {
            Observable.just(null)
        } else
            saveAll(arrayListOf<Order>().apply { add(order) })
                .map {
                    if (it!!.size > 0) it[0] else null
                }
    }

    /**
     * Called only from createOrderFromCart, after the host refuses a request. A counter of 12 with
     * 3 payments stores 9; an order without payments leaves the counter untouched.
     */
    private fun prepareOrderPayments(order: Order?) {
        // Roll back the local receipt counter by the number of payments
        val payments = order?.content?.payments

        if (payments != null) {
            putLongSetting(
                "DATA_VERSION_ORDER_RECEIPT_NEXT_COUNT",
                getLongSetting("DATA_VERSION_ORDER_RECEIPT_NEXT_COUNT") - payments.size
            )
        }
    }

    /**
     * Looks up one row by clientId and converts it with the false flag; greenDAO's unique() throws
     * if several rows match.
     */
    override fun findOrder(orderCid: String): Observable<Order?> {
        val qryBold =
            criticalDBManager.queryBuilder(DBHostOrder::class.java) as QueryBuilder<DBHostOrder>
        return qryBold.where(DBHostOrderDao.Properties.clientId.eq(orderCid)).rx()
            .unique().map {
                CartConverters.dbOrderToOrder(it, false)
            }
    }

    override fun resolveOrder(orderCid: Any?): Observable<Order?>? {
        // The argument must be a non-null String; anything else fails the cast.
        return findOrder(orderCid as String)
    }

    /**
     * Sends the contents of all orders to the host in one batch with the current receipt count. It
     * then merges the returned packs back into each order through syncOrderPacks and passes the
     * response to saveSyncChanges. A null or empty list emits the input without any host call, and
     * a failed or pack-less response emits null.
     */
    override fun saveAll(orders: MutableList<Order>?): Observable<MutableList<Order>?> {

        // Collect each order's pack by client id
        val contentMap = hashMapOf<String?, OrderContent?>()
        // Keyed by clientId, so when orders share a client id only the last one's content is sent.
        orders?.forEach { contentMap[it.clientId] = it.content }
        if (contentMap.isEmpty()) {
            return Observable.just(orders)
        }

        return getLocalReceiptCount()
            .flatMap { count ->
                // Pass Receipt Count To Server
                tcpClientProxyService.buildOrderBatch(ArrayList(contentMap.values), count)
                    .map { response ->
                        if (response != null && response.isSuccess && response.orderPacks != null) {
                            // The host's receipt count goes to deleteOrdersByStatus before any
                            // order is merged.
                            val receiptCount = response.receiptCount

                            deleteOrdersByStatus(receiptCount)
                            orders?.forEach { order ->
                                syncOrderPacks(response.orderPacks, order)
                            }

                            // Update Membership
                            saveSyncChanges(response)

                            orders
                        } else null
                    }
            }

    }

    /**
     * Read lazily when subscribed. A stored 0 becomes 1 and any other value passes as is, so 7
     * stays 7. The Long is narrowed with toInt.
     */
    override fun getLocalReceiptCount(): Observable<Int> {
        // Next receipt count, at least 1
        return Observable.fromCallable {
            val counter =
                getLongSetting("DATA_VERSION_ORDER_RECEIPT_NEXT_COUNT").toInt()
            if (counter == 0) 1 else counter
        }
    }

    // Merge the host's order packs into the given order and persist it
    private fun syncOrderPacks(
        packs: List<OrderContent>?,
        localOrder: Order
    ) {

        // Create HashMap of TaxInvoices
        val taxInvoiceMap = hashMapOf<String?, TaxInvoice?>()
        // Every pack is indexed, not only the matching one: payments by clientId, and tax invoices
        // by clientId only when they carry a taxInvoiceNo. A null or empty pack list skips
        // everything, including the save.
        val paymentsMap = hashMapOf<String?, OrderPayment?>()
        var order: Order? = null
        packs?.let { its ->
            packs.firstOrNull()?.let {
                its.forEach {
                    // Link the order to its pack
                    it.order.content = it

                    // Pick Up the Order From the Remote
                    if (it.order.clientId == localOrder.clientId) {
                        // If several packs carry the local clientId, the last one wins. With none,
                        // localOrder is saved without any merge.
                        order = it.order
                    }

                    // Index payments and their tax invoices
                    it.payments?.let { payments ->
                        payments.forEach { payment ->
                            // Check if we have a tax-invoice
                            if (payment.taxInvoice?.taxInvoiceNo != null) {
                                taxInvoiceMap[payment.taxInvoice.clientId] = payment.taxInvoice
                            }
                            paymentsMap[payment.clientId] = payment
                        }
                    }
                }

                order?.let { order ->
                    localOrder.copyFrom(order as SyncHostEntity)
                    // serverId is read through the pack's order, which the loop above linked back
                    // to this same order.
                    localOrder.serverId = (order.content.order.serverId)
                    localOrder.addTime = order.addTime
                    localOrder.updTime = order.updTime
                    // The times are set on both localOrder and its content's order so that the two
                    // agree.
                    localOrder.content.order.addTime = order.addTime
                    localOrder.content.order.updTime = order.updTime

                    // Check For Tax Invoices
                    if (localOrder.content.payments != null) {
                        localOrder.content.payments.forEach {

                            // Merge the host's tax invoice
                            if (it.taxInvoice != null) {
                                // The lookup yields null for any invoice that the host returned
                                // without a taxInvoiceNo.
                                it.taxInvoice.merge(taxInvoiceMap[it.taxInvoice.clientId])
                            }

                            it.syncPaymentStatus(paymentsMap[it.clientId])
                        }
                    }
                }

                // Saved with the false flag whether or not a matching pack was found.
                criticalDBManager.save(CartConverters.orderToDbOrder(localOrder, false))
            }
        }
    }

    /**
     * Links each pack to its order and saves all of them with the false flag, with no host call
     * and no event.
     */
    override fun saveOrders(packs: List<OrderContent>) {
        // Write To DB
        val loadedOrders = ArrayList<Order>()
        packs.forEach {
            val order = it.order
            order.content = (it)
            loadedOrders.add(order)
        }
        criticalDBManager.save(
            DBDataConverters.convert(
                loadedOrders,
                false,
                CartConverters.orderToDbConverter()
            )
        )
    }

    override fun uploadLocalChanges(): Observable<Boolean> {
        return Observable.just(false)
    }

    override fun updateOrder(order: Order?): Observable<Order?> {
        return saveOrder(order)
    }

    /**
     * Delegates to voidOrder, so details reach the host only when the order has payments and a tax
     * invoice.
     */
    override fun updateOrderDetails(order: Order?): Observable<Order?> {
        return voidOrder(order)
    }

    /**
     * Passes the order through unchanged unless it has payments and a tax invoice. Only then is
     * its content sent with the receipt count through addOrderItem. Host errors and empty
     * responses emit null; otherwise the host's packs are merged into the same order object, which
     * is then emitted.
     */
    override fun voidOrder(order: Order?): Observable<Order?> {
        return Observable.just(order)
            .concatMap { od ->
                if (od == null || od.content == null || od.content.payments.isNullOrEmpty()) {
                    return@concatMap Observable.just(od)
                }

                if (!od.content.hasTaxInvoice()) {
                    return@concatMap Observable.just(od)
                }

                getLocalReceiptCount()
                    .concatMap { t ->
                        // Pass Receipt Count To Server
                        tcpClientProxyService.addOrderItem(od.content, t)
                            .onErrorReturn { null }
                            .map { response ->
                                if (response == null ||
                                    response.orderPacks == null ||
                                    response.orderPacks.isEmpty()
                                ) {
                                    null
                                } else {
                                    syncOrderPacks(response.orderPacks, od)

                                    // Adjust Receipt Count
                                    val receiptCount = response.receiptCount

                                    if (receiptCount != null) {
                                        deleteOrdersByStatus(receiptCount)
                                    }
                                    od
                                }
                            }
                    }
            }
    }

    /**
     * Creates the order on the host together with the cart changes, passing the receipt count and
     * false as the last argument. Success needs isSuccess, an order clientId and a cart. On
     * success, the packs are merged into order, the receipt count is handed on and an
     * OrdersUpdatedEvent is posted on eventBus. A host refusal rolls the receipt counter back and
     * fails with HostErrorException. A null response, or a success missing its order or cart,
     * fails with NetworkException(5) and leaves the counter as it is.
     */
    override fun createOrderFromCart(
        order: Order?,
        updateCartList: List<CartEditing>?,
        createByTakeOut: Boolean,
        paid: Boolean
    ): Observable<OrderReceiptResponse?> {

        // Pass Orders With Cart Update to Server
        if (order?.content == null) {
            return Observable.error(RuntimeException("Invalid Order , Can't do Create Order With Cart Update Request!!!"))
        }

        return getLocalReceiptCount()
            .concatMap { count ->
                tcpClientProxyService.createOrderWithCartUpdate(
                    order.content,
                    updateCartList,
                    count,
                    createByTakeOut,
                    false
                )
            }
            .map {
                if (it != null && it.isSuccess && it.order?.order?.clientId != null && it.cart?.cart != null) {
                    syncOrderPacks(listOf(it.order!!), order)
                    deleteOrdersByStatus(it.receiptCount)

                    // Notify that the order was updated
                    eventBus.post(OrdersUpdatedEvent(listOf(order)))
                } else {
                    AppLog.logInfo(" SlaveOrderDataStore failed to Create Order with Cart Update in Atomic Transaction with host server failed... $it")

                    if (it != null && !it.isSuccess) {

                        // Roll back the receipt counter
                        prepareOrderPayments(order)

                        // Thrown inside map, so the stream ends with this error instead of a
                        // value.
                        throw HostErrorException(it.errorCode, it.errorMessage)
                    } else {
                        throw NetworkException(5)
                    }
                }
                it
            }
    }

    /**
     * Runs the host save and the local lookup together through combineLatest and emits once both
     * have produced a value. If the response has no invoice, it emits null. If it has one, the
     * caller's taxInvoice is merged and returned; when the order and the payment named by
     * orderPaymentId are both found, the invoice is attached and the order is saved with the false
     * flag.
     */
    override fun saveOrderDetail(taxInvoice: TaxInvoice?): Observable<TaxInvoice?> {

        if (taxInvoice == null) {
            // Nothing to do
            return Observable.just(null)
        }

        // Send the tax invoice to the host
        val saveAction = tcpClientProxyService.saveTaxInvoice(taxInvoice)

        // Look up the order of the tax invoice
        val orderId = taxInvoice.orderId
        return Observable.combineLatest(saveAction, findOrder(orderId)) { response, order ->
            // Merge the host's tax invoice
            if (response?.invoice != null) {
                taxInvoice.merge(response.invoice)
                if (order == null) return@combineLatest taxInvoice

                // Load Payment Object
                val payment = OrderGenerator.findPaymentByClientId(taxInvoice.orderPaymentId, order)

                // Set Tax Invoice Into Payment
                payment?.let {
                    it.taxInvoice = taxInvoice
                    criticalDBManager.save(CartConverters.orderToDbOrder(order, false))
                }
                taxInvoice
            } else null
        }
    }
}
