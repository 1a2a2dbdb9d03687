/*
 * Hosts the shortcut sort screen: onCreate sets Compose content wrapped first in the shared
 * composition-local provider and then the app theme, and the screen's close callback finishes the
 * activity.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation.sortshortcut

import android.os.Bundle
import androidx.activity.compose.setContent
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.AppTheme

class SortShortcutActivity : BaseComposeActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            CommonCompositionLocalProvider {
                AppTheme {
                    SortShortcutScreen(close = { finish() })
                }
            }
        }
    }
}
