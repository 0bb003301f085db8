package com.ixtefen.android.ocha.presentation.view.dualscreen.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the shop's advert images of one format, with an add cell; in edit mode the images can
 * be deleted and dragged into another order.
 */
public class SaveImageView extends FrameLayout {

    public interface SaveImageClickListener {
        void onAddClick();
    }

    private static final int COLUMNS = 4;
    private static final int BASE_ITEMS = 8;

    private final RecyclerView recyclerView;
    private final SaveImageAdapter adapter;
    private int imageFormat = 1;

    public SaveImageView(Context context) {
        this(context, null);
    }

    public SaveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int cell = (int) (120 * context.getResources().getDisplayMetrics().density);
        adapter = new SaveImageAdapter(cell, cell);
        adapter.setGridLayout(BASE_ITEMS, COLUMNS);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        recyclerView.setAdapter(adapter);
        new ItemTouchHelper(new SettingDragCallback(adapter)).attachToRecyclerView(recyclerView);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 1 standby screen, 2 bill page.
     */
    public void setImageFormat(int imageFormat) {
        this.imageFormat = imageFormat;
    }

    public int getImageFormat() {
        return imageFormat;
    }

    public void setSaveImageClickListener(SaveImageClickListener listener) {
        adapter.setAddClickListener(listener);
    }

    public void setEditStatus(boolean editing) {
        adapter.setEditMode(editing);
    }

    /**
     * The grid works on its own copy of the list.
     */
    public void setData(List<String> imagePaths) {
        adapter.setImages(new ArrayList<>(imagePaths));
    }

    /**
     * The images as the grid holds them now, deletions and new order included.
     */
    public List<String> getData() {
        return new ArrayList<>(adapter.getImagePaths());
    }
}
