package sentinel

/**
 * A value kept as a sentinel: holders compare it by identity, and [value] is what it stands for.
 */
class SentinelValue(val value: Int)
