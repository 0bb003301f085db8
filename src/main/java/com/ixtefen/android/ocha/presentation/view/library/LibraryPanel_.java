package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcViewPager;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.widget.TextView;

/**
 * View subclass of LibraryPanel that gives it its category list adapter, inflates its own layout
 * into itself, binds the panel's views and click handlers, then runs setupViews.
 */
public final class LibraryPanel_ extends LibraryPanel implements HasViews, OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public LibraryPanel_(Context context) {
        super(context);
        initAnnotations();
    }

    public LibraryPanel_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnnotations();
    }

    public LibraryPanel_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnnotations();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.ocha_view_library_panel, this);
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initAnnotations() {
        adapter = new LibraryCategoryAdapter();
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pager = (OcViewPager) hasViews.internalFindViewById(R.id.oc_library_pager);
        titleText = (TextView) hasViews.internalFindViewById(R.id.oc_library_title);
        contentPanel = hasViews.internalFindViewById(R.id.oc_library_content_panel);
        editButton = hasViews.internalFindViewById(R.id.oc_library_edit);
        searchInput = (OcEditText) hasViews.internalFindViewById(R.id.oc_library_search_input);
        searchClear = hasViews.internalFindViewById(R.id.oc_library_search_clear);
        homePanel = hasViews.internalFindViewById(R.id.oc_library_home_panel);
        if (contentPanel != null) {
            contentPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LibraryPanel_.this.showHome();
                }
            });
        }
        if (searchClear != null) {
            searchClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LibraryPanel_.this.clearSearchText();
                }
            });
        }
        if (editButton != null) {
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LibraryPanel_.this.notifyEditMode();
                }
            });
        }
        setupViews();
    }
}
