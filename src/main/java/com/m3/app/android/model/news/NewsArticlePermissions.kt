/*
 * Serializable flag that records whether replying to a news article is allowed.
 */
package com.m3.app.android.model.news

import java.io.Serializable

data class NewsArticlePermissions(
        val isReplyOk: Boolean
) : Serializable
