package com.ixtefen.android.ocha.domain.interactor.stats.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Client-side report model built for display, not read from JSON, so field names carry no wire
 * contract.
 */
public class StatsReport {
    public long startTime;
    public long endTime;
    public SalesSummary summary;
    public SalesTotals salesTotals;
    public InventoryReport inventory;

    /**
     * Has the same fields as LineItem; ReportTotals keeps one list of each.
     */
    public static class LineEntry {
        public String name;
        public int quantity;
        public BigDecimal amount;
        public int position;

        public LineEntry(String name, int quantity, BigDecimal amount, int position) {
            this.name = name;
            this.quantity = quantity;
            this.amount = amount;
            this.position = position;
        }
    }

    /**
     * Counts default to 0 and BigDecimals to null until filled, so a null amount means not set,
     * not zero.
     */
    public static class ReportTotals {
        public int orderCount;
        public int receiptCount;
        public int paymentCount;
        public int customerCount;
        public int dineInCount;
        public int takeAwayCount;
        public int deliveryCount;
        public BigDecimal grossSales;
        public BigDecimal netSales;
        public BigDecimal tip;
        public BigDecimal serviceCharge;
        public BigDecimal tax;
        public BigDecimal discount;
        public BigDecimal extraFee;
        public int voidCount;
        public int refundCount;
        public int discountCount;
        public int tipCount;
        public BigDecimal refund;
        public BigDecimal rounding;
        public BigDecimal collected;
        public BigDecimal change;
        public BigDecimal totalAmount;
        public int splitCount;
        /**
         * Both lists start empty, never null, so callers may add to them at once.
         */
        public List<LineEntry> entries = new ArrayList<>();
        public List<LineItem> lines = new ArrayList<>();
    }

    public static class SalesTotals {
        public BigDecimal grossSales;
        public BigDecimal netSales;
        public BigDecimal taxes;
        public BigDecimal serviceCharges;
        public BigDecimal discounts;
        public BigDecimal refunds;
        public BigDecimal tips;
        public BigDecimal roundings;
        public BigDecimal collected;
    }

    /**
     * compareTo gives a descending order, higher index first and then larger amount. Index 3 comes
     * before index 1; at equal index, an amount of 10 comes before 5.
     */
    public static class ItemRow implements Comparable<ItemRow> {
        public String name;
        /**
         * Boxed, but the constructor takes an int, so it is non-null when built through it.
         */
        public Integer index;
        public BigDecimal amount;
        public BigDecimal subtotal;
        public BigDecimal total;

        /**
         * The parameter order puts total before subtotal, unlike the field order; keep that in
         * mind at call sites.
         */
        public ItemRow(String name, int index, BigDecimal amount, BigDecimal total, BigDecimal subtotal) {
            this.name = name;
            this.index = index;
            this.amount = amount;
            this.subtotal = subtotal;
            this.total = total;
        }

        @Override
        public int compareTo(ItemRow r2) {
            if (!r2.index.equals(this.index)) {
                return r2.index.compareTo(this.index);
            } else {
                // A null amount throws here when indexes tie.
                return r2.amount.compareTo(this.amount);
            }
        }
    }

    public static class ItemList {
        public List<ItemGroup> groups;
        public Integer index;
        public BigDecimal amount;

    }

    /**
     * A named group of item rows; it sorts like ItemRow, descending by index and then by amount.
     */
    public static class ItemGroup implements Comparable<ItemGroup> {
        public String name;
        public Integer index;
        public BigDecimal amount;
        public List<ItemRow> items;
        public BigDecimal subtotal;

        public int quantity;
        public String label;

        public ItemGroup(String name, int index, BigDecimal amount, List<ItemRow> items, BigDecimal subtotal, String label,int quantity) {
            this.name = name;
            this.index = index;
            this.amount = amount;
            this.items = items;
            this.subtotal = subtotal;
            this.quantity = quantity;
            this.label = label;
        }

        @Override
        public int compareTo(ItemGroup r2) {
            if (!r2.index.equals(this.index)) {
                return r2.index.compareTo(this.index);
            } else {
                return r2.amount.compareTo(this.amount);
            }
        }
    }

    /**
     * Rows sort descending like ItemGroup; index and amount hold the list's own position and
     * total.
     */
    public static class CategoryList {
        public List<CategoryRow> rows;
        public Integer index;
        public BigDecimal amount;

        public static class CategoryRow implements Comparable<CategoryRow> {
            public String name;
            public Integer index;
            public BigDecimal amount;
            public List<ItemGroup> groups;

            public CategoryRow(String name, int index, BigDecimal amount, List<ItemGroup> groups) {
                this.name = name;
                this.index = index;
                this.amount = amount;
                this.groups = groups;
            }

            @Override
            public int compareTo(CategoryRow r2) {
                if (!r2.index.equals(this.index)) {
                    return r2.index.compareTo(this.index);
                } else {
                    return r2.amount.compareTo(this.amount);
                }
            }
        }
    }

    public static class ItemGroupList {
        public List<ItemGroup> groups;
        public Integer index;
        public BigDecimal amount;
    }

    public static class ModifierList {
        public List<ModifierRow> rows;
        public Integer index;
        public BigDecimal amount;

        /**
         * Sorts only by amount, descending, so index takes no part in the order.
         */
        public static class ModifierRow implements Comparable<ModifierRow> {
            public String name;
            public Integer index;
            public BigDecimal amount;

            public ModifierRow(String name, Integer index, BigDecimal amount) {
                this.name = name;
                this.index = index;
                this.amount = amount;
            }

            @Override
            public int compareTo(ModifierRow r2) {
                // Throws NullPointerException if either amount is null.
                return r2.amount.compareTo(this.amount);
            }
        }
    }

    public static class DiscountList {
        public List<DiscountRow> rows;
        public Integer index;
        public BigDecimal amount;

        /**
         * Sorts only by index, descending; two rows with equal index compare as equal whatever
         * their amount.
         */
        public static class DiscountRow implements Comparable<DiscountRow> {
            public String name;
            public Integer index;
            public BigDecimal amount;
            public BigDecimal total;
            public int count;
            public boolean active;
            /**
             * The caller's set is stored as given, so changes made to it later show up here.
             */
            public HashSet<Long> shopIds;

            public DiscountRow(String name, Integer index, BigDecimal amount, BigDecimal total, int count,
                               boolean active,
                               HashSet<Long> shopIds) {
                this.name = name;
                this.index = index;
                this.amount = amount;
                this.total = total;
                this.count = count;
                this.active = active;
                this.shopIds = shopIds;
            }

            @Override
            public int compareTo(DiscountRow r2) {
                return r2.index.compareTo(this.index);
            }
        }
    }

    public static class LineItem {
        public String name;
        public int quantity;
        public BigDecimal amount;
        public int position;

        public LineItem(String name, int quantity, BigDecimal amount, int position) {
            this.name = name;
            this.quantity = quantity;
            this.amount = amount;
            this.position = position;
        }
    }

    /**
     * headers and footers start empty; rows starts null and must be set before it is sorted or
     * iterated.
     */
    public static class InventoryReport {
        public List<List<String>> headers = new ArrayList<>();
        public List<InventoryRow> rows;
        public List<List<String>> footers = new ArrayList<>();

        /**
         * Sorts ascending by name, case-sensitive; a null name throws during the sort.
         */
        public static class InventoryRow implements Comparable<InventoryRow> {
            public boolean selected;
            public String name;
            public String code;
            /**
             * Quantities are doubles so fractional stock units can be shown.
             */
            public double stock;
            public double reserved;
            public double ordered;
            public double received;
            public double balance;

            public InventoryRow(boolean selected, String name, String code, double stock,
                                double reserved, double ordered, double received, double balance) {
                this.selected = selected;
                this.name = name;
                this.code = code;
                this.stock = stock;
                this.reserved = reserved;
                this.ordered = ordered;
                this.received = received;
                this.balance = balance;
            }

            @Override
            public int compareTo(InventoryRow r2) {
                return this.name.compareTo(r2.name);
            }
        }
    }
}
