/*
 * Shows email addresses as selectable squares for one email purpose. Tapping a square flips that
 * purpose's bit on the shared Email object and reports the change to the listener. setEmailPurpose
 * must be called before binding, and setListener before holders are created, or taps are ignored.
 */
package com.ixtefen.android.ocha.presentation.view.selection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.domain.interactor.enumdata.EmailPurposeMask;
import com.ixtefen.android.ocha.domain.interactor.setting.Email;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

public class SquareSelectionAdapter extends RecyclerView.Adapter<SquareSelectionAdapter.SelectionViewHolder> {

    /**
     * The adapter keeps its own list, but the Email objects are the caller's, so toggles change
     * the caller's objects.
     */
    private List<Email> items = new ArrayList<>();
    private EmailPurposeMask emailPurpose;
    private OnTagChangedListener listener;

    @Override
    public SelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_selection_square, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectionViewHolder holder, int position) {
        final Email data = items.get(position);
        holder.nameText.setText(data.address);
        // For example, purposes 0b0101 with purpose id 0b0100 gives 0b0100 > 0, so the square
        // shows as selected.
        holder.itemView.setSelected((data.purposes & emailPurpose.id) > 0);
        holder.itemView.setTag(R.id.oc_tag_data, data);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<Email> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setEmailPurpose(EmailPurposeMask emailPurpose) {
        this.emailPurpose = emailPurpose;
    }

    public void setListener(OnTagChangedListener listener) {
        this.listener = listener;
    }

    class SelectionViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        SelectionViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.oc_text_selection_name);

            // The listener is read once, when the holder is built; a listener set later never
            // reaches holders that already exist.
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Email data = (Email) v.getTag(R.id.oc_tag_data);
                        if (data != null) {
                            // Toggle the purpose bit on the tapped email
                            if (v.isSelected()) {
                                // Clearing with &= ~id turns 0b0101 into 0b0001 for id 0b0100; the
                                // view's selected state is left unchanged here.
                                data.purposes &= ~emailPurpose.id;
                            } else {
                                data.purposes |= emailPurpose.id;
                            }
                            listener.onTagChanged(data);
                        }
                    }
                });
            }
        }
    }

    public interface OnTagChangedListener {
        void onTagChanged(Email email);
    }
}
