package reload

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailActivity
import databinding.MembersMediaDetailBinding

/**
 * Callback of the ElvaRex detail screen; [id] selects which behaviour runs, with [capture] and
 * [handler] cast to the types that behaviour takes.
 */
class ReloadActionLambda(
    val capture: Any?,
    val id: Int,
    val handler: Any?,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (id) {
            22 -> {
                // An article of the same feature or series opens the detail with that article alone.
                val activity = capture as ElvaRexDetailActivity
                val context = (handler as ComposeView).context
                activity.activityNavigator.openArticleDetail(
                    context, listOf(p1 as ElvaRexArticleId), 0, LauncherId.MEMBERS_MEDIA_DETAIL,
                )
            }

            else -> {
                // A page's full-screen video is laid over the screen, and taken off when it leaves
                // full screen.
                val root = (capture as MembersMediaDetailBinding).root
                val view = p1 as View?
                if (view != null) {
                    root.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                } else {
                    root.removeViews(1, root.childCount - 1)
                }
            }
        }
    }
}
