/*
 * Kind 0 reads the starting page index from the intent, or 0 when it is absent; any other kind
 * opens the main screen instead.
 */
package com.m3.app.android.feature.lifestyle.detail

internal class InitialIndexProvider(
    private val activity: LifestyleDetailActivity,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.intent.getIntExtra("arg_initial_index", 0)
            else -> activity.commonNavigator.openMain(activity)
        }
    }
}
