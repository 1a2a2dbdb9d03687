/*
 * Wraps screen content in a Scaffold whose bottom bar is BottomNavigationBar and whose body is a
 * modal bottom sheet layout, with one view model shared by the bar, the sheet and this function.
 * The opened tab in the model's state drives the sheet: a non-null tab shows it and null hides it.
 * A sheet that settles Hidden clears the tab through selectTab(null). The bar writes its measured
 * height into shared state, which the keyboard padding below reads.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.add
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.tracking.keys.TrackingKey

/**
 * ボトムナビゲーションレイアウトコンテナ Composable
 *
 * ScaffoldでBottomNavigationBarを下部に配置し、
 * その直上にモーダルボトムシートを表示する。
 *
 * @param modifier レイアウトコンテナの [Modifier]
 * @param content レイアウトコンテナ内で Scaffold に渡される本体コンテンツ
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun BottomNavigationLayout(
    trackingKey: TrackingKey,
    modifier: Modifier = Modifier,
    model: BottomNavigationViewModel = viewModel(),
    content: @Composable () -> Unit
) {
    // Kept as a State holder, not only delegated, because the sheet content receives it and reads
    // the tab state itself.
    val uiStateHolder = model.tabStateFlow.collectAsStateWithLifecycle()
    val uiState by uiStateHolder

    // ModalBottomSheet の開閉状態
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )

    // ボトムナビゲーションバーの高さ
    val bottomNavigationHeightState = remember { mutableStateOf(0.dp) }
    // BottomNavigationBar writes this state; reading it here recomposes the keyboard padding when
    // the bar's height changes.
    val bottomNavigationHeight by bottomNavigationHeightState

    val density = LocalDensity.current
    // Resolves the start and end padding of innerPadding for right-to-left layouts.
    val layoutDirection = LocalLayoutDirection.current

    // ボトムナビゲーションバーとナビゲーションバーを除いた分のキーボードの高さ
    val keyboardBottomPadding = WindowInsets.ime
        .exclude(WindowInsets(bottom = bottomNavigationHeight).add(WindowInsets.navigationBars))
        .asPaddingValues()
        .calculateBottomPadding()

    // Tied to this composition, so work the sheet content launches on it is cancelled when the
    // layout leaves.
    val scope = rememberCoroutineScope()

    // Restarts on each change of the opened tab, cancelling a show or hide animation still running
    // for the previous value.
    LaunchedEffect(uiState.openedShortcutAndBrowsingHistoryTab) {
        val tabItem = uiState.openedShortcutAndBrowsingHistoryTab
        if (tabItem != null) {
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }

    // Keyed on the settled value, so it fires after a swipe or scrim tap finishes hiding the
    // sheet; because the sheet starts Hidden, selectTab(null) also runs once on first composition.
    LaunchedEffect(sheetState.currentValue) {
        when (sheetState.currentValue) {
            // The model already holds the opened tab, so an expanded sheet reports nothing.
            ModalBottomSheetValue.Expanded -> Unit
            ModalBottomSheetValue.Hidden -> model.selectTab(null)
            ModalBottomSheetValue.HalfExpanded -> {
                // ModalBottomSheet なので HalfExpanded がない
            }
        }
    }

    Scaffold(
        modifier = modifier.fillMaxSize(),
        bottomBar = {
            // The bar stores its height in dp for the inset math above. It is 0.dp until the first
            // layout, so on that first frame only the navigation bars are excluded from the
            // keyboard inset.
            BottomNavigationBar(
                trackingKey = trackingKey,
                density = density,
                viewModel = model,
                bottomNavigationHeight = bottomNavigationHeightState,
            )
        },
    ) { innerPadding ->
        ModalBottomSheetLayout(
            sheetContent = {
                BottomSheetContent(
                    modifier = modifier,
                    paddingValues = innerPadding,
                    scope = scope,
                    sheetState = sheetState,
                    viewModel = model,
                    uiStateHolder = uiStateHolder,
                )
            },
            sheetState = sheetState,
            sheetShape = RoundedCornerShape(20),
            sheetElevation = 0.dp,
            sheetBackgroundColor = Color.Transparent,
        ) {
            // Example: a keyboard inset of 300dp, a 56dp bar and 48dp navigation bars give 300 -
            // (56 + 48) = 196dp of extra bottom padding; with the keyboard closed the extra is 0,
            // since exclude never goes below zero.
            Box(
                modifier = Modifier.padding(
                    start = innerPadding.calculateStartPadding(layoutDirection),
                    top = innerPadding.calculateTopPadding(),
                    end = innerPadding.calculateEndPadding(layoutDirection),
                    bottom = innerPadding.calculateBottomPadding() + keyboardBottomPadding,
                )
            ) {
                // Receives both the Scaffold padding and the keyboard padding through the
                // enclosing Box.
                content()
            }
        }
    }
}
