package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSelectionPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the kitchen printer of an item: the kitchen printers are listed with the current one
 * (PRINTER_ID) checked, and a tap returns the picked printer's client id as PRINTER_ID.
 */
public class PrinterSelectionActivity extends BaseOchaActivity implements PrinterListView {

    RecyclerView printerList;
    OcActionBar actionBar;
    String printerId;

    private PrinterSelectionPresenter presenter;
    private final List<Printer> printers = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = getLayoutInflater().inflate(android.R.layout.simple_list_item_single_choice, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Printer printer = printers.get(position);
            CheckedTextView row = (CheckedTextView) holder.itemView;
            row.setText(printer.name);
            row.setChecked(printer.clientId != null && printer.clientId.equals(printerId));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(printer);
                }
            });
        }

        @Override
        public int getItemCount() {
            return printers.size();
        }
    };

    void setupRecyclerView() {
        presenter = new PrinterSelectionPresenter(this);
        getActivityComponent().inject(presenter);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        printerList.setLayoutManager(new LinearLayoutManager(this));
        printerList.setAdapter(adapter);
        presenter.loadPrinterList();
    }

    @Override
    public void showPrinters(List<Printer> list) {
        printers.clear();
        if (list != null) {
            printers.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    private void select(Printer printer) {
        setResult(RESULT_OK, new Intent().putExtra("PRINTER_ID", printer.clientId));
        finish();
    }
}
