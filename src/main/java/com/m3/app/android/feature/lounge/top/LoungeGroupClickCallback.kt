/*
 * Callable that opens a lounge group through the fragment's lounge navigator, passing the raw id
 * value and the attached activity.
 */
package com.m3.app.android.feature.lounge.top

import com.m3.app.android.domain.lounge.model.LoungeGroupId

public class LoungeGroupClickCallback(
    val fragment: LoungeTopFragment,
) : (LoungeGroupId) -> Unit {
    override fun invoke(
        groupId: LoungeGroupId,
    ) {
        fragment.loungeNavigator.openLoungeGroup(fragment.requireActivity(), groupId.value)
    }
}
