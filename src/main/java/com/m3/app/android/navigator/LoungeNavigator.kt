package com.m3.app.android.navigator

import android.content.Context
import android.content.Intent

import app.session.PersistentCookieManager
import com.m3.app.android.domain.lounge.model.LoungeGroupTag
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import com.m3.app.android.feature.lounge.grouplist.LoungeGroupListActivity
import com.m3.app.android.feature.lounge.topic.LoungeTopicActivity

class LoungeNavigator(
    @JvmField val persistCookieManager: PersistentCookieManager
) {
    fun openLoungeGroup(context: Context, groupId: String) {
        // The group screen is named rather than referenced until LoungeGroupActivity comes into the
        // build.
        val intent = Intent().setClassName(context, "com.m3.app.android.feature.lounge.group.LoungeGroupActivity").apply {
            putExtra("arg_group_id", groupId)
        }
        context.startActivity(intent)
    }

    fun openLoungeGroupList(context: Context, groupTag: LoungeGroupTag) {
        // The group list reads the tag from "arg_group_tag".
        val intent = Intent(context, LoungeGroupListActivity::class.java).apply {
            putExtra("arg_group_tag", groupTag)
        }
        context.startActivity(intent)
    }

    fun openLoungeTopic(context: Context, parameter: LoungeTopicParameter) {
        // Cookies are cleared before the topic screen starts, so that screen begins without the
        // stored session cookies.
        persistCookieManager.clearCookies()

        val intent = Intent(context, LoungeTopicActivity::class.java).apply {
            putExtra("arg_parameter", parameter)
        }
        context.startActivity(intent)
    }
}
