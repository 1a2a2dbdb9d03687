/*
 * Renders the top screen as a full-size pull-to-refresh Box holding a lazy list and a refresh
 * indicator, written as a callable class that takes a composer and a changed mask. Before the
 * layout it wires three effects to one lazyListState: a last-item watcher that calls
 * onAppearLastItem, a scroll reporter set up only in one branch, and a refresh effect keyed on
 * uiState.categoryId. The value remembered from the category id is passed both to that refresh
 * effect and to the item builder as onAppearKey. The groups opened with e(...) are each closed by
 * E(), and the Box node opened here is finished by the final call, so new content must stay
 * between them.
 */
package com.m3.app.android.feature.medical_ai.top

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.N_2
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.v_2
import androidx.compose.material.ColorsKt
import androidx.compose.material.j_2
import androidx.compose.material.pullrefresh.PullRefreshIndicatorKt
import androidx.compose.material.pullrefresh.c_2
import androidx.compose.runtime.C_2
import androidx.compose.runtime.Updater
import androidx.compose.runtime.V_2
import androidx.compose.runtime.e_2
import androidx.compose.runtime.g_2
import androidx.compose.runtime.u0_2
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.medical_ai.model.ElraVelListItem as DomainElraVelListItem
import com.m3.app.android.feature.common.compose.ext.LazyListStateExtKt
import contentoutline.ContentOutline
import keyhashoutline.KeyHashOutline
import nodeoutline.NodeOutline

internal class ElraVelTopScreenContent(
    private val onAppearLastItem: () -> Unit,
    private val onScrollList: (Int, Int) -> Unit,
    private val uiState: ElraVelTopUiState,
    private val pullRefreshState: c_2,
    private val onClickListItem: (DomainElraVelListItem) -> Unit,
    private val onAppearCustomizeArea: (CustomizeArea) -> Unit,
    private val onClickCustomizeArea: (CustomizeArea) -> Unit,
    private val onAppearInHouseBanner: (InHouseBanner) -> Unit,
    private val onClickInHouseBanner: (InHouseBanner) -> Unit
) : (g_2, Int) -> Unit {

    override fun invoke(composer: g_2, changed: Int) {
        // The whole body is skipped only when the bits of changed under 0xb equal exactly 2 and
        // composer.r() is true; for example changed = 2 gives 2 and 0xb = 2 and can skip, while
        // changed = 3 gives 3 and always recomposes.
        if ((changed and 0xb) == 2 && composer.r()) {
            composer.v()
            return
        }

        composer.e(1796591083)
        var rememberedKey = composer.f()
        val empty = g_2.a_2.a
        // Only when the slot still holds the empty sentinel is a new value built from the category
        // id's hash, using 0 when the id or its value is null, and stored; later passes reuse the
        // same object even after the category changes.
        if (rememberedKey === empty) {
            rememberedKey = e_2.g(uiState.categoryId?.value?.hashCode() ?: 0)
            composer.A(rememberedKey)
        }
        val state = rememberedKey as V_2
        composer.E()
        val lazyListState = v_2.a(composer)

        // 最終行到達を検知して追加ロードを行う
        composer.e(1796591251)
        val lastItemActionChanged = composer.G(onAppearLastItem)
        var lastItemAction = composer.f()
        // Rebuilding when composer.G reports a new onAppearLastItem keeps the stored action from
        // calling a stale callback.
        if (lastItemActionChanged || lastItemAction === empty) {
            lastItemAction = ElraVelTopScreenLastItemAction(onAppearLastItem = onAppearLastItem)
            composer.A(lastItemAction)
        }
        @Suppress("UNCHECKED_CAST")
        val lastItemCallback = lastItemAction as () -> Unit
        composer.E()
        LazyListStateExtKt.OnAppearLastItem(lazyListState, lastItemCallback, composer, 0)

        // スクロールイベントを検知する
        composer.e(1796591314)
        // The scroll reporter is set up only when lazyListState.h.b() is true on this pass;
        // otherwise no action is stored or launched, and the surrounding group still closes below.
        if (lazyListState.h.b()) {
            composer.e(1796591393)
            // Uses or rather than ||, so both onScrollList and lazyListState are checked on every
            // pass, and a change in either one rebuilds the action.
            val scrollActionChanged = composer.G(onScrollList) or composer.G(lazyListState)
            var scrollAction = composer.f()
            if (scrollActionChanged || scrollAction === empty) {
                scrollAction = ElraVelTopScrollAction(
                    onScrollList = onScrollList,
                    scrollState = lazyListState
                )
                composer.A(scrollAction)
            }
            val scrollEffect = scrollAction as ElraVelTopScrollAction
            composer.E()
            C_2.a(Unit, scrollEffect, composer)
        }
        composer.E()

        // カテゴリ変更時の処理
        C_2.c(
            uiState.categoryId,
            ElraVelTopRefreshEffect(uiState, lazyListState, state, null),
            composer
        )

        val fillMaxSize = N_2.c
        // The pull-refresh modifier wraps the full-size modifier with pullRefreshState, and the
        // same state is handed to the indicator below.
        val modifier = androidx.compose.material.pullrefresh.b_2.a(fillMaxSize, pullRefreshState)

        // Box のレイアウトを展開したもの
        composer.e(733328855)
        val measurePolicy = BoxKt.c(androidx.compose.ui.b_2.a_2.a, false, composer)
        composer.e(-1323940314)
        val compositeKeyHash = composer.B()
        val localMap = composer.x()
        val factory = ComposeUiNode.Companion.b
        val materialized = LayoutKt.c(modifier)
        if (composer.s() !is androidx.compose.runtime.d_2) {
            e_2.f()
        }
        composer.q()
        // composer.l() chooses between creating the node from factory and reusing the existing
        // one; the same flag forces the key hash to be written just below.
        if (composer.l()) {
            composer.t(factory)
        } else {
            composer.y()
        }
        Updater.b(composer, measurePolicy, ComposeUiNode.Companion.f)
        Updater.b(composer, localMap, ComposeUiNode.Companion.e)
        val setCompositeKeyHash = ComposeUiNode.Companion.i
        // The key hash is written when the node is new or when the value read back differs from
        // compositeKeyHash.
        if (composer.l() || composer.f() != compositeKeyHash) {
            KeyHashOutline.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        ContentOutline.invokeSkippableContent(0, materialized, u0_2(composer), composer, 2058660585)
        val boxScope = androidx.compose.foundation.layout.i_2.a

        // The remembered category value goes to the rows as onAppearKey, so they share the object
        // that the refresh effect also receives.
        val items = ElraVelTopScreenItemsContent(
            uiState = uiState,
            onClickListItem = onClickListItem,
            onAppearCustomizeArea = onAppearCustomizeArea,
            onClickCustomizeArea = onClickCustomizeArea,
            onAppearInHouseBanner = onAppearInHouseBanner,
            onClickInHouseBanner = onClickInHouseBanner,
            onAppearKey = state
        )

        // The list is driven by the same lazyListState that the last-item and scroll effects
        // watch.
        LazyDslKt.a(
            fillMaxSize,
            lazyListState,
            null,
            false,
            null,
            null,
            null,
            false,
            items,
            composer,
            6,
            252
        )
        // The indicator shows uiState.isRefreshing, is aligned through boxScope.c and takes its
        // color from the value read via ColorsKt.a.
        PullRefreshIndicatorKt.a(
            uiState.isRefreshing,
            pullRefreshState,
            boxScope.c(androidx.compose.ui.b_2.a_2.b),
            0L,
            (composer.I(ColorsKt.a) as j_2).f(),
            false,
            composer,
            64,
            40
        )
        // Runs after both children, so the list and the indicator sit inside the Box opened above.
        NodeOutline.endNodeGroups(composer)
    }
}
