package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import java.util.List;

/**
 * The stock units were saved.
 */
public class StockUnitEvent {
    public final List<StockUnit> stockUnits;

    public StockUnitEvent(List<StockUnit> stockUnits) {
        this.stockUnits = stockUnits;
    }
}
