/*
 * Shows a single note in an EditText and returns the edited text to the caller. setupViews, called
 * once the views are bound, keeps the action button disabled until the note has non-blank text. On
 * action click it returns the text under NEW_NOTE with RESULT_OK and finishes. When editable is
 * false the field becomes read-only and the keyboard and action button are hidden, so back is the
 * only way out.
 */
package com.ixtefen.android.ocha.presentation.view.now.sendnote;

import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseMvpActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

public class SendNoteBaseActivity extends BaseMvpActivity<BasePresenter> implements SendNoteView {

    /**
     * The subclass binds this field before setupViews runs; editable and oldNote come from the
     * launching Intent.
     */
    EditText noteInput;
    boolean editable;
    String oldNote;

    void setupViews() {
        final OcActionBar actionBar = findViewById(R.id.oc_action_bar);
        // The button starts disabled; the TextWatcher below and the later setText decide its real
        // state.
        actionBar.setActionEnabled(false);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                Intent data = new Intent();
                data.putExtra("NEW_NOTE", noteInput.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        noteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Whitespace-only input counts as empty: "  " trims to length 0 and keeps the
                // action disabled, while " a " enables it.
                if(charSequence.toString().trim().length() > 0) {
                    actionBar.setActionEnabled(true);
                } else {
                    actionBar.setActionEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });
        // The watcher is already attached, so this setText fires onTextChanged. A non-blank
        // oldNote enables the action at once, while null or blank leaves it disabled.
        noteInput.setText(oldNote);

        if (!editable) {

            // The keyboard is hidden both through the window mode and on the field itself, so it
            // does not appear for a read-only note.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            CommonUtils.hideKeyboard(noteInput);

            // Removing focus, input and the key listener makes the field display-only. The hint
            // shows when oldNote is empty.
            noteInput.setFocusable(false);
            noteInput.setEnabled(false);
            noteInput.setCursorVisible(false);
            noteInput.setKeyListener(null);
            noteInput.setHint("No Note");

            actionBar.hideActionButton();
        }
    }

}
