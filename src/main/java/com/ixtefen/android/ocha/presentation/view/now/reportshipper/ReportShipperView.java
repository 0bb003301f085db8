/*
 * Marker view contract for the report-shipper screen; it adds nothing to BaseView.
 */
package com.ixtefen.android.ocha.presentation.view.now.reportshipper;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface ReportShipperView
        extends BaseView {
}
