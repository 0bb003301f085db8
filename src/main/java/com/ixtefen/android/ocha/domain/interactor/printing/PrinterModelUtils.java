/*
 * Maps a printer model string to a numeric driver series and answers questions about those
 * numbers. It is used through the single INSTANCE because the constructor is private.
 */
package com.ixtefen.android.ocha.domain.interactor.printing;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PrinterModelUtils {


    private PrinterModelUtils() {
    }

    public final int detectSeries(String model) {
        Intrinsics.checkParameterIsNotNull(model,"model");
        // Matching is case-sensitive and runs in order, so callers pass lowercase text, and "d2s"
        // is tested before "d2". For example, "d2s" yields 5, a model containing both "t1" and
        // "t2" yields 2, and no match also yields 2.
        return StringsKt.contains((CharSequence) model,(CharSequence) "t1",false)
                ? 2 : StringsKt.contains((CharSequence) model,(CharSequence) "t2",false)
                ? 3 : StringsKt.contains((CharSequence) model,(CharSequence) "d2s",false)
                ? 5 : StringsKt.contains((CharSequence) model,(CharSequence) "d2",false)
                ? 4 : 2;
    }

    public final boolean isExtendedSeries(int printerDriver) {
        return printerDriver == 3 || printerDriver == 4 || printerDriver == 5;
    }

    public final boolean isKnownSeries(int printerDriver) {
        return printerDriver == 2 || printerDriver == 3 || printerDriver == 4 || printerDriver == 5;
    }

    public final int getPaperWidth(int printerDriver) {
        // Returns 80 for drivers 2, 3 and 5, and 58 for driver 4 or any other value, such as 1.
        return printerDriver != 2 && printerDriver != 3?
                printerDriver == 4?58:(printerDriver == 5?80:58):80;
    }

    public static final PrinterModelUtils INSTANCE = new PrinterModelUtils();

}
