/*
 * Writes each emitted count into the activity's inappropriate-count text view, formatted through a
 * string resource.
 */
package com.m3.app.android.feature.community.my_page

import com.m3.app.android.R
import kotlinx.coroutines.flow.FlowCollector

internal class InappropriateCountCollector(
    private val activity: MyPageActivity
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The count is passed as the resource's format argument.
        val text = activity.getString(R.string.community_format_inappropriate_count, value)
        activity.binding.inappropriateCountTextView.text = text
    }
}
