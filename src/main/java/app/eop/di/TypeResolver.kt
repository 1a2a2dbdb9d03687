package app.eop.di

import org.kodein.type.t_2

/**
 * Applies [type] to the key of a map entry (kind 0) or to the first element of a triple (any other kind).
 */
internal class TypeResolver(
    private val type: t_2,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                val (key, _) = value as Map.Entry<*, *>
                (key as TypeChecker).check(type)
            }
            else -> {
                // Any kind but 0 expects a Triple, and other shapes throw ClassCastException; only
                // the first element is checked.
                val (first, _, _) = value as Triple<*, *, *>
                (first as TypeChecker.Candidate).check(type)
            }
        }
}
