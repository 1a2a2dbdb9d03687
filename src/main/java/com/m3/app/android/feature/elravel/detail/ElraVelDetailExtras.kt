package com.m3.app.android.feature.elravel.detail

import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.elravel.model.ElraVelArticleId

/**
 * Throws if the extra is missing or not an ArrayList, and each element must be a
 * ElraVelArticleId or the cast fails.
 */
internal val ElraVelDetailActivity.articleIdList: List<ElraVelArticleId>
    get() = requireNotNull(intent.getSerializableExtra("arg_article_id_list") as? ArrayList<*>)
        .map { id -> id as ElraVelArticleId }

/**
 * Throws when the launcher id extra is absent or of another type.
 */
internal val ElraVelDetailActivity.launcherId: LauncherId
    get() = requireNotNull(intent.getSerializableExtra("arg_launcher_id") as? LauncherId)

internal fun ElraVelDetailActivity.navigateToHome() {
    commonNavigator.openMain(this)
}

/**
 * The article to open first, an index into [articleIdList]; 0 when the intent gives none.
 */
internal val ElraVelDetailActivity.initialIndex: Int
    get() = intent.getIntExtra("arg_initial_index", 0)
