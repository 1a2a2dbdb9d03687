/*
 * Renders one article of the detail screen. ElvaRexArticle gets a view model for the given article
 * id and reads its state. It forwards the view model's one-off effects to the navigation callbacks
 * and keeps the view model observing the lifecycle while it is composed. Until the state holds an
 * item it shows only a spinner. After that it builds an HTML page from the article's body, css and
 * js and hands it to ArticleViewContent, with a header and a footer that read the same state. Taps
 * in the header and footer go back to the view model as Events through dispatch.
 */
package com.m3.app.android.feature.elvarex.detail

import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.article.view.CenteredLoading
import app.article.view.CustomizeAreaCard
import app.theme2.ThemeAccessors
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.ext.findActivity
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import com.m3.app.android.feature.lifestyle.detail.ViewModelCreator
import dagger.hilt.android.lifecycle.withCreationCallback
import html.HtmlPageBuilder
import java.time.format.DateTimeFormatter
import webcontent.ArticleViewContent
import webcontent.rememberHtmlArticleState

/**
 * The view model is keyed by the article id's string, so each article gets its own instance in the
 * activity's store. Without the key, pages for different articles would share one view model.
 * ViewModelCreator, given the id's value, is passed as the creation callback that receives the
 * Hilt Factory.
 */
@Composable
fun ElvaRexArticle(
    articleId: ElvaRexArticleId,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (ElvaRexArticleId) -> Unit,
    navigateToWriterDetail: (ElvaRexWriterId) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    share: (String) -> Unit,
    showError: (AppException) -> Unit,
    shouldOverrideUrlLoadingHandlerFactory: () -> UrlLoadingHandler,
    model: ElvaRexArticleViewModel = viewModel<ElvaRexArticleViewModel>(
        key = articleId.toString(),
        extras = (LocalContext.current.findActivity() as ComponentActivity).defaultViewModelCreationExtras
            .withCreationCallback<ElvaRexArticleViewModel.Factory>(ViewModelCreator(articleId.value, 1)),
    ),
) {
    // Collection follows the lifecycle, so state stops updating while the owner is below STARTED.
    val state by model.state.collectAsStateWithLifecycle()
    val effects = model.effects
    // The header and footer get this function rather than the model, so every tap reaches the view
    // model only through dispatch.
    val actions: (ElvaRexArticleViewModel.Event) -> Unit = model::dispatch

    // Forwards one-off effects from the view model to the navigation callbacks
    LaunchedEffect(effects) {
        // Each effect is handled once, while this effect is active; a new effects flow restarts
        // collection.
        collectElvaRexArticleEvents(
            effectFlow = effects,
            showError = showError,
            share = share,
            navigateToCustomizeArea = navigateToCustomizeArea,
            navigateToDetail = navigateToDetail,
            navigateToWriterDetail = navigateToWriterDetail,
        )
    }

    // The lifecycle of the current owner is read here because the view model is registered as its
    // observer just below.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect is keyed on the lifecycle. If the owner changes, the view model is removed from
    // the old lifecycle before it is added to the new one. onDispose removes it again when this
    // leaves composition, so the lifecycle stops holding the model.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(model)
        onDispose { lifecycle.removeObserver(model) }
    }

    val article = state.item
    // A null item means the article has not arrived yet. The early return skips building the page
    // and showing the header and footer.
    if (article == null) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(modifier = Modifier.size(64.dp))
        }
        return
    }

    // The article's style sheets and scripts travel with its body, each inlined into the page.
    val renderedBody = HtmlPageBuilder.renderHtml(article.body, article.css, article.js)
    // Both the rendered page and the article's url go in, so the web content has the page and its
    // address.
    val htmlState = rememberHtmlArticleState(
        renderedBody,
        article.url,
    )

    // The Box lets the loading overlay below sit on top of the article instead of replacing it.
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        ArticleViewContent(
            htmlState,
            { ElvaRexArticleHeader(state, actions) },
            { ElvaRexArticleFooter(state, actions) },
            Modifier.fillMaxSize(),
            M3Service.ELVAREX,
            12,
            onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
            shouldOverrideUrlLoadingHandlerFactory = shouldOverrideUrlLoadingHandlerFactory,
        )
        // isLoading is separate from a null item. Once an article is shown, a later load keeps it
        // on screen under CenteredLoading.
        if (state.isLoading) {
            CenteredLoading(Modifier.fillMaxSize())
        }
    }
}

/**
 * Above the article: its feature or series title, its title, the publish date and the writer's
 * name and occupation, and the share button.
 */
@Composable
internal fun ElvaRexArticleHeader(
    state: ElvaRexArticleViewModel.State,
    onEvent: (ElvaRexArticleViewModel.Event) -> Unit,
) {
    // This returns nothing when there is no item, so the header is empty until the article loads.
    val item = state.item ?: return
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)) {
        Text(
            text = item.articleTypeTitle,
            color = ThemeAccessors.colors.textSecondary,
            fontSize = 12.sp,
        )
        Text(
            text = item.title,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(vertical = 4.dp),
        )
        // The date, publisher and occupation are joined by single spaces. An empty occupation
        // leaves a trailing space.
        Text(
            text = "${item.publishedAt.format(DATE_FORMAT)} ${item.publisher} ${item.publisherOccupation}",
            color = ThemeAccessors.colors.textSecondary,
            fontSize = 12.sp,
        )
        // Tapping only sends ClickShare. The view model decides what is shared.
        Text(
            text = stringResource(R.string.members_media_share),
            fontSize = 12.sp,
            modifier = Modifier
                .clickable { onEvent(ElvaRexArticleViewModel.Event.ClickShare) }
                .padding(vertical = 8.dp),
        )
    }
}

/**
 * Below the article: the writer's profile (its name opens the writer's page), the other articles of its feature or series, each
 * opening that article, and the customize area of the ElvaRex detail pages.
 */
@Composable
internal fun ElvaRexArticleFooter(
    state: ElvaRexArticleViewModel.State,
    onEvent: (ElvaRexArticleViewModel.Event) -> Unit,
) {
    val item = state.item ?: return
    Column(modifier = Modifier.fillMaxWidth()) {
        Divider()
        Text(
            text = item.publisher,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .clickable { onEvent(ElvaRexArticleViewModel.Event.ClickWriter(item)) }
                .padding(horizontal = 10.dp, vertical = 8.dp),
        )
        Text(
            text = item.publisherProfile,
            color = ThemeAccessors.colors.textSecondary,
            fontSize = 12.sp,
            modifier = Modifier.padding(horizontal = 10.dp),
        )
        // The section title appears only when there are related articles, so an empty list shows
        // no heading.
        if (item.seriesArticleHeaders.isNotEmpty()) {
            Text(
                text = item.articleTypeTitle,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
            )
        }
        // Each related article gets a divider above it, and its whole row is tappable. A tap sends
        // ClickRelatedArticle with that row's header.
        item.seriesArticleHeaders.forEach { header ->
            Divider()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onEvent(ElvaRexArticleViewModel.Event.ClickRelatedArticle(header)) }
                    .padding(10.dp),
            ) {
                Text(
                    text = header.title,
                    fontSize = 14.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = "${header.publishedAt.format(DATE_FORMAT)} ${header.publisher}",
                    color = ThemeAccessors.colors.textSecondary,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // The customize area is optional; when it is null, the footer ends after the related
        // articles. A tap sends ClickCustomizeArea, and its appearance sends AppearCustomizeArea,
        // both carrying the same area object.
        state.bottomCustomizeArea?.let { ca ->
            Divider()
            CustomizeAreaCard(
                customizeArea = ca,
                onClick = { onEvent(ElvaRexArticleViewModel.Event.ClickCustomizeArea(ca)) },
                modifier = Modifier.onAppear(key = ca) {
                    onEvent(ElvaRexArticleViewModel.Event.AppearCustomizeArea(ca))
                },
            )
        }
    }
}

/**
 * The pattern gives a four-digit year and a zero-padded month and day separated by slashes. The
 * header and the related-article rows share it.
 */
private val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
