/*
 * Builds a generic top-tab list item from plain fields. It picks a one-column item for the lone
 * last element of an odd-sized list and a two-column item otherwise, with position flags matching
 * the service adapters.
 */
package com.m3.app.android.feature.top.ext

import mh.TopTabItemAdapter
import mj.ListItem
import oh.OneColumnItem
import oh.TwoColumnItem

fun TopTabItemAdapter.createOneColumnTitleAndSubtitleAndThumbnailOrTwoColumnTitleAndSubtitleAndThumbnailItem(
    id: Long,
    title: String,
    subtitle: String,
    thumbnailUrl: String?,
    index: Int,
    size: Int,
    isSelected: Boolean = false,
    onClick: () -> Unit,
    onAppear: () -> Unit
): ListItem<*> =
    if (isLoneLastItem(index, size)) {
        // The index > 0 flag is false only for a one-element list.
        OneColumnItem(
            id,
            title,
            subtitle,
            thumbnailUrl,
            isSelected,
            index > 0,
            false,
            { onClick() },
            { onAppear() }
        )
    } else {
        // 1 < index clears the flag for the first pair, and even indices set the next flag.
        TwoColumnItem(
            id,
            title,
            subtitle,
            thumbnailUrl,
            isSelected,
            1 < index,
            (index % 2) == 0,
            { onClick() },
            { onAppear() }
        )
    }

// The last item of an odd-sized list fills a row on its own.
fun TopTabItemAdapter.isLoneLastItem(index: Int, size: Int) =
    size == index + 1 && (size % 2) == 1
