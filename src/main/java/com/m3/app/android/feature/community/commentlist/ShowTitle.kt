/*
 * Sets the activity's title to the given text, replacing any earlier title.
 */
package com.m3.app.android.feature.community.commentlist

internal fun CommentListActivity.showTitle(title: String) {
    this.title = title
}
