package com.ixtefen.android.ocha.presentation.view.report

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.ixtefen.android.ocha.commonui.widget.OcTextView
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig
import com.ixtefen.android.ocha.domain.interactor.stats.model.Report
import com.ixtefen.android.ocha.domain.interactor.stats.model.StatsReport
import com.ixtefen.android.ocha.domain.util.AppLog
import com.ixtefen.android.ocha.presentation.helper.MessageHelper
import com.ixtefen.android.ocha.presentation.view.report.view.ScrollableTableView
import com.ochapos.vn.R
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class BaseReportView : FrameLayout, ReportView {

    @JvmField
    val viewCache = mutableMapOf<Int, View?>()
    protected var loadingView: View? = null
    protected var dateView: OcTextView? = null
    protected var tabLayout: LinearLayout? = null
    var mTitle: String = ""
    var mIsShowNavIcon: Boolean = false
    protected var tableView: ScrollableTableView? = null
    protected var reportListener: ReportActivity.ReportListener? = null
    protected var currentFilter: ReportFilter? = null
    var mEmptyView: View? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        loadingView = findViewById(R.id.oc_loading_spinner)
        loadingView?.setBackgroundColor(Color.WHITE)
        dateView = findViewById(R.id.oc_text_date_range)
        tabLayout = findViewById(R.id.oc_layout_report_tab)
        tableView = findViewById(R.id.oc_report_table_view)
        // The spinner is shown as soon as the layout is inflated and stays until a subclass
        // reports data or an error.
        setRefreshing(true)
        initView()
    }

    open fun initView() {

    }

    override fun setFilter(filter: ReportFilter) {
        // On the first filter there is nothing to compare against, so the report always refreshes.
        if (currentFilter != null) {
            if (!currentFilter!!.isRangeChanged(filter)) {
                // With the same date range, a refresh happens only when the subclass allows filter
                // changes and the filter type differs.
                if (!canChangeFilter()) return

                if (!currentFilter!!.isFilterTypeChanged(filter)) return
            }
        }

        // A copy is kept so later changes to the caller's filter cannot alter the stored one used
        // for comparisons.
        currentFilter = filter.copy()
        refresh()
    }

    open fun canChangeFilter():Boolean = false

    /**
     * callbacks
     */

    override fun showEmptyState(isBigEmptyState: Boolean) {
        // A half-transparent white overlay is used here, unlike the solid white used while
        // refreshing.
        loadingView?.setBackgroundColor(0x80FFFFFF.toInt())
        loadingView?.visibility = if (isBigEmptyState) View.VISIBLE else View.GONE
        if (!isBigEmptyState) {
            // Listeners hear of a finished refresh only when the overlay is hidden, matching
            // setRefreshing(false).
            reportListener?.onDataRefreshed()
        }
    }

    override fun setRefreshing(show: Boolean) {
        loadingView?.setBackgroundColor(Color.WHITE)
        loadingView?.visibility = if (show) View.VISIBLE else View.GONE
        if (!show) {
            reportListener?.onDataRefreshed()
        }
    }

    override fun showLoading() {

    }

    override fun setReportListener(reportLister: ReportActivity.ReportListener) {
        this.reportListener = reportLister
    }


    override fun setActionEnabled(enabled: Boolean) {
        if (enabled) {
            if (mEmptyView == null) {
                mEmptyView = LayoutInflater.from(context).inflate(R.layout.oc_view_report_empty, this, false)
                addView(mEmptyView)
            }
            val textView = findCachedView(R.id.oc_text_no_data) as OcTextView

            textView.text = context.getString(R.string.oc_label_report_no_data,
                    (context as ReportActivity).title, dateView?.text)
            mEmptyView?.visibility = View.VISIBLE
        } else {
            mEmptyView?.visibility = View.GONE
        }
    }

    override fun showItems(items: List<EnumConfig.EnumValue>?) {
        TODO("Not yet implemented")
    }

    override fun showDetail(report: Report) {

    }

    override fun showSummary(report: StatsReport) {

    }

    override fun setDateText(dateText: String) {
        dateView?.text = dateText
    }

    override fun showError(error: Throwable?) {
        // Clearing the filter makes the next setFilter always refresh, even with an unchanged
        // range.
        currentFilter = null
        AppLog.logException(error)
        tabLayout?.visibility = View.GONE

        // The dialog is shown only while the view is attached, since a detached view's context may
        // no longer be able to display it.
        if (isAttachedToWindow) {
            showErrorMessage(error)
        }
    }

    override fun showLoadError(error: Throwable?) {
        AppLog.logException(error)

        if (isAttachedToWindow) {
            showErrorMessage(error)
        }
    }

    private fun showErrorMessage(error: Throwable?) {
        // A timeout and an unknown host get their own messages; anything else, null included,
        // falls back to the generic error.
        if (error != null && error is SocketTimeoutException) {
            MessageHelper.showOkDialog(context, R.string.oc_msg_request_timeout)
        } else if (error is UnknownHostException) {
            MessageHelper.showOkDialog(context, R.string.oc_error_network)
        } else {
            MessageHelper.showOkDialog(context, R.string.oc_label_something_went_wrong)
        }
    }

    open fun refresh(){

    }

    open fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById<View>(viewId)
            view?.let {
                viewCache[viewId] = view
            }
        }
        return view
    }
}
