/*
 * Shows a fixed list of strings, marks the selected one with a radio icon, and returns the tapped
 * index as the activity result. setupViews wires the action bar, the hint and the list from the
 * title, hint, flag, options and initialSelection fields, so those fields and the three views must
 * be set before it runs. Tapping a row other than the selected one stores the index and finishes
 * with RESULT_OK. Tapping the already-selected row does nothing. With showBackNav on, the window
 * is not dimmed behind, the bar shows a back icon, and finishing slides the screen out to the
 * right.
 */
package com.ixtefen.android.ocha.presentation.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.DividerItemDecoration;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ochapos.vn.R;

import java.util.ArrayList;

/**
 * Util activity for picking an option from a list of fixed options.
 */
public class OptionPickerActivity extends BaseOchaActivity {
    /**
     * Title for the list's action bar
     */
    String title;

    /**
     * Text shown under the action bar. It is used only when showRoleHint is false and the hint is
     * not empty; otherwise the hint view is hidden.
     */
    String hint;

    /**
     * One flag drives three things: the back icon, no dimming behind the window, and the slide-out
     * exit animation.
     */
    boolean showBackNav = false;

    /**
     * This takes precedence over hint. When true, the role-hint string is shown with the
     * permission-settings URL formatted into it.
     */
    boolean showRoleHint = false;

    /**
     * A list of options
     */
    ArrayList<String> options;

    /**
     * The initially selected position in the option list.
     */
    int initialSelection;

    OcActionBar actionBar;
    OcTextView hintTextView;

    RecyclerView recyclerView;
    private OptionAdapter adapter;

    /**
     * Removes the dimming behind the window when shown with back navigation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (showBackNav) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    void setupViews() {
        actionBar.setTitle(title);
        if (showBackNav) {
            actionBar.setNavIcon(R.drawable.oc_element_icon_nav_back);
        }
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onBackClick() {
                // Back simply finishes with no result set, so the caller sees no RESULT_OK.
                finish();
            }

            @Override
            public void onActionClick() {

            }
        });
        if (showRoleHint) {
            hintTextView.setText(String.format(getString(R.string.oc_label_role_hint), ServerUrls.EnvUrls.permissionSettingUrl));
            hintTextView.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(hint)) {
            hintTextView.setVisibility(View.GONE);
        } else {
            hintTextView.setText(hint);
            hintTextView.setVisibility(View.VISIBLE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list neither scrolls nested nor changes size, because options is read as it stands
        // and never altered here.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1, false);
        dividerItemDecoration.setDivider(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new OptionAdapter();
        // This is set before setAdapter so the first bind already marks the initial row. An index
        // outside the options list marks no row.
        adapter.selectedPosition = initialSelection;
        recyclerView.setAdapter(adapter);
    }

    private void returnSelection() {
        Intent result = new Intent();
        // The result carries the index into options, not the option text.
        result.putExtra("SELECTED_OPTION", adapter.getSelectedPosition());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition override comes after super.finish so it applies to this exit: no enter
        // animation, and this screen slides out to the right.
        if (showBackNav) {
            overridePendingTransition(0, R.anim.oc_slide_out_right);
        }
    }

    private class OptionAdapter extends RecyclerView.Adapter<OptionViewHolder> {
        /**
         * Starts at 0 but is overwritten in setupViews with initialSelection.
         */
        private int selectedPosition = 0;

        @Override
        public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_list_picker, parent, false);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View itemView) {
                    // The tag is the position stored by onBindViewHolder, so it refers to the row
                    // as last bound.
                    int position = (int) itemView.getTag();
                    selectPosition(position);
                }
            });
            return new OptionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(OptionViewHolder holder, int position) {
            holder.titleTextView.setText(options.get(position));
            // Both branches set the drawables because recycled views may still carry the radio
            // icon from another row.
            if (selectedPosition == position) {
                holder.titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.oc_element_ic_radio_button_selected, 0);
            } else {
                holder.titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void selectPosition(int position) {
            // Re-tapping the selected row leaves the screen open. There is no notifyItemChanged,
            // because returnSelection finishes the activity right away.
            if (selectedPosition != position) {
                selectedPosition = position;
                returnSelection();
            }
        }
    }

    private static class OptionViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;

        public OptionViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.oc_text_item_title);
        }
    }
}
