/*
 * Event carrying a Printer, posted by KitchenPrinterUpdateUseCase after items are rebound. It
 * stores the same printer reference it passes to the superclass and bases equality, hashing and
 * text on it.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.interactor;

import com.ixtefen.android.ocha.domain.communication.event.CommunicationEvent;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;

import java.util.Objects;

public final class LabelPrinterEvent extends CommunicationEvent<Printer> {
    private final Printer printer;

    public LabelPrinterEvent(Printer printer) {
        super(printer);
        this.printer = printer;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once. Otherwise equality needs the same type and printers
        // equal under Objects.equals, which also counts two nulls as equal.
        if (this != other) {
            if (!(other instanceof LabelPrinterEvent)) return false;
            LabelPrinterEvent event = (LabelPrinterEvent) other;
            if (!Objects.equals(this.printer, event.printer)) return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return this.printer.hashCode();
    }

    @Override
    public String toString() {
        return "LabelPrinterEvent(printer=" + this.printer + ")";
    }
}
