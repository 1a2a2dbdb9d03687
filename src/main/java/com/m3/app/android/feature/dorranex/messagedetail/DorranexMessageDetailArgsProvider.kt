/*
 * Supplies one value from the activity, picked by the caseIndex fixed at construction. The value
 * is an extra read from the launching intent, a call that finishes the activity, or a new
 * DeepLinkWebViewClient. Cases 0 and 1 throw IllegalArgumentException when their extra is missing
 * or has another type, while case 2 returns null instead.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter

internal class DorranexMessageDetailArgsProvider constructor(
    private val activity: DorranexMessageDetailActivity,
    private val caseIndex: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            val items = requireNotNull(
                activity.intent.getSerializableExtra("arg_message_detail_items") as? ArrayList<*>
            )
            // Every element must be DorranexMessageDetailParameter; any other element throws
            // ClassCastException.
            items.map { it as DorranexMessageDetailParameter }
        }
        1 -> requireNotNull(
            activity.intent.getSerializableExtra("arg_project_performance_parameter") as? ProjectPerformanceParameter
        )
        2 -> activity.intent.getSerializableExtra("arg_dorranex_category_id") as? DorranexCategoryId
        // Returns Unit, because finish returns nothing.
        3 -> activity.finish()
        else -> activity.DeepLinkWebViewClient(
            activity,
            activity.deepLinkActionCreator
        )
    }
}
