/*
 * Scans a list of carts, deletes those whose isOutdated() is true, and reports through a Boolean
 * stream whether the oldest cart has reached the 80-day mark. Outdated carts are cancelled and
 * passed to the list and delete tasks at once. The oldest cart with a positive update time drives
 * the stream: it emits true at once, or later through a timer when the mark is under ten days
 * away. A second timer deletes that cart at 90 days when that point is also under ten days away.
 * setCartsAndOwnerId must be called before subscribing, and cancelling the subscription stops both
 * timers.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.exception.HostErrorException;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.CartChangeCalculator;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveSyncTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;

public class DeleteOutdatedCartsTask extends BaseTask<Boolean> {
    /**
     * Task that is handed the cancelled carts and run to save them; a failure with host error 13
     * triggers the slave sync restart below.
     */
    CartListTask cartRepo;
    DeleteCartsTask cartSyncRepo;
    List<Cart> carts;
    String cartOwnerId;
    SlaveSyncTask slaveSettings;

    protected DeleteOutdatedCartsTask(JobExecutor jobExecutor, SchedulerProvider schedulerProvider, CartListTask cartListTask, DeleteCartsTask deleteCartsTask, SlaveSyncTask slaveSyncTask) {
        super(jobExecutor, schedulerProvider);
        this.cartRepo = cartListTask;
        this.cartSyncRepo = deleteCartsTask;
        this.slaveSettings = slaveSyncTask;
    }

    /**
     * carts must not be null when the stream is subscribed, because the scan iterates it directly.
     * cartOwnerId is passed to CartChangeCalculator.cancelCart for each deleted cart.
     */
    public void setCartsAndOwnerId(List<Cart> list, String str) {
        this.carts = list;
        this.cartOwnerId = str;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return Observable.create(new Action1<Emitter<Boolean>>() {
            Subscription outdatedCheckSubscription;
            Subscription deleteScheduleSubscription;
            // Cart with the smallest positive updTime; carts with an updTime of 0 or less never
            // qualify.
            Cart oldestCart;
            // Carts found outdated during the scan, deleted together in one batch after the loop.
            private List<Cart> outdatedCarts = new ArrayList<>();

            @Override
            public void call(final Emitter<Boolean> emitter) {
                for (Cart cart : carts) {
                    if (cart.updTime > 0) {
                        if (this.oldestCart == null) {
                            this.oldestCart = cart;
                        } else if (cart.updTime < this.oldestCart.updTime) {
                            this.oldestCart = cart;
                        }
                    }
                    if (cart.isOutdated()) {
                        AppLog.logInfo("we will delete this outdated cart [cid: %s, server_id: %s, name: %s, update_time: %s]", cart.clientId, cart.serverId, cart.name, Long.valueOf(cart.updTime));
                        this.outdatedCarts.add(cart);
                    }
                }
                // With no positive update time there is nothing to age, so false is emitted and no
                // timer is set.
                if (this.oldestCart == null || this.oldestCart.updTime <= 0) {
                    emitter.onNext(false);
                } else {
                    // 80 days
                    if (TimeUtils.now() - this.oldestCart.updTime >= 6912000000L) {
                        emitter.onNext(true);
                    } else {
                        emitter.onNext(false);
                        // If the oldest cart was updated 75 days ago, the delay is 5 days
                        // (432000000 ms), under the 10-day limit, so a timer emits true then. At
                        // 60 days ago the delay is 20 days and no timer is set.
                        long delay_to_outdated_desktop = (this.oldestCart.updTime + 6912000000L) - TimeUtils.now();
                        // only schedule when it is due within 10 days
                        if (delay_to_outdated_desktop < 864000000L) {
                            this.outdatedCheckSubscription = Observable.timer(delay_to_outdated_desktop, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long tick) {
                                    emitter.onNext(true);
                                }
                            });
                        }
                    }
                    // 90 days
                    long delay_to_delete_outdated = (this.oldestCart.updTime + 7776000000L) - TimeUtils.now();
                    // For a cart updated 85 days ago the delay is 5 days, inside the window, so
                    // the deletion timer fires then. Past 90 days the delay is zero or negative
                    // and no timer is set.
                    if (0 < delay_to_delete_outdated && delay_to_delete_outdated < 864000000L) {
                        this.deleteScheduleSubscription = Observable.timer(delay_to_delete_outdated, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long tick) {
                                AppLog.logInfo("we will delete this outdated cart [cid: %s, server_id: %s, name: %s, update_time: %s]", oldestCart.clientId, oldestCart.serverId, oldestCart.name, Long.valueOf(oldestCart.updTime));
                                deleteOutdatedCarts(Collections.singletonList(oldestCart));
                            }
                        });
                    }
                }
                if (this.outdatedCarts.size() > 0) {
                    deleteOutdatedCarts(this.outdatedCarts);
                }
                // Cancelling stops any pending timer. The stream never emits completion, so it
                // stays open until it is unsubscribed.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        if (outdatedCheckSubscription != null) {
                            outdatedCheckSubscription.unsubscribe();
                        }
                        if (deleteScheduleSubscription != null) {
                            deleteScheduleSubscription.unsubscribe();
                        }
                    }
                });
            }

            // Cancels each cart, passing Long.MAX_VALUE as the second argument along with the
            // stored owner id. It then hands the same list to the cart list task and to the delete
            // task. Each runs and is logged through LOGGING_OBSERVER, and no result is sent to the
            // emitter.
            private void deleteOutdatedCarts(List<Cart> outdatedCarts2) {
                AppLog.logDebug("deleteOutDatedCarts %s", Integer.valueOf(outdatedCarts2.size()));
                for (Cart c : outdatedCarts2) {
                    CartChangeCalculator.cancelCart(c, Long.MAX_VALUE, cartOwnerId);
                }
                cartRepo.setCarts(outdatedCarts2);
                cartRepo.createObservable().doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable th) {
                        // Error code 13 from the host switches slave sync off and runs it again,
                        // restarting the connection to the host.
                        if ((th instanceof HostErrorException) && ((HostErrorException) th).getCode() == 13) {
                            slaveSettings.setEnabled(false);
                            slaveSettings.executeReplacing(true);
                        }
                    }
                }).subscribe(BaseTask.LOGGING_OBSERVER);
                cartSyncRepo.setCarts(outdatedCarts2);
                cartSyncRepo.createObservable().subscribe(BaseTask.LOGGING_OBSERVER);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }
}
