/*
 * Shows modifier sets as rows labelled with their enabled option names, and tracks which set
 * client ids are selected. When editable is true, rows use the edit layout and the left drawable
 * toggles selection. A row tap goes to the listener first and toggles only when there is no
 * listener or the listener returns false. setOptions replaces the sets and the selection, and
 * getSelectedIds exposes the live set.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcDrawableTextView;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ModifierOptionAdapter extends RecyclerView.Adapter<ModifierOptionAdapter.OptionViewHolder>{

    private OptionClickListener listener;
    /**
     * Selected set client ids. getSelectedIds returns this set without copying, so callers see it
     * and can change it.
     */
    private HashSet<String> selectedIds = new HashSet<>();
    private List<ModifierSet> options = new ArrayList<>();
    private boolean editable = false;

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOptionHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        bindOption(holder, position);
    }

    public interface OptionClickListener {
        /**
         * enable is the state the row would take; returning true stops the adapter from toggling
         * it.
         */
        boolean onOptionClick(ModifierSet set, boolean enable);
    }

    public ModifierOptionAdapter(OptionClickListener listener, boolean editable) {
        this.listener = listener;
        this.editable = editable;
    }

    public OptionViewHolder createOptionHolder(ViewGroup parent, int viewType) {
        final OcDrawableTextView itemView;
        // Both layouts' roots are cast to OcDrawableTextView, and each must contain
        // oc_text_selection_name.
        if (editable) {
            itemView = (OcDrawableTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_modifier_option_edit, parent, false);
        } else {
            itemView = (OcDrawableTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_modifier_option_selection, parent, false);
        }
        final OptionViewHolder holder = new OptionViewHolder(itemView);
        if (editable) {
            itemView.setLeftListener(new OcDrawableTextView.OnDrawableClickListener() {
                @Override
                public void onClick(View view) {
                    // The position comes from the tag set in bindOption, since listeners are
                    // attached once per holder.
                    ModifierSet modifierSet = options.get((Integer) view.getTag());
                    boolean modifierSeted = selectedIds.contains(modifierSet.clientId);
                    if (modifierSeted) {
                        selectedIds.remove(modifierSet.clientId);
                    } else {
                        selectedIds.add(modifierSet.clientId);
                    }
                    holder.nameView.setSelected(!modifierSeted);
                }
            });
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifierSet modifierSet = options.get((Integer) v.getTag());
                boolean modifierSeted = selectedIds.contains(modifierSet.clientId);
                // Example: in ModifierOptionActivity's editable list the listener returns true, so
                // a row tap opens the editor and leaves the selection unchanged.
                if (listener == null || !listener.onOptionClick(modifierSet, !modifierSeted)) {
                    if (modifierSeted) {
                        selectedIds.remove(modifierSet.clientId);
                    } else {
                        selectedIds.add(modifierSet.clientId);
                    }
                    holder.nameView.setSelected(!modifierSeted);
                }
            }
        });
        return holder;
    }

    public void bindOption(OptionViewHolder holder, int position) {
        ModifierSet modifierSet = options.get(position);
        holder.nameView.setText(formatOption(modifierSet, holder.itemView.getContext()));
        holder.nameView.setSelected(selectedIds.contains(modifierSet.clientId));
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public void setOptions(List<ModifierSet> items, Collection<String> selectedIds) {
        // When both are null nothing changes and no refresh happens. A null list keeps the current
        // sets, and a null collection keeps the current selection.
        if (items == null && selectedIds == null) return;
        if (items != null) {
            this.options.clear();
            this.options.addAll(items);
        }
        if (selectedIds != null) {
            this.selectedIds.clear();
            this.selectedIds.addAll(selectedIds);
        }
        notifyDataSetChanged();
    }

    public HashSet<String> getSelectedIds() {
        return selectedIds;
    }

    private String formatOption(ModifierSet modSet, Context context) {
        // The set's enabled option names follow its name; the empty label stands for a set
        // without options.
        StringBuilder optionNames = new StringBuilder();
        if (modSet.options != null) {
            for (ModifierOption option : modSet.options) {
                if (option.enabled) {
                    if (optionNames.length() > 0) {
                        optionNames.append(", ");
                    }
                    optionNames.append(option.name);
                }
            }
        }
        // Example: a set Size with enabled options S and L and a disabled option M gives "Size: S,
        // L".
        if (optionNames.length() > 0) {
            return modSet.name + ": " + optionNames;
        }
        return modSet.name + ": " + context.getString(R.string.oc_label_empty);
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public OptionViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.oc_text_selection_name);
        }
    }
}
