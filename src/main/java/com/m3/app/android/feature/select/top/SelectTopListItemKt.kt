/*
 * Renders one row of a selection top list from a SelectTopItem. The row has a text column that
 * takes all the width left after a fixed 80dp image at the row's end. The label line appears only
 * when the label has non-whitespace text, and the description line only when it is non-null, so
 * row heights can differ. Tapping anywhere in the row calls onClick.
 */
package com.m3.app.android.feature.select.top

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import com.m3.app.android.domain.select.model.SelectTopItem
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor

@Composable
fun SelectTopListItem(
    item: SelectTopItem,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the padded area is part of the tap target. End padding is
    // zero, so the image sits flush with the row's right edge.
    Row(
        Modifier
            .clickable(onClick = onClick)
            .padding(
                start = 10.dp,
                top = 10.dp,
                end = 0.dp,
                bottom = 10.dp,
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the column only the width left after the spacer and image, so long text
        // wraps or ellipsizes instead of pushing the image out of the row.
        Column(
            Modifier.weight(1f),
        ) {
            // isBlank is true both for an empty string and for whitespace-only text, so neither
            // case draws an empty label with its 8dp bottom gap.
            if(!item.label.isBlank()){
                Text(
                    text = item.label,
                    color = colorResource(R.color.m3_ref_palette_neutral50),
                    fontSize = 12.sp,
                    lineHeight = 1.5.em,
                    modifier = Modifier.padding(bottom = 8.dp),
                )
            }
            // The title is always shown and is cut to three lines with an ellipsis.
            Text(
                text = item.title,
                fontSize = 16.sp,
                lineHeight = 1.25.em,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            // Copying the property to a local lets the null check smart-cast it to a non-null
            // String for Text.
            val description = item.description
            if(description != null){
                Text(
                    text = description,
                    color = MaterialTheme.colors.getSecondaryColor(),
                    fontSize = 12.sp,
                    lineHeight = 1.5.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.padding(
                        top = 8.dp,
                    ),
                )
            }
        }
        Spacer(Modifier.width(8.dp))
        // The image takes a fixed 80dp square whatever the text height is, and the Row centres it
        // vertically against the column.
        com.m3.app.android.feature.common.compose.component.NetworkImage(
            url = item.imageUrl,
            modifier = Modifier.size(80.dp),
        )
    }
}
