/*
 * Reads the detail screen's launch arguments from the activity intent, chosen by kind: 0 gives the
 * article id list, 1 gives the launcher id, and any other kind finishes the activity.
 */
package com.m3.app.android.feature.lifestyle.detail

import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId

internal class ArgumentProvider(
    private val activity: LifestyleDetailActivity,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // A missing extra throws from requireNotNull, and each element is cast to
            // LifestyleArticleId, so a foreign element throws ClassCastException.
            0 ->
                requireNotNull(
                    activity.intent
                        .getSerializableExtra("arg_article_id_list")
                        .let { it as? ArrayList<*> },
                ).map { LifestyleArticleId(value = (it as LifestyleArticleId).value) }
            // Throws if the extra is absent or not a LauncherId.
            1 -> requireNotNull(activity.intent.getSerializableExtra("arg_launcher_id") as? LauncherId)
            else ->
                run {
                    activity.finish()
                }
        }
    }
}
