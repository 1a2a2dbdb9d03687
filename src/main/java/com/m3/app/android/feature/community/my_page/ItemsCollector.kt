/*
 * Refreshes a category list section from a login flag and a report list, replacing its contents
 * with one report item per entry.
 */
package com.m3.app.android.feature.community.my_page

import item.InappropriateReportItem
import kotlinx.coroutines.flow.FlowCollector
import section.CategoryListSection

internal class ItemsCollector(
    private val section: CategoryListSection
) : FlowCollector<Pair<Boolean, List<MyPageViewModel.State.InappropriateReportData>>> {
    override suspend fun emit(value: Pair<Boolean, List<MyPageViewModel.State.InappropriateReportData>>) {
        val isLoggedIn = value.first
        val reports = value.second
        section.update(
            if (!isLoggedIn) {
                emptyList()
            } else {
                // Item order follows the input list; each item takes the report's title resource
                // and count.
                reports.map { report ->
                    InappropriateReportItem(report.titleRes, report.count)
                }
            }
        )
    }
}
