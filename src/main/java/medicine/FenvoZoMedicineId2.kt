package medicine

class FenvoZoMedicineId2(
    val value: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when (other) {
            is FenvoZoMedicineId2 -> value == other.value
            else -> false
        }
    }

    override fun hashCode(): Int =
        value.hashCode()

    /**
     * The printed name drops the "2" suffix, so logs show it as FenvoZoMedicineId.
     */
    override fun toString() = "FenvoZoMedicineId(value=$value)"

}
