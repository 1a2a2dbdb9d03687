/*
 * Runs one of many single-argument operations, chosen by the integer `kind` fixed at construction.
 * Each call casts the argument to the type its kind expects, so a wrong argument throws
 * ClassCastException. Some kinds act on views and return Unit. Others return a derived value: a
 * dispatcher, a markup or key string, a serializer, a label or a restored web view state. Kinds
 * above 28 or below 0 reach the final branch, which requires a Uri and returns false.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.callbacks

import android.net.Uri
import android.os.Bundle
import android.view.View
import app.binding.ProgressFrameBinding
import app.binding.WebViewBinding
import com.google.accompanist.web.WebContent
import com.google.accompanist.web.WebViewState
import com.m3.app.android.domain.browsinghistory.BrowsingHistory
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.domain.valvaro.model.ValvaRoCity
import com.m3.app.android.domain.valvaro.model.ValvaRoIndustryType
import com.m3.app.android.domain.valvaro.model.ValvaRoInexperienceType
import com.m3.app.android.domain.valvaro.model.ValvaRoJobType
import com.m3.app.android.domain.valvaro.model.ValvaRoSkill
import com.m3.app.android.domain.valvaro.model.ValvaRoWorkAndCommuteTime
import com.m3.app.android.feature.clinic.top.ClinicTopViewModel
import com.m3.app.android.feature.braviro.detail.BraviRoDetailFragmentViewModel
import com.m3.app.android.feature.braviro.top.TopListItem
import com.m3.app.android.feature.braviro.top.keyOf
import com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist.ShortcutListItem
import conference.ConferenceComment
import di.DiProviderScope
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.Q_2
import kotlinx.serialization.serializerOrNull
import text.CharMatchers

/**
 * Single-argument callback whose behaviour is selected by [kind].
 */
@OptIn(InternalSerializationApi::class)
class LambdaDispatcher(@JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * Generic casts such as KClass<Any> or Map.Entry<String, JsonElement> only check the raw type,
     * so wrong element types fail later, when the values are used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // GONE hides the progress bar and also frees its layout space.
            0 -> {
                val binding = p1 as ProgressFrameBinding
                binding.loadingProgressBar.visibility = View.GONE
                Unit
            }
            // Returns a Boolean, true only for a null argument.
            1 -> p1 == null
            // Kinds 2 and 3 only check that the argument is a scope, then return the Main or
            // Default coroutine dispatcher.
            2 -> {
                p1 as DiProviderScope
                Dispatchers.Main
            }
            3 -> {
                p1 as DiProviderScope
                Dispatchers.Default
            }
            // Puts the Uri's string form into an HTML stylesheet link element.
            4 -> {
                val uri = p1 as Uri
                "<link rel=\"stylesheet\" href=\"$uri\" />"
            }
            // Returns null when no serializer is found and the class is not an interface, for
            // example an abstract class without one.
            5 -> {
                val type = p1 as KClass<Any>
                // Falls back to a polymorphic serializer for interfaces
                type.serializerOrNull() ?: if (type.java.isInterface) PolymorphicSerializer(type) else null
            }
            // Kinds 6 and 7 pass the Char to the CharMatchers start and part checks.
            6 -> CharMatchers.matchesStart(p1 as Char)
            7 -> CharMatchers.matchesPart(p1 as Char)
            // The first element must be a String. ("q", 5) gives "q=5", and ("q", null) gives just
            // "q".
            8 -> {
                val pair = p1 as Pair<*, *>
                val name = pair.first as String
                if (pair.second != null) "$name=${pair.second}" else name
            }
            9 -> {
                // Only checks the type and leaves the builder unchanged.
                p1 as ClassSerialDescriptorBuilder
                Unit
            }
            // Q_2.a writes the key into the builder, then a colon and the value's toString follow.
            // A key k with a JSON number 1 ends in ":1".
            10 -> {
                val entry = p1 as Map.Entry<String, JsonElement>
                val key = entry.key
                val value = entry.value
                val builder = StringBuilder()
                Q_2.a(key, builder)
                builder.append(':').append(value).toString()
            }
            // Kinds 11 to 16 return the label of their own selection type.
            11 -> (p1 as ValvaRoIndustryType).label
            12 -> (p1 as ValvaRoJobType).label
            13 -> (p1 as ValvaRoWorkAndCommuteTime).label
            14 -> (p1 as ValvaRoSkill).label
            15 -> (p1 as ValvaRoInexperienceType).label
            16 -> (p1 as ValvaRoCity).label
            17 -> {
                val map = p1 as Map<*, *>
                // Restores a saved web view state
                val state = WebViewState(WebContent.NavigatorOnly)
                // Missing keys leave the field null, while a value of another type throws.
                state.pageTitle = map["pagetitle"] as String?
                state.lastLoadedUrl = map["lastloaded"] as String?
                state.viewState = map["bundle"] as Bundle?
                state
            }
            // The when has no else, so it compiles only because these two cases cover every
            // ListItem. A clinic with id 42 gives "listItem:clinic:42".
            18 -> when (val item = p1 as ClinicTopViewModel.UiState.ListItem) {
                is ClinicTopViewModel.UiState.ListItem.InHouseBanner ->
                    "listItem:inHouseBanner:${item.banner.groupId}"
                is ClinicTopViewModel.UiState.ListItem.Clinic ->
                    "listItem:clinic:${item.clinic.id}"
            }
            // Kinds 19 to 21 only check the argument type and return Unit.
            19 -> {
                p1 as String
                Unit
            }
            20 -> {
                p1 as ConferenceComment
                Unit
            }
            21 -> {
                p1 as CustomizeArea
                Unit
            }
            22 -> {
                // The list's equality follows the element-wise equals of these five fields.
                val state = p1 as BraviRoDetailFragmentViewModel.UiState
                listOf(state.detail, state.conferences, state.isBookmarked, state.isRead, state.commentInput)
            }
            23 -> {
                // Only checks the type and returns Unit.
                p1 as MtBanner
                Unit
            }
            // Returns the value held by the key that keyOf computes for the item.
            24 -> keyOf(p1 as TopListItem).value
            25 -> {
                // Returns the same constant string for every history entry.
                p1 as BrowsingHistory
                "History"
            }
            26 -> {
                // A shortcut with id 5 gives "ShortcutListItem:5".
                val item = p1 as ShortcutListItem
                "ShortcutListItem:${item.shortcut.id}"
            }
            27 -> {
                val binding = p1 as WebViewBinding
                // Reloads the page currently shown in the bound WebView.
                binding.webView.reload()
                Unit
            }
            28 -> {
                val binding = p1 as WebViewBinding
                // Pauses the WebView's processing, for example when its host goes to the
                // background.
                binding.webView.onPause()
                Unit
            }
            else -> {
                // Any kind not listed above still requires a Uri and always answers false.
                p1 as Uri
                false
            }
        }
    }
}
