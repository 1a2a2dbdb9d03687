/*
 * Acts as a single two-argument function object that does one of three things, chosen by the
 * integer selector fixed at construction: it renders a list item or screen, shows an error
 * snackbar from a fragment, or sends a quiz answer event. primary and secondary carry the values
 * captured for the chosen branch, and the call arguments p1 and p2 supply the rest. Composable
 * branches take p1 as the current Composer and ignore p2, matching the shape of a composable
 * restart callback. Snackbar branches take p1 as the error and p2 as the snackbar action, and
 * every branch returns Unit.
 */
package com.m3.app.android.feature.m2plus.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Point.ActionPoint
import com.m3.app.android.domain.elravel.model.ElraVelListItem
import com.m3.app.android.domain.dorranex.model.DorranexListItem.EDetailMessage
import com.m3.app.android.domain.dorranex.model.DorranexListItem.UnregisteredEDetailMessage
import com.m3.app.android.domain.dorranex.model.DorranexListItem.UnregisteredVDetailMessage
import com.m3.app.android.domain.melrelix.model.MelreLixListItem.Article
import com.m3.app.android.domain.cytevan.model.CyteVanMemberRank
import com.m3.app.android.domain.quiz.model.QuizQuestion
import com.m3.app.android.domain.quiz.model.QuizUnionAnswerChoiceId
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.feature.m2plus.top.M2PlusTopFragment
import com.m3.app.android.feature.obrivio.top.ObrivioTopFragment
import com.m3.app.android.feature.elravel.top.ElraVelArticleItem
import com.m3.app.android.feature.elvarex.detail.ArticleItem
import com.m3.app.android.feature.dorranex.messagedetail.MessageDetailItem
import com.m3.app.android.feature.dorranex.mrmessagelist.MrMessageListContract
import com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMrMessageListScreen
import com.m3.app.android.feature.dorranex.mrmessagelist.StickyHeaderContent
import com.m3.app.android.feature.dorranex.top.DorranexList
import com.m3.app.android.feature.dorranex.top.DorranexTopContract
import com.m3.app.android.feature.dorranex.top.UnregisteredEDetailMessageItem
import com.m3.app.android.feature.dorranex.top.UnregisteredVDetailMessageItem
import com.m3.app.android.feature.news.top.NewsTopFragment
import com.m3.app.android.feature.onepointdetail.detail.PointValueRow
import com.m3.app.android.feature.onepointdetail.top.OnePointDetailList
import com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopContract
import com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopFragment
import com.m3.app.android.feature.valvaro.searchresult.SearchConditionButton
import com.m3.app.android.feature.valvaro.top.ValvaRoTopFragment
import com.m3.app.android.feature.melrelix.top.CategoryItem
import com.m3.app.android.feature.melrelix.top.MelreLixTopFragment
import com.m3.app.android.feature.mitaro.detail.SeriesArticleItem
import com.m3.app.android.feature.pharmacistcommunity.top.LabeledRow
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopFragment
import com.m3.app.android.feature.pharmacisttop.PharmacistTopFragment
import com.m3.app.android.feature.cytevan.top.topcategory.RankLabel
import com.m3.app.android.feature.cytevan.top.topcategory.TopCategoryItem
import com.m3.app.android.feature.quiz.common.QuizQuestionItem
import com.m3.app.android.feature.quiz.top.QuizTopFragment
import com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupViewModel
import com.m3.app.android.feature.quiz.unionresult.ResultContent
import com.m3.app.android.feature.select.top.SelectTopItem
import databinding.FragmentTopBinding
import m2plusmodel.SearchFilter
import membersmediamodel.ElvaRexArticleList
import com.m3.app.android.feature.dorranex.messagedetail.MessageDetail
import pharmacistcolumnmodel.SeriesArticle
import pointclubmodel.CyteVanTopCategoryItem
import quizmodel.UnionQuestion
import quizmodel.UnionQuestionGroupResult
import selectmodel.SelectTopEntry

// Dispatches to one of several composable or error snackbar callbacks, chosen by [selector].
class SearchLambdaWrapper(
    @JvmField val primary: Any?,
    @JvmField val selector: Int,
    @JvmField val secondary: Any?
) : Function2<Any?, Any?, Any?> {

    // The first argument is ignored.
    constructor(ignored: Int, selector: Int, primary: Any?, secondary: Any?) : this(primary, selector, secondary)

    /**
     * Each branch relies on the caller passing values of exactly the cast types. A mismatch, or a
     * null cast to a non-null type, throws at run time rather than being skipped, so the selector
     * and the constructor values must always be chosen together.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Selectors 0 through 28 are matched explicitly. Any other value, including a negative
        // one, falls to the else branch and is treated as a SelectTopItem request.
        when (selector) {
            // Renders one search result row: primary is the item, secondary is its click callback,
            // and p1 is the Composer. p2 is unused.
            0 -> {
                SearchResultItem(
                    primary as SearchFilter.Item,
                    secondary as () -> Unit,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            // The snackbar branches (1, 2, 11, 13, 16, 17, 20, 22 and 26) differ only in the
            // fragment type cast from primary. Each anchors the snackbar on the root view of the
            // FragmentTopBinding in secondary and shows the AppException from p1 with the action
            // from p2.
            1 -> {
                (primary as M2PlusTopFragment).showErrorSnackbar(
                    (secondary as FragmentTopBinding).root,
                    p1 as AppException,
                    p2 as ErrorSnackbarAction
                )
                return Unit
            }
            // This branch works like selector 1, but the fragment here must also be paired with a
            // FragmentTopBinding, because that binding type is cast for every snackbar branch.
            2 -> {
                (primary as ObrivioTopFragment).showErrorSnackbar(
                    (secondary as FragmentTopBinding).root,
                    p1 as AppException,
                    p2 as ErrorSnackbarAction
                )
                return Unit
            }
            3 -> {
                // This branch and the other item branches below pass the captured model and its
                // click callback straight through, in the composable's own parameter order.
                ElraVelArticleItem(
                    primary as ElraVelListItem,
                    secondary as () -> Unit,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            4 -> {
                ArticleItem(
                    primary as ElvaRexArticleList.Article,
                    secondary as () -> Unit,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            5 -> {
                MessageDetailItem(
                    primary as MessageDetail,
                    secondary as () -> Unit,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            // Branches 6, 10 and 14 take a contract State and an event sink typed (Any?) -> Unit.
            // Because generic function types are erased at run time, this cast checks only that
            // secondary is a one-argument function, not which event type it accepts.
            6 -> {
                DorranexMrMessageListScreen(
                    primary as MrMessageListContract.State,
                    secondary as (Any?) -> Unit,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            7 -> {
                // StickyHeaderContent takes a registered EDetailMessage, while selectors 8 and 9
                // take the unregistered V and E message kinds.
                StickyHeaderContent(
                    primary as EDetailMessage,
                    secondary as () -> Unit,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            8 -> {
                UnregisteredVDetailMessageItem(
                    primary as UnregisteredVDetailMessage,
                    secondary as () -> Unit,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            9 -> {
                UnregisteredEDetailMessageItem(
                    primary as UnregisteredEDetailMessage,
                    secondary as () -> Unit,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            10 -> {
                DorranexList(
                    primary as DorranexTopContract.State,
                    secondary as (Any?) -> Unit,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            11 -> {
                (primary as NewsTopFragment).showErrorSnackbar(
                    (secondary as FragmentTopBinding).root,
                    p1 as AppException,
                    p2 as ErrorSnackbarAction
                )
                return Unit
            }
            12 -> {
                // Both stored values are ActionPoint here. Swapping primary and secondary at
                // construction would pass both casts but silently swap the two arguments of
                // PointValueRow.
                PointValueRow(
                    primary as ActionPoint,
                    secondary as ActionPoint,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            13 -> {
                (primary as OnePointDetailTopFragment).showErrorSnackbar(
                    (secondary as FragmentTopBinding).root,
                    p1 as AppException,
                    p2 as ErrorSnackbarAction
                )
                return Unit
            }
            14 -> {
                OnePointDetailList(
                    primary as OnePointDetailTopContract.State,
                    secondary as (Any?) -> Unit,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            15 -> {
                // primary is a plain String label here rather than a model object.
                SearchConditionButton(
                    primary as String,
                    secondary as () -> Unit,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            16 -> {
                (primary as ValvaRoTopFragment).showErrorSnackbar(
                    (secondary as FragmentTopBinding).root,
                    p1 as AppException,
                    p2 as ErrorSnackbarAction
                )
                return Unit
            }
            17 -> {
                (primary as MelreLixTopFragment).showErrorSnackbar(
                    (secondary as FragmentTopBinding).root,
                    p1 as AppException,
                    p2 as ErrorSnackbarAction
                )
                return Unit
            }
            18 -> {
                CategoryItem(
                    primary as Article,
                    secondary as () -> Unit,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            19 -> {
                SeriesArticleItem(
                    primary as SeriesArticle,
                    secondary as () -> Unit,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            20 -> {
                (primary as PharmacistCommunityTopFragment).showErrorSnackbar(
                    (secondary as FragmentTopBinding).root,
                    p1 as AppException,
                    p2 as ErrorSnackbarAction
                )
                return Unit
            }
            21 -> {
                // Argument roles are reversed compared with the item branches: primary holds the
                // composable content slot and secondary the String. The changed-flags value passed
                // also differs from the usual 1.
                LabeledRow(
                    primary as @Composable () -> Unit,
                    secondary as String,
                    p1 as Composer,
                    updateChangedFlags(7)
                )
                return Unit
            }
            22 -> {
                (primary as PharmacistTopFragment).showErrorSnackbar(
                    (secondary as FragmentTopBinding).root,
                    p1 as AppException,
                    p2 as ErrorSnackbarAction
                )
                return Unit
            }
            23 -> {
                TopCategoryItem(
                    primary as CyteVanTopCategoryItem,
                    secondary as () -> Unit,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            24 -> {
                // secondary is the Modifier handed to RankLabel rather than a click callback, so
                // this branch carries no click handling of its own.
                RankLabel(
                    primary as CyteVanMemberRank,
                    secondary as Modifier,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            25 -> {
                // This branch follows the same item pattern as the others, but passes its own
                // changed-flags value instead of 1.
                QuizQuestionItem(
                    primary as QuizQuestion,
                    secondary as () -> Unit,
                    p1 as Composer,
                    updateChangedFlags(49)
                )
                return Unit
            }
            26 -> {
                (primary as QuizTopFragment).showErrorSnackbar(
                    (secondary as FragmentTopBinding).root,
                    p1 as AppException,
                    p2 as ErrorSnackbarAction
                )
                return Unit
            }
            // This is the only branch that neither renders a composable nor shows a snackbar. It
            // builds a SelectAnswer event from the question id in secondary, the value of the
            // choice id in p1 and the Int in p2, then hands the event to the callback in primary.
            // For example, a call with choice id c and 2 sends SelectAnswer(question.id, c.value,
            // 2).
            27 -> {
                (primary as (UnionQuestionGroupViewModel.Event) -> Unit).invoke(
                    UnionQuestionGroupViewModel.Event.SelectAnswer(
                        (secondary as UnionQuestion).id,
                        (p1 as QuizUnionAnswerChoiceId).value,
                        p2 as Int
                    )
                )
                return Unit
            }
            28 -> {
                // ResultContent receives the group result together with its callback; p2 is
                // unused.
                ResultContent(
                    primary as UnionQuestionGroupResult,
                    secondary as () -> Unit,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            else -> {
                // Reached for selector 29 and for any value not matched above. It renders the
                // select top entry with its click callback.
                SelectTopItem(
                    primary as SelectTopEntry,
                    secondary as () -> Unit,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
        }
    }
}
