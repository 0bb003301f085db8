/*
 * Checks the customer name, tax id and address typed into the tax invoice form and shows the first
 * problem in a dialog. The three row fields are assigned by a subclass once the layout is bound,
 * so finishPage must not run before that.
 */
package com.ixtefen.android.ocha.presentation.view.now.vat;

import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseMvpActivity;
import com.ochapos.vn.R;

public class NowVATBaseActivity extends BaseMvpActivity<BasePresenter> implements NowVATView {

    /**
     * Assigned during view binding; null until then.
     */
    OcTitleEditRowView customerNameRow;
    OcTitleEditRowView customerAddressRow;
    OcTitleEditRowView customerIdRow;

    void finishPage() {
        // An empty string means every check passed.
        final String errorMsg = getValidationError();

        if(!StringUtils.isEmpty(errorMsg)) {
            // With valid input no dialog appears and nothing else happens here.
            MessageHelper.showDialog(this, errorMsg);
        }

    }

    // Returns the first validation error message, or an empty string when the input is valid.
    private String getValidationError() {
        String customerName = customerNameRow.getContent();
        // The name must be non-empty and at most 100 characters; a 101-character name yields the
        // long-name message with 100 filled in.
        if (customerName.isEmpty()) {
            return getString(R.string.oc_tax_invoice_missing_name);
        } else if (customerName.length() > 100) {
            return String.format(getString(R.string.oc_tax_invoice_long_name), 100);
        }

        String customerTaxNumber = customerIdRow.getContent();
        if (customerTaxNumber.isEmpty()) {
            return getString(R.string.oc_tax_invoice_missing_tax_id);
        } else if (customerTaxNumber.length() != 10 && customerTaxNumber.length() != 13 ) {
            return getString(R.string.oc_tax_invoice_invalid_tax_id);
        }

        String customerAddress = customerAddressRow.getContent();
        if (customerAddress.isEmpty()) {
            return getString(R.string.oc_tax_invoice_missing_address);
        } else if (customerAddress.length() > 180) {
            return String.format(getString(R.string.oc_tax_invoice_long_address), 180);
        }

        return "";
    }

    // Called once the views have been bound.
    void initViews() {}
}
