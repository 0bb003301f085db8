/*
 * Turns a JSON broadcast payload into an AutoAcceptCartEvent for AutoAcceptCartMonitoringTask. It
 * parses the payload, reads its carts array into OrderCart objects, collects their client ids in
 * order and posts them to the bus. setPayload must be called before createObservable, because the
 * payload is captured when the Observable is built.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.AutoAcceptCartEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class BroadcastAutoAcceptCartReceivedTask extends CommunicationTask<Boolean> {
    private String payload;
    private Gson gson;

    public BroadcastAutoAcceptCartReceivedTask(EventBus eventBus,  JobExecutor jobExecutor, SchedulerProvider schedulerProvider, Gson gson) {
        super(eventBus, jobExecutor, schedulerProvider);
        this.gson = gson;
    }

    @Override
    public Observable<Boolean> createObservable() {
        // just(payload) captures the field now; a later setPayload does not change an already
        // built Observable.
        return Observable.just(payload)
                        .map(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String payload) {
                                try {
                                    // The cast fails when the top-level JSON value is not an
                                    // object; that and any other failure below is caught, logged,
                                    // and no event is posted.
                                    JsonObject json = (JsonObject) (new JsonParser()).parse(payload);

                                    // A missing carts member yields a null list and a failure in
                                    // the loop below, which is caught the same way.
                                    List<OrderCart> carts = gson.fromJson(json.getAsJsonArray("carts"), new TypeToken<ArrayList<OrderCart>>() {
                                    }.getType());

                                    List<String> clientIds = new ArrayList<>();
                                    // Client ids are copied as they are, including nulls; an empty
                                    // carts array posts an event with no ids, which the monitoring
                                    // task ignores.
                                    for(OrderCart cart : carts){
                                        clientIds.add(cart.clientId);
                                    }


                                    AppLog.logDebug("[AutoAcceptCart] post AutoAcceptCartEvent ");
                                    getCommunication().post(new AutoAcceptCartEvent(clientIds));

                                } catch (Exception e) {
                                    AppLog.logVerbose("BroadcastAutoAcceptCartReceivedTask " + e.getMessage());
                                }
                                // The result is false whether or not the event was posted, so
                                // callers cannot tell success from failure by it.
                                return false;
                            }
                        });
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
