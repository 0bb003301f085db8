/*
 * A view that shows the modifier sets for an item and writes the user's choice back into
 * item.modSets. setItem gathers the ids of sets that are both enabled and active, and passes them
 * with item.pendingUpdates to a ModifierOptionAdapter. The list is shown only when pendingUpdates
 * is non-empty. The edit button, debounced to 1 second, sends the adapter's selected ids to the
 * listener, and syncModifierSets applies them to the item. setItem must be called first, since the
 * other methods return early while item is null.
 */
package com.ixtefen.android.ocha.presentation.view.item.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.DividerItemDecoration;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSetItem;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierOptionAdapter;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ModifierItemView extends LinearLayout {
    private OcTextView editButton;
    private RecyclerView modifierRecyclerView;
    private ModifierOptionAdapter adapter;
    private ModifierItemListener listener;
    private Item item;
    private Context context;
    /**
     * Time of the last accepted edit click, used for a 1000 ms debounce.
     */
    private long lastClickTime = 0L;

    public interface ModifierItemListener {
        void onModifierSetsSelected(HashSet<String> selectedIds);
    }

    public ModifierItemView(Context context) {
        this(context, null);
    }

    public ModifierItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModifierItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        inflate(context, R.layout.ocha_view_modifier_item, this);
        setOrientation(LinearLayout.VERTICAL);
        setDividerDrawable(getResources().getDrawable(R.drawable.oc_line_divider));
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        bindViews();
    }

    public void setItem(Item item) {
        this.item = item;
        collectActiveModifierSets();
    }

    /**
     * Example: sets a (enabled, active), b (enabled, inactive) and c (disabled, active) yield {a}.
     */
    private void collectActiveModifierSets() {
        if (item == null) {
            return;
        }
        HashSet<String> modifierSetIds = new HashSet<>();
        if (item.modSets != null) {
            for (ModifierSetItem setItem : item.modSets) {
                if (setItem.enabled && setItem.isActive) {
                    modifierSetIds.add(setItem.modSetClientId);
                }
            }
        }
        setModifierSetList(modifierSetIds);
    }

    /**
     * With null or empty pendingUpdates the list is hidden and the adapter keeps whatever options
     * it had before.
     */
    public void setModifierSetList(HashSet<String> activeModifierSetIds) {
        if (item == null) {
            return;
        }
        if ((item.pendingUpdates != null) && (!item.pendingUpdates.isEmpty())) {
            modifierRecyclerView.setVisibility(VISIBLE);
            adapter.setOptions(item.pendingUpdates, activeModifierSetIds);
        } else {
            modifierRecyclerView.setVisibility(GONE);
        }
    }

    /**
     * Does nothing unless pendingUpdates is non-empty. The selection source is the adapter, not
     * the listener.
     */
    public void syncModifierSets() {
        if (item == null) {
            return;
        }

        if (item.pendingUpdates != null && item.pendingUpdates.size() > 0) {
            HashSet<String> modifierSetIds = adapter.getSelectedIds();
            List<ModifierSetItem> itemModifierSetList = item.modSets;

            // With no existing sets, one new active, enabled set is created per selected id,
            // linked by item.clientId. With nothing selected, modSets is left null or empty.
            if ((itemModifierSetList == null) || itemModifierSetList.isEmpty()) {
                if (modifierSetIds != null && !modifierSetIds.isEmpty()) {
                    itemModifierSetList = new ArrayList<>();
                    item.modSets = itemModifierSetList;
                    for (String newSetId : modifierSetIds) {
                        ModifierSetItem setItem = new ModifierSetItem(newSetId);
                        setItem.isActive = true;
                        setItem.enabled = true;
                        setItem.itemClientId = item.clientId;
                        itemModifierSetList.add(setItem);
                    }
                }
            } else {
                // An empty selection deactivates every set but leaves the enabled flags alone.
                if (modifierSetIds == null || modifierSetIds.isEmpty()) {
                    for (ModifierSetItem setItem : itemModifierSetList) {
                        setItem.isActive = false;
                    }
                } else {
                    for (ModifierSetItem setItem : itemModifierSetList) {
                        // Matched ids are removed from the set returned by getSelectedIds, so only
                        // new ids remain for the loop below. For example, existing {a, b} with
                        // selected {b, c} leaves a inactive, makes b active and appends c.
                        if (modifierSetIds.remove(setItem.modSetClientId)) {
                            setItem.isActive = true;
                            setItem.enabled = true;
                        } else {
                            // Sets that were not chosen are kept and marked enabled, only
                            // inactive.
                            setItem.isActive = false;
                            setItem.enabled = true;
                        }
                    }
                    for (String newSetId : modifierSetIds) {
                        ModifierSetItem setItem = new ModifierSetItem(newSetId);
                        setItem.isActive = true;
                        setItem.enabled = true;
                        setItem.itemClientId = item.clientId;
                        itemModifierSetList.add(setItem);
                    }
                }
            }
        }
    }

    public void setModifierItemListener(ModifierItemListener listener) {
        this.listener = listener;
    }

    private void bindViews() {
        editButton = (OcTextView) findViewById(R.id.oc_btn_edit_modifier);
        modifierRecyclerView = (RecyclerView) findViewById(R.id.oc_recyclerview_item_modifier);

        DividerItemDecoration divider = new DividerItemDecoration(context, 1,
            false);
        divider.setDivider(ContextCompat.getDrawable(context, R.drawable.oc_line_divider));
        modifierRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        modifierRecyclerView.addItemDecoration(divider);

        adapter = new ModifierOptionAdapter(null, false);
        modifierRecyclerView.setAdapter(adapter);

        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks within 1000 ms of the last accepted one, or before an item is set, are
                // ignored.
                if ((item == null) || (SystemClock.elapsedRealtime() - lastClickTime < 1000L)) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                if (listener != null && adapter != null) {
                    listener.onModifierSetsSelected(adapter.getSelectedIds());
                }
            }
        });
    }
}
