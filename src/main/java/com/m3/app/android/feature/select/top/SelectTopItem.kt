/*
 * Draws one select list row: a text column on the left fills whatever width remains beside an 80dp
 * image on the right. The whole row is clickable. The column stacks an optional red note, a title
 * of at most three lines, and an optional single-line tag.
 */
package com.m3.app.android.feature.select.top

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.article.view.loadImage
import app.select.model.SelectListItem
import theme.blue

/**
 * セレクトトップ画面のリストアイテム
 */
@Composable
fun SelectTopItem(
    item: SelectListItem,
    onClick: () -> Unit,
) {
    // Because clickable comes before padding, taps on the padding also count. The end padding is
    // 0dp, so the image touches the right edge while the other three sides get 10dp.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 10.dp, top = 10.dp, end = 0.dp, bottom = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the column the width left after the 8dp spacer and the 80dp image have
        // been measured, so long titles wrap or ellipsize instead of pushing the image out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // ラベル
            if (item.note.isNotBlank()) {
                // Shown only when the note has non-whitespace text, so an empty or blank note adds
                // neither text nor its 8dp bottom gap. At 12sp, 1.5em gives an 18sp line height.
                Text(
                    text = item.note,
                    modifier = Modifier.padding(bottom = 8.dp),
                    fontSize = 12.sp,
                    color = Color(0xFFCA0000),
                    lineHeight = 1.5.em,
                )
            }
            // タイトル
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            // タグ
            val tag = item.tag
            // Only null hides the tag, so an empty string still takes up an 8dp top gap and one
            // line.
            if (tag != null) {
                Text(
                    text = tag,
                    modifier = Modifier.padding(top = 8.dp),
                    fontSize = 12.sp,
                    lineHeight = 1.5.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    color = MaterialTheme.colors.blue,
                )
            }
        }

        // スペース
        Spacer(modifier = Modifier.width(8.dp))

        // 画像
        loadImage(
            url = item.iconUrl,
            modifier = Modifier.size(80.dp, 80.dp),
        )
    }
}
