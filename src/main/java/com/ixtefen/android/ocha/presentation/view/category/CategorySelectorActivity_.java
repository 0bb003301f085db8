package com.ixtefen.android.ocha.presentation.view.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseMvpActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the category of an item, or several categories for a discount.
 *
 * <p>Single choice answers CATEGORY_ID and CATEGORY_NAME: a category's client id, NONE_CLIENT_ID
 * for no category, or NEW_CLIENT_ID with a typed name for a category to be created with the item.
 * Multiple choice answers CATEGORY_ID_LIST and CATEGORY_NAME (the names joined by commas).
 */
public final class CategorySelectorActivity_ extends BaseMvpActivity<CategoryListPresenter>
        implements CategoryListPresenter.CategoryListView {

    static final String NONE_CLIENT_ID = "NONE_CLIENT_ID";
    static final String NEW_CLIENT_ID = "NEW_CLIENT_ID";

    String categoryId;
    String newCategoryName;
    boolean multiSelect;
    ArrayList<String> categoryIds;

    private OcActionBar actionBar;
    private EditText newCategoryEdit;
    private ListView listView;
    private ProgressBar loadingView;
    private final List<Category> categories = new ArrayList<>();

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        readExtras();
        super.onCreate(savedInstanceState);
        setContentView(buildViews());
        setupViews();
    }

    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        categoryId = extras.getString("categoryId");
        newCategoryName = extras.getString("newCategoryName");
        multiSelect = extras.getBoolean("multiSelect");
        categoryIds = extras.getStringArrayList("categoryIds");
    }

    private View buildViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        actionBar = new OcActionBar(this);
        root.addView(actionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!multiSelect) {
            LinearLayout newRow = new LinearLayout(this);
            newRow.setOrientation(LinearLayout.HORIZONTAL);
            newCategoryEdit = new EditText(this);
            newCategoryEdit.setSingleLine(true);
            newCategoryEdit.setHint(R.string.oc_hint_new_category);
            newCategoryEdit.setText(newCategoryName);
            newRow.addView(newCategoryEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            Button addButton = new Button(this);
            addButton.setText(R.string.oc_button_add_category);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddCategory();
                }
            });
            newRow.addView(addButton);
            root.addView(newRow);
        }
        loadingView = new ProgressBar(this);
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView);
        listView = new ListView(this);
        listView.setChoiceMode(multiSelect ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    void setupViews() {
        actionBar.setTitle(R.string.oc_title_category);
        if (multiSelect) {
            actionBar.setActionLabel(R.string.oc_button_done);
            actionBar.showActionButton();
        } else {
            actionBar.hideActionButton();
        }
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                finishWithSelection();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!multiSelect) {
                    if (position == 0) {
                        finishWith(NONE_CLIENT_ID, "");
                    } else {
                        Category category = categories.get(position - 1);
                        finishWith(category.clientId, category.name);
                    }
                }
            }
        });
        if (getActivityComponent() == null) {
            return;
        }
        presenter = new CategoryListPresenter(this);
        getActivityComponent().inject(presenter);
        presenter.loadCategories();
    }

    /**
     * A typed name becomes a category created together with the item; a name already in the list
     * picks that category instead.
     */
    void onAddCategory() {
        String name = newCategoryEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        for (Category category : categories) {
            if (name.equalsIgnoreCase(category.name)) {
                finishWith(category.clientId, category.name);
                return;
            }
        }
        finishWith(NEW_CLIENT_ID, name);
    }

    private void finishWith(String clientId, String name) {
        Intent data = new Intent();
        data.putExtra("CATEGORY_ID", clientId);
        data.putExtra("CATEGORY_NAME", name);
        setResult(RESULT_OK, data);
        finish();
    }

    private void finishWithSelection() {
        ArrayList<String> ids = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < categories.size(); i++) {
            if (listView.isItemChecked(i)) {
                Category category = categories.get(i);
                ids.add(category.clientId);
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(category.name);
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("CATEGORY_ID_LIST", ids);
        data.putExtra("CATEGORY_NAME", names.toString());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showCategories(List<Category> loaded) {
        categories.clear();
        if (loaded != null) {
            for (Category category : loaded) {
                if (category.enabled) {
                    categories.add(category);
                }
            }
        }
        List<String> labels = new ArrayList<>();
        if (!multiSelect) {
            labels.add(getString(R.string.oc_label_no_category));
        }
        for (Category category : categories) {
            labels.add(category.name);
        }
        listView.setAdapter(new ArrayAdapter<>(this, multiSelect
                ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, labels));
        int offset = multiSelect ? 0 : 1;
        if (!multiSelect && (TextUtils.isEmpty(categoryId) || NONE_CLIENT_ID.equals(categoryId))) {
            listView.setItemChecked(0, true);
        }
        for (int i = 0; i < categories.size(); i++) {
            String clientId = categories.get(i).clientId;
            boolean checked = multiSelect ? categoryIds != null && categoryIds.contains(clientId)
                    : clientId.equals(categoryId);
            if (checked) {
                listView.setItemChecked(i + offset, true);
            }
        }
    }

    @Override
    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(Throwable error) {
        MessageHelper.showToast(ErrorMessages.getErrorMessage(error));
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {

        public IntentBuilder(Context context) {
            super(context, CategorySelectorActivity_.class);
        }

        public IntentBuilder categoryId(String categoryId) {
            return super.extra("categoryId", categoryId);
        }

        public IntentBuilder newCategoryName(String newCategoryName) {
            return super.extra("newCategoryName", newCategoryName);
        }

        /**
         * Several categories, answered as CATEGORY_ID_LIST.
         */
        public IntentBuilder multiSelect(boolean multiSelect) {
            return super.extra("multiSelect", multiSelect);
        }

        public IntentBuilder categoryIds(ArrayList<String> categoryIds) {
            return super.extra("categoryIds", categoryIds);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }
}
