package valrevex.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * 地域医療連携記事一覧JSONのシリアライザー.
 *
 * @param elementSerializer 地域医療連携記事JSON要素のシリアライザー.
 */
object ArticleJsonSerializer : IgnoreParsingErrorsListSerializer<ValreVexArticleJson>(ValreVexArticleJson.serializer())
