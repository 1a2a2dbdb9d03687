/*
 * Starts the two Dorranex screens, an MR message list and a message detail pager, by packing the
 * given values into explicit intents. The class holds no state. The initial index, performance
 * parameter and launcher id keys are the same as in ContentNavigator.openOnePointDetail.
 */
package com.m3.app.android.navigator

import android.content.Context
import android.content.Intent
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailActivity
import com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMrMessageListActivity

class DorranexNavigator {

    /**
     * The MR profile is passed whole as one extra, together with the launcher id.
     */
    fun openDorranexMrMessageList(context: Context, mrProfile: DorranexListItem.MrProfile, launcherId: LauncherId) {

        val intent = Intent(context, DorranexMrMessageListActivity::class.java)
        intent.putExtra("arg_mr_profile", mrProfile)
        intent.putExtra("arg_launcher_id", launcherId)

        context.startActivity(intent)
    }

    fun openDorranexMessageDetail(context: Context, parameters: List<DorranexMessageDetailParameter>, initialIndex: Int, projectPerformanceParameter: ProjectPerformanceParameter, categoryId: DorranexCategoryId?, launcherId: LauncherId) {
        val intent = Intent(context, DorranexMessageDetailActivity::class.java)
        // The typed list is still copied into an ArrayList so that it can go in as a Serializable
        // extra.
        intent.putExtra("arg_message_detail_items", ArrayList(parameters))
        intent.putExtra("arg_initial_index", initialIndex)
        intent.putExtra("arg_project_performance_parameter", projectPerformanceParameter)
        // categoryId is nullable and is put even when it is null.
        intent.putExtra("arg_dorranex_category_id", categoryId)
        intent.putExtra("arg_launcher_id", launcherId)

        context.startActivity(intent)
    }
}
