/*
 * Modifier extensions that run a callback when the element appears on screen; visibleKeys
 * remembers, package-wide, which keys have already appeared.
 */
package app.appear

import android.util.SparseBooleanArray

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.NoInspectorInfo

import java.io.Serializable

val visibleKeys = SparseBooleanArray()

fun Modifier.appear(key: Serializable?, onAppear: () -> Unit): Modifier {
    return composed(NoInspectorInfo, appearModifier(key, onAppear))
}

/**
 * Key 0 hashes to 0, the same as a null key.
 */
fun Modifier.appear(onAppear: () -> Unit): Modifier {
    return appear(0, onAppear)
}
