/*
 * Shows carts as a grid of tiles in a RecyclerView, using one of two adapters chosen by a boolean
 * layout attribute. BillAdapter puts a new-bill tile first and gives each saved bill bill, delete
 * and checkout buttons, while SavedCartAdapter lists carts as single tappable items. Both can show
 * a full-width outdated-bill hint row first, and each sets a span lookup on the shared
 * GridLayoutManager so that row covers every column. setupRecycler must run before loadOpenBills
 * or any setter, because it picks the column count, tile width, adapter and spacing decoration.
 * Taps are forwarded to one OnBillItemClickListener.
 */
package com.ixtefen.android.ocha.presentation.view.table.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.ClickGuard;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.bill.SelectBillItemView;
import com.ixtefen.android.ocha.presentation.view.bill.BillItemViewInflated;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;
import com.ixtefen.android.ui.dimen.DensityUtils;
import com.ixtefen.android.ui.dimen.DimenConstants;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

public class SavedBillView extends FrameLayout {
  /**
   * This is the default tile width of 302 dp, converted to pixels. It is used only until
   * setupRecycler derives itemWidth from the screen width.
   */
  private static final int defaultItemWidth = DensityUtils.dpToPx(302);
  private int itemWidth = defaultItemWidth;
  private CartAdapter adapter;

  /**
   * Read from the first attribute of the SavedBillView styleable. True selects SavedCartAdapter,
   * and false selects BillAdapter.
   */
  private boolean savedCartMode = false;

  private OnBillItemClickListener listener;
  private boolean showDuration;
  /**
   * When true, saved bill tiles are bound as disabled and the new-bill tile ignores taps.
   */
  private boolean clickDisabled;
  /**
   * Controls whether saved bill tiles show their actions. setOpen does not notify the adapter, so
   * a change reaches tiles only when they are next bound.
   */
  private boolean open;
  /**
   * Drops rapid repeated taps on the delete button.
   */
  private ClickGuard clickGuard = new ClickGuard();

  /**
   * Must be assigned, with FrameLayout layout params, before setupRecycler runs.
   */
  RecyclerView recyclerView;

  /**
   * Default column count. setupRecycler lowers it to 3 on narrower screens.
   */
  private int spanCount = 4;

  /**
   * Each callback receives the Cart bound to the tapped tile. While no listener is set, taps do
   * nothing.
   */
  public interface OnBillItemClickListener {
    void onHintClick();

    void onBillClick(Cart cart);

    void onDeleteClick(Cart cart);

    void onCheckOutClick(Cart cart);
  }

  /**
   * Lays out an optional hint row, then the new-bill tile, then one tile per cart.
   */
  private class BillAdapter extends CartAdapter {
    public BillAdapter(GridLayoutManager layoutManager, int spanCount) {
      super(layoutManager, spanCount);
      // Only the hint row (type 0) spans all columns; every other tile takes one cell.
      layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          return BillAdapter.this.getItemViewType(position) == 0 ? BillAdapter.this.spanCount : 1;
        }
      });
    }

    @Override
    public int getItemCount() {
      // The headers are counted even when there are no carts, so the new-bill tile is always
      // present.
      return (carts != null ? carts.size() : 0) + headerCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder vh;
      switch (viewType) {
        case 0:
          vh =
              new BaseViewHolder(
                  LayoutInflater.from(parent.getContext())
                      .inflate(R.layout.ocha_item_outdate_bill_hint, parent, false));
          break;
        // The new-bill tile reports a hint click unless clicks are disabled.
        case 1:
          final SavedBillItemView hintView =
              InflatedSavedBillItemView.build(parent.getContext());
          hintView.setLayoutParams(
              new RecyclerView.LayoutParams(itemWidth,
                  ViewGroup.LayoutParams.WRAP_CONTENT));

          hintView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              if (clickDisabled) {
                return;
              }
              if (listener != null) {
                listener.onHintClick();
              }
            }
          });

          vh = new BaseViewHolder(hintView);
          break;
        case 2:
          final SavedBillItemView savedBillItemView =
              InflatedSavedBillItemView.build(parent.getContext());
          savedBillItemView.setLayoutParams(
              new RecyclerView.LayoutParams(itemWidth,
                  ViewGroup.LayoutParams.WRAP_CONTENT));

          // The Cart is read from the tile's tag when tapped, not captured here, because one
          // holder is rebound to different carts.
          savedBillItemView.findViewById(R.id.oc_btn_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              // Only delete is throttled by clickGuard; bill and checkout taps are not.
              if (clickGuard.isFastClick()) {
                return;
              }
              if (listener != null) {
                listener.onDeleteClick((Cart) savedBillItemView.getTag());
              }
            }
          });

          savedBillItemView.findViewById(R.id.oc_text_view_bill).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              if (listener != null) {
                listener.onBillClick((Cart) savedBillItemView.getTag());
              }
            }
          });

          savedBillItemView.findViewById(R.id.oc_text_check_out).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              if (listener != null) {
                listener.onCheckOutClick((Cart) savedBillItemView.getTag());
              }
            }
          });

          vh = new BaseViewHolder(savedBillItemView);
          break;
        default:
          vh = null;
      }
      return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (getItemViewType(position) == 1) {
        final SavedBillItemView itemView =
            (SavedBillItemView) holder.itemView;
        // The new-bill tile is bound with no cart.
        itemView.bind(null, 0);
      } else if (getItemViewType(position) == 2) {
        final SavedBillItemView itemView = (SavedBillItemView) holder.itemView;
        // The flags are reapplied on every bind, so a changed flag shows once the adapter rebinds.
        itemView.setShowDuration(showDuration);
        itemView.setDisabled(clickDisabled);
        itemView.setShowActions(open);
        // Subtracting the headers turns the adapter position into the cart index. With the hint
        // shown, position 2 is cart 0; without it, position 1 is cart 0.
        itemView.bind(carts.get(position - headerCount()), position);
      }
    }

    // 0: outdated bill hint, 1: new bill item, 2: saved bill
    @Override
    public int getItemViewType(int position) {
      // With the hint, positions 0 and 1 are the hint and the new-bill tile. Without it, position
      // 0 is the new-bill tile.
      if (showOutdatedHint) {
        return position == 0 ? 0 : position == 1 ? 1 : 2;
      }
      return position == 0 ? 1 : 2;
    }

    /**
     * Returns the tile's cell index in the grid below the hint row, which the decoration uses to
     * find its column. With the hint shown, position 1 (the new-bill tile) maps to 0 and position
     * 5 to 4. Without the hint, positions are unchanged.
     */
    public int toDataPosition(int position) {
      return (showOutdatedHint && (getItemViewType(position) == 1 || getItemViewType(position) == 2))
          ? position - 1
          : position;
    }

    /**
     * The hint row plus the new-bill tile, or the new-bill tile alone.
     */
    private int headerCount() {
      return showOutdatedHint ? 2 : 1;
    }
  }

  public SavedBillView(Context context) {
    super(context);
    readAttributes(null);
  }

  public SavedBillView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs);
  }

  public SavedBillView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(attrs);
  }

  /**
   * Any failure while reading attributes leaves the view in BillAdapter mode.
   */
  private void readAttributes(AttributeSet attrs) {
    try {
      TypedArray typedArray =
          getContext().obtainStyledAttributes(attrs, R.styleable.SavedBillView);
      savedCartMode = typedArray.getBoolean(0, false);
      typedArray.recycle();
    } catch (Exception e) {
      savedCartMode = false;
      e.printStackTrace();
    }
  }

  /**
   * Must run after recyclerView is set and before loadOpenBills or any setter, since those
   * dereference adapter.
   */
  void setupRecycler() {
    DisplayMetrics dm = getResources().getDisplayMetrics();
    float screenWidthDp = dm.widthPixels / dm.density;
    // Uses 4 columns only when a quarter of the screen is at least 300 dp. A 1024 dp screen gives
    // 256, so 3 columns; a 1280 dp screen gives 320, so 4 columns.
    if (screenWidthDp / 4 < 300) {
      spanCount = 3;
    }
    final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
    recyclerView.setLayoutManager(layoutManager);
    final int spacing = DimenConstants.dp15;

    FrameLayout.LayoutParams lp =
        (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
    lp.setMargins(spacing, 0, spacing, 0);
    recyclerView.setLayoutParams(lp);

    int screenWidth =
        CommonUtils.getScreenWidth(OchaApp.getInstance().getApplicationContext());
    // Subtracting (spanCount + 1) spacings covers the two side margins and the spanCount - 1 gaps
    // between columns. For example, a 1920 px screen with 4 columns and 30 px spacing gives (1920
    // - 150) / 4 = 442 px, with integer division rounding down.
    itemWidth = (screenWidth - (spanCount + 1) * spacing) / spanCount;

    // Each mode pairs its adapter with the matching decoration, which queries that adapter for
    // view types and cell indexes.
    if (savedCartMode) {
      AppLog.logInfo("[Cart]SavedBillView use SavedCartAdapter");
      adapter = new SavedCartAdapter(layoutManager, spanCount);
      SavedCartSpacingDecoration decoration =
          new SavedCartSpacingDecoration((SavedCartAdapter) adapter, spacing,
              spacing, spanCount);
      recyclerView.addItemDecoration(decoration);
    } else {
      AppLog.logInfo("[Cart]SavedBillView use BillAdapter");
      adapter = new BillAdapter(layoutManager, spanCount);
      BillSpacingDecoration decoration =
          new BillSpacingDecoration((BillAdapter) adapter, spacing, spacing, spanCount);
      recyclerView.addItemDecoration(decoration);
    }
    recyclerView.setAdapter(adapter);
  }

  /**
   * carts must be non-null here, because the log loop iterates it before setCarts checks for null.
   */
  public void loadOpenBills(List<Cart> carts) {
    for (Cart cart : carts) {
      AppLog.logInfo("[Cart]SavedBillView loadOpenBills cart: " + cart.clientId + " enable " + cart.enabled);
    }
    adapter.setCarts(carts);
  }

  public void setShowDuration(boolean show) {
    showDuration = show;
    // Notifying rebinds every tile so the new flag is applied.
    adapter.notifyDataSetChanged();
  }

  public void setClickDisabled(boolean disabled) {
    clickDisabled = disabled;
    adapter.notifyDataSetChanged();
  }

  public void setOpen(boolean open) {
    this.open = open;
  }

  /**
   * setCarts turns the hint off when given an empty list, so set the hint after loading carts.
   */
  public void setShowOutdatedHint(Boolean show) {
    adapter.setShowOutdatedHint(show);
  }

  public void setOnBillItemClickListener(OnBillItemClickListener listener) {
    this.listener = listener;
  }

  /**
   * Holds the cart list, hint flag and column count shared by both adapters. The list reference is
   * stored as passed in.
   */
  private abstract class CartAdapter extends RecyclerView.Adapter {
    protected List<Cart> carts = new ArrayList<>();
    // Whether the outdated bill hint is shown as the first item.
    protected boolean showOutdatedHint;
    protected int spanCount;
    protected GridLayoutManager layoutManager;

    public CartAdapter(GridLayoutManager layoutManager, int spanCount) {
      this.layoutManager = layoutManager;
      this.spanCount = spanCount;
    }

    /**
     * A null or empty list turns the hint off. A non-empty list leaves the flag as it was.
     */
    public void setCarts(List<Cart> carts) {
      this.carts = carts;
      if (this.carts == null || this.carts.size() == 0) {
        showOutdatedHint = false;
      }
      notifyDataSetChanged();
    }

    public void setShowOutdatedHint(Boolean show) {
      this.showOutdatedHint = show;
      notifyDataSetChanged();
    }
  }

  /**
   * Lays out an optional hint row followed by one item per cart. With no carts the grid is empty,
   * hint included.
   */
  private class SavedCartAdapter extends CartAdapter {
    public SavedCartAdapter(GridLayoutManager layoutManager, int spanCount) {
      super(layoutManager, spanCount);
      layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          return SavedCartAdapter.this.getItemViewType(position) == 0 ? SavedCartAdapter.this.spanCount : 1;
        }
      });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder vh;
      switch (viewType) {
        case 0:
          vh =
              new BaseViewHolder(
                  LayoutInflater.from(parent.getContext())
                      .inflate(R.layout.ocha_item_outdate_bill_hint, parent, false));
          break;
        case 1:
          SelectBillItemView billItemView =
              BillItemViewInflated.create(parent.getContext());
          billItemView.setLayoutParams(
              new RecyclerView.LayoutParams(itemWidth,
                  ViewGroup.LayoutParams.WRAP_CONTENT));

          // Tapping anywhere on the item reports a bill click with the Cart taken from the view's
          // tag at tap time.
          billItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              if (listener != null) {
                listener.onBillClick((Cart) billItemView.getTag());
              }
            }
          });

          vh = new BaseViewHolder(billItemView);
          break;
        default:
          vh = null;
      }
      return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (getItemViewType(position) == 1) {
        final SelectBillItemView itemView =
            (SelectBillItemView) holder.itemView;
        // Only the duration flag is applied here; the disabled and open flags play no part in this
        // adapter.
        itemView.setShowDuration(showDuration);
        itemView.bind(carts.get(position - headerCount()), position);
      }
    }

    // 0: outdated bill hint, 1: saved cart
    @Override
    public int getItemViewType(int position) {
      return (position == 0 && showOutdatedHint) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
      // Returns 0 for a null or empty list, so the hint row never appears alone.
      return carts != null && carts.size() > 0 ? carts.size() + headerCount() : 0;
    }

    /**
     * For cart items this is the cart index, which is also the item's cell index below the hint
     * row.
     */
    public int toDataPosition(int position) {
      return (getItemViewType(position) == 1)
          ? position - headerCount()
          : position;
    }

    private int headerCount() {
      return showOutdatedHint ? 1 : 0;
    }
  }


  /**
   * Gives each cart item a bottom gap and a left inset that grows with its column; the hint row
   * gets no offsets. With 3 columns and 30 px spacing, columns 0, 1 and 2 get 0, 10 and 20 px.
   */
  private static class SavedCartSpacingDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing, bottomSpacing, spanCount;
    private SavedCartAdapter adapter;

    private SavedCartSpacingDecoration(SavedCartAdapter adapter, int horizontalSpacing,
                                       int bottomSpacing, int spanCount) {
      this.adapter = adapter;
      this.horizontalSpacing = horizontalSpacing;
      this.bottomSpacing = bottomSpacing;
      this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      final int position = parent.getChildAdapterPosition(view);
      // Skips views that have no adapter position, for example views that are being removed.
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      if (adapter.getItemViewType(position) == 1) {
        int dataPosition = adapter.toDataPosition(position);
        if (dataPosition % spanCount > 0) {
          outRect.left = horizontalSpacing * (dataPosition % spanCount) / spanCount;
        }
        outRect.bottom = bottomSpacing;
      }
    }
  }

  /**
   * Uses the same rule as SavedCartSpacingDecoration, applied to the new-bill tile and the saved
   * bill tiles, while the hint row gets no offsets.
   */
  private static class BillSpacingDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing, bottomSpacing, spanCount;
    private BillAdapter adapter;

    private BillSpacingDecoration(BillAdapter adapter, int horizontalSpacing,
                                  int bottomSpacing, int spanCount) {
      this.adapter = adapter;
      this.horizontalSpacing = horizontalSpacing;
      this.bottomSpacing = bottomSpacing;
      this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      final int position = parent.getChildAdapterPosition(view);
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      if (adapter.getItemViewType(position) == 1 || adapter.getItemViewType(position) == 2) {
        int dataPosition = adapter.toDataPosition(position);
        if (dataPosition % spanCount > 0) {
          outRect.left = horizontalSpacing * (dataPosition % spanCount) / spanCount;
        }
        outRect.bottom = bottomSpacing;
      }
    }
  }
}
