package renkei

/** A partner (renkei) category's id as the shared EOP logs it: the first three by name, others by number. */
sealed class RenkeiCategoryId(val value: Int) {
    object First : RenkeiCategoryId(1)
    object Second : RenkeiCategoryId(2)
    object Third : RenkeiCategoryId(3)
    class Other(value: Int) : RenkeiCategoryId(value)
}
