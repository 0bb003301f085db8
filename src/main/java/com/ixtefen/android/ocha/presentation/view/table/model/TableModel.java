/*
 * Serializable holder of one table's settings; all fields are public, so unset ones stay at Java's
 * zero or null.
 */
package com.ixtefen.android.ocha.presentation.view.table.model;

import java.io.Serializable;

public class TableModel implements Serializable {
    public String cid;
    public String name;
    public int index;
    public int size;
    public int bulkCnt;
    public int shape;
    public int startingNo;
    public long addTime;
}
