/*
 * Loads the data behind the grid into the shared GridState and rebuilds that state whenever a
 * source changes. Stored pages, menu items, active discounts, active extra fees and ingredient
 * stocks are combined. On each emission the combiner stores stocks and pages, merges items, and
 * works out which discounts and fees disappeared since the previous emission. It then replaces the
 * stored maps, disables cells of disabled items and of vanished discounts and fees, and posts a
 * GridSectionEvent and a GridItemsChangedEvent. Only after that does it emit the state itself.
 * loadGridItems pads the page list with inactive placeholders up to 25 sequences.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.GridItemsChangedEvent;
import com.ixtefen.android.ocha.domain.communication.event.GridSectionEvent;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.enumdata.GridLayoutObjectType;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.extrafee.repository.ExtraFeeRepository;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridCell;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridObject;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridSection;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func5;

public class LoadStagingMenuDataTask extends GridUseCase<GridState> {
    /**
     * Supplies the stored pages; it is read only through loadGridItems.
     */
    private GridRepository gridRepository;
    private DiscountRepository discountRepository;
    /**
     * Supplies the Item list combined below through getMenuItems.
     */
    private IngredientRepository menuRepository;
    /**
     * Supplies the IngredientStock list through loadStocks, which is stored as
     * gridLayout.ingredients on every emission.
     */
    private final IngredientDataStore ingredientRepository;
    private ExtraFeeRepository extraFeeRepository;


    public LoadStagingMenuDataTask(GridState gridState, EventBus eventBus, GridRepository gridRepository,
                                      IngredientRepository menuRepository,
                                      IngredientDataStore ingredientRepository, DiscountRepository discountRepository,
                                      ExtraFeeRepository extraFeeRepository,
                                      JobExecutor threadExecutor, SchedulerProvider postExecutionThread) {
        super(gridState, eventBus, threadExecutor, postExecutionThread);
        this.gridRepository = gridRepository;
        this.menuRepository = menuRepository;
        this.discountRepository = discountRepository;
        this.ingredientRepository = ingredientRepository;
        this.extraFeeRepository = extraFeeRepository;
    }

    @Override
    protected Observable<GridState> createObservable() {
        // Emits once all five sources have produced a value, and again with the latest of each
        // whenever items, discounts, fees or stocks change, so those made later reach the state;
        // the pages are taken until stored ones come (the first sync may store them after the grid
        // opens), as later reloads would drop the grid's unsaved edits.
        return Observable.combineLatest(
                loadGridItems(),
                menuRepository.getMenuItems(),
                discountRepository.getActiveDiscounts(),
                extraFeeRepository.getActiveExtraFees(),
                ingredientRepository.loadStocks(),
                new Func5<List<GridPage>, List<Item>, List<Discount>, List<ExtraFee>, List<IngredientStock>, GridState>() {
                    @Override
                    public GridState call(List<GridPage> gridSections,
                                          List<Item> items,
                                          List<Discount> discountList,
                                          List<ExtraFee> extraFeeList,
                                          List<IngredientStock> ingredientStockList) {
                        // Every field written here belongs to the shared GridState, which the
                        // other grid tasks read, so each emission overwrites what they see.
                        AppLog.logDebug("[task] LoadStagingMenuDataTask: new data arrived");
                        gridLayout.ingredients = ingredientStockList;
                        // The page stream completes after its first non-empty list. Emissions
                        // caused by the other sources therefore reassign the same page list object
                        // as before.
                        gridLayout.pages = gridSections;
                        mergeMenuItems(items);

                        // A discount counts as removed when it is in modifierMap from the previous
                        // emission but its clientId is missing from the new list. For example, a
                        // map holding D1 and D2 and a new list of D2 and D3 gives removed = [D1].
                        // A null or empty list marks every stored discount as removed. This must
                        // run before storeDiscounts, which replaces the map it compares against.
                        List<Discount> removedDiscount = new ArrayList<>();
                        if (discountList != null && !discountList.isEmpty()) {
                            final HashMap<String, Discount> discountHashMap = new HashMap<>();
                            for (Discount discount : discountList) {
                                discountHashMap.put(discount.clientId, discount);
                            }

                            for (Discount discount : gridLayout.modifierMap.values()) {
                                Discount discount1 = discountHashMap.get(discount.clientId);
                                if (discount1 == null) {
                                    removedDiscount.add(discount);
                                }
                            }
                        } else if (!gridLayout.modifierMap.isEmpty()) {
                            removedDiscount.addAll(gridLayout.modifierMap.values());
                        }

                        // Replaces modifierMap with the new list keyed by clientId; a later
                        // duplicate clientId overwrites an earlier one.
                        storeDiscounts(discountList);

                        // The same comparison is done for extra fees against ingredientMap, which
                        // storeExtraFees then replaces.
                        List<ExtraFee> removedExtraFees = new ArrayList<>();
                        if (extraFeeList != null && !extraFeeList.isEmpty()) {
                            final HashMap<String, ExtraFee> extraFeeHashMap = new HashMap<>();
                            for (ExtraFee extraFee : extraFeeList) {
                                extraFeeHashMap.put(extraFee.clientId, extraFee);
                            }

                            for (ExtraFee extraFee : gridLayout.ingredientMap.values()) {
                                ExtraFee extraFee1 = extraFeeHashMap.get(extraFee.clientId);
                                if (extraFee1 == null) {
                                    removedExtraFees.add(extraFee);
                                }
                            }
                        } else if (!gridLayout.ingredientMap.isEmpty()) {
                            removedExtraFees.addAll(gridLayout.ingredientMap.values());
                        }

                        storeExtraFees(extraFeeList);

                        // filterOut gets the enabled test here and the !enabled test in
                        // mergeMenuItems, so the two calls split the items on the same flag in
                        // opposite directions. This step works on the source list, not on the
                        // merged gridLayout.items.
                        List<Item> disabledItemsList = filterDisabledItems(items);
                        if (disabledItemsList != null && !disabledItemsList.isEmpty()) {
                            for (Item item : disabledItemsList) {
                                // Only cells of the GRID_ITEM type with the item's clientId match,
                                // so a discount or fee cell with the same id is not touched. Cells
                                // are only switched off here, never back on.
                                final List<GridCell> gridCells = GridPageHelper.findItemsById(gridLayout,
                                        item.clientId,
                                        GridLayoutObjectType.GRID_ITEM.id);

                                if (gridCells != null) {
                                    for (GridCell gridCell : gridCells) {
                                        gridCell.enabled = false;
                                    }
                                }
                            }
                        }

                        // Cells of discounts that disappeared are disabled; cells of discounts
                        // that are still active are left as they are.
                        if (!removedDiscount.isEmpty()) {
                            for (Discount discount : removedDiscount) {
                                final List<GridCell> gridCells = GridPageHelper.findItemsById(gridLayout,
                                        discount.clientId,
                                        GridLayoutObjectType.GRID_DISCOUNT.id);
                                if (gridCells != null) {
                                    for (GridCell gridCell : gridCells) {
                                        gridCell.enabled = false;
                                    }
                                }
                            }
                        }

                        if (!removedExtraFees.isEmpty()) {
                            for (ExtraFee extraFee : removedExtraFees) {
                                final List<GridCell> gridCells = GridPageHelper.findItemsById(gridLayout,
                                        extraFee.clientId,
                                        GridLayoutObjectType.GRID_EXTRA_FEE.id);
                                if (gridCells != null) {
                                    for (GridCell gridCell : gridCells) {
                                        gridCell.enabled = false;
                                    }
                                }
                            }
                        }

                        // Both events are posted from inside the combiner on every emission,
                        // before the state is returned downstream.
                        publishGridState();
                        publishGridItems();

                        return gridLayout;
                    }
                }
        );
    }

    /**
     * Pages come from gridRepository.getAllPages. takeUntil passes each list through and completes
     * after the first non-empty one. An empty list is followed by the next emission, while a
     * non-empty list ends the stream. Each list is then reshaped by the map below.
     */
    private Observable<List<GridPage>> loadGridItems() {
        return gridRepository
                .getAllPages()
                .takeUntil(new Func1<List<GridPage>, Boolean>() {
                    @Override
                    public Boolean call(List<GridPage> gridPages) {
                        // isEmpty is called directly, so each emitted list must be non-null.
                        return !gridPages.isEmpty();
                    }
                })
                .map(new Func1<List<GridPage>, List<GridPage>>() {
                    @Override
                    public List<GridPage> call(List<GridPage> gridPages) {
                        // displayIdx counts the kept pages, so the placeholders are numbered right
                        // after them.
                        int displayIdx = 0;
                        List<GridPage> pages = new ArrayList<>();
                        final HashSet<Integer> usedSequence = new HashSet<>();
                        for (GridPage page : gridPages) {
                            // Only pages that are both enabled and active are kept, with their
                            // stored displayIndex. Any other page is dropped, which leaves its
                            // sequence free for a placeholder.
                            if (page.enabled && page.isActive) {
                                pages.add(page);
                                usedSequence.add(page.sequence);
                                displayIdx++;
                            }
                        }

                        // fill every unused sequence slot with an inactive placeholder page
                        for (int index = 0; index < 25; index++) {
                            // Sequences 0 to 24 are covered. For example, kept pages at sequences
                            // 0 and 2 give placeholders for 1 and 3 through 24 with display
                            // indexes 2 to 24, which makes 25 pages in all. A kept page with a
                            // sequence outside 0 to 24 adds to the list without freeing a slot.
                            if (!usedSequence.contains(index)) {
                                final GridPage inactivePage = new GridPage();
                                inactivePage.setSequence(index);
                                inactivePage.displayIndex = displayIdx++;
                                inactivePage.isActive = false;

                                pages.add(inactivePage);
                            }
                        }

                        // Kept pages come first in repository order, followed by the placeholders
                        // in sequence order.
                        return pages;
                    }
                });
    }

    /**
     * The map is cleared first, so a null or empty list leaves modifierMap empty.
     */
    private void storeDiscounts(List<Discount> discounts) {
        gridLayout.modifierMap.clear();

        if (discounts != null && !discounts.isEmpty()) {
            for (Discount discount : discounts) {
                gridLayout.modifierMap.put(discount.clientId, discount);
            }
        }
    }

    /**
     * Works like storeDiscounts, but for ingredientMap, which holds extra fees keyed by clientId.
     */
    private void storeExtraFees(List<ExtraFee> ingredients) {
        gridLayout.ingredientMap.clear();

        if (ingredients != null && !ingredients.isEmpty()) {
            for (ExtraFee ingredient : ingredients) {
                gridLayout.ingredientMap.put(ingredient.clientId, ingredient);
            }
        }
    }

    /**
     * Returns null for a null list; otherwise it returns a new list built by filterOut with the
     * enabled test. The caller checks for null before iterating.
     */
    private List<Item> filterDisabledItems(final List<Item> items) {
        return (items == null) ? null :
                new ArrayList<>(
                        CollectionUtils.filterOut(
                                items, new CollectionUtils.ItemFilter<Item>() {
                                    @Override
                                    public boolean test(Item item) {
                                        return item.enabled;
                                    }
                                }
                        )
                );
    }

    /**
     * When the state already holds items, the old and new lists are merged by clientId and the new
     * entry wins. An item missing from the new list is therefore kept from the old one: old A and
     * B with new B' and C give A, B' and C. Disabled items are then dropped, and the order follows
     * HashMap iteration. When no items are stored, the new list is only filtered, and a null list
     * leaves gridLayout.items null.
     */
    private void mergeMenuItems(List<Item> items) {
        if (gridLayout.items != null && !gridLayout.items.isEmpty()) {
            final HashMap<String, Item> menuItemMap = new HashMap<>();
            for (Item i : gridLayout.items) {
                menuItemMap.put(i.clientId, i);
            }

            if (items != null) {
                for (Item i : items) {
                    menuItemMap.put(i.clientId, i);
                }
            }

            final Collection<Item> menuItems = menuItemMap.values();
            gridLayout.items = new ArrayList<>(
                    CollectionUtils.filterOut(menuItems, new CollectionUtils.ItemFilter<Item>() {
                        @Override
                        public boolean test(Item item) {
                            return !item.enabled; // remove all disabled item
                        }
                    })
            );

        } else {
            gridLayout.items = (items == null) ? null :
                    new ArrayList<>(
                            CollectionUtils.filterOut(items, new CollectionUtils.ItemFilter<Item>() {
                                @Override
                                public boolean test(Item item) {
                                    return !item.enabled; // remove all disabled item
                                }
                            })
                    );
        }
    }



    /**
     * Posts the active page built from the updated state; GridLayoutObserveTask forwards the
     * section of this event to its own subscribers.
     */
    private void publishGridState() {
        GridSection state = GridPageHelper.buildActivePage(gridLayout);
        getCommunication().post(new GridSectionEvent(state));
    }

    /**
     * Posts the page items built from the updated state to any subscriber of
     * GridItemsChangedEvent.
     */
    private void publishGridItems() {
        final List<GridObject> result = GridPageHelper.getPageItems(gridLayout);
        getCommunication().post(new GridItemsChangedEvent(result));
    }
}
