/*
 * Launches VideoActivity with a uri extra and inspects its VideoView through Robolectric's
 * ShadowVideoView. No real playback happens, so the tests fire the shadow's prepared and error
 * listeners by hand. They then check the activity's responses: starting playback, hiding the
 * progress bar and sizing the view, or finishing on an error.
 */
package com.m3.app.android.feature.common.view.video

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
class VideoActivityTest {
    private val uri = "https://video.example/movie.mp4"

    /**
     * The activity reads the video address from the string extra named uri.
     */
    private fun launch(): VideoActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), VideoActivity::class.java)
            .putExtra("uri", uri)
        return Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
    }

    /**
     * The VideoView is expected as the first child of video_container, and the cast fails if it is
     * anything else.
     */
    private fun VideoActivity.videoView() =
        requireViewById<FrameLayout>(R.id.video_container).getChildAt(0) as VideoView

    @Test
    fun playsTheLinkedVideoInTheContainerAndHidesTheProgressOncePrepared() {
        val activity = launch()
        val video = shadowOf(activity.videoView())
        val progress = activity.requireViewById<View>(R.id.progress_bar)

        assertEquals(uri, video.videoURIString)
        assertEquals(View.VISIBLE, progress.visibility)

        // Calling the listener directly acts as the player finishing preparation. null is passed
        // in place of a player.
        video.onPreparedListener.onPrepared(null)

        assertEquals(ShadowVideoView.START, video.currentVideoState)
        assertEquals(View.GONE, progress.visibility)
        // The view starts 1x1 and takes the display's width once the video is ready.
        assertEquals(activity.resources.displayMetrics.widthPixels, (activity.videoView() as VideoActivity.FixedSizeVideoView).fixedWidth)
    }

    @Test
    fun thePreparedVideoIsNineSixteenthsOfTheWidthHigh() {
        val activity = launch()
        shadowOf(activity.videoView()).onPreparedListener.onPrepared(null)

        val video = activity.videoView() as VideoActivity.FixedSizeVideoView
        // Integer division drops the fraction: a width of 1080 gives 1080 * 9 / 16 = 607.
        assertEquals(video.fixedWidth * 9 / 16, video.fixedHeight)
    }

    @Test
    fun aPlaybackErrorClosesTheScreen() {
        val activity = launch()

        // The activity is expected to report the error as handled by returning true and to close
        // itself.
        assertTrue(shadowOf(activity.videoView()).onErrorListener.onError(null, 1, 0))
        assertTrue(activity.isFinishing)
    }
}
