/*
 * Shows a stock-change history list that loads page by page. When attached, it creates a
 * StockHistoryPresenter, injects it from the user component and requests the first page. Scrolling
 * near the end asks for the next page, using the last row's clientTime, serverId and clientId as a
 * cursor. The presenter answers through showStockLogs, which appends rows to the adapter and
 * switches between the list and the empty view. It also answers through setInProgress, whose flag
 * keeps the scroll listener from requesting a page while one is loading. recyclerView and
 * emptyView must be bound and setupRecyclerView called before any page arrives.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.history;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.domain.interactor.enumdata.StockChangeType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientHistory;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.inventory.InventoryUnitUtil;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StockHistoryLayout extends FrameLayout implements StockHistoryView {

  /**
   * Package-private so the subclass can assign it from the inflated layout; emptyView below is
   * assigned the same way.
   */
  RecyclerView recyclerView;

  View emptyView;

  StockLogAdapter adapter;
  private LinearLayoutManager layoutManager;
  /**
   * Set on each scroll: firstVisibleItem receives the adapter's total item count and
   * lastVisibleItem the position of the last visible row.
   */
  private int firstVisibleItem;
  private int lastVisibleItem;
  /**
   * A new page is requested once the last visible row is within this many rows of the end of the
   * list.
   */
  private int preloadThreshold = 5;

  private StockHistoryPresenter presenter;
  /**
   * True from the moment a page is requested until it arrives or fails; the scroll listener reads
   * it to avoid asking for the same page twice.
   */
  private boolean inProgress = false;

  public StockHistoryLayout(Context context) {
    super(context);
  }

  @Override
  public void setInProgress(boolean inProgress) {
    this.inProgress = inProgress;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Without a user component nothing can be injected, so no presenter is created and nothing
    // loads.
    if (OchaApp.getInstance().getUserComponent() == null) {
      return;
    }
    if (presenter == null) {
      // Created once per view instance and reused on later attaches, so a reattach does not inject
      // again.
      presenter = new StockHistoryPresenter(this);
      OchaApp.getInstance().getUserComponent().inject(presenter);
    }
    // load the first page unless rows from earlier pages are already shown
    if (adapter == null || adapter.getItemCount() == 0) {
      presenter.loadStockLogs(0, 0, null);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (presenter != null) {
      // Cancels pending requests so no page is delivered to a detached view; the presenter itself
      // is kept for the next attach.
      presenter.unsubscribeAll();
    }
  }

  /**
   * Must run after recyclerView is bound, since every step here uses it; it also creates the
   * adapter that showStockLogs appends to.
   */
  void setupRecyclerView() {
    layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.oc_line_divider));
    recyclerView.addItemDecoration(itemDecoration);
    adapter = new StockLogAdapter();
    recyclerView.setAdapter(adapter);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        firstVisibleItem = layoutManager.getItemCount();
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // Lazy-load items
        if (inProgress) {
          return;
        }
        // Loads only near the end. With 40 rows and the last visible row at position 34, 40 > 39
        // holds and the method returns. At position 35, 40 > 40 is false and the next page is
        // requested.
        if (firstVisibleItem > lastVisibleItem + preloadThreshold) {
          return;
        }
        try {
          // find the oldest item in the list
          IngredientHistory logItem = adapter.getLogItem(firstVisibleItem - 1);
          if (logItem != null) {
            presenter.loadStockLogs(logItem.clientTime, logItem.serverId, logItem.clientId);
          }
        } catch (Exception error) {
          AppLog.logException(error);
        }
      }
    });
  }

  @Override
  public void showStockLogs(List<IngredientHistory> logs) {
    // Pages are appended and never replace earlier rows, so an empty page after earlier ones
    // leaves the list visible.
    adapter.addLogs(logs);
    if (adapter.getItemCount() == 0) {
      emptyView.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    } else {
      emptyView.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
    }
  }

  private class StockLogAdapter extends RecyclerView.Adapter<StockLogViewHolder> {

    private List<IngredientHistory> logs = new ArrayList<>();

    /**
     * A null page adds nothing but still refreshes the list.
     */
    void addLogs(Collection<IngredientHistory> data) {
      if (data != null) {
        logs.addAll(data);
      }
      notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing for any position outside the list.
     */
    IngredientHistory getLogItem(int position) {
      if (position >= 0 && position < getItemCount()) {
        return logs.get(position);
      }
      return null;
    }

    @Override
    public StockLogViewHolder onCreateViewHolder(ViewGroup group, int type) {
      View view = LayoutInflater
        .from(group.getContext())
        .inflate(R.layout.ocha_item_ingredient_stock_log, group, false);
      return new StockLogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StockLogViewHolder holder, int i) {
      holder.itemView.setTag(i);
      holder.bind(logs.get(i));
      // Even positions get a fixed tinted background and odd ones a transparent one, giving
      // alternating rows. Both branches are needed because recycled holders keep their previous
      // color.
      if (i % 2 == 0) {
        holder.itemView.setBackgroundColor(0xFFEBEFF3);
      } else {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
      }
    }

    @Override
    public int getItemCount() {
      return logs.size();
    }
  }

  private static class StockLogViewHolder extends RecyclerView.ViewHolder {

    TextView dateTimeText;
    TextView nameText;
    TextView remarksText;
    TextView amountText;

    public StockLogViewHolder(View view) {
      super(view);
      dateTimeText = (TextView) view.findViewById(R.id.oc_text_date_time);
      nameText = (TextView) view.findViewById(R.id.oc_text_name);
      remarksText = (TextView) view.findViewById(R.id.oc_text_remarks);
      amountText = (TextView) view.findViewById(R.id.oc_text_amount);
    }

    void bind(IngredientHistory history) {
      nameText.setText(history.ingredientName);
      // Creation and deletion entries show fixed labels; all other change types show the entry's
      // own note.
      if (history.type == StockChangeType.STOCK_CREATE.id) {
        remarksText.setText(R.string.oc_label_new_ingredient);
      } else if (history.type == StockChangeType.STOCK_DELETE.id) {
        remarksText.setText(R.string.oc_button_delete_ingredient);
      } else {
        remarksText.setText(history.note);
      }
      // The normalized amount and the unit label are joined with no separator.
      amountText.setText(CommonUtils.normalizeDecimal(history.amountChangeInUnit)
          + InventoryUnitUtil.toUnitLabel(history.ingredientUnitName));
      // The 1000L literal makes the multiplication long, so a large second count is not cut to int
      // before it is formatted with MessageHelper.isoDateTime.
      dateTimeText.setText(DateTimeUtils.formatDate(
        MessageHelper.isoDateTime,
        // convert seconds to millis
        1000L * history.clientTime));
    }
  }
}
