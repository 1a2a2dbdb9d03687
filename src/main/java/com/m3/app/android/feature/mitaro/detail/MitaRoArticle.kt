/*
 * Shows one MitaRo article from a view model scoped to its article id, drawing a spinner until the
 * state holds an item and then a web article built from that item. The view model's state flow
 * decides what is drawn. User actions go back to the view model as events through dispatch, and
 * the one-off effects it emits are routed to the share, navigation and error callbacks the caller
 * passes in. The item's body and CSS are wrapped in a full HTML page, and the native header and
 * footer around it take their customize areas from the same state.
 */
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
import android.view.View
import app.appear.appear
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import webcontent.ArticleViewContent
import webcontent.rememberHtmlArticleState
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.feature.common.ext.findActivity
import dagger.hilt.android.lifecycle.withCreationCallback
import app.mitaro.MitaRoDetailItem

/**
 * The default view model uses the article id as its key, so each article gets its own instance
 * within the owner, and the same id is handed to its creation through the activity's creation
 * extras.
 */
@Composable
fun MitaRoArticle(
    articleId: MitaRoArticleId,
    openShare: (String) -> Unit,
    navigateToCustomizeArea: (CustomizeArea) -> Unit,
    navigateToDetail: (MitaRoArticleId) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    shouldOverrideUrlLoadingHandlerFactory: () -> UrlLoadingHandler,
    showError: (AppException) -> Unit,
    viewModel: MitaRoArticleViewModelImpl = viewModel(
        key = articleId.value.toString(),
        extras = (LocalContext.current.findActivity() as ComponentActivity).defaultViewModelCreationExtras
            .withCreationCallback(ArticleViewModelCreator(articleId.value)),
    ),
) {
    // Collection follows the lifecycle, so state changes are not collected while the screen is
    // below the started state.
    val viewState by viewModel.state.collectAsStateWithLifecycle()
    val dispatch: (MitaRoArticleContract.MitaRoArticleEvent) -> Unit = { event ->
        viewModel.dispatch(event)
    }
    val effectFlow = viewModel.effects

    // Keyed on the effect flow, so the collector restarts only if the view model exposes a
    // different flow, not on each recomposition.
    LaunchedEffect(key1 = effectFlow) {
        effectFlow
            .collect { event ->
                // An effect another collector has acted on is not acted on again.
                if (event.handled) return@collect
                // The flag is set before the callback runs, so a collector that reaches the same
                // effect during the callback already sees it as handled.
                event.handled = true
                when (val effect = event.content) {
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

    // Copying item into a local lets the non-null smart cast hold for the whole branch, which a
    // delegated property like viewState does not allow.
    val item: MitaRoDetailItem? = viewState.item
    if (item != null) {

        val bodyHtml = item.bodyHtml
        val cssLink = item.cssLink
        // cssLink is placed in the head as written, so it is used as markup rather than a bare
        // URL. The viewport fixes the scale at 1.0 and turns off pinch zoom, and the inline rule
        // hides any body element with the class m3-m3comapp-hidden.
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

        // Relative links and resources in the article body resolve against this base URL.
        val baseUrl = "https://www.site.example/"

        val webContentState = rememberHtmlArticleState(
            html = html,
            url = baseUrl,
        )

        ArticleViewContent(
            state = webContentState,
            header = {
                ArticleDetailSection(
                    item = item,
                    customizeArea = viewState.topCustomizeArea,
                    onClickShare = { dispatch(MitaRoArticleContract.MitaRoArticleEvent.ClickShare) },
                    onAppearCustomizeArea = { dispatch(MitaRoArticleContract.MitaRoArticleEvent.AppearCustomizeArea(it)) },
                    onClickCustomizeArea = { dispatch(MitaRoArticleContract.MitaRoArticleEvent.ClickCustomizeArea(it)) },
                )
            },
            footer = {
                // The top area is the header's, so the footer gets the middle and bottom ones and
                // no area is drawn twice.
                ColumnDetailContent(
                    item = item,
                    topCustomizeArea = viewState.middleCustomizeArea,
                    bottomCustomizeArea = viewState.bottomCustomizeArea,
                    onAppearCustomizeArea = { dispatch(MitaRoArticleContract.MitaRoArticleEvent.AppearCustomizeArea(it)) },
                    onClickCustomizeArea = { dispatch(MitaRoArticleContract.MitaRoArticleEvent.ClickCustomizeArea(it)) },
                    onClickSeriesArticle = { dispatch(MitaRoArticleContract.MitaRoArticleEvent.ClickSeriesArticle(it)) },
                    onClickRankingArticle = { dispatch(MitaRoArticleContract.MitaRoArticleEvent.ClickRankingArticle(it)) },
                    onClickLatestArticle = { dispatch(MitaRoArticleContract.MitaRoArticleEvent.ClickLatestArticle(it)) },
                )
            },
            modifier = Modifier
                .fillMaxSize()
                .appear {
                    // Appear is dispatched only from the loaded branch, so the view model gets it
                    // after an item is present and never while the spinner shows.
                    dispatch(MitaRoArticleContract.MitaRoArticleEvent.Appear)
                },
            service = M3Service.PHARMACIST_COLUMN,
            horizontalMargin = 12,
            onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
            shouldOverrideUrlLoadingHandlerFactory = shouldOverrideUrlLoadingHandlerFactory,
        )

    } else {

        // State starts with a null item, so this spinner is the first thing drawn for each
        // article.
        LoadingIndicator()

    }

}

/**
 * Used here as the whole screen while the article loads: a 64 dp spinner with a 6 dp stroke,
 * centered in all the space it is given.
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
