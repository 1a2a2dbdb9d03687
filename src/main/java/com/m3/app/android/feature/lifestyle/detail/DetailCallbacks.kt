package com.m3.app.android.feature.lifestyle.detail

import android.net.Uri
import com.m3.app.android.domain.customizearea.HasDetailUrl

internal class DetailCallbacks(
    private val activity: LifestyleDetailActivity,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Builds the view model from the ids, start index and launcher id the activity already
            // read.
            0 -> (p1 as LifestyleDetailViewModelImpl.Factory).create(activity.articleIdList, activity.initialIndex, activity.launcherId)
            1 -> {
                // Throws a cast error unless given a LifestyleSns.
                val sns = p1 as LifestyleSns
                // Prefer the app link when an app can handle it, else fall back to the web link.
                val uri: Uri = if (activity.externalAppLauncher.canOpen(sns.appUri())) sns.appUri() else sns.webUri()
                activity.externalAppLauncher.open(uri)
            }
            else -> activity.commonNavigator.openCustomizeArea(activity, p1 as HasDetailUrl)
        }
    }
}
