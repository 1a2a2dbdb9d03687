/*
 * Turns a category tap in a top list into navigation to the message detail screen. Each screen
 * builds one handler from a kind and its host fragment. When the handler is invoked with the list,
 * start index, performance parameter and category id, it casts the fragment to the matching top
 * fragment and calls that fragment's injected navigator. It always passes the ACCOUNT launcher id.
 */
package com.m3.app.android.feature.obrivio.top

import androidx.fragment.app.Fragment
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.feature.dorranex.top.DorranexTopFragment

// kind 0 serves the Obrivio top fragment, any other kind the Dorranex top fragment.
internal class CategorySelectHandler(
    private val kind: Int,
    private val fragment: Fragment,
) : (List<Any?>, Int, ProjectPerformanceParameter, Any?) -> Unit {
    /**
     * The suppression covers the cast of list in the Dorranex branch, because generic element
     * types are erased and cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        list: List<Any?>,
        startListIndex: Int,
        projectPerformanceParameter: ProjectPerformanceParameter,
        categoryId: Any?,
    ) {
        // The fragment must be the top fragment that matches kind, or the cast throws
        // ClassCastException before any navigation. requireContext also throws if the fragment is
        // not attached.
        when (kind) {
            0 -> {
                // Obrivio requires a non-null category; a null here throws.
                categoryId as ObrivioCategoryId
                (fragment as ObrivioTopFragment).obrivioNavigator.openObrivioMessageDetail(
                    context = fragment.requireContext(),
                    detailParameterList = list,
                    initialPosition = startListIndex,
                    projectPerformanceParameter = projectPerformanceParameter,
                    initialCategoryId = categoryId,
                    launcherId = LauncherId.ACCOUNT,
                )
            }
            else -> {
                // Dorranex allows a null category and passes it on as null.
                categoryId as DorranexCategoryId?
                (fragment as DorranexTopFragment).dorranexNavigator.openDorranexMessageDetail(
                    context = fragment.requireContext(),
                    parameters = list as List<DorranexMessageDetailParameter>,
                    initialIndex = startListIndex,
                    projectPerformanceParameter = projectPerformanceParameter,
                    categoryId = categoryId,
                    launcherId = LauncherId.ACCOUNT,
                )
            }
        }
    }
}
