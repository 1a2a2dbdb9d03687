/*
 * Feeds the detail pager. FragmentStateAdapter asks getItemCount for the number of pages and
 * createFragment for each page as it is needed, and each page learns what to show only from its
 * arguments bundle.
 */
package com.m3.app.android.feature.ixnenix.detail

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId
import com.m3.app.android.domain.ixnenix.model.IxnenixContentId

/**
 * One page a content id, in the list's order, each an [IxnenixDetailFragment] of the same
 * category.
 */
internal class IxnenixDetailAdapter(
    activity: FragmentActivity,
    private val contentIdList: List<IxnenixContentId>,
    private val categoryId: IxnenixCategoryId,
) : FragmentStateAdapter(activity) {

    override fun getItemCount() = contentIdList.size

    override fun createFragment(position: Int): Fragment = IxnenixDetailFragment().apply {
        // These keys must match the ones IxnenixDetailFragment reads, and bundleOf accepts only
        // Bundle-storable values, so both id types must be of such a type.
        arguments = bundleOf(
            "arg_content_id" to contentIdList[position],
            "arg_category_id" to categoryId,
        )
    }
}
