/*
 * Handles two callbacks for the reply screen: the result of picking or taking a photo, and the
 * window insets. A successful result becomes a Bitmap added through the view model, or a snackbar
 * when no image can be read. The insets become padding so the content clears the system bars.
 */
package com.m3.app.android.feature.community.postreply

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.FileProvider
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.m3.app.android.feature.common.ext.showSnackbar
import app.datetime.BitmapLoader
import app.datetime.FileUtils

class PostReplyResultHandler(
    val activity: PostReplyActivity,
) : ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener {

    override fun onActivityResult(result: ActivityResult) {
        val activity = activity
        if (result.resultCode == Activity.RESULT_OK) {
            val photoFile = activity.photoFile
            val data = result.data
            val uri =
                if (photoFile != null) {
                    FileProvider.getUriForFile(
                        activity,
                        activity.fileProviderAuthorityLazy.value as String,
                        photoFile,
                    )
                } else {
                    data?.data
                }
            if (uri != null) {
                var bitmap = BitmapLoader.loadBitmap(activity, uri)
                // When the URI cannot be decoded, a Bitmap in the result's "data" extra is used
                // instead.
                if (bitmap == null) {
                    val extras = data?.extras
                    if (extras != null) {
                        val dataValue = extras.get("data")
                        if (dataValue is Bitmap) bitmap = dataValue
                    }
                }
                if (bitmap != null) {
                    activity.viewModel.addImage(bitmap)
                } else {
                    activity.showSnackbar(
                        activity.binding.root,
                        R.string.something_went_wrong,
                        null,
                    )
                }
                // The camera file's whole parent directory is deleted afterwards, whether or not
                // the image loaded. With no camera file, nothing is deleted.
                photoFile?.parent?.let { FileUtils.deleteDirectory(it) }
            }
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // 7 = status bars | navigation bars | caption bar
        val systemBarsCompat = windowInsets.getInsets(7)
        activity.binding.root.setPadding(0, 0, 0, systemBarsCompat.bottom)
        activity.binding.topSpacer.setPadding(0, systemBarsCompat.top, 0, 0)
        // The top and bottom already applied as padding are removed from the insets passed on, so
        // child views do not pad for them again.
        return windowInsets.inset(0, systemBarsCompat.top, 0, systemBarsCompat.bottom)
    }
}
