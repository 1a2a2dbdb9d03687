/*
 * Draws one live Telvanor row and binds the item into the click callback, so callers get it back
 * on click; the appear callback is passed through unchanged and takes no item.
 */
package com.m3.app.android.feature.m3tv.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.m3.app.android.domain.telvanor.model.LiveTelvanorListItem

@Composable
internal fun LazyItemScope.M3TvTopScreenLiveTelvanorItem(
    listItem: LiveTelvanorListItem,
    onAppearLiveTelvanorListItem: () -> Unit,
    onClickLiveTelvanorListItem: (LiveTelvanorListItem) -> Unit,
) = M3TvTelvanorListItem(
    listItem = listItem,
    onClick = { onClickLiveTelvanorListItem(listItem) },
    onAppear = onAppearLiveTelvanorListItem,
)
