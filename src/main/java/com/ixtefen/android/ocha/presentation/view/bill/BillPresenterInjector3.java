package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.task.BuildCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteCartsTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SlaveKitchenPrintTask;

/**
 * Sets the presenter's task fields; all five must be set before saveBill or unsubscribeAll runs.
 */
public final class BillPresenterInjector3 {
    
    public static void injectCartTask(BillPresenter2 obj, BuildCartTask cartTask) {
        obj.cartTask = cartTask;
    }
    
    public static void injectCartDeleteTask(BillPresenter2 obj, DeleteCartsTask cartDeleteTask) {
        obj.cartDeleteTask = cartDeleteTask;
    }
    
    public static void injectPrintUseCase(BillPresenter2 obj, KitchenPrintCartTask printUseCase) {
        obj.printUseCase = printUseCase;
    }
    
    public static void injectPrintUseCaseV2(BillPresenter2 obj, SlaveKitchenPrintTask printUseCaseV2) {
        obj.printUseCaseV2 = printUseCaseV2;
    }
    
    public static void injectReprintUseCase(BillPresenter2 obj, KitchenPrintRetryTask reprintUseCase) {
        obj.reprintUseCase = reprintUseCase;
    }
    
}
