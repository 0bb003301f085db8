package com.ixtefen.android.ocha.presentation.view.report.tab2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.report.BaseReportView;
import com.ixtefen.android.ocha.presentation.view.report.ReportFilter;

/**
 * Base of the transaction report tabs (refunds, voids): they load their orders page by page
 * through a ReportTabPresenter and keep the filter they last loaded with.
 */
public abstract class ReportTabBase extends BaseReportView {

    protected ReportTabPresenter presenter;
    protected ReportFilter filter;
    /** Shown once rows are drawn. */
    protected View contentLayout;
    /** The date range text, used in the no-data message. */
    protected TextView periodText;

    public ReportTabBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        initViews();
    }

    /**
     * Binds the views and makes the presenter through the logged-in user's component.
     */
    public void initViews() {
        periodText = dateView;
        contentLayout = tableView;
        presenter = new ReportTabPresenter((ReportTabView) this);
        OchaApp.getInstance().getUserComponent().inject(presenter);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (presenter != null) {
            presenter.unsubscribeAll();
        }
    }

    public abstract View findCachedViewById(int id);
}
