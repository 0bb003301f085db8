/*
 * Gson-mapped shop report: a time range, a summary, and a generic table for each section, such as
 * payment, sales, refunds, inventory and cash drawer.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonArray;
import java.util.ArrayList;

public class ShopReport {
    @SerializedName("start_time")
    public long startTime;
    @SerializedName("end_time")
    public long endTime;
    /**
     * The unqualified name resolves to the package's top-level SalesSummary, not the nested
     * StatsReport.SalesSummary.
     */
    @SerializedName("summary")
    public SalesSummary summary;
    @SerializedName("payment")
    public StatsTable payment;
    @SerializedName("sales")
    public StatsTable sales;
    @SerializedName("service_charge_tax")
    public StatsTable serviceChargeTax;
    @SerializedName("discount")
    public StatsTable discount;
    @SerializedName("refund")
    public StatsTable refund;
    @SerializedName("void_transaction")
    public StatsTable voidTransaction;
    @SerializedName("inventory")
    public StatsTable inventory;
    @SerializedName("deleted_item")
    public StatsTable deletedItem;
    @SerializedName("item_modifier")
    public StatsTable itemModifier;
    @SerializedName("cash_drawer")
    public StatsTable cashDrawer;
    @SerializedName("device_list")
    public StatsTable deviceList;
    @SerializedName("sales_details")
    public StatsTable salesDetails;



    /**
     * A section is a header row of column names plus data rows, so every section shares this one
     * type.
     */
    public static class StatsTable {
        @SerializedName("column_name")
        public ArrayList<String> columnName;
        /**
         * Each row stays a raw JsonArray, so cells are read by index against columnName and their
         * types are not checked while parsing.
         */
        @SerializedName("rows")
        public ArrayList<JsonArray> rows;
    }
}
