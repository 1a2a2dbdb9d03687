package clinic.api.model

import app.api.serializer.IgnoreParsingErrorsListSerializer

/**
 * [List]\<[ClinicContentJson]>用リストシリアライザ
 */
object ClinicContentJsonListSerializer :
    IgnoreParsingErrorsListSerializer<ClinicContentJson>(ClinicContentJson.serializer())
