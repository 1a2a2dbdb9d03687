/*
 * Opens the settings screen through SettingContentsContainerActivity's intent factory. The factory
 * gets the drawer setting string as the title and a DrawerSettingFragmentProvider, and the
 * resulting intent is then started. Here initialize is an ordinary method, not an override.
 */
package com.m3.app.android.navigator

import android.content.Context
import com.m3.app.android.R
import com.m3.app.android.feature.common.view.SettingContentsContainerActivity
import com.m3.app.android.feature.contents.drawer.DrawerSettingFragmentProvider

class SettingNavigator {

    fun initialize(context: Context) {

        val intent = SettingContentsContainerActivity.IntentFactory.createIntent(
            context,
                context.getString(R.string.drawer_menu_setting),
            DrawerSettingFragmentProvider(2))

        context.startActivity(intent)
    }
}
