/*
 * Packs many unrelated one-argument functions into a single function object, choosing the behavior
 * by the integer id fixed at construction. Most ids turn a list item into a key string for lazy
 * lists, while others check a type and return Unit, run a side effect, reshape map entries or pass
 * the value through. Each branch casts its argument to the type it expects, so a wrong type for
 * the id throws. Id 28 reuses this class with id 27, and any id outside 0 to 28 falls to the last
 * branch, which maps through FormatMapper.
 */
package com.m3.app.android.feature.cytevan.top.prizelistcategory

import actionpoint.ActionPointItem
import android.webkit.WebView
import androidx.compose.ui.text.y_2
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.quiz.model.QuizAnswerChoiceId
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import com.m3.app.android.feature.quiz.top.past.PastCategoryViewModel
import com.m3.app.android.feature.quiz.top.union.UnionCategoryViewModel
import com.m3.app.android.feature.select.top.SelectTopViewModel
import core.toApiException
import format.Format
import image.ImageLoadState
import io.ktor.util.i_2
import io.ktor.util.p_2
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Z_2
import listing.ListingItem
import mapping.FormatMapper
import okhttp3.Response
import settings.Setting
import settings.SettingEntry

/**
 * Shared single-argument function whose behavior is selected by [id].
 */
class ListItemKeyMapper(
    val id: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val uncompletedKey = "UncompletedListItem"
        return when (id) {
            // Placeholder keys differ by index: id 0 with value 3 gives
            // "prizeCategoryGroups:placeholder:3". A null or non-Int value throws.
            0 -> "prizeCategoryGroups:placeholder:${value as Int}"
            1 -> "accumulateActionPointItem:placeholder:${value as Int}"
            // Yields one string per subtype, so every Past item shares "past"; this groups items
            // by kind rather than telling them apart.
            2 ->
                when (value as PastCategoryViewModel.UiState.ListItem) {
                    is PastCategoryViewModel.UiState.ListItem.CustomizeArea -> "ca"
                    is PastCategoryViewModel.UiState.ListItem.Past -> "past"
                }
            // Key unique per item: a customize area joins its area and content ids, and a union
            // item uses its category id, for example "listItem:union:7".
            3 ->
                when (val item = value as UnionCategoryViewModel.UiState.ListItem) {
                    is UnionCategoryViewModel.UiState.ListItem.CustomizeArea -> {
                        val area = item.customizeArea
                        "listItem:ca:${area.areaId}:${area.contentId}"
                    }
                    is UnionCategoryViewModel.UiState.ListItem.Union -> "listItem:union:${item.category.id}"
                }
            4 ->
                when (value as SelectTopViewModel.UiState.ListItem) {
                    is SelectTopViewModel.UiState.ListItem.Ad -> "ad"
                    is SelectTopViewModel.UiState.ListItem.Select -> "select"
                }
            // Ids 5 and 6 share one rule: a completed ActionPointItem gives "CompletedListItem"
            // and any other gives "UncompletedListItem", grouping items by state.
            5 -> {
                val item = value as ActionPointItem
                if (item.isCompleted) "CompletedListItem" else uncompletedKey
            }
            6 -> {
                val item = value as ActionPointItem
                if (item.isCompleted) "CompletedListItem" else uncompletedKey
            }
            7 -> (value as InHouseBannerDisplaySite).value
            8 -> (value as CustomizeAreaDisplaySite).value
            // Throws the exception that toApiException derives from the response when there is
            // one; otherwise yields Unit, so this acts as a response check.
            9 -> {
                val response = value as Response
                response.toApiException()?.let { throw it }
                Unit
            }
            10 -> (value as QuizAnswerChoiceId).value.toString()
            // Ids 11 and 12 key the same TelvanorListItem type with different prefixes, so keys
            // from the two never collide even for equal ids.
            11 -> "item:${(value as TelvanorListItem).id}"
            12 -> "ListItem:${(value as TelvanorListItem).id}"
            13 -> {
                (value as WebView).settings.javaScriptEnabled = true
                Unit
            }
            // Ids 14 and 15 both give the ListingItem id as a plain string.
            14 -> (value as ListingItem).id.toString()
            15 -> (value as ListingItem).id.toString()
            // Ids 16, 18 and 22 only check the argument's type and return Unit; id 17 returns Unit
            // without looking at the argument.
            16 -> {
                value as y_2
                Unit
            }
            17 -> Unit
            18 -> {
                value as HttpsURLConnection
                Unit
            }
            19 -> (value as io.ktor.client.plugins.contentnegotiation.a_2.a_3).a.toString()
            20 -> {
                val entry = value as Map.Entry<*, *>
                // The entry key must be a String and goes through p_2.a; the entry value is passed
                // on unchanged.
                i_2(p_2.a(entry.key as String), entry.value)
            }
            21 -> p_2.a(value as String)
            22 -> {
                value as ImageLoadState
                Unit
            }
            // Returns the context element when it is a Z_2, and null otherwise.
            23 -> (value as CoroutineContext.Element) as? Z_2
            // Identity: returns the argument as given, null included.
            24 -> value
            25 -> {
                val entry = value as SettingEntry
                Setting.from(entry.key)
            }
            26 -> {
                // Returns true for every SettingEntry once the cast succeeds.
                value as SettingEntry
                true
            }
            27 -> {
                val entry = value as Map.Entry<*, *>
                // Reshapes an entry into a triple of key, value and null.
                Triple(entry.key, entry.value, null)
            }
            28 -> {
                // Expands an entry whose value is itself a map into a lazy sequence of triples,
                // one per inner entry, through id 27.
                val entry = value as Map.Entry<*, *>
                (entry.value as Map<*, *>).asSequence().map(ListItemKeyMapper(27))
            }
            else -> {
                // Expects a Triple whose second part is a map and whose third is a Format, ignores
                // the first part and lazily maps each map entry with FormatMapper(6, format).
                val (_, map, format) = value as Triple<*, *, *>
                (map as Map<*, *>).asSequence().map(FormatMapper(6, format as Format))
            }
        }
    }
}
