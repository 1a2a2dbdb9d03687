/*
 * Two composable extensions on LazyListState turn scroll state into callbacks, one when scrolling
 * stops and one when the last item becomes visible; each collects a snapshotFlow in a
 * LaunchedEffect keyed on the state.
 */
package com.m3.app.android.feature.common.compose.ext

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter

/**
 * スクロール完了時の挙動を簡素にするDSL。
 * snapshotFlowをよしなにフィルターしてくれる。
 * @param block スクロールが完了した際に実行したい処理。
 */
@Composable
fun LazyListState.OnFinishScroll(block: () -> Unit) {
    // The effect reads the newest lambda through this holder, so a changed block does not restart
    // collection.
    val currentBlock = rememberUpdatedState(block)

    LaunchedEffect(this) {
        // The idle false value emitted at start passes the filter; drop(1) discards it so block
        // skips first composition.
        snapshotFlow { isScrollInProgress }
            .filter { !it }  // スクロールが完了した瞬間 (isScrollInProgress が false になる) を検知
            .drop(1)  // 最初に流れてくる値は読み飛ばす
            .collect {
                currentBlock.value()
            }
    }
}

/**
 * リストの最下部に到達した際の挙動を簡素にするDSL。
 * snapshotFlowをよしなにフィルターしてくれる。
 * @param block リストの最下部に到達した際に実行したい処理。
 */
@Composable
fun LazyListState.OnReachLastItem(block: () -> Unit) {
    val isReachedToListEnd by remember {
        derivedStateOf {
            // With 10 items this is true while index 9 is visible; an empty list targets -1 and
            // stays false.
            this.layoutInfo.visibleItemsInfo.any { it.index == this.layoutInfo.totalItemsCount - 1 }
        }
    }
    val currentBlock = rememberUpdatedState(block)

    // 最下部に到達していたら処理を実行するLaunchedEffect(副作用)
    LaunchedEffect(this) {
        // Only changed values are emitted, so block runs once per arrival at the end.
        snapshotFlow { isReachedToListEnd }
            .filter { it }
            .collect {
                currentBlock.value()
            }
    }
}
