/*
 * Supplies reusable LazyColumn item lambdas for the my-groups list: a loading title row, plus
 * header and empty-state rows. The header and empty rows share one bold text style on a gray
 * full-width band.
 */
package com.m3.app.android.feature.lounge.top.mygroups

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.article.view.LazyItemTitle

object MyGroupsComposables {
    /**
     * Uses LazyItemTitle with the common loading string instead of the gray band style the other
     * rows use.
     */
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        LazyItemTitle(
            title = stringResource(R.string.common_loading_text),
        )
    }

    /**
     * マイグループのテキスト共通パーツ.
     */
    @Composable
    private inline fun baseMyGroupsTextItem(text: String) {
        // The text fills the width before the background and padding are applied. That way the
        // gray band spans the whole row and the padding sits inside it.
        Text(
            text = text,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(color = Color(0xFFE9E6E6), shape = RectangleShape)
                    .padding(horizontal = 10.dp, vertical = 5.dp),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 18.sp,
        )
    }

    /**
     * マイグループのヘッダーのテキスト.
     */
    val headerTextItem: @Composable LazyItemScope.() -> Unit =
        {
            baseMyGroupsTextItem(stringResource(id = R.string.my_groups_group_register_count))
        }

    /**
     * マイグループの空表示のテキスト.
     */
    val emptyTextItem: @Composable LazyItemScope.() -> Unit =
        {
            baseMyGroupsTextItem(stringResource(id = R.string.my_groups_not_registered))
        }
}
