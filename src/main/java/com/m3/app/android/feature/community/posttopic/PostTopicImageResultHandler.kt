/*
 * Turns the result of an image-pick or camera activity into a Bitmap for the topic post screen.
 * The URI comes from the activity's pending photo file through FileProvider when one is set, and
 * otherwise from the returned intent. The Bitmap is appended to the view model's images, up to
 * three, or a snackbar reports a failed decode. After any result that yields a URI, the pending
 * photo file's parent directory is deleted.
 */
package com.m3.app.android.feature.community.posttopic

import android.app.Activity
import android.graphics.Bitmap
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.FileProvider
import com.m3.app.android.R
import com.m3.app.android.feature.common.ext.showSnackbar
import app.datetime.BitmapLoader
import app.datetime.FileUtils
import kotlinx.coroutines.flow.update

class PostTopicImageResultHandler(
    private val activity: PostTopicActivity
): ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        
        // PendingPhotoFileをローカル変数にコピー
        val lastPhotoFile = activity.pendingPhotoFile

        // pendingPhotoFileがあればそれを使って、なければ`result.data`からURIを作る
        val uri = if (lastPhotoFile != null) {
            FileProvider.getUriForFile(
                activity,
                activity.fileProviderAuthority.value,
                lastPhotoFile,
            )
        } else {
            result.data?.data
        }
        if (uri == null) {
            return
        }

        // uriからBitmapを取り出す
        val bitmap = BitmapLoader.loadBitmap(activity, uri)
            ?: result.data?.extras?.get("data") as? Bitmap
        if (bitmap == null) {
            activity.showSnackbar(activity.binding.root, R.string.activity_fpt_select_images_error, null)
        } else if (activity.viewModel.state.value.images.size < 3) {
            activity.viewModel.state.update {
                val newImages = it.images + bitmap
                it.copy(
                    images = newImages,
                    pickImageButtonEnabled = newImages.size < 3
                )
            }
        }

        // lastPhotoFileがあったらディレクトリごと削除
        lastPhotoFile?.parent?.let { FileUtils.deleteDirectory(it) }
    }

}
