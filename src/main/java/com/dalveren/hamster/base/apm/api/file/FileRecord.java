/*
 * Holds one file's metadata for Gson under short JSON keys. The class declares setters but no
 * getters, so Gson reads the private fields directly. The nested Levels singleton exposes three
 * fixed int values.
 */
package com.dalveren.hamster.base.apm.api.file;

import com.google.gson.annotations.SerializedName;

public final class FileRecord {

    @SerializedName("fn")
    private String fileName;
    @SerializedName("fp")
    private String filePath;
    @SerializedName("ft")
    private int fileType;
    @SerializedName("lm")
    private long lastModified;
    @SerializedName("fs")
    private long fileSize;
    @SerializedName("fw")
    private int fileWidth;
    @SerializedName("fr")
    private int fileRows;
    @SerializedName("fe")
    private int fileEncoding;
    /**
     * Declared as a long despite its name; Gson writes it as a number, not a string.
     */
    @SerializedName("sfn")
    private long simpleFileName;



    public final void setFileName(String field) {
        fileName = field;
    }

    public final void setFilePath(String field) {
        filePath = field;
    }

    public final void setFileType(int field) {
        fileType = field;
    }

    public final void setLastModified(long field) {
        lastModified = field;
    }

    public final void setFileSize(long field) {
        fileSize = field;
    }

    public final void setFileWidth(int field) {
        fileWidth = field;
    }

    public final void setFileRows(int field) {
        fileRows = field;
    }

    public final void setFileEncoding(int field) {
        fileEncoding = field;
    }

    public final void setSimpleFileName(long field) {
        simpleFileName = field;
    }

    /**
     * A singleton that holds three static ints read through instance getters: firstValue is left
     * at its default 0, secondValue is 1 and thirdValue is 2.
     */
    public static final class Levels {

        /**
         * The constructor is private, so this is the only instance.
         */
        public static final Levels instance = new Levels();

        private static int firstValue;

        private static int secondValue = 0x00000001;

        private static int thirdValue = 0x00000002;

        private Levels() {
        }

        public final int getFirstValue() {
            return firstValue;
        }

        public final int getSecondValue() {
            return secondValue;
        }

        public final int getThirdValue() {
            return thirdValue;
        }

    }

}
