/*
 * Renders the point-history link block as rows of secondary-colored text, some with one
 * underlined, URL-tagged span. TaggedLinkText finds the link label inside the full text, tags that
 * range with its URL and underlines it. It then passes the result to ClickableUriText, which may
 * show a leading marker and hands clicks to a handler built from the text and the callback.
 * PointHistoryLinks stacks three plain lines and three tagged lines with fixed URLs.
 */
package com.m3.app.android.feature.dailymission.component

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import theme.LocalAppColors
import theme.LocalAppTypography

/**
 * The click handler comes from DailyMissionLinkClickLambda, built from the annotated text, the
 * callback and 0, and is cast to the (Int) -> Unit that ClickableText takes; the annotation only
 * silences the unchecked-cast warning.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ClickableUriText(
    annotatedText: AnnotatedString,
    enabled: Boolean,
    onLinkClick: (Uri) -> Unit = {},
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Leading marker shown in front of the text
        if (enabled) {
            Text(
                text = stringResource(R.string.point_history_prefix),
                color = LocalAppColors.current.textSecondary,
                style = LocalAppTypography.current.bodyM,
            )
        }
        ClickableText(
            text = annotatedText,
            style = LocalAppTypography.current.bodyM.copy(color = LocalAppColors.current.textSecondary),
            onClick = DailyMissionLinkClickLambda(annotatedText, onLinkClick, 0) as (Int) -> Unit,
        )
    }
}

/**
 * Wraps a plain string with no annotations, so there is no tagged range; the marker is shown and
 * the default callback does nothing.
 */
@Composable
fun UriLinkText(
    text: String
) {
    ClickableUriText(
        annotatedText = AnnotatedString(text),
        enabled = true,
    )
}

@Composable
fun TaggedLinkText(
    text: String,
    link: Pair<String, String>,
    enabled: Boolean,
    onLinkClick: (Uri) -> Unit,
) {
    val (linkText, linkUrl) = link
    // Only the first occurrence of the label is tagged; for example, text "See history here" with
    // label "history" gives startIndex 4 and a range ending at 11.
    val startIndex = text.indexOf(linkText)
    val annotatedText = buildAnnotatedString {
        append(text)
        // The "linkTag" annotation carries the URL over exactly the label's characters, so the URL
        // is attached only to that range.
        addStringAnnotation(
            tag = "linkTag",
            annotation = linkUrl,
            start = startIndex,
            end = startIndex + linkText.length
        )
        // The underline uses the same range as the annotation, so the visible link matches the
        // tagged span.
        addStyle(
            style = SpanStyle(textDecoration = TextDecoration.Underline),
            start = startIndex,
            end = startIndex + linkText.length
        )
    }
    ClickableUriText(
        annotatedText = annotatedText,
        enabled = enabled,
        onLinkClick = onLinkClick,
    )
}

@Composable
fun PointHistoryLinks(
    onClickActionDetail: (uri: Uri) -> Unit,
    onClickActionHistory: (uri: Uri) -> Unit,
    onClickPointHistory: (uri: Uri) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        UriLinkText(
            text = stringResource(R.string.point_history_title)
        )

        UriLinkText(
            text = stringResource(R.string.point_history_subtitle)
        )

        UriLinkText(
            text = stringResource(R.string.point_history_note)
        )

        TaggedLinkText(
            text = stringResource(R.string.point_history_link_text),
            link = Pair(
                stringResource(R.string.point_history_link_label),
                "https://point.service.example/point/history"
            ),
            onLinkClick = onClickPointHistory,
            enabled = true
        )

        // The label is the whole text, so the entire line is tagged; enabled = false here only
        // drops the leading marker, and ClickableText still gets the click handler.
        TaggedLinkText(
            text = stringResource(R.string.action_history_link_text),
            link = Pair(
                stringResource(R.string.action_history_link_text),
                "https://point.service.example/action/history"
            ),
            onLinkClick = onClickActionHistory,
            enabled = false
        )

        TaggedLinkText(
            text = stringResource(R.string.action_tutorial_link_text),
            link = Pair(
                stringResource(R.string.action_tutorial_link_text),
                "https://point.service.example/action/tutorial"
            ),
            onLinkClick = onClickActionDetail,
            enabled = false
        )
    }
}
