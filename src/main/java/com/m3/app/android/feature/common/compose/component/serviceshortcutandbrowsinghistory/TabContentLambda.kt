/*
 * Composable label bodies chosen by kind, with payload cast to the type each kind expects. Kind 0
 * shows a TabItem title in the theme's tabLabel style. Kind 1 shows a to-do TabItem title with
 * FontWeight.A. Kind 2 passes a Boolean read from the payload to ExposedDropdownMenuDefaults.a.a.
 * Any other kind calls payload as a composable. ShortcutTabsLambda creates kinds 0 and 1.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory

import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.a0_2
import androidx.compose.ui.text.font.FontWeight
import resources.StringResources
import app.theme2.AppTheme
import com.m3.app.android.feature.contents.todoandloginbonus.TabItem as TodoTabItem

// kind selects which content is emitted for the payload
class TabContentLambda(
    @JvmField
    val kind: Int,
    @JvmField
    val payload: Any,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Every kind runs the same skip check first. If the low two bits of changed equal 0b10 and
        // composer.r() returns true, composer.v() runs and nothing is emitted.
        when (kind) {
            0 -> {
                when {
                    (changed and 0b11) == 0b10 && composer.r() -> composer.v()
                    else -> {
                        // payload must be this package's TabItem. Its titleResId is resolved
                        // through StringResources before display.
                        val style = composer.w(AppTheme.localTypography).tabLabel
                        TextKt.b(
                            StringResources.stringResource((payload as TabItem).titleResId, composer),
                            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, style, composer, 0, 0, 65534,
                        )
                    }
                }
            }
            // This kind casts to the to-do TabItem alias, a different type from kind 0's TabItem,
            // so swapping kinds throws ClassCastException.
            1 -> {
                when {
                    (changed and 0b11) == 0b10 && composer.r() -> composer.v()
                    else -> TextKt.b(
                        StringResources.stringResource((payload as TodoTabItem).titleResId, composer),
                        null, 0L, 0L, null, FontWeight.A, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 196608, 0, 131038,
                    )
                }
            }
            // payload must be an a0_2 holding a Boolean, and its getValue is read each time this
            // body composes.
            2 -> {
                when {
                    (changed and 0b11) == 0b10 && composer.r() -> composer.v()
                    else -> ExposedDropdownMenuDefaults.a.a(
                        (payload as a0_2<Boolean>).getValue(),
                        null,
                        composer,
                        0,
                        2,
                    )
                }
            }
            else -> {
                // The fallback forwards composer and a changed value of 0 to payload, which must
                // itself be a (Composer, Int) -> Unit.
                when {
                    (changed and 0b11) == 0b10 && composer.r() -> composer.v()
                    else -> (payload as (Composer, Int) -> Unit)(composer, 0)
                }
            }
        }
    }
}
