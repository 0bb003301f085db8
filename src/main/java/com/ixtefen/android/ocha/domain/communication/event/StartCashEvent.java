package com.ixtefen.android.ocha.domain.communication.event;

import java.math.BigDecimal;

/**
 * The default start cash amount changed.
 */
public class StartCashEvent extends CommunicationEvent<BigDecimal> {
    public StartCashEvent(BigDecimal data) {
        super(data);
    }
}
