package com.ixtefen.android.ocha.presentation.view.base;

/**
 * Marker interface for views used by presenters.
 */
public interface BaseView {
}
