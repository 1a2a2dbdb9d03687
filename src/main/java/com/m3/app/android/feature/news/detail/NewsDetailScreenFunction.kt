/*
 * Root composable for the news detail activity. It runs NewsDetailContentFunction inside AppTheme,
 * so all screen content is drawn within the app theme.
 */
package com.m3.app.android.feature.news.detail

import di.DorranexTopDependency
import androidx.compose.runtime.Composable
import theme.AppTheme

class NewsDetailScreenFunction(
    private val activity: NewsDetailActivity,
    private val dependency: DorranexTopDependency,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppTheme {
            val function0 = NewsDetailContentFunction(activity, dependency)
            function0.invoke()
        }
    }
}
