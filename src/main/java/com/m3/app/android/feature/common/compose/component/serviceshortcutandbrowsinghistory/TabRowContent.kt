/*
 * Singleton composable body that draws the tab row divider in the divider color from the theme's
 * local colors. ServiceShortcutAndBrowsingHistoryComposables wraps it as tabRowLambda.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory

import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composer
import app.theme2.AppTheme

object TabRowContent : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        when {
            // Skip when nothing changed and the composer allows skipping
            (changed and 0b11) == 0b10 && composer.r() -> composer.v()
            else -> with(composer.w(AppTheme.localColors)) {
                // Only the divider color is taken from the theme; every other argument is a fixed
                // literal.
                TabRowDefaults.a.a(null, 0f, this.divider, composer, 0, 3)
            }
        }
    }
}
