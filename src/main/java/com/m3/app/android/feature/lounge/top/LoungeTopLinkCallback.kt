package com.m3.app.android.feature.lounge.top

import android.net.Uri
import com.m3.app.android.domain.lounge.model.LoungeGroupTag

// kind 0 opens the group list for a tag, any other kind opens a link
class LoungeTopLinkCallback(
    val fragment: LoungeTopFragment,
    val kind: Int,
) : (Any) -> Unit {
    override fun invoke(
        value: Any,
    ) {
        // The value must match the kind, or the cast throws ClassCastException.
        when (kind) {
            0 -> {
                val tag = value as LoungeGroupTag
                // requireActivity throws if the fragment is detached when this runs.
                fragment.loungeNavigator.openLoungeGroupList(fragment.requireActivity(), tag)
            }
            else -> {
                val uri = value as Uri
                fragment.deepLinkNavigator.openUri(fragment.requireActivity(), uri)
            }
        }
    }
}
