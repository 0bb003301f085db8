package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ochapos.vn.R;

/**
 * The panel shown in place of the bill while the menu grid is edited: what is being edited (the
 * category name when a category is open), a button that adds a grid page while the menu itself is
 * edited, and a button that ends editing.
 */
public class LibraryEditPanel extends ScrollView {

    /**
     * What the library side is editing.
     */
    public enum EditState {
        EDIT_HOME,
        EDIT_MENU,
        EDIT_CATEGORY,
        EDIT_ITEM,
        EDIT_DISCOUNT,
        EDIT_SURCHARGE
    }

    public interface PanelListener {
        void onDone();

        void onAddGrid();
    }

    private final TextView titleView;
    private final TextView addGridButton;
    private PanelListener listener;
    private EditState currentEditState = EditState.EDIT_HOME;
    private Category category;

    public LibraryEditPanel(Context context) {
        this(context, null);
    }

    public LibraryEditPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(content);

        titleView = new TextView(context);
        content.addView(titleView);

        addGridButton = new TextView(context);
        addGridButton.setText(R.string.oc_button_add);
        addGridButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddGrid();
                }
            }
        });
        content.addView(addGridButton);

        TextView doneButton = new TextView(context);
        doneButton.setText(R.string.oc_button_done);
        doneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDone();
                }
            }
        });
        content.addView(doneButton);
        refresh();
    }

    public void setOnPanelItemClickListener(PanelListener listener) {
        this.listener = listener;
    }

    public void setCurrentEditState(EditState editState) {
        this.currentEditState = editState;
        refresh();
    }

    public void setCategory(Category category) {
        this.category = category;
        refresh();
    }

    public void scrollToTop() {
        scrollTo(0, 0);
    }

    private void refresh() {
        titleView.setText(currentEditState == EditState.EDIT_CATEGORY && category != null ? category.name : "");
        addGridButton.setVisibility(currentEditState == EditState.EDIT_MENU ? VISIBLE : GONE);
    }
}
