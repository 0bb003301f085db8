package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * id is the type of a shop data version (CommonDataVersion.verType of the server's data versions):
 * the kind of data whose version the server raises on every change of it. A data-version push
 * names the changed types by these ids too.
 */
public enum DataVersionType {
    VER_CATEGORY(1),
    VER_ITEM(2),
    VER_DISCOUNT(3),
    VER_EXTRA_FEE(4),
    VER_GRID_LAYOUT(5),
    VER_TAX(6),
    VER_SETTING(7),
    VER_PRINTER(8),
    VER_ORDER(9),
    VER_CART(10),
    VER_MODIFIER(11),
    VER_INGREDIENT(12),
    VER_INGREDIENT_STOCK(13),
    VER_TABLE(14),
    VER_PRINTING_LOG(15),
    VER_MEMBER_RULE(16),
    VER_MEMBER_POINT(17),
    VER_STAFF(18),
    VER_STOCK_UNIT(19);

    public final int id;

    DataVersionType(int id) {
        this.id = id;
    }

    /**
     * The type of the id, or null for an id that names no shop data.
     */
    public static DataVersionType getById(int id) {
        for (DataVersionType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
