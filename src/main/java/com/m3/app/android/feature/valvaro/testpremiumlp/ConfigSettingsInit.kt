/*
 * Maps one input to one output, choosing the conversion by the id fixed at construction. Id 0
 * builds a transition and id 1 negates a number. Most other ids derive string keys or labels from
 * list items, prize lists and ids, while ids 19, 22, 28 and the else branch configure or check the
 * object they get and return Unit. No state is shared between calls, and the list-joining ids
 * create new ConfigSettingsInit instances (ids 4, 5 and 12) as per-element transforms. Each branch
 * casts p1 to the type it needs, so another type, or null, fails at the cast.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.tween
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.domain.customizearea.MtBannerDisplaySite
import com.m3.app.android.domain.cytevan.model.Prize
import com.m3.app.android.domain.quiz.model.QuizAnswerChoiceId
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import com.m3.app.android.feature.chiken.top.StringConcat
import com.m3.app.android.feature.discover.top.DiscoverTopFunctions
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopItem
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopItems
import com.m3.app.android.feature.privoza.top.PrivoZaTopItem
import com.m3.app.android.feature.privoza.top.PrivoZaTopItems
import com.m3.app.android.feature.quiz.top.past.PastCategoryViewModel
import com.m3.app.android.feature.quiz.top.union.UnionCategoryViewModel
import com.m3.app.android.feature.select.top.SelectTopViewModel
import content.ContentItem
import io.ktor.client.HttpClient
import io.ktor.client.plugins.defaultTransformers
import json.JsonSettings
import network.ResponseErrors
import okhttp3.Response
import cytevan.AccumulateActionPointItem
import cytevan.PrizeCategoryGroupsItem
import cytevan.SpecialFeature
import remoteconfig.RemoteConfigSettings
import todo.TodoListItem

/**
 * Shared implementation of several small lambdas; [id] selects which body runs.
 */
class ConfigSettingsInit(
    @JvmField val id: Int,
) : (Any?) -> Any? {
    /**
     * The suppression covers the casts to (Any?) -> CharSequence in ids 6, 7, 8 and 11. Only the
     * function type is checked by those casts, not what the function returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Any id other than 0 to 28 runs the else branch, which expects an HttpClient.
        when (id) {
            0 -> {
                // Id 0 ignores p1 and returns what EnterExitTransitionKt.d gives for a 400 ms
                // tween and a new DiscoverTopFunctions(15). Each call builds a fresh value.
                return EnterExitTransitionKt.d(
                    tween(
                        durationMillis = 400,
                        easing = androidx.compose.animation.core.x_2.a,
                    ),
                    DiscoverTopFunctions(15),
                )
            }
            // Negates an Int: 120 gives -120. Int.MIN_VALUE has no positive counterpart and comes
            // back unchanged.
            1 -> return -(p1 as Int)
            2 -> {
                val it = p1 as PharmacistCommunityTopItem
                // The key depends only on what typeOf returns for the item, so items sharing that
                // value share the key.
                return PharmacistCommunityTopItems.typeOf(it).key
            }
            3 -> {
                val it = p1 as PrivoZaTopItem
                return PrivoZaTopItems.typeOf(it).key
            }
            4 -> {
                val item = p1 as Prize
                // Gives the same result as id 12: the prize id as text, used as the element
                // transform of id 6.
                return item.id.toString()
            }
            5 -> {
                val item = p1 as SpecialFeature
                return item.id
            }
            6 -> {
                val recentlyExchangedPrizesPrizes = p1 as List<*>
                // Joins the prize ids with commas and hands the label and the joined text to
                // StringConcat.concat. Prizes with ids 3 and 7 give "3,7", and an empty list gives
                // an empty joined part.
                return StringConcat.concat(
                    "recentlyExchangedPrizesPrizes:",
                    recentlyExchangedPrizesPrizes.joinToString(",", transform = ConfigSettingsInit(4) as (Any?) -> CharSequence)
                )
            }
            7 -> {
                val specialFeatures = p1 as List<*>
                // Follows the pattern of id 6, with id 5 turning each feature into its id.
                return StringConcat.concat(
                    "specialFeatures:",
                    specialFeatures.joinToString(",", transform = ConfigSettingsInit(5) as (Any?) -> CharSequence)
                )
            }
            8 -> {
                val recommendedPrizesPrizes = p1 as List<*>
                // Follows the same pattern, but each prize is turned to text by
                // DiscoverTopFunctions(28) rather than by a ConfigSettingsInit id.
                return StringConcat.concat(
                    "recommendedPrizesPrizes:",
                    recommendedPrizesPrizes.joinToString(",", transform = DiscoverTopFunctions(28) as (Any?) -> CharSequence)
                )
            }
            9 -> {
                val it = p1 as PrizeCategoryGroupsItem
                return StringConcat.concat("prizeCategoryGroups:", it.groups)
            }
            10 -> {
                val it = p1 as AccumulateActionPointItem
                // Unlike concat in the ids above, concatInt takes the id first and the label
                // second.
                return StringConcat.concatInt(it.id, "accumulateActionPointItem:")
            }
            11 -> {
                val pickupPrizes = p1 as List<*>
                // Follows the pattern of id 6, using id 12 as the element transform.
                return StringConcat.concat(
                    "pickupPrizes:",
                    pickupPrizes.joinToString(",", transform = ConfigSettingsInit(12) as (Any?) -> CharSequence)
                )
            }
            12 -> {
                val it = p1 as Prize
                return it.id.toString()
            }
            13 -> {
                // Id 13 ignores its input.
                return Unit
            }
            14 -> {
                val it = p1 as PastCategoryViewModel.UiState.ListItem
                // Customize-area items combine the area's id and index: the id, the prefix and the
                // separator ":" go to StringConcat.builder, and the index is appended before
                // toString. Past items use the quiz id. The when lists both subtypes, so it needs
                // no else.
                return when (it) {
                    is PastCategoryViewModel.UiState.ListItem.CustomizeAreaItem -> StringConcat.builder(it.customizeArea.id, "listItem:ca:", ":").append(it.customizeArea.index)
                        .toString()
                    is PastCategoryViewModel.UiState.ListItem.PastItem -> StringConcat.concatInt(it.quiz.id, "listItem:past:")
                }
            }
            15 -> {
                // Only the item's kind is returned, so every customize-area item yields "ca" and
                // every union item yields "union".
                return when (p1 as UnionCategoryViewModel.UiState.ListItem) {
                    is UnionCategoryViewModel.UiState.ListItem.CustomizeAreaItem -> "ca"
                    is UnionCategoryViewModel.UiState.ListItem.UnionItem -> "union"
                }
            }
            16 -> {
                val it = p1 as SelectTopViewModel.UiState.ListItem
                // Banner items key on the banner id and select items key on the article id, each
                // under its own prefix.
                return when (it) {
                    is SelectTopViewModel.UiState.ListItem.InHouseBannerItem -> StringConcat.concatInt(it.banner.id, "listItem:inHouseBanner:")
                    is SelectTopViewModel.UiState.ListItem.SelectItem -> StringConcat.concatInt(it.article.id, "listItem:select:")
                }
            }
            17 -> {
                val it = p1 as TodoListItem
                return androidx.core.view.d_2.l("TodoListItem:", it.id)
            }
            18 -> {
                val item = p1 as TodoListItem
                return androidx.core.view.d_2.l("TodoListItem:", item.id)
            }
            19 -> {
                val settings = p1 as RemoteConfigSettings.Builder
                // Sets the minimum fetch interval to 1800 seconds, which is 30 minutes. The
                // builder passed in is changed in place and Unit is returned.
                settings.setMinimumFetchIntervalInSeconds(1800L)
                return Unit
            }
            20 -> {
                val it = p1 as ConferenceCommentId
                return it.value.toString()
            }
            21 -> {
                return (p1 as MtBannerDisplaySite).value
            }
            22 -> {
                val response = p1 as Response
                // If ResponseErrors.toAppException maps the response to an exception, this call
                // throws it; otherwise it returns Unit.
                val exception = ResponseErrors.toAppException(response)
                if (exception != null) {
                    throw exception
                }
                return Unit
            }
            23 -> {
                val it = p1 as QuizAnswerChoiceId
                return it.value.toString()
            }
            24 -> {
                // Id 24 ignores its input, so every element gets the same value.
                return "item"
            }
            25 -> {
                // Every telvanor item yields the same value "ListItem"; the id is read but not used.
                val item = p1 as TelvanorListItem
                val itemId = item.id
                return "ListItem"
            }
            26 -> {
                val item = p1 as ContentItem
                // Ids 26 and 27 give the same result for a ContentItem.
                return item.id.toString()
            }
            27 -> {
                val it = p1 as ContentItem
                return it.id.toString()
            }
            28 -> {
                val settings = p1 as JsonSettings
                // Sets ignoreUnknownKeys on the given settings in place and returns Unit.
                settings.ignoreUnknownKeys = true
                return Unit
            }
            else -> {
                val client = p1 as HttpClient
                // Negative ids and ids above 28 reach this branch, which passes the client to
                // defaultTransformers.
                client.defaultTransformers()
                return Unit
            }
        }
    }

}
