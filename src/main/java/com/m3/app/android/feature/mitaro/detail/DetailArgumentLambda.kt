package com.m3.app.android.feature.mitaro.detail

import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import java.util.ArrayList

/**
 * Produces a value chosen by id. Id 0 yields the article id list and id 1 the launcher id. Any
 * other id finishes the activity and returns Unit.
 */
internal class DetailArgumentLambda(private val activity: MitaRoDetailActivity, private val id: Int) :
    Function0<Any> {
    override fun invoke(): Any = when (id) {
        0 -> {
            // Throws if the extra is missing or is not a list. Throws on any element that is not a
            // MitaRoArticleId.
            val list = requireNotNull(activity.intent.getSerializableExtra("arg_article_id_list") as? ArrayList<*>)
            list.map { it as MitaRoArticleId }
        }
        1 -> requireNotNull(activity.intent.getSerializableExtra("arg_launcher_id") as? LauncherId)
        else -> activity.finish()
    }
}
