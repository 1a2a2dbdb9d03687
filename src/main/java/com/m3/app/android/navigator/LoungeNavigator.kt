package com.m3.app.android.navigator

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

import app.session.PersistentCookieManager
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import com.m3.app.android.domain.lounge.model.LoungeGroupTag
import com.m3.app.android.feature.lounge.group.LoungeGroupActivity
import com.m3.app.android.feature.lounge.groupjoinrequest.LoungeGroupJoinRequestActivity
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import com.m3.app.android.feature.lounge.grouplist.LoungeGroupListActivity
import com.m3.app.android.feature.lounge.nicknameregistration.LoungeNicknameRegistrationActivity
import com.m3.app.android.feature.lounge.termsofservice.LoungeTermsOfServiceActivity
import com.m3.app.android.feature.lounge.topic.LoungeTopicActivity

class LoungeNavigator(
    @JvmField val persistCookieManager: PersistentCookieManager
) {
    fun openLoungeGroup(context: Context, groupId: String) {
        val intent = Intent(context, LoungeGroupActivity::class.java).apply {
            putExtra("arg_group_id", groupId)
        }
        context.startActivity(intent)
    }

    /** The join request of a group that is not public; the screen reads "arg_group_id". */
    fun navigateToGroupJoinRequest(context: Context, groupId: LoungeGroupId) {
        val intent = Intent(context, LoungeGroupJoinRequestActivity::class.java).apply {
            putExtra("arg_group_id", groupId.value)
        }
        context.startActivity(intent)
    }

    /** The lounge nickname registration; it answers through [launcher] with "result_is_registered". */
    fun openLoungeNicknameRegistration(context: Context, launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(Intent(context, LoungeNicknameRegistrationActivity::class.java))
    }

    /** The lounge terms of service; it answers through [launcher] with "result_is_agreed". */
    fun openLoungeTermsOfService(context: Context, launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(Intent(context, LoungeTermsOfServiceActivity::class.java))
    }

    fun openLoungeGroupList(context: Context, groupTag: LoungeGroupTag) {
        // The group list reads the tag from "arg_group_tag".
        val intent = Intent(context, LoungeGroupListActivity::class.java).apply {
            putExtra("arg_group_tag", groupTag)
        }
        context.startActivity(intent)
    }

    fun openLoungeTopic(context: Context, parameter: LoungeTopicParameter) {
        // The stored cookies are copied into the WebView store before the topic screen starts, so
        // that screen begins with the stored session cookies.
        persistCookieManager.syncCookies()

        val intent = Intent(context, LoungeTopicActivity::class.java).apply {
            putExtra("arg_parameter", parameter)
        }
        context.startActivity(intent)
    }
}
