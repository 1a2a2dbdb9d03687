/*
 * Compose modifier that tracks whether its element is on screen and runs a callback when it
 * appears. onGloballyPositioned feeds a listener that stores visibility in visibleRes. A
 * DisposableEffect keyed on that value, the lifecycle's RESUMED check and the appeared flag reruns
 * VisibilityEffect, which fires onAppear and updates visibleKeys. A second effect,
 * ViewDetachEffect, clears the key from visibleKeys when the element leaves composition.
 */
package app.appear

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.currentStateAsState

import android.graphics.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

import java.io.Serializable

fun appearModifier(
    key: Serializable?,
    onAppear: () -> Unit,
): @Composable Modifier.() -> Modifier = {
    val view = LocalView.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val isLifecycleResumed = lifecycle.currentStateAsState().value.isAtLeast(Lifecycle.State.RESUMED)

    val visibleRes = remember { mutableStateOf<Boolean?>(null) }
    // 合成位置のハッシュと指定キーを組み合わせたキー
    val visibilityKey = currentCompositeKeyHash + (key?.hashCode() ?: 0)
    val appeared = remember(visibilityKey) {
        // Seeded from visibleKeys, which gives false for an absent key, so an element recomposed
        // under the same key after appearing does not fire again. The key is the position hash
        // plus the key's hash, e.g. 1000 + 97 gives 1097.
        mutableStateOf(
            visibleKeys.get(visibilityKey),
        )
    }
    val onAppearRef = rememberUpdatedState(onAppear)
    val visibilityObserver = remember(isLifecycleResumed, appeared, visibilityKey, onAppearRef) {
        // Rebuilt when any input changes. The DisposableEffect below reruns invoke whenever one of
        // its keys changes, including appeared.value right after onAppear fires.
        VisibilityEffect(
            isLifecycleResumed,
            visibilityKey,
            visibleRes,
            appeared,
            onAppearRef,
        )
    }
    DisposableEffect(isLifecycleResumed, visibleRes.value, appeared.value, visibilityObserver)
    val detachEffect = remember(view, visibilityKey) { ViewDetachEffect(visibilityKey, view) }
    DisposableEffect(visibilityKey, detachEffect)
    val onVisibilityListener: (LayoutCoordinates) -> Unit = remember(view) {
        // The listener writes visibility into visibleRes, which drives the effect above. A
        // detached node counts as not visible, and so does a view with no visible area on screen;
        // the overlap test is strict, so rectangles that only share an edge are not visible.
        { coordinates ->
            val rect = Rect()
            // getGlobalVisibleRect runs only for attached nodes and fills rect. For example,
            // bounds.right 100 against rect.left 100 counts as not visible.
            visibleRes.value = coordinates.isAttached && view.getGlobalVisibleRect(rect) &&
                coordinates.boundsInWindow().let { bounds ->
                    !(bounds.right <= rect.left || rect.right <= bounds.left ||
                        bounds.bottom <= rect.top || rect.bottom <= bounds.top)
                }
        }
    }
    onGloballyPositioned { onVisibilityListener(it) }
}
