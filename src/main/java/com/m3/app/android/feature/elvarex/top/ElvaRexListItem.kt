/*
 * Defines every kind of row the top list can hold, each with a key that tells one row apart from
 * another and a type that names its kind. Fixed rows (spacers, header, empty state, loading row)
 * are singletons with constant strings. The four wrapper classes derive their key from the wrapped
 * item.
 */
package com.m3.app.android.feature.elvarex.top


sealed interface ElvaRexTopListItem {
    val key: String

    val type: String

    data object ListTopSpacer : ElvaRexTopListItem {
        override val key: String = "ListTopSpacer"

        override val type: String = "ListTopSpacer"
    }

    data object AdditionalLoading : ElvaRexTopListItem {
        override val key: String = "AdditionalLoading"

        override val type: String = "AdditionalLoading"
    }

    data object Empty : ElvaRexTopListItem {
        override val key: String = "Empty"

        override val type: String = "Empty"
    }

    data object Header : ElvaRexTopListItem {
        override val key: String = "Header"

        override val type: String = "Header"
    }

    /**
     * The constructor parameter is not stored as a property, so only the derived key is kept. The
     * kind prefix keeps keys distinct: a writer and an article that share id 5 become Writer:5 and
     * Article:5.
     */
    class WriterState(
        writer: ElvaRexTopItem.WriterItem
    ) : ElvaRexTopListItem {
        override val key: String = "Writer:${writer.item.id.value}"

        override val type: String = "Writer"
    }

    class CustomizeAreaState(
        customizeArea: ElvaRexTopItem.CustomizeAreaItem
    ) : ElvaRexTopListItem {
        /**
         * This key reuses the area's own key instead of an id.
         */
        override val key: String = "CustomizeArea:${customizeArea.key}"

        override val type: String = "CustomizeArea"
    }

    class ArticleState(
        article: ElvaRexTopItem.ArticleItem
    ) : ElvaRexTopListItem {
        override val key: String = "Article:${article.item.id.value}"

        override val type: String = "Article"
    }

    /**
     * These wrappers are plain classes, not data classes, so two instances built from the same
     * item are not equal even though their keys match.
     */
    class RankingArticleState(
        article: ElvaRexTopItem.RankingArticleItem
    ) : ElvaRexTopListItem {
        override val key: String = "RankingArticle:${article.item.id.value}"

        override val type: String = "RankingArticle"
    }

    data object ListBottomSpacer : ElvaRexTopListItem {
        override val key: String = "ListBottomSpacer"

        override val type: String = "ListBottomSpacer"
    }
}
