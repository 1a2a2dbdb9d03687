/*
 * Returns the activity's default view model provider factory each time it is invoked.
 */
package com.m3.app.android.feature.conference.comment_list

import androidx.activity.ComponentActivity

class ViewModelFactoryProducer(
    private val activity: ComponentActivity,
) {
    operator fun invoke() = activity.defaultViewModelProviderFactory
}
