/*
 * Binds the tile editor screen onto EditItemTileActivity. It reads an image path and a tile color
 * id from launch extras, sets the tile layout, and binds the action bar, the picker widget and the
 * photo view before calling setupView. It then passes crop, image and camera results to the
 * parent's handlers. As in the item editor, onCreate installs its own notifier, registers itself
 * and reads the extras before the parent's onCreate, restores the earlier notifier, then sets the
 * layout so onViewChanged runs. The builder's two extras use the ITEM_IMAGE_PATH and
 * ITEM_TILE_COLOR_ID keys, which also appear in the item editor's handling of request 1002.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass that wires the views, launch extras and activity results onto EditItemTileActivity for the
 * tile editor.
 */
public final class EditItemTileActivity_ extends EditItemTileActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> instanceCache = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Reading extras before super.onCreate lets the parent's onCreate use originalImagePath
        // and selectedColorId.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Triggers onViewChanged through the override below; the view fields are null until then.
        setContentView(R.layout.ocha_activity_edit_item_tile);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void initInjection(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying here means every setContentView call rebinds the three view fields and runs
        // setupView again.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    public static EditItemTileActivity_.IntentBuilder intent(Context context) {
        return new EditItemTileActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        pickerView = (ItemImagePickerView) hasViews.internalFindViewById(R.id.edit_item_tile_widget);
        photoView = (ImageView) hasViews.internalFindViewById(R.id.oc_image_tile_photo);
        // setupView runs after all three lookups, so it can use any of them; each is null if the
        // layout lacks its id.
        setupView();
    }

    // Copies the launch intent's extras into the activity fields.
    private void readExtras() {
        android.os.Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Keys are checked one by one, so a missing color leaves selectedColorId at its
            // current value instead of setting it to 0.
            if (extras_.containsKey("ITEM_IMAGE_PATH")) {
                originalImagePath = extras_.getString("ITEM_IMAGE_PATH");
            }
            if (extras_.containsKey("ITEM_TILE_COLOR_ID")) {
                selectedColorId = extras_.getInt("ITEM_TILE_COLOR_ID");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent updates only the fields whose keys it carries.
        readExtras();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3 gets the raw result intent, which may be null. Request 2 gets only the path
        // string, null when there is no data, and request 1 gets only the result code. Other codes
        // reach only the parent.
        switch (requestCode) {
            case 3:
                onCropResult(resultCode, data);
                break;
            case 2:
                android.os.Bundle data2 = new android.os.Bundle();
                if ((data!= null)&&(data.getExtras()!= null)) {
                    data2 = data.getExtras();
                }
                handleImageResult(resultCode, data2.getString("IMAGE_FILE_PATH"));
                break;
            case 1:
                onCameraResult(resultCode);
                break;
        }
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<EditItemTileActivity_.IntentBuilder> {
        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, EditItemTileActivity_.class);
        }

        public EditItemTileActivity_.IntentBuilder imagePath(String imagePath) {
            return super.extra("ITEM_IMAGE_PATH", imagePath);
        }

        public EditItemTileActivity_.IntentBuilder color(int tileColorId) {
            return super.extra("ITEM_TILE_COLOR_ID", tileColorId);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Same launch order as the item editor's builder: support fragment, platform fragment,
            // Activity, and otherwise a plain start that returns no result.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) (context));
                        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }
}
