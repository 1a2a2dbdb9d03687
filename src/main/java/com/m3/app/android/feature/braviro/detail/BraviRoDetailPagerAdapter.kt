/*
 * Feeds ViewPager2 one detail fragment per item and category pair. The pair travels to the
 * fragment through its arguments bundle, and the fragment also gets the full-screen video listener
 * held by the adapter.
 */
package com.m3.app.android.feature.braviro.detail

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId
import com.m3.app.android.feature.common.view.detail.ArticleView
import app.databinding.ArticleLayoutBinding

class BraviRoDetailPagerAdapter(
    activity: BraviRoDetailActivity,
    private val items: List<Pair<BraviRoItemId, BraviRoNewsCategoryId>>,
    private val fullScreenVideoViewListener: ArticleView.FullScreenVideoViewListener
) : FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle) {

    override fun getItemCount() = items.size

    override fun createFragment(position: Int): Fragment {
        // The position runs from 0 to items.size minus 1, matching getItemCount.
        val (itemId, newsCategoryId) = items[position]
        val fragment = BraviRoDetailFragment()
        // The pair is split into two bundle entries, one for the item id and one for the category
        // id.
        fragment.arguments = bundleOf(
            "arg_item_id" to itemId,
            "arg_news_category_id" to newsCategoryId
        )
        // Every fragment gets the same listener instance that was passed to the adapter.
        fragment.fullScreenVideoViewListener = fullScreenVideoViewListener
        fragment.view?.let { view ->
            fragment.fullScreenVideoViewListener?.let {
                ArticleLayoutBinding.bind(view).article.setFullScreenVideoViewListener(it)
            }
        }
        return fragment
    }
}
