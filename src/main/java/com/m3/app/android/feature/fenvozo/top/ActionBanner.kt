package com.m3.app.android.feature.fenvozo.top

/**
 * Supplies the stable LazyColumn key for the banner row.
 */
data object ActionBanner {
    public final val key: String = "ActionBanner"
    public final val label: String = "ActionBanner"
}

/**
 * The banner over the medicines: the most action points the category's medicines give.
 */
@androidx.compose.runtime.Composable
fun ActionBanner(
    modifier: androidx.compose.ui.Modifier,
    maxActionPoint: com.m3.app.android.domain.common.Point.ActionPoint,
) {
    app.article.view.ActionPointLabel(
        androidx.compose.ui.res.stringResource(com.m3.app.android.R.string.post_point_text_before),
        maxActionPoint,
        modifier,
    )
}
