/*
 * Lets the user add to or reduce an ingredient's stock amount with a reason, and hands the request
 * to EditAmountPresenter. setupViews creates the presenter and fills the reason list from one of
 * two label sets, followed by a free-text other field. It also wires listeners so that each change
 * to the amount or the reason recomputes, through finishPage, whether the action button is
 * enabled. selectedReason is shared state written by the label clicks and by the other field's
 * click and text watcher; it holds displayed text, not a resource id. The presenter reports back
 * through showLoading, hideLoading and close.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.util.InputFilters;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.math.BigDecimal;

public class EditAmountBaseActivity extends KeyboardDismissActivity implements AmountEditView {
  /**
   * Add mode offers two reasons and reduce mode four. The balance-adjustment label appears in both
   * sets.
   */
  private static final int[] addLabels = new int[]{R.string.oc_label_restock, R.string.oc_label_balance_adjustment};
  private static final int[] reduceLabels = new int[]{R.string.oc_label_spoiled, R.string.oc_label_expired, R.string.oc_label_balance_adjustment, R.string.oc_label_missing};
  private EditAmountPresenter presenter;
  OcActionBar actionBar;
  OcTitleEditRowView amountRow;
  LinearLayout reasonLayout;
  View loadingSpinner;
  boolean addAmount;
  String ingredientId;

  /**
   * Starts empty, so the action stays disabled until a reason is picked or typed.
   */
  private String selectedReason = "";


  /**
   * Expects the view fields and addAmount to be set before it runs. Each call adds the reason rows
   * to reasonLayout again.
   */
  void setupViews() {
    this.presenter = new EditAmountPresenter(this);
    // The presenter receives its dependencies from the activity component here. getBasePresenter
    // returns null until this line has run.
    this.getActivityComponent().inject(this.presenter);
    this.actionBar.setActionListener(new OcActionBar.ActionListener() {
      public void onActionClick() {
        EditAmountBaseActivity.this.saveAmount();
      }

      public void onBackClick() {
        EditAmountBaseActivity.this.finish();
      }
    });
    final int[] labels;
    if(this.addAmount) {
      this.actionBar.setTitle(R.string.oc_title_add_amount);
      labels = addLabels;
    } else {
      this.actionBar.setTitle(R.string.oc_title_reduce_amount);
      labels = reduceLabels;
    }

    int count = labels.length;

    for(int index = 0; index < count; ++index) {
      final int labelRes = labels[index];
      final OcTextView labelView = (OcTextView) LayoutInflater.from(this).inflate(R.layout.ocha_item_selection_text, null, false);
      labelView.setText(labelRes);
      labelView.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          // The comparison uses the localized label text, so tapping the label already chosen does
          // nothing. A new choice stores that text and marks only this row as selected.
          if(!EditAmountBaseActivity.this.selectedReason.equals(EditAmountBaseActivity.this.getString(labelRes))) {
            EditAmountBaseActivity.this.selectedReason = EditAmountBaseActivity.this.getString(labelRes);

            for(int i = 0; i < EditAmountBaseActivity.this.reasonLayout.getChildCount(); ++i) {
              View child = EditAmountBaseActivity.this.reasonLayout.getChildAt(i);
              child.setSelected(child == labelView);
            }

            EditAmountBaseActivity.this.actionBar.setActionEnabled(EditAmountBaseActivity.this.finishPage());
          }

        }
      });
      // A width of -1 is MATCH_PARENT; the row height comes from oc_item_size.
      LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(-1, this.getResources().getDimensionPixelOffset(R.dimen.oc_item_size));
      labelView.setPadding(this.getResources().getDimensionPixelOffset(R.dimen.oc_padding_common), 0, 0, 0);
      this.reasonLayout.addView(labelView, params1);
    }

    final OcEditText otherText1 = (OcEditText) LayoutInflater.from(this).inflate(R.layout.ocha_item_selection_edit, null, false);
    otherText1.setHint(R.string.oc_label_other);
    otherText1.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        String text = otherText1.getText().toString().trim();
        // A tap on the other field adopts its trimmed text only when that text is non-empty and
        // differs from the current reason. Blank text keeps the current reason.
        if(!StringUtils.isEmpty(text) && !EditAmountBaseActivity.this.selectedReason.equals(text)) {
          EditAmountBaseActivity.this.selectedReason = text;

          for(int i = 0; i < EditAmountBaseActivity.this.reasonLayout.getChildCount(); ++i) {
            View child = EditAmountBaseActivity.this.reasonLayout.getChildAt(i);
            child.setSelected(child == otherText1);
          }

          EditAmountBaseActivity.this.actionBar.setActionEnabled(EditAmountBaseActivity.this.finishPage());
        }

      }
    });
    otherText1.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      public void afterTextChanged(Editable editable) {
        String text = editable.toString().trim();
        // Any edit replaces the reason with the trimmed text, even when it is empty. For example,
        // typing "x" after picking a label makes the reason "x" and deselects the label. Clearing
        // the field then leaves "", so finishPage returns false.
        if(!text.equals(EditAmountBaseActivity.this.selectedReason)) {
          EditAmountBaseActivity.this.selectedReason = text;
          // The selection and button update are posted to the view's queue instead of running
          // inside the text callback.
          otherText1.post(new Runnable() {
            public void run() {
              for(int i = 0; i < EditAmountBaseActivity.this.reasonLayout.getChildCount(); ++i) {
                View child = EditAmountBaseActivity.this.reasonLayout.getChildAt(i);
                child.setSelected(child == otherText1);
              }

              EditAmountBaseActivity.this.actionBar.setActionEnabled(EditAmountBaseActivity.this.finishPage());
            }
          });
        }

      }
    });
    final LinearLayout.LayoutParams params;
    params = new LinearLayout.LayoutParams(-1, this.getResources().getDimensionPixelOffset(R.dimen.oc_item_size));
    otherText1.setPadding(this.getResources().getDimensionPixelOffset(R.dimen.oc_padding_common), 0, 0, 0);
    this.reasonLayout.addView(otherText1, params);
    this.amountRow.addTextWatcher(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      public void afterTextChanged(Editable editable) {
        EditAmountBaseActivity.this.actionBar.setActionEnabled(EditAmountBaseActivity.this.finishPage());
      }
    });
    // selectedReason is still empty at this point, so this call disables the action.
    this.actionBar.setActionEnabled(this.finishPage());
    this.amountRow.setInputFilter(new InputFilters.DecimalInputFilter());
  }

  public void showLoading() {
    this.loadingSpinner.setVisibility(View.VISIBLE);
    // The action stays disabled while a save is running, which blocks a second submit. hideLoading
    // derives it again from the current inputs.
    this.actionBar.setActionEnabled(false);
  }

  public void hideLoading() {
    this.loadingSpinner.setVisibility(View.GONE);
    this.actionBar.setActionEnabled(this.finishPage());
  }

  protected BasePresenter getBasePresenter() {
    return this.presenter;
  }

  public void close() {
    this.finish();
  }

  private void saveAmount() {
    // Sends the raw amount text and the reason text. The presenter closes the screen once the use
    // case emits a result.
    this.presenter.saveIngredientAmount(this.ingredientId, this.addAmount, this.amountRow.getContent(), this.selectedReason);
  }

  // The action is enabled only for a positive amount and a chosen reason.
  private boolean finishPage() {
    // Examples: "0" fails the greater-than-zero test, and "abc" throws NumberFormatException,
    // which gives false. "1.5" with the reason "x" gives true. Any other exception is logged and
    // also gives false.
    try {
      return !StringUtils.isEmpty(this.amountRow.getContent()) && (new BigDecimal(this.amountRow.getContent())).compareTo(BigDecimal.ZERO) > 0 && !StringUtils.isEmpty(this.selectedReason);
    } catch (NumberFormatException e) {
      return false;
    } catch (Exception e) {
      AppLog.logException(e);
      return false;
    }
  }
}
