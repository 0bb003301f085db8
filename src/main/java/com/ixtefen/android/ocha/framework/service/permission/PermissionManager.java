/*
 * Fetches the user's permission keys from the server, stores them as a JSON string in a setting,
 * and serves them from that store. loadPermissions calls the remote source, saves the list, posts
 * a PermissionsUpdatedEvent on the event bus, and then answers from the store. On any error it
 * falls back to the store as well. loadPermissionsRemote first emits the stored list and then each
 * list carried by later update events, so observers see both the saved value and fresh fetches. If
 * nothing is stored, or the stored text cannot be parsed, a role-based default list is returned
 * instead.
 */
package com.ixtefen.android.ocha.framework.service.permission;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.PermissionsUpdatedEvent;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PermissionType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.permission.datastore.PermissionDataStore;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.service.permission.model.GetPermissionsResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Manager for business logic around permissions.
 */
public class PermissionManager extends BaseDbService implements PermissionDataStore {

    private PermissionRemoteDataSource remoteDataSource;
    private Gson gson;
    private String cacheKey = "";

    public PermissionManager(DbSession dbSession,
                             EventBus communication, Gson gson,
                             PermissionRemoteDataSource remoteDataSource) {
        super(dbSession, communication);
        this.gson = gson;
        this.remoteDataSource = remoteDataSource;
        // The key joins the login session's issued-at and expires-at values, read once here. Each
        // session therefore gets its own stored entry, and a manager built earlier keeps its old
        // key even after the session changes.
        this.cacheKey = "USER_PERMISSION_" +
                LoginSession.getIssuedAt() + "_" + LoginSession.getExpiresAt();
    }

    @Override
    public Observable<List<String>> loadPermissions() {
        return remoteDataSource.getPermissions()
                .flatMap(new Func1<GetPermissionsResponse, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(GetPermissionsResponse response) {
                        // A null response skips both the save and the event, so the result is
                        // whatever the store already holds. The event carries the list as
                        // received, which may be null even though the store would save it as an
                        // empty array.
                        if (response != null) {
                            // save to local cache
                            savePermissions(response.permissions);
                            // post event notification about updated permissions
                            communication.post(new PermissionsUpdatedEvent(response.permissions));
                        }
                        // read value from cache
                        return loadCachedPermissions();
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<List<String>>>() {
                    // Any failure in the remote call or in saving is turned into a read of the
                    // store, so a network error still yields the stored or default list.
                    @Override
                    public Observable<List<String>> call(Throwable error) {
                        return loadCachedPermissions();
                    }
                });
    }

    @Override
    public Observable<List<String>> loadCachedPermissions() {
        return Observable.fromCallable(new Func0<List<String>>() {
            @Override
            public List<String> call() {
                // A null setting means nothing has been saved under this key yet, and it falls
                // through to the role defaults.
                String serializedPermissions = getStringSetting(cacheKey);
                if (serializedPermissions != null) {
                    // An empty stored string gives an empty list without calling Gson.
                    if (serializedPermissions.isEmpty()) {
                        return new ArrayList<String>();
                    }
                    // The TypeToken keeps the List<String> element type that erasure would
                    // otherwise lose, so Gson builds a list of strings.
                    Type listType = new TypeToken<List<String>>() {}.getType();
                    try {
                        return gson.fromJson(serializedPermissions, listType);
                    } catch (Exception e) {
                        AppLog.logException(e);
                    }
                }
                return buildDefaultPermissions();
            }
        });
    }

    @Override
    public Observable<List<String>> loadPermissionsRemote() {
        // concat subscribes to the change watcher only after the stored read completes, so events
        // posted before that point are not delivered. The watcher never completes, so callers must
        // unsubscribe to stop it.
        return Observable.concat(loadCachedPermissions(), watchPermissionChanges());
    }

    private Observable<List<String>> watchPermissionChanges() {
        // Bridges the event bus into an Observable. BUFFER holds events a slow subscriber has not
        // yet taken, rather than dropping them.
        return Observable.create(
                new Action1<Emitter<List<String>>>() {
                    @Override
                    public void call(final Emitter<List<String>> emitter) {
                        // Completion and errors from the bus subscription are ignored, so the
                        // returned stream only ever emits values.
                        final Subscription subscription = communication.subscribe(PermissionsUpdatedEvent.class, new rx.Subscriber() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Object event) {
                                // The raw subscriber receives Object, and the cast relies on it
                                // being subscribed only to PermissionsUpdatedEvent.
                                this.onPermissionsUpdated((PermissionsUpdatedEvent) event);
                            }

                            void onPermissionsUpdated(PermissionsUpdatedEvent event) {
                                emitter.onNext(event.permissions);
                            }
                        });

                        // unsubscribe from communication bus
                        // when subscription from client to observable is cancelled
                        emitter.setCancellation(new Cancellable() {
                            @Override
                            public void cancel() throws Exception {
                                communication.unsubscribe(PermissionsUpdatedEvent.class, subscription);
                            }
                        });
                    }
                }, Emitter.BackpressureMode.BUFFER
        );
    }

    private void savePermissions(List<String> permissions) {
        // A null list is stored as an empty JSON array, so a later read returns an empty list
        // rather than the role defaults.
        if (permissions == null) {
            permissions = new ArrayList<>();
        }

        String serializedPermissions = this.gson.toJson(permissions);
        putStringSetting(this.cacheKey, serializedPermissions);
    }


    /**
     * Fallback when nothing usable is stored. Chain owners, shop owners and shop managers get the
     * delete-bill, remove-item and print-summary-report keys. Shop staff and waiters get only the
     * first two. Any other role gets an empty list. The role is read again for each branch that is
     * tested.
     */
    private List<String> buildDefaultPermissions() {
        List<String> default_permissions = new ArrayList<>();

        // add default permissions by role
        if (LoginSession.getRoleType() == UserRoleType.CHAIN_OWNER) {
            default_permissions.add(PermissionType.ORDER_DELETE_BILL.key);
            default_permissions.add(PermissionType.ORDER_REMOVE_ITEM.key);
            default_permissions.add(PermissionType.OTHERS_PRINT_SUMMARY_REPORT.key);

        } else if (LoginSession.getRoleType() == UserRoleType.SHOP_OWNER) {
            default_permissions.add(PermissionType.ORDER_DELETE_BILL.key);
            default_permissions.add(PermissionType.ORDER_REMOVE_ITEM.key);
            default_permissions.add(PermissionType.OTHERS_PRINT_SUMMARY_REPORT.key);

        } else if (LoginSession.getRoleType() == UserRoleType.SHOP_MANAGER) {
            default_permissions.add(PermissionType.ORDER_DELETE_BILL.key);
            default_permissions.add(PermissionType.ORDER_REMOVE_ITEM.key);
            default_permissions.add(PermissionType.OTHERS_PRINT_SUMMARY_REPORT.key);

        } else if (LoginSession.getRoleType() == UserRoleType.SHOP_STAFF) {
            default_permissions.add(PermissionType.ORDER_DELETE_BILL.key);
            default_permissions.add(PermissionType.ORDER_REMOVE_ITEM.key);

        } else if (LoginSession.getRoleType() == UserRoleType.SHOP_WAITER) {
            default_permissions.add(PermissionType.ORDER_DELETE_BILL.key);
            default_permissions.add(PermissionType.ORDER_REMOVE_ITEM.key);
        }

        return default_permissions;
    }
}
