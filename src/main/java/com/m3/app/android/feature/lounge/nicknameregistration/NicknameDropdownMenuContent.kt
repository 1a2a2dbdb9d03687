/*
 * Fills the open nickname menu with one item per existing nickname, plus an item for adding a new
 * one while the list is short enough. Each click reports a NicknameInput through onSelect and
 * closes the menu by clearing the shared expanded flag.
 */
package com.m3.app.android.feature.lounge.nicknameregistration

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R
import com.m3.app.android.domain.common.Nickname
import app.domain.NicknameInput

@Composable
fun ColumnScope.NicknameDropdownMenuContent(
    nicknames: List<Nickname>,
    onSelect: (NicknameInput) -> Unit,
    expanded: MutableState<Boolean>
) {

    nicknames.forEach { nickname ->
        // 一覧表示項目
        DropdownMenuItem(
            onClick = {
                onSelect(
                    NicknameInput.ExistingNickname(
                        value = nickname,
                    ),
                )
                expanded.value = false
            },
        ) {
            Text(text = nickname.value)
        }
    }

    // The add item shows only while fewer than ten nicknames exist: with nine it appears, and with
    // ten or more it is hidden.
    if (nicknames.count() < 10) {
        // 新規ニックネーム更新項目
        DropdownMenuItem(
            onClick = {
                expanded.value = false
                onSelect(
                    NicknameInput.NewNickname(
                        value = "",
                    ),
                )
            },
        ) {
            Text(text = stringResource(R.string.lounge_nickname_add_nickname))
        }
    }
}
