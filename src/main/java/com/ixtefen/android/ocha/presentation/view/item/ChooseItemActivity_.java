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

/**
 * Activity subclass that binds views, click handlers and intent extras onto the fields declared in
 * ChooseItemActivity.
 */
public final class ChooseItemActivity_ extends ChooseItemActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectsByClass = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around super.onCreate so listeners registered during it
        // go to this activity, then the previous one is restored.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Extras are read before super.onCreate so the fields are set when the parent's onCreate
        // runs.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Setting the layout triggers onViewChanged, which binds views and then calls setupViews.
        setContentView(R.layout.ocha_activity_choose_item);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies the injector so views are rebound whatever form
        // the layout comes in.
        viewInjector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged((HasViews) this);
    }

    public static ChooseItemActivity_.ChooseItemActivityBuilder builder(Context context) {
        return new ChooseItemActivity_.ChooseItemActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any of these may be null if the layout lacks the id; only the clickable views are
        // null-checked below.
        actionBar = hasViews.internalFindViewById(R.id.oc_action_bar);
        priceSection = hasViews.internalFindViewById(R.id.oc_section_price);
        noteQuantityTitle = hasViews.internalFindViewById(R.id.oc_note_quantity_title);
        noteQuantityDetails = hasViews.internalFindViewById(R.id.oc_note_quantity_details);
        noteEdit = hasViews.internalFindViewById(R.id.oc_edit_note);
        quantityEdit = hasViews.internalFindViewById(R.id.oc_text_quantity);
        unitText = hasViews.internalFindViewById(R.id.oc_text_unit);
        reduceButton = hasViews.internalFindViewById(R.id.oc_btn_reduce);
        addButton = hasViews.internalFindViewById(R.id.oc_btn_add);
        addReduceLayout = hasViews.internalFindViewById(R.id.oc_layout_add_reduce);
        removeItemButton = hasViews.internalFindViewById(R.id.oc_btn_remove_item);
        modifierOptions = hasViews.internalFindViewById(R.id.oc_layout_modifier_options);
        priceOptions = hasViews.internalFindViewById(R.id.oc_layout_price_options);
        discountOptions = hasViews.internalFindViewById(R.id.oc_layout_discount_options);
        returnReduceButton = hasViews.internalFindViewById(R.id.oc_btn_return_reduce);
        returnAddButton = hasViews.internalFindViewById(R.id.oc_btn_return_add);
        returnedAmountEdit = hasViews.internalFindViewById(R.id.oc_returned_amount);
        returnedQuantityLeft = hasViews.internalFindViewById(R.id.oc_returned_quantity_left);
        returnItemTitle = hasViews.internalFindViewById(R.id.oc_return_item_title);
        returnItemBody = hasViews.internalFindViewById(R.id.oc_return_item_body);
        if (reduceButton != null) {
            reduceButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChooseItemActivity_.this.onReduceClicked();
                }
            });
        }
        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChooseItemActivity_.this.onAddClicked();
                }
            });
        }
        if (returnReduceButton != null) {
            returnReduceButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChooseItemActivity_.this.onReturnReduceClicked();
                }
            });
        }
        if (returnAddButton != null) {
            returnAddButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChooseItemActivity_.this.onReturnAddClicked();
                }
            });
        }
        if (removeItemButton != null) {
            removeItemButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChooseItemActivity_.this.onRemoveItemClicked();
                }
            });
        }
        // Called last so setupViews sees every bound view and listener.
        setupViews();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // A field is only overwritten when its key is present, so missing extras keep their
            // previous or default value.
            if (extras_.containsKey("itemId")) {
                this.itemId = ((String) extras_.getString("itemId"));
            }
            if (extras_.containsKey("cartItemId")) {
                this.cartItemId = ((String) extras_.getString("cartItemId"));
            }
            if (extras_.containsKey("cartItemMode")) {
                this.cartItemMode = ((ChooseItemActivity.CartItemMode) extras_.getSerializable("cartItemMode"));
            }
            if (extras_.containsKey("itemWeight")) {
                this.itemWeight = ((BigDecimal) extras_.getSerializable("itemWeight"));
            }
            if (extras_.containsKey("needTracking")) {
                // needTracking is a boxed Boolean and stays null if the extra is absent.
                this.needTracking = ((Boolean) extras_.getSerializable("needTracking"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replaced intent has its extras read again so the fields follow the new intent.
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
            // Result of the delete-reason screen; a missing result intent becomes an empty bundle,
            // so the reason passed on is null.
            case 21650:
                Bundle extras = (data!=null && data.getExtras()!=null ? data.getExtras() : new Bundle());
                this.onDeleteReasonResult(resultCode, extras.getString("CART_EDIT_DELETE_REASON"));
                break;
            default:
                break;
        }
    }

    public static class ChooseItemActivityBuilder
            extends ActivityIntentBuilder<ChooseItemActivity_.ChooseItemActivityBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ChooseItemActivityBuilder(Context context) {
            super(context, ChooseItemActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes priority, then a platform fragment, then the context; the
            // support path drops lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(
                            ((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-activity context cannot receive a result, so it starts the activity
                    // without a request code.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter writes the same key that readIntentExtras reads; the two must stay in step.
         */
        public ChooseItemActivity_.ChooseItemActivityBuilder setItemId(String itemId) {
            return super.extra("itemId", itemId);
        }

        public ChooseItemActivity_.ChooseItemActivityBuilder setCartItemId(String cartItemId) {
            return super.extra("cartItemId", cartItemId);
        }

        public ChooseItemActivity_.ChooseItemActivityBuilder setCartItemMode(ChooseItemActivity.CartItemMode cartItemMode) {
            return super.extra("cartItemMode", cartItemMode);
        }

        public ChooseItemActivity_.ChooseItemActivityBuilder setItemWeight(BigDecimal itemWeight) {
            return super.extra("itemWeight", itemWeight);
        }

        public ChooseItemActivity_.ChooseItemActivityBuilder setNeedTracking(Boolean needTracking) {
            return super.extra("needTracking", needTracking);
        }
    }

}
