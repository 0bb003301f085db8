package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;
import java.util.List;

/**
 * Orders whose printing counts changed, with the print logs behind them (null when none).
 */
public class PrintCountEvent extends CommunicationEvent<FirstSecondPair<List<Order>, List<PrintLog>>> {
    public PrintCountEvent(FirstSecondPair<List<Order>, List<PrintLog>> data) {
        super(data);
    }
}
