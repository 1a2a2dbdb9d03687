/*
 * Sets the title view to a string resource formatted with each emitted username.
 */
package com.m3.app.android.feature.community.my_page

import com.m3.app.android.R
import kotlinx.coroutines.flow.FlowCollector

internal class TitleCollector(private val activity: MyPageActivity) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Null would still reach the format call here; the observing function filters it out
        // first.
        activity.binding.titleTextView.text = activity.getString(R.string.community_format_my_page_title, value)
    }
}
