package renkei

/** A partner (renkei) article's id as the shared EOP logs it. */
data class RenkeiArticleId(val value: String)
