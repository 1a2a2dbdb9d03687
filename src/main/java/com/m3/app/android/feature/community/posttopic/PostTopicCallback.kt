/*
 * One callable serves four activity callbacks, picked by the caseIndex fixed at construction. Each
 * branch casts the argument to the type it expects, so a wrong argument type throws
 * ClassCastException.
 */
package com.m3.app.android.feature.community.posttopic

import android.net.Uri
import com.m3.app.android.domain.community.model.CommunityCategoryId
import com.m3.app.android.domain.community.model.CommunityPostCampaignId
import app.view.images.ImageItemView
import app.domain.NicknameInput

class PostTopicCallback(
    private val activity: PostTopicActivity,
    private val caseIndex: Int,
): (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        // Index 0 forwards a tapped link, index 1 builds the view model, and index 2 forwards
        // nickname input. Any other index removes an image.
        return when (caseIndex) {
            0 -> {
                val it = it as Uri
                activity.viewModel.onClickLink(it)
                // Unit is returned so every branch fits the (Any?) -> Any? signature; only case 1
                // yields a real value.
                Unit
            }
            1 -> {
                val it = it as PostTopicViewModel.PostTopicViewModelFactory
                it.create(
                    communityCategoryId = activity.lazyLeading.value as CommunityCategoryId,
                    campaignId = (activity.lazyTrailing.value as CommunityPostCampaignId?)?.value,
                )
            }
            2 -> {
                val it = it as NicknameInput
                activity.viewModel.onNicknameChanged(it)
                Unit
            }
            else -> {
                val it = it as ImageItemView
                // 画像がある場合のみ削除する
                it.imageBitmap?.let { bitmap ->
                    activity.viewModel.removeImage(bitmap)
                }
                Unit
            }
        }
    }
}
