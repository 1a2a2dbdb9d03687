/*
 * Represents a workshop ID code as an Int: Code1 to Code4 are fixed singletons, and CodeValue
 * wraps an arbitrary number. Equality and hashing use only code(), so CodeValue(2) equals Code2
 * and shares its hash.
 */
package model.common

/**
 * 研修ID（暗号）
 */
sealed class WorkshopIdCode {
    /**
     * 暗号
     */
    abstract fun code(): Int

    /**
     * 同値性
     */
    final override fun equals(
        other: Any?,
    ): Boolean {

        // Null and values of any other type are never equal.
        if (other !is WorkshopIdCode) {
            return false
        }
        
        return code() == other.code()
    }

    /**
     * 同値性
     */
    final override fun hashCode(): Int {
        // Hashing on code() alone keeps equal instances with equal hashes.
        return code().hashCode()
    }

    /**
     * 研修ID（暗号）: 1
     */
    object Code1 : WorkshopIdCode() {
        override fun code(): Int = 1
    }

    /**
     * 研修ID（暗号）: 2
     */
    object Code2 : WorkshopIdCode() {
        override fun code(): Int = 2
    }

    /**
     * 研修ID（暗号）: 3
     */
    object Code3 : WorkshopIdCode() {
        override fun code(): Int = 3
    }

    /**
     * 研修ID（暗号）: 4
     */
    object Code4 : WorkshopIdCode() {
        override fun code(): Int = 4
    }

    /**
     * 研修ID（暗号）
     */
    class CodeValue(
        private val code: Int,
    ) : WorkshopIdCode() {
        override fun code(): Int = code
    }
}
