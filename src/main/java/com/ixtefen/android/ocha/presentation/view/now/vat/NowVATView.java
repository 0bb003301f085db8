/*
 * Declares the view contract NowVATBaseActivity implements; it adds nothing to BaseView.
 */
package com.ixtefen.android.ocha.presentation.view.now.vat;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface NowVATView extends BaseView {

}
