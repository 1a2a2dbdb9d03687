/*
 * Renders a nickname picker inside an exposed dropdown box: a read-only text field showing the
 * current choice, and a menu listing the nicknames. The caller owns the expanded flag as
 * MutableState. This code reads it for the trailing icon and the menu and clears it on dismiss,
 * while the menu item code clears it after a choice. Picks are only reported through onSelect, so
 * the shown text changes only when the caller passes a new selectedType.
 */
package com.m3.app.android.feature.lounge.nicknameregistration

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R
import com.m3.app.android.domain.common.Nickname
import app.domain.NicknameInput

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ExposedDropdownMenuBoxScope.NicknameDropdownContent(
    selectedType: NicknameInput,
    expanded: MutableState<Boolean>,
    nicknames: List<Nickname>,
    onSelect: (NicknameInput) -> Unit
) {

    // An existing nickname fills a formatted label with its string; any other input, including a
    // new nickname, shows the fixed registration label.
    val value =
        when (selectedType) {
            is NicknameInput.ExistingNickname -> {
                stringResource(R.string.lounge_nickname_nickname_number, selectedType.value.value)
            }
            else -> {
                stringResource(R.string.lounge_nickname_registration)
            }
        }

    TextField(
        value = value,
        onValueChange = {},
        modifier = Modifier.fillMaxWidth(),
        readOnly = true,
        trailingIcon = {
            ExposedDropdownMenuDefaults.TrailingIcon(
                expanded = expanded.value,
            )
        },
        colors =
            ExposedDropdownMenuDefaults.textFieldColors(
                backgroundColor = MaterialTheme.colors.background,
            ),
        enabled = true,
    )

    ExposedDropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false },
    ) {
        NicknameDropdownMenuContent(
            nicknames,
            onSelect,
            expanded
        )
    }
}
