/*
 * Row models for the top list: each case wraps one domain object, and ranking rows add a rank
 * while customize-area rows add a string key.
 */
package com.m3.app.android.feature.elvarex.top

import com.m3.app.android.domain.elvarex.model.ElvaRexListItem

/**
 * The constructors are internal, so these rows can only be built inside this module, though their
 * fields are public.
 */
public sealed interface ElvaRexTopItem {
    public data class RankingArticleItem
        internal constructor(
            public val item: ElvaRexListItem.Article,
            public val rank: Int,
        ) : ElvaRexTopItem

    public data class WriterItem
        internal constructor(
            public val item: ElvaRexListItem.Writer,
        ) : ElvaRexTopItem

    public data class ArticleItem
        internal constructor(
            public val item: ElvaRexListItem.Article,
        ) : ElvaRexTopItem

    public data class CustomizeAreaItem
        internal constructor(
            public val customizeArea: com.m3.app.android.domain.customizearea.CustomizeArea,
            public val key: String,
        ) : ElvaRexTopItem
}
