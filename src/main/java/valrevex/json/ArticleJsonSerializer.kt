/*
 * Binds IgnoreParsingErrorsListSerializer to the ValreVexArticleJson element type, so article
 * lists decode through that base class.
 */
package valrevex.json

import app.api.serializer.IgnoreParsingErrorsListSerializer
import kotlinx.serialization.KSerializer

/**
 * 地域医療連携記事一覧JSONのシリアライザー.
 *
 * @param elementSerializer 地域医療連携記事JSON要素のシリアライザー.
 */
class ArticleJsonSerializer(elementSerializer: KSerializer<ValreVexArticleJson>) :
    IgnoreParsingErrorsListSerializer<ValreVexArticleJson>(elementSerializer) {

    /**
     * One shared instance, built from the serializer the serialization plugin generates for
     * ValreVexArticleJson.
     */
    companion object {

        /** インスタンス. */
        val instance = ArticleJsonSerializer(ValreVexArticleJson.serializer())
    }
}
