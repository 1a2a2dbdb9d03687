/*
 * Acts as the activity's image result callback and its window-insets listener. A successful result
 * becomes a bitmap and display name, which are written into the image slot the activity marked as
 * pending. If any of those is missing, a snackbar reports the failure. Insets become top and
 * bottom container padding and are then consumed.
 */
package com.m3.app.android.feature.conference.posttopic

import android.graphics.Bitmap
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.datetime.BitmapLoader
import app.datetime.DisplayNameReader
import com.m3.app.android.feature.common.ext.showSnackbar

class PostTopicCallbacks(private val activity: PostTopicActivity): OnApplyWindowInsetsListener,
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        with(activity) {
            val resultCode = result.resultCode
            val data = result.data
            // A cancelled result, or one without an Intent or a URI, returns without any message.
            if (resultCode == RESULT_OK && data != null) {
                data.data?.let { uri ->
                    val bitmap = BitmapLoader.loadBitmap(this, uri)
                        ?: data.extras?.get("data") as? Bitmap
                    if (bitmap != null){
                        pendingImageIndex?.let {
                            val filename = DisplayNameReader.getDisplayName(this, uri)
                            if (filename != null) {
                                viewModel.updateImageFileByIndex(it, filename, bitmap)
                                // Because let is inline, this returns from onActivityResult itself
                                // and skips the failure snackbar below.
                                return
                            }
                        }
                    }
                    showSnackbar(binding.root, R.string.post_topic_failed_to_get_image, null)
                }
            }
        }
    }
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars(),
        )

        with(activity.binding) {
            // 上下部インセットを対応する方向パディングに分散する
            topContainer.setPadding(0, insets.top, 0, 0)
            bottomContainer.setPadding(0, 0, 0, insets.bottom)
        }

        // 上下インセットを消費し、消費後の windowInset を返す
        return windowInsets.inset(0, insets.top, 0, insets.bottom)
    }
}
