package com.m3.app.android.feature.elvarex.detail

import com.m3.app.android.domain.customizearea.HasDetailUrl

// kind 0 builds the detail view model from a factory, kind 1 opens a customize area, any other kind shares a text
class DetailActionHandler(
    val activity: ElvaRexDetailActivity,
    val kind: Int,
) : (Any?) -> Any {

    /**
     * The value cast depends on kind; a value of the wrong type throws ClassCastException.
     */
    override operator fun invoke(value: Any?): Any = when (kind) {
        0 -> {
            val factory = value as ElvaRexDetailViewModel.Factory
            // The view model is built from ids, index and launcher id already read from the
            // activity, so those must be set before the screen is composed.
            factory.create(activity.articleIds, activity.initialIndex, activity.launcherId)
        }

        1 -> {
            activity.commonNavigator.openCustomizeArea(activity, value as HasDetailUrl)
            Unit
        }

        else -> {
            activity.commonNavigator.shareText(activity, value as String)
            Unit
        }
    }
}
