/*
 * Lets the user create or edit a table area, meaning its name and a draggable, rotatable layout of
 * tables. initViews wires the action bar, name field and layout listener, then either asks the
 * presenter to load the area or starts with a blank one. Enabled tables live in tablesById, keyed
 * by client id, and every add, edit or removal updates that map before syncTablesToArea copies it
 * into area.tables and the layout is refreshed. onTableEdited takes the table model an editor
 * hands back, and saveArea sends the area, with removed tables marked disabled, to the presenter,
 * which calls onAreaSaved on success.
 */
package com.ixtefen.android.ocha.presentation.view.table;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableData;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseMvpActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.table.model.TableModel;
import com.ixtefen.android.ocha.presentation.view.table.view.TableView;
import com.ixtefen.android.ocha.presentation.view.table.view.TablesLayout;
import com.ixtefen.android.ocha.presentation.view.table.view.TablesScrollView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ui.dimen.DimenConstants;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TableAreaEditActivity extends BaseMvpActivity<TableAreaEditPresenter> implements TableAreaEditView {

    /**
     * A non-empty value means edit mode and is the client id passed to presenter.loadArea; empty
     * or null means create mode.
     */
    String areaId;

    /**
     * Name shown in the title row when creating a new area.
     */
    String defaultName;

    OcActionBar actionBar;

    OcTitleEditRowView titleEditRow;

    View emptyHint;

    TablesLayout tablesLayout;

    TablesScrollView tablesScrollView;

    View progressView;

    View addCustomTableButton;

    View addNumberedTableButton;

    /**
     * Parent view passed to showAtLocation; the popup position is computed in screen coordinates,
     * not relative to this view.
     */
    View anchorView;

    /**
     * At most one table popup is open, because showTablePopup dismisses the previous one before
     * creating another.
     */
    private PopupWindow tablePopup;

    private boolean isEditMode;

    /**
     * Trimmed text of the title row, kept current by the text watcher; hasUnsavedChanges compares
     * it with area.name.
     */
    private String areaName = "";

    /**
     * Set to true by any drag, rotation, removal, add or edit, so layout-only changes still count
     * as unsaved.
     */
    private boolean hasChanges;

    /**
     * Only enabled tables. The LinkedHashMap keeps insertion order, so area.tables is rebuilt in
     * the same order every time.
     */
    private LinkedHashMap<String, TableData> tablesById = new LinkedHashMap<>();

    /**
     * Null in edit mode until setData runs; in create mode it is set at the end of initViews.
     */
    private TableAreaData area;

    /**
     * Tables deleted in this session, already marked disabled. saveArea appends them so the save
     * carries the deletions; setData clears the list.
     */
    private List<TableData> removedTables = new ArrayList<>();

    /**
     * Counts the new tables placed so far and drives the stagger offset in placeTable.
     */
    private int tableOffsetIndex = 0;

    /**
     * Dereferences every bound view, so it must run after they are set. The presenter is created
     * and injected first because loadArea at the end needs its interactors.
     */
    void initViews() {
        presenter = new TableAreaEditPresenter(this);
        getActivityComponent().inject(presenter);

        // The same emptiness test decides further down whether to load the area or start a blank
        // one.
        isEditMode = !TextUtils.isEmpty(areaId);

        actionBar.setTitle(getString(isEditMode ? R.string.oc_title_edit_area : R.string.oc_title_create_new_area));
        // Save stays disabled until the name or the layout changes.
        actionBar.setActionEnabled(false);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                saveArea();
            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        if (isEditMode) {
            actionBar.showLeftAction();
            actionBar.setLeftActionEnabled(true);
            actionBar.setLeftActionListener(new OcActionBar.LeftActionListener() {
                @Override
                public void onLeftAction() {
                    confirmDeleteArea();
                }
            });
        }

        titleEditRow.setMaxInputLength(15);
        titleEditRow.addTextWatcher(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a name made only of spaces count as empty, which keeps save
                // disabled.
                areaName = s.toString().trim();
                actionBar.setActionEnabled(hasUnsavedChanges());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Only create mode fills in a default name; in edit mode the name arrives later through
        // setData.
        if (!isEditMode) {
            areaName = defaultName;
            titleEditRow.setContent(areaName);
        }

        tablesLayout.setDraggable(true);
        tablesLayout.setLayoutListener(new TablesLayout.TablesLayoutListener() {
            @Override
            public void onDragStateChanged(boolean isDragging) {
                // Keep the scroll view from intercepting touches while a table is dragged.
                tablesScrollView.setIntercept(!isDragging);
            }

            @Override
            public void onTableClick(TableData table, View view) {
                showTablePopup(table, view);
            }

            @Override
            public void onTableLongPress(TableData table, View view) {
            }

            @Override
            public void onLayoutChanged() {
                // A finished drag enables save directly and restores interception, so the scroll
                // view can scroll again.
                actionBar.setActionEnabled(true);
                hasChanges = true;

                tablesScrollView.setIntercept(true);
            }

            @Override
            public void onRotateEnd() {
                actionBar.setActionEnabled(true);
                hasChanges = true;
            }
        });

        if (!TextUtils.isEmpty(areaId)) {
            presenter.loadArea(areaId);
        } else {
            // A blank area in create mode lets tables be added before anything is saved.
            area = new TableAreaData("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The add buttons are disabled when the table editor is launched, so a double tap cannot
        // open it twice; they are re-enabled on return, and the custom button only if it is shown.
        addNumberedTableButton.setEnabled(true);
        if (addCustomTableButton.getVisibility() == View.VISIBLE) {
            addCustomTableButton.setEnabled(true);
        }
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    @Override
    public void onBackPressed() {
        // Save runs saveArea, discard finishes without saving, and cancel just closes the dialog
        // and leaves the screen open.
        if (hasUnsavedChanges()) {
            MessageHelper.showImmersiveDialog(
                    new MaterialDialog.Builder(this)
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
                                    finish();
                                }
                            })
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    saveArea();
                                }
                            })
                            .build()
            );
        } else {
            super.onBackPressed();
        }
    }

    void addNumberedTable() {
        addNumberedTableButton.setEnabled(false);
        // The suggested number is the current table count plus one; for example, with 3 tables the
        // editor opens with "4", and with no list it opens with "1".
        String startingNo = String.format("%d", area.tables != null ? area.tables.size() + 1 : 1);
        AddTableActivity_
                .intent(this)
                .setDefaultName(startingNo)
                .startForResult(4099);
    }

    void addCustomTable() {
        addCustomTableButton.setEnabled(false);
        AddTableActivity_
                .intent(this)
                .setDefaultName("")
                .setBulkAdd(true)
                .startForResult(4099);
    }

    private PopupWindow createTablePopup(final TableData table, final View view) {
        View root = LayoutInflater.from(this).inflate(R.layout.ocha_view_edit_table_popup, null);
        final OcTextView delete = (OcTextView) root.findViewById(R.id.oc_menu_delete);
        final OcTextView edit = (OcTextView) root.findViewById(R.id.oc_menu_edit);
        final OcTextView rotate = (OcTextView) root.findViewById(R.id.oc_menu_rotate);

        // The size is 16 by 8 multiples of DimenConstants.dp10, and showTablePopup reads it back
        // to position the popup.
        final PopupWindow window =
                new PopupWindow(root, 16 * DimenConstants.dp10, 8 * DimenConstants.dp10);
        // Focusable plus outside-touchable with a background drawable means a tap outside closes
        // the popup; the transparent colour keeps that background invisible.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes at once; the table is removed only if the confirmation's
                // positive button is pressed.
                MessageHelper.showImmersiveDialog(
                        new MaterialDialog.Builder(TableAreaEditActivity.this)
                                .content(R.string.oc_label_delete_table_msg)
                                .positiveText(R.string.oc_button_delete)
                                .negativeText(R.string.oc_button_cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        removeTable(table);
                                    }
                                })
                                .build()
                );
                window.dismiss();
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTableEditor(table, view);
                window.dismiss();
            }
        });
        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a TableView can rotate. The layout is put into interacting mode, and the
                // end of rotation comes back through onRotateEnd.
                if (view instanceof TableView) {
                    ((TableView) view).setRotating(true);
                    tablesLayout.setInteracting(true);

                    // Keep the scroll view from intercepting touches while a table is rotated.
                    tablesScrollView.setIntercept(false);
                }
                window.dismiss();
            }
        });

        return window;
    }

    private Rect visibleRect = new Rect();

    /**
     * A null table is ignored. Any open popup is replaced, so clicking another table moves the
     * menu instead of stacking it.
     */
    private void showTablePopup(final TableData table, final View view) {
        if (table == null) {
            return;
        }

        if (tablePopup != null) {
            tablePopup.dismiss();
            tablePopup = null;
        }

        tablePopup = createTablePopup(table, view);

        // Center the popup horizontally above the table.
        int xOffset = (int) (((TableView) view).getDashLineLength() - tablePopup.getWidth()) / 2;
        // Lifts the popup by its height minus 3 × dp10, so its lower part overlaps the top of the
        // table by that amount.
        int yOffset = -1 * (tablePopup.getHeight() - 3 * DimenConstants.dp10);

        visibleRect.setEmpty();
        // Global visible coordinates match showAtLocation with NO_GRAVITY, which places the popup
        // relative to the screen.
        view.getGlobalVisibleRect(visibleRect);

        tablePopup.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                visibleRect.left + xOffset, visibleRect.top + yOffset);
    }

    /**
     * Copies the table into a TableModel for the editor. The view's tag must be an Integer, which
     * is the position replaceTableAt later uses when the edit returns.
     */
    void openTableEditor(TableData table, View v) {
        TableModel model = new TableModel();
        model.cid = table.clientId;
        model.name = table.name;
        model.size = table.sizeType;
        model.shape = table.shapeType;
        model.addTime = table.addTime;
        model.index = (Integer) v.getTag();

        AddTableActivity_
                .intent(this)
                .setEditTable(model)
                .startForResult(4099);
    }

    /**
     * Expects the table to be present in tablesById. It is disabled and kept for saving, and the
     * layout is rebuilt from the synced list; emptying the last table switches to the empty hint.
     */
    void removeTable(TableData table) {
        hasChanges = true;
        TableData removed = tablesById.remove(table.clientId);
        removed.enabled = false;
        removedTables.add(removed);

        syncTablesToArea();
        tablesLayout.setTables(area.tables);

        if (area.tables.isEmpty()) {
            setEmptyState(true);
        }
        actionBar.setActionEnabled(true);
    }

    /**
     * Ignores a cancelled result or a null model. It then handles three cases: a known cid updates
     * that table, a new model with bulkCnt creates numbered tables, and any other new model is
     * placed once at the centre of the visible area.
     */
    void onTableEdited(int resultCode, String resultValue, final TableModel model) {
        if (resultCode != RESULT_OK) {
            return;
        }

        if (model == null) {
            return;
        }

        hasChanges = true;

        TableData table = tablesById.get(model.cid);
        if (table == null) {
            if (model.bulkCnt != 0) {
                // For example, startingNo 5 with bulkCnt 3 adds tables named "5", "6" and "7", all
                // with the same shape, size and addTime, each keyed by the clientId its new
                // TableData carries.
                int start = model.startingNo;
                for (int i = 0; i < model.bulkCnt; i++) {
                    table = new TableData();
                    table.name = String.format("%d", start);
                    table.shapeType = model.shape;
                    table.sizeType = model.size;
                    table.addTime = model.addTime;
                    tablesById.put(table.clientId, table);

                    start++;
                }
                syncTablesToArea();
                tablesLayout.setTables(area.tables);

                setEmptyState(false);
                actionBar.setActionEnabled(hasUnsavedChanges());

                return;
            }
            // A new single table needs the scroll view's drawing rect to find the centre of what
            // is currently visible.
            visibleRect.setEmpty();
            if (tablesScrollView.getVisibility() == View.GONE) {
                // The scroll view has no size yet; place the table once it is laid out.
                tablesScrollView.setVisibility(View.VISIBLE);
                tablesScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        tablesScrollView.getDrawingRect(visibleRect);
                        placeTable(visibleRect, model);
                    }
                });
                return;
            } else {
                tablesScrollView.getDrawingRect(visibleRect);
            }
        }

        // For an existing table visibleRect is left unfilled, which is fine because placeTable
        // reads it only when inserting.
        placeTable(visibleRect, model);
    }

    /**
     * Updates an existing table in place or creates one positioned on the visible area. In both
     * cases it copies the model's fields, syncs area.tables, updates the layout and leaves the
     * empty state.
     */
    private void placeTable(Rect drawingRect, TableModel tableModel) {
        boolean insert = false;

        TableData table = tablesById.get(tableModel.cid);
        if (table == null) {
            table = new TableData();
            insert = true;

            // Stagger new tables so they don't land exactly on top of each other.
            float offset = 0.2f * (tableOffsetIndex % 10);
            tableOffsetIndex++;
            // The position is in layout units. For example, a rect 1000 px wide with a unit width
            // of 50 gives centerX 10 plus the offset. centerY uses the rect's top and bottom
            // midpoint, which includes the scroll offset, while centerX uses only half the width.
            table.centerX = drawingRect.width() / 2 / tablesLayout.getUnitWidth() + offset;
            table.centerY =
                    (drawingRect.top + drawingRect.bottom) / 2 / tablesLayout.getUnitHeight() + offset;
        }
        table.name = tableModel.name;
        table.shapeType = tableModel.shape;
        table.sizeType = tableModel.size;
        table.addTime = tableModel.addTime;
        tablesById.put(table.clientId, table);

        // Syncing before touching the layout keeps area.tables consistent with what is drawn.
        syncTablesToArea();

        if (insert) {
            tablesLayout.addTable(table);
        } else {
            // The index comes from the view tag captured in openTableEditor.
            tablesLayout.replaceTableAt(table, tableModel.index);
        }

        setEmptyState(false);
        actionBar.setActionEnabled(hasUnsavedChanges());
    }

    @Override
    public void setData(TableAreaData data) {
        removedTables.clear();

        if (data != null) {
            area = data;
            titleEditRow.setContent(area.name);
            if (area.tables != null) {
                tablesById.clear();
                for (TableData table : area.tables) {
                    if (!table.enabled) {
                        continue;
                    }
                    tablesById.put(table.clientId, table);
                }
            }
        } else {
            area = new TableAreaData(areaName);
        }

        // Both the empty check and the layout use data.tables exactly as delivered.
        boolean empty = data == null || data.tables == null || data.tables.size() == 0;
        setEmptyState(empty);
        if (!empty) {
            tablesLayout.setTables(data.tables);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the saved area's client id under "AREA_ID" with RESULT_OK, then closes.
     */
    @Override
    public void onAreaSaved(String areaClientId) {
        Intent data = new Intent();
        data.putExtra("AREA_ID", areaClientId);
        setResult(RESULT_OK, data);

        finish();
    }

    /**
     * Deleting the area is a save with enabled set to false, so success also lands in onAreaSaved
     * and closes the screen.
     */
    private void confirmDeleteArea() {
        MessageHelper.showImmersiveDialog(
                new MaterialDialog.Builder(this)
                        .content(R.string.oc_label_delete_area_msg)
                        .positiveText(R.string.oc_button_delete)
                        .negativeText(R.string.oc_button_cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                area.enabled = false;
                                presenter.saveArea(area);
                            }
                        })
                        .build()
        );
    }

    /**
     * An empty name never counts as a change. Otherwise a renamed area or any layout change does;
     * for example, with area.name "Patio", typing "Patio" with no layout edits returns false, and
     * "Garden" returns true.
     */
    private boolean hasUnsavedChanges() {
        if (area != null) {
            return !TextUtils.isEmpty(areaName)
                    && (!areaName.contentEquals(area.name) || hasChanges);
        } else {
            return !TextUtils.isEmpty(areaName);
        }
    }

    /**
     * Creates the area if none exists yet, then writes the current name and tables into it before
     * handing it to the presenter.
     */
    private void saveArea() {
        if (area == null) {
            area = new TableAreaData(areaName);
        }
        area.name = areaName;
        syncTablesToArea();

        // Removed tables are sent as disabled so the server deletes them.
        if (removedTables != null && !removedTables.isEmpty()) {
            // The removed tables are appended after syncTablesToArea has cleared the list, so
            // saving twice does not duplicate them.
            area.tables.addAll(removedTables);
        }

        presenter.saveArea(area);
    }

    /**
     * Rebuilds area.tables from tablesById in map order, reusing the existing list object.
     * Requires area to be non-null.
     */
    private void syncTablesToArea() {
        if (area.tables == null) {
            area.tables = new ArrayList<>();
        }
        area.tables.clear();
        area.tables.addAll(tablesById.values());
    }

    /**
     * Shows either the tables or the empty hint, never both.
     */
    private void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            tablesScrollView.setVisibility(View.GONE);
            emptyHint.setVisibility(View.VISIBLE);
        } else {
            tablesScrollView.setVisibility(View.VISIBLE);
            emptyHint.setVisibility(View.GONE);
        }
    }

}
