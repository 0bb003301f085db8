/*
 * Plain mutable holder for a selected flag and an enabled flag, both false until set.
 */
package com.ixtefen.android.ocha.domain.interactor.setting;

public class ToggleFlags {
    public boolean selected;
    public boolean enabled;
}
