package com.ixtefen.android.ocha.presentation.view.item.modifier;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ModSetEvent;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModSetSync;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierSetLoadTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

import rx.Subscriber;

/**
 * Loads one modifier set for the modifier set editor and saves it. A save is a ModSetEvent that
 * asks for a sync: the ModSetSync task uploads the set and stores the answer. The tasks and the
 * bus are set through ModifierPresenterInjector.
 */
public class ModifierPresenter extends BasePresenter<ModifierPresenter.ModifierEditView> {

    /**
     * The modifier set editor.
     */
    public interface ModifierEditView extends BaseView {

        void showModifierSet(ModifierSet modifierSet);

        void onModifierSetSaved(ModifierSet modifierSet);

        void setLoading(boolean loading);

        void showError(Throwable error);
    }

    ModifierSetLoadTask loadTask;
    ModSetSync syncTask;
    EventBus eventBus;
    private ModifierSet saving;

    public ModifierPresenter(ModifierEditView view) {
        super(view);
    }

    public void loadModifierSet(String modSetClientId) {
        view.setLoading(true);
        loadTask.setModSetClientId(modSetClientId);
        loadTask.subscribe(new Subscriber<ModifierSet>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setLoading(false);
                view.showError(e);
            }

            @Override
            public void onNext(ModifierSet modifierSet) {
                view.setLoading(false);
                if (modifierSet != null) {
                    view.showModifierSet(modifierSet);
                }
            }
        });
    }

    /**
     * The sync listens from the editor's start: the bus drops a set posted before the sync, which
     * subscribes on a background thread, is listening. The first upload that answers for the set
     * being saved ends the save.
     */
    public void listenForSaves() {
        syncTask.subscribe(new Subscriber<List<? extends ModifierSet>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setLoading(false);
                view.showError(e);
                listenForSaves();
            }

            @Override
            public void onNext(List<? extends ModifierSet> saved) {
                if (saved == null || saving == null) {
                    return;
                }
                for (ModifierSet one : saved) {
                    if (one != null && saving.clientId.equals(one.clientId)) {
                        syncTask.cancel();
                        view.setLoading(false);
                        view.onModifierSetSaved(one);
                        return;
                    }
                }
            }
        });
    }

    public void saveModifierSet(final ModifierSet modifierSet) {
        view.setLoading(true);
        saving = modifierSet;
        eventBus.post(new ModSetEvent(modifierSet, true));
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        loadTask.cancel();
        syncTask.cancel();
    }
}
