/*
 * Uploads a list of modifier options by attaching them to their modifier set and saving that set.
 * The caller-facing path is uploadOptionList: it loads the set by client id, replaces its options,
 * saves it through the data store, and emits the first saved set. A missing set or an empty save
 * result emits null instead. The helper that reads the set id from a list's first option also
 * leads into uploadOptionList.
 */
package com.ixtefen.android.ocha.domain.interactor.modifier.upload;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifier.repository.ModifierDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.List;

import kotlin.collections.CollectionsKt;
import rx.Emitter;
import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ModOptionSync extends CommunicationTask<ModifierSet> {
    /**
     * Loads and saves the modifier sets that the options are attached to.
     */
    private final ModifierDataStore modifierDataStore;
    private final Scheduler scheduler;

    public ModOptionSync(EventBus eventBus, ModifierDataStore modifierDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(eventBus, batchExecutor, postExecutionThread);
        // Built from the same batch executor that is handed to the superclass.
        Scheduler scheduler = Schedulers.from(batchExecutor);
        this.scheduler = scheduler;
        this.modifierDataStore = modifierDataStore;
    }

    @Override
    public Observable<ModifierSet> createObservable() {
        return Observable.create(emitter -> ignoreEmitter(emitter), Emitter.BackpressureMode.BUFFER)
                .concatMap((Func1) (Func1<List, Observable>) list -> uploadOptions(this, list));
    }

    // This source never emits; options are uploaded through uploadOptionList.
    private static final void ignoreEmitter(Emitter emitter) {
    }

    /**
     * A null list, an empty list or a list whose first option is null gives a single null and
     * skips the upload.
     */
    private static final Observable uploadOptions(ModOptionSync sync, List list) {
        if ((list == null ? null : (ModifierOption) CollectionsKt.firstOrNull(list)) == null) {
            return Observable.just(null);
        }
        // The first option's set id decides the target set for the whole list.
        String modSetClientId = ((ModifierOption) CollectionsKt.first(list)).modSetClientId;
        return sync.uploadOptionList(list, modSetClientId);
    }

    /**
     * The set id comes from the caller, not from the options, so every option in the list is
     * attached to the set named by modSetClientId. concatMap processes each loaded set in order.
     */
    public final Observable<ModifierSet> uploadOptionList(final List<? extends ModifierOption> optionList, final String modSetClientId) {
        return this.modifierDataStore.loadModifierSet(modSetClientId, false)
                .concatMap((Func1) (Func1<ModifierSet, Observable>) modifierSet -> saveOptionsToModSet(modSetClientId, optionList, this, modifierSet));
    }

    private static final Observable saveOptionsToModSet(String modSetClientId, List optionList, ModOptionSync sync, ModifierSet modifierSet) {
        // A null set, or one without a clientId, is logged and emits null without a save.
        if ((modifierSet == null ? null : modifierSet.clientId) == null) {
            AppLog.logDebug("ItemModifier Event ModOption can't execute cause this Option's ModSet is invalid!!! set id: %s", modSetClientId);
            return Observable.just(null);
        }
        // Overwrites the set's existing options with the given list.
        modifierSet.options = optionList;
        // The set is saved as a one-element list, and the response is reduced to a single set.
        return sync.modifierDataStore.saveModifierSets(CollectionsKt.listOf(modifierSet)).map(list -> extractUploadedModOption(modSetClientId, list));
    }

    private static final ModifierSet extractUploadedModOption(String modSetClientId, List list) {
        // A null or empty response is logged and mapped to null. Otherwise the first returned set
        // is the result.
        if ((list == null ? null : (ModifierSet) CollectionsKt.firstOrNull(list)) == null) {
            AppLog.logDebug("ItemModifier Event ModOption upload to server but get NULL response list! set id: %s", modSetClientId);
            return null;
        }
        AppLog.logDebug("ItemModifier Event ModOption upload to server success! set id: %s", modSetClientId);
        return (ModifierSet) CollectionsKt.firstOrNull(list);
    }
}
