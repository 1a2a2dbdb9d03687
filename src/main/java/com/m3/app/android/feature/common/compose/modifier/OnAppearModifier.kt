/*
 * Calls a callback when a composable becomes visible while its lifecycle is resumed, once per
 * stretch of visibility. onGloballyPositioned decides visibility by intersecting the composable's
 * window bounds with the host View's visible rect. An effect keyed on the resumed, visible and
 * appeared flags then sets the appeared flag and fires. The flag is mirrored in a shared array
 * keyed by composite key hash plus key, so a composable re-entering composition at a recorded hash
 * does not fire again.
 */
package com.m3.app.android.feature.common.compose.modifier

import android.graphics.Rect
import android.view.View
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.Lifecycle
import com.m3.app.android.feature.common.compose.ext.rememberState

/**
 * このModifierが付加されたComposableが画面に**初めて**表示されたときに発行されるイベント。
 * [Lifecycle]が[Lifecycle.State.RESUMED]の時のみ、Composeの表示/非表示が判定されるので、
 * このModifierが付加されたComposableが画面に表示されても、
 * [Lifecycle]が[Lifecycle.State.RESUMED]でなければ、[onAppear]は呼び出されない。
 *
 * 一度画面に表示され、[onAppear]が呼び出された後に、[Lifecycle]が[Lifecycle.State.RESUMED]でない場合は
 * 画面に見えていないとみなされるようになり、再び[Lifecycle.State.RESUMED]になったタイミングで
 * [onAppear]が発行される。
 */
fun Modifier.onAppear(
    key: Any? = null,
    onAppear: () -> Unit,
): Modifier = this.composed {
    val view: View = LocalView.current
    val isResumed: Boolean = LocalLifecycleOwner.current.lifecycle.rememberState().isAtLeast(Lifecycle.State.RESUMED)
    // Null until the first positioning pass, so the effect below neither fires nor clears the
    // record before visibility is known.
    var isVisible: Boolean? by remember { mutableStateOf<Boolean?>(null, neverEqualPolicy()) }
    // 同じ位置のComposableでもkeyが異なれば別のものとして扱う
    val hash: Int = currentCompositeKeyHash + (key?.hashCode() ?: 0)
    // Re-created when hash changes, starting from the shared record; SparseBooleanArray.get
    // returns false for an absent hash.
    var isAppeared: Boolean by remember(hash) {
        mutableStateOf(OnAppearModifier.visibleHashes.get(hash), neverEqualPolicy())
    }
    val currentOnAppear: () -> Unit by rememberUpdatedState(onAppear)
    DisposableEffect(isResumed, isVisible, isAppeared) {
        // Example: resumed, visible and not yet appeared sets the flag, records the hash, then
        // calls back; resumed with null visibility matches neither branch and changes nothing.
        if (isResumed && isVisible == true) {
            if (!isAppeared) {
                isAppeared = true
                OnAppearModifier.visibleHashes.put(hash, true)
                currentOnAppear()
            }
        } else if (!isResumed || isVisible == false) {
            isAppeared = false
            OnAppearModifier.visibleHashes.delete(hash)
        }
        onDispose {
        }
    }
    DisposableEffect(hash) {
        onDispose {
            // Viewが破棄された場合のみ表示済みの記録を消す
            if (!view.isAttachedToWindow) {
                OnAppearModifier.visibleHashes.delete(hash)
            }
        }
    }
    onGloballyPositioned { coordinates ->
        isVisible = coordinates.isAttached && run {
            val rect = Rect()
            val resultsInVisibility = view.getGlobalVisibleRect(rect)
            resultsInVisibility && run {
                // Composableの範囲がViewの表示範囲と重なっているか
                val bounds = coordinates.boundsInWindow()
                // Strict comparisons, so bounds that only touch an edge of the visible rect count
                // as hidden.
                bounds.right > rect.left &&
                    rect.right > bounds.left &&
                    bounds.bottom > rect.top &&
                    rect.bottom > bounds.top
            }
        }
    }
}

/** Hashes of the composables that have already appeared, shared by every [onAppear]. */
internal object OnAppearModifier {
    val visibleHashes = android.util.SparseBooleanArray()
}
