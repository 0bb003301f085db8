package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import java.util.List;

/**
 * The kitchen printers changed.
 */
public class KitchenPrinterEvent {
    public final List<Printer> printers;

    public KitchenPrinterEvent(List<Printer> printers) {
        this.printers = printers;
    }
}
