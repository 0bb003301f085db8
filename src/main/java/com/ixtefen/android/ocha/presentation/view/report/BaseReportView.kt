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
import com.ixtefen.android.ocha.presentation.app.OchaApp
import com.ixtefen.android.ocha.presentation.helper.MessageHelper
import com.ixtefen.android.ocha.presentation.view.report.sales.SalesReportPresenter
import com.ixtefen.android.ocha.presentation.view.report.tab.ShopReportPresenter
import com.ixtefen.android.ocha.presentation.view.report.view.ScrollableTableView
import com.ochapos.vn.R
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class BaseReportView : FrameLayout, ReportView {

    @JvmField
    val viewCache = mutableMapOf<Int, View?>()
    @JvmField
    protected var loadingView: View? = null
    @JvmField
    protected var dateView: OcTextView? = null
    @JvmField
    protected var tabLayout: LinearLayout? = null
    var mTitle: String = ""
    var mIsShowNavIcon: Boolean = false
    @JvmField
    protected var tableView: ScrollableTableView? = null
    @JvmField
    protected var reportListener: ReportActivity.ReportListener? = null
    @JvmField
    protected var currentFilter: ReportFilter? = null
    var mEmptyView: View? = null
    /**
     * Column count of each table the report shows, set by the report when it sets its labels.
     */
    @JvmField
    protected val tableColumnCounts: MutableList<Int> = ArrayList()

    /**
     * Report sections a sales tab asks for, set with its labels; sent with each load of the
     * default refresh.
     */
    @JvmField
    protected val reportTypes: ArrayList<Int> = ArrayList()

    /** The report last given to showDetail; null until one arrives. */
    @JvmField
    protected var report: Report? = null

    /**
     * Loads the sales report for the default refresh; made and injected on the first refresh, so
     * views that load in their own way never make one.
     */
    @JvmField
    protected var reportPresenter: SalesReportPresenter? = null

    /** Loads the shop report (StatsReport) for the views that show one; made on first use. */
    @JvmField
    protected var shopReportPresenter: ShopReportPresenter? = null

    /** The filter the report was last loaded with. */
    protected val filter: ReportFilter?
        get() = currentFilter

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
        currentFilter = copyOf(filter)
        refresh()
    }

    protected fun copyOf(filter: ReportFilter): ReportFilter =
            filter.copy(filter.startTime, filter.endTime, filter.startWnd, filter.endWnd, filter.filterType,
                    filter.enableDelivery, filter.shouldRollBackDate, filter.settleHour, filter.settleMin)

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

    override fun hideLoading() {
        reportPresenter?.unsubscribeAll()
        shopReportPresenter?.unsubscribeAll()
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

    override fun showItems(items: List<@JvmSuppressWildcards EnumConfig.EnumValue>?) {
        TODO("Not yet implemented")
    }

    override fun showDetail(report: Report) {
        this.report = report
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

    /**
     * Loads the sales report sections in reportTypes for the current filter, the current filter
     * type included. Views with their own data source override this.
     */
    open fun refresh() {
        val filter = currentFilter ?: return
        salesPresenter().loadReport(filter.startTime, filter.endTime, filter.startWnd, filter.endWnd, reportTypes, filter.filterType)
    }

    /** The sales report presenter, made and injected on first use. */
    protected fun salesPresenter(): SalesReportPresenter {
        var presenter = reportPresenter
        if (presenter == null) {
            presenter = SalesReportPresenter(this)
            OchaApp.getInstance().userComponent.inject(presenter)
            reportPresenter = presenter
        }
        return presenter
    }

    /** The shop report presenter, made and injected on first use. */
    protected fun shopPresenter(): ShopReportPresenter {
        var presenter = shopReportPresenter
        if (presenter == null) {
            presenter = ShopReportPresenter(this)
            OchaApp.getInstance().userComponent.inject(presenter)
            shopReportPresenter = presenter
        }
        return presenter
    }

    /**
     * Loads the shop report for the current filter; the filter's end is exclusive, so the range
     * covers whole days up to the day before it.
     */
    protected fun refreshShopReport() {
        val filter = currentFilter ?: return
        shopPresenter().loadReport(filter.startTime, filter.endTime, true)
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
