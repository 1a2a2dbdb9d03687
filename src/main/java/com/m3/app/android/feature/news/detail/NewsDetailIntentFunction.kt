/*
 * Reads launch arguments from the activity's intent or finishes the activity, depending on
 * caseIndex.
 */
package com.m3.app.android.feature.news.detail

import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.news.model.NewsDetailParameter

class NewsDetailIntentFunction(
    private val activity: NewsDetailActivity,
    private val caseIndex: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (caseIndex) {
        0 -> {
            // A missing extra, or one that is not an ArrayList, throws IllegalArgumentException.
            // Each element is then cast, so an element of another type throws ClassCastException.
            val list = requireNotNull(
                activity.intent.getSerializableExtra("arg_detail_parameter_list") as? ArrayList<*>
            )
            list.map { it as NewsDetailParameter }
        }

        1 -> requireNotNull(activity.intent.getSerializableExtra("arg_launcher_id") as? LauncherId)

        else -> activity.finish()
    }
}
