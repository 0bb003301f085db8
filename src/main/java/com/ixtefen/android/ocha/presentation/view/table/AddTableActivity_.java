/*
 * Wires the table form screen to its layout and its launch arguments. onCreate reads the
 * "tableId", "editTable", "defaultName" and "bulkAdd" extras into the TableFormActivity fields,
 * then inflates the layout. That inflation sends the view-changed notification, which binds every
 * widget, attaches the size and shape click handlers and calls setupViews. Because the extras are
 * read before the layout is set, setupViews already sees the edit model, default name and bulk
 * flag when it builds the form. AddTableActivityBuilder is the launching side: its setters store
 * extras under the same keys that readIntentExtras looks up, so a key renamed in one place must be
 * renamed in the other.
 */
package com.ixtefen.android.ocha.presentation.view.table;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.presentation.view.table.model.TableModel;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class AddTableActivity_ extends TableFormActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that onCreate installs as the current one while this activity
     * registers itself. Through it, onViewChanged is called on this object each time a
     * setContentView overload notifies.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> extraObjects = new HashMap();

    public AddTableActivity_()
    {
    }

    /**
     * The bundle argument is not used; extras come from getIntent(). Registering here adds this
     * activity as a listener to whichever notifier onCreate installed just before.
     */
    private void injectExtras(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    /**
     * Entry point for launching: callers chain the extra setters on the returned builder and then
     * start it.
     */
    public static AddTableActivityBuilder intent(Context context)
    {
        return new AddTableActivityBuilder(context);
    }

    /**
     * Each key is read only when present, so a missing extra leaves its field at its current value
     * (null or false on the first read). The "editTable" extra must hold a TableModel, or the cast
     * throws ClassCastException.
     */
    private void readIntentExtras()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            if (bundle.containsKey("tableId"))
                tableId = bundle.getString("tableId");
            if (bundle.containsKey("editTable"))
                editTable = (TableModel)bundle.getSerializable("editTable");
            if (bundle.containsKey("defaultName"))
                defaultName = bundle.getString("defaultName");
            if (bundle.containsKey("bulkAdd"))
                bulkAdd = bundle.getBoolean("bulkAdd");
        }
    }

    /**
     * Lets onViewChanged look up views through the HasViews interface; it returns null when the id
     * is not in the current layout.
     */
    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The swap makes injectExtras register with viewNotifier. Putting the previous notifier
        // back after super.onCreate returns the shared static notifier to its prior state.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        injectExtras(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must come after injectExtras. This call fires onViewChanged, which ends in setupViews,
        // and setupViews reads editTable, bulkAdd and defaultName.
        setContentView(com.ochapos.vn.R.layout.ocha_activity_add_table);
    }

    @Override
    public void setContentView(int i)
    {
        // Every overload notifies after setting the content, so onViewChanged rebinds the fields
        // and reruns setupViews on each call, not only the one made from onCreate.
        super.setContentView(i);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // Refreshes the extra fields when the intent is replaced. The form is not rebuilt, so
        // views set up by setupViews keep the earlier values.
        readIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Binds by layout id; a view missing from the inflated layout leaves its field null.
        actionBar = (OcActionBar)hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_action_bar);
        smallSizeButton = (OcTextView)hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_text_table_s);
        mediumSizeButton = (OcTextView)hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_text_table_m);
        largeSizeButton = (OcTextView)hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_text_table_l);
        sizeLabel = (OcTextView)hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_text_table_size);
        squareShapeIcon = (ImageView)hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_image_table_s);
        circleShapeIcon = (ImageView)hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_image_table_o);
        rectangleShapeIcon = (ImageView)hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_image_table_r);
        tableContainer = (FrameLayout)hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_table_container);
        nameRow = (OcTitleEditRowView)hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_edit_area_name);
        bulkAddContainer = (LinearLayout)hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_bulk_add_container);
        startingNoRow = (OcTitleEditRowView)hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_starting_no);
        tableCountRow = (OcTitleEditRowView)hasViews.internalFindViewById(com.ochapos.vn.R.id.oc_table_count);
        // Click handlers are attached only to views that were found. setupViews, called at the
        // end, uses the same fields without null checks, so the layout must contain them.
        if (smallSizeButton != null)
            smallSizeButton.setOnClickListener(
    new android.view.View.OnClickListener() {

        @Override
        public void onClick(View view)
        {
            selectSmallSize();
        }

    }
);
        if (mediumSizeButton != null)
            mediumSizeButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    selectMediumSize();
                }

            });
        if (largeSizeButton != null)
            largeSizeButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    selectLargeSize();
                }

            });
        if (squareShapeIcon != null)
            squareShapeIcon.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    selectSquareShape();
                }

            });
        if (circleShapeIcon != null)
            circleShapeIcon.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    selectCircleShape();
                }

            });
        if (rectangleShapeIcon != null)
            rectangleShapeIcon.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    selectRectangleShape();
                }

            });
        // Called last so that every field it touches is already bound.
        setupViews();
    }

    /**
     * Fills the intent for AddTableActivity_; each setter returns this builder through the extra
     * call, so calls can be chained.
     */
    public static class AddTableActivityBuilder extends ActivityIntentBuilder<AddTableActivityBuilder>
    {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public AddTableActivityBuilder(Context context)
        {
            super(context, AddTableActivity_.class);
        }

        /**
         * Chooses who starts the activity so the result returns to the right caller: a support
         * fragment first, then a platform fragment, then an Activity context. Any other context
         * cannot receive a result, so it falls back to a plain startActivity and drops the request
         * code. The launch options in lastOptions are passed on every path except the
         * support-fragment one.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            if (supportFragment != null)
            {
                supportFragment.startActivityForResult(intent, requestCode);
            } else
            {
                Fragment fragment = this.fragment;
                if (fragment != null)
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                else if (context instanceof Activity)
                    ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
                else
                    context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        /**
         * The presence of this extra switches the form into edit mode. The title then shows the
         * table name, and the size, shape and name start from the model.
         */
        public AddTableActivityBuilder setEditTable(TableModel tableModel)
        {
            return super.extra("editTable", tableModel);
        }

        /**
         * Initial name for a new table; setupViews ignores it when an edit model is set and takes
         * the model's name instead.
         */
        public AddTableActivityBuilder setDefaultName(String s1)
        {
            return super.extra("defaultName", s1);
        }

        /**
         * True shows the starting-number and count fields instead of the name row, and makes
         * saveTable validate them.
         */
        public AddTableActivityBuilder setBulkAdd(boolean bulk)
        {
            return super.extra("bulkAdd", bulk);
        }
    }

}
