/*
 * Composes the notification section of the quiz top screen inside a lazy list item: a header, then
 * up to three optional entries, each shown only when its argument is non-null. Every user event
 * flows outward as a TopCategoryViewModel action through the single dispatch function, and no
 * state is held here. With all three arguments null, only the header and the trailing spacer
 * appear.
 */
package com.m3.app.android.feature.quiz.top.top_category

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.feature.common.compose.component.CategoryHeader
import com.m3.app.android.feature.common.compose.component.InHouseBanner
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.borderColor
import com.m3.app.android.feature.quiz.R
import com.m3.app.android.feature.quiz.common.QuizContentWebView
import com.m3.app.android.feature.quiz.common.TriviaLink

@Composable
internal fun LazyItemScope.NotificationSectionContent(
    triviaLinkText: String?,
    inHouseBanner: InHouseBanner?,
    freeAreaHtml: String?,
    dispatch: (TopCategoryViewModel.Action) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        CategoryHeader(title = stringResource(id = R.string.quiz_top_notification))
        // A null trivia text skips the link entirely; a click sends TriviaLinkClicked, which
        // carries no payload.
        triviaLinkText?.let {
            // The click lambda is remembered with dispatch as key, so the same instance is reused
            // across recompositions until dispatch changes.
            TriviaLink(
                text = it,
                modifier = Modifier.padding(
                    horizontal = 10.dp,
                ),
                onClick = remember(dispatch) {
                    {
                        dispatch(TopCategoryViewModel.Action.TriviaLinkClicked)
                    }
                },
            )
        }
        // A present banner gets a 1dp rectangular border and reports AppearInHouseBanner through
        // onAppear, which is separate from its dismissal.
        inHouseBanner?.let {
            // Unlike the remembered handlers, the dismiss action is a new instance on every
            // recomposition, bound to the current banner.
            InHouseBanner(
                inHouseBanner = it,
                onDismiss = InHouseBannerDismissAction(dispatch, it),
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .border(1.dp, MaterialTheme.colors.borderColor, RectangleShape)
                    .onAppear { dispatch(TopCategoryViewModel.Action.AppearInHouseBanner(it)) },
            )
        }

        // The free-area HTML is rendered full width in a quiz WebView, and its link clicks are
        // forwarded as Uris.
        freeAreaHtml?.let {
            QuizContentWebView(
                html = it,
                onLinkClick = remember(dispatch) {
                    // Keyed on dispatch, so the link handler given to the WebView stays the same
                    // object until dispatch changes.
                    FreeAreaLinkClickAction(dispatch)
                },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
    // This spacer sits after the Column, so the 10dp gap between entries does not apply to it.
    Spacer(modifier = Modifier.height(25.dp))
}
