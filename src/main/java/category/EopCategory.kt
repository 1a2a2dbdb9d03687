package category

/**
 * A category as the shared EOP logs it: main and lifestyle by name, any other by its id.
 */
sealed class EopCategory {
    data object EopCategoryMain : EopCategory()

    data object EopCategoryLifestyle : EopCategory()

    data class EopCategoryOther(val value: Int) : EopCategory()
}
