/*
 * Composable body for one row of the top screen's lazy list, chosen by the row's index. It reads
 * the item at that index and emits a column node, then draws an article row, a customize-area
 * block or an in-house banner according to the item's kind, and ends every row with a ListDivider.
 * The click and appear callbacks passed to the constructor are wrapped in small action objects
 * bound to the row's item. onAppearKey is the same MutableIntState that scrollToListPosition sets
 * after it restores a scroll position, and it feeds the modifier built for customize-area and
 * banner rows.
 */
package com.m3.app.android.feature.elravel.top

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.elravel.model.ElraVelListItem
import com.m3.app.android.navigator.MultiAdapter
import composable.PagerPageContent
import customizeareaui.CustomizeAreaContent
import customizeareaui.InHouseBannerContent
import divider.ListDivider
import kotlin.jvm.internal.Lambda

class ItemContentFunction(
    private val items: List<Any>,
    private val onClickListItem: (ElraVelListItem) -> Unit,
    private val onAppearCustomizeArea: (CustomizeArea) -> Unit,
    private val onClickCustomizeArea: (CustomizeArea) -> Unit,
    private val onAppearInHouseBanner: (InHouseBanner) -> Unit,
    private val onClickInHouseBanner: (InHouseBanner) -> Unit,
    private val onAppearKey: MutableIntState
) : Lambda<Any>(4), PagerPageContent {
    /**
     * This is the untyped entry point of the four-argument lambda: it casts each argument and
     * delegates, and an argument of the wrong type throws ClassCastException.
     */
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any {
        invoke((scope as LazyItemScope), (index as Int), (composer as Composer), (changed as Int))
        return Unit
    }

    private fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // When neither bit of mask 6 is set in changed, the scope bits come from
        // composer.I(scope): 4 if it returns true, otherwise 2.
        if ((changed and 6) == 0) dirty = dirty or if (composer.I(scope)) 4 else 2
        // The index is handled the same way under mask 48: 32 if composer.h(index) returns true,
        // otherwise 16.
        if ((changed and 48) == 0) dirty = dirty or if (composer.h(index)) 32 else 16
        // Mask 147 keeps bits 1, 2, 16 and 128, and the early return needs exactly 2, 16 and 128.
        // For example, changed = 128 with both checks false gives 128 | 2 | 16 = 146, so the body
        // is skipped when composer.r() is true. Changed = 0 gives 18, so the body always runs.
        if ((dirty and 147) == 146 && composer.r()) return composer.v()
        // Every entry in items must be a ElraVelTopListItem; other types throw
        // ClassCastException.
        val elraVelListItem = items[index] as ElraVelTopListItem
        composer.J(2037017116)
        val modifier = Modifier
        // Children are stacked from the top and aligned to the start, as in a Column.
        val measurePolicy: ColumnMeasurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        val compositeKeyHash = composer.D()
        val compositionLocalMap = composer.y()
        val modifier2 = ComposedModifierKt.c(composer, modifier)
        val factory = ComposeUiNode.Companion.b
        if (composer.s() == null) {
            invalidApplier()
        }
        composer.q()
        if (composer.l()) {
            composer.t(factory)
        } else {
            composer.z()
        }
        Updater.b(composer, measurePolicy, ComposeUiNode.Companion.g)
        Updater.b(composer, compositionLocalMap, ComposeUiNode.Companion.f)
        val function = ComposeUiNode.Companion.j
        if (composer.l() || composer.f() != compositeKeyHash) {
            unnamed.ComposeNodeHelpers.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, function)
        }
        Updater.b(composer, modifier2, ComposeUiNode.Companion.d)
        val empty = Composer.Empty
        // The item's kind picks one of three branches, and each branch binds this item into its
        // callbacks before drawing.
        if (elraVelListItem is ElraVelTopListItem.ArticleItem) {
            composer.J(-1531322675)
            val listItem = elraVelListItem.listItem
            composer.J(-1434865328)
            // A new ClickAction binding the callback to this item is built only when either
            // composer.I check returns true or composer.f() returned Composer.Empty; otherwise the
            // object from composer.f() serves as the click handler.
            val changedClick = composer.I(onClickListItem) or composer.I(elraVelListItem)
            var onClick = composer.f()
            if (changedClick || onClick == empty) {
                onClick = ClickAction(onClickListItem, elraVelListItem)
                composer.C(onClick)
            }
            val clickFunction = onClick as () -> Unit
            composer.B()
            ElraVelListItemContent(listItem, clickFunction, composer, 0)
            composer.B()
        } else if (elraVelListItem is ElraVelTopListItem.CustomizeAreaItem) {
            composer.J(-1530943483)
            val customizeArea = elraVelListItem.customizeArea
            val appearKey = androidx.compose.ui.input.pointer.t_2.j(onAppearKey, composer, -1434851557)
            val changedAppear = composer.I(onAppearCustomizeArea) or composer.I(elraVelListItem)
            var onAppear = composer.f()
            if (changedAppear || onAppear == empty) {
                onAppear = AppearCustomizeAreaAction(onAppearCustomizeArea, elraVelListItem)
                composer.C(onAppear)
            }
            // The appear action built above is passed with appearKey into the modifier that
            // CustomizeAreaContent receives.
            val itemModifier = androidx.compose.foundation.text.selection.j_2.i(composer, modifier, appearKey,
                    (onAppear as () -> Unit), -1434845346)
            // The click action follows the same rebuild rule as the appear action: a new
            // ClickCustomizeAreaAction is built only on a reported change or an empty slot.
            val changedClick = composer.I(onClickCustomizeArea) or composer.I(elraVelListItem)
            var onClick = composer.f()
            if (changedClick || onClick == empty) {
                onClick = ClickCustomizeAreaAction(onClickCustomizeArea, elraVelListItem)
                composer.C(onClick)
            }
            val clickFunction = onClick as () -> Unit
            composer.B()
            CustomizeAreaContent(customizeArea, clickFunction, itemModifier, false, false, composer, 0, 24)
            composer.B()
        } else {
            // Only InHouseBannerItem reaches the banner branch; any other ElraVelTopListItem kind
            // ends in the exception thrown here.
            if (elraVelListItem !is ElraVelTopListItem.InHouseBannerItem) {
                throw MultiAdapter.noWhenBranchMatched(-1434872120, composer)
            }
            composer.J(-1530308634)
            val inHouseBanner = elraVelListItem.inHouseBanner
            // The banner branch mirrors the customize-area branch, with its own appear key, appear
            // action, modifier and click action, each rebuilt under the same rule.
            val appearKey = androidx.compose.ui.input.pointer.t_2.j(onAppearKey, composer, -1434827777)
            val changedAppear = composer.I(onAppearInHouseBanner) or composer.I(elraVelListItem)
            var onAppear = composer.f()
            if (changedAppear || onAppear == empty) {
                onAppear = AppearInHouseBannerAction(onAppearInHouseBanner, elraVelListItem)
                composer.C(onAppear)
            }
            val itemModifier = androidx.compose.foundation.text.selection.j_2.i(composer, modifier, appearKey,
                    (onAppear as () -> Unit), -1434822914)
            val changedClick = composer.I(onClickInHouseBanner) or composer.I(elraVelListItem)
            var onClick = composer.f()
            if (changedClick || onClick == empty) {
                onClick = ClickInHouseBannerAction(onClickInHouseBanner, elraVelListItem)
                composer.C(onClick)
            }
            val clickFunction = onClick as () -> Unit
            composer.B()
            InHouseBannerContent(inHouseBanner, clickFunction, itemModifier, composer, 0)
            composer.B()
        }
        // This runs after whichever branch drew the row, so every row ends with a divider whatever
        // its kind.
        ListDivider(PaddingKt.j(modifier, 16f, 0f, 0f, 0f, 14), 0L, composer, 6, 2)
        composer.H()
        composer.B()
    }
}
