/*
 * Edits one table's name, size and shape, or in bulk mode a starting number and a count, shows a
 * live preview, and returns the result to the caller. setupViews, called once the views are bound,
 * configures the form for one of three modes (new table, editing the extra model, or bulk add) and
 * seeds size, shape and name. The select methods and text watchers then update that state. Each
 * one calls refreshTableView or hasUnsavedChanges, so the preview and the enabled state of the
 * save action follow every change. saveTable validates, writes the state into editTable and
 * finishes with RESULT_OK, carrying the model under "EDIT_TABLE_INFO". onBackPressed offers save
 * or discard whenever hasUnsavedChanges is true.
 */
package com.ixtefen.android.ocha.presentation.view.table;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TableShapeType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TableSizeType;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.table.model.TableModel;
import com.ixtefen.android.ocha.presentation.view.table.view.TableView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ui.dimen.DimenConstants;
import com.ochapos.vn.R;

public class TableFormActivity extends KeyboardDismissActivity {
    /**
     * Key of the result extra; callers reading the result use the same string, as
     * EditAreaActivity_ does.
     */
    private static final String EXTRA_EDIT_TABLE_INFO = "EDIT_TABLE_INFO";
    String tableId;
    /**
     * Set from the launch extras in edit mode. saveTable creates it when null, so once saveTable
     * has run it is never null.
     */
    TableModel editTable;
    String defaultName;
    /**
     * size and shape hold TableSizeType and TableShapeType ids; TableUtils.createTableView turns
     * the pair into a preview class.
     */
    private int size;
    private int shape;
    /**
     * Current table name. In bulk mode it follows the starting-number field instead of the name
     * row.
     */
    private String name;
    /**
     * Fixed at launch. It decides which input rows show, how hasUnsavedChanges judges the form and
     * what saveTable writes.
     */
    boolean bulkAdd;

    OcActionBar actionBar;
    OcTextView smallSizeButton;
    OcTextView mediumSizeButton;
    OcTextView largeSizeButton;
    OcTextView sizeLabel;
    ImageView squareShapeIcon;
    ImageView circleShapeIcon;
    ImageView rectangleShapeIcon;
    FrameLayout tableContainer;
    OcTitleEditRowView nameRow;
    LinearLayout bulkAddContainer;
    OcTitleEditRowView startingNoRow;
    OcTitleEditRowView tableCountRow;

    /**
     * The preview currently in tableContainer; it is null until the first refreshTableView, which
     * setupViews calls last.
     */
    private TableView tableView;

    /**
     * Must run after the view fields are bound, because it uses them without null checks.
     */
    void setupViews() {
        if (editTable != null) {
            actionBar.setTitle(getString(R.string.oc_label_table_name_x, editTable.name));
        } else {
            actionBar.setTitle(bulkAdd ? R.string.oc_label_bulk_add_table : R.string.oc_title_add_new_table);
        }
        // Save in the action bar goes straight to saveTable. Back goes through onBackPressed, so
        // unsaved changes are offered for saving.
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                saveTable();
            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        if (bulkAdd) {
            bulkAddContainer.setVisibility(View.VISIBLE);
            nameRow.setVisibility(View.GONE);
            // Starting numbers are limited to three digits, which covers the 900 ceiling that
            // saveTable checks.
            startingNoRow.setInputFilter(new InputFilter.LengthFilter(3));
            startingNoRow.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            startingNoRow.addTextWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    name = s.toString().trim();
                    // tableView is null until refreshTableView runs at the end of setupViews, so
                    // the check covers any text that arrives before then.
                    if (tableView != null) {
                        if (!StringUtils.isEmpty(s.toString().trim())) {
                            // Parsing and reformatting drops leading zeros, so "007" becomes "7".
                            // The 3-digit limit keeps parseInt within range; input that is not a
                            // number leaves the name empty.
                            try {
                                name = String.format("%d", Integer.parseInt(s.toString().trim()));
                            } catch (NumberFormatException e) {
                                name = "";
                            }
                        }
                        tableView.setText(name);
                    }
                    // Each edit re-evaluates hasUnsavedChanges, so Save is enabled only once the
                    // starting number, name and count are all filled in.
                    actionBar.setActionEnabled(hasUnsavedChanges());
                }
            });
            startingNoRow.requestFocus();
            // Two digits allow up to 99, but saveTable accepts at most 64, so 65 to 99 pass input
            // and are rejected on save.
            tableCountRow.setInputFilter(new InputFilter.LengthFilter(2));
            tableCountRow.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            tableCountRow.addTextWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The count does not affect the preview, only whether Save is enabled.
                    actionBar.setActionEnabled(hasUnsavedChanges());
                }
            });
        } else {
            bulkAddContainer.setVisibility(View.GONE);
            nameRow.setVisibility(View.VISIBLE);
            // The single-table name is capped at three characters and, unlike bulk mode, is kept
            // as typed (trimmed) with no numeric parsing.
            nameRow.setInputFilter(new InputFilter.LengthFilter(3));
            nameRow.addTextWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    name = s.toString().trim();
                    if (tableView != null) {
                        tableView.setText(name);
                    }
                    actionBar.setActionEnabled(hasUnsavedChanges());
                }
            });
        }

        // A new table starts as medium and square. Only those two controls are marked; the others
        // keep their unselected state.
        if (editTable == null) {
            sizeLabel.setText(R.string.oc_label_medium);
            mediumSizeButton.setSelected(true);
            squareShapeIcon.setSelected(true);
            size = TableSizeType.TABLE_MEDIUM.id;
            shape = TableShapeType.TABLE_SHAPE_SQUARE.id;
            // In bulk mode this also seeds name, which hasUnsavedChanges requires to be non-empty,
            // until the starting-number watcher replaces it.
            name = defaultName;
            nameRow.setContent(name);
        } else {
            // Edit mode starts from the model, so hasUnsavedChanges stays false until size, shape
            // or name differs from it.
            sizeLabel.setText(TableUtils.getSizeLabel(editTable.size));
            size = editTable.size;
            shape = editTable.shape;
            name = editTable.name;

            nameRow.setContent(name);
            updateSelectedStates();
        }
        // Creates the first preview from the seeded state and sets the initial enabled state of
        // Save.
        refreshTableView();
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard through startingNoRow in every mode.
        CommonUtils.hideKeyboard(startingNoRow);
        // Cancel has no callback, so it only closes the dialog and the form stays open. Save goes
        // through saveTable, which in bulk mode may show an error and keep the form open.
        if (hasUnsavedChanges()) {
            MessageHelper.showImmersiveDialog(new MaterialDialog.Builder(this)
                    .content(R.string.oc_label_discard_unsave_changes_msg)
                    .positiveText(R.string.oc_button_save)
                    .negativeText(R.string.oc_button_cancel)
                    .neutralText(R.string.oc_button_discard)
                    .positiveColor(getResources().getColor(R.color.oc_green_button_normal))
                    .negativeColor(getResources().getColor(R.color.oc_green_button_normal))
                    .neutralColor(getResources().getColor(R.color.oc_btn_red_normal))
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // dismiss activity
                            finish();
                        }
                    }).onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // save change
                            saveTable();
                        }
                    })
                    .build());
        } else {
            // With nothing to save, the activity closes without setting a result.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each size handler updates the label, marks only its own button, stores the TableSizeType id
     * and rebuilds the preview, because the preview class depends on size.
     */
    void selectSmallSize() {
        sizeLabel.setText(R.string.oc_label_small);
        smallSizeButton.setSelected(true);
        mediumSizeButton.setSelected(false);
        largeSizeButton.setSelected(false);
        size = TableSizeType.TABLE_SMALL.id;
        refreshTableView();
    }

    void selectMediumSize() {
        sizeLabel.setText(R.string.oc_label_medium);
        smallSizeButton.setSelected(false);
        mediumSizeButton.setSelected(true);
        largeSizeButton.setSelected(false);
        size = TableSizeType.TABLE_MEDIUM.id;
        refreshTableView();
    }

    void selectLargeSize() {
        sizeLabel.setText(R.string.oc_label_large);
        smallSizeButton.setSelected(false);
        mediumSizeButton.setSelected(false);
        largeSizeButton.setSelected(true);
        size = TableSizeType.TABLE_LARGE.id;
        refreshTableView();
    }

    /**
     * Shape handlers leave the size label untouched; the rebuild is still needed because shape
     * also picks the preview class.
     */
    void selectSquareShape() {
        squareShapeIcon.setSelected(true);
        circleShapeIcon.setSelected(false);
        rectangleShapeIcon.setSelected(false);
        shape = TableShapeType.TABLE_SHAPE_SQUARE.id;
        refreshTableView();
    }

    void selectCircleShape() {
        squareShapeIcon.setSelected(false);
        circleShapeIcon.setSelected(true);
        rectangleShapeIcon.setSelected(false);
        shape = TableShapeType.TABLE_SHAPE_CIRCLE.id;
        refreshTableView();
    }

    void selectRectangleShape() {
        squareShapeIcon.setSelected(false);
        circleShapeIcon.setSelected(false);
        rectangleShapeIcon.setSelected(true);
        shape = TableShapeType.TABLE_SHAPE_RECTANGLE.id;
        refreshTableView();
    }

    /**
     * Rebuilds the table preview for the current shape, size and name.
     */
    private void refreshTableView() {
        // Runs before the rebuild, so every change that reaches here, including the initial setup,
        // updates whether Save is enabled.
        actionBar.setActionEnabled(hasUnsavedChanges());
        // remove the previous preview
        if (tableView != null) {
            tableContainer.removeView(tableView);
            tableView = null;
        }
        // A new view is needed because the class returned depends on both shape and size. The name
        // is set again because the fresh view starts without it.
        tableView = TableUtils.createTableView(shape, size, this);
        tableView.setOnlyDrawTable(true);
        tableView.setUnitLength(40 * DimenConstants.dp1);
        tableContainer.addView(tableView);
        tableView.setText(name);
    }

    /**
     * Used in edit mode to mark buttons from the stored ids. An id matching none of the three
     * leaves that whole group unselected.
     */
    private void updateSelectedStates() {
        smallSizeButton.setSelected(size == TableSizeType.TABLE_SMALL.id);
        mediumSizeButton.setSelected(size == TableSizeType.TABLE_MEDIUM.id);
        largeSizeButton.setSelected(size == TableSizeType.TABLE_LARGE.id);

        squareShapeIcon.setSelected(shape == TableShapeType.TABLE_SHAPE_SQUARE.id);
        circleShapeIcon.setSelected(shape == TableShapeType.TABLE_SHAPE_CIRCLE.id);
        rectangleShapeIcon.setSelected(shape == TableShapeType.TABLE_SHAPE_RECTANGLE.id);
    }

    /**
     * Serves both as the gate for the Save action and as the trigger for the discard dialog. In
     * edit mode an empty or unchanged form returns false: for a model named "5", retyping "5"
     * gives false, while picking another size gives true. The bulk check comes first, so bulk mode
     * never compares against editTable.
     */
    private boolean hasUnsavedChanges() {
        if (bulkAdd) {
            return !StringUtils.isEmpty(startingNoRow.getContent()) && !StringUtils.isEmpty(name)
                    && !StringUtils.isEmpty(tableCountRow.getContent());
        }
        if (editTable != null) {
            return !StringUtils.isEmpty(name) && (editTable.shape != shape || editTable.size != size || !editTable.name.contentEquals(name));
        } else {
            return !StringUtils.isEmpty(name);
        }
    }

    /**
     * In single mode the name is not checked here; it is reached from Save or the dialog only
     * while hasUnsavedChanges, which requires a non-empty name, is true.
     */
    private void saveTable() {
        if (editTable == null) {
            editTable = new TableModel();
            // New models get their add time here; an edited model keeps its own.
            editTable.addTime = TimeUtils.now();
        }
        int startingNo = 0;
        int bulkCnt = 0;
        if (bulkAdd) {
            String startingNoStr = startingNoRow.getContent();
            // Empty fields, and a count that is not a number, count as 0, which is then reported as
            // invalid below.
            startingNo = StringUtils.isEmpty(startingNoStr) ? 0 : Integer.parseInt(startingNoStr);
            String tableCountStr = tableCountRow.getContent();
            bulkCnt = StringUtils.isEmpty(tableCountStr) || !TextUtils.isDigitsOnly(tableCountStr) ? 0 : Integer.parseInt(tableCountStr);
            // Valid ranges are 1 to 900 for the start and 1 to 64 for the count. For example,
            // start 5 with count 10 passes, while start 0 with count 70 fails both checks and
            // shows the combined message.
            boolean isStartingNoInvalid = (startingNo <= 0 || startingNo > 900);
            boolean isBulkCntInvalid = (bulkCnt <= 0 || bulkCnt > 64);
            if (isStartingNoInvalid || isBulkCntInvalid) {
                int msgRes;
                if (isStartingNoInvalid && isBulkCntInvalid) {
                    msgRes = R.string.oc_error_invalid_table_number_starting_number;
                } else if (isStartingNoInvalid) {
                    msgRes = R.string.oc_error_invalid_start_number;
                } else {
                    msgRes = R.string.oc_error_invalid_table_number;
                }
                MessageHelper.showImmersiveDialog(new MaterialDialog.Builder(this)
                        .content(msgRes)
                        .positiveText(R.string.oc_button_ok)
                        .build());
                // Returning keeps the form open with its input so it can be corrected.
                return;
            }
            // Bulk results carry the start, count, size and shape, and leave the model's name as
            // it was.
            editTable.startingNo = startingNo;
            editTable.bulkCnt = bulkCnt;
            editTable.size = size;
            editTable.shape = shape;
            CommonUtils.hideKeyboard(startingNoRow);
        } else {
            editTable.name = name;
            editTable.size = size;
            editTable.shape = shape;
            CommonUtils.hideKeyboard(nameRow);
        }
        Intent intent = new Intent();
        // The model travels as a Serializable extra under EDIT_TABLE_INFO, the key callers read.
        intent.putExtra(EXTRA_EDIT_TABLE_INFO, editTable);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
