/*
 * Lists failed printing requests and lets the user retry or discard them one at a time or all at
 * once. On back, it returns how many are still waiting for a retry. initViews creates and injects
 * the presenter, wires the buttons, sets up the list, then subscribes to the printing monitor
 * before loading. The presenter reports back through setLoading, showRequests and removeRequests.
 * The adapter keeps requests in an insertion-ordered map keyed by id, with a list copy used for
 * positions. A print count other than 0 marks a row whose retry was asked for. That mark controls
 * the row's status, its icons and the count returned on back.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.PrintingRequestUIData;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.FailedPrintingRequestPresenter;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PendingPrintQueueActivity extends BaseOchaActivity
        implements FailedPrintingRequestView {
    /**
     * Null until initViews runs. getBasePresenter and the adapter's click handlers read it, so
     * initViews must come first.
     */
    private FailedPrintingRequestPresenter mPresenter;

    private ArrayList<String> selectedIds = new ArrayList<>();

    private PrintRequestAdapter adapter = new PrintRequestAdapter();

    /**
     * Maps a view id to its view. findCachedViewById fills it lazily on the first successful
     * lookup.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Static accessor that the adapter's per-row click handlers use to reach the presenter of the
     * activity passed in.
     */
    public static final FailedPrintingRequestPresenter getPresenter(PendingPrintQueueActivity activity) {
        return activity.mPresenter;
    }

    public void initViews() {
        mPresenter = new FailedPrintingRequestPresenter(this);
        // Injection happens before subscribeToPrintingMonitor and loadFailedPrintingRequests
        // below, so the presenter is not used before its dependencies are set.
        getActivityComponent().inject(mPresenter);
        ((ImageView) findCachedViewById(R.id.oc_btn_back)).setOnClickListener(view -> onBackClicked(view));
        ((OcTextView) findCachedViewById(R.id.oc_btn_discard_all)).setOnClickListener(view -> onDiscardAllClicked(view));
        ((OcTextView) findCachedViewById(R.id.oc_btn_retry_all)).setOnClickListener(view -> onRetryAllClicked(view));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ((RecyclerView) findCachedViewById(R.id.oc_pending_queue)).setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.oc_line_divider);
        // Fails at once with a NullPointerException if the divider drawable cannot be resolved,
        // instead of handing null to setDrawable.
        Objects.requireNonNull(dividerDrawable);
        divider.setDrawable(dividerDrawable);
        ((RecyclerView) findCachedViewById(R.id.oc_pending_queue)).addItemDecoration(divider);
        ((RecyclerView) findCachedViewById(R.id.oc_pending_queue)).setAdapter(adapter);
        // Subscribing before loading means monitor updates that arrive while the first load is
        // running are not missed.
        mPresenter.subscribeToPrintingMonitor();
        mPresenter.loadFailedPrintingRequests();
    }

    /**
     * Returns RESULT_OK with the number of requests whose print status is still 0, so the
     * caller can refresh its badge.
     */
    private final void onBackClicked(View view) {
        Intent intent = new Intent();
        // Counts only rows whose print count is 0. For example, three rows with one retried gives
        // 2.
        intent.putExtra("FAILED_PRINTING_COUNT", adapter.countUnprinted());
        setResult(RESULT_OK, intent);
        finish();
    }

    private final void onDiscardAllClicked(View view) {
        // Nothing is discarded until the user confirms. The negative button only closes the
        // dialog.
        MessageHelper.showImmersiveDialog(new MaterialDialog.Builder(this)
                .content((int) R.string.oc_confirm_to_discard_all_printing).positiveText((int) R.string.oc_button_discard).negativeText((int) R.string.oc_button_cancel).onPositive((dialog, which) -> confirmDiscardAll(dialog, which)).onNegative((dialog, which) -> dismissDialog(dialog, which)).build());
    }

    private final void confirmDiscardAll(MaterialDialog materialDialog, DialogAction it) {
        materialDialog.dismiss();
        // The ids are copied into a new list because keySet is a live view of the map. The copy
        // keeps the list sent to the presenter from changing when removeByIds later removes those
        // ids from the map.
        ArrayList<String> list = new ArrayList<>();
        list.addAll(adapter.getRequestMap().keySet());
        mPresenter.discardFailedPrintingRequests(list);
    }

    private static final void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    private final void onRetryAllClicked(View view) {
        // selectAll runs first so every row at once shows its status, disables its icons and gets
        // print count 1. After this, countUnprinted reports 0 until new data arrives.
        adapter.selectAll();
        ArrayList<String> list = new ArrayList<>();
        list.addAll(adapter.getRequestMap().keySet());
        // Applies CollectionsKt.sort to the id list before it is handed to the presenter.
        kotlin.collections.CollectionsKt.sort(list);
        // The ids therefore reach the presenter in natural String order rather than list order.
        // For example, ids b then a are sent as a, b.
        mPresenter.retryFailedPrintingRequests(list);
    }

    @Override // com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity
    protected BasePresenter<FailedPrintingRequestView> getBasePresenter() {
        return mPresenter;
    }

    @Override // com.ixtefen.android.ocha.presentation.view.setting.FailedPrintingRequestView
    public void setLoading(boolean loading) {
        // GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
        findCachedViewById(R.id.oc_tab_failed_printing_spinner).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override // com.ixtefen.android.ocha.presentation.view.setting.FailedPrintingRequestView
    public void showRequests(List<PrintingRequestUIData> list) {
        // Replaces every row and also leaves selection mode.
        adapter.setData(list);
    }

    @Override // com.ixtefen.android.ocha.presentation.view.setting.FailedPrintingRequestView
    public void removeRequests(List<String> list) {
        adapter.removeByIds(list);
    }

    /**
     * Holds the rows for the list. requestsById is the source of truth, and mItems is rebuilt from
     * it after each change so positions match map order.
     */
    private final class PrintRequestAdapter extends RecyclerView.Adapter {
        /**
         * Insertion-ordered, so rows appear in the order the data was received. A repeated id
         * overwrites the value but keeps its first position.
         */
        private final LinkedHashMap<String, PrintingRequestUIData> requestsById = new LinkedHashMap<>();
        /**
         * Holds the same objects as the map's values, so setPrintCount on a map value also shows
         * in mItems.
         */
        private final ArrayList<PrintingRequestUIData> mItems = new ArrayList<>();
        /**
         * Set by selectAll. Cleared by setData and removeByIds.
         */
        private boolean selectionMode;

        public PrintRequestAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
            return createRequestViewHolder(group, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates PrintRequestViewHolder
            // instances.
            bindViewHolder((PrintRequestViewHolder) holder, position);
        }

        /**
         * Returns the live map, not a copy. Callers that keep the ids copy them into a new list
         * first.
         */
        public final LinkedHashMap<String, PrintingRequestUIData> getRequestMap() {
            return this.requestsById;
        }

        public final void setData(List<PrintingRequestUIData> list) {
            this.requestsById.clear();
            for (PrintingRequestUIData printingRequestUIData : list) {
                // With ids a, b, a, the map ends up with two entries: a, holding the second a's
                // data, then b.
                this.requestsById.put(printingRequestUIData.getId(), printingRequestUIData);
            }
            this.selectionMode = false;
            this.mItems.clear();
            this.mItems.addAll(this.requestsById.values());
            notifyDataSetChanged();
        }

        /**
         * Ids that are not present are ignored. Removing rows also leaves selection mode, which
         * turns the retry and discard icons back on for rows with no retry in progress.
         */
        public final void removeByIds(List<String> ids) {
            this.selectionMode = false;
            for (String id : ids) {
                // Removes through the map only. mItems is then rebuilt below, so the map and the
                // list stay in step.
                getRequestMap().remove(id);
            }
            this.mItems.clear();
            this.mItems.addAll(this.requestsById.values());
            notifyDataSetChanged();
        }

        public final void selectAll() {
            this.selectionMode = true;
            for (Map.Entry<String, PrintingRequestUIData> entry : this.requestsById.entrySet()) {
                // Marks every row as having its retry requested. The same objects are in mItems,
                // so the next bind shows each row as in progress.
                entry.getValue().setPrintCount(1);
            }
            notifyDataSetChanged();
        }

        public final int countUnprinted() {
            // The map serves only to count entries with print count 0. For example, counts 0, 1, 0
            // give 2, and an empty adapter gives 0.
            Map<String, PrintingRequestUIData> unprinted = new LinkedHashMap<>();
            for (Map.Entry<String, PrintingRequestUIData> entry : this.requestsById.entrySet()) {
                if (entry.getValue().getPrintCount() == 0) {
                    unprinted.put(entry.getKey(), entry.getValue());
                }
            }
            return unprinted.size();
        }

        public PrintRequestViewHolder createRequestViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches the item view itself. The parent
            // is still passed so the row's layout params are resolved.
            View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.oc_view_print_request, viewGroup, false);
            return new PrintRequestViewHolder(viewInflate);
        }

        @Override
        public int getItemCount() {
            return this.mItems.size();
        }

        /**
         * While in selection mode, or once the row's retry was asked for (print count not 0), the
         * status is shown and both icons are disabled, so a row cannot be retried or discarded twice.
         */
        public void bindViewHolder(PrintRequestViewHolder printRequestViewHolder, int position) {
            PendingPrintQueueActivity pendingPrintQueueActivity = PendingPrintQueueActivity.this;
            PrintingRequestUIData printingRequestUIData = this.mItems.get(position);
            boolean inProgress = this.selectionMode || printingRequestUIData.getPrintCount() != 0;
            printRequestViewHolder.getStatusView().setVisibility(inProgress ? View.VISIBLE : View.GONE);
            // true ^ inProgress is the same as !inProgress, so the icons are enabled only when the
            // row is idle.
            printRequestViewHolder.getRetryIcon().setEnabled(true ^ inProgress);
            printRequestViewHolder.getDiscardIcon().setEnabled(true ^ inProgress);
            // The reference label prefers the staff name. Otherwise it is built from the cart: the
            // cart name for take-away, then area plus table name, then the table number if above
            // 0, and the cart name last. With no staff name and no cart, the text is cleared.
            if (!StringUtils.isNullOrEmpty(printingRequestUIData.getStaffName())) {
                printRequestViewHolder.getRefNameText().setText(printingRequestUIData.getStaffName());
            } else {
                Cart cart = printingRequestUIData.getCart();
                if (cart != null) {
                    if (cart.dineType == DineType.TAKE_AWAY.id) {
                        printRequestViewHolder.getRefNameText().setText(cart.name);
                    } else if (cart.hasTableInfoWithoutNumber()) {
                        printRequestViewHolder.getRefNameText().setText(pendingPrintQueueActivity.getString(R.string.oc_label_table_name_w_area_x, cart.getActiveTableInfo().areaName, cart.getActiveTableInfo().tableName));
                    } else if (cart.tableNumber > 0) {
                        printRequestViewHolder.getRefNameText().setText(pendingPrintQueueActivity.getString(R.string.oc_label_table_name_x, String.valueOf(cart.tableNumber)));
                    } else {
                        printRequestViewHolder.getRefNameText().setText(cart.name);
                    }
                } else {
                    printRequestViewHolder.getRefNameText().setText("");
                }
            }
            // Each receipt number from 0 to 6 adds its action label followed by ", ". Any other
            // value adds only the separator. For example, [0, 1] builds "label0, label1, ", which
            // then becomes "label0, label1".
            Iterator<Integer> it = printingRequestUIData.getReceiptNumbers().iterator();
            String joinedActions = "";
            while (it.hasNext()) {
                switch (it.next().intValue()) {
                    case 0:
                        joinedActions = joinedActions + pendingPrintQueueActivity.getString(R.string.oc_label_new_bill);
                        break;
                    case 1:
                        joinedActions = joinedActions + pendingPrintQueueActivity.getString(R.string.oc_label_add_item);
                        break;
                    case 2:
                        joinedActions = joinedActions + pendingPrintQueueActivity.getString(R.string.oc_button_delete_item);
                        break;
                    case 3:
                        joinedActions = joinedActions + pendingPrintQueueActivity.getString(R.string.oc_label_move_table);
                        break;
                    case 4:
                        joinedActions = joinedActions + pendingPrintQueueActivity.getString(R.string.oc_label_return_item);
                        break;
                    case 5:
                        joinedActions = joinedActions + pendingPrintQueueActivity.getString(R.string.oc_label_change_no_of_customer);
                        break;
                    case 6:
                        joinedActions = joinedActions + pendingPrintQueueActivity.getString(R.string.oc_label_change_note);
                        break;
                }
                joinedActions = joinedActions + ", ";
            }
            // removeSuffix drops only one trailing ", ". An empty receipt list leaves an empty
            // string.
            String actions = kotlin.text.StringsKt.removeSuffix(joinedActions, ", ");
            printRequestViewHolder.getActionsText().setText(actions);
            Long timestamp = printingRequestUIData.getTimestamp();
            // The time text is set only for a non-null timestamp greater than 0. Otherwise it is
            // not touched.
            if (timestamp != null) {
                long time = timestamp.longValue();
                if (time > 0) {
                    printRequestViewHolder.getTimeText().setText(DateTimeUtils.formatDate(MessageHelper.timeWithSeconds, time));
                }
            }
            String joinedPrinters = "";
            for (Printer printer : printingRequestUIData.getPrintItems()) {
                joinedPrinters = joinedPrinters + printer.name + ", ";
            }
            // Printer names are joined the same way, so three printers A, B and C give "A, B, C".
            String printerNames = kotlin.text.StringsKt.removeSuffix(joinedPrinters, ", ");
            printRequestViewHolder.getPrintersText().setText(printerNames);
            // Listeners are set again on every bind so that each one captures the data of the row
            // now shown in this recycled holder.
            printRequestViewHolder.getDiscardIcon().setOnClickListener(view -> onDiscardOneClicked(printingRequestUIData, pendingPrintQueueActivity, view));
            printRequestViewHolder.getRetryIcon().setOnClickListener(view -> onRetryOneClicked(printingRequestUIData, printRequestViewHolder, pendingPrintQueueActivity, view));
            // Even positions get the grey background. Odd positions clear it, so a recycled holder
            // does not keep grey from an earlier even row.
            if (position % 2 == 0) {
                printRequestViewHolder.itemView.setBackgroundColor(printRequestViewHolder.itemView.getContext().getResources().getColor(R.color.oc_grey_30));
            } else {
                printRequestViewHolder.itemView.setBackground(null);
            }
        }

        /**
         * Asks the presenter to discard this one request. The row does not change here, because
         * the adapter changes only through setData or removeByIds.
         */
        private void onDiscardOneClicked(PrintingRequestUIData printingRequestUIData, PendingPrintQueueActivity pendingPrintQueueActivity, View view) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(printingRequestUIData.getId());
            FailedPrintingRequestPresenter presenter = getPresenter(pendingPrintQueueActivity);
            presenter.discardFailedPrintingRequests(arrayList);
        }

        private void onRetryOneClicked(PrintingRequestUIData printingRequestUIData, PrintRequestViewHolder printRequestViewHolder, PendingPrintQueueActivity pendingPrintQueueActivity, View view) {
            // Setting the print count keeps the row in progress on later binds. The holder's views
            // are also updated directly, so the change shows without a notifyDataSetChanged.
            printingRequestUIData.setPrintCount(1);
            printRequestViewHolder.getStatusView().setVisibility(View.VISIBLE);
            printRequestViewHolder.getRetryIcon().setEnabled(false);
            printRequestViewHolder.getDiscardIcon().setEnabled(false);
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(printingRequestUIData.getId());
            FailedPrintingRequestPresenter presenter = getPresenter(pendingPrintQueueActivity);
            presenter.retryFailedPrintingRequests(arrayList);
        }
    }

    /**
     * Looks up the row's child views once, when the holder is created, so binding does not search
     * the view tree again.
     */
    private static final class PrintRequestViewHolder extends RecyclerView.ViewHolder {
        private ImageView discardIcon;
        private OcTextView actionsText;
        private ImageView retryIcon;
        private OcTextView printersText;
        private OcTextView refNameText;
        private View statusView;
        private OcTextView timeText;

        public PrintRequestViewHolder(View view) {
            super(view);
            View viewFindViewById = view.findViewById(R.id.oc_text_ref_name);
            this.refNameText = (OcTextView) viewFindViewById;
            View viewFindViewById2 = view.findViewById(R.id.oc_text_actions);
            this.actionsText = (OcTextView) viewFindViewById2;
            View viewFindViewById3 = view.findViewById(R.id.oc_text_time);
            this.timeText = (OcTextView) viewFindViewById3;
            View viewFindViewById4 = view.findViewById(R.id.oc_text_printers);
            this.printersText = (OcTextView) viewFindViewById4;
            View viewFindViewById5 = view.findViewById(R.id.oc_ic_discard);
            this.discardIcon = (ImageView) viewFindViewById5;
            View viewFindViewById6 = view.findViewById(R.id.oc_ic_retry);
            this.retryIcon = (ImageView) viewFindViewById6;
            View viewFindViewById7 = view.findViewById(R.id.oc_text_status);
            this.statusView = viewFindViewById7;
        }

        public final OcTextView getRefNameText() {
            return this.refNameText;
        }

        public final OcTextView getActionsText() {
            return this.actionsText;
        }

        public final OcTextView getTimeText() {
            return this.timeText;
        }

        public final OcTextView getPrintersText() {
            return this.printersText;
        }

        public final ImageView getDiscardIcon() {
            return this.discardIcon;
        }

        public final ImageView getRetryIcon() {
            return this.retryIcon;
        }

        public final View getStatusView() {
            return this.statusView;
        }
    }

    /**
     * Found views are cached by id. An id with no view returns null and is not cached, so later
     * calls for it search again.
     */
    public View findCachedViewById(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View viewFindViewById = findViewById(i);
        if (viewFindViewById == null) {
            return null;
        }
        map.put(Integer.valueOf(i), viewFindViewById);
        return viewFindViewById;
    }
}
