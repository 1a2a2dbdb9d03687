/*
 * Turns each post-topic event into an action on the activity: opening the comment list or a web
 * page, launching the gallery picker or the camera, or finishing the screen. The picker branches
 * share state with the activity through pendingPhotoFile, which the activity's result callback
 * reads to decide where the image came from. Both branches launch through the activity's
 * imagePickerLauncher. After any branch the event is marked handled, so a wrapping
 * CollectEventCollector drops it if the same event is delivered again.
 */
package com.m3.app.android.feature.community.posttopic

import android.content.Intent
import android.provider.MediaStore

import androidx.core.content.FileProvider

import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.util.ConsumableEvent

import java.io.File

import kotlinx.coroutines.flow.FlowCollector

/**
 * @brief 「トピック投稿」画面のナビゲーションイベント監視処理。
 */
class NavigationEventCollector(
    private val activity: PostTopicActivity
): FlowCollector<ConsumableEvent<PostTopicViewModel.PostTopicEvent>> {
    override suspend fun emit(value: ConsumableEvent<PostTopicViewModel.PostTopicEvent>) {
        when (value.content) {
            is PostTopicViewModel.PostTopicEvent.CommentList -> {
                activity.communityNavigator.openCommentList(
                    activity,
                    value.content.topicId.value,
                    null,
                    LauncherId.CommunityPostTopic
                )
            }

            is PostTopicViewModel.PostTopicEvent.PickImageEvent.GalleryPick -> {
                // Clears any earlier camera file so that the result callback, which prefers
                // pendingPhotoFile over the returned data, reads the picked image from the result
                // intent.
                activity.pendingPhotoFile = null
                val intent = Intent(Intent.ACTION_PICK).setType("image/*")
                activity.imagePickerLauncher.launch(intent)
            }

            is PostTopicViewModel.PostTopicEvent.PickImageEvent.CameraPick -> {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // Uses the cache subdirectory temp, creating it when missing; if it neither exists
                // nor can be created the chain yields null and no camera is launched.
                val photoFile = File(activity.cacheDir, "temp").let {
                    if (it.exists() || it.mkdirs()) it else null
                }?.let {
                    // Creates a uniquely named file such as community_image_<random>.jpg inside
                    // that directory, for the camera app to write into.
                    File.createTempFile("community_image_", ".jpg", it)
                }
                if (photoFile != null) {
                    // Stored before launching so the result callback can rebuild the same content
                    // URI and the activity can save the path across recreation.
                    activity.pendingPhotoFile = photoFile
                    intent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(
                            activity,
                            activity.fileProviderAuthority,
                            photoFile
                        )
                    )
                    activity.imagePickerLauncher.launch(intent)
                }
            }

            is PostTopicViewModel.PostTopicEvent.Link -> {
                activity.communityNavigator.openWebPage(
                    context = activity,
                    uri = value.content.url,
                )
            }

            is PostTopicViewModel.PostTopicEvent.Dismiss -> {
                activity.finish()
            }
        }
        // Set after whichever branch ran, including the camera branch when no file could be made,
        // so every event is consumed exactly once.
        value.handled = true
    }
}
