package com.m3.app.android.feature.mitaro.detail

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import appear.appear
import articleview.ArticleViewContent
import articleview.FullScreenVideoView
import articleview.ShouldOverrideUrlLoadingHandler
import articleview.rememberHtmlArticleState
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.feature.common.ext.getActivity
import dagger.hilt.android.lifecycle.withCreationCallback
import app.mitaro.MitaRoDetailItem

/**
 * Keying the ViewModel by article id gives each article its own instance, and the creation
 * callback hands that id to the assisted factory.
 */
@Composable
fun MitaRoArticle(
    articleId: MitaRoArticleId,
    openShare: (String) -> Unit,
    navigateToCustomizeArea: (CustomizeArea) -> Unit,
    navigateToDetail: (MitaRoArticleId) -> Unit,
    onFullScreenVideoViewUpdated: (FullScreenVideoView?) -> Unit,
    shouldOverrideUrlLoadingHandlerFactory: () -> ShouldOverrideUrlLoadingHandler,
    showError: (AppException) -> Unit,
    viewModel: MitaRoArticleViewModelImpl = viewModel(
        key = articleId.value.toString(),
        extras = (LocalContext.current.getActivity() as ComponentActivity).defaultViewModelCreationExtras
            .withCreationCallback<MitaRoArticleViewModelImpl.Factory> { factory ->
                factory.create(articleId)
            },
    ),
) {
    val viewState by viewModel.state.collectAsStateWithLifecycle()
    val dispatch: (MitaRoArticleContract.MitaRoArticleEvent) -> Unit = { event ->
        viewModel.dispatch(event)
    }
    val effectFlow = viewModel.effectFlow

    // Effects are one-shot events, so they are collected here rather than held in state.
    // Collection restarts only if the ViewModel exposes a different flow.
    LaunchedEffect(key1 = effectFlow) {
        effectFlow
            .collect { effect ->
                when (effect) {
                    is MitaRoArticleContract.MitaRoArticleEffect.Error -> showError.invoke(
                        effect.error
                    )

                    is MitaRoArticleContract.MitaRoArticleEffect.Share -> openShare.invoke(
                        effect.text
                    )

                    is MitaRoArticleContract.MitaRoArticleEffect.ShowCustomizeArea -> navigateToCustomizeArea.invoke(
                        effect.ca
                    )

                    is MitaRoArticleContract.MitaRoArticleEffect.ShowDetail -> navigateToDetail.invoke(
                        effect.id
                    )
                }
            }
    }

    val item: MitaRoDetailItem? = viewState.item
    // A null item means the article has not loaded yet, so the spinner shows instead.
    if (item != null) {

        val bodyHtml = item.body_html
        val cssLink = item.css_link
        // cssLink is placed raw inside head, so it must already be markup such as a link tag, not
        // a bare URL. The viewport pins the scale at 1.0 and disables pinch zoom. Elements with
        // the m3-m3comapp-hidden class in the body are hidden in the app.
        val html = """
            <!DOCTYPE html>
            <html>
              <head>
                <meta name="viewport" content="width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no" />
                $cssLink
                <style>.m3-m3comapp-hidden{display:none;}</style>
              </head>
              <body>
                $bodyHtml
              </body>
            </html>
        """

        // Relative links and resources in the body resolve against this origin.
        val baseUrl = "https://www.site.example/"

        val webContentState = rememberHtmlArticleState(
            html = html,
            baseUrl = baseUrl,
        )

        ArticleViewContent(
            webContentState = webContentState,
            {
                MitaRoArticleHeader(state = viewState, dispatch = dispatch)
            },
            {
                MitaRoArticleFooter(state = viewState, dispatch = dispatch)
            },
            Modifier
                .fillMaxSize()
                .appear {
                    // Fires the Appear event when the article content becomes visible.
                    dispatch(MitaRoArticleContract.MitaRoArticleEvent.Appear)
                },
            service = M3Service.PHARMACIST_COLUMN,
            12,
            onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
            shouldOverrideUrlLoadingHandlerFactory = shouldOverrideUrlLoadingHandlerFactory,
        )

    } else {

        LoadingIndicator()

    }

}

/**
 * Full-screen centred spinner shown while the article item is null.
 */
@Composable
fun LoadingIndicator() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(64.dp),
            strokeWidth = 6.dp,
        )
    }
}
