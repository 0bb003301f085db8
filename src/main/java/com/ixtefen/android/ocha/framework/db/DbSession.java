package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.framework.db.model.DaoSession;
import java.util.List;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;

/**
 * Database access used by the db layer; implemented by DbSessionImpl.
 */
public interface DbSession {
    DaoSession getDaoSession();

    List<? extends Object> queryList(Query<? extends Object> qb);

    QueryBuilder<?> queryBuilder(Class<? extends Object> entityClass);

    void insertEntity(Class<? extends Object> clazz, Object set);

    void insertEntities(Class<? extends Object> clazz, List<? extends Object> list);

    void insert (Object object);

    void insertAll(List<? extends Object> list);

    void deleteAll();

    void delete(Object object);

   void deleteEntities(List<? extends Object> list);

    Observable<?> observeEntity(Object object);

    Observable<? extends Iterable<?>> observeEntities(List<? extends Object> list);

    public void update (Object object);

    public void updateEntities(List<? extends Object> list);
}
