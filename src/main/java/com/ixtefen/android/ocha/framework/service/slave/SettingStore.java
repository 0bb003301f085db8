/*
 * Reads and writes long values by string key through the version DAO, storing each value as a
 * SequenceCounter row.
 */
package com.ixtefen.android.ocha.framework.service.slave;

import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.SequenceCounter;

/**
 * Stores long values by key in the database.
 */
public final class SettingStore {

  public static final long getLong(final DbSession dbManager, final String key) {
    SequenceCounter load = (SequenceCounter) dbManager.getDaoSession().getVersionDao().load(key);
    // A missing key reads as 0, so callers cannot tell an absent entry from a stored 0.
    return load == null ? 0 : load.getLastValue();
  }

  public static final void putLong(final DbSession dbManager, final String key, final long value) {
    SequenceCounter update = new SequenceCounter();
    update.setSequenceName(key);
    update.setLastValue(value);
    // Each write also stamps the current time next to the value.
    update.setUpdatedAt(TimeUtils.currentTime());
    dbManager.getDaoSession().getVersionDao().save(update);
  }

}
