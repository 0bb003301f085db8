package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseMvpActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds, renames and deletes the shop's stock units; the action button saves every change at once.
 * A unit still used by ingredients or items cannot be deleted.
 */
public class ManageUnitBaseActivity extends BaseMvpActivity<InventoryUnitEditPresenter> implements InventoryUnitEditView {

    RecyclerView unitRecyclerView;
    OcActionBar actionBar;
    View loadingSpinner;

    /** The units on screen, deleted ones included (disabled) until they are saved. */
    private final List<StockUnit> units = new ArrayList<>();
    private final List<StockUnit> changed = new ArrayList<>();
    private final UnitAdapter adapter = new UnitAdapter();

    void setupViews() {
        actionBar.setTitle(R.string.oc_title_manage_units);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                save();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        unitRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        unitRecyclerView.setAdapter(adapter);
        if (getActivityComponent() == null) {
            return;
        }
        presenter = new InventoryUnitEditPresenter(this);
        getActivityComponent().inject(presenter);
        setLoading(true);
        presenter.loadUnits(false);
    }

    /**
     * Every unit needs a name; the changed units are sent together.
     */
    void save() {
        for (StockUnit unit : changed) {
            if (unit.enabled && TextUtils.isEmpty(unit.name == null ? null : unit.name.trim())) {
                MessageHelper.showToast(R.string.oc_error_unit_name_empty);
                return;
            }
        }
        for (StockUnit unit : changed) {
            if (unit.name != null) {
                unit.name = unit.name.trim();
            }
        }
        presenter.saveUnits(new ArrayList<>(changed));
    }

    void addUnit() {
        StockUnit unit = new StockUnit();
        unit.name = "";
        units.add(unit);
        markChanged(unit);
        adapter.notifyDataSetChanged();
    }

    void deleteUnit(StockUnit unit) {
        if (unit.hasUsage()) {
            MessageHelper.showToast(R.string.oc_error_unit_in_use);
            return;
        }
        if (unit.serverId == 0) {
            // Never saved: it just leaves the list.
            units.remove(unit);
            changed.remove(unit);
        } else {
            unit.enabled = false;
            markChanged(unit);
        }
        adapter.notifyDataSetChanged();
    }

    private void markChanged(StockUnit unit) {
        if (!changed.contains(unit)) {
            changed.add(unit);
        }
    }

    @Override
    public void showUnits(List<? extends StockUnit> stockUnits) {
        setLoading(false);
        units.clear();
        changed.clear();
        if (stockUnits != null) {
            for (StockUnit unit : stockUnits) {
                units.add(unit.copy());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable error) {
        setLoading(false);
        MessageHelper.showToast(ErrorMessages.getErrorMessage(error));
    }

    @Override
    public void setLoading(boolean loading) {
        if (loadingSpinner != null) {
            loadingSpinner.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void refreshUnits() {
        presenter.loadUnits(false);
    }

    private List<StockUnit> visibleUnits() {
        List<StockUnit> visible = new ArrayList<>();
        for (StockUnit unit : units) {
            if (unit.enabled) {
                visible.add(unit);
            }
        }
        return visible;
    }

    private static class UnitHolder extends RecyclerView.ViewHolder {
        final EditText nameEdit;
        final ImageButton deleteButton;
        TextWatcher watcher;

        UnitHolder(View row, EditText nameEdit, ImageButton deleteButton) {
            super(row);
            this.nameEdit = nameEdit;
            this.deleteButton = deleteButton;
        }
    }

    /**
     * One row per unit, then a row with the add button.
     */
    private class UnitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return position < visibleUnits().size() ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return visibleUnits().size() + 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                Button add = new Button(parent.getContext());
                add.setText(R.string.oc_button_add_unit);
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addUnit();
                    }
                });
                return new RecyclerView.ViewHolder(add) {
                };
            }
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            EditText nameEdit = new EditText(parent.getContext());
            nameEdit.setHint(R.string.oc_hint_unit_name);
            nameEdit.setSingleLine(true);
            row.addView(nameEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            ImageButton deleteButton = new ImageButton(parent.getContext());
            deleteButton.setImageResource(android.R.drawable.ic_menu_delete);
            row.addView(deleteButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new UnitHolder(row, nameEdit, deleteButton);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (!(viewHolder instanceof UnitHolder)) {
                return;
            }
            final UnitHolder holder = (UnitHolder) viewHolder;
            final StockUnit unit = visibleUnits().get(position);
            if (holder.watcher != null) {
                holder.nameEdit.removeTextChangedListener(holder.watcher);
            }
            holder.nameEdit.setText(unit.name);
            holder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    unit.name = s.toString();
                    markChanged(unit);
                }
            };
            holder.nameEdit.addTextChangedListener(holder.watcher);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteUnit(unit);
                }
            });
        }
    }
}
