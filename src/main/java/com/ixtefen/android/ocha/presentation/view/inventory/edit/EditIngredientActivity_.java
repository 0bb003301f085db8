/*
 * Binds the ingredient edit screen's views and launch extras onto EditIngredientBaseActivity.
 * Before super.onCreate it reads six extras: ingredientId and five boolean flags. Setting the
 * layout then triggers onViewChanged, which looks up the rows and wires the delete button to
 * onDeleteClick and the unit row to onUnitClick. It then calls setupViews. Results returned for
 * request code 1111 are unpacked and passed to onSelectResult.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

public final class EditIngredientActivity_ extends EditIngredientBaseActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();
  private final Map<Class<?>, Object> instanceMap = new HashMap<>();
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registering under viewInjector only works while it is the current notifier, so the previous
    // notifier is restored right after super.onCreate.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
    initInjection(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after readExtras has run, so setupViews already sees ingredientId and the
    // flags.
    setContentView(R.layout.ocha_activity_edit_ingredient);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
      return findViewById(id);
  }

  private void initInjection(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    readExtras();
  }

  /**
   * Notifying after the content is set rebinds every view field and reruns setupViews on each
   * overload call.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewInjector.notifyViewChanged(this);
  }

  public static EditIngredientActivity_.IntentBuilder intent(Context context) {
    return new EditIngredientActivity_.IntentBuilder(context);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews processor) {
    // Views are looked up by id. The delete and unit listeners are attached only when those ids
    // exist in the layout, because a missing view comes back as null.
    actionBar = (OcActionBar) processor.internalFindViewById(R.id.oc_action_bar);
    enableSwitchRow = (OcTitleSwitchRowView) processor.internalFindViewById(R.id.oc_switch_ingredient_enable);
    nameRow = (OcTitleEditRowView) processor.internalFindViewById(R.id.oc_edit_ingredient_name);
    unitRow = (OcTitleContentRowView) processor.internalFindViewById(R.id.oc_spinner_unit);
    thresholdRow = (OcTitleEditRowView) processor.internalFindViewById(R.id.oc_edit_ingredient_threshold);
    initialAmountRow = (OcTitleEditRowView) processor.internalFindViewById(R.id.oc_edit_ingredient_initial_amount);
    deleteButton = (OcTextView) processor.internalFindViewById(R.id.oc_btn_delete);
    loadingSpinner = processor.internalFindViewById(R.id.oc_loading_spinner);
    if (deleteButton!= null) {
      deleteButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          EditIngredientActivity_.this.onDeleteClick();
        }
      });
    }
    if (unitRow!= null) {
      unitRow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          EditIngredientActivity_.this.onUnitClick();
        }
      });
    }
    // setupViews runs last, after every field and listener is bound.
    setupViews();
  }

  private void readExtras() {
    Intent intent_ = getIntent();
    Bundle extras_ = intent_.getExtras();
    // An absent key keeps its default: false for the flags and null for ingredientId. A null
    // extras bundle leaves all six unchanged.
    if (extras_!= null) {
      if (extras_.containsKey("ingredientId")) {
        ingredientId = extras_.getString("ingredientId");
      }
      if (extras_.containsKey("ingredientOnly")) {
        ingredientOnly = extras_.getBoolean("ingredientOnly");
      }
      if (extras_.containsKey("readOnly")) {
        readOnly = extras_.getBoolean("readOnly");
      }
      if (extras_.containsKey("editMode")) {
        editMode = extras_.getBoolean("editMode");
      }
      if (extras_.containsKey("fromRecipe")) {
        fromRecipe = extras_.getBoolean("fromRecipe");
      }
      if (extras_.containsKey("deleteEnabled")) {
        deleteEnabled = extras_.getBoolean("deleteEnabled");
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Refreshes the fields from the new intent but does not rerun setupViews.
    readExtras();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The superclass handles the result first. Request codes other than 1111 get no further
    // handling here.
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 1111:
      {
        // A null result intent, or one without extras, is replaced by an empty Bundle. In that
        // case the two strings arrive as null and the two longs as 0, so the call does not throw.
        Bundle extras_ = (((data!= null)&&(data.getExtras()!= null))?data.getExtras():new Bundle());
        onSelectResult(resultCode, extras_.getString("bbb"), extras_.getString("aaa"), extras_.getLong("ccc"), extras_.getLong("ddd"));
        break;
      }
    }
  }

  public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<EditIngredientActivity_.IntentBuilder> {
    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, EditIngredientActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // The launch is tried through the support fragment, then the platform fragment, then an
      // Activity context. A plain Context falls back to startActivity, and requestCode has no
      // effect there.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }

    /**
     * clientId stores its value under ingredientId. Each setter returns the builder, so calls can
     * be chained before start or startForResult.
     */
    public EditIngredientActivity_.IntentBuilder clientId(String ingredientId_) {
      return super.extra("ingredientId", ingredientId_);
    }

    public EditIngredientActivity_.IntentBuilder ingredientOnly(boolean ingredientOnly_) {
      return super.extra("ingredientOnly", ingredientOnly_);
    }

    public EditIngredientActivity_.IntentBuilder readOnly(boolean readOnly_) {
      return super.extra("readOnly", readOnly_);
    }

    public EditIngredientActivity_.IntentBuilder editMode(boolean editMode_) {
      return super.extra("editMode", editMode_);
    }

    public EditIngredientActivity_.IntentBuilder fromRecipe(boolean fromRecipe_) {
      return super.extra("fromRecipe", fromRecipe_);
    }

    public EditIngredientActivity_.IntentBuilder deleteEnabled(boolean deleteEnabled_) {
      return super.extra("deleteEnabled", deleteEnabled_);
    }
  }
}
