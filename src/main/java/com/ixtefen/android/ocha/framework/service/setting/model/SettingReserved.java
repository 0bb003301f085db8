/*
 * Empty class with no fields or methods.
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

public class SettingReserved {
}
