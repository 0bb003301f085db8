/*
 * Reads and edits the page and cell lists of a GridState for the grid screen. buildActivePage
 * summarises the active pages in display order. getPageItems turns the selected page's enabled
 * cells into GridObjects, resolved against the state's items, discounts and extra fees. Pages are
 * matched by displayIndex, not by list position, and the selected page is the one whose
 * displayIndex equals grid.selectedIndex. Several methods write back into the shared state:
 * findItemsById may deactivate pages, disableUnavailableItems clears enabled flags, and
 * copyActivePages resets dirty flags.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.enumdata.GridLayoutObjectType;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.presentation.app.OchaConst.EditMode;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridCell;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridObject;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPageSummary;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridSection;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.ingredient.IngredientStockKt;
import com.ixtefen.android.ocha.domain.interactor.ingredient.StockStatus;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GridPageHelper {
    /**
     * Returns null for a missing state or no pages. Otherwise it returns a section with one
     * summary per page whose isActive is set.
     */
    public static GridSection buildActivePage(GridState grid) {
        if (grid == null || grid.pages == null || grid.pages.isEmpty()) {
            return null;
        }

        GridSection activePage = new GridSection();
        // The section's count carries the selected page index, not the number of pages.
        activePage.count = grid.selectedIndex;
        activePage.pages = new ArrayList<>();
        for (GridPage pg : grid.pages) {
            if (pg.isActive) {
                GridPageSummary summary = new GridPageSummary(pg);
                activePage.pages.add(summary);
            }
        }
        // Sorts ascending by displayIndex, so display order does not depend on the order of
        // grid.pages; for example, indexes 2, 0, 1 become 0, 1, 2.
        Collections.sort(activePage.pages, new Comparator<GridPageSummary>() {
            @Override
            public int compare(GridPageSummary o1, GridPageSummary o2) {
                return o1.displayIndex - o2.displayIndex;
            }
        });
        if (activePage.pages.isEmpty()) {
            // always expose at least one (empty) page
            GridPageSummary summary = new GridPageSummary();
            summary.displayIndex = 0;
            summary.iconType = 0;
            activePage.pages.add(summary);
        }

        return activePage;
    }

    /**
     * Builds objects for the page whose displayIndex equals selectedIndex. Discounts whose
     * clientId is in selectedKeys and extra fees whose clientId is in pendingKeys are hidden.
     */
    public static List<GridObject> getPageItems(GridState grid) {
        return buildPageItems(grid, grid.selectedKeys, grid.pendingKeys, grid.selectedIndex);
    }

    /**
     * Returns null when no page with pageIndex has content. Otherwise it returns one GridObject
     * per enabled cell, in the cell list's order; disabled cells are dropped.
     */
    private static List<GridObject> buildPageItems(GridState grid, Set<String> selectedKeys, Set<String> pendingKeys, int pageIndex) {
        if (grid == null || grid.pages == null) {
            return null;
        }
        // Indexes stock by ingredientCid for the stock check below; if two entries share an id,
        // the later one wins.
        Map<String, IngredientStock> stockMap = new HashMap<>();
        if (grid.ingredients != null) {
            for (IngredientStock stock : grid.ingredients) {
                stockMap.put(stock.ingredientCid, stock);
            }
        }

        List<GridCell> itemList = null;
        // Takes the first page with this displayIndex and non-null content, so a content-less page
        // with the same index is passed over.
        for (GridPage pg : grid.pages) {
            if (pg.displayIndex == pageIndex && pg.pageContent != null) {
                itemList = pg.pageContent;
                break;
            }
        }
        if (itemList != null) {
            List<GridObject> pageObject = new ArrayList<>();
            for (GridCell cell : itemList) {
                if (cell.enabled) {
                    GridObject go = new GridObject();
                    // Objects start visible, and only the discount and extra-fee branches can hide
                    // them. A cell whose itemType matches none of the three kinds is still added,
                    // with only visible and index set.
                    go.visible = true;
                    go.index = cell.sequence;
                    if (cell.itemType == GridLayoutObjectType.GRID_ITEM.id) {
                        go.type = GridLayoutObjectType.GRID_ITEM;
                        // The item is looked up by clientId in grid.items first, then in
                        // grid.modifierItems; if neither has it, the object keeps only its type,
                        // index and visibility.
                        Item item = findIngredientById(cell.itemId, grid.items);
                        if (item == null) {
                            item = findIngredientById(cell.itemId, grid.modifierItems);
                        }
                        if (item != null) {
                            go.clientId = item.name;
                            go.item = item;
                            // label takes the tile's image path, or an empty string when there is
                            // no image or path, and quantity takes the tile colour; without a
                            // tile, both stay unset.
                            if (item.tile != null) {
                                if (item.tile.imageData != null && !StringUtils.isEmpty(item.tile.imageData.path)) {
                                    go.label = item.tile.imageData.path;
                                } else {
                                    go.label = "";
                                }
                                go.quantity = item.tile.color;
                            }
                            // Any stock status other than ENOUGH, computed from the item and the
                            // stock map, locks the object.
                            go.locked = IngredientStockKt.getStockStatus(item, stockMap) != StockStatus.ENOUGH;
                        }
                    } else if (cell.itemType == GridLayoutObjectType.GRID_DISCOUNT.id) {
                        go.type = GridLayoutObjectType.GRID_DISCOUNT;
                        // Discounts are resolved by clientId from the values of grid.modifierMap;
                        // a discount already in selectedKeys stays in the list but is hidden.
                        Discount discount = findDiscountById(cell.itemId, grid.modifierMap.values());
                        if (discount != null) {
                            go.clientId = discount.name;
                            go.amount = discount.value;
                            go.modifier = discount;
                            if (selectedKeys != null && selectedKeys.contains(discount.clientId)) {
                                go.visible = false;
                            }
                        }
                    } else if (cell.itemType == GridLayoutObjectType.GRID_EXTRA_FEE.id) {
                        go.type = GridLayoutObjectType.GRID_EXTRA_FEE;
                        // Extra fees come from the values of grid.ingredientMap; one whose
                        // clientId is in pendingKeys stays in the list but is hidden.
                        ExtraFee extraFee = findExtraFeeById(cell.itemId, grid.ingredientMap.values());
                        if (extraFee != null) {
                            go.clientId = extraFee.name;
                            go.amount = extraFee.value;
                            go.ingredient = extraFee;
                            if (pendingKeys != null && pendingKeys.contains(extraFee.clientId)) {
                                go.visible = false;
                            }
                        }
                    }
                    if (cell.enabled) {
                        pageObject.add(go);
                    }
                }
            }
            return pageObject;
        }
        return null;
    }

    /**
     * Finds the page whose displayIndex matches grid.selectedIndex; null when none matches.
     */
    public static GridPage getCurrentPage(GridState grid) {
        return getPageByIndex(grid, grid.selectedIndex);
    }

    /**
     * Searches only the current page and returns the first cell with this sequence, whether
     * enabled or not; null when there is no state, page or content.
     */
    public static GridCell findItemBySequence(GridState grid, int sequency) {
        if (grid != null && grid.pages != null) {
            GridPage page = getCurrentPage(grid);
            if (page != null && page.pageContent != null) {
                for (GridCell g : page.pageContent) {
                    if (g.sequence == sequency) {
                        return g;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Collects the enabled cells on active pages whose itemType and itemId both match. As a side
     * effect, an active page with no enabled non-matching cell is deactivated outside EDIT mode,
     * and this includes a page with no enabled cells at all. For example, a page holding the
     * matched cell plus one other enabled cell stays active.
     */
    public static List<GridCell> findItemsById(GridState grid, String itemId, int itemType) {
        List<GridCell> items = new ArrayList<>();
        if (grid != null && grid.pages != null) {
            for (GridPage pg : grid.pages) {
                if (pg.isActive) {
                    boolean hasItems = false;
                    for (GridCell g : pg.pageContent) {
                        if (g.enabled) {
                            // A cell with the same id but another type counts as other content and
                            // keeps its page active.
                            if (g.itemType == itemType && g.itemId.contentEquals(itemId)) {
                                items.add(g);
                            } else {
                                hasItems = true;
                            }
                        }
                    }
                    // a page left with only matching cells is deactivated outside edit mode
                    if (!hasItems && grid.editMode != EditMode.EDIT) {
                        pg.isActive = false;
                    }
                }
            }
        }
        return items;
    }

    /**
     * Returns the lowest sequence from 0 to 59 not used by an enabled cell on the current page.
     * For example, used {0,1,3} gives 2. It returns -1 when all 60 are taken or there is no
     * current page; a page without content has all 60 free.
     */
    public static int nextFreeSequence(GridState grid) {
        GridPage page = getCurrentPage(grid);
        if (page != null) {
            Set<Integer> sequencies = new HashSet<>();
            for (GridCell g : page.pageContent != null ? page.pageContent : Collections.<GridCell>emptyList()) {
                if (g.enabled) {
                    sequencies.add(g.sequence);
                }
            }
            for (int i = 0; i < 60; i++) {
                if (!sequencies.contains(i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * A null page, null content, or content made only of disabled cells all count as empty.
     */
    public static boolean isPageEmpty(GridPage page) {
        if (page != null && page.pageContent != null) {
            for (GridCell g : page.pageContent) {
                if (g.enabled) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the first page with this displayIndex, active or not; null for a null state or null
     * pages.
     */
    public static GridPage getPageByIndex(GridState grid, int pageIndex) {
        if (grid != null && grid.pages != null) {
            for (GridPage pg : grid.pages) {
                if (pg.displayIndex == pageIndex) {
                    return pg;
                }
            }
        }
        return null;
    }

    /**
     * Only ever clears enabled: a cell stays enabled only if it was enabled and its id is found in
     * the list for its type. For example, an enabled discount cell whose id is absent from
     * modifiers becomes disabled, while a disabled cell stays disabled even if found.
     */
    public static void disableUnavailableItems(List<GridCell> itemList, List<Item> items, Collection<Discount> modifiers, Collection<ExtraFee> ingredients) {
        if (itemList != null && itemList.size() > 0) {
            for (GridCell g : itemList) {
                if (g.itemType == GridLayoutObjectType.GRID_ITEM.id) {
                    g.enabled = g.enabled && findIngredientById(g.itemId, items) != null;
                } else if (g.itemType == GridLayoutObjectType.GRID_DISCOUNT.id) {
                    g.enabled = g.enabled && findDiscountById(g.itemId, modifiers) != null;
                } else if (g.itemType == GridLayoutObjectType.GRID_EXTRA_FEE.id) {
                    g.enabled = g.enabled && findExtraFeeById(g.itemId, ingredients) != null;
                }
            }
        }
    }

    /**
     * Linear search of items by clientId; returns the first match, or null for a null list or no
     * match.
     */
    private static Item findIngredientById(String clientId, List<Item> itemList) {
        if (itemList != null) {
            for (Item item : itemList) {
                if (item.clientId.equals(clientId)) {
                    return item;
                }
            }
        }
        return null;
    }

    private static Discount findDiscountById(String clientId, Collection<Discount> modifierList) {
        if (modifierList != null) {
            for (Discount discount : modifierList) {
                if (discount.clientId.equals(clientId)) {
                    return discount;
                }
            }
        }
        return null;
    }

    /**
     * Copies each page marked dirty, and within it only the dirty cells, clearing the dirty flag
     * on every page and cell it copies. A second call with no new changes therefore returns an
     * empty list; null comes only from a missing state or no pages.
     */
    public static List<GridPage> copyActivePages(GridState grid) {
        if (grid == null || grid.pages == null || grid.pages.isEmpty()) {
            return null;
        }

        List<GridPage> activePages = new ArrayList<>();
        for (GridPage page : grid.pages) {
            if (page.getDirty()) {
                page.setDirty(false);
                GridPage copyPage = new GridPage(page);
                // The copy gets a fresh content list that receives only dirty cells; the source
                // page's own list is not changed.
                copyPage.pageContent = new ArrayList<>();

                for (GridCell item : page.pageContent) {
                    if (item.getDirty()) {
                        item.setDirty(false);
                        GridCell copyItem = new GridCell(item);
                        copyPage.pageContent.add(copyItem);
                    }
                }

                activePages.add(copyPage);
            }
        }

        return activePages;
    }

    private static ExtraFee findExtraFeeById(String clientId, Collection<ExtraFee> ingredientList) {
        if (ingredientList != null) {
            for (ExtraFee extraFee : ingredientList) {
                if (extraFee.clientId.equals(clientId)) {
                    return extraFee;
                }
            }
        }
        return null;
    }
}
