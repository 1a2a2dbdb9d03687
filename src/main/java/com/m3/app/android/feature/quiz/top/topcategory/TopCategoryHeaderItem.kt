/*
 * Builds the top of the category page as a sticky header item in a lazy list: a fixed section
 * title, then up to three optional parts, each driven by a nullable constructor value. A part is
 * shown only when its value is non-null. Every user action becomes a
 * TopCategoryViewModel.CategoryEvent passed to the single onClick callback, so the caller decides
 * how events are handled.
 */
package com.m3.app.android.feature.quiz.top.topcategory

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.feature.quiz.common.QuizLinkText
import com.m3.app.android.feature.quiz.common.QuizNotice
import component.CustomizeAreaBanner
import component.SectionTitle
import lazyitem.StickyHeaderItem
import material.divider
import tracking.onImpression

/**
 * onClick receives all four event kinds sent from this header: Retry, ClickCustomizeArea,
 * ImpressCustomizeArea and ClickLink.
 */
class TopCategoryHeaderItem(
    private val title: String?,
    private val customizeArea: InHouseBanner?,
    private val actionLabel: String?,
    private val onClick: (TopCategoryViewModel.CategoryEvent) -> Unit
) : StickyHeaderItem {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            SectionTitle(
                text = stringResource(R.string.category_top_of_page_note),
                modifier = Modifier.padding(top = 16.dp, bottom = 4.dp)
            )
            // A non-null title shows a notice whose tap sends Retry; the title text itself is not
            // carried in the event.
            title?.let {
                QuizNotice(
                    title = it,
                    onClick = { onClick(TopCategoryViewModel.CategoryEvent.Retry) },
                    modifier = Modifier.padding(horizontal = 10.dp)
                )
            }
            // The same banner object goes into both the click event and the impression event
            // reported through onImpression.
            customizeArea?.let {
                CustomizeAreaBanner(
                    banner = it,
                    onClick = { onClick(TopCategoryViewModel.CategoryEvent.ClickCustomizeArea(item = it)) },
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .border(1.dp, MaterialTheme.colors.divider, RectangleShape)
                        .onImpression { onClick(TopCategoryViewModel.CategoryEvent.ImpressCustomizeArea(item = it)) }
                )
            }
            // Each link tapped in the label text is forwarded as ClickLink with the link value
            // QuizLinkText supplies.
            actionLabel?.let {
                QuizLinkText(
                    it,
                    { link -> onClick(TopCategoryViewModel.CategoryEvent.ClickLink(link)) },
                    Modifier.fillMaxWidth(),
                    null
                )
            }
        }
        // This spacer sits outside the Column, so its 25.dp is not affected by the 10.dp spacedBy
        // gaps between the parts above.
        Spacer(modifier = Modifier.height(25.dp))
    }
}
