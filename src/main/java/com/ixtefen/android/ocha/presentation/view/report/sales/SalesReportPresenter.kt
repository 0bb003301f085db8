package com.ixtefen.android.ocha.presentation.view.report.sales

import android.view.View
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig.EnumValue
import com.ixtefen.android.ocha.domain.interactor.config.task.LoadDeliveryProviderTask
import com.ixtefen.android.ocha.domain.interactor.enumdata.DeliveryProvider
import com.ixtefen.android.ocha.domain.interactor.stats.model.Report
import com.ixtefen.android.ocha.domain.interactor.stats.model.SaleSummary
import com.ixtefen.android.ocha.domain.interactor.stats.model.ProviderSummary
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

    lateinit var mGetReportByTypeTask: ReportUseCase

    lateinit var mLoadDeliveryProviderTask: LoadDeliveryProviderTask

    fun loadReport(startTime: Long, endTime: Long, startTimeWnd: Long, endTimeWnd: Long, type: ArrayList<Int>, requestType: Int) {
        if (!NetworkUtils.isNetworkAvailable()) {
            MessageHelper.showOkDialog((view as View).context, R.string.oc_error_network)
            return
        }

        // Refreshing is turned on and the action is disabled before the request starts; both
        // success and error turn refreshing off again.
        view.setRefreshing(true)
        view.setActionEnabled(false)

        mGetReportByTypeTask.setOutletIds(type)
        mGetReportByTypeTask.setFilterType(requestType)
        mGetReportByTypeTask.setStartTime(startTime)
        // The end bound is passed as endTime - 1, which makes the range inclusive of its last
        // millisecond; an endTime of 1000 sends 999.
        mGetReportByTypeTask.setEndTime(endTime - 1)
        mGetReportByTypeTask.setStartTimeWnd(startTimeWnd)
        mGetReportByTypeTask.setEndTimeWnd(endTimeWnd)
        mGetReportByTypeTask.setForceRefresh(true)

        // The second argument is true and the use case is subscribe-replacing, so a new load takes
        // the place of any earlier report request.
        mGetReportByTypeTask.subscribeReplacing(object : Subscriber<Any>() {
            override fun onNext(resultObject: Any) {
                onReportLoaded(resultObject as Report?)
            }

            override fun onError(e: Throwable) {
                view.setRefreshing(false)
                view.showError(e)
            }

            override fun onCompleted() {

            }

            fun onReportLoaded(resultObject: Report?) {
                view.setRefreshing(false)

                if (resultObject != null) {
                    // The merge changes the report in place, so it must run before the view
                    // receives it.
                    mergeReportResult(resultObject)
                    view.showDetail(resultObject)
                }
            }
        }, true)
    }

    private fun mergeReportResult(report: Report) {
        // merge delivery
        val deliverySummary = report.deliverySummary
        if (deliverySummary != null) {
            val summary = report.summary
            // A missing summary adds zero, so the delivery totals are unchanged rather than
            // failing on null.
            deliverySummary.totalAmount = deliverySummary.totalAmount.add(summary?.totalAmount ?: BigDecimal.ZERO)
            deliverySummary.count += summary?.count ?: 0
            deliverySummary.quantity += summary?.quantity ?: 0

            // the summary's orders are counted under the NOW delivery provider
            if (summary != null && summary.count > 0) {
                var added = false
                if (deliverySummary.providers != null) {
                    for (providerSummary in deliverySummary.providers) {
                        if (providerSummary.providerId == DeliveryProvider.DELIVERY_PROVIDER_NOW.id) {
                            providerSummary.amount = providerSummary.amount.add(summary.totalAmount ?: BigDecimal.ZERO)
                            providerSummary.count += summary.count
                            added = true
                        }
                    }
                }

                // Runs only when no NOW entry exists, so the summary's orders appear under exactly
                // one provider row.
                if (!added) {
                    val providerSummary = ProviderSummary()
                    providerSummary.providerId = DeliveryProvider.DELIVERY_PROVIDER_NOW.id
                    providerSummary.amount = summary.totalAmount ?: BigDecimal.ZERO
                    providerSummary.count = summary.count
                    if (deliverySummary.providers == null) {
                        deliverySummary.providers = ArrayList()
                    }
                    deliverySummary.providers.add(providerSummary)
                }
            }

            //sort
            if (deliverySummary.providers != null && deliverySummary.providers.size > 1) {
                // Sorting happens after the merge so the NOW entry takes its place by its merged
                // amount.
                deliverySummary.providers.sortWith(DescendingAmountComparator())
            }
        }

        // merge take away
        val takeAwaySummary = report.takeAwaySummary
        if (takeAwaySummary != null) {
            val summary = report.summary
            takeAwaySummary.totalAmount = takeAwaySummary.totalAmount.add(summary?.totalAmount ?: BigDecimal.ZERO)
            takeAwaySummary.count += summary?.count ?: 0
            takeAwaySummary.quantity += summary?.quantity ?: 0
        }

        // one entry per hour of the day
        val takeAwayHourlyTotals = report.hourlyTotals
        if (takeAwayHourlyTotals != null) {
            var i = 0
            // Both limits apply: at most 24 hours, and never past the end of the hourly totals, so
            // a short list only merges its first entries.
            while (i < 24 && i < takeAwayHourlyTotals.size) {
                // Each target list is bounds-checked on its own, so a shorter hourly list skips
                // the missing hours instead of throwing.
                if (report.hourlySales != null && i < report.hourlySales.size) {
                    report.hourlySales[i].amount = report.hourlySales[i].amount.add(takeAwayHourlyTotals[i].amount)
                }

                if (report.hourlyTakeAwaySales != null && i < report.hourlyTakeAwaySales.size) {
                    report.hourlyTakeAwaySales[i].amount = report.hourlyTakeAwaySales[i].amount.add(takeAwayHourlyTotals[i].amount)
                }
                i++
            }
        }

        val dailySummaries = report.dailySummaries
        if (dailySummaries != null) {
            // These maps are keyed by the day id and built before any merging, so a lookup
            // reflects which days were already present, not days added later.
            val dailyTsMap = HashMap<Long, SaleSummary>()
            val dailyTsTakeAwayMap = HashMap<Long, SaleSummary>()
            val dailyTsTakeAwayWndMap = HashMap<Long, SaleSummary>()

            if (report.groupByDay != null) {
                for (summary in report.groupByDay) {
                    dailyTsMap[summary.key.id] = summary
                }
            }

            if (report.groupByDayTakeAway != null) {
                for (summary in report.groupByDayTakeAway) {
                    dailyTsTakeAwayMap[summary.key.id] = summary
                }
            }

            for (summary in dailySummaries) {
                dailyTsTakeAwayWndMap[summary.key.id] = summary
            }

            // Days found in both lists have their count and amount added into the existing entry
            // instead of being duplicated.
            if (report.groupByDay != null) {
                for (summary in report.groupByDay) {
                    val takeAwayHourlySummary = dailyTsTakeAwayWndMap[summary.key.id]
                    if (takeAwayHourlySummary != null) {
                        summary.count += takeAwayHourlySummary.count
                        summary.amount = summary.amount.add(takeAwayHourlySummary.amount)
                    }
                }
            }

            if (report.groupByDayTakeAway != null) {
                for (summary in report.groupByDayTakeAway) {
                    val dailySummary = dailyTsTakeAwayWndMap[summary.key.id]

                    if (dailySummary != null) {
                        summary.count += dailySummary.count
                        summary.amount = summary.amount.add(dailySummary.amount)
                    }
                }
            }

            // Days only in dailySummaries are appended as the same object to both grouped lists,
            // so a later change to one entry shows in both.
            for (summary in dailySummaries) {
                val dailyTsSummary = dailyTsMap[summary.key.id]
                if (dailyTsSummary == null) {
                    report.groupByDay?.add(summary)
                }

                val dailyTsTakeAwaySummary = dailyTsTakeAwayMap[summary.key.id]
                if (dailyTsTakeAwaySummary == null) {
                    report.groupByDayTakeAway?.add(summary)
                }
            }

            // Appended days land at the end, so both lists are re-sorted ascending by day id to
            // keep them in date order.
            report.groupByDay.sortWith(Comparator { s1, s2 -> s1.key.id.compareTo(s2.key.id) })
            report.groupByDayTakeAway.sortWith(Comparator { s1, s2 -> s1.key.id.compareTo(s2.key.id) })
        }
    }

    fun loadDeliveryProviders() {
        mLoadDeliveryProviderTask.subscribe(object : ViewSubscriber() {
            override fun onNext(resultObject: Any) {
                onProvidersLoaded(resultObject as List<EnumValue>?)
            }

            fun onProvidersLoaded(list: List<EnumValue>?) {
                if (list != null) {
                    view.showItems(list)
                }
            }
        })
    }

    private class DescendingAmountComparator : Comparator<ProviderSummary> {
        override fun compare(o1: ProviderSummary, o2: ProviderSummary): Int {
            // The arguments are swapped to sort by amount from highest to lowest; compareValues
            // puts null amounts first.
            return compareValues(o2.amount, o1.amount)
        }
    }

    override fun unsubscribeAll() {
        super.unsubscribeAll()
        // Both tasks are unsubscribed here so no callback reaches the view once the presenter is
        // released.
        mGetReportByTypeTask.unsubscribe()
        mLoadDeliveryProviderTask.unsubscribe()
    }
}
