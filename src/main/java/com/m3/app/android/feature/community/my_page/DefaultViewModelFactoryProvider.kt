/*
 * Exposes a ComponentActivity's default ViewModel factory as a no-argument function, read from the
 * activity on each call.
 */
package com.m3.app.android.feature.community.my_page

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    public override operator fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
