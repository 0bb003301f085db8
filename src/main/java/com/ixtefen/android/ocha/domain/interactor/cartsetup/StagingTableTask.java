/*
 * Turns the shared staging cart into a fresh dine-in order bound to a chosen table. setTableData
 * must be called before running, because subscribe reads the table through getTableData, which
 * throws while it is unset. createObservable runs subscribe on the base task's cart inside
 * fromCallable, so the work happens on subscription. It then posts a CartChangedEvent holding a
 * new StagingCart constructed from the result.
 */
package com.ixtefen.android.ocha.domain.interactor.cartsetup;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartChangedEvent;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.BaseCartTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableData;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class StagingTableTask extends BaseCartTask {

    /**
     * Table to seat the cart at; it stays null until setTableData is called.
     */
    public TableData tableData;
    /**
     * Optional area. When the area, its clientId or its name is null, that value falls back to the
     * one stored on the table.
     */
    private TableAreaData area;

    public StagingTableTask(EventBus eventBus, StagingCart stagingCart,
                            CalculateCartFeeTask calculateCartFeeTask, JobExecutor batchExecutor,
                            SchedulerProvider postExecutionThread) {
        super(eventBus, stagingCart, calculateCartFeeTask, batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(eventBus, "eventBus");
        Intrinsics.checkNotNullParameter(stagingCart, "stagingCart");
        Intrinsics.checkNotNullParameter(calculateCartFeeTask, "calculateCartFeeTask");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
    }

    public final void setTableData(TableData tableData) {
        Intrinsics.checkNotNullParameter(tableData, "<set-?>");
        this.tableData = tableData;
    }

    public final TableData getTableData() {
        TableData table = tableData;
        if (table == null) {
            // throws because tableData has not been set yet
            Intrinsics.throwUninitializedPropertyAccessException("tableData");
        }

        return table;
    }

    @Override
    protected void subscribe(StagingCart stagingCart) {
        if (stagingCart == null) {
            return;
        }
        // The cart is reset before the table record is attached, so the fields set below are what
        // remain after the reset.
        stagingCart.reset();
        TableAreaOrderRecord table = new TableAreaOrderRecord();
        table.cartClientId = stagingCart.clientId;
        // Example: with area null and a table whose areaClientId is A1, the record gets A1. With
        // an area whose clientId is A2 but whose name is null, the record gets A2 and the table's
        // areaName.
        table.areaClientId = this.area == null || this.area.clientId == null ? this.getTableData().areaClientId : this.area.clientId;
        table.areaName = this.area == null || this.area.name == null ? this.getTableData().areaName : this.area.name;
        table.tableClientId = this.getTableData().clientId;
        table.tableName = this.getTableData().name;
        // The record stores the current time as text, while the cart below gets the numeric value
        // from a separate now() call, so the two can differ slightly.
        table.clientTime = String.valueOf(TimeUtils.now());
        table.uid = LoginSession.getExpiresAt();
        table.deviceId = LoginSession.getValidUntil();

        // An existing items list is kept as it is; only a null list is replaced with an empty one.
        stagingCart.stagingItems = stagingCart.stagingItems != null ? stagingCart.stagingItems : (List) (new ArrayList());
        stagingCart.stagingTable = table;
        // Whatever the previous dine type was, the cart becomes dine-in with tableNumber 0 and is
        // flagged dirty.
        stagingCart.dineType = DineType.DINE_IN.id;
        stagingCart.tableNumber = 0;
        stagingCart.clientTime = TimeUtils.now();
        stagingCart.dirty = true;
    }

    @Override
    public Observable<StagingCart> createObservable() {
        return Observable.fromCallable(() -> {
            subscribe(getCart());
            return getCart();
        }).doOnNext((cart) -> getCommunication().post(new CartChangedEvent(new StagingCart(cart))));
    }
}
