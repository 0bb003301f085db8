/*
 * Backs a RecyclerView that lists a modifier set's enabled options, followed by one extra row for
 * adding a new option. setOptions loads the list. Option rows write name and price edits straight
 * into their ModifierOption. The add row builds a new option with the next sequence number. Each
 * change is reported through OptionChangeListener. Rows find their option by adapter position, so
 * the option list and the trailing add row must stay in step with the notify calls.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierOption;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.view.item.ItemPriceView;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ModifierOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Lets the owner mirror each edit; a removed option arrives with enabled already set to false.
     */
    protected interface OptionChangeListener {

        public void onOptionChanged(ModifierOption modifierOption);

        public void onOptionAdded(ModifierOption modifierOption);

        public void onOptionRemoved(ModifierOption modifierOption);
    }

    private boolean editable = true;

    /**
     * Copied onto each new option as its modifier set client id.
     */
    private String clientId;

    /**
     * Holds only enabled options; its size is also the adapter position of the add row.
     */
    private List<ModifierOption> options = new ArrayList<>();

    private OptionChangeListener listener;

    /**
     * Highest sequence seen so far, disabled options included, so new options are numbered after
     * all of them.
     */
    private int maxSequence = 0;

    public ModifierOptionsAdapter(String clientId, boolean editable, OptionChangeListener listener) {
        this.editable = editable;
        this.clientId = clientId;
        this.listener = listener;
    }

    public List<ModifierOption> getOptions() {
        return options;
    }

    /**
     * Replaces the shown list but counts every incoming option toward maxSequence. For example,
     * sequences 1, 3 (disabled) and 2 show two rows and set maxSequence to 3, so the next added
     * option gets 4.
     */
    public void setOptions(List<ModifierOption> optionList) {
        this.options.clear();
        for (ModifierOption option : optionList) {
            if (option.enabled) this.options.add(option);
            if (option.sequence > maxSequence) maxSequence = option.sequence;
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is an option row inflated as an ItemPriceView; any other type is the add row.
        if (viewType == 0) // options
        {
            ItemPriceView view = (ItemPriceView) LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_edit_price, parent, false);
            return new OptionViewHolder(view);
        } else // add options button
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_edit_price_add, parent, false);
            return new AddOptionViewHolder(view);
        }
    }


    /**
     * Rebinds a possibly recycled row. The old name watcher is detached before the name is set, so
     * filling in this option's name does not fire the previous binding's watcher.
     */
    private void bindOptionViewHolder(final OptionViewHolder holder) {
        holder.nameEditText.removeTextChangedListener(holder.nameWatcher);
        holder.priceEditText.initTouchAndFocusListeners();

        // The position is read from the holder, because only the holder is passed in.
        int pos = holder.getAdapterPosition();
        final ModifierOption option = options.get(pos);
        holder.rowView.setPriceName(option.name);
        holder.rowView.setPrice(option.price);

        holder.rowView.setEventListener(new ItemPriceView.OnEventListener() {
            @Override
            public void onEvent() {
                // delete operation
                int pos = holder.getAdapterPosition();
                AppLog.logInfo("ModifierOptionsAdapter->bindNormalViewHolder->onRequestDelete position:%d  before delete list.size:%d", pos, options.size());
                // The position is re-read at click time and may be -1 or stale after other
                // removals, so out-of-range values are ignored.
                if (pos < 0 || pos >= options.size()) return;
                ModifierOption removed = options.remove(pos);
                removed.enabled = false;
                if (listener != null) listener.onOptionRemoved(removed);
                // A full refresh rebinds every row, so the remaining holders and the add row pick
                // up their shifted positions.
                notifyDataSetChanged();
            }
        });

        holder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // update content operation
                ModifierOption opt = options.get(holder.getAdapterPosition());
                // The stored price is whatever the row view parses from its price input, not the
                // raw Editable text.
                opt.price = holder.rowView.getPrice();
                if (listener != null) listener.onOptionChanged(opt);
            }
        };
        holder.priceEditText.setExternalWatcher(holder.priceWatcher);

        holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // update content operation
                ModifierOption opt = options.get(holder.getAdapterPosition());
                // Names are trimmed before they are stored, while the field keeps the untrimmed
                // text.
                String name = s.toString().trim();
                opt.name = name;
                if (listener != null) listener.onOptionChanged(opt);
            }
        };
        holder.nameEditText.addTextChangedListener(holder.nameWatcher);
    }

    /**
     * Each click builds one new option from the add row's inputs and appends it just before the
     * add row.
     */
    private void bindAddViewHolder(final AddOptionViewHolder holder) {
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = holder.nameEdit.getText().toString();
                if (StringUtils.isBlank(name)) {
                    // A blank name falls back to a numbered label built from the current option
                    // count; with two options shown, the label gets 2.
                    name =  holder.nameEdit.getContext().getString(R.string.oc_label_option_x, options.size());
                }
                ModifierOption option = new ModifierOption(name);
                option.modSetClientId = clientId;
                // An empty price field stores zero instead of asking the field to parse nothing.
                if (holder.priceEdit.getText().length() == 0) {
                    option.price = BigDecimal.ZERO;
                } else {
                    option.price = holder.priceEdit.getPrice();
                }
                // Incrementing before use keeps sequences unique and increasing; with maxSequence
                // at 3, the new option gets 4.
                maxSequence++;
                option.sequence = maxSequence;

                // reset then add option directly to view
                holder.nameEdit.setText("");
                holder.priceEdit.setText("");
                options.add(option);
                if (listener != null) listener.onOptionAdded(option);
                // The new option takes the old add-row index; with three options it is inserted at
                // 3 and the add row moves to 4.
                notifyItemInserted(options.size() - 1);
            }
        });

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            bindOptionViewHolder((OptionViewHolder) holder);
        } else {
            bindAddViewHolder((AddOptionViewHolder) holder);
        }
    }


    @Override
    public int getItemCount() {
        // One extra row for the add button after every option.
        return options.size() + 1;
    }

    @Override
    public int getItemViewType(int pos) {
        // Only the last position is the add row; with three options, positions 0 to 2 return 0 and
        // position 3 returns 1.
        if (pos == options.size())
            return 1;
        return 0;
    }


    /**
     * Caches the row's inner inputs and the watchers currently attached to them, so a rebind can
     * detach or replace them.
     */
    private static class OptionViewHolder extends RecyclerView.ViewHolder {
        ItemPriceView rowView;
        EditText nameEditText;
        OcPriceEditText priceEditText;
        TextWatcher priceWatcher = null;
        TextWatcher nameWatcher = null;

        public OptionViewHolder(ItemPriceView row) {
            super(row);
            rowView = row;
            nameEditText = rowView.nameInput;
            priceEditText = rowView.priceInput;
        }
    }

    private static class AddOptionViewHolder extends RecyclerView.ViewHolder {
        OcEditText nameEdit;
        OcPriceEditText priceEdit;
        Button addButton;

        public AddOptionViewHolder(View view) {
            super(view);
            nameEdit = (OcEditText) view.findViewById(R.id.oc_edit_price_name);
            priceEdit = (OcPriceEditText) view.findViewById(R.id.oc_edit_price);
            addButton = (Button) view.findViewById(R.id.oc_btn_add);

            // New option names are capped at 255 characters.
            nameEdit.setMaxInputLength(255);
        }
    }


}
