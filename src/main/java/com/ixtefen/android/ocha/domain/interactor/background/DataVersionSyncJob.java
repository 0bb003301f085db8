/*
 * Compares the server's data versions with the versions stored on the device and reloads each kind
 * of data whose server version is ahead. createObservable concatenates two phases. In the first,
 * buildObservable turns the version list into a set of loader observables, some gated by
 * application type or device role. When the list is not null, it also adds permission and
 * enum-config refreshes. In the second, fetchInitialData merges six fixed calls. Each phase merges
 * its tasks and keeps only the last emission, so the job completes once every task has finished.
 * Print logs are synced through fetchPrintingLogs, which hands the loaded logs to
 * cartPrintingStore through its printLogs field.
 */
package com.ixtefen.android.ocha.domain.interactor.background;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.base.ApplicationSetting;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryRepository;
import com.ixtefen.android.ocha.domain.interactor.commondata.model.CommonDataVersion;
import com.ixtefen.android.ocha.domain.interactor.commondata.datastore.CommonDataVersionDataStore;
import com.ixtefen.android.ocha.domain.interactor.config.service.EnumValueService;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.LoadDeliveryCartsTask;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ApplicationType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DataVersionType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrintingLogType;
import com.ixtefen.android.ocha.domain.interactor.extrafee.repository.ExtraFeeRepository;
import com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository;
import com.ixtefen.android.ocha.domain.interactor.host.repo.HostInfoDataStore;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository;
import com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberSyncThrottle;
import com.ixtefen.android.ocha.domain.interactor.modifier.repository.ModifierDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.permission.datastore.PermissionDataStore;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;
import com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore;
import com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PrintLogPrintedInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.LocalizedTextStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.SoundDeliveryStore;
import com.ixtefen.android.ocha.domain.interactor.stockunit.datastore.StockUnitDataStore;
import com.ixtefen.android.ocha.domain.interactor.tablearea.TableAreaRepository;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.SyncKeys;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Check if server has new version of data
 */
public class DataVersionSyncJob extends BaseTask<Object> {

    /**
     * Supplies both sides of every comparison. getVersions gives the server's list, while
     * getVersionByName and getVersionNumber give the version stored on this device for a key.
     */
    private CommonDataVersionDataStore versionRepository;
    private ShopDataStore dataVersionRepository;
    private PermissionDataStore permissionRepository;
    private IngredientRepository itemRepository;
    private StockUnitDataStore stockUnitRepository;
    private DiscountRepository discountRepository;
    private ExtraFeeRepository extraFeeRepository;
    /**
     * Used three ways: loadCartsById for the cart version, hasCart in the initial data phase, and
     * getCartItemIds to collect ids for the print-log sync.
     */
    private CartInteractor cartRepository;
    private HostInfoDataStore cartRepositoryExtra;
    private GridRepository gridLayoutRepository;
    private CategoryRepository categoryRepository;
    private TaxDataStore taxRepository;
    private OrderDataStore orderRepository;
    private ShopSettingDataStore settingRepository;
    /**
     * Used for printers: loadConnectedPrinters runs when the printer version rises, and
     * hasPrinters runs in the initial data phase.
     */
    private PrinterDataStore printingLogRepository;
    private ModifierDataStore modifierRepository;
    private IngredientDataStore ingredientRepository;
    /**
     * Supplies table areas; getAreas(true) is queued when the table version rises.
     */
    private TableAreaRepository staffRepository;
    /**
     * Loads cart print logs for fetchPrintingLogs and clears print logs in the initial data phase.
     */
    private PrintLogDataStore printingLogSource;
    /**
     * Read for the application type and device role, which decide whether grid, table, print-log,
     * member, cart and delivery-cart loads are queued.
     */
    private ApplicationSetting applicationSetting;
    /**
     * Receives loaded print logs through its printLogs field, which fetchPrintingLogs sets right
     * before calling createObservable.
     */
    private PrintLogPrintedInteractor cartPrintingStore;
    private LocalizedTextStore printerRepository;
    private MembershipDataStore membershipRepository;
    private SoundDeliveryStore memberRepository;
    /**
     * Queued only when the staff version has advanced, and cut to its first emission.
     */
    private MemberSyncThrottle memberSettings;
    private LoadDeliveryCartsTask printerInfoRepository;
    private EnumValueService enumValueService;

    /**
     * Parameters arrive in a different order from the fields. dataVersionServerDataStore is stored
     * as dataVersionRepository and storePrintLogs as printingLogSource, so match by name when
     * adding a dependency.
     */
    public DataVersionSyncJob(EventBus eventBus,
                              CommonDataVersionDataStore versionRepository,
                              CategoryRepository categoryRepository,
                              IngredientRepository itemRepository,
                              DiscountRepository discountRepository,
                              ExtraFeeRepository extraFeeRepository,
                              CartInteractor cartRepository,
                              GridRepository gridLayoutRepository,
                              TaxDataStore taxRepository,
                              OrderDataStore orderRepository,
                              ShopSettingDataStore settingRepository,
                              ModifierDataStore modifierRepository,
                              IngredientDataStore ingredientRepository,
                              PrinterDataStore printingLogRepository,
                              LocalizedTextStore printerRepository,
                              SoundDeliveryStore memberRepository,
                              ShopDataStore dataVersionServerDataStore,
                              TableAreaRepository staffRepository,
                              StockUnitDataStore stockUnitRepository,
                              LoadDeliveryCartsTask printerInfoRepository,
                              PrintLogDataStore storePrintLogs,
                              PrintLogPrintedInteractor cartPrintingStore,
                              MembershipDataStore membershipRepository,
                              JobExecutor jobExecutor,
                              SchedulerProvider schedulerProvider,
                              MemberSyncThrottle memberSettings,
                              HostInfoDataStore cartRepositoryExtra,
                              PermissionDataStore permissionRepository,
                              ApplicationSetting applicationSetting,
                              EnumValueService enumValueService) {
        super(jobExecutor, schedulerProvider);
        this.versionRepository = versionRepository;
        this.categoryRepository = categoryRepository;
        this.itemRepository = itemRepository;
        this.discountRepository = discountRepository;
        this.extraFeeRepository = extraFeeRepository;
        this.cartRepository = cartRepository;
        this.gridLayoutRepository = gridLayoutRepository;
        this.taxRepository = taxRepository;
        this.orderRepository = orderRepository;
        this.settingRepository = settingRepository;
        this.modifierRepository = modifierRepository;
        this.ingredientRepository = ingredientRepository;
        this.printingLogRepository = printingLogRepository;

        this.printerRepository = printerRepository;
        this.memberRepository = memberRepository;
        this.dataVersionRepository = dataVersionServerDataStore;
        this.staffRepository = staffRepository;
        this.stockUnitRepository = stockUnitRepository;
        this.printerInfoRepository = printerInfoRepository;
        this.printingLogSource = storePrintLogs;
        this.cartPrintingStore = cartPrintingStore;
        this.membershipRepository = membershipRepository;
        this.memberSettings = memberSettings;
        this.cartRepositoryExtra = cartRepositoryExtra;
        this.permissionRepository = permissionRepository;
        this.applicationSetting = applicationSetting;
        this.enumValueService = enumValueService;
    }

    @Override
    protected Observable<Object> createObservable() {
        // concat subscribes to fetchInitialData only after the version sync completes, so the two
        // phases never overlap. If the version sync errors, concat stops and the initial data
        // phase does not run.
        return Observable.concat(
                buildObservable(),
                fetchInitialData()
        );
    }

    //start all sync job
    private Observable<Object> buildObservable() {
        // flatMap turns each emitted version list into one merged observable of queued loaders.
        return versionRepository.getVersions()
                .flatMap(new Func1<List<CommonDataVersion>, Observable<?>>() {
                    @Override
                    public Observable<?> call(List<CommonDataVersion> versions) {
                        List<Observable<?>> syncTasks = new ArrayList<>();
                        // A null list skips every sync and emits a single null. This includes the
                        // permission and enum-config refreshes that are queued after the loop.
                        if (versions == null) return Observable.just((Object) null);
                        boolean staffChanged = false;
                        // Each entry is matched against one DataVersionType per block, and each
                        // block ends with continue, so at most one block handles an entry. Types
                        // with no block are ignored. Most blocks queue a loader only when the
                        // local version is lower. Example: a local category version of 5 against a
                        // server version of 7 queues getEnabledCategories, while 7 against 7
                        // queues nothing.
                        for (CommonDataVersion versionInfo : versions) {
                            //sync category infos
                            if (versionInfo.verType == DataVersionType.VER_CATEGORY.id) {
                                long verNum = versionRepository.getVersionByName(SyncKeys.SyncType.CATEGORY);
                                if (verNum < versionInfo.verNum) {
                                    syncTasks.add(categoryRepository.getEnabledCategories());
                                }
                                continue;
                            }

                            //sync stock units
                            if (versionInfo.verType == DataVersionType.VER_STOCK_UNIT.id) {
                                long verNum = versionRepository.getVersionByName(SyncKeys.SyncType.STOCK_UNIT);
                                if (verNum < versionInfo.verNum) {
                                    syncTasks.add(stockUnitRepository.loadSynced());
                                }
                                continue;
                            }

                            //sync item infos
                            if (versionInfo.verType == DataVersionType.VER_ITEM.id) {
                                long verNum = versionRepository.getVersionByName(SyncKeys.SyncType.ITEM);
                                if (verNum < versionInfo.verNum) {
                                    syncTasks.add(itemRepository.getItems("", -1));
                                }
                                continue;
                            }

                            //sync discount infos
                            if (versionInfo.verType == DataVersionType.VER_DISCOUNT.id) {
                                long verNum = versionRepository.getVersionByName(SyncKeys.SyncType.DISCOUNT);
                                if (verNum < versionInfo.verNum) {
                                    syncTasks.add(discountRepository.getDiscountsWithUsage());
                                }
                                continue;
                            }

                            //sync extra fees
                            if (versionInfo.verType == DataVersionType.VER_EXTRA_FEE.id) {
                                long verNum = versionRepository.getVersionByName(SyncKeys.SyncType.EXTRA_FEE);
                                if (verNum < versionInfo.verNum) {
                                    syncTasks.add(extraFeeRepository.getExtraFeesForSync());
                                }
                                continue;
                            }

                            //sync grid
                            if (versionInfo.verType == DataVersionType.VER_GRID_LAYOUT.id) {
                                // Grid layout is refreshed only for the APP_OCHA_APP and
                                // APP_OCHA_MOBILE application types; other types skip it even when
                                // the server is newer. Tables and print logs use the same gate.
                                if (applicationSetting.getApplicationType() == ApplicationType.APP_OCHA_APP.id
                                        || applicationSetting.getApplicationType() == ApplicationType.APP_OCHA_MOBILE.id) {
                                    long verNum = versionRepository.getVersionByName(SyncKeys.SyncType.GRID_LAYOUT);
                                    if (verNum < versionInfo.verNum) {
                                        syncTasks.add(gridLayoutRepository.refreshFromServer());
                                    }
                                }
                                continue;
                            }

                            //sync tax
                            if (versionInfo.verType == DataVersionType.VER_TAX.id) {
                                long verNum = versionRepository.getVersionByName(SyncKeys.SyncType.TAX);
                                if (verNum < versionInfo.verNum) {
                                    syncTasks.add(taxRepository.getTaxListAll());
                                }
                                continue;
                            }

                            //sync shop setting
                            if (versionInfo.verType == DataVersionType.VER_SETTING.id) {
                                long verNum = versionRepository.getVersionByName(SyncKeys.SyncType.SETTING);
                                if (verNum < versionInfo.verNum) {
                                    syncTasks.add(settingRepository.refreshSetting());
                                }
                                continue;
                            }

                            //sync printer
                            if (versionInfo.verType == DataVersionType.VER_PRINTER.id) {
                                long verNum = versionRepository.getVersionByName(SyncKeys.SyncType.PRINTER);
                                if (verNum < versionInfo.verNum) {
                                    AppLog.logInfo("%s: sync remote printer info", "[Printer Log]");
                                    syncTasks.add(printingLogRepository.loadConnectedPrinters());
                                }
                                continue;
                            }

                            //orders are not synced here
                            if (versionInfo.verType == DataVersionType.VER_ORDER.id) {
                                continue;
                            }

                            //sync cart
                            if (versionInfo.verType == DataVersionType.VER_CART.id) {
                                // Cart loading is skipped for device role 1. loadCartsById
                                // receives the local version, not the server one. Example: local 3
                                // against server 5 queues loadCartsById(3).
                                if (applicationSetting.getDeviceRole() != 1) {
                                    long verNum = versionRepository.getVersionByName(SyncKeys.SyncType.CART);
                                    if (verNum < versionInfo.verNum) {
                                        syncTasks.add(cartRepository.loadCartsById(verNum));
                                    }
                                }
                                // removeHostById is queued for every cart entry, outside both the
                                // role check and the version comparison, and it receives the
                                // server version number.
                                syncTasks.add(cartRepositoryExtra.removeHostById(versionInfo.verNum));
                                continue;
                            }

                            //sync modifiers
                            if (versionInfo.verType == DataVersionType.VER_MODIFIER.id) {
                                long verNum = versionRepository.getVersionByName(SyncKeys.SyncType.MODIFIER);
                                if (verNum < versionInfo.verNum) {
                                    syncTasks.add(modifierRepository.getModifierSets(true));
                                }
                                continue;
                            }

                            //sync ingredients
                            if (versionInfo.verType == DataVersionType.VER_INGREDIENT.id) {
                                long verNum = versionRepository.getVersionByName(SyncKeys.SyncType.INGREDIENT);
                                if (verNum < versionInfo.verNum) {
                                    syncTasks.add(ingredientRepository.loadIngredientsWithStock());
                                }
                                continue;
                            }

                            //sync ingredient stock
                            if (versionInfo.verType == DataVersionType.VER_INGREDIENT_STOCK.id) {
                                long verNum = versionRepository.getVersionByName(SyncKeys.SyncType.INGREDIENT_STOCK);
                                if (verNum < versionInfo.verNum) {
                                    syncTasks.add(ingredientRepository.loadLowStocks());
                                }
                                continue;
                            }

                            //sync tables
                            if (versionInfo.verType == DataVersionType.VER_TABLE.id) {
                                if (applicationSetting.getApplicationType() == ApplicationType.APP_OCHA_APP.id
                                        || applicationSetting.getApplicationType() == ApplicationType.APP_OCHA_MOBILE.id) {
                                    long verNum = versionRepository.getVersionByName(SyncKeys.SyncType.TABLE);
                                    if (verNum < versionInfo.verNum) {
                                        syncTasks.add(staffRepository.getAreas(true));
                                    }
                                }
                                continue;
                            }

                            //sync print logs
                            if (versionInfo.verType == DataVersionType.VER_PRINTING_LOG.id) {
                                if (applicationSetting.getApplicationType() == ApplicationType.APP_OCHA_APP.id
                                        || applicationSetting.getApplicationType() == ApplicationType.APP_OCHA_MOBILE.id) {
                                    // The print-log version is read by a literal key rather than a
                                    // SyncKeys constant. It is read a second time to pass to
                                    // fetchPrintingLogs.
                                    long localVersion = versionRepository.getVersionByName("DATA_VERSION_PRINT_LOG");
                                    if (localVersion < versionInfo.verNum) {
                                        syncTasks.add(fetchPrintingLogs(versionRepository.getVersionByName("DATA_VERSION_PRINT_LOG")));
                                    }
                                }
                                continue;
                            }
                            // sync member settings
                            if (versionInfo.verType == DataVersionType.VER_MEMBER_RULE.id) {
                                // Member rules and member points use a different gate from grid,
                                // tables and print logs: APP_OCHA_APP or APP_OCHA_MANAGER.
                                if (applicationSetting.getApplicationType() == ApplicationType.APP_OCHA_APP.id
                                        || applicationSetting.getApplicationType() == ApplicationType.APP_OCHA_MANAGER.id) {
                                    long verNum = versionRepository.getVersionByName(SyncKeys.SyncType.MEMBER_RULE);
                                    if (verNum < versionInfo.verNum) {
                                        syncTasks.add(membershipRepository.getMemberStatus());
                                    }
                                }
                                continue;

                            }
                            // sync has member
                            if (versionInfo.verType == DataVersionType.VER_MEMBER_POINT.id) {
                                if (applicationSetting.getApplicationType() == ApplicationType.APP_OCHA_APP.id
                                        || applicationSetting.getApplicationType() == ApplicationType.APP_OCHA_MANAGER.id) {
                                    // The member point local version comes from getVersionNumber
                                    // rather than the getVersionByName used by most other types.
                                    long verNum = versionRepository.getVersionNumber(SyncKeys.SyncType.MEMBER_POINT);
                                    if(verNum < versionInfo.verNum) {
                                        syncTasks.add(membershipRepository.hasAnyMember());
                                    }
                                }
                                continue;
                            }

                            // staff version changed
                            if (versionInfo.verType == DataVersionType.VER_STAFF.id) {
                                // The staff entry queues nothing itself. It only sets
                                // staffChanged, so memberSettings is queued once after the loop
                                // however many staff entries arrive.
                                long verNum = versionRepository.getVersionNumber("DATA_VERSION_MEMBER_VERSION");
                                if(verNum < versionInfo.verNum) {
                                    staffChanged = true;
                                }
                                continue;
                            }

                        }

                        // background load of delivery carts
                        if (applicationSetting.getApplicationType() == ApplicationType.APP_OCHA_APP.id) {
                            // Delivery carts load on every run for APP_OCHA_APP, independent of
                            // any version entry.
                            syncTasks.add(printerInfoRepository.createObservable());
                        }

                        // refresh memberSettings
                        if (staffChanged) {
                            // take(1) completes the task after its first emission, so a stream
                            // that keeps emitting cannot hold up the merge. The merge's
                            // takeLast(1) waits for every source to complete. The permission
                            // refresh below is cut the same way.
                            syncTasks.add(memberSettings.createObservable().take(1));
                        }

                        // refresh permissions
                        syncTasks.add(permissionRepository.loadPermissions().take(1));

                        // sync enum config (such as the take-away providers): the server sends
                        // it when its version is newer than the one stored here
                        syncTasks.add(enumValueService.isEnumConfigEnabled());

                        // merge does not delay errors, so a failure in any queued task ends the
                        // combined stream at once with that error.
                        if (!syncTasks.isEmpty()) {
                            // The queued tasks run merged and only the last emission is kept, so
                            // the combined stream ends once every task has finished.
                            return Observable.merge((List) syncTasks).takeLast(1);
                        }
                        return Observable.just((Object) null);
                    }
                });
    }

    // fetch initial data
    private Observable<Object> fetchInitialData() {
        // These six calls run on every job after the version sync, whatever versions the server
        // reported.
        List<Observable<?>> observableList = new ArrayList<>();
        observableList.add(categoryRepository.hasCategories());
        observableList.add(orderRepository.uploadLocalChanges());
        observableList.add(cartRepository.hasCart());

        observableList.add(gridLayoutRepository.syncDirtyPages());
        observableList.add(printingLogRepository.hasPrinters());

        observableList.add(printingLogSource.clearPrintLogs());

        // Only the last item is kept, once all six have completed. An error from any of them ends
        // the merge at once with that error.
        return Observable.merge(observableList)
                .takeLast(1);
    }

    // get print logs
    private Observable<Boolean> fetchPrintingLogs(long localVersion) {
        // Resolves to false when getCartItemIds gives a null pair, to true when no print logs come
        // back, and otherwise to the first emission of cartPrintingStore. Only the pair's second
        // list, the string ids, is sent to loadPrintLogs, together with the local version and the
        // cart log type.
        return cartRepository.getCartItemIds().flatMap(new Func1<FirstSecondPair<List<Long>, List<String>>, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(FirstSecondPair<List<Long>, List<String>> printLogSyncData) {
                if (printLogSyncData != null) {
                    List<String> printedEntityIds = printLogSyncData.second;
                    return printingLogSource.loadPrintLogs(printedEntityIds, localVersion, PrintingLogType.PRINTING_LOG_TYPE_CART.id)
                            .flatMap(new Func1<List<PrintLog>, Observable<Boolean>>() {
                                @Override
                                public Observable<Boolean> call(List<PrintLog> printLogs) {
                                    if (printLogs != null && !printLogs.isEmpty()) {
                                        // The logs are handed over through a field, so it must be
                                        // set before createObservable is called. take(1) ends the
                                        // task after its first result.
                                        cartPrintingStore.printLogs = printLogs;
                                        return cartPrintingStore.createObservable()
                                                .take(1);
                                    }
                                    return Observable.just(true);
                                }
                            });
                }
                return Observable.just(false);
            }
        });
    }
}
