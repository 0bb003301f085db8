/*
 * Shows a form for one bill: for dine-in it edits the customer count, for take-away the order
 * name, and in all cases a note. The fields above are expected to hold their starting values
 * before setupViews runs, because it reads them to fill the inputs and the title. On confirm, the
 * entered values are either returned to the calling screen as an Intent result or passed to
 * BillInfoPresenter.saveBill. The presenter then calls back through the BillTableView methods at
 * the end: setLoading around its work, and finishWithResult when it is done.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.Locale;

public class BillInfoActivity extends KeyboardDismissActivity implements BillTableView {

    /**
     * Starting customer count shown in the dine-in number field. Edits go to the input, not back
     * to this field.
     */
    int customerCount;
    String initialNote;
    /**
     * If both result flags are true, the take-away branch in onActionClick is checked first and
     * wins.
     */
    boolean takeAwayResultMode = false;
    boolean dineInResultMode = false;
    DineType dineType;
    int tableNumber;
    String defaultTakeAwayName;
    /**
     * Sent inverted as EXTRA_NEED_SAVE_BILL, so the caller is told to save only when this is still
     * false.
     */
    boolean billSaved = false;

    OcActionBar actionBar;
    TextView numberLabel;
    OcEditText numberInput;
    OcEditText noteInput;
    View progressView;
    /**
     * Written only by resolveTakeAwayName, and only for TAKE_AWAY bills.
     */
    String takeAwayName;

    private BillInfoPresenter presenter;
    /**
     * Read by the presenter through isLoading to ignore a second save while one is still running.
     */
    private boolean loading;

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    protected void setupViews() {
        // Without a component nothing is wired: the presenter stays null and no listeners are set.
        if (getActivityComponent() == null) return;
        presenter = new BillInfoPresenter(this);
        getActivityComponent().inject(presenter);
        // Only DINE_IN and TAKE_AWAY get a configured number field. Any other dine type gets just
        // the note and the confirm listener.
        if (dineType == DineType.DINE_IN) {
            actionBar.setTitle(getString(R.string.oc_label_table_x, tableNumber));
            numberLabel.setText(R.string.oc_title_customer_number);
            numberInput.setHint("0");
            numberInput.setText(String.format(Locale.getDefault(), "%d", customerCount));
            numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Three digits allow up to 999, so afterTextChanged clamps the value to 99.
            numberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            numberInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Examples: empty disables confirm; "0" or "00" parses to 0 and disables it;
                    // "150" is replaced with "99", which fires this watcher again and enables
                    // confirm. The number input type keeps the text to digits, so parseInt does
                    // not see letters.
                    String current = s.toString().trim();

                    if (StringUtils.isEmpty(current)) {
                        actionBar.setConfirmEnabled(false);
                        return;
                    }
                    int count = Integer.parseInt(current);
                    if (count > 99) {
                        numberInput.setText(String.valueOf(99));
                        // setText moves the cursor to the start, so it is put back at the end.
                        numberInput.setSelection(numberInput.length());
                        actionBar.setConfirmEnabled(true);
                    } else if (count == 0) {
                        actionBar.setConfirmEnabled(false);
                    } else {
                        actionBar.setConfirmEnabled(true);
                    }
                }
            });
        } else if (dineType == DineType.TAKE_AWAY) {
            // Confirm is always allowed here, because a blank name falls back to
            // defaultTakeAwayName.
            actionBar.setConfirmEnabled(true);
            actionBar.setTitle(R.string.oc_title_take_away);
            numberLabel.setText(R.string.oc_label_order_number);
            numberInput.setHint(getString(R.string.oc_label_order_number_input_hint, defaultTakeAwayName));
            numberInput.setInputType(InputType.TYPE_CLASS_TEXT);
            numberInput.setMaxInputLength(30);

        }
        noteInput.setMaxInputLength(100);
        // An empty or null note leaves the field blank, so the hint shows.
        if (!StringUtils.isEmpty(initialNote)) {
            noteInput.setText(initialNote);
        }
        noteInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Fires while the text still equals the starting note (or is empty when there was
                // none). In practice this is the first keystroke, and again whenever the text
                // returns to that starting value.
                if ((initialNote == null && s.length() == 0) || s.toString().equals(initialNote)) {
                    OchaApp.getInstance().getModuleHelper().trackEvent("action_typing", "ocha_pos_cart", null, "bill_notes");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {

                // takeAwayName is filled by resolveTakeAwayName from the typed name or the
                // default.
                resolveTakeAwayName();
                // Only take-away bills carry a name. Every other type sends an empty string.
                String tempTakeAwayName = dineType == DineType.TAKE_AWAY ? takeAwayName : "";
                // For dine-in, blank text counts as 1 and "7" gives 7; every other type always
                // uses 1. A value of 0 can't arrive here by tapping, since confirm is disabled for
                // it.
                int tempCustomerNo = dineType == DineType.DINE_IN ? Integer.parseInt(StringUtils.isEmpty(numberInput.getText().toString().trim()) ? "1" : numberInput.getText().toString().trim()) : 1;
                if (takeAwayResultMode) {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_TAKEAWAY_NAME", tempTakeAwayName);
                    intent.putExtra("EXTRA_TAKEAWAY_NOTE", noteInput.getText().toString());
                    // Take-away result mode returns only the name, the note and the save flag, not
                    // the dine type or table.
                    intent.putExtra("EXTRA_NEED_SAVE_BILL", !billSaved);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (dineInResultMode) {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DINE_TYPE", dineType);
                    intent.putExtra("EXTRA_TABLE_NUMBER", tableNumber);
                    intent.putExtra("EXTRA_TAKEAWAY_NAME", tempTakeAwayName);
                    intent.putExtra("EXTRA_CUSTOMER_COUNT", tempCustomerNo);
                    intent.putExtra("EXTRA_TAKEAWAY_NOTE", noteInput.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Not in a result mode: the presenter builds and prints the bill and ends the
                    // screen through finishWithResult.
                    presenter.saveBill(BillInfoActivity.this, dineType, tableNumber, tempTakeAwayName, tempCustomerNo, noteInput.getText().toString());
                }
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    /**
     * Typed text wins over the default once trimmed, e.g. "  A12 " becomes "A12". Non-take-away
     * bills leave takeAwayName unchanged.
     */
    protected void resolveTakeAwayName() {
        if (dineType == DineType.TAKE_AWAY) {
            if (!StringUtils.isEmpty(numberInput.getText().toString().trim())) {
                takeAwayName = numberInput.getText().toString().trim();
            } else {
                takeAwayName = defaultTakeAwayName;
            }
        }
    }

    @Override
    public void reload() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finishWithResult() {
        Intent intent = new Intent();
        // Sends the dine type's id here, while dine-in result mode puts the DineType value itself.
        intent.putExtra("EXTRA_DINE_TYPE", dineType.id);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean isLoading) {
        loading = isLoading;
        // Loading state and progress view are kept in step so isLoading matches what the user
        // sees.
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);

    }

}
