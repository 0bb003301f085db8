/*
 * Sets up a screen with a label input, an icon grid and an action bar for the PageInfo passed in
 * as the PAGE_INFO parcelable, which is read before the base activity's onCreate. Setting the
 * layout fires onViewChanged, which binds the three views and hands over to setupViews. The nested
 * builder puts PAGE_INFO into the intent and starts the screen for a result from a fragment, an
 * activity or a plain context.
 */
package com.ixtefen.android.ocha.presentation.view.menu;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;
import com.ixtefen.android.ocha.presentation.view.menu.PageIconHelper.PageInfo;

public final class EditPageLabelActivity_
    extends PageIconPickerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration in initInjection_ lands on
        // onViewChangedNotifier_, then restores the previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initInjection_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; the override below triggers onViewChanged and then
        // setupViews.
        setContentView(R.layout.ocha_activity_edit_page);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast, so a mismatched type shows up as a ClassCastException where the result
        // is assigned.
        return (T) findViewById(id);
    }

    private void initInjection_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // pageInfo is filled before super.onCreate, so the base class can read it while it is
        // created and later in setupViews.
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after the parent call, so onViewChanged and
        // setupViews run again for every new content view.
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

    public static EditPageLabelActivity_ .EditPageLabelActivityBuilder createBuilder(Context context) {
        return new EditPageLabelActivity_ .EditPageLabelActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pageNameEditText = ((EditText) hasViews.internalFindViewById(R.id.oc_page_label_input));
        iconRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.oc_page_icon_gridview));
        actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        // setupViews runs after all three fields are bound. An id missing from the layout leaves its
        // field null.
        setupViews();
    }

    /**
     * pageInfo is set only when PAGE_INFO is present; otherwise it keeps its prior value.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("PAGE_INFO")) {
                pageInfo = ((PageInfo) extras_.getParcelable("PAGE_INFO"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replaced intent re-reads PAGE_INFO; views are not rebound here.
        super.setIntent(newIntent);
        loadExtras();
    }

    public static class EditPageLabelActivityBuilder
        extends ActivityIntentBuilder<EditPageLabelActivity_ .EditPageLabelActivityBuilder>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public EditPageLabelActivityBuilder(Context context) {
            super(context, EditPageLabelActivity_ .class);
        }

        /**
         * Stores the parcelable under PAGE_INFO, the key loadExtras reads back.
         */
        public EditPageLabelActivity_ .EditPageLabelActivityBuilder pageInfo(PageInfo pageInfo) {
            return super.extra("PAGE_INFO", pageInfo);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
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

    }

}
