/*
 * Once the player is prepared, it runs LambdaDispatcher case 0 on the views, registers a size
 * listener, seeks to the saved position, then starts playback.
 */
package app.ui.callbacks

import android.media.MediaPlayer
import com.m3.app.android.feature.common.view.video.VideoActivity

class VideoPreparedListener(val activity: VideoActivity) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        activity.withViews(LambdaDispatcher(0))
        player.setOnVideoSizeChangedListener(VideoSizeListener(activity))
        activity.videoView.seekTo(activity.savedPosition)
        activity.videoView.start()
    }
}
