/*
 * LambdaDispatcher implements a two-argument function whose action is fixed by the kind chosen at
 * construction. It casts target and both arguments to the types that kind expects, then does one
 * thing: it adds encoded URL parameters, opens a detail or quiz screen from a list and index,
 * renders a composable with the given Composer, shows a confirm dialog, logs a view event, or adds
 * an HTTP request header. Every branch ends by returning Unit, so callers use it only for its side
 * effects. A kind paired with the wrong target or argument types fails with ClassCastException at
 * the first cast.
 */
package app.url

import android.app.AlertDialog
import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.runtime.a_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.tracking.keys.TrackingKey
import callbacks.ActionClickListener
import com.m3.app.android.domain.announcement.Announcement
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailItem
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPickupItem
import com.m3.app.android.feature.braviro.top.BraviRoFragment
import com.m3.app.android.feature.common.InvokeClickListener
import com.m3.app.android.feature.enquete.top.EnqueteWebView
import com.m3.app.android.feature.lifestyle.top.LifestyleTopFragment
import com.m3.app.android.feature.login.AnnouncementContent
import com.m3.app.android.feature.obrivio.messagedetail.MessageDetailItem
import com.m3.app.android.feature.elravel.top.ElraVelTopFragment
import com.m3.app.android.feature.elvarex.top.ElvaRexTopFragment
import com.m3.app.android.feature.dorranex.mrmessagelist.MrProfileItem
import com.m3.app.android.feature.news.detail.NewsDetailActivity
import com.m3.app.android.feature.mitaro.top.MitaRoTopFragment
import com.m3.app.android.feature.pharmacisttop.section.PickupItemsSection
import com.m3.app.android.feature.quiz.question.QuestionsActivity
import com.m3.app.android.feature.quiz.result.QuestionResultsActivity
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import composables.ContentContainer
import java.net.HttpURLConnection
import sharedmodel.ItemId
import sharedmodel.SharedItem

// Several two-argument callbacks grouped into one class; kind selects the one that runs on target.
class LambdaDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Function2<Any?, Any?, Any?> {

    // The leading int is not used; it only gives this constructor a distinct signature.
    constructor(marker: Int, kind: Int, target: Any?) : this(kind, target)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        // Any kind outside 0..14, negative values included, falls to the ContentContainer branch,
        // so no kind is ever rejected.
        when (kind) {
            0 -> {
                // first is a parameter name and second is all of its values, and both go to the
                // builder's encodedParameters as given.
                val key = first as String
                val values = second as List<String>
                (target as UrlBuilder).encodedParameters.c(key, values)
            }

            1 -> {
                // first is the list to page through and second is the chosen position; the
                // List<Nothing> cast is unchecked at runtime because of erasure, so the elements
                // are not checked here.
                val itemIdAndNewsCategoryList = first as List<Nothing>
                val index = second as Int
                val fragment = target as BraviRoFragment
                val navigator = fragment.braviRoNavigator
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this callback must only run while it is.
                val activity = fragment.requireActivity()
                navigator.navigateToDetail(activity, itemIdAndNewsCategoryList, index, LauncherId.TOP)
            }

            2 -> {
                // Composable branches take the Composer from first and ignore second; the a_2.D
                // result fills the changed-flags argument.
                val composer = first as Composer
                val changed = a_2.D(1)
                EnqueteWebView(target as Uri, composer, changed)
            }

            3 -> {
                val idList = first as List<Nothing>
                val index = second as Int
                val fragment = target as LifestyleTopFragment
                val navigator = fragment.lifestyleNavigator
                val context = fragment.requireContext()
                navigator.navigateToDetail(context, idList, index, LauncherId.TOP)
            }

            4 -> {
                val composer = first as Composer
                val changed = a_2.D(1)
                AnnouncementContent(target as Announcement, composer, changed)
            }

            5 -> {
                val composer = first as Composer
                val changed = a_2.D(1)
                MessageDetailItem(target as ObrivioDetailItem, composer, changed)
            }

            6 -> {
                val articleIdList = first as List<Nothing>
                val index = second as Int
                val fragment = target as ElraVelTopFragment
                val navigator = fragment.elraVelNavigator
                // Unlike kind 1, this branch hands the navigator a Context rather than the
                // Activity.
                val context = fragment.requireContext()
                navigator.navigateToDetail(context, articleIdList, index, LauncherId.TOP)
            }

            7 -> {
                val writerIdList = first as List<Nothing>
                val index = second as Int
                val fragment = target as ElvaRexTopFragment
                val navigator = fragment.elvaRexNavigator
                val activity = fragment.requireActivity()
                // Kind 7 opens the writer detail screen rather than an item detail screen.
                navigator.navigateToWriterDetail(activity, writerIdList, index, LauncherId.TOP)
            }

            8 -> {
                val composer = first as Composer
                val changed = a_2.D(1)
                MrProfileItem(target as DorranexListItem.MrProfile, composer, changed)
            }

            9 -> {
                // onAgree is wrapped for the positive button and onDisagree for the negative one;
                // the message and both labels are resource ids.
                val onAgree = first as () -> Unit
                val onDisagree = second as () -> Unit
                val activity = target as NewsDetailActivity
                AlertDialog.Builder(activity).setMessage(2131886814)
                    .setNegativeButton(2131886520, InvokeClickListener(2, onDisagree))
                    .setPositiveButton(2131886541, ActionClickListener(3, onAgree)).show()
            }

            10 -> {
                val idList = first as List<Nothing>
                val index = second as Int
                val fragment = target as MitaRoTopFragment
                val navigator = fragment.mitaRoNavigator
                val context = fragment.requireContext()
                navigator.navigateToDetail(context, idList, index, LauncherId.TOP)
            }

            11 -> {
                // first is the pickup item shown and second is its list position; its id, type and
                // title and that position go into the event map under fixed keys.
                val item = first as PharmacistTopPickupItem
                val position = second as Int
                val eopLogger = (target as PickupItemsSection).eopLogger
                val itemId = item.id
                val itemType = item.type
                val title = item.title
                SharedItem(ItemId(itemId), itemType, title)
                eopLogger.logEvent(
                    EopService.Top,
                    EopAction.View,
                    TrackingKey.PharmacistPickup,
                    "cosmos_pharmacist",
                    mapOf(
                        "item_id" to itemId,
                        "item_type" to itemType,
                        "title" to title,
                        "position" to position,
                    ),
                )
            }

            12 -> {
                val items = first as List<Nothing>
                val index = second as Int
                val activity = target as QuestionsActivity
                // canNavigate is cleared before navigating, and finish() then closes this
                // questions screen after the navigation call.
                activity.canNavigate = false
                activity.quizNavigator.navigateToQuestions(activity, items, index)
                activity.finish()
            }

            13 -> {
                val items = first as List<Nothing>
                val index = second as Int
                val activity = target as QuestionResultsActivity
                // This matches kind 12, except that the results activity is not finished.
                activity.canNavigate = false
                activity.quizNavigator.navigateToQuestions(activity, items, index)
            }

            14 -> {
                val key = first as String
                // addRequestProperty keeps earlier values for the same key, and it throws
                // IllegalStateException once the connection is connected.
                val value = second as String
                (target as HttpURLConnection).addRequestProperty(key, value)
            }

            else -> {
                val composer = first as Composer
                val changed = a_2.D(7)
                ContentContainer(target as ComposableLambdaImpl, composer, changed)
            }
        }
        // The Unit return satisfies Function2's Any? result; no branch hands back a value.
        return Unit
    }
}
