/*
 * Keeps printer configuration in the local database in step with a remote printer service:
 * printers, their device bindings, per-item printer routing and printer settings. Reads query the
 * database, mostly deferred inside Observables, and two streams go on to re-emit data that other
 * code posts on the event bus. A sync pulls changes since a stored version number and merges them
 * without overwriting dirty or newer local rows. An upload sends local changes and merges the
 * echoed response with dirty flags cleared. Once printers change, a KitchenPrinterEvent carrying
 * the refreshed enabled purpose-1 list is posted, and item-printer merges post an
 * ItemPrinterEvent.
 */
package com.ixtefen.android.ocha.framework.service.printer;

import android.text.TextUtils;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ItemPrinterEvent;
import com.ixtefen.android.ocha.domain.communication.event.KitchenPrinterEvent;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.ReportResponse;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.SalesReport;
import com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.LabelPrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.printing.model.DevicePrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterListResponse;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.printing.model.SettingPrinter;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.SyncKeys;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBDevicePrinterDao;
import com.ixtefen.android.ocha.framework.db.model.DBItemDao;
import com.ixtefen.android.ocha.framework.db.model.DBItemPrinterDao;
import com.ixtefen.android.ocha.framework.db.model.DBItem;
import com.ixtefen.android.ocha.framework.db.model.DBPrinterDao;
import com.ixtefen.android.ocha.framework.db.model.DBSettingPrinterDao;
import com.ixtefen.android.ocha.framework.db.model.DBItemPrinter;
import com.ixtefen.android.ocha.framework.db.model.DBSettingPrinter;
import com.ixtefen.android.ocha.framework.db.model.DBPrinter;
import com.ixtefen.android.ocha.framework.db.model.DBDevicePrinter;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.utils.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;
import rx.Subscriber;
import rx.Subscription;

/**
 * daoSession, communication and the long-setting helpers used below are not declared here, so they
 * come from BaseDbService; the constructor hands it the session and bus.
 */
public class PrinterRepository extends BaseDbService implements PrinterDataStore {

    /**
     * Remote client used for the printer sync (getPrinters), uploads (updatePrinter) and sales
     * reports; assigned once in the constructor.
     */
    private PrinterClient service;

    public PrinterRepository(DbSession dbSession, EventBus eventBus, PrinterClient service) {
        super(dbSession, eventBus);
        this.service = service;
    }


    // loads the enabled printers with purpose 1 from the local db
    @Override
    public Observable<List<Printer>> loadPrinters() {
        // fromCallable defers the query until subscription, so each subscriber gets a fresh read
        // on whatever thread it subscribes on.
        return Observable.fromCallable(new Callable<List<Printer>>() {
            @Override
            public List<Printer> call() throws Exception {
                return listPrinterModels();
            }
        });
    }

    @Override
    public Observable<List<Printer>> loadEnabledPrinters() {
        // concat subscribes to the event stream only after the database snapshot completes, so
        // subscribers first get the stored list and then every list carried by a
        // KitchenPrinterEvent; the result does not complete unless the bus subscription does.
        return Observable.concat(loadPrinters(), observeKitchenPrinterEvents());
    }

    // KitchenPrinterEvent
    private Observable<List<Printer>> observeKitchenPrinterEvents() {
        // Bridges an event-bus subscription into an Observable; LATEST backpressure keeps only the
        // newest undelivered list when the downstream consumer is slower than the posts.
        return Observable.create(new Action1<Emitter<List<Printer>>>() {
            @Override
            public void call(final Emitter<List<Printer>> emitter) {
                final Subscription subscription = communication.subscribe(KitchenPrinterEvent.class, new Subscriber<KitchenPrinterEvent>() {
                    @Override
                    public void onNext(KitchenPrinterEvent kitchenPrinterEvent) {
                        AppLogger.INSTANCE.debug("[Printer Log]", "EventBus receive KitchenPrinterEvent");
                        // The payload is cast unchecked, so anyone posting a KitchenPrinterEvent
                        // must put a List<Printer> in it.
                        emitter.onNext((List<Printer>)kitchenPrinterEvent.printers);
                    }

                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }
                });
                // Removing the bus subscription when downstream unsubscribes stops further events
                // being pushed into a dead emitter.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        communication.unsubscribe(KitchenPrinterEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.LATEST);
    }



    // only the first enabled label printer is needed
    @Override
    public Observable<Printer> createPrinter() {
        // Sorting by addTime ascending makes the oldest matching row the one returned; with no
        // matching rows the map emits null rather than an empty stream, so subscribers must accept
        // a null printer.
        return daoSession.queryBuilder(DBPrinter.class)
                .where(
                        DBPrinterDao.Properties.printerPurpose.eq(2),
                        DBPrinterDao.Properties.enabled.eq(true)
                )
                .orderAsc(DBPrinterDao.Properties.addTime)
                .rx().list().map(new Func1<List<DBPrinter>, Printer>() {
                    @Override
                    public Printer call(List<DBPrinter> dbPrinters) {
                        if(dbPrinters != null && !dbPrinters.isEmpty()) {
                            return DBDataConverters.convert(dbPrinters.get(0));
                        }
                        return null;
                    }
                });
    }

    @Override
    public Observable<List<Printer>> loadLabelPrinters() {
        return Observable.fromCallable(new Callable<List<Printer>>() {
            @Override
            public List<Printer> call() throws Exception {
                // Unlike loadPrinters, this takes enabled printers of purpose 2 or 1 together,
                // oldest addTime first, and runs the query only on subscription.
                return DBDataConverters.convert(
                        daoSession.queryBuilder(DBPrinter.class)
                            .where(
                                DBPrinterDao.Properties.printerPurpose.in(new Object[]{2, 1}),
                                DBPrinterDao.Properties.enabled.eq(true)
                            )
                        .orderAsc(DBPrinterDao.Properties.addTime)
                        .list(),
                        false, DBDataConverters.PRINTER_FROM_DB
                );
            }
        });
    }

    @Override
    public Observable<Printer> createDefaultPrinter() {
        // The database result is emitted first and may be null, since the filter applies only to
        // the event stream; after it, each non-null printer posted in a LabelPrinterEvent follows.
        return Observable.concat(createPrinter(), observeLabelPrinterEvents().filter(new Func1<Printer, Boolean>() {
            @Override
            public Boolean call(Printer printer) {
                return printer != null;
            }
        }));
    }

    // observe LabelPrinterEvent
    private Observable<Printer> observeLabelPrinterEvents() {
        // Same bridge as observeKitchenPrinterEvents with LATEST backpressure, but for single
        // printers; the event's data field is cast to Printer, so posters must put a Printer
        // there.
        return Observable.create(new Action1<Emitter<Printer>>() {
            @Override
            public void call(final Emitter<Printer> emitter) {
                final Subscription subscription = communication.subscribe(LabelPrinterEvent.class, new Subscriber<LabelPrinterEvent>() {
                    @Override
                    public void onNext(LabelPrinterEvent labelPrinterEvent) {
                        AppLogger.INSTANCE.debug("[Printer Log]", "EventBus receive LabelPrinterEvent");
                        emitter.onNext((Printer)labelPrinterEvent.data);
                    }

                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }
                });
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        communication.unsubscribe(LabelPrinterEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.LATEST);
    }

    @Override
    public Observable<Printer> updatePrinter(final Printer printer) {
        // Disables every enabled purpose-2 row whose client id differs from the given printer,
        // then stores the given printer through addPrinter. Example: rows A and B are enabled and
        // B is passed in, so A is disabled and saved and B is written by addPrinter.
        // printer.clientId must be non-null because equals is called on it.
        return daoSession.queryBuilder(DBPrinter.class)
                .where(DBPrinterDao.Properties.printerPurpose.eq(2), DBPrinterDao.Properties.enabled.eq(true))
                .rx().list().flatMap(new Func1<List<DBPrinter>, Observable<Printer>>() {
                    @Override
                    public Observable<Printer> call(List<DBPrinter> dbPrinters) {
                        if(dbPrinters != null && !dbPrinters.isEmpty()) {
                            boolean update = false;
                            for(DBPrinter p : dbPrinters) {
                                if(!printer.clientId.equals(p.getClientId())) {
                                    update = true;
                                    p.setEnabled(false);
                                }
                            }
                            if(update) {
                                // Writes only when a row was actually disabled, so a list holding
                                // just the given printer causes no extra save.
                                daoSession.save(dbPrinters);
                            }
                        }
                        return addPrinter(printer);
                    }
                });
    }


    /*
    * syncs the latest printer data from the network into the local db
    * */
    @Override
    public Observable<List<Printer>> loadConnectedPrinters() {
        // The last stored sync version is read lazily on subscription and sent to the server,
        // which answers with changes since then.
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return getLongSetting(SyncKeys.SyncType.PRINTER);
            }
        }).flatMap(new Func1<Long, Observable<List<Printer>>>() {
            @Override
            public Observable<List<Printer>> call(Long version) {
                return service.getPrinters(version).map(new Func1<PrinterSyncResponse, List<Printer>>() {
                    @Override
                    public List<Printer> call(PrinterSyncResponse response) {
                        AppLogger.INSTANCE.debug("[Printer Log]", "will start merge SYNC response");
                        // Merges run in a fixed order: printers, device printers, item printers,
                        // settings. Local lists are null, so each merge compares against database
                        // rows, and updateDirty is false, so dirty or newer local rows are kept.
                        if (response.printers != null) {
                            mergePrinters(response.printers, null, false);
                        }
                        if (response.devicePrinters != null) {
                            mergeDevicePrinters(response.devicePrinters, null, false);
                        }
                        if (response.itemPrinters != null && !response.itemPrinters.isEmpty()) {
                            mergeItemPrinters(response.itemPrinters, null, false);
                        }
                        if(response.settings != null && !response.settings.isEmpty()) {
                            mergeSettingPrinters(response.settings, null, false);
                        }
                        // The new version is stored only after every merge returns; if a merge
                        // throws, the version stays put and the next sync asks again from the old
                        // one.
                        putLongSetting(SyncKeys.SyncType.PRINTER, response.version);
                        // The list is rebuilt from the database after merging, so the event and
                        // the result hold merged rows rather than the raw response.
                        final List<Printer> connected = listPrinterModels();
                        communication.post(new KitchenPrinterEvent(connected));
                        return connected;
                    }
                });
            }
        });
    }

    @Override
    public Observable<Printer> findPrinter(String cid) {
        // unique() expects at most one row per client id; the row found is converted to the domain
        // model.
        return daoSession.queryBuilder(DBPrinter.class)
                .where(DBPrinterDao.Properties.clientId.eq((Object) cid))
                .rx().unique().map(new Func1<DBPrinter, Printer>() {
                    @Override
                    public Printer call(DBPrinter dbPrinter) {
                        return DBDataConverters.convert(dbPrinter);
                    }
                });
    }

    @Override
    public Observable<List<ItemPrinter>> loadPrintItems(String printerId) {
        // Only enabled routing rows for this printer id are read; with none, null is emitted
        // rather than an empty list.
        return daoSession.queryBuilder(DBItemPrinter.class)
                .where(DBItemPrinterDao.Properties.enabled.eq(true), DBItemPrinterDao.Properties.printerId.eq((Object) printerId))
                .rx().list().map(new Func1<List<DBItemPrinter>, List<ItemPrinter>>() {
                    @Override
                    public List<ItemPrinter> call(List<DBItemPrinter> itemPrinterRows) {
                        if(itemPrinterRows != null && !itemPrinterRows.isEmpty()) {
                            return DBDataConverters.convert(itemPrinterRows, false,DBDataConverters.ITEM_PRINTER_FROM_DB);
                        }
                        return null;
                    }
                });
    }


    @Override
    public Observable<Printer> addPrinter(final Printer printer) {
        // Device binding and settings are written before the printer row, each only if present;
        // all writes happen on subscription, not when addPrinter is called.
        return Observable.fromCallable(new Callable<Printer>() {
            @Override
            public Printer call() throws Exception {
                if(printer.devicePrinter != null) {
                    daoSession.save(DBDataConverters.convert(printer.devicePrinter, true));
                }
                if(printer.settings != null) {
                    daoSession.save(DBDataConverters.convert(printer.settings, true, DBDataConverters.SETTING_PRINTER_TO_DB));
                }
                daoSession.save(DBDataConverters.convert(printer, true));
                return printer;
            }
        }).doOnNext(new Action1<Printer>() {
            @Override
            public void call(Printer printer) {
                // Posted after the saves, so the refreshed list already contains the new row when
                // it is enabled and of purpose 1.
                communication.post(new KitchenPrinterEvent(listPrinterModels()));
            }
        });
    }


    @Override
    public Observable<Boolean> deletePrinter(Printer printer) {
        // Nothing is changed locally here: the printer, its device binding and its settings go to
        // the server, and local rows change only when the response is merged in uploadPrinters.
        return uploadPrinters(
                Collections.singletonList(printer),
                printer.devicePrinter == null ? null : Collections.singletonList(printer.devicePrinter),
                null,
                printer.settings);
    }


    @Override
    public Observable<Boolean> updatePrintItems(List<ItemPrinter> itemPrinters) {
        // Conversion and save run at call time, not on subscription; any exception is logged and
        // turned into an emitted false instead of an error.
        try {
            final List<DBItemPrinter> discountList = DBDataConverters.convert(itemPrinters, true, DBDataConverters.ITEM_PRINTER_TO_DB);
            daoSession.save(discountList);
            return Observable.just(true);
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return Observable.just(false);
    }

    // uploads both the printer and its item printers
    @Override
    public Observable<Boolean> updatePrinterItems(Printer printer, List<ItemPrinter> itemPrinters) {
        // A null printer is allowed and means only the item printers are uploaded; the printer's
        // device binding and settings are sent only when present.
        return uploadPrinters(
                null == printer ? null : Collections.singletonList(printer),
                null == printer || printer.devicePrinter == null ? null : Collections.singletonList(printer.devicePrinter),
                itemPrinters,
                printer == null || printer.settings == null ? null : printer.settings);
    }

    // upload
    private Observable<Boolean> uploadPrinters(final List<Printer> printers,
                                               final List<DevicePrinter> devicePrinters,
                                               final List<ItemPrinter> itemPrinters,
                                               final List<SettingPrinter> settings) {
        // The sent lists double as the local lists for merging, so response rows are matched
        // against what was sent rather than re-read from the database. updateDirty true means no
        // row is skipped and every matched row has its dirty flag cleared.
        return this.service.updatePrinter(printers, devicePrinters, itemPrinters, settings).map(new Func1<PrinterListResponse, Boolean>() {
            @Override
            public Boolean call(PrinterListResponse response) {
                AppLogger.INSTANCE.debug("[Printer Log]", "will start merge UPLOAD response");
                if (response.printers != null) {
                    mergePrinters(response.printers, printers, true);
                    // The kitchen list is refreshed only when the response carried printers; other
                    // sections change no printer rows.
                    communication.post(new KitchenPrinterEvent(listPrinterModels()));
                }
                if (response.devicePrinters != null) {
                    mergeDevicePrinters(response.devicePrinters, devicePrinters, true);
                }
                if (response.itemPrinters != null) {
                    mergeItemPrinters(response.itemPrinters, itemPrinters, true);
                }
                if(response.settings != null) {
                    mergeSettingPrinters(response.settings, settings, true);
                }
                return true;
            }
        }).onErrorReturn(new Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable e) {
                // BaseRuntimeException is rethrown so it still reaches the subscriber as an error;
                // every other failure becomes an emitted false.
                if (e instanceof BaseRuntimeException) {
                    throw (BaseRuntimeException) e;
                }
                return false;
            }
        });
    }

    @Override
    public Observable<Boolean> hasPrinters() {
        // All four queries run eagerly when hasPrinters is called, not on subscription; each picks
        // only rows marked dirty.
        final List<DBPrinter> dbPrinters = daoSession.queryBuilder(DBPrinter.class)
                .where(DBPrinterDao.Properties.dirty.eq(true))
                .list();
        final List<DBDevicePrinter> devicePrinterRows = daoSession.queryBuilder(DBDevicePrinter.class)
                .where(DBDevicePrinterDao.Properties.dirty.eq(true))
                .list();
        final List<DBItemPrinter> itemPrinterRows = daoSession.queryBuilder(DBItemPrinter.class)
                .where(DBItemPrinterDao.Properties.dirty.eq(true))
                .list();
        final List<DBSettingPrinter> settingRows = daoSession.queryBuilder(DBSettingPrinter.class)
                .where(DBSettingPrinterDao.Properties.dirty.eq(true))
                .list();

        List<Printer> printers = DBDataConverters.convert(dbPrinters, false, DBDataConverters.PRINTER_FROM_DB);
        List<DevicePrinter> devicePrinters = DBDataConverters.convert(devicePrinterRows, false, DBDataConverters.DEVICE_PRINTER_FROM_DB);
        List<ItemPrinter> itemPrinters = DBDataConverters.convert(itemPrinterRows, false, DBDataConverters.ITEM_PRINTER_FROM_DB);
        List<SettingPrinter> settings = DBDataConverters.convert(settingRows, false, DBDataConverters.SETTING_PRINTER_FROM_DB);

        // Dirty settings are not part of this check, so when only settings are dirty, true is
        // emitted without an upload.
        if(devicePrinters.isEmpty() && printers.isEmpty() && itemPrinters.isEmpty()) {
            AppLogger.INSTANCE.debug("[Printer Log]", "KitchenPrinter No need to uploadLocalChanges as there's no dirty printer data at all");
            return Observable.just(true);
        }
        return uploadPrinters(printers, devicePrinters, itemPrinters, settings);
    }



    // merges network printers into the db; local printer entities are loaded from the db when no local list is given
    private List<Printer> mergePrinters(List<Printer> printers, List<Printer> localPrinters, boolean updateDirty) {
        // Returns the printers as they now stand: server objects for rows written and converted
        // database rows for rows kept; null when the server sent nothing.
        if(printers == null || printers.size() < 1) {
            AppLogger.INSTANCE.warn("[Printer Log]", "printers data from network is null or empty");
            return null;
        }
        List<DBPrinter> dbPrinters;
        // During a sync no local list is given, so every stored printer, enabled or not, is a
        // candidate for matching.
        if(localPrinters == null) {
            dbPrinters = daoSession.queryBuilder(DBPrinter.class).list();
        } else {
            dbPrinters = DBDataConverters.convert(localPrinters, false, DBDataConverters.PRINTER_TO_DB);
        }
        // With nothing local to compare, the whole server list is inserted in one save and
        // returned unchanged.
        if(null == dbPrinters || dbPrinters.isEmpty()) {
            AppLogger.INSTANCE.debug("[Printer Log]", " there is no any local printer data, insert all data from NETWORK: %s", printers.size());
            daoSession.save(DBDataConverters.convert(printers, false, DBDataConverters.PRINTER_TO_DB));
            return printers;
        }

        // Rows are keyed by client id; if two local rows share one, the later one in the list
        // wins.
        Map<String, DBPrinter> map = new HashMap<>();
        for(DBPrinter printer : dbPrinters) {
            map.put(printer.getClientId(), printer);
        }

        List<String> deletedList = new ArrayList<>();
        List<Printer> resultList = new ArrayList<>();
        for(Printer printer : printers) {
            final DBPrinter p = map.get(printer.clientId);
            // A server printer with no local match is inserted as a new row.
            if(p == null) {
                daoSession.save(DBDataConverters.convert(printer, false));
                resultList.add(printer);
                continue;
            }
            // On sync, a row is kept when it is dirty or its updateTime is later than the server's
            // updTime. Example: local 200 and server 150 keeps the local row; local 200 and server
            // 200 lets the server win. Uploads never take this branch.
            if(!updateDirty && (p.getDirty() || p.getUpdateTime() > printer.updTime)) {
                AppLogger.INSTANCE.debug("[Printer Log]", "printer %s can't sync to DB, cause db data is DIRTY or modified!", printer.clientId);
                resultList.add(DBDataConverters.convert(p));
                continue;
            } else {
                // Each field falls back to the stored value when the server value is empty: null
                // name, empty ip or usbAddress, negative port, non-positive mode, brand or
                // connectProto, and zero for driver, purpose and USB ids. serverId, enabled,
                // isActive and beep are always taken from the server.
                p.setServerId(printer.serverId);
                p.setName(printer.name == null ? p.getName() : printer.name);
                p.setIp(TextUtils.isEmpty(printer.ip) ? p.getIp() : printer.ip);
                p.setPort(printer.port < 0 ? p.getPort() : printer.port);
                p.setMode(printer.mode <= 0 ? p.getMode() : printer.mode);
                p.setEnabled(printer.enabled);
                p.setIsbluetooth(printer.connectProto <= 0 ? p.getIsbluetooth() : printer.isUsbConnection());
                p.setIsSunmiDevices(printer.brand <= 0 ? p.getIsSunmiDevices() : printer.isSpecialBrand());
                p.setIsActive(printer.isActive);
                p.setBeep(printer.beep);
                p.setConnectProto(printer.connectProto == 0 ? p.getConnectProto() : printer.connectProto);
                p.setPrinterDriver(printer.printerDriver == 0 ? p.getPrinterDriver() : printer.printerDriver);
                p.setPrinterPurpose(printer.printerPurpose == 0 ? p.getPrinterPurpose() : printer.printerPurpose);
                p.setUsbAddress(TextUtils.isEmpty(printer.usbAddress) ? p.getUsbAddress() : printer.usbAddress);
                p.setUsbVendorID(printer.usbVendorID == 0 ? p.getUsbVendorID() : printer.usbVendorID);
                p.setUsbProductID(printer.usbProductID == 0 ? p.getUsbProductID() : printer.usbProductID);
                // Zero or negative times from the server keep the stored times.
                p.setAddTime(printer.addTime > 0 ? printer.addTime : p.getAddTime());
                p.setUpdateTime(printer.updTime > 0 ? printer.updTime : p.getUpdateTime());
                if(updateDirty) {
                    p.setDirty(false);
                }
                // A printer the server reports as disabled is queued so that its enabled
                // item-printer rows are disabled after the loop.
                if(!printer.enabled) {
                    AppLogger.INSTANCE.debug("[Printer Log]", "printer %s will be deleted!", printer.clientId);
                    deletedList.add(printer.clientId);
                }
            }
            resultList.add(printer);
            daoSession.save(p);
        }
        if(!deletedList.isEmpty()) {
            // Passing false leaves those disabled routing rows clean, so hasPrinters will not pick
            // them up for upload.
            deleteItemPrinters(deletedList, false);
        }
        return resultList;
    }

    // merges network device printers into the db; local entities are loaded from the db when no local list is given
    private List<DevicePrinter> mergeDevicePrinters(List<DevicePrinter> devicePrinters, List<DevicePrinter> localDevicePrinters, boolean updateDirty) {
        if(devicePrinters == null || devicePrinters.size() < 1) {
            AppLogger.INSTANCE.warn("[Printer Log]", "device printers data from network is null or empty");
            return null;
        }
        List<DBDevicePrinter> records;
        if(localDevicePrinters == null) {
            // During a sync all stored device bindings are compared, whether enabled or not.
            records = loadDevicePrinterEntities();
        } else {
            records = DBDataConverters.convert(localDevicePrinters, false, DBDataConverters.DEVICE_PRINTER_TO_DB);
        }
        if(records == null || records.isEmpty()) {
            AppLogger.INSTANCE.debug("[Printer Log]", " there is no any local device printers data, insert all data from NETWORK: %s", devicePrinters.size());
            daoSession.save(DBDataConverters.convert(devicePrinters, false, DBDataConverters.DEVICE_PRINTER_TO_DB));
            return devicePrinters;
        }

        Map<String, DBDevicePrinter> map = new HashMap<>();
        for(DBDevicePrinter s : records) {
            // Device bindings are keyed by printer id, so at most one binding per printer is
            // matched and a later duplicate replaces an earlier one.
            map.put(s.getPrinterId(), s);
        }

        List<DevicePrinter> resultList = new ArrayList<>();
        for(DevicePrinter printer : devicePrinters) {
            DBDevicePrinter s = map.get(printer.printerCid);
            if(s == null) {
                daoSession.save(DBDataConverters.convert(printer, false));
                resultList.add(printer);
                continue;
            }
            // Same keep rule as printers: on sync a dirty or newer local row wins, and equal
            // update times let the server win.
            if(!updateDirty && (s.getDirty() || s.getUpdateTime() > printer.updateTime)) {
                AppLogger.INSTANCE.debug("[Printer Log]", "device printer %s can't sync to DB, cause db data is DIRTY or modified!", printer.printerCid);
                resultList.add(DBDataConverters.convert(s));
                continue;
            } else {
                // Status and enabled always come from the server; a null deviceKey and
                // non-positive times keep the stored values.
                s.setStatus(printer.status);
                s.setEnabled(printer.enabled);
                s.setDeviceKey(printer.deviceKey == null ? s.getDeviceKey() : printer.deviceKey);
                s.setAddTime(printer.addTime > 0 ? printer.addTime : s.getAddTime());
                s.setUpdateTime(printer.updateTime > 0 ? printer.updateTime : s.getUpdateTime());
                if(updateDirty) {
                    s.setDirty(false);
                }
            }
            resultList.add(printer);
            daoSession.save(s);
        }
        return resultList;
    }

    private List<SettingPrinter> mergeSettingPrinters(List<SettingPrinter> settings,
                                                      List<SettingPrinter> localSettingPrinters,
                                                      boolean updateDirty) {
        if (settings == null || settings.size() < 1) {
            AppLogger.INSTANCE.warn("[Printer Log]", "setting printers data from network is null or empty");
            return null;
        }
        List<DBSettingPrinter> groups;
        if (localSettingPrinters == null) {
            // During a sync every stored setting row is compared.
            groups = loadSettingPrinterEntities();
        } else {
            groups = DBDataConverters.convert(localSettingPrinters, false, DBDataConverters.SETTING_PRINTER_TO_DB);
        }
        if (groups == null || groups.isEmpty()) {
            AppLogger.INSTANCE.debug("[Printer Log]", " there is no any local setting printers data, insert all data from NETWORK: %s", settings.size());
            daoSession.save(DBDataConverters.convert(settings, false, DBDataConverters.SETTING_PRINTER_TO_DB));
            return settings;
        }

        Map<String, DBSettingPrinter> map = new HashMap<>();
        for(DBSettingPrinter s : groups) {
            // The key joins printer id and field name with no separator, so one row is matched per
            // printer and field; the lookup below builds the same key from printerCid and field.
            map.put(s.getPrinterId() + s.getField(), s);
        }

        List<SettingPrinter> resultList = new ArrayList<>();
        for(SettingPrinter setting : settings) {
            DBSettingPrinter s = map.get(setting.printerCid + setting.field);
            if(s == null) {
                daoSession.save(DBDataConverters.convert(setting, false));
                resultList.add(setting);
                continue;
            }
            // Kept rows are not saved again; only rows taken from the server are written, inside
            // the else branch.
            if(!updateDirty && (s.getDirty() || s.getUpdateTime() > setting.updTime)) {
                AppLogger.INSTANCE.debug("[Printer Log]", "setting printer %s can't sync to DB, cause db data is DIRTY or modified!", setting.clientId);
                resultList.add(DBDataConverters.convert(s));
                continue;
            } else {
                // Enabled, value and field are always copied from the server, even when null; only
                // the times fall back to stored values when non-positive.
                s.setEnabled(setting.enabled);
                s.setValue(setting.value);
                s.setField(setting.field);
                s.setAddTime(setting.addTime > 0 ? setting.addTime : s.getAddTime());
                s.setUpdateTime(setting.updTime > 0 ? setting.updTime : s.getUpdateTime());
                if(updateDirty) {
                    s.setDirty(false);
                }
                daoSession.save(s);
            }
            resultList.add(setting);
        }
        return resultList;
    }


    // merges network item printers into the db; local entities are loaded from the db when no local list is given
    private List<ItemPrinter> mergeItemPrinters(List<ItemPrinter> itemPrinters, List<ItemPrinter> localItemPrinters, boolean updateDirty) {
        if(itemPrinters == null || itemPrinters.size() < 1) {
            AppLogger.INSTANCE.warn("[Printer Log]", "item printers data from network is null or empty");
            return null;
        }
        List<DBItemPrinter> itemPrinterRows;
        if(localItemPrinters == null) {
            // During a sync every stored routing row is compared, including disabled ones.
            itemPrinterRows = loadItemPrinterEntities();
        } else {
            itemPrinterRows = DBDataConverters.convert(localItemPrinters, false, DBDataConverters.ITEM_PRINTER_TO_DB);
        }
        if(itemPrinterRows == null || itemPrinterRows.isEmpty()) {
            AppLogger.INSTANCE.debug("[Printer Log]", " there is no any local item printers data, insert all data from NETWORK: %s", itemPrinters.size());
            daoSession.save(DBDataConverters.convert(itemPrinters, false, DBDataConverters.ITEM_PRINTER_TO_DB));
            // Even in the bulk-insert path the referenced items are looked up and posted, so
            // listeners see the same event as in the merge path.
            removeDeletedItems(itemPrinters);
            return itemPrinters;
        }

        Map<String, DBItemPrinter> map = new HashMap<>();
        for(DBItemPrinter d : itemPrinterRows) {
            // Rows are keyed by item id, so each item maps to one routing row here and a later
            // duplicate replaces an earlier one.
            map.put(d.getItemId(), d);
        }

        List<ItemPrinter> resultList = new ArrayList<>();
        for(ItemPrinter printer : itemPrinters) {
            DBItemPrinter dbPrinter = map.get(printer.itemCid);
            if(dbPrinter == null) {
                daoSession.save(DBDataConverters.convert(printer, false));
                resultList.add(printer);
                continue;
            }
            // Same keep rule as the other merges, comparing stored updateTime with the server's
            // updateTime.
            if(!updateDirty && (dbPrinter.getDirty() || dbPrinter.getUpdateTime() > printer.updateTime)) {
                AppLogger.INSTANCE.debug("[Printer Log]", "item printer %s can't sync to DB, cause db data is DIRTY or modified!", printer.itemCid);
                resultList.add(DBDataConverters.convert(dbPrinter));
                continue;
            } else {
                dbPrinter.setEnabled(printer.enabled);
                // An empty printer id from the server keeps the current assignment; enabled is
                // always taken from the server.
                dbPrinter.setPrinterId(TextUtils.isEmpty(printer.printerCid) ? dbPrinter.getPrinterId() : printer.printerCid);
                dbPrinter.setAddTime(printer.addTime > 0 ? printer.addTime : dbPrinter.getAddTime());
                dbPrinter.setUpdateTime(printer.updateTime > 0 ? printer.updateTime : dbPrinter.getUpdateTime());
                if(updateDirty) {
                    dbPrinter.setDirty(false);
                }
            }
            resultList.add(printer);
            daoSession.save(dbPrinter);
        }
        // The whole server list is passed on, including entries kept as local rows.
        removeDeletedItems(itemPrinters);
        return resultList;
    }

    /**
     * Disables the enabled routing rows that point at any of the given printer ids and sets their
     * dirty flag to updateDirty; an empty list only logs a warning.
     */
    private void deleteItemPrinters(List<String> deletedList, boolean updateDirty) {
        if(deletedList == null || deletedList.isEmpty()) {
            AppLogger.INSTANCE.warn("[Printer Log]", "will delete item printers info, but there are no deleted printers. It couldn't be happening!");
            return;
        }
        final List<DBItemPrinter> itemPrinterList = daoSession.queryBuilder(DBItemPrinter.class)
                .where(DBItemPrinterDao.Properties.printerId.in(deletedList), DBItemPrinterDao.Properties.enabled.eq(true))
                .list();
        if(itemPrinterList != null && !itemPrinterList.isEmpty()) {
            for (DBItemPrinter disc : itemPrinterList) {
                disc.setEnabled(false);
                disc.setDirty(updateDirty);
            }
            // update rather than save, since every row here was just read from the database.
            daoSession.update(itemPrinterList);
        } else {
            AppLogger.INSTANCE.debug("[Printer Log]", "have no item printers info to be deleted");
        }
    }

    /**
     * Looks up the enabled items that the given routing rows point at and posts them in an
     * ItemPrinterEvent; nothing is posted for a null or empty list.
     */
    private void removeDeletedItems(List<ItemPrinter> itemPrinters) {
        if (itemPrinters == null || itemPrinters.isEmpty()) {
            return;
        }
        // The set removes duplicate item ids, so each item is queried once.
        final Set<String> itemIds = new HashSet<>();
        for (ItemPrinter printer : itemPrinters) {
            itemIds.add(printer.itemCid);
        }
        if (!itemIds.isEmpty()) {
            List<DBItem> items;
            // Large id sets are split so no IN clause carries more than 900 ids.
            if (itemIds.size() > 900) {
                items = new ArrayList<>(itemIds.size());
                List<String> idsList = new ArrayList<>(itemIds);
                // query the ids in chunks of 900, the last chunk may be smaller
                int run = (idsList.size() + 900 - 1) / 900;
                for (int i = 0; i < run; i++) {
                    final int start = i * 900;
                    int end = start + 900;
                    // Clamping end keeps the last subList inside the list.
                    if (end > idsList.size()) {
                        end = idsList.size();
                    }
                    final List<DBItem> itemList = daoSession.queryBuilder(DBItem.class)
                            .where(
                                    DBItemDao.Properties.ClientId.in(idsList.subList(start, end)),
                                    DBItemDao.Properties.Enabled.eq(true)
                            )
                            .list();
                    if (itemList != null) {
                        items.addAll(itemList);
                    }
                }
            } else {
                // At most 900 ids fit in a single query, so no splitting is needed.
                items = daoSession.queryBuilder(DBItem.class)
                        .where(
                                DBItemDao.Properties.ClientId.in(itemIds),
                                DBItemDao.Properties.Enabled.eq(true)
                        )
                        .list();
            }

            // post the enabled items referenced by these item printers
            final List itemList = DBDataConverters.convert(items, false, DBDataConverters.ITEM_FROM_DB);
            // The converted list is raw-typed, so listeners receive it as an untyped list.
            communication.post(new ItemPrinterEvent(itemList));
        }
    }

    /**
     * Builds the list used by loadPrinters and by every KitchenPrinterEvent posted here.
     */
    private List<Printer> listPrinterModels() {
        return DBDataConverters.convert(loadPrinterEntities(), false, DBDataConverters.PRINTER_FROM_DB);
    }

    // loads the enabled db printer entities with printer purpose 1
    private List<DBPrinter> loadPrinterEntities() {
        return daoSession.queryBuilder(DBPrinter.class)
                .where(
                        DBPrinterDao.Properties.enabled.eq(true),
                        DBPrinterDao.Properties.printerPurpose.eq(1)
                )
                .list();
    }

    // loads all db device printer entities
    private List<DBDevicePrinter> loadDevicePrinterEntities() {
        return daoSession.queryBuilder(DBDevicePrinter.class)
                .list();
    }

    // loads all db item printer entities
    private List<DBItemPrinter> loadItemPrinterEntities() {
        return daoSession.queryBuilder(DBItemPrinter.class)
                .list();
    }

    // loads all db setting printer entities
    private List<DBSettingPrinter> loadSettingPrinterEntities() {
        return daoSession.queryBuilder(DBSettingPrinter.class)
                .list();
    }

    @Override
    public Observable<SalesReport> fetchPrintJob(long shopID, long lastReportEndDate, long reportTime) {
        // Forwards to the remote client; a null response is mapped to a null report rather than an
        // error.
        return service.getSalesReport(shopID, lastReportEndDate, reportTime)
                .map(new Func1<ReportResponse, SalesReport>() {
                    @Override
                    public SalesReport call(ReportResponse reportResponse) {
                        return reportResponse == null ? null : reportResponse.report;
                    }
                });
    }
}
