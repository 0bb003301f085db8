/*
 * Lets the user pick a reason for a cart edit from three preset labels or a free-text field,
 * confirm it in a dialog, and return it to the caller as the "CART_EDIT_DELETE_REASON" extra with
 * RESULT_OK, while back returns RESULT_CANCELED. The four choice views behave like a radio group:
 * selecting one deselects the other three, and `reason` holds the text of the selected choice.
 * initViews needs the view fields bound first, and it selects the accidental-add preset by
 * default.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcSelectionEditText;
import com.ixtefen.android.ocha.commonui.widget.OcSelectionTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

public class CartEditReasonActivity extends KeyboardDismissActivity implements BillEmptyView  {
  OcActionBar actionBar;

  OcSelectionTextView accidentalAddView;

  OcSelectionTextView cancelledOrderView;

  OcSelectionTextView returnedItemView;

  OcSelectionEditText otherReasonEdit;

  OcTextView confirmButton;

  /**
   * Message resource shown in the confirm dialog; this class never assigns it.
   */
  int messageResId;
  /**
   * Text handed back to the caller; when it is empty, updateConfirmButton disables the confirm
   * button.
   */
  private String reason;

  void initViews() {
    actionBar.setActionListener(new OcActionBar.ActionListener() {
      @Override
      public void onActionClick() {

      }

      @Override
      public void onBackClick() {
        CartEditReasonActivity.this.onBackPressed();
      }
    });

    otherReasonEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Works on the trimmed text, so "  late " sets reason to "late". Clearing the field while it
      // is the selected choice sets reason to empty and deselects it, which disables confirm until
      // another choice is picked. Clearing it while a preset is selected leaves reason unchanged.
      @Override
      public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        if (TextUtils.isEmpty(text)) {
          if (otherReasonEdit.isSelected()) {
            reason = text;
            otherReasonEdit.setSelected(false);
          }
        }
        else {
          reason = text;
          accidentalAddView.setSelected(false);
          cancelledOrderView.setSelected(false);
          returnedItemView.setSelected(false);
          otherReasonEdit.setSelected(true);
        }
        updateConfirmButton();
      }
    });

    // default
    accidentalAddView.setSelected(true);
    // updateConfirmButton is not called here, so the button state is first set by a later click or
    // text change.
    reason = getString(R.string.oc_label_accidental_add);
  }

  @Override
  public void onBackPressed() {
    setResult(RESULT_CANCELED);
    finish();
  }

  /**
   * Maps a click on one of the four choice views, by view id, to a selection and a reason. Any
   * other id changes nothing but still refreshes the button.
   */
  void onReasonClicked(View view) {
    switch (view.getId()) {
      case R.id.oc_text_reason_accidental_add:
        accidentalAddView.setSelected(true);
        cancelledOrderView.setSelected(false);
        otherReasonEdit.setSelected(false);
        returnedItemView.setSelected(false);
        reason = getString(R.string.oc_label_accidental_add);
        break;
      case R.id.oc_text_reason_cancelled_order:
        accidentalAddView.setSelected(false);
        cancelledOrderView.setSelected(true);
        otherReasonEdit.setSelected(false);
        returnedItemView.setSelected(false);
        reason = getString(R.string.oc_label_canceled_order);
        break;
      case R.id.oc_text_reason_returned_item:
        accidentalAddView.setSelected(false);
        cancelledOrderView.setSelected(false);
        otherReasonEdit.setSelected(false);
        returnedItemView.setSelected(true);
        reason = getString(R.string.oc_returned_item);
        break;
      // Tapping the field selects it only if it already holds non-blank text; otherwise the
      // previous choice and reason stay.
      case R.id.oc_edit_reason_other:
        String text = otherReasonEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
          reason = text;
          accidentalAddView.setSelected(false);
          cancelledOrderView.setSelected(false);
          returnedItemView.setSelected(false);
          otherReasonEdit.setSelected(true);
        }
        break;
    }
    updateConfirmButton();
  }

  /**
   * Only the yes button gets a listener, so answering no leaves this screen open. `reason` is read
   * when yes is clicked, not when the dialog opens.
   */
  void showConfirmDialog() {
    final View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("CART_EDIT_DELETE_REASON", reason);
        setResult(RESULT_OK, data);
        finish();
      }
    };

    MessageHelper.showStyledConfirmDialog(this, messageResId, R.string.oc_button_yes, R.string.oc_button_no, listener, null);
  }


  // Enables the confirm button only when a reason is set.
  private void updateConfirmButton() {
    confirmButton.setEnabled(!TextUtils.isEmpty(reason));
  }

}
