/*
 * Keeps this device's local copy of the host's carts in the host-cart tables of CriticalDBManager
 * in step with the host reached through SlaveRepository, and announces changes as CartEvent posts
 * on the EventBus. Reads come from the DB as enabled rows ordered by table number. Network reads
 * fetch the host's cart list, delete local carts the host no longer lists or has disabled, fetch
 * packs only for carts whose update time differs, store those packs and then reload from the DB.
 * Writes drop disabled carts the host never knew, send the rest to the host and merge the returned
 * packs into the in-memory carts and the DB rows. Packs pushed from the host go through
 * insertItems, saveCarts and deleteItems, and most pipeline steps are companion helpers that
 * receive the store instance as an explicit argument.
 */
package com.ixtefen.android.ocha.framework.service.cart.slave

import com.ixtefen.android.ocha.domain.common.FirstSecondPair
import com.ixtefen.android.ocha.domain.communication.EventBus
import com.ixtefen.android.ocha.domain.communication.event.CartEvent
import com.ixtefen.android.ocha.domain.exception.NetworkException
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartExtraFee
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItemPrice
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload
import com.ixtefen.android.ocha.domain.interactor.membership.model.CartMemberData
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveCartRepository
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository
import com.ixtefen.android.ocha.domain.util.AppLog
import com.ixtefen.android.ocha.framework.db.CartConverters
import com.ixtefen.android.ocha.framework.db.CriticalDBManager
import com.ixtefen.android.ocha.framework.db.DBDataConverters
import com.ixtefen.android.ocha.framework.db.model.DBCart
import com.ixtefen.android.ocha.framework.db.model.DBCartDao
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCart
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDao
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDiscountDao
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartExtraFeeDao
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemDao
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemPriceDao
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartMember
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartMemberDao
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDiscount
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItem
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemPrice
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartExtraFee
import com.ixtefen.android.ocha.framework.utils.loadByKeys
import rx.Emitter
import rx.Observable
import rx.Subscriber
import rx.Subscription
import java.util.concurrent.Callable

/**
 * Holds no in-memory cart cache: the only state is the DB manager, the event bus, the host
 * repository and one prebuilt query, so every read goes back to the DB and every change is
 * announced through the bus.
 */
class SlaveCartDataStoreImpl(
        private val criticalDBManager: CriticalDBManager,
        mEventBus: EventBus,
        private val tcpClientProxyService: SlaveRepository
) :
        SlaveCartRepository {

        /**
         * Kept as a property so that the companion helpers, which get the store passed in, can
         * post and subscribe through it.
         */
        private val eventBus = mEventBus

        /**
         * Built once at construction and reused by each loadFromDB call; it selects only enabled
         * host carts, sorted by table number ascending, which is the order every DB-backed list in
         * this class is returned in.
         */
        private val cartQuery = criticalDBManager.queryBuilder(DBHostCart::class.java)
                .where(DBHostCartDao.Properties.Enabled.eq(true))
                .orderAsc(DBHostCartDao.Properties.TableNumber)
                .rx()

        /**
         * Prefixed to the log lines of this class and of its companion helpers.
         */
        private val logTag = "[Cart]SlaveCartDataStoreImpl"

        /**
         * The key is cast to a non-null String before the lookup, so a null key makes the cast
         * throw instead of emitting null.
         */
        override fun getById(objectKey: String?): Observable<Cart?> {
                return loadByKey(objectKey as String)
        }

        /**
         * concat emits the DB carts first and subscribes to the host sync only after the DB source
         * completes, so callers get an immediate local list followed by the synced one.
         */
        override fun getAll(): Observable<List<Cart>?> {
                return Observable.concat(loadFromDB() , getAllCarts())
        }

        /**
         * Each subscriber registers its own bus subscriber through subscribeCartEvents; BUFFER
         * mode queues event lists that arrive faster than the downstream consumes them.
         */
        fun observeCartChanges() : Observable<List<Cart>?> {
                return Observable.create(
                        { emitter -> subscribeCartEvents(this, emitter) },
                        Emitter.BackpressureMode.BUFFER
                ) }

        /**
         * Only logs the version and emits a single null; nothing is read from the DB or the host.
         */
        override fun loadCartsById(localCartVersion: Long): Observable<List<Cart>?> {

                AppLog.logInfo(logTag + " loadFromNetworkByVersion localCartVersion:" + localCartVersion)

                return Observable.just(null)
        }

        /**
         * Pipeline order matters: syncNetworkCarts deletes stale local carts and fetches packs for
         * changed ones, reloadAfterSync stores those packs and re-reads the DB, and only then is a
         * RELOAD event posted with the fresh list. Any error along the chain is passed to
         * fallbackToDbOnError, which either rethrows it or replaces the result with the DB carts.
         */
        override fun getAllCarts(): Observable<List<Cart>?> {

                AppLog.logInfo(logTag + " loadFromNetwork ")

                return tcpClientProxyService.fetchCarts()
                        .flatMap({ cartList -> syncNetworkCarts(this, cartList) })
                        .flatMap({ cartPacks -> reloadAfterSync(this, cartPacks) })
                        .map({ cartList -> postReloadEvent(this, cartList) })
                        .onErrorResumeNext({ error -> fallbackToDbOnError(this, error) })
        }

        /**
         * Both this and loadAll read only the DB and return the same rows, in the same order, as
         * loadFromDB.
         */
        override fun getActiveCarts(): Observable<List<Cart>?> = loadFromDB()

        override fun loadAll(): Observable<List<Cart>?> = loadFromDB()

        // Slave carts reach the host through updateCarts (saveAll) and the item calls.
        override fun updateCart(cart: Cart?): Observable<Cart?> = Observable.just(cart)

        /**
         * Uses the shared enabled-and-sorted query; disabled rows never appear in this list.
         */
        fun loadFromDB(): Observable<List<Cart>?> {

                AppLog.logInfo(logTag + " loadFromDB")

                return cartQuery.list().map({ cartList -> convertDbCarts(this, cartList) })
        }

        /**
         * Unlike loadFromDB, the lookup ignores the Enabled flag, so a disabled row is still
         * converted and returned; a missing row maps to null.
         */
        override fun loadByKey(clientId: String) : Observable<Cart?> {
                return criticalDBManager.queryBuilder(DBHostCart::class.java)
                        .where(DBHostCartDao.Properties.ClientId.eq(clientId))
                        .rx()
                        .unique()
                        .map {
                                if (it != null){
                                        val returned = CartConverters.toCart(it, false, false)
                                        return@map returned
                                }
                                return@map null
                        }

        }

        /**
         * fromCallable defers the DB read until subscription, so the query runs on whatever
         * scheduler the caller subscribes on.
         */
        fun loadByKeys(cidSet: List<String>?): Observable<List<Cart>> {
                return Observable.fromCallable(Callable { loadByKeysInternal(this, cidSet) })
        }

        /**
         * Posts an UPDATE event with whatever carts were found for the given client ids before
         * passing the same list on.
         */
        override fun loadCartsByNames(uids: List<String>?): Observable<List<Cart>> {
                return loadByKeys(uids)
                        .map({ carts -> postUpdateEvent(this, carts) })
        }

        /**
         * Disabled carts the host never knew are deleted locally first; if nothing is left
         * (including a null input) the DB carts are returned, otherwise the remaining carts are
         * sent to the host and merged with its reply.
         */
        override fun saveAll(cartList: MutableList<Cart>?): Observable<List<Cart>?> {
                return filterValidCarts(cartList)
                        .flatMap { cleaned -> loadAfterFilter(this, cleaned) }
        }

        /**
         * Same filtering as saveAll, but an empty remainder is still sent to the host rather than
         * replaced by the DB list, and host errors are logged and then passed on to the
         * subscriber.
         */
        override fun calculateCartTotals(cartList: MutableList<Cart>?): Observable<List<Cart>?> {
                return filterValidCarts(cartList)
                        .flatMap { cleaned -> createOrUpdateRemoteCarts(this, cleaned) }
        }

        /**
         * Always emits true; the list is not inspected.
         */
        override fun canCheckout(cartList: MutableList<Cart>?): Observable<Boolean> {
                return Observable.just(true)
        }

        /**
         * Sends the carts to the host and merges the returned packs back into these same Cart
         * objects and the DB via mergeCartLists.
         */
        private fun createOrUpdateOnServer(cartList: List<Cart>): Observable<List<Cart>?> {
                return tcpClientProxyService.createOrUpdateCarts(cartList)
                        .flatMap({ cartPacks -> mergeCartLists(this, cartList, cartPacks) })
        }

        /**
         * Applies the host's reply to the carts that were sent: each pack updates its matching
         * in-memory cart, then enabled carts are written to the DB and disabled carts have their
         * own and their children's client ids collected for removal after the loop. Returns the
         * sent carts, now carrying the host's data.
         */
        private fun mergeCartPacks(cartList: List<Cart>, cartPacks: List<CartPayload>): MutableList<Cart> {
                val deleteCartIds = ArrayList<String>()
                val deleteCartItemIds = ArrayList<String>()
                val deleteCartItemPriceIds = ArrayList<String>()
                val deleteCartDiscountIds = ArrayList<String>()
                val deleteCartExtraFeeIds = ArrayList<String>()

                // Keyed by clientId, so if two sent carts share a clientId only the last one is
                // updated and returned.
                val cartMapById = HashMap<String, Cart>()
                for (cart in cartList) {
                        cartMapById[cart.clientId] = cart
                }

                for (pack in cartPacks) {
                        val cart = pack.cart
                        // A pack without a cart contributes nothing, not even removals.
                        if (cart == null) { continue }
                        val tables = pack.tables
                        val items = pack.items
                        val cartCharges = pack.cartDiscounts
                        val cartMember = pack.cartMember
                        val extraFees = pack.extraFees

                        val returnedCart = cartMapById[cart.clientId]
                        // Packs for carts that were not part of the sent list are still checked
                        // for removal below, but never written as enabled rows.
                        if (returnedCart != null) {
                                returnedCart.copyFrom(cart)
                                returnedCart.refreshTableInfos(tables)
                                returnedCart.updateCartCharges(cartCharges)
                                returnedCart.updateCartItems(items)
                                returnedCart.applyMembership(cartMember)
                                returnedCart.updateCartModifiers(extraFees)
                        }

                        // Removal ids come from the pack's own lists, so children the host no
                        // longer reports for a disabled cart are not collected here.
                        if (!cart.enabled) {
                                deleteCartIds.add(cart.clientId)
                                if (items != null) {
                                        for (item in items) {
                                                deleteCartItemIds.add(item.clientId)
                                                if (item.cartItemPrice != null) {
                                                        deleteCartItemPriceIds.add(item.cartItemPrice.clientId)
                                                }
                                        }
                                }

                                if (cartCharges != null) {
                                        for (discount in cartCharges) {
                                                deleteCartDiscountIds.add(discount.clientId)
                                        }
                                }

                                if (extraFees != null) {
                                        for (modifier in extraFees) {
                                                deleteCartExtraFeeIds.add(modifier.clientId)
                                        }
                                }
                        } else {
                                // Writes happen only for carts that were sent; a pack for an
                                // unknown enabled cart is ignored.
                                val cartInMap = cartMapById[cart.clientId]
                                if (cartInMap != null) {
                                        // cartAdditions is cleared on the in-memory cart before
                                        // the row is written, so the stored row and the returned
                                        // cart both carry none.
                                        cartInMap.cartAdditions = null
                                        criticalDBManager.insert(CartConverters.fromCart(cartInMap, false))
                                        // Each child table is written from the merged in-memory
                                        // lists, and only when the pack brought a non-empty list;
                                        // an empty or null list in the pack leaves the stored
                                        // children of that table as they were.
                                        if (items != null && !items.isEmpty()) {
                                                criticalDBManager.insertAll(DBDataConverters.convert(cartInMap.cartItems, false, CartConverters.fromCartItem()))
                                                saveCartItemPrices(cartInMap, false)
                                        }

                                        if (cartCharges != null && !cartCharges.isEmpty()) {
                                                criticalDBManager.insertAll(DBDataConverters.convert(cartInMap.cartCharges, false, CartConverters.fromCartDiscount()))
                                        }

                                        if (cartMember != null) {
                                                val newMember = cartInMap.membership
                                                criticalDBManager.insert(CartConverters.fromMemberData(newMember, false))
                                        }

                                        if (extraFees != null && !extraFees.isEmpty()) {
                                                criticalDBManager.insertAll(DBDataConverters.convert(cartInMap.cartModifiers, false, CartConverters.fromCartExtraFee()))
                                        }
                                }

                        }
                }

                // The collected id lists go to insertEntities once per table after the loop; with
                // no disabled carts every list is empty.
                criticalDBManager.insertEntities(DBHostCart::class.java, deleteCartIds)
                criticalDBManager.insertEntities(DBHostCartItem::class.java, deleteCartItemIds)
                criticalDBManager.insertEntities(DBHostCartItemPrice::class.java, deleteCartItemPriceIds)
                criticalDBManager.insertEntities(DBHostCartDiscount::class.java, deleteCartDiscountIds)
                criticalDBManager.insertEntities(DBHostCartExtraFee::class.java, deleteCartExtraFeeIds)
                // delete the members of the disabled carts
                criticalDBManager.queryBuilder(DBHostCartMember::class.java).where(DBHostCartMemberDao.Properties.cartCid.`in`(deleteCartIds)).buildDelete().executeDeleteWithoutDetachingEntities()
                // Every sent cart is returned, including those no pack mentioned; the order
                // follows the HashMap, not the input list.
                return ArrayList(cartMapById.values)
        }

        /**
         * Applies packs pushed from the host: enabled carts and enabled children are gathered for
         * writing, disabled ones have their ids gathered, and all removals run before any writes.
         * Every pack must carry a cart, because its clientId is read for each child.
         */
        override fun insertItems(packs: List<CartPayload>) {
                val addCartList = ArrayList<Cart>()
                val deleteCartList = ArrayList<Cart>()
                val addCartItemList = ArrayList<CartItem>()
                val addCartItemPriceList = ArrayList<CartItemPrice>()
                val addCartDiscountList = ArrayList<CartDiscount>()
                val addCartMemberDataList = ArrayList<CartMemberData>()
                val addCartExtraFeeList = ArrayList<CartExtraFee>()
                val disabledCartIds = ArrayList<String>()
                val disabledCartItemIds = ArrayList<String>()
                val disabledCartItemPriceIds = ArrayList<String>()
                val disabledCartAdditionIds = ArrayList<String>()
                val disabledCartExtraFeeIds = ArrayList<String>()

                for (pack in packs) {
                        val cart = pack.cart
                        val items = pack.items
                        val cartCharges = pack.cartDiscounts
                        val extraFees = pack.extraFees
                        val cartMember = pack.cartMember

                        //items handler
                        if (items != null) {
                                for (it in items) {
                                        // Each item is stamped with its cart's client id so the
                                        // stored item row points at the right cart.
                                        it.cartKey = cart.clientId
                                        // Enabled items are written; disabled items only have
                                        // their ids collected, which keeps them out of the add
                                        // lists.
                                        if (it.enabled)
                                                addCartItemList.add(it)
                                        else
                                                disabledCartItemIds.add(it.clientId)

                                        // The price is stamped with its item's client id and, like
                                        // the item, split by its own enabled flag, independently
                                        // of the item's flag.
                                        if (it.cartItemPrice != null) {
                                                it.cartItemPrice.ownerKey = it.clientId
                                                if (it.cartItemPrice.enabled)
                                                        addCartItemPriceList.add(it.cartItemPrice)
                                                else
                                                        disabledCartItemPriceIds.add(it.cartItemPrice.clientId)
                                        }
                                }
                        }

                        //cartCharges handler
                        if (cartCharges != null) {
                                for (discount in cartCharges) {
                                        discount.cartDiscountId = cart.clientId
                                        if (discount.enabled)
                                                addCartDiscountList.add(discount)
                                        else
                                                disabledCartAdditionIds.add(discount.clientId)
                                }
                        }

                        //extraFees handler
                        if (extraFees != null) {
                                for (modifier in extraFees) {
                                        modifier.cartCid = cart.clientId
                                        if (modifier.enabled)
                                                addCartExtraFeeList.add(modifier)
                                        else
                                                disabledCartExtraFeeIds.add(modifier.clientId)
                                }
                        }

                        // The member is stamped for every pack, but is only stored for enabled
                        // carts below.
                        cartMember?.setCartCid(cart.clientId)

                        if (cart.enabled) {
                                // Only the item list is filtered to enabled entries; discounts and
                                // extra fees are attached as received, including disabled ones.
                                cart.cartItems = items?.filter { it.enabled }
                                cart.cartCharges = cartCharges
                                cart.cartModifiers = extraFees
                                cart.tableInfos = pack.tables
                                // The pack's editings become the cart's cartAdditions on the
                                // announced cart.
                                cart.cartAdditions = pack.editings
                                cart.membership = cartMember
                                if (cartMember != null) {
                                        addCartMemberDataList.add(cartMember)
                                }
                                addCartList.add(cart)
                        } else {
                                // A disabled cart is neither written nor announced as added; it is
                                // collected for removal and for the events below.
                                disabledCartIds.add(cart.clientId)
                                deleteCartList.add(cart)
                        }
                }

                // Removals run first: id lists go to insertEntities per table, members of disabled
                // carts are deleted, then deleteCartsByIds clears each disabled cart's remaining
                // rows and price uids.
                criticalDBManager.insertEntities(DBHostCart::class.java, disabledCartIds)
                criticalDBManager.insertEntities(DBHostCartItem::class.java, disabledCartItemIds)
                criticalDBManager.insertEntities(DBHostCartItemPrice::class.java, disabledCartItemPriceIds)
                criticalDBManager.insertEntities(DBHostCartDiscount::class.java, disabledCartAdditionIds)
                criticalDBManager.insertEntities(DBHostCartExtraFee::class.java, disabledCartExtraFeeIds)
                // delete the members of the disabled carts
                criticalDBManager.queryBuilder(DBHostCartMember::class.java).where(DBHostCartMemberDao.Properties.cartCid.`in`(disabledCartIds)).buildDelete().executeDeleteWithoutDetachingEntities()
                deleteCartsByIds(disabledCartIds)

                // Removed carts are announced twice, once as UPDATE and once as UPDATE_FROM_SERVER
                // marked as coming from the host, and only when there are any.
                if (!deleteCartList.isEmpty()) {
                        eventBus.post(CartEvent(CartEvent.CartAction.UPDATE, deleteCartList))
                        eventBus.post(CartEvent(CartEvent.CartAction.UPDATE_FROM_SERVER, deleteCartList, CartEvent.EventSource.HOST))
                }

                // Each table is written in one batch, and only when its list is non-empty.
                if (!addCartList.isEmpty())
                        criticalDBManager.insertAll(DBDataConverters.convert(addCartList, false, CartConverters.fromCartConverter()))

                if (!addCartItemList.isEmpty())
                        criticalDBManager.insertAll(DBDataConverters.convert(addCartItemList, false, CartConverters.fromCartItem()))

                if (!addCartItemPriceList.isEmpty())
                        criticalDBManager.insertAll(DBDataConverters.convert(addCartItemPriceList, false, CartConverters.fromCartItemPrice()))

                if (!addCartDiscountList.isEmpty())
                        criticalDBManager.insertAll(DBDataConverters.convert(addCartDiscountList, false, CartConverters.fromCartDiscount()))

                if (!addCartMemberDataList.isEmpty())
                        criticalDBManager.insertAll(DBDataConverters.convert(addCartMemberDataList, false, CartConverters.fromCartMemberData()))

                if (!addCartExtraFeeList.isEmpty())
                        criticalDBManager.insertAll(DBDataConverters.convert(addCartExtraFeeList, false, CartConverters.fromCartExtraFee()))

                // These two events are posted on every call, even when no enabled cart was in the
                // packs and the list is empty.
                eventBus.post(CartEvent(CartEvent.CartAction.UPDATE, addCartList))
                eventBus.post(CartEvent(CartEvent.CartAction.UPDATE_FROM_SERVER, addCartList, CartEvent.EventSource.HOST))
        }

        /**
         * For each pack, only the stored cart row's server id and timestamps are refreshed;
         * children and the Enabled flag are not touched and nothing is posted.
         */
        override fun deleteItems(packs: List<CartPayload>) {

                for (pack in packs) {
                        val cart = pack.cart
                        // unique() may return null when the cart is not stored, and such packs are
                        // skipped.
                        val order = criticalDBManager.queryBuilder(DBHostCart::class.java)
                                .where(DBHostCartDao.Properties.ClientId.eq(cart.clientId))
                                .unique() ?: continue
                        // The pack's serverId, addTime and updTime are stored in the row's
                        // serverId, addTime and updateTime columns.
                        order.serverId = cart.serverId
                        order.addTime = cart.addTime
                        order.updateTime = cart.updTime
                        // The loaded row object is written back whole, so every other column keeps
                        // its stored value.
                        criticalDBManager.insert(order)
                }
        }

        /**
         * Synchronous twin of loadFromDB with the same criteria and order, used where a plain list
         * is needed instead of an Observable.
         */
        private fun loadEnabledCarts(): MutableList<Cart> {
                val orders = criticalDBManager.queryBuilder(DBHostCart::class.java)
                        .where(DBHostCartDao.Properties.Enabled.eq(true))
                        .orderAsc(DBHostCartDao.Properties.TableNumber)
                        .list()


                // A null result becomes an empty mutable list, so callers never get null.
                return if (orders != null) {
                        DBDataConverters.convert(orders, false, CartConverters.slaveDBCartToCartConverter)
                } else ArrayList()
        }

        /**
         * Synchronous lookup by client ids through the shared loadByKeys utility, converting rows
         * with the same converter as the DB reads.
         */
        private fun loadCartsByKeys(uIds: List<String>) : MutableList<Cart>{
                val convertedData =  loadByKeys(
                        criticalDBManager,
                        uIds,
                        DBHostCart::class.java,
                        DBHostCartDao.Properties.ClientId,
                        CartConverters.slaveDBCartToCartConverter
                )
                return convertedData
        }

        /**
         * Returns how many host cart rows are both dirty and enabled, as counted by the query.
         */
        override fun getCurrentCartId(): Long? {
                return criticalDBManager.queryBuilder(DBHostCart::class.java)
                        .where(DBHostCartDao.Properties.Dirty.eq(true),
                                DBHostCartDao.Properties.Enabled.eq(true))
                        .count()
        }

        /**
         * Always emits false, without querying anything.
         */
        override fun hasCart(): Observable<Boolean> {
                return Observable.just(false)
        }

        /**
         * Collects the price of each of the cart's items; items without a price add a null entry,
         * which is passed to the converter as is. The modified flag is forwarded to the converter
         * unchanged.
         */
        private fun saveCartItemPrices(cart: Cart, modified: Boolean) {
                val cartItemPrices = ArrayList<CartItemPrice?>()
                val cartItems = cart.cartItems
                if (cartItems != null) {
                        for (cartItem in cartItems) {
                                cartItemPrices.add(cartItem.cartItemPrice)
                        }
                }
                criticalDBManager.insertAll(DBDataConverters.convert(cartItemPrices, modified, CartConverters.fromCartItemPrice()))
        }

        /**
         * The filtering, and the local deletes it performs, run only when the returned Observable
         * is subscribed.
         */
        private fun filterValidCarts(cartList: List<Cart>?): Observable<List<Cart>> {
                return Observable.fromCallable {  filterHostCarts(cartList, this) }
        }

        /**
         * A null list maps to null rather than an empty map, which updatePrintCountsFromMap treats
         * as nothing to do.
         */
        private fun printLogsToMap(printLogs: List<PrintLog>?): Map<String, PrintLog>? {
                if (printLogs == null) {
                        return null
                }

                val map = HashMap<String, PrintLog>()
                for (printLog in printLogs) {
                        // Keyed by objectCid, so when several logs name the same cart the last one
                        // in the list wins.
                        map[printLog.objectCid] = printLog
                }

                return map
        }

        /**
         * Stores packs fetched from the host, replacing each cart's stored children with the
         * pack's: for items, discounts and extra fees it writes the pack's entries and then
         * deletes that cart's rows whose client id the pack did not list. All cart rows are
         * written in one batch at the end.
         */
        private fun saveCartPackDetails(cartPacks: List<CartPayload>) {
                val carts = ArrayList<Cart>()

                for (pack in cartPacks) {
                        val serverCart = pack.cart
                        val tables = pack.tables
                        val items = pack.items
                        val cartCharges = pack.cartDiscounts
                        val cartMember = pack.cartMember
                        val extraFees = pack.extraFees

                        val cartClientId: String = serverCart?.clientId ?: ""

                        val clientIds = HashSet<String>()
                        // Prices are written before items, and both are stamped first so each row
                        // points at its owner.
                        if (items != null) {
                                val cartItemPrices = ArrayList<CartItemPrice>()
                                for (cartItem in items) {
                                        cartItem.cartKey = cartClientId
                                        clientIds.add(cartItem.clientId)
                                        if (cartItem.cartItemPrice != null) {
                                                cartItem.cartItemPrice.ownerKey = cartItem.clientId
                                                cartItemPrices.add(cartItem.cartItemPrice)
                                        }
                                }

                                criticalDBManager.insertAll(DBDataConverters.convert(cartItemPrices, false, CartConverters.fromCartItemPrice()))
                                criticalDBManager.insertAll(DBDataConverters.convert(items, false, CartConverters.fromCartItem()))
                        }

                        // Deletes the cart's stored items missing from the pack. For example,
                        // stored items a, b and c with pack items a and c leave b deleted; a pack
                        // with no items gives an empty id set, so every stored item of that cart
                        // is deleted.
                        criticalDBManager.queryBuilder(DBHostCartItem::class.java)
                                .where(DBHostCartItemDao.Properties.cartId.eq(cartClientId),
                                        DBHostCartItemDao.Properties.clientId.notIn(clientIds))
                                .buildDelete()
                                .executeDeleteWithoutDetachingEntities()


                        // This delete is not limited to the current cart: every price row with
                        // enabled false is removed, once per pack.
                        criticalDBManager.queryBuilder(DBHostCartItemPrice::class.java).where(DBHostCartItemPriceDao.Properties.enabled.eq(false)).buildDelete().executeDeleteWithoutDetachingEntities()

                        val discountIds = HashSet<String>()
                        if (cartCharges != null) {
                                for (discount in cartCharges) {
                                        discount.cartDiscountId = cartClientId
                                        discountIds.add(discount.clientId)
                                }

                                criticalDBManager.insertAll(DBDataConverters.convert(cartCharges, false, CartConverters.fromCartDiscount()))
                        }


                        // Same replace-then-prune step as for items: discounts of this cart that
                        // the pack did not list are deleted, and all of them when the pack has
                        // none.
                        criticalDBManager.queryBuilder(DBHostCartDiscount::class.java)
                                .where(DBHostCartDiscountDao.Properties.cartId.eq(cartClientId),
                                        DBHostCartDiscountDao.Properties.clientId.notIn(discountIds))
                                .buildDelete()
                                .executeDeleteWithoutDetachingEntities()

                        // Table infos are stamped and attached to the cart object only; they are
                        // not written as separate rows here.
                        if (tables != null) {
                                for (tableInfo in tables) {
                                        tableInfo.cartClientId = cartClientId
                                }
                                serverCart.tableInfos = tables
                        }

                        // The pack's member becomes the cart's only member: any other member row
                        // of this cart is deleted before the pack's member is written.
                        if (cartMember != null) {
                                cartMember.setCartCid(cartClientId)
                                serverCart.membership = cartMember

                                criticalDBManager.queryBuilder(DBHostCartMember::class.java).where(DBHostCartMemberDao.Properties.cartCid.eq(cartClientId), DBHostCartMemberDao.Properties.clientId.notEq(cartMember.clientId)).buildDelete().executeDeleteWithoutDetachingEntities()

                                criticalDBManager.insert(CartConverters.fromMemberData(cartMember, false))
                        }


                        // Extra fees follow the same replace-then-prune pattern as items and
                        // discounts.
                        val extraFeeIds = HashSet<String>()

                        if (extraFees != null) {
                                for (modifier in extraFees) {
                                        modifier.cartCid = cartClientId
                                        extraFeeIds.add(modifier.clientId)
                                }

                                criticalDBManager.insertAll(DBDataConverters.convert(extraFees, false, CartConverters.fromCartExtraFee()))
                        }

                        criticalDBManager.queryBuilder(DBHostCartExtraFee::class.java)
                                .where(DBHostCartExtraFeeDao.Properties.cartId.eq(cartClientId),
                                        DBHostCartExtraFeeDao.Properties.clientId.notIn(extraFeeIds))
                                .buildDelete()
                                .executeDeleteWithoutDetachingEntities()

                        // Only packs that carried a cart contribute a cart row to the final batch.
                        if (serverCart != null) {
                                carts.add(serverCart)
                        }
                }

                if (!carts.isEmpty()) {
                        criticalDBManager.insertAll(DBDataConverters.convert(carts, false, CartConverters.fromCartConverter()))
                }
        }

        /**
         * Removes the given carts and all their child rows, one cart at a time. Price rows are not
         * deleted here; their uids are gathered and, when clearCartItemPrice is true, passed to
         * insertEntities once after the loop.
         */
        private fun deleteCartsByIds(deleteIds: ArrayList<String>, clearCartItemPrice: Boolean = true) {
                val cartItemsToClearPrices = ArrayList<String>()

                for (deleteId in deleteIds) {

                        //find all of the items need to delete for later use
                        val cartItems = criticalDBManager.queryBuilder(DBHostCartItem::class.java)
                                .where(DBHostCartItemDao.Properties.cartId.eq(deleteId))
                                .list()

                        if (!cartItems.isNullOrEmpty()){
                                for (it in cartItems){
                                        if(it.cartItemPrice!=null) {
                                                // The price's uid, not the item's, is what is
                                                // collected.
                                                cartItemsToClearPrices.add(it.cartItemPrice.uid)
                                        }
                                }
                        }

                        // Items, discounts, extra fees, the cart row and its members are all
                        // deleted by the cart's client id, so an id with no stored rows deletes
                        // nothing.
                        criticalDBManager.queryBuilder(DBHostCartItem::class.java)
                                .where(DBHostCartItemDao.Properties.cartId.eq(deleteId))
                                .buildDelete()
                                .executeDeleteWithoutDetachingEntities()

                        criticalDBManager.queryBuilder(DBHostCartDiscount::class.java)
                                .where(DBHostCartDiscountDao.Properties.cartId.eq(deleteId))
                                .buildDelete()
                                .executeDeleteWithoutDetachingEntities()

                        criticalDBManager.queryBuilder(DBHostCartExtraFee::class.java)
                                .where(DBHostCartExtraFeeDao.Properties.cartId.eq(deleteId))
                                .buildDelete()
                                .executeDeleteWithoutDetachingEntities()

                        criticalDBManager.queryBuilder(DBHostCart::class.java)
                                .where(DBHostCartDao.Properties.ClientId.eq(deleteId))
                                .buildDelete()
                                .executeDeleteWithoutDetachingEntities()

                        criticalDBManager.queryBuilder(DBHostCartMember::class.java)
                                .where(DBHostCartMemberDao.Properties.cartCid.eq(deleteId))
                                .buildDelete()
                                .executeDeleteWithoutDetachingEntities()
                }

                // Prices are handled once, after all carts, using the uids gathered in the loop,
                // and only when clearCartItemPrice is set.
                if (clearCartItemPrice && cartItemsToClearPrices.isNotEmpty()) {
                        criticalDBManager.insertEntities(DBHostCartItemPrice::class.java, cartItemsToClearPrices);
                }
        }

        /**
         * Applies one pushed pack to a single stored cart and returns that cart as it is after the
         * merge. If the cart is not stored, the full enabled list is reloaded and posted as RELOAD
         * instead.
         */
        override fun findCartsByKey(cartId: String, cartPack: CartPayload): List<Cart> {

                val preloadCart = criticalDBManager.queryBuilder(DBHostCart::class.java)
                                .where(DBHostCartDao.Properties.ClientId.eq(cartId))
                                .unique()

                                val cart = toCart(preloadCart)

                // Both a missing row and a converted cart without a clientId take this fallback,
                // and the caller then gets every enabled cart rather than just the one asked for.
                if (cart == null || cart.clientId == null) {

                        AppLog.logError("SlaveCartDataStore failed to immediately update cart as no corresponding CART in DB .. id: $cartId")
                        val cartList = loadEnabledCarts()
                        eventBus.post(CartEvent(CartEvent.CartAction.RELOAD, cartList))
                        return cartList
                }

                // Merges and writes the pack through the same path used for host replies; the cart
                // is wrapped in a one-element list to reuse it.
                mergeCartPacks(mutableListOf(cart), listOf(cartPack))

                // Re-reads the cart by key after the merge, so the result reflects what was
                // actually stored.
                val returnedCarts = loadCartsByKeys(mutableListOf(cartId))

               // a cart that is gone from the DB is reported back as disabled
               val removedCarts = if (returnedCarts.size == 0) returnedCarts else null

               // The flag is cleared on the local copy in every case, but that copy is only
               // returned when the reload found nothing; otherwise returnedCarts holds the freshly
               // loaded carts.
               cart.enabled = false
               removedCarts?.add(cart)

                // The UPDATE event carries the same list that is returned, whether it is the
                // reloaded cart or the cart reported as disabled.
                eventBus.post(CartEvent(CartEvent.CartAction.UPDATE, returnedCarts))
                return returnedCarts
        }

        /**
         * Runs the same local cleanup as a full sync, but instead of fetching packs it emits the
         * host ids still to fetch paired with every client id the host listed.
         */
        override fun getCartItemIds(): Observable<FirstSecondPair<List<Long>, List<String>>> {
               return  tcpClientProxyService.fetchCarts().flatMap { data -> collectCartIds(this, data) }
        }

        /**
         * A null id list means no host call and just the DB carts; otherwise the given carts are
         * fetched, stored and the DB reloaded, with the same error fallback as getAllCarts but no
         * RELOAD event.
         */
        override fun loadCartsByIds(hostIds: List<Long>?): Observable<List<Cart>?> {
                if (hostIds == null) {
                        return loadFromDB()
                }
                return tcpClientProxyService.fetchCartItemsByIds(hostIds)
                        .flatMap({ cartPacks -> reloadAfterSync(this, cartPacks) })
                        .onErrorResumeNext({ error -> fallbackToDbOnError(this, error) })
        }

        /**
         * observeCartChanges emits null first, so combineLatest can emit as soon as the DB list
         * arrives; later qualifying RELOAD events then replace that list through selectCartList.
         */
        override fun getSavedCarts(): Observable<List<Cart>?> {
                return Observable.combineLatest(loadFromDB(), observeCartChanges()) { list, changedList -> selectCartList(list, changedList) }
        }

        /**
         * Posts an UPDATE with the host-merged carts after calculateCartTotals succeeds; on error
         * no event is posted.
         */
        override fun checkoutCarts(cartList: MutableList<Cart>?): Observable<List<Cart>?> {
                return calculateCartTotals(cartList).map({ carts -> postCartUpdate(this, carts) })
        }

        /**
         * Adds one to the stored print count, writes the row and announces the updated cart; a
         * client id with no row does nothing.
         */
        override fun markCartPrinted(clientId: String?) {
                val order = criticalDBManager.queryBuilder(DBHostCart::class.java)
                        .where(DBHostCartDao.Properties.ClientId.eq(clientId))
                        .unique()

                if(order != null) {
                        // For example, a stored count of 2 becomes 3, regardless of any print log.
                        order.printingCount = order.printingCount + 1;
                        criticalDBManager.insert(order)

                        // The row's own dirty flag is passed to the converter here, where most
                        // other conversions in this class pass false.
                        val cart = CartConverters.toCart(order, order.dirty, false);
                        eventBus.post(CartEvent(CartEvent.CartAction.UPDATE_PRINT_COUNT, listOf(cart), CartEvent.EventSource.NORMAL));
                }
        }

        /**
         * A client id with no stored row is ignored.
         */
        override fun updateItemQuantity(clientId: String?, printCount: Int) {
                val order = criticalDBManager.queryBuilder(DBHostCart::class.java)
                        .where(DBHostCartDao.Properties.ClientId.eq(clientId))
                        .unique()

                if(order != null) {
                        // Unlike markCartPrinted, this overwrites the count with the given value and
                        // posts no event.
                        order.printingCount = printCount;
                        criticalDBManager.insert(order);
                }
        }

        /**
         * Raises the print counts of the given carts from their print logs, both on the Cart
         * objects and on their stored rows, and posts UPDATE_PRINT_COUNT with only the carts that
         * changed.
         */
        override fun applyPromotions(
                currentCarts: List<Cart>?,
                printLogs: List<PrintLog>?
        ): List<Cart>? {
                val cartMap = HashMap<String, Cart>()
                // cartClientIds indexes every given cart, while cartMap keeps only the carts whose
                // count was raised.
                val cartClientIds = HashMap<String, Cart>()

                if (currentCarts != null) {
                        for (cart in currentCarts) {
                                cartClientIds[cart.clientId] = cart
                        }
                }

                if(printLogs != null) {

                        for (printLog in printLogs) {
                                val cart = cartClientIds[printLog.objectCid]

                                // Counts only go up: a cart at 1 with a log of 3 becomes 3, while
                                // a cart at 4 with a log of 2 stays 4; logs for carts not in the
                                // list are ignored.
                                if(cart != null && cart.printingCount < printLog.printingCount) {
                                        cart.printingCount = printLog.printingCount
                                        cartMap[cart.clientId] = cart
                                }

                        }
                }

                // Only the rows of raised carts are loaded, so the write below touches nothing
                // else.
                val dbms = criticalDBManager.queryBuilder(DBHostCart::class.java)
                        .where(DBHostCartDao.Properties.ClientId.`in`(cartMap.keys))
                        .list()

                // When no matching row is stored, nothing is written and no event is posted,
                // although the in-memory carts were already raised.
                if(dbms.isNotEmpty()) {

                        for (dbm in dbms) {

                                // The row's uid is matched against client-id keys, as elsewhere in
                                // this class.
                                val cart = cartMap[dbm.uid]

                                if(cart != null) {
                                        dbm.printingCount = cart.printingCount
                                }
                        }

                        criticalDBManager.insertAll(dbms)
                        eventBus.post(CartEvent(CartEvent.CartAction.UPDATE_PRINT_COUNT, ArrayList(cartMap.values), CartEvent.EventSource.NORMAL))
                }

                // The same list is returned, with its Cart objects changed in place.
                return currentCarts
        }

        /**
         * Builds the log map lazily, then raises stored print counts from it; the result is always
         * true unless a DB error occurs.
         */
        override fun updatePrintedCarts(printLogList: List<PrintLog>?): Observable<Boolean?> {
                return Observable.fromCallable(Callable { printLogsToMap(printLogList) })
                        .flatMap({ printLogMap -> updatePrintCountsFromMap(this, printLogMap) })
        }

        /**
         * The write happens inside map, so nothing is stored until the Observable is subscribed; a
         * null cart passes through as null.
         */
        override fun saveCart(cart: Cart?): Observable<Cart?> {
                return Observable.just(cart).map { savedCart ->
                        saveCartInternal(
                                this,
                                savedCart
                        )
                }
        }

        /**
         * Copies the list to a mutable one and runs the full saveAll path, so the carts are
         * filtered, sent to the host and merged with its reply.
         */
        override fun updateCarts(cartList: List<Cart>?): Observable<List<Cart>?> {
                return saveAll(cartList?.toMutableList())

        }

        /**
         * Emits the given list unchanged, with no DB or host access.
         */
        override fun syncCarts( data: List<Cart>?): Observable<List<Cart>?> {
                return Observable.just(data)
        }

        /**
         * Applies host-returned carts to the stored rows: disabled carts have their rows and
         * children marked disabled, enabled carts get server id, client data, add time and a
         * never-decreasing update time. Carts without a stored row are ignored, and an empty input
         * returns at once without events.
         */
        override fun saveCarts(cartList: List<Cart>) {
                if(cartList.isEmpty()) {
                        return
                }

                val cartMapById = HashMap<String, Cart>()

                // Keyed by clientId, so with duplicate client ids only the last cart is applied.
                for (cart in cartList) {
                        cartMapById[cart.clientId] = cart
                }

                if(cartMapById.isNotEmpty()){
                        // Only stored carts named in the input are loaded; their uid is matched
                        // back against the map keys below.
                        val dbCarts = criticalDBManager.queryBuilder(DBHostCart::class.java).where(DBHostCartDao.Properties.ClientId.`in`(cartMapById.keys)).list()

                        val orders = ArrayList<DBHostCart>()
                        val disabledOrders = ArrayList<DBHostCart>()
                        val orderItems = ArrayList<DBHostCartItem>()
                        val orderDiscounts = ArrayList<DBHostCartDiscount>()
                        val orderItemPrices = ArrayList<DBHostCartItemPrice>()
                        val orderPayments = ArrayList<DBHostCartExtraFee>()

                        val cartIds = ArrayList<String>()

                        if(dbCarts != null && dbCarts.isNotEmpty()) {
                                for (dbCart in dbCarts) {
                                        val returnCart = cartMapById[dbCart.uid]

                                        if(returnCart != null) {

                                                // A disabled cart's children are taken from the
                                                // stored row's relations, not from the incoming
                                                // cart, so every stored child is marked.
                                                if(!returnCart.enabled) {

                                                        // Disabled carts are cleared of enabled and
                                                        // collected together with their items, prices,
                                                        // discounts and extra fees for updateEntities below.
                                                        dbCart.enabled = false;
                                                        disabledOrders.add(dbCart);
                                                        cartIds.add(dbCart.uid);
                                                        if(dbCart.cartItems != null && !dbCart.cartItems.isEmpty()) {
                                                                orderItems.addAll(dbCart.cartItems);
                                                                for (item in dbCart.cartItems) {
                                                                        if(item.cartItemPrice != null) {
                                                                                orderItemPrices.add(item.cartItemPrice);
                                                                        }
                                                                }
                                                        }

                                                        if(dbCart.cartDiscounts != null && !dbCart.cartDiscounts.isEmpty()) {
                                                                orderDiscounts.addAll(dbCart.cartDiscounts);
                                                        }

                                                        if(dbCart.cartExtraFees != null && !dbCart.cartExtraFees.isEmpty()) {
                                                                orderPayments.addAll(dbCart.cartExtraFees);
                                                        }
                                                } else {

                                                        // These fields are copied from the host cart
                                                        // unconditionally, unlike the update time and
                                                        // Enabled below.
                                                        dbCart.serverId = returnCart.serverId;
                                                        dbCart.clientData = returnCart.clientData;
                                                        dbCart.addTime = returnCart.addTime;

                                                        // The update time only moves forward; an older updTime
                                                        // from the host never lowers it.
                                                        if(dbCart.updateTime < returnCart.updTime) {
                                                                dbCart.updateTime = returnCart.updTime;
                                                        }

                                                        // enabled is only ever cleared here, never set; it
                                                        // stays true only while the returned cart is
                                                        // enabled.
                                                        if(dbCart.enabled) {
                                                                dbCart.enabled = returnCart.enabled;
                                                        }

                                                        orders.add(dbCart)
                                                }
                                        }
                                }
                        }

                        // Enabled rows are written with insertAll, while disabled rows and their
                        // children go through updateEntities.
                        criticalDBManager.insertAll(orders)

                        criticalDBManager.updateEntities(disabledOrders)
                        criticalDBManager.updateEntities(orderItems)
                        criticalDBManager.updateEntities(orderItemPrices)
                        criticalDBManager.updateEntities(orderDiscounts)
                        criticalDBManager.updateEntities(orderPayments)

                        // Members of disabled carts are deleted outright rather than marked.
                        criticalDBManager.queryBuilder(DBHostCartMember::class.java).where(DBHostCartMemberDao.Properties.cartCid.`in`(cartIds)).buildDelete().executeDeleteWithoutDetachingEntities()

                        // All loaded rows are converted after the changes above, so the events
                        // carry the updated state of both enabled and disabled carts.
                        val updatedCarts = DBDataConverters.convert(dbCarts, false, CartConverters.slaveDBCartToCartConverter)

                        // The same pair of events as insertItems: a plain UPDATE and an
                        // UPDATE_FROM_SERVER marked as coming from the host.
                        eventBus.post(CartEvent(CartEvent.CartAction.UPDATE, updatedCarts))
                        eventBus.post(CartEvent(CartEvent.CartAction.UPDATE_FROM_SERVER, updatedCarts, CartEvent.EventSource.HOST))
                }
        }


        /**
         * Used when the host returns no cart list: every stored cart with a non-zero host id is
         * deleted with its children and announced as disabled, while carts with host id 0 are
         * kept.
         */
        private fun deleteUnsyncedCarts() {
                val toBeDeletedOrders = criticalDBManager.queryBuilder(DBHostCart::class.java)
                        .where(DBHostCartDao.Properties.HostId.notEq(0L))
                        .list()

                if (toBeDeletedOrders != null) {
                        val cartClientIds = ArrayList<String>()
                        val cartsForUI = ArrayList<Cart>()
                        for (order in toBeDeletedOrders) {
                                cartClientIds.add(order.uid)
                                // Carts are converted before deleteCartsByIds runs, because
                                // afterwards their rows are gone.
                                cartsForUI.add(CartConverters.toCart(order, false, false))
                        }

                        deleteCartsByIds(cartClientIds)

                        if (!cartsForUI.isEmpty()) {
                                for (cart in cartsForUI) {
                                        cart.enabled = false
                                }

                                eventBus.post(CartEvent(CartEvent.CartAction.UPDATE, cartsForUI))
                        }
                }
        }

        /**
         * Holds the pipeline steps; each takes the store explicitly and can reach its private
         * members because a companion object shares the class's private scope.
         */
        companion object {

                // Emits the carts of every RELOAD event that did not come from a normal source
                private fun subscribeCartEvents(
                    store: SlaveCartDataStoreImpl, emitter: Emitter<List<Cart>?>) {
                    // The initial null lets combineLatest in getSavedCarts emit before any event
                    // arrives.
                    emitter.onNext(null)
                    val cartsUpdateSubscriber: Subscription = store.eventBus.subscribe(
                        CartEvent::class.java,
                        object : Subscriber<CartEvent>() {
                            override fun onCompleted() {}

                            // Bus errors are ignored, so the emitter is never terminated from
                            // here.
                            override fun onError(e: Throwable) {}

                            override fun onNext(cartEvent: CartEvent) {
                                // Every cart event is logged by its action ordinal, including
                                // those that are not forwarded.
                                AppLog.logInfo(store.logTag + " add cart " + cartEvent.action.ordinal)

                                if (cartEvent.action === CartEvent.CartAction.RELOAD
                                    && cartEvent.source !== CartEvent.EventSource.NORMAL) {
                                    emitter.onNext(cartEvent.carts)
                                }
                            }
                        })

                    // Unsubscribing from the emitter removes the bus subscriber, so each
                    // subscription leaves no listener behind.
                    emitter.setCancellation { unregisterCartSubscriber(store, cartsUpdateSubscriber) }
                }

                private fun unregisterCartSubscriber(store: SlaveCartDataStoreImpl, cartsUpdateSubscriber: Subscription) {
                    store.eventBus.unsubscribe(CartEvent::class.java, cartsUpdateSubscriber)
                }


                /**
                 * Null-safe wrapper over the converter, passing false for both flags.
                 */
                private fun toCart(order: DBHostCart?): Cart? {
                        return if (order != null) CartConverters.toCart(order, false, false) else null
                }

                // Deletes the local carts missing from or disabled on the host, then fetches the changed ones
                private fun syncNetworkCarts(store: SlaveCartDataStoreImpl, list: List<Cart>?): Observable<List<CartPayload>?> {
                        val cartList = list
                        // A null host list is treated as having no carts: every host-known local
                        // cart is deleted and null packs are passed on, so reloadAfterSync just
                        // re-reads the DB.
                        if (cartList == null) {
                                AppLog.logInfo(store.logTag + " cartList is null ")
                                store.deleteUnsyncedCarts()
                                return Observable.just(null)
                        }
                        // With duplicate client ids the map keeps the last cart, while cartHostIds
                        // keeps every host id, duplicates included.
                        val cartsNetworkMap = HashMap<String, Cart>()
                        val cartHostIds = ArrayList<Long>()
                        for (cart in cartList) {
                                AppLog.logInfo(store.logTag + " network cart in cartList id: " + cart.clientId)
                                cartsNetworkMap[cart.clientId] = cart
                                cartHostIds.add(cart.hostId)
                        }
                        val deleteIds = ArrayList<String>()
                        val dbDeleteCarts = ArrayList<Cart>()
                        // Local rows whose client id the host did not list are deleted, whatever
                        // their Enabled flag.
                        val dbRemoveCarts = store.criticalDBManager.queryBuilder(DBHostCart::class.java)
                            .where(DBHostCartDao.Properties.ClientId.notIn(cartsNetworkMap.keys))
                            .list()
                        deleteIds.addAll(dbRemoveCarts.map { it.uid })
                        dbDeleteCarts.addAll(DBDataConverters.convert(dbRemoveCarts, false, CartConverters.slaveDBCartToCartConverter))
                        // Carts the host lists as disabled are deleted too, even if they were
                        // never stored.
                        val networkDeletedCarts = cartList.filter { !it.enabled }
                        dbDeleteCarts.addAll(networkDeletedCarts)
                        deleteIds.addAll(networkDeletedCarts.map { it.clientId })
                        AppLog.logInfo(store.logTag + " deleteIds size: " + deleteIds.size)
                        for (deleteId in deleteIds) {
                                AppLog.logInfo(store.logTag + " deleteId clientId: " + deleteId)
                        }
                        // Both groups are deleted in one pass and then announced together as
                        // disabled carts in a single UPDATE event.
                        store.deleteCartsByIds(deleteIds)
                        if (!dbDeleteCarts.isEmpty()) {
                                for (cart in dbDeleteCarts) {
                                        cart.enabled = false
                                }
                                store.eventBus.post(CartEvent(CartEvent.CartAction.UPDATE, dbDeleteCarts))
                        }
                        // Rows are matched to the host list by host id, but their update time is
                        // then compared through the client-id map.
                        val modifiedCarts =
                            store.criticalDBManager.queryBuilder(DBHostCart::class.java)
                                .where(DBHostCartDao.Properties.HostId.`in`(cartHostIds))
                                .list()
                        for (order in modifiedCarts) {
                                if (order.updateTime == cartsNetworkMap[order.uid]!!.updTime) {
                                        AppLog.logInfo(store.logTag + " cartIds.remove: " + order.uid + " hostId " + order.hostId)
                                        // A row whose stored update time equals the host's updTime is
                                        // already current, so its host id is dropped from the
                                        // fetch list. For example, with host ids [5, 7] where row
                                        // 7 has update time 12 and the host reports updTime 12, only
                                        // [5] is fetched. remove() takes the boxed Long as an
                                        // element, not as an index.
                                        cartHostIds.remove(order.hostId)
                                }
                        }
                        // When every cart is already current, no request is made and null packs
                        // are passed on.
                        return if (!cartHostIds.isEmpty()) store.tcpClientProxyService.fetchCartItemsByIds(cartHostIds) else Observable.just(null)
                }

                // Saves the fetched cart packs and reloads the carts from the DB
                private fun reloadAfterSync(store: SlaveCartDataStoreImpl, list: List<CartPayload>?): Observable<List<Cart>?> {
                        // A null pack list skips storing, so the DB is reloaded unchanged.
                        if (list != null) {
                                store.saveCartPackDetails(list)
                        }
                        return store.loadFromDB()
                }

                /**
                 * A null list passes through without an event.
                 */
                private fun postReloadEvent(store: SlaveCartDataStoreImpl, list: List<Cart>?): List<Cart>? {
                        if (list != null)
                                store.eventBus.post(CartEvent(CartEvent.CartAction.RELOAD, list))
                        return list
                }

                // Falls back to the DB unless the error is a network error with code -3
                private fun fallbackToDbOnError(store: SlaveCartDataStoreImpl, t: Throwable): Observable<List<Cart>?> {
                        if (t is NetworkException && t.errorCode == -3)
                                throw t
                        // Any other error is logged and replaced by the DB carts, so subscribers
                        // see the local list instead of the failure.
                        AppLog.logError(t.message)
                        return store.loadFromDB()
                }

                /**
                 * Logs each row's uid before converting, with no filtering.
                 */
                private fun convertDbCarts(store: SlaveCartDataStoreImpl, orderList: List<DBHostCart>): List<Cart> {
                        for (order in orderList) {
                                AppLog.logInfo(store.logTag + " query cart " + order.uid)
                        }
                        return DBDataConverters.convert(orderList, false, CartConverters.slaveDBCartToCartConverter)
                }

                /**
                 * Runs the shared loadByKeys utility over host carts by client id; called through
                 * fromCallable in loadByKeys.
                 */
                private fun loadByKeysInternal(store: SlaveCartDataStoreImpl, uids: List<String>?): List<Cart> {
                        return loadByKeys(
                            store.criticalDBManager, uids, DBHostCart::class.java,
                            DBHostCartDao.Properties.ClientId, CartConverters.slaveDBCartToCartConverter
                        )
                }

                /**
                 * Posts before returning, so listeners get the carts before the subscriber does.
                 */
                private fun postUpdateEvent(store: SlaveCartDataStoreImpl, carts: List<Cart>): List<Cart> {
                        store.eventBus.post(CartEvent(CartEvent.CartAction.UPDATE, carts))
                        return carts
                }

                // Loads from the DB when no valid cart is left, otherwise saves to the host
                private fun loadAfterFilter(store: SlaveCartDataStoreImpl, cleaned: List<Cart>): Observable<List<Cart>?> {
                        // An empty list here includes the case where the input was null or every
                        // cart was deleted by filterHostCarts.
                        return if (cleaned.isEmpty()) {
                                store.loadFromDB()
                        } else {
                                store.createOrUpdateOnServer(cleaned)
                        }
                }

                /**
                 * Sends the carts to the host without the empty-list shortcut of loadAfterFilter.
                 */
                private fun createOrUpdateRemoteCarts(store: SlaveCartDataStoreImpl, cleaned: List<Cart>): Observable<List<Cart>?> {
                        return store.createOrUpdateOnServer(cleaned)
                                .onErrorReturn { error -> logCartError(error) }
                }

                private fun logCartError(error: Throwable): List<Cart>? {
                        AppLog.logError("SlaveCartDataStore error:%s", error.message)
                        // onErrorReturn is used only to log; rethrowing means the error still
                        // propagates to the caller of calculateCartTotals.
                        throw error
                }

                /**
                 * The event is posted even when carts is null.
                 */
                private fun postCartUpdate(store: SlaveCartDataStoreImpl, carts: List<Cart>?): List<Cart>? {
                        store.eventBus.post(CartEvent(CartEvent.CartAction.UPDATE, carts))
                        return carts
                }

                // Deletes the local carts missing from or disabled on the host and returns the host ids still to fetch with all known client ids
                private fun collectCartIds(store: SlaveCartDataStoreImpl, list: List<Cart>?): Observable<FirstSecondPair<List<Long>, List<String>>> {
                        val cartList = list
                        // With a null host list, local host-known carts are deleted and a single
                        // null is emitted instead of a pair.
                        if (cartList == null) {
                                store.deleteUnsyncedCarts()
                                return Observable.just(null)
                        }
                        val cartsNetworkMap = HashMap<String, Cart>()
                        val cartHostIds = ArrayList<Long>()
                        for (cart in cartList) {
                                cartsNetworkMap[cart.clientId] = cart
                                cartHostIds.add(cart.hostId)
                        }
                        val deleteIds = ArrayList<String>()
                        val dbDeleteCarts = ArrayList<Cart>()
                        val dbRemoveCarts = store.criticalDBManager.queryBuilder(DBHostCart::class.java)
                            .where(DBHostCartDao.Properties.ClientId.notIn(cartsNetworkMap.keys))
                            .list()
                        deleteIds.addAll(dbRemoveCarts.map { it.uid })
                        dbDeleteCarts.addAll(DBDataConverters.convert(dbRemoveCarts, false, CartConverters.slaveDBCartToCartConverter))
                        val networkDeletedCarts = cartList.filter { !it.enabled }
                        dbDeleteCarts.addAll(networkDeletedCarts)
                        deleteIds.addAll(networkDeletedCarts.map { it.clientId })
                        store.deleteCartsByIds(deleteIds)
                        if (!dbDeleteCarts.isEmpty()) {
                                for (cart in dbDeleteCarts) {
                                        cart.enabled = false
                                }
                                store.eventBus.post(CartEvent(CartEvent.CartAction.UPDATE, dbDeleteCarts))
                        }
                        val modifiedCarts =
                            store.criticalDBManager.queryBuilder(DBHostCart::class.java)
                                .where(DBHostCartDao.Properties.HostId.`in`(cartHostIds))
                                .list()
                        // Same up-to-date check as syncNetworkCarts: a matching update time
                        // removes that host id from the list to fetch.
                        for (order in modifiedCarts) {
                                if (order.updateTime == cartsNetworkMap[order.uid]!!.updTime) {
                                        cartHostIds.remove(order.hostId)
                                }
                        }
                        // The second list holds every client id the host listed, including those
                        // of carts it reports as disabled.
                        return Observable.just(FirstSecondPair<List<Long>, List<String>>(cartHostIds, ArrayList(cartsNetworkMap.keys)))
                }

                /**
                 * Writes a locally edited cart with the converters' flag set to true, where the
                 * host-sync paths pass false.
                 */
                private fun saveCartInternal(store: SlaveCartDataStoreImpl, savedCart: Cart?): Cart? {
                        if (savedCart == null) return null
                        // A disabled cart with no server id, such as enabled false and serverId 0,
                        // has its children deleted but keeps a cart row written from it; a
                        // disabled cart with serverId 7 takes the else branch and keeps all its
                        // children.
                        if (!savedCart.enabled && savedCart.serverId <= 0) {
                                val ids = ArrayList<String>()
                                ids.add(savedCart.clientId)
                                // false keeps the item price rows out of the insertEntities call
                                // in deleteCartsByIds.
                                store.deleteCartsByIds(ids, false)
                                store.criticalDBManager.insert(CartConverters.fromCart(savedCart, true))
                        } else {
                                // Cart, items, discounts, member, extra fees and prices are each
                                // written in full from the cart's current lists.
                                store.criticalDBManager.insert(CartConverters.fromCart(savedCart, true))
                                store.criticalDBManager.insertAll(DBDataConverters.convert(savedCart.cartItems, true, CartConverters.fromCartItem()))
                                store.criticalDBManager.insertAll(DBDataConverters.convert(savedCart.cartCharges, true, CartConverters.fromCartDiscount()))
                                val savedMember = savedCart.membership
                                store.criticalDBManager.insert(CartConverters.fromMemberData(savedMember, true))
                                store.criticalDBManager.insertAll(DBDataConverters.convert(savedCart.cartModifiers, true, CartConverters.fromCartExtraFee()))
                                store.saveCartItemPrices(savedCart, true)
                        }
                        return savedCart
                }


        // Deletes disabled carts the host never knew of and returns the rest
        private fun filterHostCarts(cartList: List<Cart>?, store: SlaveCartDataStoreImpl): MutableList<Cart> {
                val deleteCartList = ArrayList<Cart>()
                val saveCartList = ArrayList<Cart>()

                if (cartList != null) {
                        for (cart in cartList) {
                                // For example, a disabled cart with host id 0 and server id 0 is
                                // deleted locally; a disabled cart with host id 5 is kept so the
                                // host can learn of it; every enabled cart is kept.
                                if (!cart.enabled && cart.hostId <= 0 && cart.serverId <= 0) {
                                        deleteCartList.add(cart)
                                } else {
                                        saveCartList.add(cart)
                                }
                        }
                }

                if (!deleteCartList.isEmpty()) {
                        val cartIds = ArrayList<String>()
                        for (cart in deleteCartList) {
                                cartIds.add(cart.clientId)
                        }


                        // Logs the client ids of the carts about to be deleted, in input order.
                        AppLog.logInfo("SlaveCartDataStore host slave delete carts [" + cartIds.joinToString(", ") + "] before update them")

                        store.deleteCartsByIds(cartIds)
                }
                return saveCartList
        }

                /**
                 * Merges only when the host sent back packs; a null or empty reply yields an empty
                 * list rather than the carts that were sent.
                 */
                private fun mergeCartLists(
                    store: SlaveCartDataStoreImpl,
                    cartList: List<Cart>,
                    cartPackList: List<CartPayload>?
                ): Observable<List<Cart>?> {
                        val validCartList = ArrayList<Cart>()
                        if (cartPackList != null && !cartPackList.isEmpty()) {
                                val savedCarts = store.mergeCartPacks(cartList, cartPackList)
                                validCartList.addAll(savedCarts)
                        }
                        return Observable.just(validCartList)
                }

        // Prefers the carts of the latest reload event over the DB carts
        private fun selectCartList(list: List<Cart>?, pair: List<Cart>?): List<Cart>? {
            // Until the first qualifying RELOAD, changedList is the initial null from
            // subscribeCartEvents, so the DB list is used.
            return pair ?: list
        }

        /**
         * A null map means there were no logs, so the result is true with no DB access.
         */
        private fun updatePrintCountsFromMap(store: SlaveCartDataStoreImpl, printLogMap: Map<String, PrintLog>?): Observable<Boolean?> {
            if (printLogMap == null) {
                return Observable.just(true)
            }

            // Loads only the rows named in the logs, including disabled ones, since Enabled is not
            // filtered.
            return store.criticalDBManager.queryBuilder(DBHostCart::class.java)
                .where(DBHostCartDao.Properties.ClientId.`in`(printLogMap.keys))
                .rx()
                .list()
                .map { orders -> applyPrintCounts(store, printLogMap, orders) }
        }

        // Raises the print count of each cart to its print log's count and emits the changed carts
        private fun applyPrintCounts(store: SlaveCartDataStoreImpl, printLogMap: Map<String, PrintLog>, orders: List<DBHostCart>?): Boolean {
            val updatedOrders = ArrayList<DBHostCart>()
            if (orders != null) {
                for (order in orders) {
                    val printLog = printLogMap[order.uid]
                    // A row without a log is compared against 0, so it is never changed; a row at
                    // 1 with a log of 3 becomes 3, while a row at 5 with a log of 2 stays 5.
                    val printingCount = printLog?.printingCount ?: 0
                    if (order.printingCount < printingCount) {
                        order.printingCount = printingCount
                        updatedOrders.add(order)
                    }
                }
            }
            if (!updatedOrders.isEmpty()) {
                // Only raised rows are written and announced, so the event is skipped when nothing
                // changed.
                store.criticalDBManager.insertAll(updatedOrders)
                val dbDataList = DBDataConverters.convert(updatedOrders, false, CartConverters.slaveDBCartToCartConverter)
                store.eventBus.post(CartEvent(CartEvent.CartAction.UPDATE_PRINT_COUNT, dbDataList, CartEvent.EventSource.NORMAL))
            }
            // The result is always true once the rows are processed.
            return true
        }

        }
}
