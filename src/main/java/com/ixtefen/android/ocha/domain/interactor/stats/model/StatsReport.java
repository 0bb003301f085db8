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
    public com.ixtefen.android.ocha.domain.interactor.stats.model.SalesSummary summary;
    public SalesSummary salesSummary;
    public InventoryReport inventoryReport;

    /**
     * Net total breakdown of the shop report's sales table. BigDecimals stay null until filled.
     */
    public static class SalesSummary {
        public BigDecimal barePrice;
        public BigDecimal serviceChargeInclusive;
        public BigDecimal serviceChargeExclusive;
        public BigDecimal surcharges;
        public BigDecimal taxInclusive;
        public BigDecimal taxExclusive;
        public BigDecimal cashRounding;
        public BigDecimal refunds;
        public BigDecimal netTotal;
    }

    /**
     * One price (variant) of an item. compareTo gives a descending order, higher quantity first and
     * then larger sales; quantity 3 comes before 1, at equal quantity sales of 10 before 5.
     */
    public static class VariantSales implements Comparable<VariantSales> {
        public String name;
        /**
         * Boxed, but the constructor takes an int, so it is non-null when built through it.
         */
        public Integer quantity;
        public BigDecimal sales;
        public BigDecimal weight;
        public BigDecimal unitWeight;

        public VariantSales(String name, int quantity, BigDecimal sales, BigDecimal weight, BigDecimal unitWeight) {
            this.name = name;
            this.quantity = quantity;
            this.sales = sales;
            this.weight = weight;
            this.unitWeight = unitWeight;
        }

        @Override
        public int compareTo(VariantSales r2) {
            if (!r2.quantity.equals(this.quantity)) {
                return r2.quantity.compareTo(this.quantity);
            } else {
                // A null sales amount throws here when quantities tie.
                return r2.sales.compareTo(this.sales);
            }
        }
    }

    /**
     * An item with its prices; it sorts like VariantSales, descending by quantity and then by
     * sales.
     */
    public static class ItemSales implements Comparable<ItemSales> {
        public String name;
        public Integer quantity;
        public BigDecimal sales;
        public List<VariantSales> variants;
        public BigDecimal weight;
        public String unit;
        public int itemType;

        public ItemSales(String name, int quantity, BigDecimal sales, List<VariantSales> variants, BigDecimal weight, String unit, int itemType) {
            this.name = name;
            this.quantity = quantity;
            this.sales = sales;
            this.variants = variants;
            this.weight = weight;
            this.unit = unit;
            this.itemType = itemType;
        }

        @Override
        public int compareTo(ItemSales r2) {
            if (!r2.quantity.equals(this.quantity)) {
                return r2.quantity.compareTo(this.quantity);
            } else {
                return r2.sales.compareTo(this.sales);
            }
        }
    }

    public static class ItemSalesSummary {
        public List<ItemSales> items;
        public int totalQuantity;
        public BigDecimal totalSales;
    }

    /**
     * Categories sort descending like ItemSales; the totals cover every category.
     */
    public static class CategorySalesSummary {
        public List<CategorySales> categories;
        public int totalQuantity;
        public BigDecimal totalSales;

        public static class CategorySales implements Comparable<CategorySales> {
            public String name;
            public Integer quantity;
            public BigDecimal sales;
            public List<ItemSales> items;

            public CategorySales(String name, int quantity, BigDecimal sales, List<ItemSales> items) {
                this.name = name;
                this.quantity = quantity;
                this.sales = sales;
                this.items = items;
            }

            @Override
            public int compareTo(CategorySales r2) {
                if (!r2.quantity.equals(this.quantity)) {
                    return r2.quantity.compareTo(this.quantity);
                } else {
                    return r2.sales.compareTo(this.sales);
                }
            }
        }
    }

    public static class ModifierSummary {
        public List<ModifierGroup> groups;
        public int totalQuantity;
        public BigDecimal totalSales;
    }

    /**
     * A modifier set with its options; it sorts descending by quantity and then by sales.
     */
    public static class ModifierGroup implements Comparable<ModifierGroup> {
        public String name;
        public Integer quantity;
        public BigDecimal sales;
        public List<ModifierItem> options;
        public BigDecimal weight;
        public String unit;
        public int itemType;

        public ModifierGroup(String name, int quantity, BigDecimal sales, List<ModifierItem> options, BigDecimal weight, String unit, int itemType) {
            this.name = name;
            this.quantity = quantity;
            this.sales = sales;
            this.options = options;
            this.weight = weight;
            this.unit = unit;
            this.itemType = itemType;
        }

        @Override
        public int compareTo(ModifierGroup r2) {
            if (!r2.quantity.equals(this.quantity)) {
                return r2.quantity.compareTo(this.quantity);
            } else {
                return r2.sales.compareTo(this.sales);
            }
        }
    }

    /**
     * One option of a modifier set; options sort only by sales, descending.
     */
    public static class ModifierItem implements Comparable<ModifierItem> {
        public String name;
        public Integer quantity;
        public BigDecimal sales;
        public BigDecimal weight;
        public BigDecimal price;

        public ModifierItem(String name, int quantity, BigDecimal sales, BigDecimal weight, BigDecimal price) {
            this.name = name;
            this.quantity = quantity;
            this.sales = sales;
            this.weight = weight;
            this.price = price;
        }

        @Override
        public int compareTo(ModifierItem r2) {
            // Throws NullPointerException if either sales amount is null.
            return r2.sales.compareTo(this.sales);
        }
    }

    public static class DiscountSummary {
        public List<DiscountItem> items;
        public int totalQuantity;
        public BigDecimal totalAmount;

        /**
         * Sorts only by quantity, descending; two items with equal quantity compare as equal
         * whatever their amount.
         */
        public static class DiscountItem implements Comparable<DiscountItem> {
            public String name;
            public Integer quantity;
            public BigDecimal value;
            public BigDecimal totalAmount;
            public int type;
            public boolean isItem;
            /**
             * The caller's set is stored as given, so changes made to it later show up here.
             */
            public HashSet<Long> shopIds;

            public DiscountItem(String name, int quantity, BigDecimal value, BigDecimal totalAmount, int type,
                                boolean isItem, HashSet<Long> shopIds) {
                this.name = name;
                this.quantity = quantity;
                this.value = value;
                this.totalAmount = totalAmount;
                this.type = type;
                this.isItem = isItem;
                this.shopIds = shopIds;
            }

            @Override
            public int compareTo(DiscountItem r2) {
                return r2.quantity.compareTo(this.quantity);
            }
        }
    }

    /**
     * Counts and amounts per payment method. Counts default to 0 and BigDecimals to null until
     * filled; both lists start empty, never null, so callers may add to them at once.
     */
    public static class PaymentTotals {
        public int cashCount;
        public int unusedCount;
        public int visaCount;
        public int mastercardCount;
        public int jcbCount;
        public int atmCount;
        public int bankTransferCount;
        public int otherCount;
        public int qrCount;
        public int foodyCount;
        public int splitCount;
        public int totalCount;
        public BigDecimal cashAmount;
        public BigDecimal unusedAmount;
        public BigDecimal visaAmount;
        public BigDecimal mastercardAmount;
        public BigDecimal jcbAmount;
        public BigDecimal atmAmount;
        public BigDecimal bankTransferAmount;
        public BigDecimal otherAmount;
        public BigDecimal qrAmount;
        public BigDecimal foodyAmount;
        public BigDecimal splitAmount;
        public BigDecimal totalAmount;
        public List<QrItem> qrItems = new ArrayList<>();
        public List<PaymentDetail> detailLines = new ArrayList<>();
    }

    /**
     * One QR payment kind; sortOrder fixes its place in the list.
     */
    public static class QrItem {
        public String label;
        public int count;
        public BigDecimal amount;
        public int sortOrder;

        public QrItem(String label, int count, BigDecimal amount, int sortOrder) {
            this.label = label;
            this.count = count;
            this.amount = amount;
            this.sortOrder = sortOrder;
        }
    }

    /**
     * One card or cash line of the payment details; sortOrder fixes its place in the list.
     */
    public static class PaymentDetail {
        public String label;
        public int count;
        public BigDecimal amount;
        public int sortOrder;

        public PaymentDetail(String label, int count, BigDecimal amount, int sortOrder) {
            this.label = label;
            this.count = count;
            this.amount = amount;
            this.sortOrder = sortOrder;
        }
    }

    public static class UserSalesSummary {
        public List<Row> rows;
        public int totalCount;
        public BigDecimal totalAmount;

        /**
         * One staff member's sales; rows sort by amount, descending.
         */
        public static class Row implements Comparable<Row> {
            public String staffName;
            public int count;
            public BigDecimal amount;

            public Row(String staffName, int count, BigDecimal amount) {
                this.staffName = staffName;
                this.count = count;
                this.amount = amount;
            }

            @Override
            public int compareTo(Row r2) {
                return r2.amount.compareTo(this.amount);
            }
        }
    }

    /**
     * Stock movement of the report period: ingredient rows (object type 0) go to addRows, the
     * other rows to reduceRows, each as the table cells name, begin, sold, added, reduced, ending.
     * rows starts null and must be set before it is sorted or iterated.
     */
    public static class InventoryReport {
        public List<List<String>> addRows = new ArrayList<>();
        public List<InventoryRow> rows;
        public List<List<String>> reduceRows = new ArrayList<>();

        /**
         * Sorts ascending by name, case-sensitive; a null name throws during the sort.
         */
        public static class InventoryRow implements Comparable<InventoryRow> {
            public boolean isAdd;
            public String name;
            public String unit;
            /**
             * Quantities are doubles so fractional stock units can be shown.
             */
            public double beginQuantity;
            public double soldQuantity;
            public double addQuantity;
            public double reduceQuantity;
            public double endingQuantity;

            public InventoryRow(boolean isAdd, String name, String unit, double beginQuantity,
                                double soldQuantity, double addQuantity, double reduceQuantity, double endingQuantity) {
                this.isAdd = isAdd;
                this.name = name;
                this.unit = unit;
                this.beginQuantity = beginQuantity;
                this.soldQuantity = soldQuantity;
                this.addQuantity = addQuantity;
                this.reduceQuantity = reduceQuantity;
                this.endingQuantity = endingQuantity;
            }

            @Override
            public int compareTo(InventoryRow r2) {
                return this.name.compareTo(r2.name);
            }
        }
    }
}
