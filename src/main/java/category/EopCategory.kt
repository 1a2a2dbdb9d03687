package category

/**
 * A category as the shared EOP logs it: main and lifestyle by name, any other by its id.
 */
sealed class EopCategory {
    data object EopCategoryMain : EopCategory()

    data object EopCategoryLifestyle : EopCategory() {
        /** The id of the lifestyle category (IxnenixCategoryId.Lifestyle). */
        const val code = 1
    }

    data class EopCategoryOther(val value: Int) : EopCategory()

    /** The category's id as text: 0 for main, the lifestyle code, or the other category's id. */
    fun key(): String = when (this) {
        EopCategoryMain -> "0"
        EopCategoryLifestyle -> EopCategoryLifestyle.code.toString()
        is EopCategoryOther -> value.toString()
    }
}
