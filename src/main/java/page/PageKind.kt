package page

/**
 * A page kind as the shared EOP logs it: the first and second pages by name, an unknown one, and
 * any other by its id.
 */
sealed class PageKind {
    data object First : PageKind()

    data object Second : PageKind()

    data object Unknown : PageKind()

    data class Other(val id: Int) : PageKind()
}
