/*
 * Final class with no fields or methods, so it holds no dual-screen constants.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.model;

public final class DualScreenModelConstants {
}
