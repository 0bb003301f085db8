/*
 * Reports the confirmed starting cash for a new session, or a cancel.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession;

import java.math.BigDecimal;

public interface StartDrawerSessionListener {
    void onStart(BigDecimal startingCash);

    void onCancel();
}
