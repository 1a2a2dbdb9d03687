/*
 * Lays out the top list screen as a pull-to-refresh box holding a lazy list and its refresh
 * indicator, driven by a ChikenTopUiState and five callbacks. invoke remembers a category key, a
 * scroll-position effect, a category-change effect and the list content. The remembered key and
 * the shared lazyListState go into both the category effect and ChikenTopListContent, so the list
 * and that effect read the same scroll state.
 */
package com.m3.app.android.feature.chiken.top

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.S_2
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ColorsKt
import androidx.compose.material.pullrefresh.PullRefreshIndicatorKt
import androidx.compose.runtime.F_2
import androidx.compose.runtime.Updater
import androidx.compose.runtime.X_2
import androidx.compose.runtime.g_2
import androidx.compose.runtime.j0_2
import androidx.compose.runtime.p_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.layout.C_2
import androidx.compose.ui.node.ComposeUiNode
import com.m3.app.android.domain.chiken.model.ChikenItem
import com.m3.app.android.domain.customizearea.CustomizeAreaItem
import unnamed.OutlinedCalls

class ChikenTopContent2(
    val onScrollPositionChanged: (Int, Int) -> Unit,
    val uiState: ChikenTopUiState,
    val onRefresh: () -> Unit,
    val onCustomizeAreaClick: (CustomizeAreaItem) -> Unit,
    val onCustomizeAreaEdit: (CustomizeAreaItem) -> Unit,
    val onChikenItemClick: (ChikenItem) -> Unit,
) : (g_2, Int) -> Unit {
    override fun invoke(composer: g_2, changed: Int) {
        // With changed 2 (bits 0x3 equal 0x2) and composer.r() true, only composer.v() runs and
        // nothing below is composed.
        if ((changed and 0x3) == 0x2 && composer.r()) {
            composer.v()
        } else {
            composer.J(-1702369060)
            // Each remembered value follows one pattern. The slot is read with composer.f(), and a
            // new value is built only when the slot equals empty or a check reports a change. The
            // value is then stored with composer.C(), and composer.J and composer.B bracket each
            // such block.
            var rememberedKey = composer.f()
            val empty = g_2.a_2.a
            // Remembers a key derived from the category selected at first composition.
            if (rememberedKey === empty) {
                val selectedCategoryId = uiState.selectedCategoryId
                // This key is computed once, and a null category id gives 0. A later category
                // change leaves the key as it was.
                rememberedKey = p_2.d(selectedCategoryId?.hashCode() ?: 0)
                composer.C(rememberedKey)
            }
            val rememberedCategoryKey = rememberedKey as X_2
            composer.B()
            val lazyListState: LazyListState = androidx.compose.foundation.lazy.s_2.a(composer)
            composer.J(-1702364397)
            // The scroll-position effect is set up only while lazyListState.i.a() is true.
            if (lazyListState.i.a()) {
                composer.J(-1702361962)
                val onScrollPositionChanged = this.onScrollPositionChanged
                // Kotlin's or does not short-circuit, so both checks always run before the effect
                // may be rebuilt.
                val scrollEffectInvalid = composer.I(onScrollPositionChanged) or composer.I(lazyListState)
                var scrollEffect = composer.f()
                if (scrollEffectInvalid || scrollEffect === empty) {
                    scrollEffect = ScrollPositionEffect(onScrollPositionChanged, lazyListState, 0)
                    composer.C(scrollEffect)
                }
                composer.B()
                F_2.b(Unit, scrollEffect as ScrollPositionEffect, composer)
            }
            composer.B()
            val selectedCategoryId = uiState.selectedCategoryId
            composer.J(-1702353414)
            // This effect is keyed on selectedCategoryId through F_2.d. It is rebuilt when uiState
            // or the list state checks as changed, and it also receives the remembered category
            // key.
            val categoryEffectInvalid = composer.k(uiState) or composer.I(lazyListState)
            var categoryEffect = composer.f()
            if (categoryEffectInvalid || categoryEffect === empty) {
                categoryEffect = `ChikenTopScreenKt$ChikenTopScreen$10$1$2$1`(uiState, lazyListState, rememberedCategoryKey, null)
                composer.C(categoryEffect)
            }
            composer.B()
            F_2.d(composer, selectedCategoryId, categoryEffect as `ChikenTopScreenKt$ChikenTopScreen$10$1$2$1`)
            val pullRefreshState = androidx.compose.material.pullrefresh.e_2.a(uiState.isRefreshing, onRefresh, composer, 0)
            val boxModifier = androidx.compose.material.pullrefresh.c_2.a(S_2.c, pullRefreshState)
            val measurePolicy: C_2 = BoxKt.e(androidx.compose.ui.c_2.a_2.a, false)
            val compositeKeyHash = composer.D()
            val localMap: j0_2 = composer.y()
            val materializedModifier = ComposedModifierKt.c(composer, boxModifier)
            val nodeFactory = ComposeUiNode.Companion.b
            if (composer.s() == null) {
                p_2.b()
            }
            composer.q()
            // composer.l() chooses between creating the box node from nodeFactory and calling
            // composer.z(). The Updater calls that set the measure policy, locals and modifier
            // follow this branch.
            if (composer.l()) {
                composer.t(nodeFactory)
            } else {
                composer.z()
            }
            Updater.b(composer, measurePolicy, ComposeUiNode.Companion.g)
            Updater.b(composer, localMap, ComposeUiNode.Companion.f)
            val setCompositeKeyHash = ComposeUiNode.Companion.j
            // The composite key hash is written only for a new node or when the stored value
            // differs from compositeKeyHash.
            if (composer.l() || composer.f() != compositeKeyHash) {
                OutlinedCalls.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            Updater.b(composer, materializedModifier, ComposeUiNode.Companion.d)
            val boxScope = androidx.compose.foundation.layout.j_2.a
            composer.J(660173629)
            // Only uiState and the three item callbacks are checked, since onRefresh and
            // onScrollPositionChanged are not passed to the list content.
            val contentInvalid = composer.k(uiState) or
                composer.I(onCustomizeAreaClick) or
                composer.I(onCustomizeAreaEdit) or
                composer.I(onChikenItemClick)
            var listContent = composer.f()
            if (contentInvalid || listContent === empty) {
                listContent = ChikenTopListContent(
                    uiState,
                    onCustomizeAreaClick,
                    onCustomizeAreaEdit,
                    onChikenItemClick,
                    rememberedCategoryKey,
                )
                composer.C(listContent)
            }
            composer.B()
            LazyDslKt.a(
                null,
                lazyListState,
                null,
                false,
                null,
                null,
                null,
                false,
                listContent as ChikenTopListContent,
                composer,
                0,
                253,
            )
            // The indicator goes in the same box after the list, aligned through boxScope, and
            // takes its colour from the ColorsKt.a local.
            PullRefreshIndicatorKt.a(
                uiState.isRefreshing,
                pullRefreshState,
                boxScope.a(androidx.compose.ui.c_2.a_2.b),
                0L,
                (composer.w(ColorsKt.a) as androidx.compose.material.j_2).f(),
                false,
                composer,
                64,
                40,
            )
            composer.H()
        }
    }
}
