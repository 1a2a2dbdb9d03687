package com.m3.app.android.feature.chiken.top

/**
 * The EOP contents label of an item: the prefix followed by the item's id, e.g.
 * `pcolumn_article_` and 12 give `pcolumn_article_12`.
 */
fun Int.buildLogKey(prefix: String): String = prefix + this
