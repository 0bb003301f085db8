/*
 * Copies cart and order data between three local databases and a host reached through a
 * repository. isMaster pushes enabled carts, their child rows and orders from the session database
 * into the slave database, then moves the session's cart sequence counter into the host database.
 * isConnected rebuilds the host database's non-dirty carts and orders from the slave database's
 * enabled rows. isSlave sends dirty session carts through the SlaveRepository and passes the ids
 * that come back to the session database. The three public methods return Observables that emit
 * true once their work finishes without error; within each merge, carts are written before their
 * items, prices, discounts, member data and extra fees.
 */
package com.ixtefen.android.ocha.framework.service.host

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartExtraFee
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItemPrice
import com.ixtefen.android.ocha.domain.interactor.host.HostStatusDataStore
import com.ixtefen.android.ocha.domain.interactor.membership.model.CartMemberData
import com.ixtefen.android.ocha.domain.interactor.order.model.Order
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository
import com.ixtefen.android.ocha.domain.util.AppLog
import com.ixtefen.android.ocha.domain.util.SyncKeys
import com.ixtefen.android.ocha.framework.db.CartConverters
import com.ixtefen.android.ocha.framework.db.CriticalDBManager
import com.ixtefen.android.ocha.framework.db.DBDataConverters
import com.ixtefen.android.ocha.framework.db.DbSession
import com.ixtefen.android.ocha.framework.db.model.DBCart
import com.ixtefen.android.ocha.framework.db.model.DBCartDao
import com.ixtefen.android.ocha.framework.db.model.DBCartDiscount
import com.ixtefen.android.ocha.framework.db.model.DBCartDiscountDao
import com.ixtefen.android.ocha.framework.db.model.DBCartExtraFee
import com.ixtefen.android.ocha.framework.db.model.DBCartExtraFeeDao
import com.ixtefen.android.ocha.framework.db.model.DBCartItem
import com.ixtefen.android.ocha.framework.db.model.DBCartItemDao
import com.ixtefen.android.ocha.framework.db.model.DBCartItemPrice
import com.ixtefen.android.ocha.framework.db.model.DBCartItemPriceDao
import com.ixtefen.android.ocha.framework.db.model.DBCartMemberData
import com.ixtefen.android.ocha.framework.db.model.DBCartMemberDataDao
import com.ixtefen.android.ocha.framework.db.model.DBOrder
import com.ixtefen.android.ocha.framework.db.model.DBOrderDao
import com.ixtefen.android.ocha.framework.db.model.SequenceCounter
import com.ixtefen.android.ocha.framework.db.model.SyncableEntity
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCart
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDao
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDiscount
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDiscountDao
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartExtraFee
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartExtraFeeDao
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItem
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemDao
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemPrice
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemPriceDao
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartMember
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartMemberDao
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrder
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrderDao
import com.ixtefen.android.ocha.framework.service.BatchSyncHelper
import rx.Observable
import java.util.concurrent.Callable

/**
 * slaveDBManager and hostDBManager both hold the DBHost* tables, while dbManager holds the DB*
 * session tables; tcpClientProxyService is used only by isSlave.
 */
class CartOrderSyncImpl constructor(
    private val slaveDBManager: CriticalDBManager,
    private val hostDBManager: CriticalDBManager,
    private val dbManager: DbSession, // OD
    private val tcpClientProxyService: SlaveRepository
) : HostStatusDataStore {

    /**
     * Emits the AND of the latest values of both merges. Each source emits a single true, so the
     * result is true once both have run, and an exception in either callable ends the stream with
     * an error instead. mergeSlaveCarts is called anew on each isConnected call, so it gets new
     * accumulation lists.
     */
    override fun isConnected(): Observable<Boolean> =
        Observable.combineLatest(mergeSlaveCarts(), mergeOrdersAsync()) { b, b2 -> b && b2 }

    /**
     * Drops host carts that are not dirty, then rebuilds the host from every enabled slave cart.
     * Each row type gets its own 1-based hostId sequence before the types are batch-synced into
     * the host database, keyed by client id.
     */
    private fun mergeSlaveCarts(): Observable<Boolean> {
        // These lists are created once per call and captured by the callable. Each holds one row
        // type across all carts, and its current size gives the next hostId.
        val needMergeCarts = arrayListOf<Cart>()
        val needMergeItems = arrayListOf<CartItem>()
        val needMergeItemPrice = arrayListOf<CartItemPrice>()
        val needMergeDiscount = arrayListOf<CartDiscount>()
        val needMergeMemberData = arrayListOf<CartMemberData>()
        val needMergeExtraFee = arrayListOf<CartExtraFee>()

        return Observable.fromCallable(Callable {
            // host db 中 dirty=false 的 cart 先整个删除，再从 slave db 重新 merge
            val hostCartIds = arrayListOf<String>()
            // Only dirty=false host carts are dropped here. Host carts still marked dirty survive
            // and meet the slave rows in syncEntities, which is keyed by ClientId.
            val hostCarts = hostDBManager.queryBuilder(DBHostCart::class.java)
                .where(DBHostCartDao.Properties.Dirty.eq(false))
                .list()

            hostCarts?.let {
                for (hostCart in it) {
                    hostCartIds.add(hostCart.uid)
                }
            }
            // On an empty list, removeHostCarts is skipped, so no per-uid queries run.
            if (hostCartIds.isNotEmpty()) {
                removeHostCarts(hostCartIds)
            }

            // Reads enabled slave carts, highest ServerId first, and converts them to domain Cart
            // objects whose items, prices, charges, membership and modifiers are walked below.
            val slaveCarts = DBDataConverters.convert(
                slaveDBManager.queryBuilder(DBHostCart::class.java)
                    .where(DBHostCartDao.Properties.Enabled.eq(true))
                    .orderDesc(DBHostCartDao.Properties.ServerId)
                    .list(),
                false,
                CartConverters.slaveDBCartToCartConverter
            )

            slaveCarts?.let {
                for (cart in it) {
                    // hostId counters are per type and continue across carts. With two carts
                    // holding 2 and 3 items, the carts get 1 and 2 and the items 1 to 5. A price
                    // takes the size of the price list, not its item's number, so if item 1 has no
                    // price, item 2's price gets hostId 1.
                    cart.hostId = (needMergeCarts.size + 1).toLong()
                    cart.cartItems?.let { items ->
                        for (item in items) {
                            item.hostId = (needMergeItems.size + 1).toLong()

                            item.cartItemPrice?.let { p ->
                                p.hostId = (needMergeItemPrice.size + 1).toLong()
                                needMergeItemPrice.add(p)
                            }

                            needMergeItems.add(item)
                        }
                    }

                    // cartCharges are collected as CartDiscount rows.
                    cart.cartCharges?.let { discounts ->
                        for (discount in discounts) {
                            discount.hostId = (needMergeDiscount.size + 1).toLong()

                            needMergeDiscount.add(discount)
                        }
                    }


                    // A cart contributes at most one membership, so member hostIds count only the
                    // carts that have one.
                    cart.membership?.let { member ->
                        member.hostId = (needMergeMemberData.size + 1).toLong()

                        needMergeMemberData.add(member)
                    }


                    // cartModifiers are collected as CartExtraFee rows.
                    cart.cartModifiers?.let { fees ->
                        for (fee in fees) {
                            fee.hostId = (needMergeExtraFee.size + 1).toLong()

                            needMergeExtraFee.add(fee)
                        }
                    }
                    needMergeCarts.add(cart)
                }
            }

            // Carts are synced before any child type. mergedCart is passed as the output list, and
            // only its size is read, for the log.
            if (needMergeCarts.isNotEmpty()) {
                val mergedCart = arrayListOf<SyncableEntity<*>>()
                BatchSyncHelper.syncEntities(
                    hostDBManager,
                    needMergeCarts,
                    DBHostCart::class.java,
                    DBHostCartDao.Properties.ClientId,
                    CartConverters.fromCartConverter(),
                    mergedCart
                )
                AppLog.logInfo("Debug merge: merged cart size: ${mergedCart.size}")

            }
            // Each child type is synced with its own converter and its clientId property as key.
            // An empty list skips the call.
            if (needMergeItems.isNotEmpty()) {
                BatchSyncHelper.syncEntities(
                    hostDBManager,
                    needMergeItems,
                    DBHostCartItem::class.java,
                    DBHostCartItemDao.Properties.clientId,
                    CartConverters.fromCartItem()
                )
            }
            if (needMergeItemPrice.isNotEmpty()) {
                BatchSyncHelper.syncEntities(
                    hostDBManager,
                    needMergeItemPrice,
                    DBHostCartItemPrice::class.java,
                    DBHostCartItemPriceDao.Properties.clientId,
                    CartConverters.fromCartItemPrice()
                )
            }
            if (needMergeDiscount.isNotEmpty()) {
                BatchSyncHelper.syncEntities(
                    hostDBManager,
                    needMergeDiscount,
                    DBHostCartDiscount::class.java,
                    DBHostCartDiscountDao.Properties.clientId,
                    CartConverters.fromCartDiscount()
                )
            }
            if (needMergeMemberData.isNotEmpty()) {
                BatchSyncHelper.syncEntities(
                    hostDBManager,
                    needMergeMemberData,
                    DBHostCartMember::class.java,
                    DBHostCartMemberDao.Properties.clientId,
                    CartConverters.fromCartMemberData()
                )
            }
            if (needMergeExtraFee.isNotEmpty()) {
                BatchSyncHelper.syncEntities(
                    hostDBManager,
                    needMergeExtraFee,
                    DBHostCartExtraFee::class.java,
                    DBHostCartExtraFeeDao.Properties.clientId,
                    CartConverters.fromCartExtraFee()
                )
            }

            // Copies the slave's CART sequence counter to the host when the host has none or an
            // older updatedAt. A slave value of 200 over a host value of 150 replaces the host
            // row, while equal values leave it as is. A missing slave counter changes nothing.
            val cartSC = slaveDBManager.daoSession.versionDao
                .load(SyncKeys.SyncType.CART) as SequenceCounter?
            val hcCartSC = hostDBManager.daoSession.versionDao.load(SyncKeys.SyncType.CART) as SequenceCounter?
            if (cartSC != null && (hcCartSC == null || cartSC.updatedAt > hcCartSC.updatedAt)) {
                hostDBManager.daoSession.versionDao.insertOrReplace(cartSC)
            }

            // Reached only when no query above threw; an exception becomes onError instead of a
            // value.
            true
        })
    }


    /**
     * Replaces the host's non-dirty orders with the slave's enabled orders, converting and
     * inserting at most 50 per pass.
     */
    private fun mergeOrdersAsync(): Observable<Boolean> = Observable.fromCallable(Callable {
        // drop the host's non-dirty orders before merging the slave's orders again
        val hostDirtys = hostDBManager.queryBuilder(DBHostOrder::class.java)
            .where(DBHostOrderDao.Properties.dirty.eq(false))
        // hostDirtys matches dirty=false rows. The bulk delete runs before the slave read, so host
        // orders marked dirty are kept.
        hostDirtys.buildDelete().executeDeleteWithoutDetachingEntities()

        // Ordered by serverId descending, so orders with serverId 0 come after every order with a
        // positive serverId and land in the last batches.
        val slaveNonDirty =
            slaveDBManager.queryBuilder(DBHostOrder::class.java)
                .where(DBHostOrderDao.Properties.enabled.eq(true))
                .orderDesc(DBHostOrderDao.Properties.serverId)
                .list()


        // merge the slave's enabled orders into the host db in batches
        if (slaveNonDirty != null && slaveNonDirty.isNotEmpty()) {
            val batchSize = 50

            var dirtyCount = 0
            var nonDirtyCount = 0
            val dbSize = slaveNonDirty.size

            // batchCount is the ceiling of dbSize / 50. For 120 orders, page is 2 and the
            // remainder of 20 adds a third batch, giving ranges 0-50, 50-100 and 100-120. Exactly
            // 100 orders give two batches.
            val page = dbSize / batchSize
            var batchCount = page
            if (dbSize % batchSize != 0) {
                batchCount++
            }

            for (i in 0 until batchCount) {
                val dirty = arrayListOf<Order>()
                val nonDirtyCart = arrayListOf<Order>()


                val start = i * batchSize
                // end is clamped to dbSize because subList takes an exclusive end that must not
                // exceed the list size.
                var end = (i * batchSize) + batchSize
                if (end > dbSize) {
                    end = dbSize
                }

                val orders = DBDataConverters.convert(
                    slaveNonDirty.subList(start, end),
                    false,
                    CartConverters.dbOrderToOrderConverter()
                )
                orders?.let {
                    for (order in it) {
                        // Both counters live outside the batch loop, so hostId runs across all
                        // batches; the 51st order gets 51 whichever group it joins.
                        order.hostId = (nonDirtyCount + dirtyCount + 1).toLong()

                        // orders without a server id are stored as dirty
                        if (order.serverId == 0L) {
                            dirty.add(order)
                            dirtyCount++
                        } else {
                            nonDirtyCart.add(order)
                            nonDirtyCount++
                        }
                    }
                }


                // The non-dirty group is converted with false and the serverId 0 group with true.
                // Each group goes to insertAll in its own call.
                if (nonDirtyCart.isNotEmpty()) {
                    val nonDirtyDBCart = DBDataConverters.convert(
                        nonDirtyCart,
                        false,
                        CartConverters.orderToDbConverter()
                    )

                    hostDBManager.insertAll(nonDirtyDBCart)
                }

                if (dirty.isNotEmpty()) {
                    val dirtyDBCart = DBDataConverters.convert(dirty, true, CartConverters.orderToDbConverter())

                    hostDBManager.insertAll(dirtyDBCart)
                }
            }

            // Logged only when the slave returned at least one order. An empty or null list still
            // emits true after the delete.
            AppLog.logInfo("orders dirty: $dirtyCount, non-dirty: $nonDirtyCount")
        }

        true
    })

    // deletes the given carts with their items, item prices, discounts, extra fees and member data
    private fun removeSlaveCarts(cartUids: ArrayList<String>) {
        // Items are listed before they are deleted because the price uids are read from
        // item.cartItemPrice. Those uids are then passed to slaveDBManager.insertEntities rather
        // than deleted by a query here.
        val priceUids = arrayListOf<String>()
        for (uid in cartUids) {
            val items = slaveDBManager.queryBuilder(DBHostCartItem::class.java)
                .where(DBHostCartItemDao.Properties.cartId.eq(uid))
                .list()
            items?.let {
                if (items.isNotEmpty()) {
                    for (item in items) {
                        item.cartItemPrice?.let { price -> priceUids.add(price.uid) }
                    }
                }
            }
            slaveDBManager.queryBuilder(DBHostCartItem::class.java)
                .where(DBHostCartItemDao.Properties.cartId.eq(uid))
                .buildDelete().executeDeleteWithoutDetachingEntities()
            slaveDBManager.queryBuilder(DBHostCartDiscount::class.java)
                .where(DBHostCartDiscountDao.Properties.cartId.eq(uid))
                .buildDelete().executeDeleteWithoutDetachingEntities()
            slaveDBManager.queryBuilder(DBHostCartExtraFee::class.java)
                .where(DBHostCartExtraFeeDao.Properties.cartId.eq(uid))
                .buildDelete().executeDeleteWithoutDetachingEntities()
            // The same uid is matched against cartId for items, discounts and fees, against
            // ClientId for the cart row and against cartCid for member data.
            slaveDBManager.queryBuilder(DBHostCart::class.java)
                .where(DBHostCartDao.Properties.ClientId.eq(uid))
                .buildDelete().executeDeleteWithoutDetachingEntities()
            slaveDBManager.queryBuilder(DBHostCartMember::class.java)
                .where(DBHostCartMemberDao.Properties.cartCid.eq(uid))
                .buildDelete().executeDeleteWithoutDetachingEntities()
        }

        if (priceUids.isNotEmpty()) {
            slaveDBManager.insertEntities(DBHostCartItemPrice::class.java, priceUids)
        }
    }


    // deletes the given carts with their items, item prices, discounts, extra fees and member data
    private fun removeHostCarts(cartUids: ArrayList<String>) {
        // Follows the same steps as removeSlaveCarts, against hostDBManager. mergeSlaveCarts
        // passes the uid of each non-dirty host cart.
        val priceUids = arrayListOf<String>()
        for (uid in cartUids) {
            val items = hostDBManager.queryBuilder(DBHostCartItem::class.java)
                .where(DBHostCartItemDao.Properties.cartId.eq(uid))
                .list()
            items?.let {
                if (items.isNotEmpty()) {
                    for (item in items) {
                        item.cartItemPrice?.let { price -> priceUids.add(price.uid) }
                    }
                }
            }
            hostDBManager.queryBuilder(DBHostCartItem::class.java)
                .where(DBHostCartItemDao.Properties.cartId.eq(uid))
                .buildDelete().executeDeleteWithoutDetachingEntities()
            hostDBManager.queryBuilder(DBHostCartDiscount::class.java)
                .where(DBHostCartDiscountDao.Properties.cartId.eq(uid))
                .buildDelete().executeDeleteWithoutDetachingEntities()
            hostDBManager.queryBuilder(DBHostCartExtraFee::class.java)
                .where(DBHostCartExtraFeeDao.Properties.cartId.eq(uid))
                .buildDelete().executeDeleteWithoutDetachingEntities()
            hostDBManager.queryBuilder(DBHostCart::class.java)
                .where(DBHostCartDao.Properties.ClientId.eq(uid))
                .buildDelete().executeDeleteWithoutDetachingEntities()
            hostDBManager.queryBuilder(DBHostCartMember::class.java)
                .where(DBHostCartMemberDao.Properties.cartCid.eq(uid))
                .buildDelete().executeDeleteWithoutDetachingEntities()
        }

        if (priceUids.isNotEmpty()) {
            hostDBManager.insertEntities(DBHostCartItemPrice::class.java, priceUids)
        }
    }

    /**
     * Pushes the session's enabled carts, cart children and orders into the slave database, first
     * removing slave carts that no longer exist in the session. It then copies the session's CART
     * sequence counter into the host database when it is newer.
     */
    override fun isMaster(): Observable<Boolean> = Observable.fromCallable(Callable {

        val dbCarts = dbManager.queryBuilder(DBCart::class.java)
            .where(DBCartDao.Properties.enabled.eq(true))
            .list()

        dbCarts?.let {
            val cartList = DBDataConverters.convert(it, false, DBDataConverters.CART)
            val cartUids = arrayListOf<String>()
            // convert returns untyped entries, so each is cast to Cart to read its clientId. The
            // same list is synced into the slave database below.
            for (cart in cartList) {
                cartUids.add((cart as Cart).clientId)
            }
            val needRemoveUids = arrayListOf<String>()
            // greenDAO ANDs the where condition with the whereOr group. A slave cart is removed
            // when its ClientId is absent from the session and it is either not dirty or already
            // has a ServerId above 0. An absent cart that is dirty with ServerId 0 or less is
            // kept.
            val needRemoveCarts = slaveDBManager.queryBuilder(DBHostCart::class.java)
                .where(DBHostCartDao.Properties.ClientId.notIn(cartUids))
                .whereOr(
                    DBHostCartDao.Properties.Dirty.eq(false),
                    DBHostCartDao.Properties.ServerId.gt(0)
                )
                .list()
            for (cart in needRemoveCarts) {
                needRemoveUids.add(cart.uid)
            }
            AppLog.logInfo("carts in normal db: ${cartUids.size}, need remove carts size: ${needRemoveUids.size}")
            // Carts that are still in the session are not removed; their rows and children are
            // refreshed by the syncs that follow.
            if (needRemoveUids.isNotEmpty()) {
                removeSlaveCarts(needRemoveUids)
            }
            BatchSyncHelper.syncEntities(
                slaveDBManager,
                cartList,
                DBHostCart::class.java,
                DBHostCartDao.Properties.ClientId,
                CartConverters.fromCartConverter()
            )
        }


        // Child rows are selected by their own enabled flag, not through the carts above. Each
        // type is synced into the slave database keyed by its clientId, and a null query result
        // skips that type.
        val dbCartItems = dbManager.queryBuilder(DBCartItem::class.java)
            .where(DBCartItemDao.Properties.enabled.eq(true))
            .list()

        dbCartItems?.let {
            BatchSyncHelper.syncEntities(
                slaveDBManager,
                DBDataConverters.convert(it, false, DBDataConverters.CART_ITEM),
                DBHostCartItem::class.java,
                DBHostCartItemDao.Properties.clientId,
                CartConverters.fromCartItem()
            )
        }

        val dbItemPrices = dbManager.queryBuilder(DBCartItemPrice::class.java)
            .where(DBCartItemPriceDao.Properties.enabled.eq(true))
            .list()
        dbItemPrices?.let {
            BatchSyncHelper.syncEntities(
                slaveDBManager,
                DBDataConverters.convert(it, false, DBDataConverters.CART_ITEM_PRICE),
                DBHostCartItemPrice::class.java,
                DBHostCartItemPriceDao.Properties.clientId,
                CartConverters.fromCartItemPrice()
            )
        }


        val dbCartDisCounts = dbManager.queryBuilder(DBCartDiscount::class.java)
            .where(DBCartDiscountDao.Properties.enabled.eq(true))
            .list()

        dbCartDisCounts?.let {
            BatchSyncHelper.syncEntities(
                slaveDBManager,
                DBDataConverters.convert(it, false, DBDataConverters.CART_DISCOUNT),
                DBHostCartDiscount::class.java,
                DBHostCartDiscountDao.Properties.clientId,
                CartConverters.fromCartDiscount()
            )
        }


        val dbCartMember = dbManager.queryBuilder(
            DBCartMemberData::class.java
        )
            .where(DBCartMemberDataDao.Properties.enabled.eq(true))
            .list()

        dbCartMember?.let {
            BatchSyncHelper.syncEntities(
                slaveDBManager,
                DBDataConverters.convert(it, false, DBDataConverters.CART_MEMBER_DATA),
                DBHostCartMember::class.java,
                DBHostCartMemberDao.Properties.clientId,
                CartConverters.fromCartMemberData()
            )
        }

        val dbCartExtraFee = dbManager.queryBuilder(
            DBCartExtraFee::class.java
        )
            .where(DBCartExtraFeeDao.Properties.enabled.eq(true))
            .list()
        dbCartExtraFee?.let {
            BatchSyncHelper.syncEntities(
                slaveDBManager,
                DBDataConverters.convert(it, false, DBDataConverters.CART_EXTRA_FEE),
                DBHostCartExtraFee::class.java,
                DBHostCartExtraFeeDao.Properties.clientId,
                CartConverters.fromCartExtraFee()
            )
        }


        // sync order
        val dbOrder = dbManager.queryBuilder(
            DBOrder::class.java
        )
            .where(DBOrderDao.Properties.enabled.eq(true))
            .list()
        dbOrder?.let {
            // Orders are the only sync here given 50 as the last argument, the same number
            // mergeOrdersAsync uses as its batch size.
            BatchSyncHelper.syncEntities(
                slaveDBManager,
                DBDataConverters.convert(it, false, DBDataConverters.FROM_DB_ORDER),
                DBHostOrder::class.java,
                DBHostOrderDao.Properties.clientId,
                CartConverters.orderToDbConverter(),
                50
            )
        }



        // Unlike the counter merge in mergeSlaveCarts, the source counter here is the session
        // database's and the target is hostDBManager, not the slave database; the same
        // newer-or-missing rule applies.
        val cartSC = dbManager.daoSession.versionDao
            .load(SyncKeys.SyncType.CART) as SequenceCounter?
        val hcCartSC = hostDBManager.daoSession.versionDao.load(SyncKeys.SyncType.CART) as SequenceCounter?
        if (cartSC != null && (hcCartSC == null || cartSC.updatedAt > hcCartSC.updatedAt)) {
            hostDBManager.daoSession.versionDao.insertOrReplace(cartSC)
        }
        true
    })


    companion object {}

    /**
     * Sends dirty session carts to the host through refreshCartItems. For each cart in the
     * response, it gathers the client ids of the cart, its items, item prices, discounts and extra
     * fees, and passes them to dbManager.insertEntities, one call per type. With no dirty carts,
     * or a null list, it emits true without a remote call.
     */
    override fun isSlave(): Observable<Boolean> = dbManager.queryBuilder(DBCart::class.java)
        .where(DBCartDao.Properties.dirty.eq(true))
        .rx()
        .list()
        .flatMap { dbDirtyCarts ->
            dbDirtyCarts?.let {
                AppLog.logDebug("DBDataStoreImpl dirty carts in OD: ${it.size}")
                if (it.size > 0) {
                    // The dirty carts are converted with CART_FOR_SYNC and true, whereas isMaster
                    // reads session rows with false.
                    val carts = DBDataConverters.convert(
                        dbDirtyCarts, true, DBDataConverters.CART_FOR_SYNC
                    )

                    // return@flatMap leaves the flatMap lambda with the remote Observable. A
                    // failure from refreshCartItems reaches the subscriber as an error, and
                    // nothing is passed to insertEntities.
                    return@flatMap tcpClientProxyService.refreshCartItems(carts)
                        .map { cartPayloads ->
                            // remove the carts the host has received from the local db
                            val cartIds = arrayListOf<String>()
                            val itemIds = arrayListOf<String>()
                            val priceIds = arrayListOf<String>()
                            val discountIds = arrayListOf<String>()
                            val extraFeeIds = arrayListOf<String>()
                            cartPayloads?.let { payloads ->
                                for (cartPayload in payloads) {
                                    // A payload without a cart is skipped whole, including its
                                    // items, discounts and fees.
                                    val cart = cartPayload.cart ?: continue
                                    cartIds.add(cart.clientId)
                                    cartPayload.items?.let { items ->
                                        for (item in items) {
                                            itemIds.add(item.clientId)
                                            item.cartItemPrice?.let { price -> priceIds.add(price.clientId) }
                                        }
                                    }
                                    cartPayload.cartDiscounts?.let { discounts ->
                                        for (discount in discounts) {
                                            discountIds.add(discount.clientId)

                                        }
                                    }
                                    cartPayload.extraFees?.let { fees ->
                                        for (fee in fees) {
                                            extraFeeIds.add(fee.clientId)
                                        }
                                    }
                                }
                            }

                            // Only these five types reach insertEntities, and each call runs even
                            // when its id list is empty.
                            dbManager.insertEntities(DBCart::class.java, cartIds)
                            dbManager.insertEntities(DBCartItem::class.java, itemIds)
                            dbManager.insertEntities(DBCartItemPrice::class.java, priceIds)
                            dbManager.insertEntities(DBCartDiscount::class.java, discountIds)
                            dbManager.insertEntities(DBCartExtraFee::class.java, extraFeeIds)

                            true
                        }
                }
            }


            // Reached when the query result is null or empty; a non-empty list has already
            // returned the remote result from the flatMap.
            Observable.just(true)
        }
}
