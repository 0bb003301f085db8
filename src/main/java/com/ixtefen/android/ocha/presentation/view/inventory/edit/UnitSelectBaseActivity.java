package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseMvpActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the stock unit of an item from the shop's units (or none). The result carries the unit's
 * client id ("bbb"), name ("aaa"), ingredient usage ("ccc") and item usage ("ddd"); no unit gives
 * empty strings.
 */
public class UnitSelectBaseActivity extends BaseMvpActivity<InventoryUnitEditPresenter> implements InventoryUnitEditView {

    OcActionBar actionBar;
    RadioGroup radioGroup;
    View loadingSpinner;

    /** Names offered before the units load; the loaded units replace them. */
    String[] units;
    StockUnit selectedUnit;
    String unitCid;
    String selectedText;

    private final List<StockUnit> loadedUnits = new ArrayList<>();

    void setupViews() {
        if (selectedUnit != null && TextUtils.isEmpty(unitCid)) {
            unitCid = selectedUnit.clientId;
        }
        actionBar.setTitle(R.string.oc_title_select_unit);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                onManageClick();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        if (units != null) {
            List<StockUnit> offered = new ArrayList<>();
            for (String name : units) {
                StockUnit unit = new StockUnit();
                unit.clientId = null;
                unit.name = name;
                offered.add(unit);
            }
            showUnits(offered);
        }
        if (getActivityComponent() == null) {
            return;
        }
        presenter = new InventoryUnitEditPresenter(this);
        getActivityComponent().inject(presenter);
        setLoading(true);
        // The list follows later changes, such as units added on the manage screen.
        presenter.loadUnits(true);
    }

    void onManageClick() {
        ManageUnitActivity_.intentBuilder(this).start();
    }

    @Override
    public void showUnits(List<? extends StockUnit> stockUnits) {
        setLoading(false);
        loadedUnits.clear();
        radioGroup.removeAllViews();
        addOption(null, getString(R.string.oc_label_no_unit));
        if (stockUnits != null) {
            for (StockUnit unit : stockUnits) {
                if (unit.enabled || unit.clientId == null) {
                    loadedUnits.add(unit);
                    addOption(unit, unit.name);
                }
            }
        }
    }

    private void addOption(final StockUnit unit, String label) {
        RadioButton option = new RadioButton(this);
        option.setText(label);
        boolean selected = unit == null ? TextUtils.isEmpty(unitCid)
                : unit.clientId != null && unit.clientId.equals(unitCid);
        option.setChecked(selected);
        if (selected) {
            selectedText = label;
        }
        option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    finishWithUnit(unit);
                }
            }
        });
        radioGroup.addView(option);
    }

    private void finishWithUnit(StockUnit unit) {
        Intent data = new Intent();
        data.putExtra("bbb", unit == null || unit.clientId == null ? "" : unit.clientId);
        data.putExtra("aaa", unit == null || unit.name == null ? "" : unit.name);
        data.putExtra("ccc", unit == null ? 0L : unit.ingredientUsage);
        data.putExtra("ddd", unit == null ? 0L : unit.itemUsage);
        setResult(RESULT_OK, data);
        finish();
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
        presenter.loadUnits(true);
    }
}
