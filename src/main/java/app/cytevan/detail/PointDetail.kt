/*
 * Models point detail codes as a sealed hierarchy: eight singleton objects each fix one constant
 * code, and PointDetailCustom carries any other Int. Every subtype exposes its code through value,
 * which alone drives equality and hashing.
 */
package app.cytevan.detail

/**
 * ポイント詳細コード
 */
sealed class PointDetail {

    abstract val value: Int

    object PointDetailOne : PointDetail() {
        const val code: Int = 1
        override val value: Int get() = code
    }

    object PointDetailThree : PointDetail() {
        const val code: Int = 3
        override val value: Int get() = code
    }

    object PointDetailFour : PointDetail() {
        const val code: Int = 4
        override val value: Int get() = code
    }

    object PointDetailFive : PointDetail() {
        const val code: Int = 5
        override val value: Int get() = code
    }

    object PointDetailSix : PointDetail() {
        const val code: Int = 6
        override val value: Int get() = code
    }

    object PointDetailSeven : PointDetail() {
        const val code: Int = 7
        override val value: Int get() = code
    }

    object PointDetailNine : PointDetail() {
        const val code: Int = 9
        override val value: Int get() = code
    }

    object PointDetailTen : PointDetail() {
        const val code: Int = 10
        override val value: Int get() = code
    }

    /**
     * Takes any Int unchecked, so PointDetailCustom(3) == PointDetailThree is true and both hash
     * the same.
     */
    class PointDetailCustom(override val value: Int) : PointDetail()

    /**
     * Final, so no subtype can narrow equality; comparing value across subtypes keeps it
     * symmetric.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is PointDetail) {
            return false
        }
        return value == other.value
    }

    final override fun hashCode(): Int {
        return value.hashCode()
    }
}
