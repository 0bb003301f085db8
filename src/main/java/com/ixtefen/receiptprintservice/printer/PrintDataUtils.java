/*
 * Joins PrintData byte arrays end to end into new PrintData objects, so several command blocks can
 * be sent as one.
 */
package com.ixtefen.receiptprintservice.printer;

/**
 * PrintDataUtils is the util for print data.
 */
public class PrintDataUtils {

    /**
     * Copies the first array and then the second into a new array of their combined length. For
     * example, 3 and 5 bytes give 8 bytes, with the second array starting at index 3. Neither
     * input is changed.
     */
    public static PrintData concat(PrintData printData1, PrintData printData2) {
        byte[] byteArray1 = printData1.getData();
        byte[] byteArray2 = printData2.getData();

        byte[] total = new byte[byteArray1.length + byteArray2.length];
        System.arraycopy(byteArray1, 0, total, 0, byteArray1.length);
        System.arraycopy(byteArray2, 0, total, byteArray1.length, byteArray2.length);

        return new PrintData(total);
    }

    public static PrintData concatAll(PrintData... datas) {
        // Null or empty input returns null. A single element is returned as the same object, not
        // as a copy.
        if (datas == null || datas.length < 1) {
            return null;
        }

        PrintData totalData = datas[0];
        for (int i = 1; i < datas.length; i++) {
            totalData = concat(totalData, datas[i]);
        }

        return totalData;
    }
}
