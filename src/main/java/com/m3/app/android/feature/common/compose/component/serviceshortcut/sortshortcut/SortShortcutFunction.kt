/*
 * Gathers many unrelated one-argument functions into one class: caseIndex, fixed at construction,
 * chooses which branch invoke runs, and each branch casts its untyped argument to the type it
 * expects before it acts. The branches pass a service through, put a Uri into a stylesheet link
 * tag, show or hide a WebViewBinding's progress bar and drive its web view, and turn feature
 * states into keys or feature lists. Others build 400 ms transitions. Callers must pair each
 * caseIndex with an argument of the matching type, or the cast throws ClassCastException.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

import android.net.Uri
import android.view.View
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.x_2
import app.binding.WebViewBinding
import app.lounge.LoungeGroup
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.conference.model.ConferenceDisease
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import com.m3.app.android.domain.lounge.model.LoungeGroupTag
import com.m3.app.android.feature.discover.top.DiscoverTopState
import com.m3.app.android.feature.discover.top.toListItemModel
import com.m3.app.android.feature.enquete.top.EnqueteTopState
import com.m3.app.android.feature.enquete.top.toDisplayItem
import com.m3.app.android.feature.lounge.group.LoungeGroupAction2
import com.m3.app.android.feature.lounge.group.toDisplayItem
import com.m3.app.android.feature.lounge.top.latesttopics.LatestTopicsItem
import com.m3.app.android.feature.lounge.top.latesttopics.toListItem
import com.m3.app.android.feature.lounge.top.recommended.ListItem
import com.m3.app.android.feature.lounge.top.recommended.toItemState
import com.m3.app.android.feature.m3tv.top.TopListItem
import com.m3.app.android.feature.m3tv.top.toUiModel
import com.m3.app.android.feature.elravel.top.ElraVelTopListItem
import com.m3.app.android.feature.elravel.top.toUiItem
import com.m3.app.android.feature.elvarex.top.ElvaRexTopItem
import com.m3.app.android.feature.elvarex.top.toUiListItem

/**
 * caseIndex is never range-checked: 0 to 28 select their own branch, and every other value,
 * negatives included, falls to the else branch.
 */
class SortShortcutFunction(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Identity mapping: the service comes back unchanged, and the cast only checks its
                // type.
                val service = p1 as M3Service
                service
            }
            1 -> {
                // The Uri's toString text goes into the href attribute of an HTML stylesheet link
                // element.
                val uri = p1 as Uri
                "<link href=\"$uri\" rel=\"stylesheet\" />"
            }
            2 -> {
                // Returns false for any Uri, but a non-Uri argument still throws at the cast.
                val uri = p1 as Uri
                false
            }
            3 -> {
                val binding = p1 as WebViewBinding
                // Shows the progress indicator; case 7 is the matching branch that sets it to
                // GONE.
                binding.circularProgressBar.visibility = View.VISIBLE
                Unit
            }
            4 -> {
                val binding = p1 as WebViewBinding
                // The result is what goForward returns, which is Unit.
                binding.webView.goForward()
            }
            5 -> {
                val binding = p1 as WebViewBinding
                binding.webView.onResume()
            }
            6 -> {
                val binding = p1 as WebViewBinding
                // The canGoBack check makes this a no-op when the web view has no history to go
                // back to.
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                }
                Unit
            }
            7 -> {
                val binding = p1 as WebViewBinding
                // GONE, unlike INVISIBLE, also takes the bar out of layout.
                binding.circularProgressBar.visibility = View.GONE
                Unit
            }
            8 -> {
                val disease = p1 as ConferenceDisease
                disease.name
            }
            9 -> {
                val uri = p1 as Uri
                Unit
            }
            10 -> {
                val state = p1 as DiscoverTopState
                // Converts the state to a list model and returns only its features.
                val listModel = state.toListItemModel()
                listModel.features
            }
            11 -> {
                // Prefixes the formatted medicine id with "Item:", giving one string key per
                // medicine.
                val medicine = p1 as FenvoZoMedicine
                "Item:" + medicine.medicineId.formatValue()
            }
            12 -> {
                val state = p1 as EnqueteTopState
                // The key comes from the display item built from the state, not from the state
                // itself.
                state.toDisplayItem().key
            }
            13 -> {
                val state = p1 as LoungeGroupAction2
                state.toDisplayItem().key
            }
            14 -> {
                // Cases 14, 18 and 19 return the same constant for any LoungeGroup, so all groups
                // map to one value.
                val group = p1 as LoungeGroup
                "Group"
            }
            15 -> {
                val tag = p1 as String
                Unit
            }
            16 -> {
                // An id of 7 gives the key "GroupTag:7".
                val tag = p1 as LoungeGroupTag
                "GroupTag:" + tag.id
            }
            17 -> {
                val topic = p1 as LatestTopicsItem
                // Only the features of the converted list item are returned.
                topic.toListItem().features
            }
            18 -> {
                val group = p1 as LoungeGroup
                "Group"
            }
            19 -> {
                val group = p1 as LoungeGroup
                "Group"
            }
            20 -> {
                val state = p1 as ListItem
                state.toItemState().key
            }
            21 -> {
                val state = p1 as TopListItem
                state.toUiModel().features
            }
            22 -> {
                val item = p1 as ElraVelTopListItem
                item.toUiItem().features
            }
            23 -> {
                val item = p1 as ElvaRexTopItem
                item.toUiListItem().features
            }
            24 -> {
                val animatedContentTransitionScope = p1 as AnimatedContentTransitionScope<*>
                // Builds a 400 ms tween and passes a lambda that halves the width with integer
                // division, so 301 gives 150. Case 25 is identical except for the sign, so 300
                // gives -150.
                EnterExitTransitionKt.c(tween(durationMillis = 400, easing = x_2.a)) { width -> width / 2 }
            }
            25 -> {
                val animatedContentTransitionScope = p1 as AnimatedContentTransitionScope<*>
                EnterExitTransitionKt.c(tween(durationMillis = 400, easing = x_2.a)) { width -> -width / 2 }
            }
            26 -> {
                // Negates the value, so 40 becomes -40; Int.MIN_VALUE overflows back to itself.
                val initialValue = p1 as Int
                -initialValue
            }
            27 -> {
                val uri = p1 as Uri
                Unit
            }
            28 -> {
                val uri = p1 as Uri
                Unit
            }
            else -> {
                // The default branch calls a different EnterExitTransitionKt member with the
                // negated half-width, so 300 gives -150.
                val animatedContentTransitionScope = p1 as AnimatedContentTransitionScope<*>
                EnterExitTransitionKt.d(tween(durationMillis = 400, easing = x_2.a)) { -it / 2 }
            }
        }
    }
}
