package com.ixtefen.android.ocha.domain.interactor.item.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.subjects.ReplaySubject;

/**
 * Saves an item (a delete is a save of the disabled item) and emits what was stored.
 */
public class SaveItemUseCase extends BaseTask<Item> {

    private final IngredientRepository itemRepository;
    private Item item;
    private int syncMode = -1;
    private boolean runInBackground;

    public SaveItemUseCase(IngredientRepository itemRepository, JobExecutor batchExecutor,
                           SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.itemRepository = itemRepository;
    }

    /**
     * The pricing mode the edit screen was opened with; below zero for none.
     */
    public void setSyncMode(int syncMode) {
        this.syncMode = syncMode;
    }

    /**
     * In the background the save goes on when the caller cancels, for a screen that closes at
     * once.
     */
    public void setRunInBackground(boolean runInBackground) {
        this.runInBackground = runInBackground;
    }

    public void save(Item item, Subscriber<Item> subscriber) {
        this.item = item;
        subscribe(subscriber);
    }

    @Override
    protected Observable<Item> createObservable() {
        AppLog.logDebug("save item %s, pricing mode %d", item.clientId, syncMode);
        final Observable<Item> save = itemRepository.saveItem(item);
        if (!runInBackground) {
            return save;
        }
        // The save feeds a subject through a subscription of its own, so cancelling the
        // caller's subscription leaves the save running; the caller watches the subject.
        return Observable.defer(new Func0<Observable<Item>>() {
            @Override
            public Observable<Item> call() {
                ReplaySubject<Item> result = ReplaySubject.create();
                save.subscribe(result);
                return result;
            }
        });
    }
}
