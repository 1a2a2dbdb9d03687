/*
 * A function object whose kind picks its job: kind 0 builds the join-request view model from a
 * factory for the activity's group, and any other kind opens a Uri externally.
 */
package com.m3.app.android.feature.lounge.groupjoinrequest

import android.net.Uri

internal class ActivityCallbackLambda(
    private val activity: LoungeGroupJoinRequestActivity,
    private val kind: Int
) : ((Any?) -> Any) {

    override operator fun invoke(p1: (Any?)): Any {
        return when (this@ActivityCallbackLambda.kind) {
            0 -> {
                val castedParam0 = p1 as LoungeGroupJoinRequestViewModel.Factory
                castedParam0.create(this@ActivityCallbackLambda.activity.groupId.value)
            }

            else -> {
                val param0 = p1 as Uri
                // A Uri the launcher cannot open is skipped silently, and Unit is still returned.
                if (this@ActivityCallbackLambda.activity.externalAppLauncher.canOpen(uri = param0)) {
                    this@ActivityCallbackLambda.activity.externalAppLauncher.open(pageUri = param0)
                }
                Unit
            }
        }
    }
}
