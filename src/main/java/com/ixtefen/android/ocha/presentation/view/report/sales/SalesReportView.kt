/*
 * Renders a sales report screen: summary figures, an optional delivery-provider breakdown, and two
 * charts (hourly sales and daily sales), all driven by the filter's dine type. setFilter decides
 * whether the loaded report can simply be redrawn or a new range must be requested through
 * refresh, which asks salesPresenter for the report and for the delivery provider list. showDetail
 * fills the summary and then calls updateDeliverySection and updateCharts. updateCharts stores a
 * millisecond range in startTime and endTime and rebuilds popupWindow; the chart touch listeners
 * set in initView read both later. showItems keeps the provider list and redraws any report
 * already held.
 */
package com.ixtefen.android.ocha.presentation.view.report.sales

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Space

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import com.ixtefen.android.ocha.commonui.util.CommonUtils
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter
import com.ixtefen.android.ocha.commonui.widget.OcTextView
import com.ixtefen.android.ocha.commonui.widget.TriangleIndicatorDrawable
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig
import com.ixtefen.android.ocha.domain.interactor.enumdata.DeliveryProvider
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType
import com.ixtefen.android.ocha.domain.interactor.stats.model.Report
import com.ixtefen.android.ocha.domain.interactor.stats.model.SaleSummary
import com.ixtefen.android.ocha.presentation.app.OchaApp
import com.ixtefen.android.ocha.presentation.helper.MessageHelper
import com.ixtefen.android.ocha.presentation.view.report.ReportFilter
import com.ixtefen.android.ocha.presentation.view.report.ReportView
import com.ixtefen.android.ocha.presentation.view.report.view.AverageHourlySalesChartView
import com.ixtefen.android.ocha.presentation.view.report.view.DailySalesChartView
import com.ixtefen.android.ocha.presentation.view.report.view.DeliveryProviderViewFactory
import com.ixtefen.android.ui.dimen.DimenConstants
import com.ochapos.vn.R

import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import com.ixtefen.android.ocha.presentation.view.report.BaseReportView

open class SalesReportView : BaseReportView, ReportView {

    /**
     * Provider config list from showItems; passed to every delivery provider row's bind, and still
     * null until the presenter delivers it.
     */
    private var deliveryProviders: List<EnumConfig.EnumValue>? = null
    /**
     * Hourly chart popup, rebuilt by updateCharts only when at least one day had sales; the hourly
     * listener does nothing visible while this is null, because every call goes through the
     * nullable reference.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Millisecond start of the daily chart range, set by updateCharts and read again by the daily
     * chart listener when it resets to the range label.
     */
    private var startTime: Long = 0
    /**
     * Millisecond end of the same range; in the take-away and all-types branches it is the start
     * of the last day group, not the end of the range.
     */
    private var endTime: Long = 0

    /**
     * Delegates with no attributes and default style 0.
     */
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs super.initView first, then wires both chart listeners, and for language "th" switches
     * the summary labels to the typeface CommonUtils returns for true.
     */
    override fun initView() {
        super.initView()
        // An hour of -1 dismisses the popup; any other hour rebuilds its content as a title row
        // plus one row per series, e.g. hour 9 gives the title "09:00 - 09:59".
        findViewById<AverageHourlySalesChartView>(R.id.oc_avg_hourly_sales_chart).setListener { hour: Int, barData: AverageHourlySalesChartView.HourlyBarData?, x: Float, y: Float ->
            if (hour == -1) {
                popupWindow?.dismiss()
            } else {
                val contentView: View? = popupWindow?.contentView
                val container: LinearLayout? = contentView?.findViewById(R.id.container)
                container?.removeAllViews()
                // One params object is shared by all rows, giving each a 10dp bottom margin.
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.bottomMargin = DimenConstants.dp10
                val startLabel = String.format("%02d:00", hour)
                val endLabel = String.format("%02d:59", hour)
                val titleView = OcTextView(context)
                titleView.typeface = CommonUtils.getAppTypeface(
                    context,
                    "th" == OchaApp.getInstance().language
                )
                titleView.setTextSize(2, 12.0f)
                titleView.text = String.format("%s - %s", startLabel, endLabel)
                container?.addView(titleView, params)
                // rows are listed from the last series to the first
                var index = (barData?.values?.size ?: 0) - 1
                if (barData != null) {
                    val values = barData.values
                    if (values != null) {
                        for (value in values) {
                            val rowView = OcTextView(context)
                            rowView.typeface = CommonUtils.getAppTypeface(
                                context,
                                "th" == OchaApp.getInstance().language
                            )
                            rowView.setTextSize(2, 12.0f)
                            // Color, label and value are all read by index rather than by the loop
                            // variable, so a two-value bar shows index 1 first, then index 0;
                            // colors and labels must be at least as long as values, or the !!
                            // throws.
                            rowView.setTextColor(ContextCompat.getColor(context, barData.colors?.get(index)!!))
                            val label: String = barData.labels?.get(index)!!
                            val amount =
                                CurrencyFormatter.formatRoundedAmount(barData.values?.get(index)!!)
                            rowView.text = String.format("%s: %s", label, amount)
                            if (index < barData.values.size) {
                                container?.addView(rowView, params)
                            } else {
                                container?.addView(rowView)
                            }

                            index -= 1
                        }
                    }
                }

                // Measuring against the screen size gives measuredWidth and measuredHeight before
                // the popup is shown, so it can be placed above and centred on the touch.
                contentView?.measure(
                    CommonUtils.getScreenWidth(OchaApp.getInstance().applicationContext),
                    CommonUtils.getScreenHeight(OchaApp.getInstance().applicationContext)
                )
                val hintRect: Rect = CommonUtils.getViewRect(findViewById<OcTextView>(R.id.oc_avg_hint))
                // Puts the popup's bottom 10dp above the touched bar: with a hint top of 800, y of
                // 300, height of 120 and dp10 of 20 px, top = 800 - 300 - 120 - 20 = 360. The 82dp
                // height is used only when contentView is null.
                val top = hintRect.top - y - (contentView?.measuredHeight ?: DimenConstants.dp1 * 82) - DimenConstants.dp10
                // Centres the popup on the touch x: with a hint left of 40, x of 200 and width of
                // 100, left = 40 + 200 - 50 = 190. The 86dp width is the fallback for a missing
                // content view.
                val left = hintRect.left + x - (contentView?.measuredWidth ?: DimenConstants.dp1 * 86) / 2
                // Gravity 0 (Gravity.NO_GRAVITY) makes left and top plain window coordinates.
                popupWindow?.showAtLocation(this, 0, left.toInt(), top.toInt())
            }
        }
        // A time of 0 resets the header to the whole range, using the startTime and endTime fields
        // from the last updateCharts. Any other time is taken as milliseconds for one day, and its
        // amount is shown grouped.
        findViewById<DailySalesChartView>(R.id.oc_daily_sales_chart).setListener { time: Long, amount: Float ->
            if (time == 0L) {
                findViewById<OcTextView>(R.id.oc_daily_sales_amount).visibility = View.INVISIBLE
                val timeView = findViewById<OcTextView>(R.id.oc_daily_sales_time)
                timeView.text = String.format(
                    "%s - %s",
                    MessageHelper.dayMonthName.format(Date(startTime)),
                    MessageHelper.dayMonthName.format(Date(endTime))
                )
            } else {
                findViewById<OcTextView>(R.id.oc_daily_sales_amount).visibility = View.VISIBLE
                findViewById<OcTextView>(R.id.oc_daily_sales_time).text =
                    MessageHelper.dayMonthName.format(Date(time))
                findViewById<OcTextView>(R.id.oc_daily_sales_amount).text =
                    (CurrencyFormatter.formatGroupedAmount(BigDecimal(amount.toDouble())))
            }
        }
        // Only these ten labels get the alternate typeface; the rest keep the layout's font.
        if ("th" == OchaApp.getInstance().language) {
            findViewById<OcTextView>(R.id.total_text).typeface = CommonUtils.getAppTypeface(context, true)
            findViewById<OcTextView>(R.id.oc_overview_total_transactions).typeface = CommonUtils.getAppTypeface(context, true)
            findViewById<OcTextView>(R.id.oc_overview_total_amount_collected).typeface = CommonUtils.getAppTypeface(context, true)
            findViewById<OcTextView>(R.id.detail_text).typeface = CommonUtils.getAppTypeface(context, true)
            findViewById<OcTextView>(R.id.delivery_order_text).typeface = CommonUtils.getAppTypeface(context, true)
            findViewById<OcTextView>(R.id.delivery_total_text).typeface = CommonUtils.getAppTypeface(context, true)
            findViewById<OcTextView>(R.id.delivery_total_amount_collected_value).typeface = CommonUtils.getAppTypeface(context, true)
            findViewById<OcTextView>(R.id.transactions_value).typeface = CommonUtils.getAppTypeface(context, true)
            findViewById<OcTextView>(R.id.oc_avg_hourly_sale_title).typeface = CommonUtils.getAppTypeface(context, true)
            findViewById<OcTextView>(R.id.oc_daily_sales_title).typeface = CommonUtils.getAppTypeface(context, true)
        }
    }

    /**
     * The providers can arrive after the report, so an already loaded report is redrawn to pass
     * the new list to the delivery rows. With no report yet, the list is only stored for the next
     * showDetail.
     */
    override fun showItems(items: List<EnumConfig.EnumValue>?) {
        deliveryProviders = items
        if (report != null) {
            showDetail(report!!)
        }
    }

    /**
     * When report.summary is null, only setActionEnabled(true) runs and every view keeps its
     * previous state. Otherwise actions are disabled, and sections are shown or hidden by
     * filter.filterType before the figures are filled.
     */
    override fun showDetail(report: Report) {
        super.showDetail(report)
        val total = report.summary
        val dineIn = report.dineInSummary
        val takeAway = report.takeAwaySummary
        val customerCollect = report.userTakeAwaySummary
        val delivery = report.deliverySummary
        if (total != null) {
            setActionEnabled(false)
            val dineInTakeAwayGroup: Group = findViewById(R.id.dine_in_take_away_group)
            // Type 0 shows the overview group and hides the per-type group. Dine-in and take-away
            // do the reverse, and only take-away shows the delivery layout and take_away_group.
            dineInTakeAwayGroup.visibility = if (filter!!.filterType == 0) View.GONE else View.VISIBLE
            val deliveryOrderLayout: ConstraintLayout = findViewById(R.id.delivery_order_layout)
            deliveryOrderLayout.visibility = if (filter!!.filterType == DineType.TAKE_AWAY.id) View.VISIBLE else View.GONE
            val overviewGroup: Group = findViewById(R.id.overview_group)
            overviewGroup.visibility = if (filter!!.filterType == 0) View.VISIBLE else View.GONE
            // The set is cloned from the layout so its existing constraints are kept. connect then
            // ties the top (3) of oc_divider3 to the bottom (4) of the anchor, which is
            // detail_text for type 0 and dine_in_space otherwise.
            val constraintSet = ConstraintSet()
            constraintSet.clone(findViewById<ConstraintLayout>(R.id.summary_layout))
            val anchorId = if (filter!!.filterType == 0) R.id.detail_text else R.id.dine_in_space
            constraintSet.connect(R.id.oc_divider3, 3, anchorId, 4)
            constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.summary_layout))
            val dineInSpace: Space = findViewById(R.id.dine_in_space)
            dineInSpace.visibility = if (filter!!.filterType == DineType.DINE_IN.id) View.VISIBLE else View.GONE
            val takeAwayGroup: Group = findViewById(R.id.take_away_group)
            takeAwayGroup.visibility = if (filter!!.filterType == DineType.TAKE_AWAY.id) View.VISIBLE else View.GONE
            // For take-away, tapping either the amount or the transaction label or value toggles
            // the customer-collect and delivery breakdown, starting on amounts.
            if (filter!!.filterType == DineType.TAKE_AWAY.id) {
                findViewById<OcTextView>(R.id.oc_total_amount_collected_text).setOnClickListener { updateSummaryLabels(true, customerCollect, takeAway) }
                findViewById<OcTextView>(R.id.oc_total_amount_collected_value).setOnClickListener { updateSummaryLabels(true, customerCollect, takeAway) }
                findViewById<OcTextView>(R.id.oc_total_transaction_text).setOnClickListener { updateSummaryLabels(false, customerCollect, takeAway) }
                findViewById<OcTextView>(R.id.oc_total_transaction_value).setOnClickListener { updateSummaryLabels(false, customerCollect, takeAway) }
                updateSummaryLabels(true, customerCollect, takeAway)
            } else {
                // Other types clear the indicator backgrounds and replace the listeners with empty
                // ones, so toggles left from an earlier take-away render stop firing.
                findViewById<OcTextView>(R.id.oc_total_amount_collected_text).background = null
                findViewById<OcTextView>(R.id.oc_total_transaction_text).background = null
                findViewById<OcTextView>(R.id.oc_total_amount_collected_text).setOnClickListener { }
                findViewById<OcTextView>(R.id.oc_total_amount_collected_value).setOnClickListener { }
                findViewById<OcTextView>(R.id.oc_total_transaction_text).setOnClickListener { }
                findViewById<OcTextView>(R.id.oc_total_transaction_value).setOnClickListener { }
            }

            // Overview figures are always filled from all three summaries whatever the type; a
            // missing dine-in or take-away summary shows 0. total!! cannot fail, because total was
            // checked above.
            findViewById<OcTextView>(R.id.oc_overview_total_transactions).text = String.format("%d", total!!.transactionCount)
            findViewById<OcTextView>(R.id.oc_overview_total_amount_collected).text = CurrencyFormatter.formatRoundedAmount(total.amountCollected)
            findViewById<OcTextView>(R.id.oc_overview_total_dine_in_transactions).text = String.format("%d", if (dineIn == null) 0 else dineIn.transactionCount)
            findViewById<OcTextView>(R.id.oc_overview_total_dine_in_amount_collected).text = CurrencyFormatter.formatRoundedAmount(dineIn?.amountCollected ?: BigDecimal.ZERO)
            findViewById<OcTextView>(R.id.oc_overview_total_take_away_transactions).text = String.format("%d", if (takeAway == null) 0 else takeAway.transactionCount)
            findViewById<OcTextView>(R.id.oc_overview_total_take_away_amount_collected).text = CurrencyFormatter.formatRoundedAmount(takeAway?.amountCollected ?: BigDecimal.ZERO)
            // Any type other than DINE_IN, including 0, takes the take-away values here; for type
            // 0 these views sit in the hidden per-type group.
            val collectedAmount = if (filter!!.filterType == DineType.DINE_IN.id) {
                dineIn?.amountCollected ?: BigDecimal.ZERO
            } else {
                takeAway?.amountCollected ?: BigDecimal.ZERO
            }
            findViewById<OcTextView>(R.id.oc_total_amount_collected_value).text = CurrencyFormatter.formatRoundedAmount(collectedAmount)
            val transactionCount = if (filter!!.filterType == DineType.DINE_IN.id) {
                if (dineIn == null) 0 else dineIn.transactionCount
            } else {
                if (takeAway == null) 0 else takeAway.transactionCount
            }
            findViewById<OcTextView>(R.id.oc_total_transaction_value).text = String.format("%d", transactionCount)
            // Customers, order count and sales amount come from the chosen type's summary, with
            // total used for every other type; they feed the two averages below.
            val customers: Long = (if (filter!!.filterType == DineType.DINE_IN.id) {
                if (dineIn == null) 0 else dineIn.customerCount
            } else if (filter!!.filterType == DineType.TAKE_AWAY.id) {
                if (takeAway == null) 0 else takeAway.customerCount
            } else {
                total.customerCount
            }).toLong()
            val orderCount: Int = if (filter!!.filterType == DineType.DINE_IN.id) {
                if (dineIn == null) 0 else dineIn.transactionCount
            } else if (filter!!.filterType == DineType.TAKE_AWAY.id) {
                if (takeAway == null) 0 else takeAway.transactionCount
            } else {
                total.transactionCount
            }
            val salesAmount: BigDecimal = when (filter!!.filterType) {
                DineType.DINE_IN.id -> {
                    dineIn?.amountCollected ?: BigDecimal.ZERO
                }
                DineType.TAKE_AWAY.id -> {
                    takeAway?.amountCollected ?: BigDecimal.ZERO
                }
                else -> {
                    total.amountCollected ?: BigDecimal.ZERO
                }
            }
            findViewById<OcTextView>(R.id.number_customer_value).text = CommonUtils.formatWithCommas(customers)
            // Both averages divide with BigDecimal rounding mode 6 (half-even) and return 0 for a
            // zero count, which avoids ArithmeticException. For example, 1000 over 3 customers
            // gives 333.333333 before formatRoundedAmount rounds it.
            findViewById<OcTextView>(R.id.amount_per_customer_value).text = CurrencyFormatter.formatRoundedAmount(if (customers > 0L) salesAmount.divide(BigDecimal(customers), 6) else BigDecimal.ZERO)
            findViewById<OcTextView>(R.id.amount_per_transaction_value).text = CurrencyFormatter.formatRoundedAmount(if (orderCount > 0) salesAmount.divide(BigDecimal(orderCount), 6) else BigDecimal.ZERO)
            // This and the refund, service-charge, surcharge and tax blocks follow one rule: a
            // missing per-type summary gives zero, while the total branch passes its field as is,
            // so a null reaches formatRoundedAmount.
            val discount: BigDecimal? = when (filter!!.filterType) {
                DineType.DINE_IN.id -> {
                    dineIn?.discountAmount ?: BigDecimal.ZERO
                }
                DineType.TAKE_AWAY.id -> {
                    takeAway?.discountAmount ?: BigDecimal.ZERO
                }
                else -> {
                    total.discountAmount
                }
            }
            findViewById<OcTextView>(R.id.discount_value).text = CurrencyFormatter.formatRoundedAmount(discount)
            val refund: BigDecimal? = when (filter!!.filterType) {
                DineType.DINE_IN.id -> {
                    dineIn?.refundAmount ?: BigDecimal.ZERO
                }
                DineType.TAKE_AWAY.id -> {
                    takeAway?.refundAmount ?: BigDecimal.ZERO
                }
                else -> {
                    total.refundAmount
                }
            }
            findViewById<OcTextView>(R.id.refund_value).text = CurrencyFormatter.formatRoundedAmount(refund)
            val serviceCharge: BigDecimal? = when (filter!!.filterType) {
                DineType.DINE_IN.id -> {
                    dineIn?.serviceChargeAmount ?: BigDecimal.ZERO
                }
                DineType.TAKE_AWAY.id -> {
                    takeAway?.serviceChargeAmount ?: BigDecimal.ZERO
                }
                else -> {
                    total.serviceChargeAmount
                }
            }
            findViewById<OcTextView>(R.id.service_charge_value).text = CurrencyFormatter.formatRoundedAmount(serviceCharge)
            val surcharge: BigDecimal? = when (filter!!.filterType) {
                DineType.DINE_IN.id -> {
                    dineIn?.extraFeeAmount ?: BigDecimal.ZERO
                }
                DineType.TAKE_AWAY.id -> {
                    takeAway?.extraFeeAmount ?: BigDecimal.ZERO
                }
                else -> {
                    total.extraFeeAmount
                }
            }
            findViewById<OcTextView>(R.id.surcharge_value).text = CurrencyFormatter.formatRoundedAmount(surcharge)
            val tax: BigDecimal? = when (filter!!.filterType) {
                DineType.DINE_IN.id -> {
                    dineIn?.taxAmount ?: BigDecimal.ZERO
                }
                DineType.TAKE_AWAY.id -> {
                    takeAway?.taxAmount ?: BigDecimal.ZERO
                }
                else -> {
                    total.taxAmount
                }
            }
            findViewById<OcTextView>(R.id.tax_value).text = CurrencyFormatter.formatRoundedAmount(tax)
            if (filter!!.filterType == DineType.TAKE_AWAY.id) {
                updateDeliverySection(takeAway)
            }
            // Charts are drawn last, and tabLayout is shown only after a non-null summary has been
            // rendered.
            updateCharts(report)
            tabLayout?.visibility = View.VISIBLE
        } else {
            setActionEnabled(true)
        }
    }

    /**
     * With a report loaded and the same range, a changed dine type only redraws from the held
     * report, and an identical filter does nothing. A new range, or no report yet, stores a copy
     * and reloads.
     */
    override fun setFilter(filter: ReportFilter) {
        val current = currentFilter
        if (current != null && report != null) {
            if (!current.isRangeChanged(filter)) {
                // The same range with another dine type is shown from the loaded report, which
                // holds every dine type.
                if (current.isFilterTypeChanged(filter)) {
                    currentFilter = copyOf(filter)
                    showDetail(report!!)
                }
                return
            }
        }

        // A copy is stored, so later changes to the caller's filter object do not alter
        // currentFilter.
        currentFilter = copyOf(filter)
        refresh()
    }

    /**
     * Returns quietly when no filter has been set yet.
     */
    override fun refresh() {
        val filter = currentFilter ?: return
        // report sections requested for this view
        reportTypes.clear()
        reportTypes.add(1)
        reportTypes.add(13)
        reportTypes.add(14)
        reportTypes.add(16)
        if (filter.enableDelivery) {
            reportTypes.add(9)
        }

        // The report and the provider list are requested one after the other; showItems handles
        // the provider list arriving after the report.
        salesPresenter().loadReport(filter.startTime, filter.endTime, filter.startWnd, filter.endWnd, reportTypes, 0)
        salesPresenter().loadDeliveryProviders()
    }

    /**
     * Builds hourly bars and daily amounts for the current dine type, counts the days with
     * transactions, and then uses that count and the time span to choose which charts show, to
     * average the bars and to set the chart hour window.
     */
    private fun updateCharts(report: Report) {
        // Filter times are in seconds, so they are scaled to milliseconds. The end is taken one
        // second before filter.endTime; only the dine-in branch keeps these two values, while the
        // other branches overwrite them from the day groups.
        startTime = filter!!.startTime * 1000L
        endTime = (filter!!.endTime - 1) * 1000L
        val hourlyBars = ArrayList<AverageHourlySalesChartView.HourlyBarData>()
        val dailySales = ArrayList<BigDecimal>()
        val dineInColor = R.color.oc_dine_in_color
        val unselectedDineInColor = R.color.oc_unselected_dine_in_color
        // Counts day entries with transactionCount > 0; it decides chart visibility and is the
        // divisor for the hourly averages.
        var activeDays = 0
        if (filter!!.filterType == DineType.DINE_IN.id) {
            var summaries = report.groupByHourDineInSummaries
            if (summaries != null) {
                if (summaries.isNotEmpty()) {
                    findViewById<ConstraintLayout>(R.id.oc_avg_hourly_sales).visibility = View.VISIBLE

                    // One bar per hour, for at most 24 entries: extra entries are ignored and a
                    // shorter list gives fewer bars. A single series needs no legend, so both
                    // legend labels are hidden.
                    var hour = 0
                    while (hour < 24) {
                        if (hour < summaries.size) {
                            val bar = AverageHourlySalesChartView.HourlyBarData()
                            bar.values.add(summaries[hour].sales)
                            bar.labels.add(context.getString(R.string.oc_label_dine_in))
                            bar.colors.add(dineInColor)
                            bar.unselectedColors.add(unselectedDineInColor)
                            bar.total = summaries[hour].sales
                            hourlyBars.add(bar)
                        }
                        ++hour
                    }
                    findViewById<OcTextView>(R.id.oc_label_1).visibility = View.GONE
                    findViewById<OcTextView>(R.id.oc_label_2).visibility = View.GONE
                } else {
                    findViewById<ConstraintLayout>(R.id.oc_avg_hourly_sales).visibility = View.GONE
                }
            } else {
                findViewById<ConstraintLayout>(R.id.oc_avg_hourly_sales).visibility = View.GONE
            }

            // Daily amounts for dine-in; visibility set here is decided again after the branches.
            summaries = report.groupByDayDineInSummaries
            if (summaries != null) {
                if (summaries.isNotEmpty()) {
                    findViewById<RelativeLayout>(R.id.oc_daily_sales).visibility = View.VISIBLE
                    for (day in summaries) {
                        dailySales.add(day.sales)
                        if (day.transactionCount > 0) {
                            ++activeDays
                        }
                    }
                } else {
                    findViewById<RelativeLayout>(R.id.oc_daily_sales).visibility = View.GONE
                }
            } else {
                findViewById<RelativeLayout>(R.id.oc_daily_sales).visibility = View.GONE
            }
        } else if (filter!!.filterType == DineType.TAKE_AWAY.id) {
            var summaries = report.groupByHourTakeAwaySummaries
            if (summaries != null) {
                if (summaries.isNotEmpty()) {
                    findViewById<ConstraintLayout>(R.id.oc_avg_hourly_sales).visibility = View.VISIBLE

                    // Each take-away bar is split into customer collect and the remainder, shown
                    // as delivery. With hour sales of 500 and customer collect of 200, values are
                    // [200, 300] and total is 500. groupByHourUserTakeAwaySummaries must have an
                    // entry for every index used.
                    for (hour in 0..23) {
                        if (hour < summaries.size) {
                            val bar = AverageHourlySalesChartView.HourlyBarData()
                            bar.values.add(report.groupByHourUserTakeAwaySummaries[hour].sales)
                            bar.values.add(summaries[hour].sales.subtract(report.groupByHourUserTakeAwaySummaries[hour].sales))
                            bar.labels.add(context.getString(R.string.oc_label_customer_collect))
                            bar.labels.add(context.getString(R.string.oc_title_delivery))
                            bar.colors.add(R.color.oc_customer_collect_color)
                            bar.colors.add(R.color.oc_delivery_color)
                            bar.unselectedColors.add(R.color.oc_unselected_customer_collect_color)
                            bar.unselectedColors.add(R.color.oc_unselected_delivery_color)
                            bar.total = summaries[hour].sales
                            hourlyBars.add(bar)
                        }
                    }
                    // Two-series legends show the label text and the oval drawable for each
                    // series.
                    findViewById<OcTextView>(R.id.oc_label_1).visibility = View.VISIBLE
                    findViewById<OcTextView>(R.id.oc_label_2).visibility = View.VISIBLE
                    findViewById<OcTextView>(R.id.oc_label_1).text = context.getString(R.string.oc_label_customer_collect)
                    findViewById<OcTextView>(R.id.oc_label_2).text = context.getString(R.string.oc_title_delivery)
                    findViewById<OcTextView>(R.id.oc_label_1).setCompoundDrawablesWithIntrinsicBounds(R.drawable.oc_bg_oval_customer_collect, 0, 0, 0)
                    findViewById<OcTextView>(R.id.oc_label_2).setCompoundDrawablesWithIntrinsicBounds(R.drawable.oc_bg_oval_delivery, 0, 0, 0)
                } else {
                    findViewById<ConstraintLayout>(R.id.oc_avg_hourly_sales).visibility = View.GONE
                }
            } else {
                findViewById<ConstraintLayout>(R.id.oc_avg_hourly_sales).visibility = View.GONE
            }

            summaries = report.groupByDayTakeAwaySummaries
            if (summaries != null) {
                if (summaries.isNotEmpty()) {
                    findViewById<RelativeLayout>(R.id.oc_daily_sales).visibility = View.VISIBLE
                    for (day in summaries) {
                        dailySales.add(day.sales)
                        if (day.transactionCount > 0) {
                            ++activeDays
                        }
                    }
                    // The range becomes the start of the first day group through the start of the
                    // last. For seven day groups that span is six days, and for a single group it
                    // is 0.
                    startTime = summaries[0].group.startTime * 1000L
                    endTime = summaries[summaries.size - 1].group.startTime * 1000L
                } else {
                    findViewById<RelativeLayout>(R.id.oc_daily_sales).visibility = View.GONE
                }
            } else {
                findViewById<RelativeLayout>(R.id.oc_daily_sales).visibility = View.GONE
            }
        } else {
            var summaries = report.groupByHourSummaries
            if (summaries != null) {
                if (summaries.isNotEmpty()) {
                    findViewById<ConstraintLayout>(R.id.oc_avg_hourly_sales).visibility = View.VISIBLE

                    // For all types, each bar stacks dine-in over take-away, while its total comes
                    // from groupByHourSummaries. Both per-type hourly lists must have an entry for
                    // every index used.
                    for (hour in 0..23) {
                        if (hour < summaries.size) {
                            val bar = AverageHourlySalesChartView.HourlyBarData()
                            bar.values.add(report.groupByHourDineInSummaries[hour].sales)
                            bar.values.add(report.groupByHourTakeAwaySummaries[hour].sales)
                            bar.labels.add(context.getString(R.string.oc_label_dine_in))
                            bar.labels.add(context.getString(R.string.oc_label_take_away))
                            bar.colors.add(dineInColor)
                            bar.colors.add(R.color.oc_take_away_color)
                            bar.unselectedColors.add(unselectedDineInColor)
                            bar.unselectedColors.add(R.color.oc_unselected_take_away_color)
                            bar.total = summaries[hour].sales
                            hourlyBars.add(bar)
                        }
                    }
                    findViewById<OcTextView>(R.id.oc_label_1).visibility = View.VISIBLE
                    findViewById<OcTextView>(R.id.oc_label_2).visibility = View.VISIBLE
                    findViewById<OcTextView>(R.id.oc_label_1).text = context.getString(R.string.oc_label_dine_in)
                    findViewById<OcTextView>(R.id.oc_label_2).text = context.getString(R.string.oc_label_take_away)
                    findViewById<OcTextView>(R.id.oc_label_1).setCompoundDrawablesWithIntrinsicBounds(R.drawable.oc_bg_oval_dine_in, 0, 0, 0)
                    findViewById<OcTextView>(R.id.oc_label_2).setCompoundDrawablesWithIntrinsicBounds(R.drawable.oc_bg_oval_take_away, 0, 0, 0)
                } else {
                    findViewById<ConstraintLayout>(R.id.oc_avg_hourly_sales).visibility = View.GONE
                }
            } else {
                findViewById<ConstraintLayout>(R.id.oc_avg_hourly_sales).visibility = View.GONE
            }

            summaries = report.groupByDaySummaries
            if (summaries != null) {
                if (summaries.isNotEmpty()) {
                    findViewById<RelativeLayout>(R.id.oc_daily_sales).visibility = View.VISIBLE
                    for (day in summaries) {
                        dailySales.add(day.sales)
                        if (day.transactionCount > 0) {
                            ++activeDays
                        }
                    }
                    startTime = summaries[0].group.startTime * 1000L
                    endTime = summaries[summaries.size - 1].group.startTime * 1000L
                } else {
                    findViewById<RelativeLayout>(R.id.oc_daily_sales).visibility = View.GONE
                }
            } else {
                findViewById<RelativeLayout>(R.id.oc_daily_sales).visibility = View.GONE
            }
        }

        // This overrides the visibility set in the branches: the daily chart shows only for a span
        // of at least one day with some active day. A one-day dine-in filter gives 86,399,000 ms
        // and stays hidden.
        if (endTime - startTime >= 24 * 60 * 60 * 1000L && activeDays != 0) {
            findViewById<RelativeLayout>(R.id.oc_daily_sales).visibility = View.VISIBLE
            findViewById<OcTextView>(R.id.oc_daily_sales_amount).visibility = View.INVISIBLE
            val timeView = findViewById<OcTextView>(R.id.oc_daily_sales_time)
            timeView.text = String.format("%s - %s", MessageHelper.dayMonthName.format(Date(startTime)), MessageHelper.dayMonthName.format(Date(endTime)))
            findViewById<DailySalesChartView>(R.id.oc_daily_sales_chart).setData(dailySales, startTime)
        } else {
            findViewById<RelativeLayout>(R.id.oc_daily_sales).visibility = View.GONE
        }

        // The hourly chart is likewise hidden whenever no day had transactions, even if a branch
        // made it visible.
        if (activeDays == 0) {
            findViewById<ConstraintLayout>(R.id.oc_avg_hourly_sales).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.oc_avg_hourly_sales).visibility = View.VISIBLE
            // A span of up to one day shows plain hourly sales; anything longer is labelled as an
            // average.
            if (endTime - startTime <= 24 * 60 * 60 * 1000L) {
                findViewById<OcTextView>(R.id.oc_avg_hourly_sale_title).text = context.getString(R.string.oc_label_hourly_sales)
            } else {
                findViewById<OcTextView>(R.id.oc_avg_hourly_sale_title).text = context.getString(R.string.oc_label_average_hourly_sales)
            }

            // average every bar over the days that had sales
            for (bar in hourlyBars) {
                // Totals and every series value are divided by activeDays to 3 decimals with
                // rounding mode 6 (half-even): 100 over 3 days gives 33.333.
                bar.total = bar.total.divide(BigDecimal(activeDays), 3, 6)
                val averagedValues = ArrayList<BigDecimal>()
                bar.values?.forEach {
                    averagedValues.add(it.divide(BigDecimal(activeDays), 3, 6))
                }
                bar.values = averagedValues
            }

            // Without both window bounds the chart runs from settleHour to settleHour. Otherwise
            // the bounds are read as hours of day in the device time zone.
            if (filter!!.startWnd == 0L || filter!!.endWnd == 0L) {
                findViewById<AverageHourlySalesChartView>(R.id.oc_avg_hourly_sales_chart).setData(hourlyBars, filter!!.settleHour, filter!!.settleHour)
            } else {
                val startCalendar = Calendar.getInstance()
                startCalendar.timeInMillis = filter!!.startWnd * 1000L
                val endCalendar = Calendar.getInstance()
                endCalendar.timeInMillis = filter!!.endWnd * 1000L
                val startHour = startCalendar[Calendar.HOUR_OF_DAY]
                var endHour = endCalendar[Calendar.HOUR_OF_DAY]
                // Only when the window wraps past midnight is endHour moved one hour on, modulo
                // 24: start 22 and end 3 gives 4, while start 9 and end 17 stays 17.
                if (endHour < startHour) {
                    endHour++
                    endHour %= 24
                }

                findViewById<AverageHourlySalesChartView>(R.id.oc_avg_hourly_sales_chart).setData(hourlyBars, startHour, endHour)
            }

            // A fresh wrap-content popup (-2) is built on each call, after the chart data is set.
            val popupView = LayoutInflater.from(context).inflate(R.layout.oc_view_chart_popup, null) as ViewGroup
            popupWindow = PopupWindow(popupView, -2, -2)
            // The popup is neither focusable nor touchable, so touches keep reaching the chart
            // beneath it. The transparent background lets an outside touch dismiss it, and
            // dismissing clears the chart selection while the chart is visible.
            popupWindow?.isFocusable = false
            popupWindow?.isTouchable = false
            popupWindow?.isOutsideTouchable = true
            popupWindow?.setBackgroundDrawable(ColorDrawable(0))
            popupWindow?.setOnDismissListener {
                if (findViewById<AverageHourlySalesChartView>(R.id.oc_avg_hourly_sales_chart).visibility == View.VISIBLE) {
                    findViewById<AverageHourlySalesChartView>(R.id.oc_avg_hourly_sales_chart).clearSelection()
                }

            }
            MessageHelper.enterImmersiveMode(popupWindow?.contentView)
        }
    }

    /**
     * Hides the delivery layout when there are no providers, or only the single NA provider (&&
     * binds tighter than ||). Otherwise it lists every non-NA provider and sums them: [NA, A
     * 300/3, B 200/2] shows A and B with 500 and 5 transactions.
     */
    private fun updateDeliverySection(summary: SaleSummary?) {
        val providers = summary?.providers

        if (providers == null || providers.size == 0 || providers.size == 1 && providers[0].provider == DeliveryProvider.DELIVERY_PROVIDER_NA.id) {
            findViewById<ConstraintLayout>(R.id.delivery_order_layout).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.delivery_order_layout).visibility = View.VISIBLE
            // Old rows are removed first, so repeated redraws do not stack duplicate providers.
            findViewById<LinearLayout>(R.id.delivery_provider_list).removeAllViews()
            var totalAmount = BigDecimal.ZERO
            var totalCount = 0

            for (provider in providers) {
                if (provider.provider != DeliveryProvider.DELIVERY_PROVIDER_NA.id) {
                    // Each row is bound with the shared deliveryProviders list, which may still be
                    // null if showItems has not run yet.
                    val providerView = DeliveryProviderViewFactory.create(context)
                    providerView.bind(provider, deliveryProviders)
                    totalAmount = totalAmount.add(provider.sales)
                    totalCount += provider.transactionCount
                    findViewById<LinearLayout>(R.id.delivery_provider_list).addView(providerView)
                }
            }

            findViewById<OcTextView>(R.id.delivery_total_amount_collected_value).text = CurrencyFormatter.formatRoundedAmount(totalAmount)
            findViewById<OcTextView>(R.id.transactions_value).text = String.format("%d", totalCount)
        }
    }

    /**
     * Marks the selected label with the indicator drawable and clears the other one. It then shows
     * customer collect and the take-away remainder as delivery, either as amounts or as
     * transaction counts.
     */
    private fun updateSummaryLabels(showAmount: Boolean, customerCollect: SaleSummary?, takeAway: SaleSummary?) {
        if (showAmount) {
            findViewById<OcTextView>(R.id.oc_total_amount_collected_text).background = TriangleIndicatorDrawable(context, -13776819)
            findViewById<OcTextView>(R.id.oc_total_transaction_text).background = null
            var valueView = findViewById<OcTextView>(R.id.customer_collect_value)
            valueView.text = CurrencyFormatter.formatRoundedAmount(customerCollect?.amountCollected ?: BigDecimal.ZERO)
            valueView = findViewById<OcTextView>(R.id.delivery_value)
            var amount: BigDecimal = takeAway?.amountCollected ?: BigDecimal.ZERO
            // Delivery is take-away minus customer collect: 500 - 200 shows 300, and a missing
            // summary counts as zero.
            amount = amount.subtract(customerCollect?.amountCollected ?: BigDecimal.ZERO)
            valueView.text = CurrencyFormatter.formatRoundedAmount(amount)
        } else {
            findViewById<OcTextView>(R.id.oc_total_transaction_text).background = TriangleIndicatorDrawable(context, -13776819)
            findViewById<OcTextView>(R.id.oc_total_amount_collected_text).background = null
            var valueView = findViewById<OcTextView>(R.id.customer_collect_value)
            valueView.text = String.format("%d", if (customerCollect == null) 0 else customerCollect.transactionCount)
            valueView = findViewById<OcTextView>(R.id.delivery_value)
            // Counts follow the same subtraction: 12 take-away and 5 customer-collect transactions
            // show 7 for delivery.
            valueView.text = String.format("%d", (if (takeAway == null) 0 else takeAway.transactionCount) - if (customerCollect == null) 0 else customerCollect.transactionCount)
        }
    }
}
