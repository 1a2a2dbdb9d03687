/*
 * Acts on one navigation argument, with caseIndex choosing the action. Case 0 hands a deep link
 * destination to the app's handler, and any other case opens the message list for a MrProfile. p1
 * must match the case's type or the cast throws.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.dorranex.model.DorranexListItem

internal class DorranexMessageDetailNavigationCallbacks constructor(
    private val activity: DorranexMessageDetailActivity,
    private val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            val deepLinkDestination = p1 as DeepLinkDestination
            activity.appDeepLinkHandler.handle(activity, deepLinkDestination)
            Unit
        }
        else -> {
            val mrProfile = p1 as DorranexListItem.MrProfile
            activity.screenNavigator.openDorranexMrMessageList(
                activity,
                mrProfile,
                LauncherId.DorranexMessageDetailMrProfileImage
            )
            Unit
        }
    }
}
