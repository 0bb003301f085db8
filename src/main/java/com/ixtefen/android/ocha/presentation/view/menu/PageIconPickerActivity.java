/*
 * Lets the user name a page and pick one of twelve page icons in a six-column grid. An incoming
 * pageInfo, if present, pre-fills the name, selected icon and item count. Tapping an icon toggles
 * a single selection and redraws the affected cells. Done packs the name, page number and item
 * count into a PageInfo result and finishes.
 */
package com.ixtefen.android.ocha.presentation.view.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

public class PageIconPickerActivity extends KeyboardDismissActivity {
  PageIconHelper.PageInfo pageInfo;
  public EditText pageNameEditText;
  public RecyclerView iconRecyclerView;
  OcActionBar actionBar;
  private PageIconAdapter iconAdapter;
  /**
   * Zero-based adapter position of the chosen icon; -1 means none is chosen.
   */
  private int selectedPosition = -1;
  /**
   * Not edited here; carried from the incoming pageInfo into the result, and stays -1 when none
   * was given.
   */
  private int itemCount = -1;

  protected void setupViews() {
    actionBar.setActionLabel(R.string.oc_button_done);
    actionBar.setActionListener(new OcActionBar.ActionListener() {
      @Override
      public void onActionClick() {

        PageIconHelper.PageInfo result = new PageIconHelper.PageInfo();
        result.name = pageNameEditText.getText().toString();
        // Converts the zero-based position to a page number, so position 4 gives page 5 and no
        // selection gives 0.
        result.pageNumber = selectedPosition + 1;
        result.itemCount = itemCount;
        Intent data = new Intent();
        data.putExtra("PAGE_INFO", result);
        setResult(Activity.RESULT_OK, data);
        finish();
      }

      @Override
      public void onBackClick() {
        // Finishes without setResult, so the caller receives a cancelled result.
        finish();
      }
    });
    iconAdapter = new PageIconAdapter();
    GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
    iconRecyclerView.setLayoutManager(layoutManager);
    iconRecyclerView.setAdapter(iconAdapter);

    if (pageInfo != null) {
      itemCount = pageInfo.itemCount;
      if (!StringUtils.isEmpty(pageInfo.name)) {
        pageNameEditText.setText(pageInfo.name);
      }
      // Inverse of the Done mapping: page 5 selects position 4, and page 0 leaves nothing
      // selected.
      selectedPosition = pageInfo.pageNumber - 1;

    }
  }

  private View.OnClickListener onIconClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The tag holds the position set in bindIconViewHolder.
      int position = (int) v.getTag();
      // Tapping a new icon moves the selection and redraws the old cell; tapping the selected icon
      // clears it. With position 2 selected, tapping 5 redraws cells 2 and 5; tapping 5 again sets
      // -1 and redraws cell 5.
      if (position != selectedPosition) {
        int oldPosition = selectedPosition;
        selectedPosition = position;
        if (oldPosition != -1) {
          iconAdapter.notifyItemChanged(oldPosition);
        }
      } else {
        selectedPosition = -1;
      }
      iconAdapter.notifyItemChanged(position);

    }
  };

  private class PageIconViewHolder extends RecyclerView.ViewHolder {
    ImageView iconImage;
    ImageView selectorImage;

    public PageIconViewHolder(View itemView) {
      super(itemView);
      iconImage = (ImageView) itemView.findViewById(R.id.oc_page_icon_image);
      selectorImage = (ImageView) itemView.findViewById(R.id.oc_page_icon_selector);

    }
  }

  private class PageIconAdapter extends RecyclerView.Adapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createIconViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindIconViewHolder((PageIconViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
      // Fixed at twelve icons, so selectable page numbers run from 1 to 12.
      return 12;
    }

    public PageIconViewHolder createIconViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_page_label_icon, parent, false);
      view.setOnClickListener(onIconClickListener);
      return new PageIconViewHolder(view);
    }

    public void bindIconViewHolder(PageIconViewHolder viewHolder, int position) {
      viewHolder.iconImage.setImageResource(PageIconHelper.getPageIconDark(PageIconPickerActivity.this, position + 1));
      viewHolder.itemView.setTag(position);
      // The selector shows only on the cell matching selectedPosition, which is why clicks must
      // notify both changed cells.
      viewHolder.selectorImage.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
    }

  }
}
