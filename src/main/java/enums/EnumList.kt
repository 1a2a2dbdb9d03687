package enums

/**
 * A read-only list of the values of an enum type.
 *
 * @param E the enum ([Enum]) type used in this list.
 */
interface EnumList<E : Enum<E>> : List<E>
