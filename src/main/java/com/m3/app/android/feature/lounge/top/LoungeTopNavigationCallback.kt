/*
 * One callable type routes two lounge top clicks by the kind fixed at construction, using the
 * fragment's attached activity. The caller must pass a value of the type that kind expects, since
 * each branch casts its argument.
 */
package com.m3.app.android.feature.lounge.top

import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter

// kind 0 opens a customize area item, any other kind opens a topic
class LoungeTopNavigationCallback(
    val fragment: LoungeTopFragment,
    val kind: Int,
) : (Any) -> Unit {
    override fun invoke(
        value: Any,
    ) {
        when (kind) {
            0 -> {
                // A value of any other type throws ClassCastException here.
                val item = value as HasDetailUrl
                fragment.deepLinkNavigator.openCustomizeArea(fragment.requireActivity(), item)
            }
            else -> {
                val parameter = value as LoungeTopicParameter
                fragment.loungeNavigator.openLoungeTopic(fragment.requireActivity(), parameter)
            }
        }
    }
}
