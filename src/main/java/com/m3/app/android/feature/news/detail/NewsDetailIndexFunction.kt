/*
 * Returns the starting page index from the intent, or 0 when it is absent. Any other case opens
 * the main screen.
 */
package com.m3.app.android.feature.news.detail

class NewsDetailIndexFunction(
    private val activity: NewsDetailActivity,
    private val caseIndex: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (caseIndex) {
        0 -> activity.intent.getIntExtra("arg_initial_index", 0)

        else -> activity.commonNavigator.openMain(context = activity)
    }
}
