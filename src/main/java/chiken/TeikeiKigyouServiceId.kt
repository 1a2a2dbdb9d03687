package chiken

/** A CHIKEN partner-company (teikei kigyou) service's id as the shared EOP logs it. */
data class TeikeiKigyouServiceId(val value: Int)
