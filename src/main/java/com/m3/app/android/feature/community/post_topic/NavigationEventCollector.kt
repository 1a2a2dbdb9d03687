/*
 * Turns one-shot navigation events from the view model into actions on the activity: opening the
 * comment list or a web page, closing the screen, or launching the camera or gallery through the
 * activity's imageLauncher. The camera branch stores its output file in activity.tempImageFile,
 * and the activity's result callback later reads it. The gallery branch clears that field, so the
 * result is taken from the picked URI instead.
 */
package com.m3.app.android.feature.community.post_topic

import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.m3.app.android.domain.eop.LauncherId
import event.Event
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

class NavigationEventCollector(private val activity: PostTopicActivity) : FlowCollector<Event<PostTopicViewModel.Event>> {
  override suspend fun emit(value: Event<PostTopicViewModel.Event>) {
    // Each event is handled only once
    if (value.handled) return
    // The wrapper is skipped once handled, so a wrapper seen again causes no repeat navigation.
    val event = value.content
    when (event) {
      is PostTopicViewModel.Event.CommentList -> activity.communityNavigator.openCommentListOrAgree(activity, event.topicId, LauncherId.COMMUNITY_POST_TOPIC)
      is PostTopicViewModel.Event.Picker.CameraPicker -> {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // takeIf yields null when the cache subfolder neither exists nor can be created; then no
        // file is made and the camera is not launched.
        val tempDirectory = File(activity.cacheDir, "temp").takeIf { it.exists() || it.mkdirs() }
        val file = tempDirectory?.let { File.createTempFile("community_image_", ".jpg", it) }
        if (file != null) {
          activity.tempImageFile = file
          // The authority must match a FileProvider declared for the app, or getUriForFile throws.
          val uri = FileProvider.getUriForFile(activity, activity.fileProviderAuthority, file)
          intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
          activity.imageLauncher.launch(intent)
        }
      }
      is PostTopicViewModel.Event.Picker.GalleryPicker -> {
        activity.tempImageFile = null
        val intent = Intent(Intent.ACTION_PICK).setType("image/*")
        activity.imageLauncher.launch(intent)
      }
      is PostTopicViewModel.Event.OpenLink -> activity.communityNavigator.openWebPage(activity, event.url)
      is PostTopicViewModel.Event.Dismiss -> activity.finish()
    }
    // The wrapper is marked only after dispatch, so an exception in a branch leaves it unhandled.
    value.handled = true
  }
}
