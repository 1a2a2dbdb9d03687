package clinic.content

/**
 * クリニックコンテンツのID
 *
 * @param value コンテンツIDのint値
 */
data class ClinicContentId(val value: Int)
