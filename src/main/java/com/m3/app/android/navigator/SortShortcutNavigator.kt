/*
 * Implements ContextInitializer, so calling initialize with a context starts SortShortcutActivity
 * with no extras. Nothing is kept between calls.
 */
package com.m3.app.android.navigator

import android.content.Context
import android.content.Intent
import app.navigation.ContextInitializer
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.SortShortcutActivity

class SortShortcutNavigator : ContextInitializer {

    override fun initialize(context: Context) {

        val intent = Intent(context, SortShortcutActivity::class.java)
        context.startActivity(intent)
    }
}
