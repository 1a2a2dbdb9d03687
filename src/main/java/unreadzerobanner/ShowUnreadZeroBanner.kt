/*
 * Builds the banner as a layer over the content in one Box: the content is drawn first, so the
 * banner sits above it. The status type and the expanded flag pick one of two forms. Only a
 * completed status uses the expanded flag; an uncompleted status always shows the folded text. The
 * composable keeps no state of its own: every action goes back to the caller as a callback, so
 * expanding and closing depend on what the caller passes in next.
 */
package unreadzerobanner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import com.m3.app.android.domain.customizearea.CompletedUnreadZeroBannerStatus
import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBanner
import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBannerStatus

/**
 * The content with the unread zero banner laid over its bottom. The banner shows only while there
 * is a status and the content is visible: for an uncompleted status the messages left unread, for
 * a completed one that all are read. A completed status with an additional action, once expanded,
 * offers both ways of taking the points and a close button; a tap on the folded banner goes to
 * [onClickUnreadZeroBanner].
 */
@Composable
fun ShowUnreadZeroBanner(
    unreadZeroBannerStatus: UncompletedUnreadZeroBanner?,
    isUnreadZeroBannerExpanded: Boolean,
    isContentVisible: Boolean,
    onAppearUnreadZeroBanner: (UncompletedUnreadZeroBanner) -> Unit,
    onClickUnreadZeroBanner: (UncompletedUnreadZeroBanner) -> Unit,
    onClickExpandedCompletedUnreadZeroBannerAcquireActionOnly: (CompletedUnreadZeroBannerStatus) -> Unit,
    onClickExpandedCompletedUnreadZeroBannerAcquireAdditionalAction: (CompletedUnreadZeroBannerStatus) -> Unit,
    onCloseExpandedCompletedUnreadZeroBanner: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier) {
        content()
        // The appearance report and the banner share this condition. While isContentVisible is
        // false, nothing is drawn or reported, even when a status is present.
        if (unreadZeroBannerStatus != null && isContentVisible) {
            // Reported once for each status shown.
            LaunchedEffect(unreadZeroBannerStatus) {
                // The effect is keyed on the status, so it runs again when a status that is not
                // equal to the last one arrives. It leaves the composition when the banner hides,
                // so a status that disappears and comes back is reported again.
                onAppearUnreadZeroBanner(unreadZeroBannerStatus)
            }
            // Both forms share this modifier, so they sit on the same bottom edge with the same
            // full width and orange background. Each form adds its own 12 dp padding after it.
            val bannerModifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(Color(0xFFEB7A17))
            // The is-check smart-casts the status, so the two acquire callbacks below receive it
            // as CompletedUnreadZeroBannerStatus.
            if (unreadZeroBannerStatus is CompletedUnreadZeroBannerStatus && isUnreadZeroBannerExpanded) {
                Column(modifier = bannerModifier.padding(12.dp)) {
                    Text(text = stringResource(R.string.unread_zero_banner_completed), color = Color.White)
                    TextButton(onClick = { onClickExpandedCompletedUnreadZeroBannerAcquireActionOnly(unreadZeroBannerStatus) }) {
                        Text(text = stringResource(R.string.unread_zero_banner_acquire_action_only), color = Color.White)
                    }
                    TextButton(onClick = { onClickExpandedCompletedUnreadZeroBannerAcquireAdditionalAction(unreadZeroBannerStatus) }) {
                        Text(text = stringResource(R.string.unread_zero_banner_acquire_additional_action), color = Color.White)
                    }
                    // Unlike the two acquire buttons, close passes no status to its callback.
                    TextButton(onClick = onCloseExpandedCompletedUnreadZeroBanner) {
                        Text(text = stringResource(R.string.unread_zero_banner_close), color = Color.White)
                    }
                }
            } else {
                // This when has no else branch, so it compiles only while these two types cover
                // every UncompletedUnreadZeroBanner. A completed status reaches this point
                // whenever it is not expanded.
                val text = when (unreadZeroBannerStatus) {
                    is UncompletedUnreadZeroBannerStatus ->
                        stringResource(R.string.unread_zero_banner_uncompleted, unreadZeroBannerStatus.unreadCount)
                    is CompletedUnreadZeroBannerStatus -> stringResource(R.string.unread_zero_banner_completed)
                }
                // Only the folded form is tappable as a whole. Because clickable comes before
                // padding, the 12 dp padding is part of the tap area.
                Text(
                    text = text,
                    color = Color.White,
                    modifier = bannerModifier
                        .clickable { onClickUnreadZeroBanner(unreadZeroBannerStatus) }
                        .padding(12.dp),
                )
            }
        }
    }
}
