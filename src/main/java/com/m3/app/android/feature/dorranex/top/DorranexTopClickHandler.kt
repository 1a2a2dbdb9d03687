/*
 * Sends a click from the top screen to a navigator held by the fragment. The sink number fixed at
 * construction picks the target: sink 0 casts the event to HasDetailUrl and opens the customize
 * area. Any other sink casts it to MrProfile and opens the MR message list.
 */
package com.m3.app.android.feature.dorranex.top

import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.dorranex.model.DorranexListItem.MrProfile

/**
 * バナー / プロフィールのクリックを各 Navigator に渡す.
 */
class DorranexTopClickHandler(
    val fragment: DorranexTopFragment,
    /** どのブロックから来た event か (0: バナー, それ以外: プロフィール). */
    val sink: Int,
) : (Any) -> Unit {
    /**
     * The local extension functions run with the fragment as receiver, so they reach its injected
     * navigators directly.
     */
    override fun invoke(event: Any) {
        fun DorranexTopFragment.onBannerClick(hasDetailUrl: HasDetailUrl) {
            commonNavigator.openCustomizeArea(requireActivity(), hasDetailUrl)
        }

        fun DorranexTopFragment.openDorranexMrMessageList(mrProfile: MrProfile) {
            dorranexNavigator.openDorranexMrMessageList(
                context = requireContext(),
                mrProfile = mrProfile,
                launcherId = LauncherId.Mr7Sentence,
            )
        }

        when (sink) {
            // A mismatched event type throws ClassCastException here, so each instance must only
            // receive events from its own block.
            0 -> fragment.onBannerClick(event as HasDetailUrl)
            else -> fragment.openDorranexMrMessageList(event as MrProfile)
        }
    }
}
