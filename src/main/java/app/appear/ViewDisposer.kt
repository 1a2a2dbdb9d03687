/*
 * On disposal, removes the key from visibleKeys unless the activity is being recreated.
 */
package app.appear

import android.view.View

import androidx.compose.runtime.DisposableEffectResult

import com.m3.app.android.feature.common.ext.findActivity

class ViewDisposer(private val key: Int, private val view: View) : DisposableEffectResult {
    override fun dispose() {
        // Activityの再生成時は値を保持する
        if (view.context.findActivity()?.isChangingConfigurations != true) {
            visibleKeys.delete(key)
        }
    }
}
