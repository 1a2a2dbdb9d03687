/*
 * Lays out a Material scaffold whose top app bar shows a shared title and a close button, with
 * shared version-info content as the body. Only onClickClose comes from the caller. The title,
 * icon and body are composables read from AboutAppLambdas, and the bar colors come from resources.
 */
package app.about

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import app.about.AboutAppLambdas.iconComposable
import app.about.AboutAppLambdas.titleTextComposable
import app.about.AboutAppLambdas.versionInfoComposable
import com.m3.app.android.R

@Composable
fun TopBar(
    onClickClose: () -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = titleTextComposable,
                windowInsets = WindowInsets.statusBars.only(WindowInsetsSides.Top),
                navigationIcon = {
                    IconButton(
                        onClick = onClickClose,
                        content = iconComposable,
                    )
                },
                backgroundColor = colorResource(R.color.about_top_bar_background),
                contentColor = colorResource(R.color.about_top_bar_content),
            )
        },
        content = versionInfoComposable
    )
}
