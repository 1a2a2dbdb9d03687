/*
 * Bundles many unrelated callbacks into one function object. id picks the branch, and each branch
 * casts argument, receiver and input to the types it needs, so a mismatch throws
 * ClassCastException. Ids 0 to 4 open a detail screen from a top section and log the tap. Ids 5 to
 * 7 tie a view model to a lifecycle for a DisposableEffect. Ids 8 to 10 match a cookie, close two
 * channels, or look up a binding. Any other id measures visibility.
 */
package com.m3.app.android.feature.topcommon.section

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.lifecycle.Lifecycle
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.domain.obrivio.model.ObrivioListItem
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.domain.elravel.model.ElraVelListItem
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import com.m3.app.android.feature.campaign.sort.CampaignSortViewModel
import com.m3.app.android.feature.common.ext.findActivity
import com.m3.app.feature.telvanor.detail.TelvanorDetailViewModel
import com.m3.app.feature.telvanor.top.TelvanorTopViewModel
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import app.tracking.keys.TrackingKey
import io.ktor.http.Cookie
import io.ktor.http.Url
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.close
import java.util.Locale
import makunmapper.toSharedCategoryId
import makunmapper.toSharedMessageBodyId
import medicalaimapper.toSharedElraVelArticleId
import mrkunmapper.toSharedMessageType
import mrkunmapper.toSharedDorranexMessageBodyId
import sharedmembersmedia.SharedElvaRexArticleId
import app.ui.section.DorranexTopItem

/**
 * Shared callback whose behaviour is selected by [id].
 */
class TopSectionCallback2(
    val argument: Any?,
    val id: Int,
    val receiver: Any?,
) : (Any?) -> Any? {

    /**
     * The context becomes argument and the section becomes receiver, which is the layout that
     * branches 0 to 4 cast back.
     */
    constructor(section: TopSection, context: Context, id: Int) : this(context, id, section)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        return when (id) {
            0 -> {
                // Same flow as the M2Plus section's tap: if the context has no activity, it
                // neither navigates nor logs.
                val banner = input as InHouseBanner
                val activity = (argument as Context).findActivity()
                if (activity != null) {
                    val section = receiver as M2PlusSection
                    section.commonNavigator.openInHouseBanner(activity, banner)
                    section.customizeAreaEventLogger.logClick(banner)
                    section.eopLogger.tapM2PlusBanner()
                }
                Unit
            }
            1 -> {
                val message = input as ObrivioListItem.Message
                val section = receiver as ObrivioSection
                val unread = ObrivioCategoryId.Unread
                // Opens a one-element list at index 0 under the Unread category. The performance
                // label is "category_" followed by Unread's value.
                section.obrivioNavigator.openObrivioMessageDetail(
                    argument as Context,
                    listOf(ObrivioDetailParameter(message.messageBodyId, message.serviceType)),
                    0,
                    ProjectPerformanceParameter(4, section.screenName.value, "category_" + ObrivioCategoryId.Unread.value),
                    unread,
                    LauncherId.TOP,
                )
                section.eopLogger.tapObrivioMessage(unread.toSharedCategoryId(), message.messageBodyId.toSharedMessageBodyId())
                Unit
            }
            2 -> {
                val item = input as ElraVelListItem
                val section = receiver as ElraVelSection
                // Wraps the item id in a one-element list, opens index 0 from the top launcher,
                // then logs the article tap.
                section.elraVelNavigator.openArticleDetail(argument as Context, listOf(ElraVelArticleId(item.id)), 0, LauncherId.TOP)
                section.eopLogger.tapRenkeiArticle(toSharedElraVelArticleId(item.id))
                Unit
            }
            3 -> {
                val article = input as ElvaRexListItem.Article
                val section = receiver as ElvaRexSection
                // Same as id 2, but for an ElvaRex article, using its idValue for both the
                // navigation and the logged id.
                section.elvaRexNavigator.openArticleDetail(argument as Context, listOf(ElvaRexArticleId(article.idValue)), 0, LauncherId.TOP)
                section.topEopLogger.tapElvarexArticle(SharedElvaRexArticleId(article.idValue))
                Unit
            }
            4 -> {
                val item = input as DorranexTopItem
                val section = receiver as DorranexSection
                // The detail opens with a fixed performance parameter and no category, unlike id
                // 1.
                section.dorranexNavigator.openDorranexMessageDetail(
                    argument as Context,
                    listOf(item.detailParameter),
                    0,
                    ProjectPerformanceParameter(6, "m3comapp_1_1", null),
                    null,
                    LauncherId.TOP,
                )
                val detailParameter = item.detailParameter
                val messageBodyId = detailParameter.messageBodyId.toSharedDorranexMessageBodyId()
                val messageType = detailParameter.type.toSharedMessageType()
                // The tracking label is the lowercased message type, then "_dorranex_", then the body
                // id; for type "Pr" and id 42 it is "pr_dorranex_42". Locale.ROOT keeps lowercasing
                // stable across device locales.
                section.topEopLogger.tapSimple(
                    EopService.Top,
                    EopAction.Tap,
                    TrackingKey.M3comapp_1_1Key,
                    messageType.value.lowercase(Locale.ROOT) + "_dorranex_" + messageBodyId.value,
                )
                Unit
            }
            5 -> {
                val scope = input as DisposableEffectScope
                val lifecycle = argument as Lifecycle
                val viewModel = receiver as TelvanorDetailViewModel
                // The view model is registered as an observer. The branch returns the
                // DisposableEffectResult from onDispose, which removes the observer when the
                // effect leaves composition or restarts.
                lifecycle.addObserver(viewModel)
                scope.onDispose {
                    lifecycle.removeObserver(viewModel)
                }
            }
            6 -> {
                val scope = input as DisposableEffectScope
                val lifecycle = argument as Lifecycle
                val viewModel = receiver as TelvanorTopViewModel
                // Same pattern as id 5, for the top view model.
                lifecycle.addObserver(viewModel)
                scope.onDispose {
                    lifecycle.removeObserver(viewModel)
                }
            }
            7 -> {
                val scope = input as DisposableEffectScope
                val viewModel = receiver as CampaignSortViewModel
                val lifecycle = argument as Lifecycle
                // Same pattern as ids 5 and 6. Only the cast order differs.
                lifecycle.addObserver(viewModel)
                scope.onDispose {
                    lifecycle.removeObserver(viewModel)
                }
            }
            8 -> {
                val entry = input as io.ktor.client.plugins.cookies.b_2.a_2
                val cookie = entry.a
                // True only when the entry's cookie has the same name as the argument Cookie and
                // the d_2.a check with the receiver Url also passes. Because of the short-circuit,
                // the second check runs only on a name match.
                cookie.name == (argument as Cookie).name && io.ktor.client.plugins.cookies.d_2.a(cookie, receiver as Url)
            }
            9 -> {
                // A null cause leaves both channels open. A non-null cause closes argument first,
                // then receiver, with the same cause.
                val cause = input as Throwable?
                if (cause != null) {
                    (argument as ByteChannel).close(cause)
                    (receiver as ByteChannel).close(cause)
                }
                Unit
            }
            10 -> {
                val triple = input as Triple<*, *, *>
                val matcher = triple.first as ob.j_2.a_2
                val type = argument as org.kodein.type.t_2
                // If the matcher accepts the requested type, the triple comes back unchanged.
                if (matcher.a(type)) {
                    return triple
                }
                // Look for a binding of the requested type that the matcher also accepts.
                val binding = (receiver as ob.f_2).e.firstOrNull { candidate ->
                    val bind = candidate as nb.d_2
                    bind.a().c(type) && matcher.a(bind.c())
                } as nb.d_2?
                if (binding != null) Triple(triple.first, triple.second, binding) else null
            }
            else -> {
                val coordinates = input as LayoutCoordinates
                var visible = false
                // A detached node counts as not visible, and so does a view whose global visible
                // rect is empty.
                if (coordinates.isAttached) {
                    val rect = Rect()
                    if ((argument as View).getGlobalVisibleRect(rect)) {
                        val bounds = coordinates.boundsInWindow()
                        // Overlap test on window coordinates. Shared edges count as no overlap.
                        // For example, bounds spanning x 0 to 100 and a rect starting at x 100
                        // give 100 <= 100, so visible is false.
                        visible = !(bounds.right <= rect.left || rect.right <= bounds.left ||
                            bounds.bottom <= rect.top || rect.bottom <= bounds.top)
                    }
                }
                (receiver as MutableState<Boolean>).value = visible
                Unit
            }
        }
    }
}
