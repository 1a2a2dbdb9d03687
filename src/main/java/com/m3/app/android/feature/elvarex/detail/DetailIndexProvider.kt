package com.m3.app.android.feature.elvarex.detail

import androidx.lifecycle.lifecycleScope

// kind 0 reads the initial index, kind 1 creates the deep link helper, any other kind navigates away
class DetailIndexProvider(
    val activity: ElvaRexDetailActivity,
    val kind: Int,
) : () -> Any {

    /**
     * Kind 0 falls back to index 0 when the extra is absent.
     */
    override operator fun invoke(): Any = when (kind) {
        0 -> activity.intent.getIntExtra("arg_initial_index", 0)

        1 -> activity.ElvaRexShouldOverrideUrlLoadingHandler(activity, activity.deepLinkActionCreator, activity.lifecycleScope)

        else -> {
            // Returns Unit only so every branch fits the shared return type.
            activity.commonNavigator.openMain(activity)
            Unit
        }
    }
}
