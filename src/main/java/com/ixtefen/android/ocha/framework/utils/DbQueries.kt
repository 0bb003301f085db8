package com.ixtefen.android.ocha.framework.utils

import com.ixtefen.android.ocha.framework.db.DBDataConverters
import com.ixtefen.android.ocha.framework.db.DbSession
import com.ixtefen.android.ocha.framework.db.EntityMapper
import org.greenrobot.greendao.Property

/**
 * The rows of [entityClass] whose [keyProperty] is one of [keys], converted with [converter];
 * no keys give an empty list.
 */
fun <S, T> loadByKeys(
    db: DbSession,
    keys: List<String>?,
    entityClass: Class<S>,
    keyProperty: Property,
    converter: EntityMapper<in S, out T>
): MutableList<T> {
    if (keys.isNullOrEmpty()) {
        return ArrayList()
    }
    val rows = db.queryBuilder(entityClass).where(keyProperty.`in`(keys)).list()
    return ArrayList(DBDataConverters.convert(rows, false, converter))
}
