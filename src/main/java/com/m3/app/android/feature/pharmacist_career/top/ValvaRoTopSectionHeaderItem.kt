/*
 * Chooses the label for the section header above the list and hands it to ValvaRoTopSectionHeader.
 * The label is built from the user's prefecture and city names when a user is present, otherwise
 * it is a fixed string.
 */
package com.m3.app.android.feature.pharmacist_career.top

import M.f_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import functions.ComposableFunction3

internal class ValvaRoTopSectionHeaderItem(
    private val state: ValvaRoTopViewModel.State,
) : ComposableFunction3<LazyItemScope, Int> {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val prefectureAndCity =
            state.user?.let { f_2.b(2131886389, it.prefectureName, it.cityName) }
        // The user-based label is only shown while no search condition is set
        val placeholder =
            if (state.searchCondition == null && prefectureAndCity != null) {
                f_2.b(2131886807, prefectureAndCity)
            } else {
                // Reached when the user is null or a search condition is set; for example, with a
                // user present and a condition chosen, this generic label is still used.
                f_2.a(2131886854)
            }
        ValvaRoTopSectionHeader(label = placeholder)
    }
}
