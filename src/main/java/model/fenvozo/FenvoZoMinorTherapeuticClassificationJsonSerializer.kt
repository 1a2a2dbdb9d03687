package model.fenvozo

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * D〜Station 小分類マスタ情報（Jsonのリストシリアライザ）
 */
internal object FenvoZoMinorTherapeuticClassificationJsonSerializer :
    IgnoreParsingErrorsListSerializer<FenvoZoMinorTherapeuticClassificationJson>(
        elementSerializer = FenvoZoMinorTherapeuticClassificationJson.serializer(),
    )
