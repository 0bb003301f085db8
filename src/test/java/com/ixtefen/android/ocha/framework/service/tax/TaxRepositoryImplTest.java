package com.ixtefen.android.ocha.framework.service.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxPriceType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxType;
import com.ixtefen.android.ocha.domain.interactor.fee.FeeTaxSettings;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBTax;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The tax settings the cart prices with, read from the stored taxes.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxRepositoryImplTest {

    private DbSession db;
    private TaxRepositoryImpl repository;

    @Before
    public void openShop() {
        db = new DbModule(RuntimeEnvironment.getApplication(), "4003", "chain-4003").session;
        repository = new TaxRepositoryImpl(db, new EventBus(), null);
    }

    @Test
    public void activeTaxesAreSplitByHowTheyMeetThePriceAndTheServiceChargeStandsApart() {
        db.insert(tax("vat", "VAT", TaxType.VAT, TaxPriceType.PRICE_INCLUDED, "10", true));
        db.insert(tax("city", "City tax", TaxType.TAX_NORMAL, TaxPriceType.PRICE_ADD, "2", true));
        db.insert(tax("old", "Old tax", TaxType.TAX_NORMAL, TaxPriceType.PRICE_ADD, "3", false));
        db.insert(tax("service", "Service", TaxType.TAX_SERVICE_CHARGE, TaxPriceType.PRICE_ADD, "5", true));

        FeeTaxSettings settings = repository.loadTaxInfo().toBlocking().first();

        assertEquals("service", settings.tax.clientId);
        assertTrue(settings.isAddTaxActive());
        assertEquals(1, settings.pendingTaxes.size());
        assertEquals("vat", settings.pendingTaxes.get(0).clientId);
        assertEquals(1, settings.activeTaxes.size());
        assertEquals("city", settings.activeTaxes.get(0).clientId);
        assertEquals(3, repository.getTaxList().toBlocking().first().size());
        assertEquals("city", repository.getById("City tax").toBlocking().first().clientId);
    }

    @Test
    public void aShopWithoutServiceChargeGetsAnInactiveOneToEdit() {
        FeeTaxSettings settings = repository.loadTaxInfo().toBlocking().first();

        assertTrue(settings.tax.isServiceCharge());
        assertFalse(settings.tax.isActive);
        assertEquals(0, BigDecimal.ZERO.compareTo(settings.tax.percent));
        assertFalse(settings.isAddTaxActive());
        assertTrue(settings.pendingTaxes.isEmpty() && settings.activeTaxes.isEmpty());
    }

    private static DBTax tax(String clientId, String name, TaxType type, TaxPriceType priceType, String percent, boolean active) {
        DBTax row = new DBTax();
        row.setClientId(clientId);
        row.setName(name);
        row.setTaxType(type.id);
        row.setPriceType(priceType.id);
        row.setPercent(percent);
        row.setIsActive(active);
        row.setEnabled(true);
        return row;
    }
}
