/*
 * Turns each one-off view effect from the reply view model into a UI action on PostReplyActivity,
 * such as launching the camera or gallery, opening the nickname picker, showing the posting rules,
 * opening a link or finishing. Each branch runs with the activity as receiver, so it reaches
 * activity members such as tempImageFile, pickImageLauncher and viewModel directly. The event is
 * marked handled only after its branch has run.
 */
package com.m3.app.android.feature.community.post_reply

import android.app.AlertDialog
import android.content.Intent
import android.provider.MediaStore
import android.text.Html
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import com.m3.app.android.R
import kotlinx.coroutines.flow.FlowCollector
import ui.Event
import widget.UriLinkMovementMethod
import java.io.File

class StateEventCollector(private val activity: PostReplyActivity) :
    FlowCollector<Event<PostReplyViewModel.ViewEffect>> {
    override suspend fun emit(value: Event<PostReplyViewModel.ViewEffect>) {
        when (val effect = value.peekContent()) {
            PostReplyViewModel.ViewEffect.PickImageAction.CameraAction -> {
                activity.run {
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // Captures go into a "temp" folder under the cache directory. If that folder
                    // neither exists nor can be created, no temp file is made and the camera is
                    // not launched.
                    var file = File(activity.cacheDir, "temp")
                    if (file.exists() || file.mkdirs()) {
                        file = File.createTempFile("community_image_", ".jpg", file)
                        // The file is stored on the activity before launch so the result callback
                        // can build the same content uri when the camera returns no data.
                        tempImageFile = file
                        intent.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(activity, authority, file)
                        )
                        pickImageLauncher.launch(intent)
                    }
                }
            }

            PostReplyViewModel.ViewEffect.PickImageAction.GalleryAction -> {
                activity.run {
                    // Clearing the temp file keeps an earlier camera file from being used if the
                    // gallery returns no uri.
                    tempImageFile = null
                    val intent = Intent(Intent.ACTION_PICK).setType("image/*")
                    pickImageLauncher.launch(intent)
                }
            }

            is PostReplyViewModel.ViewEffect.NicknamePicker -> {
                activity.run {
                    val dialog = NicknamePickerDialogFragment()
                    // The nickname state reaches the dialog only through its arguments, under this
                    // key.
                    dialog.arguments = bundleOf("arg_nickname_state" to effect.nicknameState)
                    dialog.show(supportFragmentManager, null)
                }
            }

            PostReplyViewModel.ViewEffect.BeforePost -> {
                activity.run {
                    AlertDialog
                        .Builder(this)
                        .setPositiveButton(R.string.label_ok, DismissDialogListener)
                        .setTitle(R.string.community_label_before_post_comment)
                        .setMessage(
                            Html.fromHtml(
                                getString(R.string.community_msg_rule_for_comment),
                                Html.FROM_HTML_MODE_LEGACY
                            )
                        )
                        .show()
                        .findViewById<TextView>(android.R.id.message)
                        .movementMethod = UriLinkMovementMethod {
                        viewModel.onClickLink(it)
                    }
                }
            }

            is PostReplyViewModel.ViewEffect.OpenLink -> {
                activity.run {
                    communityNavigator.openWebPage(this, effect.uri)
                }
            }

            PostReplyViewModel.ViewEffect.Finish -> {
                activity.run {
                    finish()
                }
            }
        }

        // This runs after any of the branches, including Finish.
        value.markAsHandled()
    }
}
