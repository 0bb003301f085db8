/*
 * Lets the user pick one location node under a given parent and returns it to the calling screen.
 * setupViews builds the presenter, action bar and list, then asks LocationNodesPresenter for
 * nodes, which come back through showLoading, showNodes and showError. A tap stores the node in
 * selectedNode, marks its row and enables the action button; that button puts the node in the
 * result Intent under SELECTED_LOCATION_NODE and finishes. The adapter mixes String headers with
 * LocationNode rows in one list, so every position it reports counts the headers too.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.drag.BaseRecyclerAdapter;
import com.ixtefen.android.ocha.commonui.widget.DividerItemDecoration;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class LocationNodePickerActivity extends BaseOchaActivity implements LocationNodeListView {
   private LocationNodesPresenter presenter;
   /**
    * Caches views by resource id so the repeated lookups of the action bar, list and spinner skip
    * findViewById after the first time.
    */
   public Map<Integer, View> _$_findViewCache = (Map)(new LinkedHashMap());
   private LocationNodeAdapter adapter;
   /**
    * Shown as the action bar title; setupViews reads it once, so a value set after setup does not
    * appear.
    */
   protected String title = "";
   /**
    * Parent handed to the presenter together with parentType, and only sent when parentType is
    * non-zero.
    */
   protected String parentId;
   /**
    * Zero means no parent is set; setupViews then requests nothing and the list stays empty.
    */
   protected int parentType;
   /**
    * The chosen node: set by a tap, read when the result is built and when rows bind to restore
    * the radio mark; null until something is chosen.
    */
   protected LocationNode selectedNode;

   /**
    * Static route the action bar listener uses to reach the private setSelectedResult.
    */
   public static final void confirmSelection(LocationNodePickerActivity activity) {
      activity.setSelectedResult();
   }

   /**
    * Static route that lets the click listener reach the private adapter field; returns null
    * before setupViews creates it.
    */
   public static final LocationNodeAdapter getAdapter(LocationNodePickerActivity activity) {
      return activity.adapter;
   }

   /**
    * Builds the activity result from selectedNode; the node travels as a Serializable extra, so
    * the cast requires LocationNode to be Serializable.
    */
   private final void setSelectedResult() {
      if (this.selectedNode == null) {
         // With nothing chosen the result is 0, Activity.RESULT_CANCELED, and the screen stays
         // open.
         this.setResult(0);
      } else {
         Intent intent = new Intent();
         intent.putExtra("SELECTED_LOCATION_NODE", (Serializable)this.selectedNode);
         this.setResult(RESULT_OK, intent);
         this.finish();
      }
   }

   /**
    * Looks the view up with findViewById only on the first request; a missing view is not cached,
    * so later calls search again and keep returning null.
    */
   public View _$_findCachedViewById(int viewId) {
      Map cache = this._$_findViewCache;
      Object cached = cache.get(viewId);
      Object result = cached;
      if (cached == null) {
         View found = this.findViewById(viewId);
         if (found == null) {
            result = null;
         } else {
            cache.put(viewId, found);
            result = found;
         }
      }

      return (View)result;
   }

   @Override
   protected BasePresenter<?> getBasePresenter() {
      // Null until setupViews creates the presenter, and stays null when there is no activity
      // component.
      return this.presenter;
   }

   /**
    * Wires the whole screen, but only when an activity component exists; without one there is no
    * presenter, adapter or listener, and nodes are never loaded.
    */
   public void setupViews() {
      if (this.getActivityComponent() != null) {
         this.presenter = new LocationNodesPresenter((LocationNodeListView)this);
         // Injection has to come before loadNodes below, because the presenter's task getter
         // throws while its field is unset.
         this.getActivityComponent().inject(this.presenter);
         ((OcActionBar)this._$_findCachedViewById(R.id.oc_action_bar)).setTitle((CharSequence)this.title);
         ((OcActionBar)this._$_findCachedViewById(R.id.oc_action_bar)).setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
               LocationNodePickerActivity.confirmSelection(LocationNodePickerActivity.this);
            }

            @Override
            public void onBackClick() {
               LocationNodePickerActivity.this.finish();
            }
         });
         Context context = (Context)this;
         ((RecyclerView)this._$_findCachedViewById(R.id.oc_node_list)).setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(context)));
         ((RecyclerView)this._$_findCachedViewById(R.id.oc_node_list)).setHasFixedSize(true);
         DividerItemDecoration decoration = new DividerItemDecoration(context, 1);
         Drawable divider = ContextCompat.getDrawable(context, R.drawable.oc_line_divider);
         // Throws if the divider drawable cannot be loaded, instead of adding a decoration without
         // a divider.
         Intrinsics.checkNotNull(divider);
         decoration.setDivider(divider);
         ((RecyclerView)this._$_findCachedViewById(R.id.oc_node_list)).addItemDecoration((RecyclerView.ItemDecoration)decoration);
         // Created before loading starts, so showNodes finds an adapter to fill.
         this.adapter = new LocationNodeAdapter();
         ((RecyclerView)this._$_findCachedViewById(R.id.oc_node_list)).setAdapter((RecyclerView.Adapter)this.adapter);
         LocationNodeAdapter currentAdapter = this.adapter;
         if (currentAdapter != null) {
            currentAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener<Object>() {
               @Override
               public void onItemClick(Object data, int position) {
                  Intrinsics.checkNotNullParameter(data, "data");
                  // Header rows are plain Strings; tapping one leaves the selection and the action
                  // button unchanged.
                  if (data instanceof LocationNode) {
                     LocationNodePickerActivity.this.selectedNode = (LocationNode)data;
                     LocationNodePickerActivity.LocationNodeAdapter nodeAdapter = LocationNodePickerActivity.getAdapter(LocationNodePickerActivity.this);
                     if (nodeAdapter != null) {
                        // The position counts header rows as well, so it indexes the adapter's
                        // mixed list, not the node list.
                        nodeAdapter.setSelectedPosition(position);
                     }

                     ((OcActionBar)LocationNodePickerActivity.this._$_findCachedViewById(R.id.oc_action_bar)).setActionEnabled(true);
                  }
               }
            });
         }

         // Nodes are requested only for a non-zero parent type; whatever the type, the action
         // button is then disabled until a row is tapped.
         int type = this.parentType;
         if (type != 0) {
            LocationNodesPresenter nodesPresenter = this.presenter;
            if (nodesPresenter != null) {
               nodesPresenter.loadNodes(type, this.parentId);
            }
         }

         ((OcActionBar)this._$_findCachedViewById(R.id.oc_action_bar)).setActionEnabled(false);
      }
   }

   @Override
   public void showError(Throwable error) {
      Intrinsics.checkNotNullParameter(error, "e");
      MessageHelper.showError(error);
   }

   @Override
   public void showLoading(boolean loading) {
      // Uses View.VISIBLE (0) while loading and View.GONE (8) otherwise, so the hidden spinner
      // takes no layout space.
      FrameLayout spinner = (FrameLayout)this._$_findCachedViewById(R.id.oc_loading_spinner);
      byte visibility;
      if (loading) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      spinner.setVisibility(visibility);
   }

   @Override
   public void showNodes(List<? extends LocationNode> nodes) {
      Intrinsics.checkNotNullParameter(nodes, "notes");
      // Nodes that arrive when setupViews built no adapter are dropped.
      LocationNodeAdapter currentAdapter = this.adapter;
      if (currentAdapter != null) {
         currentAdapter.setItems(nodes);
      }

   }

   /**
    * Adapter over a mixed list in which String items are letter headers and LocationNode items are
    * selectable rows, told apart only by runtime type.
    */
   private final class LocationNodeAdapter extends BaseRecyclerAdapter<Object, RecyclerView.ViewHolder> {
      private final int headerViewType;
      private final int itemViewType;

      public LocationNodeAdapter() {
         super();
         this.headerViewType = 1;
         this.itemViewType = 2;
      }

      // Inserts a header letter before each run of nodes whose names start with the same character
      public final void setItems(List<? extends LocationNode> nodes) {
         // A null list leaves the current items as they are.
         if (nodes != null) {
            ArrayList items = new ArrayList();
            String header;
            int size;
            int index;
            // Groups by internalName when the app language is exactly "en" and by localName
            // otherwise; the row text is chosen separately through MessageHelper.isEnglish().
            if (Intrinsics.areEqual("en", OchaApp.getInstance().getLanguage())) {
               size = nodes.size();

               for(index = 0; index < size; ++index) {
                  // Only neighbours are compared, case-sensitively, so the input should be sorted:
                  // Hanoi, Hue, Da Nang gives H, Hanoi, Hue, D, Da Nang, while Hanoi, Da Nang, Hue
                  // repeats the H header. Every name must be non-empty, because charAt(0) is read.
                  if (index == 0 || ((LocationNode)nodes.get(index - 1)).internalName.charAt(0) != ((LocationNode)nodes.get(index)).internalName.charAt(0)) {
                     header = ((LocationNode)nodes.get(index)).internalName;
                     Intrinsics.checkNotNullExpressionValue(header, "data[i].internalName");
                     header = header.substring(0, 1);
                     Intrinsics.checkNotNullExpressionValue(header, "this as java.lang.String…ing(startIndex, endIndex)");
                     items.add(header);
                  }

                  items.add(nodes.get(index));
               }
            } else {
               size = nodes.size();

               for(index = 0; index < size; ++index) {
                  if (index == 0 || ((LocationNode)nodes.get(index - 1)).localName.charAt(0) != ((LocationNode)nodes.get(index)).localName.charAt(0)) {
                     header = ((LocationNode)nodes.get(index)).localName;
                     Intrinsics.checkNotNullExpressionValue(header, "data[i].localName");
                     header = header.substring(0, 1);
                     Intrinsics.checkNotNullExpressionValue(header, "this as java.lang.String…ing(startIndex, endIndex)");
                     items.add(header);
                  }

                  items.add(nodes.get(index));
               }
            }

            this.setItems((Collection)items);
         }

      }

      @Override
      public int getItemViewType(int position) {
         // Any String is a header; every other item, including each LocationNode, is a selectable
         // row.
         Object item = this.getItem(position);
         int viewType;
         if (item instanceof String) {
            viewType = this.headerViewType;
         } else {
            viewType = this.itemViewType;
         }

         return viewType;
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         Intrinsics.checkNotNullParameter(holder, "holder");
         super.onBindViewHolder(holder, position);
         // Holders are matched by class, so onCreateViewHolder must return a HeaderViewHolder
         // exactly for the String positions.
         if (holder instanceof HeaderViewHolder) {
            String headerText = (String)this.getItem(position);
            ((HeaderViewHolder)holder).getTitleView().setText((CharSequence)headerText);
         } else {
            LocationNode node = (LocationNode)this.getItem(position);
            // While no position is marked, the row whose id equals selectedNode's id claims the
            // mark as it binds, so a node chosen before the list loads shows as selected; only the
            // first matching row to bind takes it.
            if (this.getSelectedPosition() == -1) {
               String nodeId = node.id;
               LocationNode selected = LocationNodePickerActivity.this.selectedNode;
               Object selectedId;
               if (selected == null) {
                  selectedId = null;
               } else {
                  selectedId = selected.id;
               }

               if (Intrinsics.areEqual(nodeId, selectedId)) {
                  this.setSelectedPosition(position);
               }
            }

            ((ItemViewHolder)holder).getTitleView().setText((CharSequence)(MessageHelper.isEnglish() ? node.internalName : node.localName));
            ((ItemViewHolder)holder).getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, position == this.getSelectedPosition() ? R.drawable.oc_element_ic_radio_button_selected : 0, 0);
            ((ItemViewHolder)holder).getTitleView().setTextColor(ContextCompat.getColor(((ItemViewHolder)holder).getTitleView().getContext(), R.color.oc_text_dark));
            holder.itemView.setTag(position);
         }

      }

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         Intrinsics.checkNotNullParameter(parent, "parent");
         RecyclerView.ViewHolder holder;
         // Any view type other than the row type gets a header holder.
         if (viewType == this.itemViewType) {
            holder = new ItemViewHolder(this.inflateClickable(R.layout.ocha_item_list_picker, parent));
         } else {
            holder = new HeaderViewHolder(this.inflateClickable(R.layout.ocha_item_list_header, parent));
         }

         return holder;
      }

      public final class HeaderViewHolder extends RecyclerView.ViewHolder {
         private OcTextView titleView;

         public HeaderViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View label = itemView.findViewById(R.id.oc_header_label);
            Intrinsics.checkNotNullExpressionValue(label, "itemView.findViewById(R.id.oc_header_label)");
            this.titleView = (OcTextView)label;
         }

         public final OcTextView getTitleView() {
            return this.titleView;
         }
      }

      /**
       * The holder's text view carries the radio mark as its right-hand drawable on the selected
       * position.
       */
      public final class ItemViewHolder extends RecyclerView.ViewHolder {
         private OcTextView titleView;

         public ItemViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View title = itemView.findViewById(R.id.oc_text_item_title);
            Intrinsics.checkNotNullExpressionValue(title, "itemView.findViewById(R.id.oc_text_item_title)");
            this.titleView = (OcTextView)title;
         }

         public final OcTextView getTitleView() {
            return this.titleView;
         }
      }
   }
}
