package header

import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.feature.lifestyle.top.LifestyleTopFragment

/**
 * Callback of a top screen; [id] selects which behaviour runs, with [target] cast to the screen it
 * takes. Id 3: the lifestyle top opens the detail on the tapped article of the shown list.
 */
class HeaderAppender(
    val id: Int,
    val target: Any?,
) : (Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(articleIdList: Any?, initialPosition: Any?) {
        val fragment = target as LifestyleTopFragment
        fragment.articleNavigator.openArticleDetail(
            fragment.requireContext(),
            articleIdList as List<LifestyleArticleId>,
            initialPosition as Int,
            LauncherId.TOP,
        )
    }
}
