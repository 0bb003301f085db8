/*
 * Stores order packs in the local DBHostOrder table and keeps them in step with the server through
 * OrderServiceClient. An order pack is an order plus its payments, items, refunds, discounts,
 * taxes, tables, detail, void info and member. Local writes go through updateOrderPacks, which
 * stamps add and update times and assigns host ids based on generateNextHostId. Uploads run
 * through isOrderPackSyncing (blocking, in chunks) or fetchUpdatedOrderPacks (reactive); both fold
 * the server reply back into the uploaded objects by clientId. Server reads either wrap server
 * packs as new host rows or merge them into matching local rows before saving. A per-login receipt
 * counter in gCache is passed into every upload, and the nextHostId and loadingVersion fields are
 * instance state that several of these paths overwrite.
 */
package com.ixtefen.android.ocha.framework.service.host

import com.ixtefen.android.ocha.domain.exception.NetworkException
import com.ixtefen.android.ocha.domain.interactor.host.repo.OrderPackDataStore
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderDetail
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderTaxSetting
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRequestInfo
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPageResponse
import com.ixtefen.android.ocha.domain.interactor.order.model.Order
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderCartDiscount
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem
import com.ixtefen.android.ocha.domain.interactor.order.model.InvoiceCopyResponse
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaSnapshot
import com.ixtefen.android.ocha.domain.util.AppLog
import com.ixtefen.android.ocha.domain.util.OrderGenerator
import com.ixtefen.android.ocha.domain.util.TimeUtils
import com.ixtefen.android.ocha.domain.util.LoginSession
import com.ixtefen.android.ocha.framework.db.CartConverters
import com.ixtefen.android.ocha.framework.db.DBDataConverters
import com.ixtefen.android.ocha.framework.db.DbSession
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrderDao
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrder
import com.ixtefen.android.ocha.framework.service.order.OrderServiceClient
import com.ixtefen.android.ocha.framework.service.host.helper.HostHelper
import com.ixtefen.android.ocha.framework.utils.gcache.Cache
import com.google.gson.Gson
import org.greenrobot.greendao.query.QueryBuilder
import rx.Observable

/**
 * dbManager runs the greenDAO queries and writes, and orderRequest makes the server calls. gCache
 * holds the receipt counter as UTF-8 digit bytes. gson is used only to parse the stored orderPack
 * JSON when filtering local orders.
 */
class HostOrderDataStore(
  private val dbManager: DbSession,
  private val orderRequest: OrderServiceClient,
  private val gCache: Cache,
  private val gson: Gson,
) : OrderPackDataStore {

  /**
   * First free host id, equal to the highest stored hostId plus one. It is overwritten by each
   * generateNextHostId call, so it is only meaningful right after one.
   */
  private var nextHostId: Long = 0
  /**
   * The `since` value of the page fetch in progress. It is set to -1 once that fetch ends, fails
   * or yields nothing, so a repeated call with the same value is refused only while a fetch is
   * running.
   */
  private var loadingVersion: Long = 0

  /**
   * Saves the given packs and returns fresh copies of them. The source packs themselves are
   * changed in place: times are stamped and host ids are filled in. Every stamped object in a call
   * gets the same currentTime. Packs whose order is null are skipped entirely. `count` is stored
   * as the receipt counter once all orders are written, and `insert` is only passed through to the
   * converter.
   */
  override fun updateOrderPacks(orderPacks: List<OrderContent>?, count: Int, insert: Boolean): List<OrderContent> {
    val targetOrderPacks = ArrayList<OrderContent>()
    val orders = ArrayList<Order>()

    val currentTime = currentTime()
    // This reads the table once, so all new orders in this batch are numbered from the same base.
    generateNextHostId()

    orderPacks?.forEach { sourcePack ->
      val targetPack = OrderContent()

      // A pack without an order is dropped. It adds nothing to orders, so it does not use up a
      // host id.
      val order = sourcePack.order ?: return@forEach
      targetPack.order = Order()
      // Only orders that have no id yet get one. orders.size counts the orders already accepted in
      // this call, which makes the ids consecutive. Example: if the highest stored hostId is 41,
      // nextHostId is 42, and the first and second new orders become 42 and 43.
      if (order.hostId == 0L) {
        order.hostId = nextHostId + orders.size
        order.addTime = currentTime
      }
      order.updTime = currentTime
      targetPack.payments = ArrayList()
      // Payments, items, refunds, discounts and taxes get an addTime only while their hostId is 0.
      // Their hostId is never assigned here.
      sourcePack.payments?.forEach { originPayment ->
        if (originPayment.hostId == 0L) {
          originPayment.addTime = currentTime
        }
        originPayment.updTime = currentTime

        val targetPayment = OrderPayment()
        targetPayment.copyFrom(originPayment)
        targetPack.payments.add(targetPayment)
      }
      targetPack.items = ArrayList()
      sourcePack.items?.forEach { originItem ->
        if (originItem.hostId == 0L) {
          originItem.addTime = currentTime
        }
        originItem.updTime = currentTime

        val targetItem = OrderItem()
        targetItem.copyFrom(originItem)
        targetPack.items.add(targetItem)
      }
      targetPack.refunds = ArrayList()
      sourcePack.refunds?.forEach { originRefund ->
        if (originRefund.hostId == 0L) {
          originRefund.addTime = currentTime
        }
        originRefund.updTime = currentTime

        val targetRefund = OrderRefund()
        targetRefund.copyFrom(originRefund)
        targetPack.refunds.add(targetRefund)

      }
      targetPack.discounts = ArrayList()
      sourcePack.discounts?.forEach { originDiscount ->
        if (originDiscount.hostId == 0L) {
          originDiscount.addTime = currentTime
        }
        originDiscount.updTime = currentTime

        val targetDiscount = OrderCartDiscount()
        targetDiscount.copyFrom(originDiscount)
        targetPack.discounts.add(targetDiscount)
      }
      targetPack.detail = OrderDetail()
      sourcePack.detail?.let {
        if (it.hostId == 0L) {
          // The detail takes the same id as its order, because orders.size has not yet been
          // increased for this pack.
          it.hostId = nextHostId + orders.size
          it.addTime = currentTime
        }
        it.updTime = currentTime

        targetPack.detail.copyFrom(it)
      }
      sourcePack.voided?.let {
        if (it.hostId == 0L) {
          it.hostId = nextHostId + orders.size
          it.addTime = currentTime
        }
        it.updTime = currentTime

        targetPack.voided = OrderRequestInfo()
        targetPack.voided.copyFrom(it)
      }
      targetPack.taxes = ArrayList()
      sourcePack.taxes?.forEach { originTax ->
        if (originTax.hostId == 0L) {
          originTax.addTime = currentTime
        }
        originTax.updTime = currentTime

        val targetTax = OrderTaxSetting()
        targetTax.copyFrom(originTax)
        targetPack.taxes.add(targetTax)
      }
      targetPack.tables = ArrayList()
      sourcePack.tables?.forEach { originTable ->
        val targetTable = TableAreaSnapshot()
        targetTable.copyFrom(originTable)
        targetPack.tables.add(targetTable)
      }
      sourcePack.member?.let {
        if (it.hostId == 0L) {
          // The member takes the order's host id, which by this point is already assigned.
          it.hostId = order.hostId
          it.addTime = currentTime
        }
        it.updTime = currentTime

        targetPack.member = it
      }

      targetPack.order.clientTime = order.clientTime
      // The copy is taken before normalization below, so the returned pack keeps its payment
      // fields as they were passed in.
      targetPack.order.copyFrom(order)
      targetOrderPacks.add(targetPack)

      // Normalize PaymentMethods
      OrderGenerator.normalizePaymentMethods(sourcePack)

      // The stored row is built from the mutated source order, with its whole pack attached as
      // content.
      order.content = sourcePack // keep the content
      orders.add(order)
    }

    // The counter is saved only after all rows have been handed to the database.
    dbManager.insertAll(DBDataConverters.convertToList(orders, insert, CartConverters.orderToDbConverter()))
    saveReceiptCount(count)

    return targetOrderPacks
  }

  /**
   * Returns the next receipt number for the current login session, or 1 if none is stored. The key
   * includes LoginSession.getIssuedAt(), so each session has its own counter. A stored value that
   * is not a valid integer makes toInt throw here, because this method has no catch.
   */
  override fun countOrderPacks(): Int {
    val key = "KEY_HOST_ORDER_NEXT_RECEIPT_NO" + LoginSession.getIssuedAt()
    val nextReceiptNo = gCache.get(key)?.toString(Charsets.UTF_8)?.toInt() ?: 1
    return nextReceiptNo
  }

  /**
   * Reconciles the stored counter with `count` through OrderGenerator.selectBoundedValue. It
   * writes to the cache only when the chosen value differs from the stored one. A missing entry
   * counts as 0, unlike countOrderPacks, which defaults to 1. Any exception is logged and
   * swallowed, and the method returns whatever localCount held at that point.
   */
  fun saveReceiptCount(count: Int): Int {
    var localCount = 0
    try {
      val key = "KEY_HOST_ORDER_NEXT_RECEIPT_NO" + LoginSession.getIssuedAt()
      localCount = gCache.get(key)?.toString(Charsets.UTF_8)?.toInt() ?: 0
      val newCount = OrderGenerator.selectBoundedValue(localCount, count)
      AppLog.logInfo("saveCurrentReceiptCount, local: $localCount, count: $count, newCount: $newCount")
      if (localCount != newCount) {
        localCount = newCount
        gCache.put(key, newCount.toString().toByteArray())
      }
    } catch (e: Exception) {
      AppLog.logException(e)
    }
    return localCount
  }

  /**
   * Reads only local rows. A null return tells the caller that nothing usable is stored locally
   * for this `since`, so it must load from the server instead.
   */
  override fun getOrderPacks(since: Long, count: Int): List<Order>? {
    AppLog.logDebug("DebugLoad getOrderIds from host $since")
    val result = queryLocalOrders(since, count, true)
    if (!result.isNullOrEmpty()) return result

    AppLog.logDebug("DebugLoad need to load orders from server $since")
    return null
  }

  /**
   * Loads packs by host id, newest clientTime first. A null or empty id list, or no matching rows,
   * gives an empty list rather than null.
   */
  override fun getOrderPacksByIds(orderIds: List<Long>?): List<OrderContent> {
    val orderPacks = ArrayList<OrderContent>()
    if (!orderIds.isNullOrEmpty()) {
      val dbOrders = (dbManager.queryBuilder(DBHostOrder::class.java) as QueryBuilder<DBHostOrder>)
          .where(DBHostOrderDao.Properties.hostId.`in`(orderIds))
          .orderDesc(DBHostOrderDao.Properties.clientTime)
          .list()
      if (!dbOrders.isNullOrEmpty()) {

        val dbOrderContents: List<Order> =
            DBDataConverters.convertToList<DBHostOrder, Order>(
                dbOrders,
                false,
                CartConverters.dbOrderToOrderConverter()
            )

        // Normalization runs on every pack before any order is re-linked to its content.
        dbOrderContents.map {
          it.content
        }.forEach { pack ->
          // Normalize PaymentMethods
          OrderGenerator.normalizePaymentMethods(pack)
        }
        dbOrderContents.forEach { order ->
          val pack = order.content
          // The order is set back onto its own pack, so each returned pack carries its order.
          pack.order = order
          orderPacks.add(pack)
        }

      }
    }
    return orderPacks
  }

  /**
   * Uploads every dirty row, oldest clientTime first, then broadcasts whether any chunk failed. It
   * returns false only when the last uploaded chunk reported isSuccess false. With nothing to
   * upload, or when the last reply is null, it returns true. A NetworkException thrown from
   * uploadOrderChunk ends the whole sync and skips the broadcast.
   */
  override fun isOrderPackSyncing(): Boolean {
    val dbOrders = (dbManager.queryBuilder(DBHostOrder::class.java) as QueryBuilder<DBHostOrder>)
        .where(DBHostOrderDao.Properties.dirty.eq(true))
        .orderAsc(DBHostOrderDao.Properties.clientTime)
        .list()

    if (dbOrders === null) {
      return false
    }

    AppLog.logDebug("DebugSync HostOrderDataStore uploadHostOrdersToServer: dirty orders in db ${dbOrders.size}")

    val dbOrderContents: List<Order> =
        DBDataConverters.convertToList<DBHostOrder, Order>(
            dbOrders,
            false,
            CartConverters.dbOrderToOrderConverter()
        )

    val syncOrders = ArrayList<OrderContent>()

    if (dbOrderContents != null) {
      syncOrders.addAll(
          dbOrderContents.map {
            val orderContent = it.content
            return@map orderContent
          }
      )
    }

    // The receipt count is threaded through the chunks: each chunk starts from the count the
    // previous one returned.
    var currentReceiptCount = countOrderPacks()

    var result = true
    var response: Pair<Int, OrderPageResponse?>? = null

    if (syncOrders.isNotEmpty()) {

      // Uploads go out in blocks of at most 30. Example: 65 dirty orders become three blocks of
      // 30, 30 and 5, and all of them are sent even if an earlier block fails.
      if (syncOrders.size > 30) {

        val blocksOrders = ArrayList<ArrayList<OrderContent>>()

        // A new list is opened only when the current one already holds 30 entries, so no block is
        // ever empty.
        var records = ArrayList<OrderContent>()
        blocksOrders.add(records)

        syncOrders.forEach {
          if (records.size >= 30) {
            records = ArrayList()
            blocksOrders.add(records)
          }
          records.add(it)
        }

        blocksOrders.forEach {
          val uploadResult = uploadOrderChunk(it, currentReceiptCount)
          currentReceiptCount = uploadResult.first
          response = uploadResult
          if (uploadResult.second?.isSuccess != true) {
            result = false
          }
        }

      } else {
        val uploadResult = uploadOrderChunk(syncOrders, currentReceiptCount)
        response = uploadResult
        result = uploadResult.second?.isSuccess == true
      }

    }

    // The extra flag is true when at least one chunk failed.
    HostHelper.sendBroadcast("com.ixtefen.android.ocha.host_dirty_order_updated", !result)

    // The result only reflects the last chunk, while the broadcast flag reflects all chunks.
    return response?.second?.isSuccess != false
  }

  /**
   * returns <currentReceiptCount, OrderPageResponse?>
   */
  private fun uploadOrderChunk(
    chunk: List<OrderContent>,
    receiptCount: Int
  ): Pair<Int, OrderPageResponse?> {
    // Maps each uploaded pack by its order's clientId, so the server's reply can be merged back
    // into these same objects. Two packs with the same clientId keep only the later one.
    val uploadOrderIndex = HashMap<String, OrderContent>()
    chunk.forEach { content ->

      // Normalize PaymentMethods
      normalizePaymentMethods(content)
      uploadOrderIndex[content.order.clientId] = content
    }

    // This call blocks the calling thread until the server answers.
    val orderRes = orderRequest
        .createOrUpdateOrderBlocking(chunk, receiptCount)

    var mergedCount = receiptCount
    // The server's receipt count replaces the local one only on success. Otherwise the caller's
    // value comes back unchanged.
    val count = if (orderRes?.isSuccess == true) orderRes.receiptCount else null
    if (count != null) {
      mergedCount = count
    }
    // A successful reply without order packs also takes the error branch. Only error codes 401 and
    // 4 escalate into a NetworkException; any other failure is just logged and returned to the
    // caller.
    if (orderRes.isSuccess && orderRes.orderPacks != null) {
      saveReceiptCount(mergedCount)
      updateLocalOrders(orderRes.orderPacks, uploadOrderIndex)
    } else {
      AppLog.logError("DebugSync HostOrderDataStore uploadHostOrdersToServer: error ${orderRes.errorCode}")
      if (orderRes.errorCode == 401 || orderRes.errorCode == 4) {
        throw NetworkException(orderRes.errorCode, orderRes.errorMessage)
      }
    }

    return Pair(mergedCount, orderRes)
  }


  /**
   * Moves the single `method` into the `methods` list. Example: method = cash with an empty list
   * gives methods = [cash] and method = null. When the list already has entries, `method` is
   * cleared without being added.
   */
  private fun normalizePaymentMethods(pack: OrderContent) {
    pack.payments?.forEach { payment ->
      if (payment.methods == null) {
        payment.methods = ArrayList()
      }
      if (payment.method != null && payment.methods.isEmpty()) {
        payment.methods.add(payment.method)
      }
      payment.method = null
    }
  }

  /**
   * Merges the server's reply into the uploaded pack objects in place. Children are matched by
   * clientId, and server entries with no local match are skipped, never added. Disabled orders are
   * not indexed, so their children are never merged, but their ids are handed to insertEntities
   * before any merging starts. Writing happens only when notify is true.
   */
  private fun updateLocalOrders(
    orderPacks: List<OrderContent>,
    packMap: HashMap<String, OrderContent>,
    notify: Boolean = true
  ) {

    val disabledOrderIds = ArrayList<String>()
    val orders = ArrayList<Order>()
    val payments = HashMap<String, OrderPayment>()
    val items = HashMap<String, OrderItem>()
    val refunds = HashMap<String, OrderRefund>()
    val discounts = HashMap<String, OrderCartDiscount>()
    val taxes = HashMap<String, OrderTaxSetting>()
    val taxInvoices = HashMap<String, TaxInvoice>()
    val tables = HashMap<String, TableAreaSnapshot>()
    val members = HashMap<String, OrderMemberData>()

    // Local children are indexed first, so the server loop below can find each one by clientId in
    // a single lookup.
    packMap.values.forEach { pack ->
      if (!pack.order.enabled) {
        disabledOrderIds.add(pack.order.clientId)
      } else {
        pack.payments?.forEach { payment ->
          payments[payment.clientId] = payment

          // Merge the local taxInvoice
          payment.taxInvoice?.let {
            taxInvoices[it.clientId] = it
          }
        }
        pack.items?.forEach {
          items[it.clientId] = it
        }
        pack.refunds?.forEach {
          refunds[it.clientId] = it
        }
        pack.discounts?.forEach {
          discounts[it.clientId] = it
        }

        // Merge the local taxSetting
        pack.taxes?.forEach {
          taxes[it.clientId] = it
        }

        // Merge the local tableArea
        pack.tables?.forEach {
          tables[it.clientId] = it
        }

        // Merge the local member data
        pack.member?.let {
          members[it.clientId] = it
        }
      }
    }

    dbManager.insertEntities(DBHostOrder::class.java, disabledOrderIds)

    orderPacks.forEach { sourcePack ->
      val uploadOrder = packMap[sourcePack.order.clientId]
      uploadOrder?.let { pack ->
        pack.order.mergeByUpdTime(sourcePack.order)
        // The order is linked back to its merged pack, the same shape that is stored elsewhere in
        // this class before conversion.
        pack.order.content = pack

        sourcePack.payments?.forEach {
          val localPayment = payments[it.clientId]
          if (localPayment != null) {
            localPayment.mergeByUpdTime(it)
          }

          // Merge the server taxInvoice
          it.taxInvoice?.let { newTaxInvoice ->
            val localTaxInvoice = taxInvoices[newTaxInvoice.clientId]
            // A server tax invoice is merged only into a local invoice with the same clientId.
            // Invoices the host does not already have are dropped.
            localTaxInvoice?.merge(newTaxInvoice)
          }
        }
        sourcePack.items?.forEach {
          val item = items[it.clientId] ?: return@forEach
          item.mergeByUpdTime(it)
        }
        sourcePack.refunds?.forEach {
          val refund = refunds[it.clientId] ?: return@forEach
          refund.mergeByUpdTime(it)
        }
        sourcePack.discounts?.forEach {
          val discount = discounts[it.clientId] ?: return@forEach
          discount.mergeByUpdTime(it)
        }
        sourcePack.detail?.let { detail ->
          pack.detail?.copyFrom(detail)
        }
        sourcePack.voided?.let { voided ->
          pack.voided.copyFrom(voided)
        }
        sourcePack.taxes?.forEach {
          val tax = taxes[it.clientId] ?: return@forEach
          tax.mergeByUpdTime(it)
        }
        sourcePack.tables?.forEach {
          val table = tables[it.clientId] ?: return@forEach
          table.mergeByUpdTime(it)
        }
        sourcePack.member?.let {
          members[it.clientId]?.copyFrom(it)
        }

        // Normalize PaymentMethods
        OrderGenerator.normalizePaymentMethods(pack)
        orders.add(pack.order)
      }
    }

    // When notify is false, the merged orders are not written here. fetchUpdatedOrderPacks saves
    // them afterwards through updateOrderPacks.
    if (notify) {
      dbManager.insertAll(DBDataConverters.convertToList(orders, false, CartConverters.orderToDbConverter()))
    }
  }

  /**
   * Loads one page of orders changed since `since`, fetches the full orders, then stores them as
   * new host rows. A second call with the same `since` while the first is running returns
   * Observable.just(null) at once. Example: two calls with since = 1000 back to back give one
   * server request and one null emission.
   */
  override fun fetchOrderPacksPage(since: Long, count: Int): Observable<ArrayList<Order>?> {
    if (since == loadingVersion) {
      AppLog.logDebug("DebugLoad current version $since is loading.")
      return Observable.just(null)
    }

    loadingVersion = since
    // Only the first page emission is used. The loading flag is cleared by mapServerOrdersToHost
    // on success and by resetLoadingVersion on error.
    return orderRequest.getOrdersByClientTimePage(since, count)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .take(1)
        .flatMap(this::loadOrdersForVersion)
        .map(this::mapServerOrdersToHost)
        .doOnError(this::resetLoadingVersion)
  }

  /**
   * Emits the stored order with this clientId converted to an Order, or null when the query yields
   * no row.
   */
  private fun findOrderByClientId(clientId: String): Observable<Order?> {
    return (dbManager.queryBuilder(DBHostOrder::class.java) as QueryBuilder<DBHostOrder>)
        .where(DBHostOrderDao.Properties.clientId.eq(clientId))
        .rx()
        .unique()
        .map(this::toOrder)
  }

  /**
   * Combines local rows matching these server ids with a fresh server fetch. A server error is
   * turned into null through ignoreError, so zip still emits and the merge can fall back to local
   * data. An empty id list emits null without any query.
   */
  override fun fetchOrderPacksByIds(serverIds: List<Long>): Observable<List<Order>?> {
    if (serverIds.isEmpty()) {
      return Observable.just(null)
    }

    val localData = (dbManager.queryBuilder(DBHostOrder::class.java) as QueryBuilder<DBHostOrder>)
        .where(DBHostOrderDao.Properties.serverId.`in`(serverIds))
        .orderDesc(DBHostOrderDao.Properties.clientTime)
        .rx()
        .list()
        .map(this::convertDbOrders)

    val serverData = orderRequest.getOrdersByIds(serverIds)
        .onErrorReturn(this::ignoreError)

    return Observable.zip(localData, serverData) { localOrders, serverResponse ->
      mergeServerOrders(localOrders, serverResponse)
    }
  }

  /**
   * Maps an empty result to null, so mergeServerOrders treats it the same as no local data.
   */
  private fun convertDbOrders(localOrders: List<DBHostOrder>?): List<Order>? {
    return when {
      !localOrders.isNullOrEmpty() -> DBDataConverters.convertToList(
          localOrders, false,
          CartConverters.dbOrderToOrderConverter()
      )
      else -> null
    }
  }

  private fun resetLoadingVersion(e: Throwable) {
    loadingVersion = -1
  }

  /**
   * Synchronized on this instance and reads the highest stored hostId. Example: a highest hostId
   * of 41 gives 42, and an empty table gives 1. The lock covers only this read, not the later
   * writes of the ids it hands out.
   */
  @Synchronized
  private fun generateNextHostId(): Long {
    val orders = (dbManager.queryBuilder(DBHostOrder::class.java) as QueryBuilder<DBHostOrder>)
        .orderDesc(DBHostOrderDao.Properties.hostId)
        .limit(1)
        .list()
    nextHostId = if (orders.isNotEmpty()) {
      1 + orders[0].hostId
    } else {
      1
    }

    return nextHostId
  }

  private fun currentTime(): Long = TimeUtils.currentTime()

  /**
   * Returns enabled orders newest clientTime first. When fromId is above 0, only rows with
   * clientTime greater than fromId are returned. The limit applies before filtering: with limit 20
   * and 5 rows lacking an active payment, 15 are returned. When nothing survives the filter, the
   * result is null rather than an empty list.
   */
  private fun queryLocalOrders(fromId: Long, limit: Int, withContent: Boolean): List<Order>? {
    val query = (dbManager.queryBuilder(DBHostOrder::class.java) as QueryBuilder<DBHostOrder>)
        .where(DBHostOrderDao.Properties.enabled.eq(true))
        .orderDesc(DBHostOrderDao.Properties.clientTime)

    if (fromId > 0) {
      query.where(DBHostOrderDao.Properties.clientTime.gt(fromId))
    }
    val result: List<DBHostOrder> = query
        .limit(limit)
        .build()
        .forCurrentThread()
        .list()

    // Filter orders for taking the ones with correct content
    val filterList: MutableList<DBHostOrder> = ArrayList<DBHostOrder>()
    result.forEach { hostOrder ->

      val content = gson.fromJson(hostOrder.orderPack, OrderContent::class.java)
      // A row whose JSON parses to null, or whose pack has no active payment, is left out.
      if (content != null && content.activePayments.size > 0) {
        filterList.add(hostOrder)
      }
    }
    if (filterList.isEmpty()) return null

    // withContent picks the converter that keeps the full pack rather than only the order.
    return if (withContent) {
      DBDataConverters.convertToList(filterList, false, CartConverters.dbOrderToOrderPackConverter())
    } else {
      DBDataConverters.convertToList(filterList, false, CartConverters.dbOrderToOrderConverter())
    }
  }

  /**
   * Turns any server error into a null reply, which mergeServerOrders treats as no server data.
   */
  private fun ignoreError(e: Throwable): OrderPageResponse? {
    return null
  }

  private fun toOrder(dbOrder: DBHostOrder?): Order? {
    return dbOrder?.let {
      CartConverters.dbOrderToOrder(it, false)
    }
  }

  /**
   * Collects the server ids from the page and requests the full orders. Packs without an order add
   * no id. A null or empty page emits null, which mapServerOrdersToHost then turns into a reset.
   */
  private fun loadOrdersForVersion(response: OrderPageResponse?): Observable<OrderPageResponse?> {
    val orderIds = ArrayList<Long>()
    if (response != null && !response.orderPacks.isNullOrEmpty()) {
      response.orderPacks.forEach { pack ->
        pack.order?.let { order ->
          orderIds.add(order.serverId)
        }
      }

      if (orderIds.isNotEmpty()) {
        return orderRequest.getOrdersByIds(orderIds)
      }
    }

    return Observable.just(null)
  }

  /**
   * Every server pack is stored as a new host row with consecutive host ids, whatever the packs
   * already hold. Example: nextHostId 10 and three packs give ids 10, 11 and 12. A null reply
   * resets loadingVersion and returns null without writing anything.
   */
  private fun mapServerOrdersToHost(response: OrderPageResponse?): ArrayList<Order>? {
    return when {
      response == null -> {
        loadingVersion = -1
        null
      }
      else -> {
        val orders = ArrayList<Order>()
        val nextHostId = generateNextHostId()
        response.orderPacks?.let { packs ->
          packs.forEach { pack ->
            pack.order.hostId = orders.size + nextHostId
            pack.order.content = pack
            orders.add(pack.order)
          }
        }

        // End loading
        loadingVersion = -1

        // Save to db
        dbManager.insertAll(
            DBDataConverters.convertToList(
                orders, false,
                CartConverters.orderToDbConverter()
            )
        )
        return orders
      }
    }
  }

  /**
   * Three cases. With no local orders, every server pack becomes a new host row, and a null reply
   * then saves and returns an empty list. With local orders but no server packs, the local list is
   * returned unsaved. Otherwise each server pack is merged into the local order with the same
   * clientId or added as a new one. Only those orders are saved and returned, so local orders
   * absent from the reply drop out of the result.
   */
  private fun mergeServerOrders(localOrders: List<Order>?, replyData: OrderPageResponse?): List<Order>? {
    return when {
      localOrders.isNullOrEmpty() -> {
        // Save the data from server to wrapped host data structure
        val orders = ArrayList<Order>()

        val nextHostId = generateNextHostId()
        replyData?.orderPacks?.let { packs ->
          packs.forEach { pack ->
            // Wrap as the host collection with a new host ID
            pack.order.hostId = orders.size + nextHostId
            pack.order.content = pack
            orders.add(pack.order)
          }
        }

        // Save to the local
        dbManager.insertAll(
            DBDataConverters.convertToList(
                orders, false,
                CartConverters.orderToDbConverter()
            )
        )

        orders
      }
      replyData == null || replyData.orderPacks.isNullOrEmpty() -> localOrders
      else -> {
        val outdatedOrderIds: ArrayList<String> = ArrayList()
        val outdatedOrders: ArrayList<Order> = ArrayList()

        val localPayments = HashMap<String, OrderPayment>()
        val localItems = HashMap<String, OrderItem>()
        val localRefunds = HashMap<String, OrderRefund>()
        val localDiscounts = HashMap<String, OrderCartDiscount>()
        val localTaxes = HashMap<String, OrderTaxSetting>()
        val localTables = HashMap<String, TableAreaSnapshot>()
        val localTaxInvoices = HashMap<String, TaxInvoice>()
        val localMembers = HashMap<String, OrderMemberData>()

        // Children of disabled local orders are not indexed. Server children for such an order are
        // therefore appended rather than merged.
        localOrders.forEach { local ->
          if (!local.enabled) {
            outdatedOrderIds.add(local.clientId)
          } else {
            if (local.content != null) {
              local.content.payments?.forEach {
                localPayments[it.clientId] = it

                // Merge the local taxInvoice
                it.taxInvoice?.let { taxInvoice ->
                  localTaxInvoices[taxInvoice.clientId] = taxInvoice
                }
              }
              local.content.items?.forEach {
                localItems[it.clientId] = it
              }
              local.content.refunds?.forEach {
                localRefunds[it.clientId] = it
              }
              local.content.discounts?.forEach {
                localDiscounts[it.clientId] = it
              }
              local.content.taxes?.forEach {
                localTaxes[it.clientId] = it
              }
              local.content.tables?.forEach {
                localTables[it.clientId] = it
              }
              local.content.member?.let {
                localMembers[it.clientId] = it
              }
            }
          }
        }

        var nextHostId = generateNextHostId()
        replyData.orderPacks.forEach { serverPacks ->
          // match with local by clientId
          val localRecord = localOrders.firstOrNull { local ->
            local.clientId == serverPacks.order.clientId
          }

          if (localRecord == null) {
            // Add a new order
            val order = serverPacks.order
            order.content = serverPacks
            order.hostId = nextHostId
            // Host ids increase only for new orders, so the ids stay consecutive within this call.
            nextHostId++
            serverPacks.order = null
            outdatedOrders.add(order)
          } else {
            localRecord.mergeByUpdTime(serverPacks.order)
            // Status bits from both sides are kept. Example: local 0b01 and server 0b10 give 0b11.
            localRecord.status = localRecord.status.or(serverPacks.order.status)

            serverPacks.payments?.let { payments ->
              payments.forEach { payment ->
                val localPayment = localPayments[payment.clientId]
                // Try to merge remote payment to local copy
                localPayment?.mergeByUpdTime(payment)
                // Beyond the updTime merge, the local payment also takes its method list from the
                // server copy.
                localPayment?.syncMethodsFrom(payment)

                if (localPayment == null) {
                  // Unknown server payments are appended to the local payment list, which is
                  // assumed to exist.
                  localRecord.content.payments.add(payment)
                }

                // Merge the server taxInvoice
                payment.taxInvoice?.let { newTaxInvoice ->
                  val localTaxInvoice = localTaxInvoices[newTaxInvoice.clientId]
                  localTaxInvoice?.merge(newTaxInvoice)
                }
              }
            }
            serverPacks.items?.forEach {
              val item = localItems[it.clientId]
              if (item != null) {
                item.mergeByUpdTime(it)
              } else {
                // Unlike the lists below, items are appended only when the local list already
                // exists. Otherwise server items that have no local match are dropped.
                localRecord.content.items?.add(it)
              }
            }
            serverPacks.refunds?.forEach {
              val refund = localRefunds[it.clientId]
              if (refund != null) {
                refund.mergeByUpdTime(it)
              } else {
                if (localRecord.content.refunds == null) {
                  localRecord.content.refunds = ArrayList()
                }
                localRecord.content.refunds.add(it)
              }
            }
            serverPacks.discounts?.forEach {
              val discount = localDiscounts[it.clientId]
              if (discount != null) {
                discount.mergeByUpdTime(it)
              } else {
                if (localRecord.content.discounts == null) {
                  localRecord.content.discounts = ArrayList()
                }
                localRecord.content.discounts.add(it)
              }
            }
            // An existing detail or voided entry is overwritten field by field. A missing one
            // adopts the server object as is.
            serverPacks.detail?.let { detail ->
              if (localRecord.content.detail != null) {
                localRecord.content.detail.copyFrom(detail)
              } else {
                localRecord.content.detail = detail
              }
            }
            serverPacks.voided?.let { voided ->
              if (localRecord.content.voided != null) {
                localRecord.content.voided.copyFrom(voided)
              } else {
                localRecord.content.voided = voided
              }
            }
            serverPacks.taxes?.forEach {
              val tax = localTaxes[it.clientId]
              if (tax != null) {
                tax.mergeByUpdTime(it)
              } else {
                if (localRecord.content.taxes == null) {
                  localRecord.content.taxes = ArrayList()
                }
                localRecord.content.taxes.add(it)
              }
            }
            serverPacks.tables?.forEach {
              val table = localTables[it.clientId]
              if (table != null) {
                table.mergeByUpdTime(it)
              } else {
                if (localRecord.content.tables == null) {
                  localRecord.content.tables = ArrayList()
                }
                localRecord.content.tables.add(it)
              }
            }
            serverPacks.member?.let {
              val localMember = localMembers[it.clientId]
              if (localMember != null) {
                localMember.mergeByUpdTime(it)
              } else {
                localRecord.content.member = it
              }
            }

            // Normalize PaymentMethods
            OrderGenerator.normalizePaymentMethods(localRecord.content)

            outdatedOrders.add(localRecord)
          }
        }

        // Save to the local
        dbManager.insertAll(
            DBDataConverters.convertToList(
                outdatedOrders, false,
                CartConverters.orderToDbConverter()
            )
        )

        outdatedOrders
      }
    }
  }

  /**
   * Uploads the packs, merges the reply into those same objects without writing, then saves them
   * through updateOrderPacks with insert = true. It emits the input list on success. It emits null
   * for a null or empty input list, or when the reply is missing, unsuccessful or has no packs.
   */
  override fun fetchUpdatedOrderPacks(
    orderPacks: List<OrderContent>?,
    receiptCount: Int
  ): Observable<List<OrderContent>?> {
    if (orderPacks.isNullOrEmpty()) {
      return Observable.just(null)
    }

    // Captured by the map below and replaced by the server's receipt count on success, so
    // updateOrderPacks stores the newer value.
    var newCount = receiptCount

    // Normalize PaymentMethods
    orderPacks.forEach { pack ->
      normalizePaymentMethods(pack)
    }

    return orderRequest.createOrUpdateOrders(orderPacks, receiptCount)
        .map { serverResponse ->
          if (serverResponse?.isSuccess == true && serverResponse.orderPacks != null && !serverResponse.orderPacks.isEmpty()) {
            val packMap = HashMap<String, OrderContent>()
            orderPacks.forEach {
              // Packs without an order or clientId are left out of the map, so they receive no
              // server merge but are still saved afterwards.
              if (it.order?.clientId != null) {
                packMap[it.order.clientId] = it
              }
            }
            if (serverResponse.isSuccess && !serverResponse.orderPacks.isNullOrEmpty()) {
              newCount = serverResponse.receiptCount
              saveReceiptCount(serverResponse.receiptCount)
              // notify = false skips the write here, because the call below saves the packs
              // anyway.
              updateLocalOrders(serverResponse.orderPacks, packMap, false)
              return@map true
            }
            AppLog.logVerbose(" HostOrderDataStore upload TaxInvoiceOrders ToServer without valid response.. ${serverResponse.errorCode}")
          }
          false
        }
        .map { syncResult ->
          if (!syncResult) {
            AppLog.logVerbose(" HostOrderDataStore update TaxInvoiceOrders failed due to some reason.. success\uff1a$syncResult")
            return@map null
          }
          // Stamps times, assigns host ids where they are missing, and writes every pack.
          updateOrderPacks(orderPacks, newCount, true)
          orderPacks
        }
  }

  /**
   * Sends the tax invoice to the server and reads the local order that owns it at the same time.
   * Each source is limited to one emission, so combineLatest emits at most once. That happens only
   * after both sources have emitted. A null invoice or orderId emits null at once.
   */
  override fun fetchOrderPackInfo(taxInvoice: TaxInvoice?): Observable<InvoiceCopyResponse?> {
    if (taxInvoice?.orderId == null) {
      return Observable.just(null)
    }

    return Observable.combineLatest(
        findOrderByClientId(taxInvoice.orderId)
            .take(1),
        orderRequest.updateTaxInvoice(taxInvoice)
            .map(this::filterValidInvoice)
            .take(1),
        { order: Order?, resp: InvoiceCopyResponse? ->
          combineTaxInvoiceResult(taxInvoice, order, resp)
        }
    )
  }

  /**
   * Treats a reply as valid only when it succeeded and carries an invoice number. Otherwise the
   * result is null, which combineTaxInvoiceResult passes through without touching local data.
   */
  private fun filterValidInvoice(resp: InvoiceCopyResponse?): InvoiceCopyResponse? {
    if (resp == null) {
      return null
    }
    if (!resp.isSuccess || resp.invoice?.taxInvoiceNo == null) {
      return null
    }
    return resp
  }

  /**
   * Merges the server invoice into the caller's object, attaches it to the payment whose clientId
   * equals orderPaymentId, and saves the order. If the order or the payment is missing, nothing is
   * saved. In every case the reply itself is returned.
   */
  private fun combineTaxInvoiceResult(
    taxInvoice: TaxInvoice,
    order: Order?,
    resp: InvoiceCopyResponse?
  ): InvoiceCopyResponse? {
    // Grab the copy from the server
    AppLog.logVerbose(" HostOrderDataStore change Tax Invoice ToServer with response: $resp and local order: ${order?.clientId} ")
    if (resp?.invoice != null) {
      // Update local copy
      taxInvoice.merge(resp.invoice)

      val paymentId = taxInvoice.orderPaymentId
      if (order != null) {
        val targetPayment: OrderPayment? = OrderGenerator
            .findPaymentByClientId(paymentId, order)

        AppLog.logVerbose(" HostOrderDataStore change Tax Invoice to server done, update local db data, payment: ${targetPayment?.clientId} ")
        if (targetPayment != null) {
          // The invoice replaces the payment's previous one by reference instead of being merged
          // into it.
          targetPayment.taxInvoice = taxInvoice

          // Save Db Order
          dbManager.insert(
              CartConverters.orderToDbOrder(order, false)
          )
        }
      }
    }
    return resp
  }
}
