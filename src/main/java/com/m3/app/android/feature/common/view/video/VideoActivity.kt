/*
 * Plays one video, passed as a "uri" extra, in a view as wide as the display at a 16:9 ratio.
 * onCreate builds a FixedSizeVideoView, adds it to the layout's video container and leaves the
 * progress bar showing. When the player is prepared, it sizes the view, seeks to the saved
 * position, starts playback and hides the progress bar. onPause stores the position for the next
 * preparation, and onResume shows the progress bar again. The end of playback or any player error
 * closes the screen.
 */
package com.m3.app.android.feature.common.view.video

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import app.binding.ProgressFrameBinding
import com.m3.app.android.feature.common.R

class VideoActivity : AppCompatActivity(R.layout.activity_common_video) {
    companion object {
        const val NO_POSITION = 0

        /** The video screen playing [url] (the "uri" extra it reads). */
        fun createIntent(context: Context, url: Uri): Intent =
            Intent(context, VideoActivity::class.java).putExtra("uri", url.toString())
    }

    /**
     * Height-to-width ratio; it stays 0 until onCreate sets it, so sizing before then gives a zero
     * height.
     */
    private var scale: Float = 0f

    private lateinit var videoView: FixedSizeVideoView

    /**
     * Playback offset in milliseconds saved on pause; NO_POSITION (0) starts from the beginning.
     */
    private var savedPosition = NO_POSITION

    private val videoUri: Uri by lazy {
        Uri.parse(intent.getStringExtra("uri"))
    }

    private fun updateVideoSize() {
        val size = Point()
        windowManager?.defaultDisplay?.getSize(size)
        (size.x * scale).toInt().also {
            videoView.fixedHeight = it
            videoView.fixedWidth = size.x
            // The surface buffer is set to the same size that the view reports in onMeasure.
            videoView.holder.setFixedSize(videoView.fixedWidth, videoView.fixedHeight)
        }
    }

    // Binds the views of the content layout and passes them to the given block.
    private fun withViews(block: (ProgressFrameBinding) -> Unit) {
        val rootView = findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
            ?: throw IllegalStateException("Call setContentView or Use Activity's secondary constructor passing layout res id.")
        // progress bar view id
        var missingId = R.id.progress_bar
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.progress_bar)
        if (progressBar != null) {
            // video container view id
            missingId = R.id.video_container
            val videoContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.video_container)
            if (videoContainer != null) {
                block(ProgressFrameBinding(rootView as FrameLayout, progressBar, videoContainer))
                return
            }
        }
        // missingId holds the first ID not found, so the message names the progress bar when both
        // views are absent.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        updateVideoSize()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only after both required views are found, so a layout without them throws before
        // scale is set.
        withViews {
            scale = 9f / 16f
        }

        videoView = FixedSizeVideoView(this@VideoActivity).apply {
            // A 1×1 size keeps the view nearly invisible until the prepared listener sets the real
            // size.
            fixedHeight = 1
            fixedWidth = 1
            setMediaController(MediaController(this@VideoActivity))
            setVideoURI(videoUri)

            setOnPreparedListener {
                updateVideoSize()
                videoView.seekTo(savedPosition)
                videoView.start()
                // Hiding the bar here ends the loading state that onResume shows.
                withViews { binding -> binding.progressBar.visibility = View.GONE }
            }
            setOnCompletionListener { finish() }
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own.
            setOnErrorListener { _, _, _ ->
                finish()
                true
            }
        }

        withViews { binding ->
            binding.contentFrame.addView(videoView)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView.suspend()
    }

    override fun onPause() {
        super.onPause()

        // Read before pausing so the next prepared callback can seek back to this point.
        savedPosition = videoView.currentPosition
        videoView.pause()
    }

    override fun onResume() {
        super.onResume()

        withViews { binding ->
            binding.progressBar.visibility = View.VISIBLE
        }
    }

    class FixedSizeVideoView(context: Context) : VideoView(context) {

        var fixedHeight = 0
        var fixedWidth = 0

        /**
         * Reporting every control as available keeps the MediaController's pause and seek buttons
         * enabled.
         */
        override fun canPause() = true

        override fun canSeekBackward() = true

        override fun canSeekForward() = true

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
// The parent's measure specs are ignored; the view always takes the fixed size.
setMeasuredDimension(fixedWidth, fixedHeight)
        }
    }
}
