package com.ixtefen.android.ocha.presentation.view.item.modifier;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseMvpActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates or edits a modifier set: its name, how many options a customer may choose, and its
 * options with their prices. Options removed from a saved set are kept, disabled, so the server
 * learns of the removal.
 */
public final class EditModifierActivity_ extends BaseMvpActivity<ModifierPresenter>
        implements ModifierPresenter.ModifierEditView {

    String clientId;

    private OcActionBar actionBar;
    private EditText nameEdit;
    private EditText minEdit;
    private EditText maxEdit;
    private LinearLayout optionRows;
    private Button deleteButton;
    private ProgressBar loadingView;
    private ModifierSet modifierSet;
    private final List<ModifierOption> options = new ArrayList<>();
    private final List<OptionRow> rows = new ArrayList<>();

    private static final class OptionRow {
        ModifierOption option;
        EditText nameEdit;
        EditText priceEdit;
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            clientId = extras.getString("clientId");
        }
        super.onCreate(savedInstanceState);
        setContentView(buildViews());
        setupViews();
    }

    private View buildViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        actionBar = new OcActionBar(this);
        root.addView(actionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        nameEdit = new EditText(this);
        nameEdit.setSingleLine(true);
        nameEdit.setHint(R.string.oc_hint_modifier_set_name);
        form.addView(nameEdit);
        minEdit = numberEdit(R.string.oc_hint_min_quantity);
        form.addView(minEdit);
        maxEdit = numberEdit(R.string.oc_hint_max_quantity);
        form.addView(maxEdit);
        optionRows = new LinearLayout(this);
        optionRows.setOrientation(LinearLayout.VERTICAL);
        form.addView(optionRows);
        Button addOption = new Button(this);
        addOption.setText(R.string.oc_button_add_option);
        addOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifierOption option = new ModifierOption("");
                options.add(option);
                addRow(option);
            }
        });
        form.addView(addOption);
        deleteButton = new Button(this);
        deleteButton.setText(R.string.oc_button_delete_modifier_set);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteModifierSet();
            }
        });
        form.addView(deleteButton);
        loadingView = new ProgressBar(this);
        loadingView.setVisibility(View.GONE);
        form.addView(loadingView);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    private EditText numberEdit(int hint) {
        EditText edit = new EditText(this);
        edit.setSingleLine(true);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit.setHint(hint);
        return edit;
    }

    private void addRow(final ModifierOption option) {
        final OptionRow row = new OptionRow();
        row.option = option;
        final LinearLayout line = new LinearLayout(this);
        line.setOrientation(LinearLayout.HORIZONTAL);
        row.nameEdit = new EditText(this);
        row.nameEdit.setSingleLine(true);
        row.nameEdit.setHint(R.string.oc_hint_option_name);
        row.nameEdit.setText(option.name);
        line.addView(row.nameEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2f));
        row.priceEdit = new EditText(this);
        row.priceEdit.setSingleLine(true);
        row.priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        row.priceEdit.setHint(R.string.oc_hint_option_price);
        row.priceEdit.setText(option.price == null ? "" : option.price.stripTrailingZeros().toPlainString());
        line.addView(row.priceEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ImageButton remove = new ImageButton(this);
        remove.setImageResource(android.R.drawable.ic_menu_delete);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option.enabled = false;
                rows.remove(row);
                optionRows.removeView(line);
            }
        });
        line.addView(remove);
        rows.add(row);
        optionRows.addView(line);
    }

    void setupViews() {
        actionBar.setTitle(R.string.oc_title_modifier_set);
        actionBar.setActionLabel(R.string.oc_button_save);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                saveModifierSet();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        deleteButton.setVisibility(TextUtils.isEmpty(clientId) ? View.GONE : View.VISIBLE);
        if (getActivityComponent() == null) {
            return;
        }
        presenter = new ModifierPresenter(this);
        getActivityComponent().inject(presenter);
        presenter.listenForSaves();
        if (!TextUtils.isEmpty(clientId)) {
            presenter.loadModifierSet(clientId);
        } else {
            ModifierOption first = new ModifierOption("");
            options.add(first);
            addRow(first);
        }
    }

    private static int quantityOf(EditText edit) {
        String text = edit.getText().toString().trim();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    /**
     * The set needs a name and at least one named option; the least to choose may not be above
     * the most (0 meaning no limit).
     */
    void saveModifierSet() {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            MessageHelper.showToast(R.string.oc_error_modifier_set_name_empty);
            return;
        }
        int min = quantityOf(minEdit);
        int max = quantityOf(maxEdit);
        if (max > 0 && min > max) {
            MessageHelper.showToast(R.string.oc_error_modifier_quantity);
            return;
        }
        ModifierSet toSave = modifierSet == null ? new ModifierSet(name) : modifierSet;
        toSave.name = name;
        toSave.minQuantity = min;
        toSave.maxQuantity = max;
        toSave.allowMultipleQuantity = max != 1;
        List<ModifierOption> saved = new ArrayList<>();
        int sequence = 0;
        for (OptionRow row : rows) {
            String optionName = row.nameEdit.getText().toString().trim();
            if (optionName.isEmpty()) {
                continue;
            }
            String price = row.priceEdit.getText().toString().trim();
            BigDecimal optionPrice;
            try {
                optionPrice = price.isEmpty() ? BigDecimal.ZERO : new BigDecimal(price);
            } catch (NumberFormatException e) {
                MessageHelper.showToast(R.string.oc_item_price_invalid);
                return;
            }
            row.option.name = optionName;
            row.option.price = optionPrice;
            row.option.sequence = sequence++;
            row.option.enabled = true;
            saved.add(row.option);
        }
        if (saved.isEmpty()) {
            MessageHelper.showToast(R.string.oc_error_modifier_option_missing);
            return;
        }
        for (ModifierOption option : options) {
            if (!option.enabled && option.serverId > 0) {
                saved.add(option);
            }
        }
        for (ModifierOption option : saved) {
            option.modSetClientId = toSave.clientId;
        }
        toSave.options = saved;
        presenter.saveModifierSet(toSave);
    }

    void deleteModifierSet() {
        if (modifierSet == null) {
            return;
        }
        modifierSet.enabled = false;
        presenter.saveModifierSet(modifierSet);
    }

    @Override
    public void showModifierSet(ModifierSet loaded) {
        modifierSet = loaded;
        nameEdit.setText(loaded.name);
        minEdit.setText(String.valueOf(loaded.minQuantity));
        maxEdit.setText(String.valueOf(loaded.maxQuantity));
        options.clear();
        rows.clear();
        optionRows.removeAllViews();
        if (loaded.options != null) {
            for (ModifierOption option : loaded.options) {
                options.add(option);
                if (option.enabled) {
                    addRow(option);
                }
            }
        }
    }

    @Override
    public void onModifierSetSaved(ModifierSet saved) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        actionBar.setActionEnabled(!loading);
    }

    @Override
    public void showError(Throwable error) {
        MessageHelper.showToast(ErrorMessages.getErrorMessage(error));
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {

        public IntentBuilder(Context context) {
            super(context, EditModifierActivity_.class);
        }

        /**
         * The set to edit; null for a new one.
         */
        public IntentBuilder setClientId(String clientId) {
            return super.extra("clientId", clientId);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (context instanceof android.app.Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult((android.app.Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }
}
