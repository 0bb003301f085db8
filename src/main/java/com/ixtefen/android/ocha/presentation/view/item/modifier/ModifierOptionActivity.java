/*
 * Lists enabled modifier sets, lets the user pick which ones apply, and returns the picked client
 * ids in SELECTED_OPTION. The presenter loads the sets and calls showOptions, and the adapter owns
 * the live selection. Tapping a row opens the set editor instead of toggling it. Before the editor
 * opens, the selection is copied into selectedIds, which showOptions hands back to the adapter
 * whenever sets are shown again.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.HashSet;
import java.util.List;

public class ModifierOptionActivity extends BaseOchaActivity implements ModifierOptionView {

    /**
     * The adapter's selection as saved before going to the editor; null until saveSelection first
     * runs.
     */
    HashSet<String> selectedIds;

    OcActionBar toolbar;
    RecyclerView optionList;
    OcTextView emptyText;
    View progressView;
    View emptyView;


    private ModifierOptionPresenter presenter;
    private ModifierOptionAdapter optionAdapter;
    private List<ModifierSet> options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void setupViews() {
        presenter = new ModifierOptionPresenter(this);
        getActivityComponent().inject(presenter);

        optionList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dItem = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dItem.setDrawable(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        optionList.addItemDecoration(dItem);
        optionAdapter = new ModifierOptionAdapter(new ModifierOptionAdapter.OptionClickListener() {
            @Override
            public boolean onOptionClick(ModifierSet set, boolean enable) {
                saveSelection();
                EditModifierActivity_.intent(getActivityContext()).setClientId(set.clientId).start();
                return true;
            }
        }, true);
        optionList.setAdapter(optionAdapter);

        toolbar.setNavIcon(R.drawable.oc_element_icon_nav_back);
        toolbar.setActionLabel(R.string.oc_button_done);
        toolbar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                Intent data = new Intent();
                selectedIds = optionAdapter.getSelectedIds();
                // The extra is the adapter's own set, sent as a Serializable HashSet.
                data.putExtra("SELECTED_OPTION", selectedIds);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onBackClick() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        presenter.loadOptions();
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void setLoading(boolean isLoading) {
        progressView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public void openOptionEditor() {
        // Saves first, as the row-click path does, so the current picks can be restored by the
        // next showOptions.
        saveSelection();
        EditModifierActivity_.intent(getActivityContext()).setClientId(null).start();
    }

    public Context getActivityContext() {
        return this;
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void showOptions(List<ModifierSet> result) {
        this.options = result;
        // An empty or null result shows the empty view; the visibility checks skip redundant
        // updates.
        if (result == null || result.isEmpty()) {
            if (emptyView.getVisibility() != View.VISIBLE) emptyView.setVisibility(View.VISIBLE);
            if (optionList.getVisibility() != View.GONE) optionList.setVisibility(View.GONE);
        } else {
            if (emptyView.getVisibility() != View.GONE) emptyView.setVisibility(View.GONE);
            if (optionList.getVisibility() != View.VISIBLE) optionList.setVisibility(View.VISIBLE);
        }
        // A null result leaves the adapter's previous sets in place, and a null selectedIds keeps
        // the adapter's current selection.
        optionAdapter.setOptions(result, selectedIds);
    }

    /**
     * Called before the editor opens so the current picks survive to the next showOptions.
     */
    private void saveSelection() {
        if (selectedIds == null) {
            selectedIds = new HashSet<>();
        }
        selectedIds.clear();
        selectedIds.addAll(optionAdapter.getSelectedIds());
    }
}
