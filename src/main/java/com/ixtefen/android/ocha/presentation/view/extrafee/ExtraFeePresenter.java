package com.ixtefen.android.ocha.presentation.view.extrafee;

import com.ixtefen.android.ocha.domain.interactor.extrafee.interactor.ExtraFeeGridSyncInteractor;
import com.ixtefen.android.ocha.domain.interactor.extrafee.interactor.ExtraFeeListInteractor;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

import rx.Subscriber;

/**
 * Loads and saves one surcharge (extra fee) for the surcharge editor; a delete is a save of the
 * disabled fee. The tasks are set through ExtraFeePresenterInjector.
 */
public class ExtraFeePresenter extends BasePresenter<ExtraFeePresenter.ExtraFeeEditView> {

    /**
     * The surcharge editor.
     */
    public interface ExtraFeeEditView extends BaseView {

        void showExtraFee(ExtraFee extraFee);

        void onExtraFeeSaved(ExtraFee extraFee);

        void setLoading(boolean loading);

        void showError(Throwable error);
    }

    ExtraFeeListInteractor loadTask;
    ExtraFeeGridSyncInteractor saveTask;

    public ExtraFeePresenter(ExtraFeeEditView view) {
        super(view);
    }

    public void loadExtraFee(final String clientId) {
        view.setLoading(true);
        loadTask.load(false, new Subscriber<List<ExtraFee>>() {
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
            public void onNext(List<ExtraFee> fees) {
                view.setLoading(false);
                if (fees == null) {
                    return;
                }
                for (ExtraFee fee : fees) {
                    if (clientId.equals(fee.clientId)) {
                        view.showExtraFee(fee);
                    }
                }
            }
        });
    }

    /**
     * With addToGrid the fee is also put on the first free cell of the menu grid.
     */
    public void saveExtraFee(final ExtraFee extraFee, boolean addToGrid) {
        view.setLoading(true);
        saveTask.setExtraFee(extraFee);
        saveTask.setGridEnabled(addToGrid);
        saveTask.subscribe(new Subscriber<List<ExtraFee>>() {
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
            public void onNext(List<ExtraFee> saved) {
                view.setLoading(false);
                ExtraFee result = extraFee;
                for (ExtraFee one : saved) {
                    if (one.clientId != null && one.clientId.equals(extraFee.clientId)) {
                        result = one;
                    }
                }
                view.onExtraFeeSaved(result);
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        loadTask.cancel();
        saveTask.cancel();
    }
}
