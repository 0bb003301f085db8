/*
 * Binds the discount editor's views, click and text listeners, and launch extras onto the fields
 * and handlers of BaseDiscountActivity. onCreate installs this activity's notifier, registers the
 * activity and reads the extras, then runs the base onCreate and finally sets the layout. Setting
 * the layout fires onViewChanged, which looks up every view, attaches the listeners and calls
 * refreshViews. A category pick returns through onActivityResult to onCategoriesSelected.
 * IntentBuilder writes the same extra keys that readIntentExtras reads back.
 */
package com.ixtefen.android.ocha.presentation.view.discount;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcButton;
import com.ixtefen.android.ocha.commonui.widget.OcPercentageEditText;
import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSpinnerRowView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class EditDiscountActivity_ extends BaseDiscountActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity. Each setContentView variant calls notifyViewChanged on it, which
     * reaches the listener registered in init_, that is, this activity's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> instancesByClass = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current one so the registration inside init_ lands on it. The
        // previous notifier is put back after the base onCreate so that later registrations
        // elsewhere do not attach here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the base onCreate, so discountId and the two flags are already set when the
        // base class starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes last. View fields are bound only from this call on, so they are still unassigned
        // while the base onCreate runs.
        setContentView(R.layout.ocha_activity_edit_discount);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the current layout has no view with that id, which is why
        // onViewChanged null-checks before attaching listeners.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whatever notifier is current, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView variants notify, so replacing the content rebinds every field.
        // Click listeners are replaced, but TextWatchers are added again each time, so a second
        // call leaves two watchers per field.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static EditDiscountActivity_.IntentBuilder intent(Context context) {
        return new EditDiscountActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is assigned even when it returns null, so a layout missing an id leaves that
        // field null rather than failing here.
        actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        discountValueText = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_discount_value));
        nameRow = ((OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_edit_discount_name));
        amountText = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_amount));
        fixedValueEdit = ((OcPriceEditText) hasViews.internalFindViewById(R.id.oc_edit_discount_fixed_value));
        percentageText = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_percentage));
        percentageEdit = ((OcPercentageEditText) hasViews.internalFindViewById(R.id.oc_edit_discount_percentage_value));
        deleteButton = ((OcButton) hasViews.internalFindViewById(R.id.oc_btn_delete));
        groupTypeSpinner = ((OcTitleSpinnerRowView) hasViews.internalFindViewById(R.id.oc_spinner_discount_group_type));
        loadingSpinner = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        fixedAmountView = hasViews.internalFindViewById(R.id.oc_discount_fixed_amount);
        chooseCategoryView = ((ViewGroup) hasViews.internalFindViewById(R.id.oc_discount_choose_category));
        categoryText = ((OcTextView) hasViews.internalFindViewById(R.id.oc_discount_category));
        hintText = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_hint));
        // The category text and the surrounding choose-category row both open the same picker.
        if (categoryText!= null) {
            categoryText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EditDiscountActivity_.this.openCategoryPicker();
                }

            }
            );
        }
        if (chooseCategoryView!= null) {
            chooseCategoryView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EditDiscountActivity_.this.openCategoryPicker();
                }

            }
            );
        }
        if (deleteButton!= null) {
            deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EditDiscountActivity_.this.deleteDiscount();
                }

            }
            );
        }
        {
            // Looks up the same view as percentageEdit again, as a plain TextView, to attach the
            // watcher. The handler receives both that view and the edited text.
            TextView textView = ((TextView) hasViews.internalFindViewById(R.id.oc_edit_discount_percentage_value));
            if (textView!= null) {
                textView.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                        // afterTextChanged also fires when text is set from code, not only when
                        // the user types.
                        EditDiscountActivity_.this.onPercentageChanged(textView, s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                }
                );
            }
        }
        {
            // The fixed-amount watcher calls its handler with no arguments, so onFixedValueChanged
            // must read the field itself.
            TextView textView = ((TextView) hasViews.internalFindViewById(R.id.oc_edit_discount_fixed_value));
            if (textView!= null) {
                textView.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                        EditDiscountActivity_.this.onFixedValueChanged();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                }
                );
            }
        }
        // Runs after every field is bound and every listener attached, so it sees the complete set
        // of views, with null for any the layout lacks.
        refreshViews();
    }

    private void readIntentExtras() {
        // getExtras is null for an intent with no extras. A missing key leaves the field unchanged
        // rather than reset; for example, a new intent without isSecondary keeps the old value.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("discountId")) {
                this.discountId = extras_.getString("discountId");
            }
            if (extras_.containsKey("isSecondary")) {
                this.isSecondary = extras_.getBoolean("isSecondary");
            }
            if (extras_.containsKey("isAddedFromLibraryPanel")) {
                this.isAddedFromLibraryPanel = extras_.getBoolean("isAddedFromLibraryPanel");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 is handled here; any other code goes only to the base class.
        switch (requestCode) {
            case 1001:
                // With no data or no extras an empty Bundle is used, so both lookups return null.
                // onCategoriesSelected is called for every result code, including a cancel with no
                // data.
                Bundle extras_ = data!= null&&data.getExtras()!= null?data.getExtras():new Bundle();
                this.onCategoriesSelected(resultCode, extras_.getStringArrayList("CATEGORY_ID_LIST"), extras_.getString("CATEGORY_NAME"));
                break;
        }
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<EditDiscountActivity_.IntentBuilder>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder(Context context) {
            super(context, EditDiscountActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * @see BaseDiscountActivity#discountId
         */
        public EditDiscountActivity_.IntentBuilder clientId(String discountId) {
            // The key must match the one read in readIntentExtras; a different spelling would
            // leave discountId unset on arrival.
            return super.extra("discountId", discountId);
        }

        /**
         * @see BaseDiscountActivity#isSecondary
         */
        public EditDiscountActivity_.IntentBuilder withSecondary(boolean isSecondary) {
            return super.extra("isSecondary", isSecondary);
        }

        /**
         * @see BaseDiscountActivity#isAddedFromLibraryPanel
         */
        public EditDiscountActivity_.IntentBuilder fromAddToMenu(boolean isAddedFromLibraryPanel) {
            return super.extra("isAddedFromLibraryPanel", isAddedFromLibraryPanel);
        }

    }

}
