/*
 * Loads a sales report for a time range and a set of outlets, folds the delivery-platform figures
 * into the shop's own figures, and passes the result to the view; it also loads the delivery
 * provider list for the view. loadReport checks the network, configures the report use case and
 * subscribes to it, and each result is changed in place by mergeReportResult before showDetail
 * sees it. Both use cases are lateinit and must be assigned before loadReport,
 * loadDeliveryProviders or unsubscribeAll run.
 */
package com.ixtefen.android.ocha.presentation.view.report.sales

import android.view.View
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig.EnumValue
import com.ixtefen.android.ocha.domain.interactor.config.task.LoadDeliveryProviderTask
import com.ixtefen.android.ocha.domain.interactor.enumdata.DeliveryProvider
import com.ixtefen.android.ocha.domain.interactor.stats.model.Report
import com.ixtefen.android.ocha.domain.interactor.stats.model.SaleSummary
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportBase.ProviderSummary
import com.ixtefen.android.ocha.domain.interactor.stats.usecase.ReportUseCase
import com.ixtefen.android.ocha.framework.utils.NetworkUtils
import com.ixtefen.android.ocha.presentation.helper.MessageHelper
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber
import com.ixtefen.android.ocha.presentation.view.report.ReportView
import com.ochapos.vn.R
import rx.Subscriber
import java.math.BigDecimal

class SalesReportPresenter(view: ReportView) : BasePresenter<ReportView>(view) {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and
     * unsubscribeAll reads it unconditionally.
     */
    lateinit var mGetReportByTypeTask: ReportUseCase

    lateinit var mLoadDeliveryProviderTask: LoadDeliveryProviderTask

    fun loadReport(startTime: Long, endTime: Long, startTimeWnd: Long, endTimeWnd: Long, type: ArrayList<Int>, requestType: Int) {
        // Without a network only the dialog is shown; the refresh and action state of the view are
        // left untouched.
        if (!NetworkUtils.isNetworkAvailable()) {
            MessageHelper.showOkDialog((view as View).context, R.string.oc_error_network)
            return
        }

        // Refreshing is set on before the request and cleared again in both onError and
        // onReportLoaded.
        view.setRefreshing(true)
        view.setActionEnabled(false)

        // The type list is handed over as outlet ids, and requestType as the filter type.
        mGetReportByTypeTask.setOutletIds(type)
        mGetReportByTypeTask.setFilterType(requestType)
        mGetReportByTypeTask.setStartTime(startTime)
        // The end is passed one unit lower, so for an endTime of 1000 the task gets 999; the
        // window end below is passed unchanged.
        mGetReportByTypeTask.setEndTime(endTime - 1)
        mGetReportByTypeTask.setStartTimeWnd(startTimeWnd)
        mGetReportByTypeTask.setEndTimeWnd(endTimeWnd)
        mGetReportByTypeTask.setForceRefresh(true)

        mGetReportByTypeTask.subscribeReplacing(object : Subscriber<Report>() {
            override fun onNext(resultObject: Report?) {
                onReportLoaded(resultObject)
            }

            override fun onError(e: Throwable) {
                view.setRefreshing(false)
                view.showError(e)
            }

            override fun onCompleted() {

            }

            // A null report only clears refreshing; a non-null report is merged first so that the
            // view receives the combined figures.
            fun onReportLoaded(resultObject: Report?) {
                view.setRefreshing(false)

                if (resultObject != null) {
                    mergeReportResult(resultObject)
                    view.showDetail(resultObject)
                }
            }
        }, true)
    }

    /**
     * The server counts the orders of the delivery platforms apart from the shop's own sales; they
     * are added here into the overall and take-away figures, the summaries, the hourly and the
     * daily lists alike, and listed under the NOW provider of the take-away summary.
     */
    private fun mergeReportResult(report: Report) {
        // merge delivery
        val deliverySummary = report.deliverySummary
        // addSummary ignores a null target, so a missing overall summary simply receives nothing
        // while the take-away merge still runs.
        if (deliverySummary != null) {
            addSummary(report.summary, deliverySummary)

            val takeAwaySummary = report.takeAwaySummary
            if (takeAwaySummary != null) {
                addSummary(takeAwaySummary, deliverySummary)

                // the delivery orders are counted under the NOW delivery provider
                if (deliverySummary.transactionCount > 0) {
                    // Every entry with the NOW id is increased, so two such entries would each
                    // receive the full delivery figures.
                    var added = false
                    if (takeAwaySummary.providers != null) {
                        for (providerSummary in takeAwaySummary.providers) {
                            if (providerSummary.provider == DeliveryProvider.DELIVERY_PROVIDER_NOW.id) {
                                providerSummary.sales = (providerSummary.sales ?: BigDecimal.ZERO).add(deliverySummary.sales ?: BigDecimal.ZERO)
                                providerSummary.transactionCount += deliverySummary.transactionCount
                                added = true
                            }
                        }
                    }

                    // Runs only when no NOW entry exists, so the delivery orders appear under
                    // exactly one provider row.
                    if (!added) {
                        // For example, delivery sales of 150 over 3 transactions create a NOW row
                        // with 150 and 3; null sales become zero.
                        val providerSummary = ProviderSummary()
                        providerSummary.provider = DeliveryProvider.DELIVERY_PROVIDER_NOW.id
                        providerSummary.sales = deliverySummary.sales ?: BigDecimal.ZERO
                        providerSummary.transactionCount = deliverySummary.transactionCount
                        if (takeAwaySummary.providers == null) {
                            takeAwaySummary.providers = ArrayList()
                        }
                        takeAwaySummary.providers.add(providerSummary)
                    }
                }

                //sort
                if (takeAwaySummary.providers != null && takeAwaySummary.providers.size > 1) {
                    // Sorted by sales from highest to lowest, with null sales placed last.
                    takeAwaySummary.providers.sortWith(DescendingAmountComparator())
                }
            }
        }

        // one entry per hour of the day
        val deliveryHourlyTotals = report.groupByHourDeliverySummaries
        if (deliveryHourlyTotals != null) {
            var i = 0
            // Index i pairs the same hour across the lists, and at most 24 hours are merged. With
            // 24 delivery hours but only 20 overall hours, hours 20 to 23 are added to the
            // take-away list alone.
            while (i < 24 && i < deliveryHourlyTotals.size) {
                if (report.groupByHourSummaries != null && i < report.groupByHourSummaries.size) {
                    addSummary(report.groupByHourSummaries[i], deliveryHourlyTotals[i])
                }

                if (report.groupByHourTakeAwaySummaries != null && i < report.groupByHourTakeAwaySummaries.size) {
                    addSummary(report.groupByHourTakeAwaySummaries[i], deliveryHourlyTotals[i])
                }
                i++
            }
        }

        val dailySummaries = report.groupByDayDeliverySummaries
        if (dailySummaries != null) {
            // These maps are keyed by the day's start and built before any merging, so a lookup
            // reflects which days were already present, not days added later.
            val dailyTsMap = HashMap<Long, SaleSummary>()
            val dailyTsTakeAwayMap = HashMap<Long, SaleSummary>()
            val dailyTsDeliveryMap = HashMap<Long, SaleSummary>()

            if (report.groupByDaySummaries != null) {
                for (summary in report.groupByDaySummaries) {
                    // Two summaries with the same day key keep only the later one in the map.
                    dailyTsMap[dayOf(summary)] = summary
                }
            }

            if (report.groupByDayTakeAwaySummaries != null) {
                for (summary in report.groupByDayTakeAwaySummaries) {
                    dailyTsTakeAwayMap[dayOf(summary)] = summary
                }
            }

            for (summary in dailySummaries) {
                // If the delivery list repeats a day, only its last entry is used in the lookups
                // below, and the earlier one is not added to any existing day.
                dailyTsDeliveryMap[dayOf(summary)] = summary
            }

            if (report.groupByDaySummaries != null) {
                for (summary in report.groupByDaySummaries) {
                    // Existing days are matched with their delivery entry by day start; a day with
                    // no delivery entry keeps its own figures.
                    val deliveryDailySummary = dailyTsDeliveryMap[dayOf(summary)]
                    if (deliveryDailySummary != null) {
                        addSummary(summary, deliveryDailySummary)
                    }
                }
            }

            if (report.groupByDayTakeAwaySummaries != null) {
                for (summary in report.groupByDayTakeAwaySummaries) {
                    val deliveryDailySummary = dailyTsDeliveryMap[dayOf(summary)]
                    if (deliveryDailySummary != null) {
                        addSummary(summary, deliveryDailySummary)
                    }
                }
            }

            // Days only in the delivery list are appended as the same object to both grouped
            // lists, so a later change to one entry shows in both.
            for (summary in dailySummaries) {
                // With a null grouped list the safe call adds nothing, so delivery-only days are
                // dropped for that list.
                if (dailyTsMap[dayOf(summary)] == null) {
                    report.groupByDaySummaries?.add(summary)
                }

                if (dailyTsTakeAwayMap[dayOf(summary)] == null) {
                    report.groupByDayTakeAwaySummaries?.add(summary)
                }
            }

            // Appended days land at the end, so both lists are re-sorted ascending by day to keep
            // them in date order.
            report.groupByDaySummaries?.sortWith(Comparator { s1, s2 -> dayOf(s1).compareTo(dayOf(s2)) })
            report.groupByDayTakeAwaySummaries?.sortWith(Comparator { s1, s2 -> dayOf(s1).compareTo(dayOf(s2)) })
        }
    }

    /** Adds the count and amounts of source into target; a null target is left alone. */
    private fun addSummary(target: SaleSummary?, source: SaleSummary) {
        if (target == null) {
            return
        }
        // Counts are added directly, and null amounts count as zero, so null target sales plus
        // source sales of 50 give 50.
        target.transactionCount += source.transactionCount
        target.customerCount += source.customerCount
        target.sales = (target.sales ?: BigDecimal.ZERO).add(source.sales ?: BigDecimal.ZERO)
        target.amountCollected = (target.amountCollected ?: BigDecimal.ZERO).add(source.amountCollected ?: BigDecimal.ZERO)
    }

    /**
     * Summaries without a group all share day key 0, so they collide in the maps above and sort
     * before every dated day.
     */
    private fun dayOf(summary: SaleSummary): Long = summary.group?.startTime ?: 0L

    /**
     * A null provider list is ignored; a non-null list goes to showItems as received.
     */
    fun loadDeliveryProviders() {
        mLoadDeliveryProviderTask.subscribe(object : ViewSubscriber<List<EnumValue>>() {
            override fun onNext(resultObject: List<EnumValue>?) {
                onProvidersLoaded(resultObject)
            }

            fun onProvidersLoaded(list: List<EnumValue>?) {
                if (list != null) {
                    view.showItems(list)
                }
            }
        })
    }

    /**
     * The arguments are swapped to give descending order. compareValues ranks null below any
     * value, so sales of 200, null and 50 end up as 200, 50, null.
     */
    private class DescendingAmountComparator : Comparator<ProviderSummary> {
        override fun compare(o1: ProviderSummary, o2: ProviderSummary): Int {
            return compareValues(o2.sales, o1.sales)
        }
    }

    /**
     * The base unsubscribe runs first, then both tasks are cancelled.
     */
    override fun unsubscribeAll() {
        super.unsubscribeAll()
        mGetReportByTypeTask.cancel()
        mLoadDeliveryProviderTask.cancel()
    }
}
