package com.ixtefen.android.ocha.framework.db;

import android.content.Context;
import com.ixtefen.android.ocha.framework.db.model.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.OchaDaoMaster;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import rx.Observable;

/**
 * {@link DbSession} over one greenDAO session. Built from a database name, the database is opened
 * through {@link SlaveOpenHelper} on first use; built from a {@link DaoSession}, it works on that
 * session.
 *
 * <p>Writes store whole rows: insert, insertAll and save replace a row with the same key; the list
 * operations run in one transaction. insertEntity and insertEntities take keys, not entities: they
 * remove the rows with those keys.
 */
public class DbSessionImpl implements DbSession {

    private final Context context;
    private final String databaseName;
    private DaoSession daoSession;

    public DbSessionImpl(Context context, String databaseName) {
        this.context = context;
        this.databaseName = databaseName;
    }

    public DbSessionImpl(DaoSession daoSession) {
        this.context = null;
        this.databaseName = null;
        this.daoSession = daoSession;
    }

    /**
     * Scope of the entities this session hands out; a session built on a name caches them by key.
     */
    protected IdentityScopeType getIdentityScopeType() {
        return IdentityScopeType.Session;
    }

    @Override
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            SlaveOpenHelper helper = new SlaveOpenHelper(context, databaseName, null);
            daoSession = new OchaDaoMaster(helper.getWritableDb()).newSession(getIdentityScopeType());
        }
        return daoSession;
    }

    @Override
    public <T> List<T> queryList(Query<T> qb) {
        return qb.forCurrentThread().list();
    }

    @Override
    public <T> QueryBuilder<T> queryBuilder(Class<T> entityClass) {
        return getDaoSession().queryBuilder(entityClass);
    }

    @Override
    public void insertEntity(Class<? extends Object> clazz, Object set) {
        daoOf(clazz).deleteByKey(set);
    }

    @Override
    public void insertEntities(final Class<? extends Object> clazz, final List<? extends Object> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        daoOf(clazz).deleteByKeyInTx((List<Object>) list);
    }

    /**
     * A null row (a cart without a member, an item without a price) is not written.
     */
    @Override
    public void insert(Object object) {
        if (object != null) {
            getDaoSession().insertOrReplace(object);
        }
    }

    @Override
    public void insertAll(List<? extends Object> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        final Map<AbstractDao<Object, Object>, List<Object>> groups = byDao(list);
        getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<AbstractDao<Object, Object>, List<Object>> entry : groups.entrySet()) {
                    entry.getKey().insertOrReplaceInTx(entry.getValue());
                }
            }
        });
    }

    @Override
    public void save(Object object) {
        insert(object);
    }

    @Override
    public void save(List<? extends Object> list) {
        insertAll(list);
    }

    /**
     * Removes every row of every table of this database.
     */
    @Override
    public void deleteAll() {
        final DaoSession session = getDaoSession();
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                for (AbstractDao<?, ?> dao : session.getAllDaos()) {
                    dao.deleteAll();
                }
            }
        });
    }

    @Override
    public void delete(Object object) {
        getDaoSession().delete(object);
    }

    @Override
    public void deleteEntities(List<? extends Object> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        final Map<AbstractDao<Object, Object>, List<Object>> groups = byDao(list);
        getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<AbstractDao<Object, Object>, List<Object>> entry : groups.entrySet()) {
                    entry.getKey().deleteInTx(entry.getValue());
                }
            }
        });
    }

    @Override
    public <T> Observable<T> observeEntity(T object) {
        return ((AbstractDao<T, Object>) daoOf(object.getClass())).rx().insertOrReplace(object);
    }

    @Override
    public <T> Observable<Iterable<T>> observeEntities(List<T> list) {
        if (list == null || list.isEmpty()) {
            return Observable.<Iterable<T>>just(list == null ? new ArrayList<T>() : list);
        }
        return ((AbstractDao<T, Object>) daoOf(list.get(0).getClass())).rx().insertOrReplaceInTx(list);
    }

    @Override
    public void update(Object object) {
        getDaoSession().update(object);
    }

    @Override
    public void updateEntities(List<? extends Object> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        final Map<AbstractDao<Object, Object>, List<Object>> groups = byDao(list);
        getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<AbstractDao<Object, Object>, List<Object>> entry : groups.entrySet()) {
                    entry.getKey().updateInTx(entry.getValue());
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private AbstractDao<Object, Object> daoOf(Class<?> entityClass) {
        return (AbstractDao<Object, Object>) getDaoSession().getDao(entityClass);
    }

    /**
     * Groups the entities by the DAO of their class, keeping their order within each group.
     */
    private Map<AbstractDao<Object, Object>, List<Object>> byDao(List<? extends Object> list) {
        Map<AbstractDao<Object, Object>, List<Object>> groups = new LinkedHashMap<>();
        for (Object entity : list) {
            if (entity == null) {
                // a null entry (an item without a price) is skipped, as insert skips a null row
                continue;
            }
            AbstractDao<Object, Object> dao = daoOf(entity.getClass());
            List<Object> group = groups.get(dao);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(dao, group);
            }
            group.add(entity);
        }
        return groups;
    }
}
