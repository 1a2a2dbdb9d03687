package chiken

/** A CHIKEN enquete's id as the shared EOP logs it. */
data class EnqueteId2(val value: Int)
