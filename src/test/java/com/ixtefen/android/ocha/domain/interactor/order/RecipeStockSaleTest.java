package com.ixtefen.android.ocha.domain.interactor.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ixtefen.android.ocha.domain.interactor.cart.SellingShop;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.item.ItemClient;
import com.ixtefen.android.ocha.framework.service.item.ItemRepository;
import com.ixtefen.android.ocha.framework.service.item.ItemService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A sale of an item with a recipe takes the recipe's ingredients off the stock, as the
 * stock this device reads back after the charge shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeStockSaleTest {

    private ChargeShop shop;

    @Before
    public void setUp() throws Exception {
        shop = new ChargeShop();
    }

    @After
    public void tearDown() throws Exception {
        shop.stop();
    }

    @Test
    public void twoLattesTakeTwiceTheirMilkAndBeansOffTheStock() throws Exception {
        InventoryRepositoryImpl stock = shop.stock();
        IngredientItem milk = new IngredientItem("Milk", null, "1000", "200");
        IngredientItem beans = new IngredientItem("Coffee beans", null, "500", "100");
        stock.saveAll(Arrays.asList(milk, beans)).toBlocking().first();
        Item latte = SellingShop.item("Latte", "35000");
        latte.ingredients = new ArrayList<>(Arrays.asList(uses(latte, milk, "150"), uses(latte, beans, "18")));
        new ItemRepository(shop.shop.db, shop.shop.eventBus, new ItemClient(shop.shop.retrofit.create(ItemService.class)))
                .saveItem(latte).toBlocking().first();

        shop.ringUp(latte, latte, SellingShop.item("Water", "10000"));
        CreateOrderWithCartTask charge = shop.chargeTask();
        charge.createOrder(BigDecimal.ZERO, new BigDecimal("80000"), OrderPaymentType.PAY_CASH, null, "", null,
                shop.shop.stagingCart);
        Order order = ChargeShop.result(charge).getOrder();
        assertNotNull("the server has the order", shop.orderOnServer(order.clientId));

        assertEquals(0, new BigDecimal("700").compareTo(remain(stock, "Milk")));
        assertEquals(0, new BigDecimal("464").compareTo(remain(stock, "Coffee beans")));
    }

    private static IngredientConsumption uses(Item item, IngredientItem ingredient, String amount) {
        IngredientConsumption consumption = new IngredientConsumption(new BigDecimal(amount));
        consumption.itemCid = item.clientId;
        consumption.ingredientCid = ingredient.clientId;
        return consumption;
    }

    private static BigDecimal remain(InventoryRepositoryImpl stock, String name) {
        for (IngredientItem ingredient : stock.loadIngredientsWithStock().toBlocking().first()) {
            if (name.equals(ingredient.name)) {
                return ingredient.stock.stockRemain;
            }
        }
        throw new AssertionError(name + " not found");
    }
}
