/*
 * Keeps an in-memory cache of table areas, keyed by area clientId in insertion order, in step with
 * a TableAreaRepository. The constructor starts subscribeToStore. It loads every area from
 * getAllAreas, stamps each table with its area name, sorts tables by serverId and caches the
 * areas. It then follows getActiveArea events that add, update or remove single areas. Each
 * processed event sends a signal through changeNotifier, which observeAllAreaTables and
 * observeTablesByAreaId turn into debounced snapshots made of copies. The map itself is only
 * touched under a read-write lock.
 */
package com.ixtefen.android.ocha.domain.interactor.tablearea;

import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableData;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class TableAreaManager {

    private final TableAreaRepository dataStore;
    /**
     * Cached areas by clientId, in the order they were first inserted; it is only read or written
     * while readLock or writeLock is held.
     */
    private final LinkedHashMap<String, TableAreaData> tableAreaMap;
    // signals every processed table area event to the observers
    private final rx.subjects.PublishSubject<String> changeNotifier;
    private final Scheduler scheduler;
    /**
     * Both locks come from one ReentrantReadWriteLock, so several readers may hold the read lock
     * at once, while a writer excludes readers and other writers.
     */
    private final ReentrantReadWriteLock.ReadLock readLock;
    private final ReentrantReadWriteLock.WriteLock writeLock;
    /**
     * The current store subscription; it is null after stop.
     */
    private Subscription subscription;

    public TableAreaManager(TableAreaRepository dataStore, JobExecutor batchExecutor) {
        this.dataStore = dataStore;
        this.tableAreaMap = new LinkedHashMap<>();
        // A PublishSubject replays nothing, so a later observer gets its first snapshot from its
        // own startWith, not from earlier signals.
        this.changeNotifier = rx.subjects.PublishSubject.create();

        // Both the initial load and every area event are observed on this executor-backed
        // scheduler, so cache updates happen on its threads, one event at a time and in order.
        Scheduler batchScheduler = Schedulers.from((Executor) batchExecutor);

        this.scheduler = batchScheduler;

        ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
        ReentrantReadWriteLock.ReadLock rl = rwl.readLock();
        this.readLock = rl;
        ReentrantReadWriteLock.WriteLock wl = rwl.writeLock();
        this.writeLock = wl;

        // Subscribing here means the cache starts filling as soon as the manager exists; stop
        // clears it and unsubscribes, and restart subscribes again.
        subscribeToStore();
    }

    /**
     * Returns the cached instance itself, not a copy, so callers that change it change the cache;
     * the read lock covers only the lookup.
     */
    private final TableAreaData getCachedArea(String areaId) {
        this.readLock.lock();
        try {
            return this.tableAreaMap.get(areaId);
        } finally {
            this.readLock.unlock();
        }
    }

    private final void clearCache() {
        this.writeLock.lock();
        try {
            this.tableAreaMap.clear();
        } finally {
            this.writeLock.unlock();
        }
    }

    /**
     * Returns the removed area, or null when no area had that id.
     */
    private final TableAreaData removeCachedArea(String areaId) {
        this.writeLock.lock();
        try {
            return this.tableAreaMap.remove(areaId);
        } finally {
            this.writeLock.unlock();
        }
    }

    /**
     * Keys by area.clientId; an area whose id is already present replaces the old entry and keeps
     * the old entry's position in the iteration order.
     */
    private final TableAreaData putCachedArea(TableAreaData area) {
        this.writeLock.lock();
        try {
            return this.tableAreaMap.put(area.clientId, area);
        } finally {
            this.writeLock.unlock();
        }
    }

    /**
     * Calls stop first, so any earlier subscription is dropped and the cache emptied before the
     * new load fills it.
     */
    private final void subscribeToStore() {
        stop();

        final TableAreaManager _manager = this;
        this.subscription = this.dataStore.getAllAreas()
                .observeOn(this.scheduler)
                .map(new Func1<List<TableAreaData>, List<TableAreaData>>() {
                    @Override
                    public final List<TableAreaData> call(List<TableAreaData> list) {
                        AppLog.logDebug("init Table manager startMonitor()");
                        // firstOrNull gives null for a null list, an empty list or a list whose
                        // first element is null; each of these skips caching and only logs, but
                        // the list is still passed on, so the event stream starts anyway.
                        TableAreaData first = null;
                        if (list != null) {
                            first = (TableAreaData) kotlin.collections.CollectionsKt.firstOrNull(list);
                        }
                        if (first != null) {
                            for (TableAreaData area : list) {
                                String name = area.name;
                                List<TableData> tables = area.tables;
                                if (tables != null) {
                                    Iterator<TableData> iterator = tables.iterator();
                                    while (iterator.hasNext()) {
                                        TableData table = iterator.next();
                                        if (table == null) {
                                            continue;
                                        }
                                        table.areaName = name;
                                    }
                                }

                                List<TableData> sortedTables = area.tables;
                                // Sorts the area's own table list in place by ascending serverId,
                                // for example serverIds 7, 2, 5 become 2, 5, 7; lists of zero or
                                // one table are left untouched.
                                if (sortedTables != null && sortedTables.size() > 1) {
                                    kotlin.collections.CollectionsKt.sortWith(sortedTables, (Comparator) new Comparator() {
                                        @Override
                                        public final int compare(Object o, Object o1) {
                                                return kotlin.comparisons.ComparisonsKt.compareValues((Comparable) Long.valueOf(((TableData) o).serverId), (Comparable) Long.valueOf(((TableData) o1).serverId));
                                        }
                                    });
                                }

                                // Unlike the event path, the initial load keeps disabled tables
                                // and caches the area without checking its enabled flag.
                                _manager.putCachedArea(area);
                            }
                            AppLog.logDebug("Table Manager init with set list size: %s", list.size());
                        } else {
                            AppLog.logDebug("Table Manager init with EMPTY table area list!! ");
                        }
                        // The returned list only triggers the concatMap below, which ignores its
                        // contents.
                        return list;
                    }
                })
                .concatMap(new Func1<List<TableAreaData>, Observable<TableAreaData>>() {
                    @Override
                    public final Observable<TableAreaData> call(List<TableAreaData> list) {
                        // concatMap starts the next list's event stream only after the current one
                        // completes; each emitted event, including null or disabled results,
                        // produces one change signal.
                        return _manager.observeAreaEvents()
                                .doOnNext((Action1<? super TableAreaData>) new Action1<TableAreaData>() {
                                    public final void call(TableAreaData it) {
                                        _manager.changeNotifier.onNext("change");
                                    }
                                });
                    }
                })
                .subscribe(new Action1<TableAreaData>() {
                       public final void call(TableAreaData _it) {
                           AppLog.logDebug("Table Manager success process one event... ");
                       }
                   }, new Action1<Throwable>() {
                       // An error anywhere ends the whole chain; it is only logged, and the cache
                       // keeps its entries until stop or restart.
                       public final void call(Throwable err) {
                           AppLog.logVerbose("Table Manager process event error " + err + " ");
                       }
                   });

        AppLog.logDebug(" TableManagement started Manager done! ");
    }

    public final void restart() {
        // subscribeToStore calls stop as well, so that second call finds no subscription and an
        // already empty map.
        stop();
        this.subscribeToStore();
    }

    /**
     * Calling this again, or before any subscription exists, just clears the map.
     */
    public final void stop() {
        clearCache();

        Subscription s = this.subscription;
        if (s != null) {
            s.unsubscribe();
        }

        this.subscription = null;
    }

    /**
     * Maps each active-area event to the area the cache now holds for it. A null event passes
     * through as null. A disabled area is removed. An unknown area is prepared and added. A known
     * area is updated in place.
     */
    private final Observable<TableAreaData> observeAreaEvents() {
        final TableAreaManager _manager = this;
        Observable areaEvents = this.dataStore.getActiveArea().observeOn(this.scheduler)
                .concatMap(new Func1<TableAreaData, Observable<TableAreaData>>() {
                    public final Observable<TableAreaData> call(final TableAreaData area) {
                        if (area == null) {
                            AppLog.logDebug("Table Manager monitor encounter some invalid object !! NULL");

                            // A null event still reaches doOnNext, so observers get a change
                            // signal anyway.
                            return Observable.just((TableAreaData) null);
                        }
                        if (!area.enabled) {
                            // Emits the removed cached instance, or null when the area was not
                            // cached.
                            TableAreaData original = _manager.removeCachedArea(area.clientId);

                            AppLog.logDebug("TableManagement Manager monitor an DISABLED table area: %s while the original is: %s ", area.toString(), original != null ? original.toString() : "NULL");

                            return Observable.just(original);
                        }
                        TableAreaData original = _manager.getCachedArea(area.clientId);
                        AppLog.logDebug("TableManagement Manager monitor and update table area: %s original: %s", area.toString(), original != null ? original.toString() : null);
                        String name = area.name;

                        // First sighting: the incoming object itself becomes the cache entry after
                        // its tables are stamped, filtered and sorted.
                        if (original == null) {
                            List<TableData> tables = area.tables;
                            if (tables != null) {
                                Iterator<TableData> iterator = tables.iterator();
                                while (iterator.hasNext()) {
                                    iterator.next().areaName = name;
                                }
                            }

                            List<TableData> tablesx = area.tables;
                            List<TableData> enabledTables = null;
                            if (tablesx != null) {
                                enabledTables = new ArrayList<>();
                                for (TableData table : tablesx) {
                                    if (table.enabled) {
                                        enabledTables.add(table);
                                    }
                                }
                            }
                            // The table list becomes a new list holding only enabled tables; a
                            // null list stays null.
                            area.tables = enabledTables;

                            List<TableData> sortedTables = area.tables;
                            if (sortedTables != null && sortedTables.size() > 1) {
                                kotlin.collections.CollectionsKt.sortWith(sortedTables, (Comparator) new Comparator() {
                                    @Override
                                    public final int compare(Object o, Object o1) {
                                        return kotlin.comparisons.ComparisonsKt.compareValues((Comparable) Long.valueOf(((TableData) o).serverId), (Comparable) Long.valueOf(((TableData) o1).serverId));
                                    }
                                });
                            }

                            _manager.putCachedArea(area);

                            original = area;
                        } else {
                            try {
                                original.name = area.name;
                                original.mImageData = area.mImageData;

                                List<TableData> tables = area.tables;
                                List<TableData> enabledTables = null;
                                if (tables != null) {
                                    // The event's list is sorted in place before filtering, so the
                                    // filtered list keeps serverId order; for example serverIds 9
                                    // enabled, 3 disabled, 5 enabled give 5, 9.
                                    if (tables.size() > 1) {
                                        kotlin.collections.CollectionsKt.sortWith(tables, (Comparator) new Comparator() {
                                            @Override
                                            public final int compare(Object o, Object o1) {
                                                return kotlin.comparisons.ComparisonsKt.compareValues((Comparable) Long.valueOf(((TableData) o).serverId), (Comparable) Long.valueOf(((TableData) o1).serverId));
                                            }
                                        });
                                    }
                                    Iterator<TableData> iterator = tables.iterator();
                                    while (iterator.hasNext()) {
                                        iterator.next().areaName = name;
                                    }
                                    enabledTables = new ArrayList<>();
                                    for (TableData table : tables) {
                                        if (table.enabled) {
                                            enabledTables.add(table);
                                        }
                                    }
                                }
                                // If the event carries no table list, the cached area is left with
                                // none.
                                original.tables = enabledTables;
                            } catch (Exception e) {
                                // the cached area keeps the values updated so far
                            }
                        }

                        AppLog.logDebug("TableManagement Manager monitor and update set after: %s", original);

                        return Observable.just(original);
                    }
                });

        return areaEvents;
    }

    /**
     * Returns null, not an empty list, when nothing is cached; otherwise it returns copies of
     * every area in cache order, all made under the read lock so no write interleaves.
     */
    public final List<TableAreaData> getAllAreaTables2() {
        this.readLock.lock();

        try {
            List buffer;
            if (this.tableAreaMap.isEmpty()) {
                buffer = null;
            } else {
                Collection source = this.tableAreaMap.values();
                buffer = kotlin.collections.CollectionsKt.toList((Iterable) source);
                AppLog.logDebug("TableManagement Manager get all table area list size: %s", buffer == null ? "NULL" : buffer.size());

                Collection copies;
                if (buffer != null) {
                    Collection destination = (Collection) (new ArrayList());
                    Iterator iterator = buffer.iterator();

                    TableAreaData element;
                    TableAreaData copy;
                    while (iterator.hasNext()) {
                        element = (TableAreaData) iterator.next();
                        copy = this.copyArea(element);
                        if (copy != null) {
                            destination.add(copy);
                        }
                    }

                    copies = destination;
                } else {
                    copies = null;
                }

                buffer = (List) copies;
            }

            return buffer;
        } finally {
            this.readLock.unlock();
        }
    }

    /**
     * Returns a copy of the cached area, or null when the id is unknown, in which case the log
     * shows "NULL for" followed by the id.
     */
    private final TableAreaData getTablesByAreaId(String areaId) {
        TableAreaData area = getCachedArea(areaId);

        String clientId = area != null ? area.clientId : null;
        Integer tableCount = area != null && area.tables != null ? area.tables.size() : null;
        AppLog.logDebug("TableManagement Manager get specific table area: %s has %s tables ", clientId != null ? clientId : Intrinsics.stringPlus("NULL for ", areaId), tableCount);

        return this.copyArea(area);
    }

    /**
     * Unlike the other readers this returns the cached TableData itself, not a copy. Only an
     * enabled table with a matching clientId counts, and if several match, the first in the area's
     * list wins.
     */
    public final TableData getTable(String areaId, String tableId) {
        TableAreaData area = getCachedArea(areaId);
        if (area == null) {
            return null;
        }

        List<TableData> tables = area.tables;
        if(tables != null) {
            List<TableData> matches = new ArrayList<>();
            for (TableData table : tables) {
                if (Intrinsics.areEqual(table.clientId, tableId) && table.enabled) {
                    matches.add(table);
                }
            }
            return matches.isEmpty() ? null : matches.get(0);
        } else {
            return null;
        }
    }

    public final Observable<List<TableAreaData>> observeAllAreaTables() {
        final TableAreaManager _manager = this;
        // startWith gives a first snapshot without waiting for an event. debounce emits only after
        // 50 ms without a new signal, so signals at 0, 30 and 60 ms yield one snapshot at about
        // 110 ms. onBackpressureLatest keeps only the newest signal for a slow consumer. switchMap
        // reads the cache when the signal arrives; an empty cache emits null.
        Observable obs = this.changeNotifier.startWith("kick-off").debounce(50L, TimeUnit.MILLISECONDS).onBackpressureLatest().switchMap(new Func1<String, Observable<List<TableAreaData>>>() {
            @Override
            public final Observable<List<TableAreaData>> call(String trigger) {
                return  Observable.just(_manager.getAllAreaTables2());

            }
        });

        return  obs;
    }

    public final Observable<TableAreaData> observeTablesByAreaId(final String cid) {
        final TableAreaManager _manager = this;
        // The same pipeline as observeAllAreaTables, narrowed to one area id; it emits null while
        // that id is not cached.
        Observable obs = this.changeNotifier.startWith("kick-off").debounce(50L, TimeUnit.MILLISECONDS).onBackpressureLatest().switchMap(new Func1<String, Observable<TableAreaData>>() {
            @Override
            public final Observable<TableAreaData> call(String trigger) {
                return  Observable.just(_manager.getTablesByAreaId(cid));

            }
        });

        return obs;
    }

    /**
     * Returns null for null input; otherwise the new object starts with the source's name and
     * copyFrom fills in the rest.
     */
    public final TableAreaData copyArea(TableAreaData src) {
        TableAreaData area = null;
        if (src != null) {
            area = new TableAreaData(src.name);
            area.copyFrom(src);
        }
        return area;
    }
}
