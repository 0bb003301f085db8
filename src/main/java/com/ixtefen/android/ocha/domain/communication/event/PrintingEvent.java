/*
 * Carries a PrinterConnection as the event payload, handed to the base class with no check made
 * here.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;

public class PrintingEvent extends CommunicationEvent<PrinterConnection> {

    public PrintingEvent(PrinterConnection printerConnection) {
        super(printerConnection);
    }
}
