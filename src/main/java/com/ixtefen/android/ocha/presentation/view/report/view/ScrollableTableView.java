/*
 * Builds a table with a fixed header row above a scrolling RecyclerView body, both stacked in a
 * vertical LinearLayout inside this frame. setContent or setContentStyled sets the header columns
 * and text and installs a scroll listener. That listener calls OnNearEndListener when the last
 * visible row comes close to the end. The body's adapter is supplied separately through
 * setAdapter.
 */
package com.ixtefen.android.ocha.presentation.view.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.presentation.widget.OcTableRowView;
import com.ochapos.vn.R;

import java.util.List;

public class ScrollableTableView extends FrameLayout {
    private RecyclerView.Adapter adapter;
    private List<Float> columnWeights;
    private int columnLayout;
    private boolean ignoreScroll = false;
    /**
     * Public and set by the caller. It is called on every scroll event that meets the near-end
     * test, so it can fire many times while the user scrolls in the last rows.
     */
    public OnNearEndListener scrollListener;
    /**
     * Kept so that the next setContentStyled call can remove it before adding its replacement.
     */
    private RecyclerView.OnScrollListener nearEndScrollListener;

    OcTableRowView rowView;

    RecyclerView recyclerView;


    public ScrollableTableView(Context context) {
        super(context);
        createViews();
    }

    public ScrollableTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createViews();
    }

    public ScrollableTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createViews();
    }

    /** The header row above the scrolling rows. */
    private void createViews() {
        // The header wraps its content and the RecyclerView fills the remaining height.
        LinearLayout table = new LinearLayout(getContext());
        table.setOrientation(LinearLayout.VERTICAL);
        rowView = new OcTableRowView(getContext());
        recyclerView = new RecyclerView(getContext());
        table.addView(rowView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        table.addView(recyclerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(table, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(final int columnLayout, final List<Float> columnWeights, List<String> content) {
        // Uses centered cells and the default dark-grey 16 text style.
        setContentStyled(columnLayout, columnWeights, content, Gravity.CENTER, R.style.oc_text_darkgrey_16);
    }

    /**
     * Each call installs a new layout manager and replaces the scroll listener added by any
     * earlier call.
     */
    public void setContentStyled(final int columnLayout, final List<Float> columnWeights, List<String> content, int gravity, int textStyleId) {
        this.columnLayout = columnLayout;
        // Stores a reference to the caller's list, not a copy.
        this.columnWeights = columnWeights;
        rowView.setColumnsWithStyle(this.columnLayout, this.columnWeights, true, gravity, textStyleId);
        rowView.setContent(content);

        // The listener captures this manager, so it counts items through the manager installed by
        // the same call.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        if (nearEndScrollListener != null) {
            recyclerView.removeOnScrollListener(nearEndScrollListener);
        }
        nearEndScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final int totalItemCount = layoutManager.getItemCount();
                // Holds the zero-based last visible position, not a count. With 20 items, position
                // 17 gives 20 <= 20 and fires, while position 16 gives 20 <= 19 and does not. A
                // value of 0 or -1 never fires.
                final int visibleItemCount = layoutManager.findLastVisibleItemPosition();
                // notify once the last visible row is within three rows of the end
                if (visibleItemCount > 0 && totalItemCount <= visibleItemCount + 3) {
                    if (scrollListener != null) {
                        scrollListener.onNearEnd();
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(nearEndScrollListener);
    }

    /** Replaces the text of one header cell. */
    public void setHeaderTitle(String text, int column) {
        // The column index is passed straight to the header row view.
        rowView.setCellText(text, column);
    }

    /**
     * The adapter is independent of the header, so its rows should use the same column layout and
     * weights given to setContentStyled.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(this.adapter);
    }

    public interface OnNearEndListener {
        public void onNearEnd();
    }

    /**
     * Sets only the bottom padding to zero and keeps the other three sides.
     */
    public void resetBottomPadding() {
        recyclerView.setPadding(
                recyclerView.getPaddingLeft(),
                recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(),
                0
        );
    }
}
