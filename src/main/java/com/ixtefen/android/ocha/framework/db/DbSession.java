/*
 * Declares the persistence operations callers use on top of a greenDAO DaoSession. These cover
 * running a Query or opening a QueryBuilder for an entity class, and inserting, saving, updating
 * and deleting single objects or lists, plus a no-argument deleteAll. It also exposes one object
 * or a list as an RxJava Observable. DbModule hands out DbSessionImpl as the implementation.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.framework.db.model.DaoSession;
import java.util.List;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;

public interface DbSession {
    DaoSession getDaoSession();

    <T> List<T> queryList(Query<T> qb);

    <T> QueryBuilder<T> queryBuilder(Class<T> entityClass);

    void insertEntity(Class<? extends Object> clazz, Object set);

    void insertEntities(Class<? extends Object> clazz, List<? extends Object> list);

    void insert (Object object);

    void insertAll(List<? extends Object> list);

    void save(Object object);

    void save(List<? extends Object> list);

    void deleteAll();

    void delete(Object object);

   void deleteEntities(List<? extends Object> list);

    <T> Observable<T> observeEntity(T object);

    <T> Observable<Iterable<T>> observeEntities(List<T> list);

    public void update (Object object);

    public void updateEntities(List<? extends Object> list);
}
