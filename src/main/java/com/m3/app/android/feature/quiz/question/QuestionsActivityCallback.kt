package com.m3.app.android.feature.quiz.question

import android.net.Uri

/** Kind 0 creates the view model from its factory; any other kind opens the given [Uri]. */
class QuestionsActivityCallback(val activity: QuestionsActivity, val kind: Int) :
    (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                // The cast throws ClassCastException for any other argument type.
                arg as QuestionsViewModel.QuestionsViewModelFactory
                // Both lazies are read here, so they are initialized on first factory use.
                arg.create(
                    activity.parameterLazy.value,
                    activity.launcherIdLazy.value,
                )
            }

            else -> {
                // Kind 1 callers must pass a Uri, or the cast throws.
                arg as Uri
                activity.navigator.openUri(activity, arg)
            }
        }
    }
}
