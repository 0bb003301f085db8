/*
 * Callback fired when a drawer session action is cancelled.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession;

public interface DrawerSessionCancelListener {
    void onCancel();
}
