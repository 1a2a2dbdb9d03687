package com.m3.app.android.feature.contents.todoandloginbonus

import com.m3.app.android.domain.customizearea.HasDetailUrl

internal sealed class ActivityLambda(
    protected val activity: TodoAndTorveNorActivity,
) {
    class ViewModelFactory(activity: TodoAndTorveNorActivity) : (TodoAndTorveNorViewModel.Factory) -> TodoAndTorveNorViewModel,
        ActivityLambda(activity) {
        override fun invoke(factory: TodoAndTorveNorViewModel.Factory): TodoAndTorveNorViewModel =
            with(factory) {
                // The activity's initialTabItem is lazy, so the first call here is what computes
                // it.
                create(activity.initialTabItem)
            }
    }

    class CustomizeAreaNavigator(activity: TodoAndTorveNorActivity) : (HasDetailUrl) -> Unit,
        ActivityLambda(activity) {
        override fun invoke(detailUrl: HasDetailUrl): Unit =
            activity.commonNavigator.openCustomizeArea(activity, detailUrl)
    }
}
