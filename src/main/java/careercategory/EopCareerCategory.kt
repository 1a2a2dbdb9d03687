package careercategory

/**
 * The EOP category of a career tab: the category controller's tap log names it by [eopValue].
 * All and Recommended carry ids of their own (no file states theirs), after the highest
 * CareerCategoryId; any other category is logged by its number.
 */
sealed class EopCareerCategory(val eopValue: String) {
    data object All : EopCareerCategory("all") {
        const val id: Int = 4
    }

    data object Recommended : EopCareerCategory("recommended") {
        const val id: Int = 5
    }

    data class Other(val value: Int) : EopCareerCategory(value.toString())
}
