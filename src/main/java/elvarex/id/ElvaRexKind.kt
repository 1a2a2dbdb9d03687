/*
 * Models a kind as fixed ids one to five plus a custom wrapper holding any Int. Subclasses are
 * compared and hashed only through id, since equals and hashCode are final here.
 */
package elvarex.id

sealed class ElvaRexKind {
    abstract val id: Int

    /**
     * Equality is by id only, so ElvaRexKindCustom(1) equals ElvaRexKindOne and both
     * hash alike.
     */
    final override fun equals(other: Any?): Boolean =
        other is ElvaRexKind && this.id == other.id

    /**
     * Hashes the same id that equals compares, so equal kinds land in one hash bucket.
     */
    final override fun hashCode(): Int = id.hashCode()

    /**
     * 定数以外の値
     */
    class ElvaRexKindCustom(val value: Int) : ElvaRexKind() {
        // Reads value on each call; any Int, including one to five, is accepted.
        override val id: Int get() = value
    }

    object ElvaRexKindOne : ElvaRexKind() {
        override val id: Int = 1
    }

    object ElvaRexKindTwo : ElvaRexKind() {
        override val id: Int = 2
    }

    object ElvaRexKindThree : ElvaRexKind() {
        override val id: Int = 3
    }

    object ElvaRexKindFour : ElvaRexKind() {
        override val id: Int = 4
    }

    object ElvaRexKindFive : ElvaRexKind() {
        override val id: Int = 5
    }
}
