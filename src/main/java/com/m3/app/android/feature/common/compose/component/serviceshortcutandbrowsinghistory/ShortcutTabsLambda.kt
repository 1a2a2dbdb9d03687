package com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory

import actions.ItemClickAction
import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.IconButtonKt
import androidx.compose.material.TabKt
import androidx.compose.runtime.Composer
import com.m3.app.android.feature.common.CommonClickAction
import com.m3.app.android.feature.contents.todoandloginbonus.TodoAndTorveNorUiState
import com.m3.app.android.feature.fenvozo.search.FenvoZoSearchUiState
import com.m3.app.android.feature.fenvozo.search.SearchScreenComposables
import coroutines.UiCoroutineScope
import app.theme2.AppTheme

class ShortcutTabsLambda(
    @JvmField
    val kind: Int,
    @JvmField
    val state: Any,
    @JvmField
    val extra: Any,
    @JvmField
    val onSelect: (Any) -> Unit,
) : (Composer, Int) -> Unit {

    /**
     * This constructor fixes kind 2, which reaches the else branch, and stores the focus argument
     * as extra for the click action.
     */
    constructor(
        state: FenvoZoSearchUiState,
        onSelect: (Any) -> Unit,
        extra: androidx.compose.ui.focus.q_2,
    ) : this(2, state, extra, onSelect)

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        when (kind) {
            0 -> {
                // Every branch first checks whether the low two bits of changed equal 0b10 and
                // composer.r() returns true. If so, it calls composer.v() and emits nothing.
                when {
                    (changed and 0b11) == 0b10 && composer.r() -> composer.v()
                    else -> {
                        // This cast fails unless a kind 0 caller supplied a PagerState as state.
                        val pagerState = state as PagerState
                        // withIndex pairs each TabItem with its position. That index is both the
                        // value compared for selection and the one handed to the click action.
                        for ((index, tabItem) in TabItem.entries.withIndex()) {
                            val selected = pagerState.j() == index
                            composer.J(1542622984)
                            val scope = extra as UiCoroutineScope
                            // Boolean or does not short-circuit, so every check runs. A true
                            // result for scope, pagerState or index is enough to force a new
                            // action.
                            val changedInputs = composer.k(scope) or composer.I(pagerState) or composer.h(index)
                            val invalid = changedInputs or composer.I(onSelect) or composer.I(tabItem)
                            // Reuse the remembered click action unless an input changed
                            var remembered = composer.f()
                            // Besides an input change, a stored value equal to Composer.a_2.a also
                            // triggers building a new action and storing it through composer.C.
                            if (invalid || remembered == Composer.a_2.a) {
                                // Every value the action captures is among the compared inputs, so
                                // a change to any of them rebuilds it.
                                val action = ServiceShortcutTabClickAction(scope, onSelect, tabItem, pagerState, index)
                                composer.C(action)
                                remembered = action
                            }
                            val onClick = remembered as () -> Unit
                            composer.B()
                            // The label comes from TabContentLambda kind 0 with this TabItem.
                            // Unselected tabs use the theme's tabUnselectedContent color.
                            TabKt.a(
                                selected,
                                onClick,
                                null,
                                false,
                                androidx.compose.runtime.internal.a_2.b(
                                    -46552869,
                                    TabContentLambda(0, tabItem),
                                    composer,
                                ),
                                null,
                                null,
                                0L,
                                composer.w(AppTheme.localColors).tabUnselectedContent,
                                composer,
                                24576,
                                236,
                            )
                        }
                    }
                }
            }
            1 -> {
                when {
                    (changed and 0b11) == 0b10 && composer.r() -> composer.v()
                    else -> for (
                    (index, tab) in (state as TodoAndTorveNorUiState)
                        .tabs.withIndex()
                    ) {
                        // Here state supplies the tab list and extra is read as the
                        // DefaultPagerState for selection. Passing these the other way round
                        // throws.
                        val selected = (extra as DefaultPagerState).j() == index
                        composer.J(1997166840)
                        // Only onSelect and the tab are compared, because ItemClickAction captures
                        // only those two plus the constant 15.
                        val invalid = composer.I(onSelect) or composer.I(tab)
                        var remembered = composer.f()
                        if (invalid || remembered == Composer.a_2.a) {
                            remembered = ItemClickAction(onSelect, 15, tab)
                            composer.C(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.B()
                        // The tab layout matches kind 0, but the label uses TabContentLambda kind
                        // 1 for the to-do tab type.
                        TabKt.a(
                            selected,
                            onClick,
                            null,
                            false,
                            androidx.compose.runtime.internal.a_2.b(
                                -1019994463,
                                TabContentLambda(1, tab),
                                composer,
                            ),
                            null,
                            null,
                            0L,
                            composer.w(AppTheme.localColors).tabUnselectedContent,
                            composer,
                            24576,
                            236,
                        )
                    }
                }
            }
            else -> {
                when {
                    (changed and 0b11) == 0b10 && composer.r() -> composer.v()
                    else -> {
                        // state must be a FenvoZoSearchUiState, which the secondary constructor
                        // ensures for kind 2.
                        val searchState = state as FenvoZoSearchUiState
                        // The button is only shown while a query is entered
                        if (searchState.query.isNotEmpty()) {
                            composer.J(-1993510003)
                            // The check covers onSelect and the whole searchState. extra and the
                            // constant 1 are captured by CommonClickAction but not compared.
                            val invalid = composer.I(onSelect) or composer.k(searchState)
                            var remembered = composer.f()
                            if (invalid || remembered == Composer.a_2.a) {
                                remembered = CommonClickAction(
                                    onSelect,
                                    searchState,
                                    extra as androidx.compose.ui.focus.q_2,
                                    1,
                                )
                                composer.C(remembered)
                            }
                            val onClick = remembered as () -> Unit
                            composer.B()
                            // The icon content comes from
                            // SearchScreenComposables.iconButtonContent. With an empty query, this
                            // branch emits nothing at all.
                            IconButtonKt.a(
                                onClick,
                                null,
                                false,
                                null,
                                SearchScreenComposables.iconButtonContent,
                                composer,
                                24576,
                                14,
                            )
                        }
                    }
                }
            }
        }
    }
}
