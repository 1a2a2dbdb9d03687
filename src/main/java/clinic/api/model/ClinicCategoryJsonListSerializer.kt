package clinic.api.model

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * [List]\<[ClinicCategoryJson]>用リストシリアライザ
 */
object ClinicCategoryJsonListSerializer :
    IgnoreParsingErrorsListSerializer<ClinicCategoryJson>(ClinicCategoryJson.serializer())
