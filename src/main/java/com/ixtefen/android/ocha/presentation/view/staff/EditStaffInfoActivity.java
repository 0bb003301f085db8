/*
 * Edits one text value and returns it to the caller as an activity result. The fields title,
 * fieldTitle, originalContent and numericInput must be set before initView, which applies them to
 * the action bar and edit row. The action button is enabled only while the text is non-empty and
 * differs from originalContent. Pressing it returns the text with RESULT_OK.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;

public class EditStaffInfoActivity extends KeyboardDismissActivity implements EditStaffInfoView {

    String title;
    String fieldTitle;
    String originalContent;
    boolean numericInput;
    OcActionBar actionBar;
    OcTitleEditRowView editRow;
    View rootView;

    private boolean submitted = false;

    void initView() {

        // Each setting is applied only when present; otherwise the layout's defaults remain.
        if (!TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
        }

        if (numericInput) {
            editRow.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        }

        if (!TextUtils.isEmpty(fieldTitle)) {
            editRow.setTitle(fieldTitle);
        }

        if (!TextUtils.isEmpty(originalContent)) {
            editRow.setContent(originalContent);
        }

        actionBar.setActionEnabled(false);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                submit();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitState();
            }
        };
        editRow.addTextWatcher(mTextWatcher);

        // Input is capped at 128 characters.
        editRow.setMaxInputLength(128);
    }


    public void saveResult() {
        Intent intent = new Intent();
        // The caller reads the edited text under the "EDIT_STAFF_INFO" extra.
        intent.putExtra("EDIT_STAFF_INFO", editRow.getContent());
        setResult(RESULT_OK, intent);
        finish();
    }


    private void submit() {
        saveResult();
    }

    private void updateSubmitState() {
        // For example, with originalContent "Anna", typing "Anna" keeps the button off and "Anne"
        // turns it on; if originalContent is null, equals is false and any non-empty text enables
        // it.
        boolean isShow = !TextUtils.isEmpty(editRow.getContent()) && !editRow.getContent().equals(originalContent);
        actionBar.setActionEnabled(isShow);
    }

}
