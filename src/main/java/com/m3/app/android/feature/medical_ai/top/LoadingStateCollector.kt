/*
 * Shows a new loading indicator in the section when the flag is true, and hides it when false.
 */
package com.m3.app.android.feature.medical_ai.top

import kotlinx.coroutines.flow.FlowCollector
import lg.LoadingIndicator
import mj.CategoryListSection

/*
 * ローディング表示の切り替え
 */
internal class LoadingStateCollector(
    private val section: CategoryListSection
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            section.showLoading(LoadingIndicator())
        } else {
            section.hideLoading()
        }
    }
}
