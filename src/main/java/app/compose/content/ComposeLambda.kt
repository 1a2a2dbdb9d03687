/*
 * Implements one two-argument function whose behaviour is picked by the integer kind, using two
 * stored values, target and param, that each branch casts to the types it needs. Composable
 * branches read the first argument as the Composer and call a rendering function with target,
 * param and computed changed flags. Error branches read the arguments as an AppException and an
 * ErrorSnackbarAction and show a snackbar over the root view of a binding held in param.
 * ContentWrapper creates kind 0 instances and registers them as recompose blocks, so the Compose
 * runtime later calls invoke with a Composer. The file-level suppressions let this code use
 * members that visibility rules would otherwise block.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.content

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.binding.BindingHolder
import app.binding.ComposeCoordinatorBinding
import app.binding.LoungeGroupBinding
import app.binding.LoungeGroupJoinRequestBinding
import app.binding.LoungeGroupListBinding
import career.model.CareerListItem
import dailymission.DailyMissionMonthlyCalendar
import app.discover.content.DiscoverAdditionalContent
import app.discover.content.DiscoverArticleContent
import app.discover.content.DiscoverClinicalNewsContent
import app.discover.content.DiscoverCommunityContent
import app.discover.content.DiscoverConferenceContent
import app.discover.content.DiscoverFeaturedContent
import app.discover.content.DiscoverLifestyleContent
import app.discover.content.DiscoverLocalNewsContent
import app.discover.content.DiscoverLoungeContent
import app.discover.content.DiscoverM3TvContent
import app.discover.content.DiscoverTelvanorContent
import app.fenvozo.summary.FenvoZoMinorTherapeuticClassification
import app.lounge.LoungeGroup
import app.ui.additionalitems.CommunityContentRow
import app.ui.additionalitems.ContentSection
import app.ui.additionalitems.EmptyContent
import app.ui.additionalitems.LifestyleContentRow
import app.ui.additionalitems.TimeoutContent
import com.m3.app.android.domain.chiken.model.ChikenListItem
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.campaign.top.CampaignTopFragment
import com.m3.app.android.feature.career.top.AppLinkRow
import com.m3.app.android.feature.jalbetec.top.JalbeTecTopFragment
import com.m3.app.android.feature.chiken.top.ChikenItem
import com.m3.app.android.feature.clinic.top.ClinicTopFragment
import com.m3.app.android.feature.braviro.top.BraviRoFragment
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.ServiceShortcutRow
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.SortShortcutScreen
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.SortShortcutViewModel
import com.m3.app.android.feature.common.compose.ext.onFinishScroll
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.feature.dailymission.component.Calendar
import com.m3.app.android.feature.fenvozo.search.FenvoZoClassificationItem
import com.m3.app.android.feature.alrabex.AlraBexFragment
import com.m3.app.android.feature.valrevex.top.ValreVexTopFragment
import com.m3.app.android.feature.lounge.group.LoungeGroupActivity
import com.m3.app.android.feature.lounge.groupjoinrequest.LoungeGroupJoinRequestActivity
import com.m3.app.android.feature.lounge.grouplist.LoungeGroupItem
import com.m3.app.android.feature.lounge.grouplist.LoungeGroupListActivity
import com.m3.app.android.feature.lounge.top.groups.GroupTagList
import com.m3.app.android.feature.lounge.top.groups.GroupsCategoryContent
import com.m3.app.android.feature.lounge.top.groups.GroupsCategoryUiState
import com.m3.app.android.feature.lounge.top.groups.GroupsCategoryViewModel

// Shared two-argument callback: either a recompose block (composer, changed flags)
// or an error handler (error, snackbar action), chosen by kind.
class ComposeLambda(
    // Changed flags of the caller; not used.
    changed: Int,
    val kind: Int,
    val target: Any?,
    val param: Any?
) : (Any?, Any?) -> Unit {

    /**
     * Fills changed with 0 and reorders the arguments. Because param is typed BindingHolder here,
     * only callers holding a BindingHolder can use this constructor. The value is still stored as
     * Any?, and each branch casts it to a concrete binding type.
     */
    constructor(target: Any?, param: BindingHolder, kind: Int) : this(0, kind, target, param)

    /**
     * Nothing is checked before the casts. If kind does not match the runtime types of target,
     * param, p1 or p2, the first failing cast throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        // Kinds 0 to 28 each have their own branch. Any other value, including a negative one,
        // falls to the GroupTagList branch, which needs a GroupsCategoryUiState target and a
        // (String) -> Unit param.
        when (kind) {
            // Composable branches ignore p2, which is the changed value the runtime supplies on
            // recomposition, and always pass updateChangedFlags(1) instead. Kind 0 re-enters
            // ContentWrapper.showContent, which opens a new restart group and registers a fresh
            // kind 0 instance.
            0 -> ContentWrapper.showContent(
                target as DiscoverClinicalNewsContent,
                param as Modifier.Companion,
                p1 as Composer,
                updateChangedFlags(1)
            )
            1 -> ContentCard.render(
                target as DiscoverConferenceContent,
                param as Modifier.Companion,
                p1 as Composer,
                updateChangedFlags(1)
            )
            2 -> RenderLocalNewsContent(
                target as DiscoverLocalNewsContent,
                param as Modifier.Companion,
                p1 as Composer,
                updateChangedFlags(1)
            )
            3 -> RenderM3TvContent(
                target as DiscoverM3TvContent,
                param as Modifier.Companion,
                p1 as Composer,
                updateChangedFlags(1)
            )
            4 -> RenderArticleContent(
                target as DiscoverArticleContent,
                param as Modifier.Companion,
                p1 as Composer,
                updateChangedFlags(1)
            )
            5 -> RenderFeaturedContent(
                target as DiscoverFeaturedContent,
                param as Modifier.Companion,
                p1 as Composer,
                updateChangedFlags(1)
            )
            // Kinds 6 to 9 call members on objects, but the casts still fix the content type. For
            // example, kind 8 accepts only a DiscoverLoungeContent and kind 9 only a
            // DiscoverAdditionalContent.
            6 -> CommunityContentRow.Content(target as DiscoverCommunityContent, param as Modifier.Companion, p1 as Composer, updateChangedFlags(1))
            7 -> LifestyleContentRow.Content(target as DiscoverLifestyleContent, param as Modifier.Companion, p1 as Composer, updateChangedFlags(1))
            8 -> EmptyContent.render(target as DiscoverLoungeContent, param as Modifier.Companion, p1 as Composer, updateChangedFlags(1))
            9 -> TimeoutContent.render(target as DiscoverAdditionalContent, param as Modifier.Companion, p1 as Composer, updateChangedFlags(1))
            // Unlike kinds 0 to 9, this branch casts param to Modifier rather than
            // Modifier.Companion, so any Modifier instance passes the cast. Kind 18 does the same.
            10 -> ContentSection.ContentRow((target as DiscoverTelvanorContent), (param as Modifier), p1 as Composer, updateChangedFlags(1))
            11 -> {
                // Error branches cast p1 and then p2 before they touch param. A wrong error or
                // action type therefore fails before the binding is read.
                val error = p1 as AppException
                val action = p2 as ErrorSnackbarAction
                // Kinds 11, 13, 15, 16, 22 and 23 all take the root view from a
                // ComposeCoordinatorBinding. Only the fragment type of target differs between
                // them.
                val root = (param as ComposeCoordinatorBinding).root
                (target as CampaignTopFragment).showErrorSnackbar(root, error, action)
            }
            // In kinds 12, 14, 19, 21 and 27, param is a no-argument callback. This code only
            // forwards it and never calls it, so the callee decides when it runs.
            12 -> AppLinkRow.render(
                target as CareerListItem.AppLink,
                param as () -> Unit,
                p1 as Composer,
                updateChangedFlags(1)
            )
            13 -> {
                val error = p1 as AppException
                val action = p2 as ErrorSnackbarAction
                val root = (param as ComposeCoordinatorBinding).root
                (target as JalbeTecTopFragment).showErrorSnackbar(root, error, action)
            }
            14 -> ChikenItem(
                target as ChikenListItem.Enquete,
                param as () -> Unit,
                p1 as Composer,
                updateChangedFlags(1)
            )
            15 -> {
                val error = p1 as AppException
                val action = p2 as ErrorSnackbarAction
                val root = (param as ComposeCoordinatorBinding).root
                (target as ClinicTopFragment).showErrorSnackbar(root, error, action)
            }
            16 -> {
                val error = p1 as AppException
                val action = p2 as ErrorSnackbarAction
                val root = (param as ComposeCoordinatorBinding).root
                (target as BraviRoFragment).showErrorSnackbar(root, error, action)
            }
            // Kinds 17 and 28 reverse the usual roles. Here target is the callback and param is
            // the view model.
            17 -> SortShortcutScreen(
                target as () -> Unit,
                param as SortShortcutViewModel,
                p1 as Composer,
                updateChangedFlags(1)
            )
            18 -> ServiceShortcutRow(
                target as M3Service,
                param as Modifier,
                p1 as Composer,
                updateChangedFlags(1)
            )
            // Here target is the LazyListState, not content. The callback in param is handed to
            // onFinishScroll along with it.
            19 -> onFinishScroll(target as LazyListState, param as () -> Unit, p1 as Composer, updateChangedFlags(1))
            20 -> Calendar(
                target as DailyMissionMonthlyCalendar,
                param as Modifier.Companion,
                p1 as Composer,
                updateChangedFlags(1)
            )
            21 -> FenvoZoClassificationItem(
                target as FenvoZoMinorTherapeuticClassification,
                param as () -> Unit,
                p1 as Composer,
                updateChangedFlags(1)
            )
            22 -> {
                val error = p1 as AppException
                val action = p2 as ErrorSnackbarAction
                val root = (param as ComposeCoordinatorBinding).root
                (target as AlraBexFragment).showErrorSnackbar(root, error, action)
            }
            23 -> {
                val error = p1 as AppException
                val action = p2 as ErrorSnackbarAction
                val root = (param as ComposeCoordinatorBinding).root
                (target as ValreVexTopFragment).showErrorSnackbar(root, error, action)
            }
            // Kinds 24 to 26 pair each activity with its own binding type. Passing a
            // ComposeCoordinatorBinding to one of these kinds fails the cast.
            24 -> {
                val error = p1 as AppException
                val action = p2 as ErrorSnackbarAction
                val root = (param as LoungeGroupBinding).root
                (target as LoungeGroupActivity).showErrorSnackbar(root, error, action)
            }
            25 -> {
                val error = p1 as AppException
                val action = p2 as ErrorSnackbarAction
                val root = (param as LoungeGroupJoinRequestBinding).root
                (target as LoungeGroupJoinRequestActivity).showErrorSnackbar(root, error, action)
            }
            26 -> {
                val error = p1 as AppException
                val action = p2 as ErrorSnackbarAction
                val root = (param as LoungeGroupListBinding).root
                (target as LoungeGroupListActivity).showErrorSnackbar(root, error, action)
            }
            // Kind 27 renders a single LoungeGroup, using param as its callback.
            27 -> LoungeGroupItem(target as LoungeGroup, param as () -> Unit, p1 as Composer, updateChangedFlags(1))
            // Kind 28 passes target, a (String) -> Unit, as the first argument. The GroupTagList
            // branch below takes the same function type from param instead.
            28 -> GroupsCategoryContent(
                target as (String) -> Unit,
                param as GroupsCategoryViewModel,
                p1 as Composer,
                updateChangedFlags(1)
            )
            else -> GroupTagList(
                target as GroupsCategoryUiState,
                param as (String) -> Unit,
                p1 as Composer,
                updateChangedFlags(1)
            )
        }
    }
}
