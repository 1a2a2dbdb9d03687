/*
 * Renders the category list block as a sticky header item: a section title, a spacer, then a
 * padded Column holding a link-colored label and one bordered, clickable box per category. Each
 * box tap wraps its QuizDiseaseItem in CategoryEvent.OnCategoryClick and hands it to
 * onCategoryClick, and no other part of the block sends events.
 */
package com.m3.app.android.feature.quiz.top.topcategory

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import component.SectionTitle
import lazyitem.StickyHeaderItem
import app.quiz.result.QuizDiseaseItem
import theme.LocalAppColors

/**
 * Categories are shown in list order, and duplicates each get their own box. An empty list leaves
 * only the title, label and spacing.
 */
class TopCategoryItemsBlock(
    private val categories: List<QuizDiseaseItem>,
    private val onCategoryClick: (TopCategoryViewModel.CategoryEvent) -> Unit
) : StickyHeaderItem {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        SectionTitle(
            text = stringResource(R.string.categories_label),
            modifier = Modifier.padding(top = 16.dp, bottom = 4.dp)
        )
        Spacer(Modifier.height(10.dp))
        // The 15.dp gap applies between the label and the inner Column of boxes.
        Column(
            Modifier.padding(horizontal = 10.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // This label uses the link color resource but has no click modifier, so tapping it
            // sends nothing.
            Text(
                text = stringResource(R.string.category_back_label),
                color = colorResource(R.color.link),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = TextUnit.Unspecified
            )
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each box fills the width and draws a 1.dp rounded primary-color border. It
                // captures its own category in the click lambda, so a tap reports exactly that
                // item.
                categories.forEach { category ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(1.dp, LocalAppColors.current.primary, RoundedCornerShape(3.dp))
                            .clickable { onCategoryClick(TopCategoryViewModel.CategoryEvent.OnCategoryClick(category)) },
                        contentAlignment = Alignment.Center
                    ) {
                        // The Box's contentAlignment centers the name, and the 12.dp vertical
                        // padding sets the box height around the text.
                        Text(
                            text = category.diseaseName,
                            modifier = Modifier.padding(vertical = 12.dp),
                            color = LocalAppColors.current.primary,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = TextUnit.Unspecified
                        )
                    }
                }
            }
        }
        // This trailing 25.dp spacer matches the bottom gap used by TopCategoryHeaderItem.
        Spacer(Modifier.height(25.dp))
    }
}
