/*
 * Looks up one staff row by its server id in the local database and converts it to an Employee,
 * serving as the host's SlaveSessionStore.
 */
package com.ixtefen.android.ocha.framework.service.host.staff

import com.ixtefen.android.ocha.domain.interactor.host.repo.SlaveSessionStore
import com.ixtefen.android.ocha.domain.interactor.user.Employee
import com.ixtefen.android.ocha.domain.util.AppLog
import com.ixtefen.android.ocha.framework.db.DBDataConverters
import com.ixtefen.android.ocha.framework.db.DbSession
import com.ixtefen.android.ocha.framework.db.model.DBStaff
import com.ixtefen.android.ocha.framework.db.model.DBStaffDao
import org.greenrobot.greendao.query.QueryBuilder

class StaffInfoProvider(
    private val dbManager: DbSession
    ) : SlaveSessionStore {

    override fun getSlaveSession(serverId: Long): Employee {
        AppLog.logDebug("query staff info using serverId $serverId")

        // greenDAO's unique() returns null when no row matches and throws when more than one row
        // does.
        return DBDataConverters.toEmployee(
            dbManager.queryBuilder(DBStaff::class.java).where(
                DBStaffDao.Properties.serverId.eq(serverId))
                .unique()
        )
    }
}
