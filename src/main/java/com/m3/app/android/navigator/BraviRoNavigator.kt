/*
 * Starts the BraviRo detail screen, either for one item or for a pageable list of items. The
 * single-item path pairs the item with the news category matching its subtype, then hands off to
 * the list path as a one-element list at index 0. Both paths therefore send the detail activity
 * the same three extras.
 */
package com.m3.app.android.navigator

import android.content.Context
import android.content.Intent
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.braviro.detail.BraviRoDetailActivity

internal class BraviRoNavigator {

    fun openBraviRoDetail(
        context: Context,
        itemId: BraviRoItemId,
        launcherId: LauncherId,
    ) {
        // An Article item maps to the Article category and a Paper item to the Paper category.
        val newsCategoryId = when (itemId) {
            is BraviRoItemId.Article -> BraviRoNewsCategoryId.Article
            is BraviRoItemId.Paper -> BraviRoNewsCategoryId.Paper
        }
        openBraviRoDetailList(
            context = context,
            itemIdAndNewsCategoryList = listOf(itemId to newsCategoryId),
            initialIndex = 0,
            launcherId = launcherId,
        )
    }

    fun openBraviRoDetailList(
        context: Context,
        itemIdAndNewsCategoryList: List<Pair<BraviRoItemId, BraviRoNewsCategoryId>>,
        initialIndex: Int,
        launcherId: LauncherId,
    ) {
        context.startActivity(
            Intent(context, BraviRoDetailActivity::class.java)
                .putExtra("arg_item_id_list", ArrayList(itemIdAndNewsCategoryList))
                .putExtra("arg_initial_index", initialIndex)
                .putExtra("arg_launcher_id", launcherId)
        )
    }
}
