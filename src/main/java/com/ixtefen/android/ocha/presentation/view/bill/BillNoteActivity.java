/*
 * Screen for editing the bill note. It shows the note passed in as initialNote, limits input to
 * 100 characters, and on the action button hands the text to BillNotePresenter, which calls back
 * setLoading and submit. submit closes the screen after a save, while the back button closes it
 * without saving.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;

public class BillNoteActivity extends KeyboardDismissActivity implements BillView {

    OcActionBar actionBar;
    OcEditText noteInput;
    View loadingOverlay;

    private BillNotePresenter presenter;

    /**
     * The presenter is created and injected before the listeners are wired, because the action
     * button callback calls it.
     */
    void setupViews() {
        presenter = new BillNotePresenter(this);
        getActivityComponent().inject(presenter);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                presenter.saveNote(noteInput.getText().toString());
            }

            @Override
            public void onBackClick() {
                finish();
            }

        });

        noteInput.setText(initialNote);
        // Places the cursor after the existing note so typing appends to it; skipped for a null or
        // empty note.
        if (!StringUtils.isNullOrEmpty(initialNote)) {
            noteInput.setSelection(initialNote.length());
        }



        noteInput.setMaxInputLength(100);
        noteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // && binds tighter than ||, so the event fires when the text before a change is
                // empty with no initial note, or equals the initial note. Example: with initial
                // note abc, the first keystroke fires it, the next one (before text abcd) does
                // not, and it fires again if the text returns to abc.
                if (initialNote == null && s.length() == 0 || s.toString().equals(initialNote)) {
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


    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    @Override
    public void setLoading(boolean isLoading) {
        loadingOverlay.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void submit() {
        finish();
    }

    String initialNote;


}
