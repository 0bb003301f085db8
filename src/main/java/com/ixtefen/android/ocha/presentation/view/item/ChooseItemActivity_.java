/*
 * Wires ChooseItemActivity to its layout and launch arguments through AndroidAnnotations'
 * view-injection API. During onCreate it reads the intent extras into the parent's fields, then
 * sets the layout. Each content change binds the parent's view fields by id, hooks the quantity,
 * return and remove buttons to parent methods, and calls setupViews. A delete-reason result from
 * another screen goes to onDeleteReasonResult. The nested builder writes the same extra keys that
 * readIntentExtras reads, and starts the screen for a result when the context allows it.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public final class ChooseItemActivity_ extends ChooseItemActivity implements HasViews, OnViewChangedListener {
    /**
     * Collects the listeners registered while it is the current notifier and fires them each time
     * the content view is set.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectsByClass = new HashMap<>();
    /**
     * Extra keys shared by the builder, which writes them, and readIntentExtras, which reads them;
     * changing one side alone breaks the hand-off.
     */
    public static final String ITEM_ID_EXTRA = "itemId";
    public static final String CART_ITEM_ID_EXTRA = "cartItemId";
    public static final String CART_ITEM_MODE_EXTRA = "cartItemMode";
    public static final String ITEM_WEIGHT_EXTRA = "itemWeight";
    public static final String FROM_LIBRARY_EXTRA = "fromLibrary";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // viewInjector is the current notifier only while initialize and the parent's onCreate
        // run, so registrations in that window land on it. The previous notifier is then restored
        // so other screens are unaffected.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // The layout is set after the notifier is restored; setContentView notifies viewInjector
        // directly, which is what runs onViewChanged.
        setContentView(R.layout.ocha_activity_choose_item);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the caller's target type decides T, so a view of the wrong type
        // fails with a ClassCastException at the assignment in onViewChanged.
        return (T) findViewById(id);
    }

    private void initialize(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has made viewInjector, so
        // this activity's onViewChanged fires on its own content changes.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies only after the content is in place, so a second
        // call rebinds all view fields and reattaches every listener.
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

    /**
     * Start this screen through this builder: it targets this class, not ChooseItemActivity, so
     * the injection and extra parsing here take place.
     */
    public static ChooseItemActivity_.ChooseItemActivityBuilder builder(Context context) {
        return new ChooseItemActivity_.ChooseItemActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the current layout has no view with that id, which is why
        // the click bindings below check for null.
        actionBar = hasViews.internalFindViewById(R.id.oc_action_bar);
        priceSection = hasViews.internalFindViewById(R.id.oc_section_price);
        notesSection = hasViews.internalFindViewById(R.id.oc_note_quantity_title);
        extraSection = hasViews.internalFindViewById(R.id.oc_note_quantity_details);
        noteInput = hasViews.internalFindViewById(R.id.oc_edit_note);
        quantityInput = hasViews.internalFindViewById(R.id.oc_text_quantity);
        selectedPriceLabel = hasViews.internalFindViewById(R.id.oc_text_unit);
        decreaseControl = hasViews.internalFindViewById(R.id.oc_btn_reduce);
        increaseControl = hasViews.internalFindViewById(R.id.oc_btn_add);
        priceRow = hasViews.internalFindViewById(R.id.oc_layout_add_reduce);
        removeButton = hasViews.internalFindViewById(R.id.oc_btn_remove_item);
        modifierContainer = hasViews.internalFindViewById(R.id.oc_layout_modifier_options);
        singleSelectContainer = hasViews.internalFindViewById(R.id.oc_layout_price_options);
        discountContainer = hasViews.internalFindViewById(R.id.oc_layout_discount_options);
        // the -/+ of the return section dim (alpha) when they can't move a unit
        returnedIndicator = hasViews.internalFindViewById(R.id.oc_btn_return_reduce);
        quantityIndicator = hasViews.internalFindViewById(R.id.oc_btn_return_add);
        returnedInput = hasViews.internalFindViewById(R.id.oc_returned_amount);
        quantityText = hasViews.internalFindViewById(R.id.oc_returned_quantity_left);
        returnSectionTitle = hasViews.internalFindViewById(R.id.oc_return_item_title);
        returnSectionBody = hasViews.internalFindViewById(R.id.oc_return_item_body);
        removeAllBar = hasViews.internalFindViewById(R.id.oc_remove_all_bar);
        removeAllHint = hasViews.internalFindViewById(R.id.oc_remove_all_hint);
        // A listener is attached only to a view that was found, and each one forwards to a parent
        // method, so a missing button simply has no action.
        if (decreaseControl != null) {
            decreaseControl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChooseItemActivity_.this.decrementQuantity();
                }
            });
        }
        if (increaseControl != null) {
            increaseControl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChooseItemActivity_.this.incrementQuantity();
                }
            });
        }
        if (returnedIndicator != null) {
            returnedIndicator.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChooseItemActivity_.this.decrementReturned();
                }
            });
        }
        if (quantityIndicator != null) {
            quantityIndicator.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChooseItemActivity_.this.incrementReturned();
                }
            });
        }
        if (removeButton != null) {
            removeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChooseItemActivity_.this.onRemoveClick();
                }
            });
        }
        // setupViews runs last, after every field is bound and every listener attached, so it can
        // rely on both.
        setupViews();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras every field keeps its previous value, but the mode default below still
        // applies.
        if (extras_ != null) {
            if (extras_.containsKey(ITEM_ID_EXTRA)) {
                // Each field is written only when its key is present, so an absent key leaves the
                // field untouched rather than clearing it.
                this.orderKey = extras_.getString(ITEM_ID_EXTRA);
            }
            if (extras_.containsKey(CART_ITEM_ID_EXTRA)) {
                this.cartId = extras_.getString(CART_ITEM_ID_EXTRA);
            }
            if (extras_.containsKey(CART_ITEM_MODE_EXTRA)) {
                this.mode = ((ChooseItemActivity.CartItemMode) extras_.getSerializable(CART_ITEM_MODE_EXTRA));
            }
            if (extras_.containsKey(ITEM_WEIGHT_EXTRA)) {
                this.weightOverride = ((BigDecimal) extras_.getSerializable(ITEM_WEIGHT_EXTRA));
            }
            if (extras_.containsKey(FROM_LIBRARY_EXTRA)) {
                this.fromLibrary = extras_.getBoolean(FROM_LIBRARY_EXTRA);
            }
        }
        // Mode falls back to ADD when no extra supplied one, when there are no extras at all, or
        // when the mode extra holds null.
        if (this.mode == null) {
            this.mode = CartItemMode.ADD;
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are re-read when a new intent is set; keys missing from the new intent leave the
        // earlier values in place.
        readIntentExtras();
    }

    @Override
    @SuppressWarnings( {
            "unchecked",
            "deprecation"
    } )
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 21650 is handled here; its result carries a reason string under
            // CART_EDIT_DELETE_REASON, and other codes are ignored.
            case 21650:
                // A missing intent or missing extras becomes an empty Bundle, so getString returns
                // null instead of throwing, and onDeleteReasonResult still receives the result
                // code.
                Bundle extras = (data!=null && data.getExtras()!=null ? data.getExtras() : new Bundle());
                this.onDeleteReasonResult(resultCode, extras.getString("CART_EDIT_DELETE_REASON"));
                break;
            default:
                break;
        }
    }

    /**
     * Fluent intent builder: each setter stores an extra and returns the builder, so calls chain
     * before start or startForResult.
     */
    public static class ChooseItemActivityBuilder
            extends ActivityIntentBuilder<ChooseItemActivity_.ChooseItemActivityBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ChooseItemActivityBuilder(Context context) {
            super(context, ChooseItemActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch target priority: a support fragment first, then a platform fragment, then the
            // context.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                // Only an Activity context can receive a result. Any other context just starts the
                // screen, so requestCode has no effect on that path.
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(
                            ((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }


        /** Client id of the item (catalogue) the cart line is for. */
        public ChooseItemActivity_.ChooseItemActivityBuilder itemClientId(String itemClientId) {
            // itemClientId and itemId write the same extra, so whichever is called last wins.
            return super.extra(ITEM_ID_EXTRA, itemClientId);
        }

        /**
         * The value is read back into orderKey by readIntentExtras.
         */
        public ChooseItemActivity_.ChooseItemActivityBuilder itemId(String itemId) {
            return super.extra(ITEM_ID_EXTRA, itemId);
        }

        /** Client id of the cart line being edited or returned; none when adding. */
        public ChooseItemActivity_.ChooseItemActivityBuilder clientId(String cartItemClientId) {
            return super.extra(CART_ITEM_ID_EXTRA, cartItemClientId);
        }

        /**
         * cartItemMode and mode write the same extra, so the last call wins; leaving both unset
         * gives ADD on arrival.
         */
        public ChooseItemActivity_.ChooseItemActivityBuilder cartItemMode(ChooseItemActivity.CartItemMode cartItemMode) {
            return super.extra(CART_ITEM_MODE_EXTRA, cartItemMode);
        }

        public ChooseItemActivity_.ChooseItemActivityBuilder mode(ChooseItemActivity.CartItemMode cartItemMode) {
            return super.extra(CART_ITEM_MODE_EXTRA, cartItemMode);
        }

        /** Weight already entered for a weighed item (replaces the cart line's weight). */
        public ChooseItemActivity_.ChooseItemActivityBuilder amount(BigDecimal itemWeight) {
            // BigDecimal is Serializable, so it travels as a serializable extra and
            // readIntentExtras casts it back into weightOverride.
            return super.extra(ITEM_WEIGHT_EXTRA, itemWeight);
        }

        /**
         * Read back with getBoolean into fromLibrary; when this is never called, the key is absent
         * and the field keeps its existing value.
         */
        public ChooseItemActivity_.ChooseItemActivityBuilder fromLibrary(boolean fromLibrary) {
            return super.extra(FROM_LIBRARY_EXTRA, fromLibrary);
        }
    }

}
