package elravel

/** A medical AI (ElraVel) article's id as the shared EOP logs it. */
data class EopArticleId(val value: String)
