/*
 * Keeps grid pages and their cells in step between a local greenDAO store and a remote grid API,
 * and exposes them as RxJava streams. Reads go through loadLocalGrids, which queries the stored
 * pages, sorts them and posts a GridPagesEvent on the shared event bus. observeGridChanges turns
 * those events back into a stream, so any load or refresh reaches open subscribers.
 * refreshFromServer pulls changes since the stored grid version and merges them into the store.
 * syncGrids pushes the caller's pages and writes the server's answer back. Both write paths end by
 * reloading from the local store, so callers receive the stored pages rather than the raw
 * response.
 */
package com.ixtefen.android.ocha.framework.service.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.GridPagesEvent;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridCell;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.SyncKeys;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBGridCellDao;
import com.ixtefen.android.ocha.framework.db.model.DBGridPage;
import com.ixtefen.android.ocha.framework.db.model.DBGridPageDao;
import com.ixtefen.android.ocha.framework.db.model.GridPageItem;
import com.ixtefen.android.ocha.framework.db.model.SyncableEntity;
import com.ixtefen.android.ocha.framework.service.BatchSyncHelper;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.service.grid.sync.GridPages;
import com.ixtefen.android.ocha.framework.service.grid.sync.GridVersionPages;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.rx.RxQuery;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;
import rx.Subscriber;
import rx.Subscription;

public class GridRepositoryImpl extends BaseDbService implements GridRepository {

    private GridApiClient remoteApi;

    /**
     * Built once with ascending DisplayIndex order and reused by every loadLocalGrids call. Each
     * subscription to its list() runs the query again.
     */
    private RxQuery<DBGridPage> gridPageQuery;

    public GridRepositoryImpl(DbSession dbSession, EventBus eventBus, GridApiClient gridApiClient) {
        super(dbSession, eventBus);
        this.remoteApi = gridApiClient;
        this.gridPageQuery = dbSession.queryBuilder(DBGridPage.class)
                .orderAsc(DBGridPageDao.Properties.DisplayIndex)
                .rx();
    }

    @Override
    public Observable<List<GridPage>> getAll() {
        // Online, the server refresh runs first. Because refreshFromServer turns its errors into
        // an empty stream, concat still moves on to the local load and then stays open on bus
        // events. Offline, the stream completes after one local load.
        if (NetworkUtils.isOnline()) {
            return Observable.concat(refreshFromServer(), loadLocalGrids(), observeGridChanges());
        } else {
            return loadLocalGrids();
        }
    }

    @Override
    public Observable<List<GridPage>> getAllPages() {
        // Never contacts the server: it does one local load and then emits every later
        // GridPagesEvent. The event part never completes on its own, so subscribers must
        // unsubscribe.
        return Observable.concat(loadLocalGrids(), observeGridChanges());
    }

    @Override
    public Observable<List<GridPage>> saveAll(final List<GridPage> pages) {
        // Pushes the pages to the server. On a -1 network error it falls back to storing them
        // locally, because saveLocally is true here.
        return syncGrids(pages, true);
    }

    /**
     * pages must be non-null, since it is iterated both for the merge and for clearing flags.
     * saveLocally only affects the -1 error case; syncDirtyPages passes false because its pages
     * already come from the store.
     */
    public Observable<List<GridPage>> syncGrids(final List<GridPage> pages, final boolean saveLocally) {
        return remoteApi.updateGridPages(pages)
                .onErrorReturn(new Func1<Throwable, GridPages>() {
                    @Override
                    public GridPages call(Throwable throwable) {
                        // NetworkException is tested before BaseRuntimeException, so a network
                        // failure is never rethrown. Any other BaseRuntimeException propagates as
                        // a stream error, and every remaining error is logged.
                        if (throwable instanceof NetworkException) {
                            NetworkException exception = (NetworkException) throwable;
                            // Error code -1: keep the pages in the local database instead
                            if (exception.getErrorCode() == -1 && saveLocally) {
                                saveGridPagesLocally(pages);
                                clearPageSyncFlags(pages);
                                // A null response makes the flatMap below skip the merge and only
                                // reload the local pages.
                                return null;
                            }
                        } else if (throwable instanceof BaseRuntimeException) {
                            throw (BaseRuntimeException) throwable;
                        }

                        // Reached for any NetworkException other than the -1 case with saveLocally
                        // set, and for errors that are not BaseRuntimeException.
                        AppLog.logException(throwable);

                        return null;
                    }
                })
                .flatMap(new Func1<GridPages, Observable<List<GridPage>>>() {
                    @Override
                    public Observable<List<GridPage>> call(GridPages response) {
                        if (response != null) {
                            saveSyncChanges(response);

                            List<GridPage> remotePages = response.pages;
                            // Indexes the server's pages by clientId. If two pages share an id,
                            // the last one wins.
                            Map<String, GridPage> lookup = new HashMap<>();
                            for (GridPage remotePage : remotePages) {
                                lookup.put(remotePage.clientId, remotePage);
                            }

                            List<GridCell> items = new ArrayList<>();
                            // Walks the caller's pages, not the server's. Each page found in the
                            // response is updated from it, and its cells are gathered so cells and
                            // pages are written back together.
                            for (GridPage remotePage : pages) {
                                GridPage remotePageLookUp = lookup.get(remotePage.clientId);
                                if (remotePageLookUp != null) {
                                    remotePage.updateFrom(remotePageLookUp);
                                }

                                if (remotePage.pageContent != null && !remotePage.pageContent.isEmpty()) {
                                    items.addAll(remotePage.pageContent);
                                }
                            }

                            // Cells are inserted before pages, and the flags are cleared only
                            // after both writes.
                            daoSession.insertAll(DBDataConverters.convert(items, false, DBDataConverters.GRID_CELL_TO_DB));
                            daoSession.insertAll(DBDataConverters.convert(pages, false, DBDataConverters.GRID_PAGE_TO_DB));

                            clearPageSyncFlags(pages);
                        }

                        // Also runs for a null response, so the caller gets the stored pages
                        // either way.
                        return loadLocalGrids();
                    }
                });
    }

    /**
     * Looks up stored pages by the caller's client ids and calls reset on each match. When nothing
     * matches, no page is touched.
     */
    private void clearPageSyncFlags(List<GridPage> pages) {
        List<String> cids = new ArrayList<>();
        for (GridPage page : pages) {
            cids.add(page.clientId);
        }

        List<DBGridPage> dbPages = daoSession.queryBuilder(DBGridPage.class)
                .where(DBGridPageDao.Properties.ClientId.in(cids))
                .build()
                .list();

        if (dbPages != null && !dbPages.isEmpty()) {
            for (DBGridPage page : dbPages) {
                page.reset();
            }
        }
    }

    /**
     * Pages with null or empty pageContent add no cells. The converters get true here, where the
     * successful server path passes false.
     */
    private void saveGridPagesLocally(List<GridPage> pages) {
        List<GridCell> items = new ArrayList<>();
        if (pages != null) {
            for (GridPage page : pages) {
                if (page.pageContent != null && !page.pageContent.isEmpty()) {
                    items.addAll(page.pageContent);
                }
            }
        }
        daoSession.insertAll(DBDataConverters.convert(items, true, DBDataConverters.GRID_CELL_TO_DB));
        daoSession.insertAll(DBDataConverters.convert(pages, true, DBDataConverters.GRID_PAGE_TO_DB));
    }

    /**
     * Each call re-runs the stored-page query, converts the rows to domain pages, sorts them and
     * posts a GridPagesEvent. Every local load is therefore also broadcast to observeGridChanges
     * subscribers.
     */
    private Observable<List<GridPage>> loadLocalGrids() {
        return gridPageQuery
                .list()
                .map(new Func1<List<DBGridPage>, List<GridPage>>() {
                    @Override
                    public List<GridPage> call(List<DBGridPage> pages) {
                        List<GridPage> domainPages = DBDataConverters.convertAll(pages, false, DBDataConverters.GRID_PAGE_FROM_DB);
                        // Sorting again in memory keeps displayIndex order whatever order the
                        // converter returns.
                        sortByDisplayIndex(domainPages);

                        communication.post(new GridPagesEvent(domainPages));
                        return domainPages;
                    }
                });
    }

    /**
     * Bridges the event bus into an Rx stream that emits the pages of each GridPagesEvent. Bus
     * errors and completion are ignored, so the stream only ends on unsubscribe. BUFFER queues
     * events that a slow subscriber has not yet taken.
     */
    private Observable<List<GridPage>> observeGridChanges() {
        return Observable.create(new Action1<Emitter<List<GridPage>>>() {
            @Override
            public void call(final Emitter<List<GridPage>> emitter) {
                final Subscription subscription =
                        communication.subscribe(GridPagesEvent.class, new Subscriber<GridPagesEvent>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(GridPagesEvent event) {
                                emitter.onNext(event.pages);
                            }
                        });
                // Unsubscribing downstream removes the bus subscription, so no handler outlives
                // its stream.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        communication.unsubscribe(GridPagesEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public Observable<List<GridPage>> refreshFromServer() {
        // Sends the last stored grid version, so the server can answer relative to it.
        return remoteApi.fetchGridPages(getLongSetting(SyncKeys.SyncType.GRID))
                .flatMap(new Func1<GridVersionPages, Observable<List<GridPage>>>() {
                    @Override
                    public Observable<List<GridPage>> call(final GridVersionPages response) {
                        return loadLocalGrids().flatMap(new Func1<List<GridPage>, Observable<List<GridPage>>>() {
                            @Override
                            public Observable<List<GridPage>> call(List<GridPage> localPages) {
                                if (response != null && response.pages != null) {

                                    List<GridCell> cells = new ArrayList<>();
                                    for (GridPage page : response.pages) {
                                        // Client ids are upper-cased before the cells copy the
                                        // page id. Each cell's pageId then matches the stored
                                        // page's upper-cased clientId; for example, a page "ab12"
                                        // gives both the page id and the cell pageId "AB12".
                                        page.setClientId(page.clientId.toUpperCase());
                                        if (page.pageContent != null) {
                                            for (GridCell cell : page.pageContent) {
                                                cell.pageId = page.clientId;
                                                cell.setClientId(cell.clientId.toUpperCase());
                                            }
                                            cells.addAll(page.pageContent);
                                        }
                                    }

                                    // Pages are synced before cells. The cell sync fills
                                    // itemModels with the stored cell entities, which
                                    // linkCellsToPages then attaches to pages.
                                    BatchSyncHelper.syncEntities(daoSession, response.pages, DBGridPage.class, DBGridPageDao.Properties.ClientId, DBDataConverters.GRID_PAGE_TO_DB);

                                    List<SyncableEntity> itemModels = new ArrayList<>();
                                    BatchSyncHelper.syncEntities(daoSession, cells, GridPageItem.class, DBGridCellDao.Properties.ClientId, DBDataConverters.GRID_CELL_TO_DB, itemModels);

                                    linkCellsToPages(itemModels);

                                    // Remove cells that are disabled and not dirty
                                    daoSession.queryBuilder(GridPageItem.class)
                                            .where(DBGridCellDao.Properties.Enabled.eq(false), DBGridCellDao.Properties.Dirty.eq(false))
                                            .buildDelete()
                                            .executeDeleteWithoutDetachingEntities();

                                }

                                // The stored version advances only after the merge succeeded and
                                // only for positive values. For example, with 12 stored and a
                                // response version of 0, the next fetch still sends 12.
                                if (response != null && response.gridVersion > 0) {
                                    putLongSetting(SyncKeys.SyncType.GRID, response.gridVersion);
                                }

                                return loadLocalGrids();
                            }
                        });
                    }
                }).map(new Func1<List<GridPage>, List<GridPage>>() {
                    @Override
                    public List<GridPage> call(List<GridPage> gridPages) {
                        // Posts a second event with the final list, in addition to the one
                        // loadLocalGrids has just posted.
                        communication.post(new GridPagesEvent(gridPages));
                        return gridPages;
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<List<GridPage>>>() {
                    @Override
                    public Observable<List<GridPage>> call(Throwable throwable) {
                        // Errors are logged and turned into an empty stream. A failed refresh
                        // therefore does not stop getAll's concat; it simply adds no emission.
                        AppLog.logException(throwable);
                        return Observable.empty();
                    }
                });
    }


    @Override
    public Observable<Boolean> syncDirtyPages() {
        // Selects only pages with Dirty set. When there are none, it emits true without a network
        // call.
        return daoSession.queryBuilder(DBGridPage.class)
                .where(DBGridPageDao.Properties.Dirty.eq(true))
                .rx()
                .list()
                .flatMap(new Func1<List<DBGridPage>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<DBGridPage> pageList) {
                        if (pageList != null && !pageList.isEmpty()) {
                            List<GridPage> pages = DBDataConverters.convert(pageList, false, DBDataConverters.GRID_PAGE_FROM_DB);
                            // Because saveLocally is false, a -1 network error does not write
                            // these pages back. Every handled failure still maps to true, since
                            // syncGrids reloads local pages afterwards; only a rethrown
                            // BaseRuntimeException ends in an error.
                            return syncGrids(pages, false)
                                    .map(new Func1<List<GridPage>, Boolean>() {
                                        @Override
                                        public Boolean call(List<GridPage> gridPages) {
                                            return true;
                                        }
                                    });
                        } else {
                            return Observable.just(true);
                        }
                    }
                });
    }

    @Override
    public Observable<GridPage> getById(String gridClientId) {
        return null;
    }

    /**
     * Sorts ascending by displayIndex using subtraction. Pages at 5 and 2 compare as 3, so the
     * page at 2 comes first. Collections.sort is stable, so equal indices keep the query's order.
     */
    private void sortByDisplayIndex(List<GridPage> gridPages) {
        Collections.sort(gridPages, new Comparator<GridPage>() {
            @Override
            public int compare(GridPage lhs, GridPage rhs) {
                return lhs.displayIndex - rhs.displayIndex;
            }
        });
    }

    // Rebuilds each stored page's item list from its current items plus the newly synced cells
    private void linkCellsToPages(List<SyncableEntity> gridCells) {
        // With no synced cells, the stored pages are left untouched.
        if (gridCells == null || gridCells.isEmpty()) {
            return;
        }

        // Loads every stored page, indexes its current items by client id, then replaces its item
        // list with an empty one before rebuilding.
        List<DBGridPage> dbPages = daoSession.queryBuilder(DBGridPage.class).list();

        Map<String, DBGridPage> pageMap = new HashMap<>();
        Map<String, GridPageItem> pageItemMap = new HashMap<>();
        for (DBGridPage page : dbPages) {
            List<GridPageItem> pageItems = page.getItems();
            for (GridPageItem item : pageItems) {
                pageItemMap.put(item.getClientId(), item);
            }
            page.setItems(new ArrayList<GridPageItem>());
            pageMap.put(page.getClientId(), page);
        }

        // A synced cell replaces a stored item with the same client id, so the server's version
        // wins.
        for (SyncableEntity gridCell : gridCells) {
            GridPageItem pageItem = (GridPageItem) gridCell;
            if (pageItem != null) {
                pageItemMap.put(pageItem.getClientId(), pageItem);
            }
        }

        // Items are appended in HashMap order, not display order. An item whose pageCid matches no
        // stored page ends up in no list.
        for (GridPageItem pageItem : pageItemMap.values()) {
            DBGridPage page = pageMap.get(pageItem.getPageCid());
            if (page != null) {
                page.getItems().add(pageItem);
            }
        }
    }


}
