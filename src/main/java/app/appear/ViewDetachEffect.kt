/*
 * Effect body that does no setup and returns a ViewDisposer, so leaving the composition clears the
 * key.
 */
package app.appear

import android.view.View

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class ViewDetachEffect(private val key: Int, private val view: View) :
    (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return ViewDisposer(key, view)
    }
}
