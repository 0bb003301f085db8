/*
 * Shows grid pages as equal-width tiles in a RecyclerView and handles tapping, long-pressing and,
 * in edit mode, drag reordering of them, reporting each outcome to an AdapterCallback. Tile width
 * is the list width divided by the smaller of the item count and the column count, and it is
 * recomputed whenever the items or the list width change. During a drag, onItemMoved reorders the
 * list and rewrites displayIndex, and then onDragFinished or onDragCancelled clears hasDragged and
 * refreshes the selected tile. The selected position and hasDragged are passed to every bind.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.drag.BaseRecyclerAdapter;
import com.ixtefen.android.ocha.commonui.drag.DragListener;
import com.ixtefen.android.ocha.commonui.util.ClickGuard;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPageSummary;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionManager;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.framework.utils.Clock;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.app.OchaConst;
import com.ochapos.vn.R;

import java.util.Collection;
import java.util.Collections;

import kotlin.Unit;

public final class PageMenuAdapter extends BaseRecyclerAdapter<GridPageSummary, MenuPageViewHolder>
    implements DragListener {

  private final AdapterCallback menuActionListener;
  /**
   * Pixel width given to each tile on bind; it stays 0 until a width has been computed.
   */
  private int itemWidth;

  private final ClickGuard selectionState = new ClickGuard();
  /**
   * True from the first move of a drag until it finishes or is cancelled, so the tiles bound in
   * that window can draw their dragging state.
   */
  private boolean hasDragged;

  public PageMenuAdapter(AdapterCallback menuActionListener) {
    this.menuActionListener = menuActionListener;
  }

  /**
   * Returns the screen x of the selected tile's centre, for example 100 + 200 / 2 = 200 for a tile
   * at x 100 that is 200 wide. It returns -1 when there is no list or the selected position has no
   * laid-out holder, which includes a selection of -1.
   */
  public int getSelectedItemCenterX() {
    int[] loc = new int[2];
    RecyclerView recyclerView = getRecyclerView();
    final RecyclerView.ViewHolder viewHolder = recyclerView == null ? null
        : recyclerView.findViewHolderForLayoutPosition(getSelectedPosition());
    if (!(viewHolder instanceof MenuPageViewHolder)) {
      return -1;
    }
    View view = viewHolder.itemView;
    view.getLocationOnScreen(loc);
    return loc[0] + view.getWidth() / 2;
  }

  public int getColumnCount() {
    // Device type 2 is a tablet (smallest width of 600 dp or more).
    return Clock.getDeviceType() == 2 ? 5 : 3;
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    recyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop,
        oldRight, oldBottom) -> {
      // Layout changes fire on every pass, so only width changes trigger a rebind; height-only
      // changes are ignored.
      final boolean hasWidthChange = right - left != oldRight - oldLeft;
      if (hasWidthChange) {
        updateItemWidth();
        notifyDataSetChanged();
        // The host is told 200 ms later, after the rebind with the new widths has had time to lay
        // out.
        recyclerView.postDelayed(() -> menuActionListener.onHostStarted(), 200);
      }
    });
  }

  @Override
  public MenuPageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    MenuPageViewHolder holder = new MenuPageViewHolder(inflate(R.layout.ocha_item_page, parent));
    // The list may only now have a real width, so the tile width is refreshed before the first
    // bind.
    updateItemWidth();

    setOnItemClickListener(holder.itemView, holder, (t, oldPosition, newPosition) -> {
      // A click is dropped only when it lands on the already-selected tile while the guard is
      // blocked. In edit mode a selected tile reports a swap request with its displayIndex; an
      // unselected tile is selected without the shake.
      if (newPosition != getSelectedPosition() || !selectionState.isBlocked()) {
        if (holder.itemView.isSelected() && isDragEnabled()) {
          menuActionListener
              .onItemSwapped(newPosition, getItems().get(newPosition).displayIndex);
        } else if (!holder.itemView.isSelected()) {
          selectItem(holder, oldPosition, newPosition, false);
        }
      }
      return Unit.INSTANCE;
    });

    ((ImageView) holder.itemView.findViewById(R.id.ivHint)).setOnClickListener(
        v -> menuActionListener.onFinished());
    ((ImageView) holder.itemView.findViewById(R.id.ivHint))
        .setOnLongClickListener(v -> {
          onItemClick(holder);
          return true;
        });
    holder.itemView.setOnLongClickListener(v -> {
      onItemClick(holder);
      return true;
    });
    return holder;
  }

  @Override
  public void onBindViewHolder(MenuPageViewHolder holder, int position) {
    holder.bindPage(getItem(position), position, getSelectedPosition(), isDragEnabled(),
        hasDragged, itemWidth);
  }

  @Override
  public void onItemMoved(int fromPos, int toPos) {
    // The selection follows the dragged item to its new slot.
    hasDragged = true;
    setSelectedPosition(toPos);
    // Moves the item one adjacent swap at a time so every item it passes shifts by one and ends
    // with displayIndex equal to its new index. Moving from 1 to 3 gives swap(1,2) and then
    // swap(2,3): the item ends at 3 with displayIndex 3, and the old items 2 and 3 become 1 and 2.
    // When fromPos equals toPos neither loop runs.
    if (fromPos < toPos) {
      for (int i = fromPos; i < toPos; i++) {
        getItems().get(i).displayIndex = i + 1;
        getItems().get(i + 1).displayIndex = i;
        Collections.swap(getItems(), i, i + 1);
      }
    } else {
      for (int i = fromPos; i >= toPos + 1; i--) {
        getItems().get(i).displayIndex = i - 1;
        getItems().get(i - 1).displayIndex = i;
        Collections.swap(getItems(), i, i - 1);
      }
    }
    notifyItemMoved(fromPos, toPos);
  }

  @Override
  public void onItemSwiped(int position) {
    // do nothing
  }

  @Override
  public void onDragFinished(int currentPosition, int newPosition) {
    setSelectedPosition(newPosition);
    menuActionListener.onProgressChanged(currentPosition, newPosition);
    hasDragged = false;
    // Redraws the selected tile in place and stops its shake, because the bind during the drag
    // used hasDragged true.
    updateCurrentItem();
  }

  @Override
  public void onDragCancelled() {
    hasDragged = false;
    updateCurrentItem();
  }

  @Override
  public boolean isDragEnabled() {
    // Read from the app-wide edit mode on every call, so a mode switch takes effect without
    // resetting the adapter.
    return OchaApp.getInstance().getEditMode() == OchaConst.EditMode.EDIT;
  }

  @Override
  public void setItems(Collection<? extends GridPageSummary> items) {
    super.setItems(items);
    // The width divisor depends on the item count, so it is refreshed with every new list.
    updateItemWidth();
  }

  public final void resetSelection() {
    int last = getSelectedPosition();
    // A position of -1 means no selection; the old tile is rebound so it draws as unselected.
    setSelectedPosition(-1);
    notifyItemChanged(last);
  }

  /**
   * Handles long presses. In edit mode the pressed tile is selected and shakes. Otherwise, only
   * when the user may edit the menu, the tile is marked selected and the host is told its position
   * and displayIndex.
   */
  private void onItemClick(MenuPageViewHolder holder) {
    final int position = holder.getLayoutPosition();
    if (isDragEnabled()) {
      int old = getSelectedPosition();
      selectItem(holder, old, position, true);
      setSelectedPosition(holder.getLayoutPosition());
    } else if (PermissionManager.hasPermission(UserAction.EDIT_MENU)) {
      setSelectedPosition(position);
      holder.itemView.setSelected(true);
      menuActionListener.onItemMoved(position, getItems().get(position).displayIndex);
    }
  }

  private void selectItem(MenuPageViewHolder holder, int oldPosition, int newPosition,
      boolean triggerClick) {
    // Does nothing while the host is in host mode.
    if (menuActionListener.isHostMode()) {
      return;
    }

    if (oldPosition != newPosition) {
      setSelectedPosition(newPosition);
      // Only the old tile is rebound; the new one is updated directly through its holder below.
      notifyItemChanged(oldPosition);
    }

    final GridPageSummary pageSummary = getItem(newPosition);
    holder.updateSelection(isDragEnabled(), true, triggerClick, pageSummary);

    ((ImageView) holder.itemView.findViewById(R.id.ivHint))
        .setVisibility(isDragEnabled() ? View.VISIBLE : View.GONE);

    // The shake starts only for long presses made in edit mode.
    if (isDragEnabled() & triggerClick) {
      holder.startShakeAnimation();
    }
    menuActionListener.onStepChanged(newPosition);
  }

  private void updateCurrentItem() {
    int currentIndex = getSelectedPosition();
    RecyclerView recyclerView = getRecyclerView();
    RecyclerView.ViewHolder viewHolder = recyclerView == null ? null
        : recyclerView.findViewHolderForAdapterPosition(currentIndex);
    if (viewHolder instanceof MenuPageViewHolder) {
      MenuPageViewHolder holder = (MenuPageViewHolder) viewHolder;
      holder.updateSelection(isDragEnabled(), true, false,
          getItem(currentIndex));
      holder.stopShakeAnimation();
    }
  }

  private void updateItemWidth() {
    // With no items the divisor below would be zero. Example: a width of 1080 on a phone gives
    // 1080 / min(2, 3) = 540 for two items and 1080 / 3 = 360 for ten items.
    if (getItemCount() == 0) {
      return;
    }
    RecyclerView recyclerView = getRecyclerView();
    itemWidth =
        (recyclerView == null ? 0 : recyclerView.getWidth()) / Math
            .min(getItemCount(), getColumnCount());
  }

}
