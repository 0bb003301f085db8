/*
 * Callback interface that delivers one boxed Boolean result, which the type allows to be null.
 */
package com.ixtefen.android.ocha.presentation.view.setting.view;

public interface BooleanCallback {
    public void onResult(Boolean isChecked);
}
