/*
 * Turns each UI event from the post reply view model into an activity action: launching the
 * gallery or camera picker, showing the nickname or help dialog, opening a web page, or finishing
 * the screen. It writes the activity's photoFile, which is null for a gallery pick and holds the
 * temp capture file for a camera shot. Both pickers go through the activity's single
 * pickerLauncher. After the chosen branch runs, the event is marked handled, so
 * NavigationEventFilter drops it if it arrives again.
 */
package com.m3.app.android.feature.community.postreply

import android.app.AlertDialog
import android.content.Intent
import android.provider.MediaStore
import android.text.Html
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import app.ui.LinkClickMovementMethod
import com.m3.app.android.feature.community.R
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

internal class NavigationEventHandler(
    private val activity: PostReplyActivity
) : FlowCollector<ConsumableEvent<PostReplyViewModel.UiEvent>> {
    override suspend fun emit(value: ConsumableEvent<PostReplyViewModel.UiEvent>) {
        val event = value.content
        when (event) {
            is PostReplyViewModel.UiEvent.ImageSource -> {
                when (event) {
                    PostReplyViewModel.UiEvent.ImageSource.GallerySource -> {
                        // Reset first, since a gallery pick has no capture file of its own.
                        activity.photoFile = null
                        val intent = Intent(Intent.ACTION_PICK).setType("image/*")
                        activity.pickerLauncher.launch(intent)
                    }
                    PostReplyViewModel.UiEvent.ImageSource.CameraSource -> {
                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        // The capture goes to a temp file in the cache dir; no file, no launch
                        val tempDir = File(activity.cacheDir, "temp").takeIf { it.exists() || it.mkdirs() }
                        // createTempFile puts a random part between prefix and suffix, so repeated
                        // shots get distinct files; if creation fails it throws out of emit.
                        val file = tempDir?.let { File.createTempFile("community_image_", ".jpg", it) }
                        if (file != null) {
                            // Stored on the activity before launch; if no file could be made,
                            // photoFile keeps its previous value and no picker is launched.
                            activity.photoFile = file
                            // getUriForFile throws IllegalArgumentException unless the provider
                            // for this authority is configured with a path covering the cache temp
                            // directory.
                            val uri = FileProvider.getUriForFile(activity, activity.fileProviderAuthority, file)
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                            activity.pickerLauncher.launch(intent)
                        }
                    }
                }
            }
            is PostReplyViewModel.UiEvent.ShowNicknameDialog -> {
                val dialog = PostReplyNicknameDialog()
                // Passed as fragment arguments, which are restored if the dialog fragment is
                // recreated.
                dialog.arguments = bundleOf("arg_nickname_state" to event.nicknameState)
                dialog.show(activity.supportFragmentManager, null)
            }
            PostReplyViewModel.UiEvent.ShowHelpDialog -> {
                // The close button's listener is empty, so it only dismisses; show() returns the
                // dialog, letting its message TextView get a movement method that sends clicks on
                // the HTML links to LinkClickHandler.
                AlertDialog.Builder(activity)
                    .setPositiveButton(R.string.finish_close) { _, _ -> }
                    .setTitle(R.string.caution_title)
                    .setMessage(Html.fromHtml(activity.getString(R.string.post_caution), Html.FROM_HTML_MODE_LEGACY))
                    .show()
                    .findViewById<TextView>(android.R.id.message).movementMethod =
                    LinkClickMovementMethod(LinkClickHandler(activity))
            }
            is PostReplyViewModel.UiEvent.OpenNavigation -> {
                activity.communityNavigator.openWebPage(activity, event.uri)
            }
            PostReplyViewModel.UiEvent.FinishScreen -> {
                activity.finish()
            }
        }
        // Set only after the action, so an event whose action throws stays unhandled.
        value.handled = true
    }
}
