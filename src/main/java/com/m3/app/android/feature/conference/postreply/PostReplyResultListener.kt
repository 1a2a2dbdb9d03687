/*
 * Handles the image-picker result and the window insets for the post reply screen. On a successful
 * result it loads a bitmap for the returned uri and stores it, with its display name, in the image
 * slot the activity marks as pending; if any step fails, it shows a load-failure snackbar. For
 * insets it pads the top and bottom app bars by the system bar sizes.
 */
package com.m3.app.android.feature.conference.postreply

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.m3.app.android.feature.common.ext.showSnackbar
import app.datetime.BitmapLoader
import app.datetime.DisplayNameReader

/**
 * Listener class referencing to other components in PostReplyActivity.
 *
 * @param activity PostReplyActivity instance
 */
class PostReplyResultListener(private val activity: PostReplyActivity) : OnApplyWindowInsetsListener,
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // A non-OK result, or a result with no uri, returns silently without a snackbar.
        if (result.resultCode == Activity.RESULT_OK) {
            result
                .data
                ?.data
                ?.let { uri ->
                    // Falls back to the bitmap passed in the result extras.
                    val bitmap = BitmapLoader.loadBitmap(activity, uri)
                        ?: result
                            .data
                            ?.extras
                            ?.get("data") as? Bitmap

                    // The bitmap, a pending index and a display name are all required; if any one
                    // is missing, control falls through to the failure snackbar.
                    if (bitmap != null) {
                        val index = activity.pendingImageIndex
                        if (index != null) {
                            val filename = DisplayNameReader.getDisplayName(activity, uri)
                            if (filename != null) {
                                activity.viewModel.updateState {
                                    it.copy(
                                        images =
                                            it.images.toMutableList().apply {
                                                // Replaces only the targeted entry in a copied list
                                                // and keeps its other fields; an index outside the
                                                // list throws.
                                                this[index] = this[index].copy(filename = filename, bitmap = bitmap)
                                            },
                                    )
                                }
                                return
                            }
                        }
                    }
                    activity.showSnackbar(activity.binding.root, R.string.conference_post_reply_image_load_failed, null)
                }
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        activity.binding.topAppBar.setPadding(0, insets.top, 0, 0)
        activity.binding.bottomAppBar.setPadding(0, 0, 0, insets.bottom)
        // Consumes the top and bottom system bar insets so that child views do not apply them a
        // second time.
        return windowInsets.inset(0, insets.top, 0, insets.bottom)
    }
}
