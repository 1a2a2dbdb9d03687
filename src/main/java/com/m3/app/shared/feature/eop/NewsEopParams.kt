package com.m3.app.shared.feature.eop

import news.NewsItem

/**
 * ニュースアイテムの EOP パラメータを構築するヘルパー。
 * キー（eop-number / highlight-title / article-type / article-id）を生成し、null 値は除外する。
 */
object NewsEopParams {
    /**
     * @param eopNumber ニュースリスト内の表示位置
     */
    fun buildNewsParams(item: NewsItem, eopNumber: Int): LinkedHashMap<String, Any> =
        mapOf(
            "eop-number" to eopNumber,
            "highlight-title" to item.highlightTitle,
            "article-type" to item.articleType,
            "article-id" to item.articleId.value,
        ).let { map ->
            // null 値を除外した LinkedHashMap を返す
            LinkedHashMap<String, Any>().apply {
                // Entries go in the map's iteration order, so the result keeps the key order
                // eop-number, highlight-title, article-type, article-id; a null value drops only
                // its own key, e.g. a missing highlightTitle gives three entries.
                map.forEach { (key, value) ->
                    if (value != null) put(key, value)
                }
            }
        }
}
