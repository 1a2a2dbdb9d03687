/*
 * Wraps an Int so that two instances compare equal by value alone.
 */
package app.cytevan.detail

/**
 * ポイント詳細ID
 */
class OnePointDetailId(val value: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnePointDetailId) return false
        return this.value == other.value
    }

    /**
     * Hashes only value, matching equals, so equal ids collide in hash maps and sets.
     */
    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "OnePointDetailEDetailId(value=$value)"
}
