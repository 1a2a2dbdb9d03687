/*
 * Holds a single function object whose fixed integer kind selects one of many small, unrelated
 * behaviours. Each branch casts its one argument to the type it expects. The branches cover
 * showing a progress bar, registering tagged coroutine dispatchers on a DI builder, building a
 * script tag, looking up serializers, reading regex groups, unquoting cookie values, and turning
 * models or list items into strings or keys. Nothing is kept between calls, so the result depends
 * only on kind and the argument. An argument of the wrong type for the chosen kind throws
 * ClassCastException.
 */
package app.ui.callbacks

import Ia.CustomizeAreaClickAction

import U9.CareerTopUiState

import Wa.NullableTypeChecks

import Ka.AppCoroutineDispatcher

import app.binding.ProgressFrameBinding
import app.braviro.RelatedArticle
import app.view.images.ImageItemView

import android.net.Uri
import android.view.View
import android.webkit.WebView

import androidx.compose.ui.text.y_2

import coil3.compose.AsyncImagePainter

import com.m3.app.android.domain.browsinghistory.BrowsingHistory
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.valvaro.model.ValvaRoCity
import com.m3.app.android.domain.valvaro.model.ValvaRoEaseOfWorkType
import com.m3.app.android.domain.valvaro.model.ValvaRoEmploymentType
import com.m3.app.android.domain.valvaro.model.ValvaRoIncomeRange
import com.m3.app.android.domain.valvaro.model.ValvaRoWorkLifeBalanceType
import com.m3.app.android.feature.clinic.top.ClinicTopViewModel
import com.m3.app.android.feature.braviro.top.TopListItem
import com.m3.app.android.feature.braviro.top.toDisplayModel
import com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist.ShortcutListItem
import com.m3.app.shared.domain.di.M3ComCoroutineDispatchers

import kotlin.text.StringsKt
import kotlin.text.p_2

import kotlinx.coroutines.P_2
import kotlinx.coroutines.m0_2
import kotlinx.coroutines.x_2

import org.kodein.di.DI
import org.kodein.type.generic

/**
 * Kinds 0 through 28 each have their own branch, and any other value falls through to the
 * ShortcutListItem branch.
 */
class SwitchFunction1(
	val kind: Int
) : (Any?) -> Any? {
	override fun invoke(it: Any?): Any? {
		return when (this.kind) {
			0 -> {
                (it as ProgressFrameBinding).loadingProgressBar.visibility = View.VISIBLE
                Unit
            }
			1 -> {
                (it as View) as? ImageItemView
            }
			2 -> {
                it as y_2
                Unit
            }
			3 -> {
                // Binds the tagged coroutine dispatchers with their providers
                val builder = it as DI.b_2
                // Each call binds x_2 under a different dispatcher tag, so the three registrations
                // do not collide. MainImmediate's provider is this same class built with kind 4.
                builder.c(generic<x_2>(), M3ComCoroutineDispatchers.Main).a(
                    nb.l_2(builder.a(), generic<m0_2>(), LambdaDispatcher(2))
                )
                builder.c(generic<x_2>(), M3ComCoroutineDispatchers.MainImmediate).a(
                    nb.l_2(builder.a(), generic<m0_2>(), SwitchFunction1(4))
                )
                builder.c(generic<x_2>(), M3ComCoroutineDispatchers.Default).a(
                    nb.l_2(builder.a(), generic<x_2>(), LambdaDispatcher(3))
                )
                Unit
            }
			4 -> {
                // Kind 4 ignores its argument, and its result is whatever
                // CustomizeAreaClickAction.a.T0() returns.
                val dispatcher: AppCoroutineDispatcher = P_2.a
                CustomizeAreaClickAction.a.T0()
            }
			5 -> {
                val uri = it as Uri
                "<script type=\"text/javascript\" src=\"$uri\"></script>"
            }
			6 -> {
                val kClass = it as Da.c_2
                // The NullableTypeChecks fallback is tried only when the first lookup returns
                // null. If both give nothing, the branch returns null instead of calling Ta.a_2.c.
                val serializer = Sa.f_2.f(kClass)
                    ?: if (NullableTypeChecks.c(kClass)) Sa.e_2(kClass) else null
                serializer?.let { found ->
                    Ta.a_2.c(found)
                }
            }
			7 -> {
                U9.f_2.f(it as Char?)
            }
			8 -> {
                U9.f_2.d(it as Char?)
            }
			9 -> {
                val result = it as MatchResult
                // Groups 2 and 4 become the pair. A group that did not take part in the match
                // gives "" rather than null, so neither element is ever null.
                Pair(
                    result.groups[2]?.value ?: "",
                    result.groups[4]?.value ?: ""
                )
            }
			10 -> {
                @Suppress("UNCHECKED_CAST")
                val cookie = it as Pair<String, String>
                // Only the second value is checked and possibly replaced by StringsKt.P. The first
                // element of the pair is passed through unchanged.
                if (p_2.p(cookie.second, "\"", false) && p_2.i(cookie.second, "\"", false)) {
                    cookie.copy(second = StringsKt.P(cookie.second))
                } else {
                    cookie
                }
            }
			11 -> {
                (it as CharSequence).length
            }
			12 -> {
                (it as CareerTopUiState).shareText.length
            }
			13 -> {
                val builder = it as Ua.a_2
                // Registers five named entries on the same builder, each wrapping a newly created
                // instance.
                Ua.a_2.a(builder, "JsonPrimitive", Xa.l_2(U9.v_2(3)))
                Ua.a_2.a(builder, "JsonNull", Xa.l_2(Xa.j_2(0)))
                Ua.a_2.a(builder, "JsonLiteral", Xa.l_2(U9.v_2(4)))
                Ua.a_2.a(builder, "JsonObject", Xa.l_2(Xa.j_2(1)))
                Ua.a_2.a(builder, "JsonArray", Xa.l_2(U9.v_2(5)))
                Unit
            }
			14 -> {
                // Only checks that the argument is a List and returns null.
                it as List<*>
                null
            }
			15 -> {
                (it as ValvaRoCity).value
            }
			16 -> {
                (it as ValvaRoEmploymentType).value
            }
			17 -> {
                (it as ValvaRoIncomeRange).value
            }
			18 -> {
                (it as ValvaRoEaseOfWorkType).value
            }
			19 -> {
                (it as ValvaRoWorkLifeBalanceType).value
            }
			20 -> {
                it as AsyncImagePainter.b_2
            }
			21 -> {
                it as WebView
                Unit
            }
			22 -> {
                // Returns true for every argument, including null.
                true
            }
			23 -> {
                (it as M3Service).name
            }
			24 -> {
                // This when is used as a value and has no else branch, so these two subtypes must
                // be every ListItem case.
                when (it as ClinicTopViewModel.UiState.ListItem) {
                    is ClinicTopViewModel.UiState.ListItem.InHouseBannerListItem -> "ad"
                    is ClinicTopViewModel.UiState.ListItem.ClinicListItem -> "clinic"
                }
            }
			25 -> {
                // Like kinds 2, 21 and 26, this only checks the argument's type and returns Unit.
                it as String
                Unit
            }
			26 -> {
                it as RelatedArticle
                Unit
            }
			27 -> {
                (it as TopListItem).toDisplayModel().key
            }
			// For example, a historyId of 42 gives the key "History:42".
			28 -> {
                "History:${(it as BrowsingHistory).historyId}"
            }
			else -> {
                val item = it as ShortcutListItem
                // The returned string is the same for every ShortcutListItem, whatever its
                // service.
                item.service.extensionName
                "ShortcutListItem"
            }
		}
	}
}
