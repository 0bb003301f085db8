/*
 * Holds shared app constants, here the edit or display state.
 */
package com.ixtefen.android.ocha.presentation.app;

public class OchaConst {

    public enum EditMode {
        DISPLAY, EDIT
    }

}
