package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.task.BuildCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteCartsTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SlaveKitchenPrintTask;

/**
 * Sets the presenter's task fields; all five must be set before saveBill or unsubscribeAll runs.
 */
public final class BillInfoPresenterInjector {
    
    public static void injectCartTask(BillInfoPresenter presenter, BuildCartTask cartTask) {
        presenter.cartTask = cartTask;
    }
    
    public static void injectCartDeleteTask(BillInfoPresenter presenter, DeleteCartsTask cartDeleteTask) {
        presenter.cartDeleteTask = cartDeleteTask;
    }
    
    public static void injectPrintUseCase(BillInfoPresenter presenter, KitchenPrintCartTask printUseCase) {
        presenter.printUseCase = printUseCase;
    }
    
    public static void injectPrintUseCaseV2(BillInfoPresenter presenter, SlaveKitchenPrintTask printUseCaseV2) {
        presenter.printUseCaseV2 = printUseCaseV2;
    }
    
    public static void injectReprintUseCase(BillInfoPresenter presenter, KitchenPrintRetryTask reprintUseCase) {
        presenter.reprintUseCase = reprintUseCase;
    }
    
}
