package prize

/** A point-club prize's id as the shared EOP logs it. */
data class PrizeId(val value: Int)
