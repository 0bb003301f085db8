/*
 * Permissions, each with a dotted key string and a report type id that is -1 when it has none. Two
 * static helpers build a fixed list of report permissions and look a permission up by report type.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

import java.util.Arrays;
import java.util.List;

public enum PermissionType {
    ORDER_DELETE_BILL("order.delete_bill", -1),
    ORDER_REMOVE_ITEM("order.remove_item", -1),

    OTHERS_PRINT_SUMMARY_REPORT("others.print_summary_report", -1),

    REPORT_SALE_SUMMARY("report.sales_summary", 1),
    REPORT_PAYMENT_METHODS("report.payment_methods", 2),
    REPORT_SALES_BY_USER("report.sales_by_user", 3),
    REPORT_SALES_BY_MEMBER("report.sales_by_member", 14),
    REPORT_TAX_AND_OTHER_FEES("report.tax_and_other_fees", -1),
    REPORT_SALES_BY_CATEGORY("report.sales_by_category", 4),
    REPORT_BEST_SELLER("report.best_seller", 5),
    REPORT_ITEM_MODIFIERS("report.item_modifiers", 6),
    REPORT_DISCOUNT_APPLIED("report.discount_applied", 7),
    REPORT_INVENTORY("report.inventory", -1),
    REPORT_REFUNDS_GIVEN("report.refunds_given", 9),
    REPORT_VOID_TRANSACTIONS("report.void_transactions", 10),
    REPORT_DELETED_ITEM("report.deleted_item", 11),
    REPORT_CANCELLED_ORDERS("report.cancelled_orders", 12),
    /**
     * Cash drawer is the only report permission left out of getAllReportTypeInPOS.
     */
    REPORT_CASH_DRAWER("report.cash_drawer", 8),
    REPORT_PAYMENT("report.epayment", 13);

    public final String key;

    /**
     * the report type id, -1 when the permission has none.
     * 1: SALES_SUMMARY, 2: PAYMENT_METHODS, 3: SALES_BY_USER, 4: SALES_BY_CATEGORY, 5: BEST_SELLERS.
     */
    public final long reportType;

    PermissionType(String key, long reportType) {
        this.key = key;
        this.reportType = reportType;
    }

    /**
     * Returns 15 permissions in the array's order, which differs from declaration order, and
     * includes two whose report type is -1. Arrays.asList gives a fixed-size list, so add or
     * remove throws.
     */
    public static List<PermissionType> getAllReportTypeInPOS() {
        PermissionType tempList[] = {REPORT_SALE_SUMMARY, REPORT_PAYMENT_METHODS, REPORT_SALES_BY_USER,
                REPORT_SALES_BY_MEMBER, REPORT_TAX_AND_OTHER_FEES, REPORT_SALES_BY_CATEGORY,
                REPORT_BEST_SELLER, REPORT_ITEM_MODIFIERS, REPORT_DISCOUNT_APPLIED, REPORT_INVENTORY,
                REPORT_REFUNDS_GIVEN, REPORT_VOID_TRANSACTIONS, REPORT_DELETED_ITEM, REPORT_CANCELLED_ORDERS, REPORT_PAYMENT};
        return Arrays.asList(tempList);
    }

    /**
     * Scans in declaration order and returns the first match or null; -1 matches ORDER_DELETE_BILL
     * first, and an unknown id such as 99 gives null.
     */
    public static PermissionType getPermissionByType(long reportType) {
        for (int i = 0; i < values().length; i++) {
            if (values()[i].reportType == reportType) {
                return values()[i];
            }
        }
        return null;
    }
}
