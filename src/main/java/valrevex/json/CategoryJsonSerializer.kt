package valrevex.json

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * 地域医療連携カテゴリ一覧JSONのシリアライザー. 変換できないカテゴリは読み飛ばす.
 */
object CategoryJsonSerializer : IgnoreParsingErrorsListSerializer<CategoryDto>(CategoryDto.serializer())
