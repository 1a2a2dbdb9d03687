/*
 * Builds the news detail screen's Compose content. It first gets the Hilt view model through an
 * assisted-factory creation callback. It then passes NewsDetailScreen that view model and a fixed
 * list of callbacks, each tied to the activity and a case index.
 */
package com.m3.app.android.feature.news.detail

import di.DorranexTopDependency
import callback.HeaderAppender
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.feature.dorranex.top.DorraNexTopHandler
import dagger.hilt.android.lifecycle.withCreationCallback

class NewsDetailContentFunction(
    private val activity: NewsDetailActivity,
    private val dependency: DorranexTopDependency,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Remembered per activity so recompositions reuse one callback. The unchecked cast below
        // to the typed factory lambda works at runtime because generic function types are erased.
        val createViewModel = remember(activity) { NewsDetailActionFunction(activity, 0) }
        // The assisted factory receives the values read from the launching intent.
        @Suppress("UNCHECKED_CAST")
        val viewModel: NewsDetailViewModelImpl = viewModel(
            extras = activity.defaultViewModelCreationExtras.withCreationCallback(
                createViewModel as (NewsDetailViewModelImpl.NewsDetailViewModelFactory) -> ViewModel
            )
        )
        // Argument order matters. In turn the callbacks finish the activity, open main, handle a
        // deep link, open a customize area, open an article, open a Uri, then pass the
        // DorraNexTopHandler, share text, the HeaderAppender, open comments and show the error
        // dialog.
        NewsDetailScreen(
            viewModel,
            remember(activity) { NewsDetailIntentFunction(activity, 2) },
            remember(activity) { NewsDetailIndexFunction(activity, 1) },
            remember(activity) { NewsDetailNavigationFunction(activity, 2) },
            remember(activity) { NewsDetailActionFunction(activity, 2) },
            remember(activity) { NewsDetailNavigationFunction(activity, 3) },
            remember(activity) { NewsDetailActionFunction(activity, 3) },
            remember(dependency, activity) { DorraNexTopHandler(dependency, 2, activity) },
            remember(activity) { NewsDetailNavigationFunction(activity, 0) },
            remember(activity) { HeaderAppender(9, activity) },
            remember(activity) { NewsDetailNavigationFunction(activity, 1) },
            remember(activity) { NewsDetailActionFunction(activity, 1) },
        )
    }
}
