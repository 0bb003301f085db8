/*
 * Assigns the printing service into a KitchenPrintTask's public field; this must happen before
 * that task's run() reads it.
 */
package com.ixtefen.android.ocha.framework.service.host.kitchen;

import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;

public final class KitchenPrintServiceInjector {

    public static void setPrintingService(KitchenPrintTask service, PrintingService printerService) {
        service.printingService = printerService;
    }
}
