package com.m3.app.android.feature.elvarex.detail

import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId

// kind 0 reads the article id list, kind 1 the launcher id, any other kind closes the activity
class DetailExtrasProvider(
    val activity: ElvaRexDetailActivity,
    val kind: Int,
) : () -> Any {

    /**
     * The result type differs by kind, so callers must cast to what their kind returns.
     */
    override operator fun invoke(): Any = when (kind) {
        // A missing or wrong-typed extra throws instead of returning an empty list.
        0 -> requireNotNull(activity.intent.getSerializableExtra("arg_article_id_list") as? ArrayList<*>)
            .map { it as ElvaRexArticleId }

        1 -> requireNotNull(activity.intent.getSerializableExtra("arg_launcher_id") as? LauncherId)

        else -> {
            activity.finish()
            Unit
        }
    }
}
