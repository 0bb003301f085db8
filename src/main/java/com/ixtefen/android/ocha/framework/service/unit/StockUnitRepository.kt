/*
 * Reads and writes stock units through a greenDAO session and a remote API, and every list it
 * returns comes from loadFromDB: enabled rows sorted by name. getAll picks a server sync when the
 * network is up and a plain DB read when it is not. loadSynced fetches changes since a stored
 * version, writes them and stores the new version. saveAll sends units to the server, writes back
 * those the server echoed and then reloads. Both write paths call reloadLinkedIngredients, and
 * saveAll posts the StockUnitEvent that loadUnsynced listens for after its first load.
 */
package com.ixtefen.android.ocha.framework.service.unit

import com.ixtefen.android.ocha.domain.communication.EventBus
import com.ixtefen.android.ocha.domain.communication.event.IngredientListEvent
import com.ixtefen.android.ocha.domain.communication.event.ItemPrinterEvent
import com.ixtefen.android.ocha.domain.communication.event.StockUnitEvent
import com.ixtefen.android.ocha.domain.interactor.stockunit.datastore.StockUnitDataStore
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit
import com.ixtefen.android.ocha.domain.util.AppLog
import com.ixtefen.android.ocha.domain.util.SyncKeys
import com.ixtefen.android.ocha.framework.db.DBDataConverters
import com.ixtefen.android.ocha.framework.db.DbSession
import com.ixtefen.android.ocha.framework.db.model.DBIngredientData
import com.ixtefen.android.ocha.framework.db.model.DBIngredientDataDao
import com.ixtefen.android.ocha.framework.db.model.DBItem
import com.ixtefen.android.ocha.framework.db.model.DBItemDao
import com.ixtefen.android.ocha.framework.db.model.DBStockUnit
import com.ixtefen.android.ocha.framework.db.model.DBStockUnitDao
import com.ixtefen.android.ocha.framework.service.base.BaseDbService
import com.ixtefen.android.ocha.framework.utils.NetworkUtils
import org.greenrobot.greendao.query.QueryBuilder
import rx.Emitter
import rx.Observable
import rx.Subscriber
import java.util.ArrayList
import java.util.HashMap

/**
 * Keeps stock units in the local database in step with the server and posts StockUnitEvent,
 * IngredientListEvent and ItemPrinterEvent so open screens refresh after a write.
 */
class StockUnitRepository(dbManager: DbSession, eventBus: EventBus, private val stockUnitAPI: StockUnitApi) : BaseDbService(dbManager, eventBus),
    StockUnitDataStore {

    /**
     * rx().list() runs the query on subscription and emits a single list, which is then converted
     * to domain StockUnit objects.
     */
    private fun loadFromDB(): Observable<List<StockUnit>> {
        return (daoSession
            .queryBuilder(DBStockUnit::class.java) as QueryBuilder<DBStockUnit>)
            .where(DBStockUnitDao.Properties.Enabled.eq(true))
            .orderAsc(DBStockUnitDao.Properties.Name)
            .rx()
            .list()
            .map {
                toStockUnits(it)
            }
    }

    private fun toStockUnits(dbStockUnits: List<DBStockUnit>): List<StockUnit> {
        return DBDataConverters.convertList(dbStockUnits, false, DBDataConverters.dbStockUnitConverter)
    }

    // Copies the server's data onto the matching local stock units and returns those that matched
    private fun mergeStockUnits(serverStockUnits: List<StockUnit>, stockUnitDelta: List<StockUnit>?): List<StockUnit> {
        // Keyed by clientId, so if two sent units share a clientId the later one is the one
        // updated and returned.
        val serverLookup = HashMap<String, StockUnit>()
        val result = mutableListOf<StockUnit>()

        serverStockUnits.forEach {
            serverLookup[it.clientId] = it
        }

        if (stockUnitDelta != null) {
            for (delta in stockUnitDelta) {
                // Delta entries whose clientId was not sent are dropped, and a null delta gives an
                // empty list; sending A and B with a delta of B and C returns only B, updated.
                val stockUnit = serverLookup[delta.clientId] ?: continue
                stockUnit.updateFrom(delta)
                result.add(stockUnit)
            }
        }

        return result
    }

    /**
     * Turns bus events into a stream: each StockUnitEvent carrying a non-null list is emitted. The
     * stream never completes on its own, and BUFFER holds events until a slow consumer catches up.
     */
    private fun subscribeDBChange(): Observable<List<StockUnit>> {
        return Observable.create<List<StockUnit>>({ emitter ->
            val subscription = communication.subscribe(
                StockUnitEvent::class.java,
                object : Subscriber<StockUnitEvent>() {
                    override fun onCompleted() {}
                    override fun onError(e: Throwable) {}
                    override fun onNext(event: StockUnitEvent?) {
                        if (event != null && event.stockUnits != null) {
                            emitter.onNext(event.stockUnits)
                        }
                    }
                }
            )
            // Cancelling the stream also removes the bus subscriber, so it does not outlive its
            // observer.
            emitter.setCancellation { communication.unsubscribe(StockUnitEvent::class.java, subscription) }
        }, Emitter.BackpressureMode.BUFFER)
    }

    /**
     * unique() emits the one row matching clientId, converted with toStockUnit.
     */
    override fun getById(clientId: String?): Observable<StockUnit> {
        return (daoSession.queryBuilder(DBStockUnit::class.java) as QueryBuilder<DBStockUnit>).where(DBStockUnitDao.Properties.ClientId.eq(clientId))
            .rx().unique()
            .map { it ->
                val stockUnit = DBDataConverters.toStockUnit(it)
                stockUnit
            }
    }

    override fun getAll(): Observable<List<StockUnit>> {
        // Connectivity is checked when getAll is called, not when the result is subscribed.
        return if (NetworkUtils.isNetworkConnected()) {
            loadSynced()
        } else {
            loadFromDB()
        }
    }

    override fun loadUnsynced(): Observable<List<StockUnit>> {
        // concat subscribes to bus events only after getAll completes, so events posted during the
        // first load are missed; after that the stream stays open.
        return Observable.concat(getAll(), subscribeDBChange())
    }

    override fun saveAll(stockUnits: List<StockUnit>?): Observable<List<StockUnit>> {
        // A null list emits a single null and never reaches the server.
        if (stockUnits == null) return rx.Observable.just(null)

        return stockUnitAPI.createOrUpdate(stockUnits)
            .flatMap { stockUnitResult ->
                val deltaList = stockUnitResult?.stockUnits
                // IDs come from the sent list, not the server delta, so linked ingredients and
                // items are refreshed for every sent unit.
                val updatedIngredientsClientIds = ArrayList<String>()
                updatedIngredientsClientIds.addAll(stockUnits.map { it.clientId })
                // Only sent units the server echoed back in its delta are written here.
                daoSession.insertAll(DBDataConverters.convertList(mergeStockUnits(stockUnits, deltaList), false, DBDataConverters.stockUnitToDbConverter))
                saveSyncChanges(stockUnitResult)
                reloadLinkedIngredients(updatedIngredientsClientIds)
                loadFromDB()
            }
            .doOnNext {
                // Posting here feeds every open loadUnsynced stream.
                communication.post(StockUnitEvent(it))
            }
    }

    override fun loadSynced(): Observable<List<StockUnit>> {
        return Observable
            .fromCallable { getLongSetting(SyncKeys.SyncType.STOCK_UNIT_VERSION) }
            .flatMap { version -> stockUnitAPI.getStockUnits(version) }
            .flatMap {
                val list = it?.stockUnits
                if (list != null) {
                    val updatedIngredientsClientIds = ArrayList<String>()
                    for (stockUnit in list) {
                        updatedIngredientsClientIds.add(stockUnit.clientId)
                    }
                    daoSession.insertAll(DBDataConverters.convertList(list, false, DBDataConverters.stockUnitToDbConverter))
                    reloadLinkedIngredients(updatedIngredientsClientIds)
                }

                // Rows are written whenever a list arrives, but the version advances only on a
                // successful result.
                if (it != null && it.isSuccess()) {
                    putLongSetting(SyncKeys.SyncType.STOCK_UNIT_VERSION, it.stockUnitVersion)
                }

                loadFromDB()
            }
            .onErrorResumeNext {
                loadFromDB()
            }
    }

    /**
     * Runs synchronously inside the caller's flatMap, before the final DB reload.
     */
    private fun reloadLinkedIngredients(updatedItemsClientIds: List<String>) {
        if (updatedItemsClientIds.isEmpty()) {
            return
        }

        // This query only checks whether any enabled ingredient uses one of the units.
        val linkedDbIngredients = (daoSession.queryBuilder(DBIngredientData::class.java) as QueryBuilder<DBIngredientData>)
            .where(
                DBIngredientDataDao.Properties.UnitCid.`in`(updatedItemsClientIds),
                DBIngredientDataDao.Properties.Enabled.eq(true)
            )
            .list()

        if (linkedDbIngredients != null && linkedDbIngredients.size > 0) {
            // When one does, the whole enabled ingredient list is posted, sorted by name, not just
            // the linked ones.
            val ingredients = (daoSession.queryBuilder(DBIngredientData::class.java) as QueryBuilder<DBIngredientData>)
                .where(
                    DBIngredientDataDao.Properties.Enabled.eq(true)
                )
                .orderAsc(DBIngredientDataDao.Properties.Name)
                .list()
                .let { DBDataConverters.convertList(it, false, DBDataConverters.dbIngredientConverter) }

            communication.post(IngredientListEvent(ingredients))
        }

        // Items are posted even when none match, so listeners receive an empty list.
        val items =
            (daoSession.queryBuilder(DBItem::class.java) as QueryBuilder<DBItem>)
                .where(
                    DBItemDao.Properties.UnitCid.`in`(updatedItemsClientIds),
                    DBItemDao.Properties.Enabled.eq(true)
                )
                .list()
                .let { DBDataConverters.convertList(it, false, DBDataConverters.dbItemConverter) }
        communication.post(ItemPrinterEvent(items))
        AppLog.logDebug("reloadLinkedIngredients item size ${items.size}")
    }
}
