/*
 * Composes the recommended section of the quiz top screen inside a lazy list item: a header, an
 * intro text, and one bordered, clickable row for each recommended disease item, in list order.
 * Each row's click becomes a RecommendedDiseaseClicked action through dispatch, carrying the
 * item's quiz id. An empty list still renders the header, the intro text and the spacers, just
 * with no rows.
 */
package com.m3.app.android.feature.quiz.top.top_category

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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.common.compose.component.CategoryHeader
import com.m3.app.android.feature.quiz.R
import recommend.RecommendedDiseaseItem

@Composable
internal fun LazyItemScope.RecommendedSection(
    recommendDiseaseItems: List<RecommendedDiseaseItem>,
    dispatch: (TopCategoryViewModel.Action) -> Unit,
) {
    CategoryHeader(title = stringResource(id = R.string.quiz_top_recommended_header))
    // The 10dp spacer separates the header from the Column, and that Column adds 10dp horizontal
    // insets to the text and rows.
    Spacer(modifier = Modifier.height(10.dp))
    // The outer 15dp spacing applies only between the intro text and the block of rows; the inner
    // Column spaces the rows 8dp apart.
    Column(
        modifier = Modifier.padding(horizontal = 10.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp),
    ) {
        // Fixed intro text; its 15sp size and 22sp line height match the row titles.
        Text(
            text = stringResource(id = R.string.quiz_top_recommended),
            color = colorResource(id = R.color.color5),
            fontWeight = FontWeight.t,
            fontSize = 15.sp,
            lineHeight = 22.sp,
        )

        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Rows are emitted without keys, so a row's position in the list decides its identity
            // on recomposition.
            recommendDiseaseItems.forEach {
                // The Box fills the width and centers the title, and the whole box is the click
                // target; a new RecommendedDiseaseClickAction is created for each row on every
                // recomposition.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            1.dp,
                            MaterialTheme.colors.f(),
                            RoundedCornerShape(3.dp),
                        )
                        .clickable(
                            onClick = RecommendedDiseaseClickAction(dispatch, it),
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // The 12dp vertical padding on the title sets the row height, and no line
                    // limit is set, so long titles wrap.
                    Text(
                        text = it.quizTitle,
                        modifier = Modifier
                            .padding(vertical = 12.dp),
                        fontWeight = FontWeight.w,
                        fontSize = 15.sp,
                        color = MaterialTheme.colors.f(),
                        lineHeight = 22.sp,
                    )
                }
            }
        }
    }
    // This trailing 25dp spacer sits after the Column, giving the same bottom gap as the
    // notification section.
    Spacer(modifier = Modifier.height(25.dp))
}
