/*
 * On each call, returns the owner activity's default view model provider factory, typed as Any.
 */
package com.m3.app.android.feature.conference.post_reply

import androidx.activity.ComponentActivity

class ViewModelFactoryProvider(private val owner: ComponentActivity) : () -> Any {
    override fun invoke(): Any = owner.defaultViewModelProviderFactory
}
