/*
 * Sends print logs to the server and, when a send fails, stores them locally as dirty rows.
 * clearPrintLogs later re-uploads those dirty rows in batches of 30 and deletes each batch once
 * the server accepts it. Logs for a set of order ids are also fetched, and the returned version is
 * recorded in SettingStore. Results are Rx Observables, with a null list emitted when nothing is
 * available.
 */
package com.ixtefen.android.ocha.framework.service.printlog

import com.ixtefen.android.ocha.domain.communication.EventBus
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException
import com.ixtefen.android.ocha.domain.exception.NetworkException
import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse
import com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog
import com.ixtefen.android.ocha.framework.db.DBDataConverters
import com.ixtefen.android.ocha.framework.db.DbSession
import com.ixtefen.android.ocha.framework.db.model.DBPrintLog
import com.ixtefen.android.ocha.framework.db.model.DBPrintLogDao
import com.ixtefen.android.ocha.framework.service.slave.SettingStore
import org.greenrobot.greendao.query.QueryBuilder
import rx.Observable
import rx.functions.Func1

class PrintLogRepository(
    private val dbManager: DbSession,
    private val eventBus: EventBus,
    private val printLogRequest: PrintLogClient
) : PrintLogDataStore {

    override fun addPrintLogsToServer(printLogs: List<PrintLog>?): Observable<Boolean> {
        if (printLogs == null) {
            // A null list counts as success without sending any request.
            return Observable.just(true)
        }
        // Both an unsuccessful response and a request error end in a local save with dirty = true,
        // so the caller sees true either way and the rows wait for clearPrintLogs.
        return printLogRequest.addPrintLogs(printLogs)
            .flatMap { response ->
                if (response != null && response.isSuccess) {
                    Observable.just(true)
                } else {
                    savePrintLogsToDB(printLogs, true)
                }
            }.onErrorResumeNext { savePrintLogsToDB(printLogs, true) }
    }

    fun savePrintLogsToDB(printLogs: List<PrintLog>?, dirty: Boolean): Observable<Boolean> {
        // The insert happens when this method is called, not when the result is subscribed to; a
        // null list saves nothing.
        printLogs?.let { list ->
            dbManager.insertAll(
                DBDataConverters.convertToList(
                    list,
                    dirty,
                    DBDataConverters.printLogToDbPrintLogConverter
                )
            )
        }
        // Always true, whether or not anything was inserted.
        return Observable.just(true)
    }

    override fun loadPrintLogs(
        order_ids: List<String>?,
        printLogVersion: Long,
        version: Int
    ): Observable<List<PrintLog>> {
        // A null or empty id list emits null without sending a request.
        if (order_ids.isNullOrEmpty()) {
            return Observable.just<List<PrintLog>>(null)
        }

        // Any request error becomes null here, which the flatMap treats like an unsuccessful
        // response, so the stream emits null instead of failing.
        return printLogRequest.getPrintLogs(order_ids, printLogVersion, version)
            .onErrorReturn { null }
            .flatMap { response ->
                if (response != null && response.isSuccess && !response.printingLogs.isNullOrEmpty()) {
                    // The version is stored only when logs came back non-empty, so an empty reply
                    // leaves DATA_VERSION_PRINT_LOG unchanged.
                    SettingStore.putLong(
                        dbManager, "DATA_VERSION_PRINT_LOG", response.printingLogVersion
                    )
                    Observable.just(response.printingLogs)
                } else {
                    Observable.just<List<PrintLog>>(null)
                }
            }
    }

    override fun clearPrintLogs(): Observable<Boolean> {
        // Clearing means uploading every dirty row; rows are removed only as their batch succeeds.
        return loadPendingPrintLogs()
    }

    private fun loadPendingPrintLogs(): Observable<Boolean> {
        val pendingPrintLogs =
            (dbManager.queryBuilder(DBPrintLog::class.java) as QueryBuilder<DBPrintLog>)
                .where(DBPrintLogDao.Properties.dirty.eq(true))
                .rx().list()
        // rx().list() emits the whole query result once, so this flatMap runs once with every
        // dirty row.
        return pendingPrintLogs.flatMap { dbPrintLog ->
            val temp = DBDataConverters.convertToList(
                dbPrintLog,
                false,
                DBDataConverters.dbPrintLogToPrintLogConverter
            )

            if (!temp.isNullOrEmpty()) {
                // For example, 65 logs give offset 65 / 30 = 2, and the remainder of 5 raises it
                // to 3, giving batches [0,30), [30,60) and [60,65).
                if (temp.size > 30) {
                    // upload in batches of 30, one batch after the other
                    var offset: Int = temp.size / 30
                    if (temp.size % 30 != 0) {
                        offset++
                    }
                    var o = Observable.just(true)
                    for (i in 0 until offset) {
                        val from = i * 30
                        val max =
                            if (from + 30 <= temp.size) from + 30 else temp.size
                        val subPrintRecordList = temp.subList(from, max)

                        // concatMap starts the next upload only after the previous one emits and
                        // ignores its Boolean, so a false batch does not stop later ones. A
                        // rethrown error ends the chain, and the final emission is the last
                        // batch's result.
                        o = o.concatMap(Func1<Boolean, Observable<Boolean>> { uploadPrintLogs(subPrintRecordList) })
                    }
                    o
                } else {
                    uploadPrintLogs(temp)
                }
            } else {
                Observable.just(true)
            }
        }
    }

    private fun uploadPrintLogs(page: List<PrintLog>): Observable<Boolean> {
        return printLogRequest.addPrintLogs(page)
            .onErrorReturn {
                // a network error with code -1 counts as no response, any other error is rethrown
                if (it != null && it is NetworkException && it.errorCode == -1)
                    null as ApiResponse?
                else if (it != null)
                    throw it as BaseRuntimeException
                else
                    null
            }
            .flatMap { response ->
                if (response != null && response.isSuccess) {
                    (dbManager.queryBuilder(DBPrintLog::class.java) as QueryBuilder<DBPrintLog>)
                        .where(DBPrintLogDao.Properties.clientId.`in`(page.map { it.clientId }))
                        .buildDelete().executeDeleteWithoutDetachingEntities()
                    // Reached only after every stored row whose clientId appears in this page is
                    // deleted; rows outside the page stay dirty for the next clear.
                    Observable.just(true)
                } else {
                    // A failed or missing response deletes nothing, so these rows stay dirty for a
                    // later attempt.
                    Observable.just(false)
                }
            }
    }
}
